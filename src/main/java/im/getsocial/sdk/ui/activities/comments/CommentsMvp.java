/*
 * Declares the comments screen's model, view and presenter contracts on top of the shared
 * activities MVP base classes. The model adds operations on the post being commented on, plus
 * callbacks for when that post changes or is deleted. The view adds showing that post, a
 * load-older button and scrolling. The presenter joins both and takes the events from each.
 */
package im.getsocial.sdk.ui.activities.comments;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesModel;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesPresenter;
import im.getsocial.sdk.ui.activities.internal.ActivitiesMvp;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.views.ActivityContainerView;

class CommentsMvp {

    public static abstract class Model extends AbstractActivitiesModel<Presenter> {

        public Model(Localization localization, int pageSize) {
            super(localization, pageSize);
        }

        public abstract void likeCurrentActivity(boolean shouldBeLiked);

        public abstract ActivityPost getCurrentPost();

        public abstract void deleteCurrentActivity(ActivityPost post);

        /**
         * Callbacks the model sends about the current post; CommentsModel calls them from its
         * storage listener.
         */
        interface EventHandler {

            void onCurrentPostUpdated(ActivityPost currentPost);

            void onCurrentPostDeleted();
        }
    }

    public static abstract class View extends ActivitiesMvp.View<Presenter> {

        public View(UiContext context) {
            super(context);
        }

        public abstract void setCurrentPost(ActivityPost currentPost);

        public abstract void setCurrentPostEventListener(ActivityContainerView.OnActivityEventListener eventListener);

        public abstract void setLoadMoreButtonVisible(boolean isVisible);

        public abstract void scrollToBottom();

        interface EventHandler {

            void onLoadOlderClicked();
        }
    }

    /**
     * Because it implements both handler interfaces, one presenter object receives model updates
     * and view clicks; CommentsPresenter supplies the method bodies.
     */
    public static abstract class Presenter extends AbstractActivitiesPresenter<View, Model> implements Model.EventHandler, View.EventHandler {

        public Presenter(View view, Model model) {
            super(view, model);
        }
    }
}
