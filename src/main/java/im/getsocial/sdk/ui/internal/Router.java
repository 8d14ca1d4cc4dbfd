/*
 * Opens the activity likers, comment likers and comments screens on behalf of a presenter and
 * shows the resulting view. Each screen's builder is created from the post and its storage, then
 * decorated with listeners taken from the calling presenter. An avatar click listener or action
 * button listener is copied only when the presenter implements the matching optional interface,
 * while the UI action listener is always copied. Callers share the one instance returned by
 * getRouter.
 */
package im.getsocial.sdk.ui.internal;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.ViewBuilder;
import im.getsocial.sdk.ui.activities.comments.CommentsViewBuilder;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesViewBuilder;
import im.getsocial.sdk.ui.activities.likers.ActivityLikersViewBuilder;
import im.getsocial.sdk.ui.activities.likers.CommentLikersViewBuilder;
import im.getsocial.sdk.ui.activities.storage.Storage;
import im.getsocial.sdk.ui.activities.types.HasActionButton;
import im.getsocial.sdk.ui.activities.types.HasAvatarClickListener;
import im.getsocial.sdk.ui.window.WindowContentMvp;

public class Router {
    private static final Router INSTANCE = new Router();

    public static Router getRouter() {
        return INSTANCE;
    }

    /**
     * Shows the likers list for a post, with any listeners the presenter offers.
     */
    public void goToActivityLikes(WindowContentMvp.Presenter from, ActivityPost activity, Storage<String, ActivityPost> activitiesStorage) {
        decorate(from, ActivityLikersViewBuilder.create(activity, activitiesStorage)).show();
    }

    public void goToCommentLikes(WindowContentMvp.Presenter from, ActivityPost comment, Storage<String, ActivityPost> commentsStorage) {
        decorate(from, CommentLikersViewBuilder.create(comment, commentsStorage)).show();
    }

    /**
     * The read-only flag is applied to the builder before decoration, so the listeners are set on
     * the same configured builder.
     */
    public void goToActivityComments(WindowContentMvp.Presenter from, ActivityPost activity, final Storage<String, ActivityPost> activitiesStorage, final boolean readOnlyFeed) {
        decorate(from, CommentsViewBuilder.create(activity, activitiesStorage).setReadOnly(readOnlyFeed)).show();
    }

    /**
     * The two checks are independent, so a presenter implementing both interfaces passes both
     * listeners, and one implementing neither passes only its UI action listener through
     * decorateBase.
     */
    private ViewBuilder decorate(WindowContentMvp.Presenter from, final AbstractActivitiesViewBuilder activitiesViewBuilder) {
        caseWhen(from, HasAvatarClickListener.class, new Then<HasAvatarClickListener>() {
            @Override
            public void then(HasAvatarClickListener first) {
                activitiesViewBuilder.setAvatarClickListener(first.getAvatarClickListener());
            }
        });
        caseWhen(from, HasActionButton.class, new Then<HasActionButton>() {
            @Override
            public void then(HasActionButton first) {
                activitiesViewBuilder.setButtonActionListener(first.getActionButtonListener());
            }
        });
        return decorateBase(from, activitiesViewBuilder);
    }

    private ViewBuilder decorateBase(WindowContentMvp.Presenter from, ViewBuilder viewBuilder) {
        viewBuilder.setUiActionListener(from.getUiActionListener());
        return viewBuilder;
    }

    interface Then<T> {
        void then(T first);
    }

    /**
     * Runs the callback with the cast value only when first is an instance of clazz; a null first
     * fails isInstance, so nothing runs.
     */
    private static <T> void caseWhen(Object first, Class<T> clazz, Then<T> then) {
        if (clazz.isInstance(first)) {
            then.then(clazz.cast(first));
        }
    }
}
