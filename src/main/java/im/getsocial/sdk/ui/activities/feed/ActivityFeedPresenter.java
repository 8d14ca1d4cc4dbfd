/*
 * Turns list events into model calls and model results into view updates. Likes and new posts
 * first go to the host's UiActionListener and run only if it calls proceed. Deleting and reporting
 * start from the handlers of the more dialog. The readOnly flag is passed on to the comments
 * screen opened for a post.
 */
package im.getsocial.sdk.ui.activities.feed;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ReportingReason;
import im.getsocial.sdk.ui.UiAction;
import im.getsocial.sdk.ui.activities.internal.ActivitiesMvp;
import im.getsocial.sdk.ui.internal.Router;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.List;

/**
 * The feed: newest posts on top, older ones loaded by pulling past the bottom. A tap on a post
 * opens its comments.
 */
public class ActivityFeedPresenter extends ActivityFeedMvp.Presenter {

    /**
     * Read only when comments are opened, where it is handed to the router.
     */
    private final boolean _readOnly;

    public ActivityFeedPresenter(ActivityFeedMvp.View view, ActivityFeedMvp.Model model, boolean readOnly) {
        super(view, model);
        _readOnly = readOnly;
    }

    @Override
    public String getTitle() {
        return _localization.strings().ActivitiesTitle;
    }

    @Override
    public String getAnalyticsName() {
        return "activities";
    }

    @Override
    protected ActivitiesMvp.View.EventListener createEventListener() {
        // Runs in the base constructor, before _readOnly is assigned; the listener reads it only
        // when a tap arrives.
        return new FeedEventListener();
    }

    /**
     * Reporting shows the loading state, then sends the chosen reason for this post to the model.
     */
    @Override
    protected void showMoreDetailsForOthersPost(final ActivityPost post) {
        getView().showMoreDialogForOtherUserPost(new ActivitiesMvp.View.MoreDialogForOtherUserEventHandler() {
            @Override
            public void onReportingReasonSelected(ReportingReason reportingReason) {
                getView().showLoading();
                getModel().reportActivity(post, reportingReason);
            }
        });
    }

    @Override
    protected void showMoreDetailsForCurrentUserPost(final ActivityPost post) {
        // Deleting needs no loading state, because the model removes the post from the list before
        // it asks the server.
        getView().showMoreDialogForCurrentUserPost(_localization.strings().DeleteActivity, new ActivitiesMvp.View.MoreDialogForCurrentUserEventHandler() {
            @Override
            public void onDeleteActivitySelected() {
                getModel().deleteActivity(post);
            }
        });
    }

    @Override
    protected void onActivityPost(final UiAction.Pending pendingAction) {
        // pendingAction performs the post only when the host listener calls proceed; the default
        // listener calls it at once.
        _uiActionListener.onUiAction(UiAction.POST_ACTIVITY, pendingAction);
    }

    @Override
    public void onScrolledToBottom() {
        // Pulling past the end of the list loads older posts.
        getModel().loadOlder();
    }

    @Override
    public void onActivityPosted() {
        getView().hideLoading();
        getView().clearInput();
        getView().hideKeyboard();
        getView().scrollToTop();
    }

    @Override
    public void onLoadingOlderFinished() {
        getView().hideBottomLoading();
    }

    /**
     * Nothing to do here: newer posts reach the view through the storage update, which calls
     * onActivitiesUpdate.
     */
    @Override
    public void onLoadingNewerFinished() {
    }

    @Override
    public void onActivitiesUpdate(List<ActivityPost> activityPosts) {
        // The storage is newest first, as the feed shows it.
        getView().setActivities(activityPosts);
    }

    @Override
    public void onLoadingFailed(GetSocialException exception) {
        onError(exception);
        // A failed pull must not leave the footer loading, or the user could not pull again.
        getView().hideBottomLoading();
    }

    /**
     * Hands this presenter, the post, the model's post storage and the readOnly flag to the
     * router.
     */
    private void openComments(final ActivityPost post) {
        Router.getRouter().goToActivityComments(this, post, getModel().getActivityPostStorage(), _readOnly);
    }

    private final class FeedEventListener extends ActivitiesMvp.View.EventListener {
        @Override
        public void onActivityLiked(final int pos, final ActivityPost post) {
            // The target state is the opposite of isLikedByMe, read when proceed runs: for a post
            // already liked by the user, likeActivity gets false and unlikes it.
            _uiActionListener.onUiAction(UiAction.LIKE_ACTIVITY, new UiAction.Pending() {
                @Override
                public void proceed() {
                    getModel().likeActivity(post, !post.isLikedByMe());
                }
            });
        }

        @Override
        public void onActionButtonClicked(int pos, ActivityPost post) {
            onActionButton(post);
        }

        @Override
        public void onCommentsClicked(int pos, ActivityPost post) {
            openComments(post);
        }

        @Override
        public void onLikesClicked(int pos, ActivityPost post) {
            openActivityLikes(post);
        }

        /**
         * Tapping the post body opens its comments, the same as tapping its comment count.
         */
        @Override
        public void onPostClicked(int pos, ActivityPost post) {
            openComments(post);
        }

        @Override
        public void onUserAvatarClicked(int pos, PublicUser user) {
            onAvatarClicked(user);
        }

        @Override
        public void onMoreButtonClicked(int pos, ActivityPost post) {
            // Opens the more dialog, which offers reporting or deleting depending on who wrote the
            // post.
            openMoreDetails(post);
        }
    }
}
