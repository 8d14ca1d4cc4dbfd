/*
 * Groups the abstract Presenter, Model and View of the likers screen on top of the
 * WindowContentMvp base classes. The Presenter implements both nested EventHandler interfaces. The
 * View reports user clicks and scrolling to the bottom to it. The Model reports loaded users,
 * finished paging, failures and a missing post back to it.
 */
package im.getsocial.sdk.ui.activities.likers;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.List;

class ActivityLikersMvp {

    public static abstract class Presenter extends WindowContentMvp.Presenter<View, Model> implements View.EventHandler, Model.EventHandler {
        public Presenter(View view, Model model) {
            super(view, model);
        }
    }

    public static abstract class Model extends WindowContentMvp.Model<Presenter> {
        public abstract void getActivityLikers();

        public abstract void loadMoreLikers();

        interface EventHandler {
            void onUsersLoaded(List<PublicUser> usersArray);

            void onFinishLoadingMore();

            void onLoadingFailed(GetSocialException exception);

            void onPostNotFound();
        }
    }

    public static abstract class View extends WindowContentMvp.View<Presenter> {
        public View(UiContext context) {
            super(context);
        }

        /**
         * The model calls this with the full accumulated list on every load, not just the newest
         * page.
         */
        public abstract void setUsers(final List<PublicUser> users);

        interface EventHandler {
            void onUserClicked(int pos, final PublicUser user);

            void onScrolledToBottom();
        }
    }
}
