/*
 * Drives the comments screen. It routes clicks on the header post and on comment rows to the
 * model, through UI action gates for likes and posting. It turns model callbacks into view
 * updates. When the model's list changes, the list is shown in reverse order, and the load-older
 * button appears while fewer comments are shown than the post's comment count. Deleting the header
 * post takes the screen back.
 */
package im.getsocial.sdk.ui.activities.comments;

import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ReportingReason;
import im.getsocial.sdk.ui.UiAction;
import im.getsocial.sdk.ui.activities.internal.ActivitiesMvp;
import im.getsocial.sdk.ui.views.ActivityContainerView;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CommentsPresenter extends CommentsMvp.Presenter {

    CommentsPresenter(CommentsMvp.View view, CommentsMvp.Model model) {
        super(view, model);
    }

    @Override
    public String getTitle() {
        return _localization.strings().CommentsTitle;
    }

    @Override
    public String getAnalyticsName() {
        return "comments";
    }

    @Override
    protected ActivitiesMvp.View.EventListener createEventListener() {
        return new CommentsEventListener();
    }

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
        // Identity comparison with the cached post: the header post gets the delete-activity
        // label, and every comment row gets the delete-comment label.
        final String deleteLabel = post == getCurrentPost() ? _localization.strings().DeleteActivity :
                _localization.strings().DeleteComment;

        getView().showMoreDialogForCurrentUserPost(deleteLabel, new ActivitiesMvp.View.MoreDialogForCurrentUserEventHandler() {
            @Override
            public void onDeleteActivitySelected() {
                deleteActivity(post);
            }
        });
    }

    @Override
    public void onViewPresented() {
        // After the base setup, the header shows the cached post and gets its own click listener,
        // separate from the list's listener.
        super.onViewPresented();
        getView().setCurrentPost(getCurrentPost());
        getView().setCurrentPostEventListener(new CurrentPostEventListener());
    }

    @Override
    protected void onActivityPost(final UiAction.Pending pendingAction) {
        // Posting goes through the UI action listener under POST_COMMENT, which receives the
        // pending action.
        _uiActionListener.onUiAction(UiAction.POST_COMMENT, pendingAction);
    }

    @Override
    public void onScrolledToBottom() {
        // Pulling past the list bottom loads newer comments; the header button loads older ones.
        getModel().loadNewer();
    }

    @Override
    public void onLoadOlderClicked() {
        getModel().loadOlder();
    }

    @Override
    public void onCurrentPostUpdated(ActivityPost currentPost) {
        getView().setCurrentPost(currentPost);
    }

    @Override
    public void onCurrentPostDeleted() {
        goBack();
    }

    @Override
    public void onActivityPosted() {
        getView().hideLoading();
        getView().clearInput();
        getView().hideKeyboard();
        getView().scrollToBottom();
    }

    private ActivityPost getCurrentPost() {
        return getModel().getCurrentPost();
    }

    @Override
    public void onLoadingNewerFinished() {
        getView().hideBottomLoading();
        getView().scrollToBottom();
    }

    @Override
    public void onLoadingOlderFinished() {
    }

    @Override
    public void onActivitiesUpdate(List<ActivityPost> activityPosts) {
        // Copies before reversing so the model's list is not changed. With three items A, B, C
        // from the model, the view gets C, B, A.
        List<ActivityPost> reversed = new ArrayList<>(activityPosts);
        Collections.reverse(reversed);
        getView().setActivities(reversed);

        // Compares against the post's comment count. For example, 15 shown out of 40 keeps the
        // button visible; once all 40 are shown it hides. The model lowers this count on comment
        // deletion and refetches it after posting.
        final boolean showLoadMore = reversed.size() < getCurrentPost().getCommentsCount();
        getView().setLoadMoreButtonVisible(showLoadMore);
    }

    @Override
    public void onLoadingFailed(GetSocialException exception) {
        onError(exception);
    }

    private void deleteActivity(ActivityPost post) {
        // Identity check decides the path: deleting the header post sets the model's deletion
        // flag, which later leads to onCurrentPostDeleted and goBack.
        if (post == getCurrentPost()) {
            getModel().deleteCurrentActivity(post);
        } else {
            getModel().deleteActivity(post);
        }
    }

    private final class CommentsEventListener extends ActivitiesMvp.View.EventListener {
        @Override
        public void onActivityLiked(final int pos, final ActivityPost post) {
            _uiActionListener.onUiAction(UiAction.LIKE_COMMENT, new UiAction.Pending() {
                @Override
                public void proceed() {
                    // The new like state is the opposite of the row post's state, read when the
                    // gated action proceeds.
                    getModel().likeActivity(post, !post.isLikedByMe());
                }
            });
        }

        @Override
        public void onActionButtonClicked(int pos, ActivityPost post) {
            onActionButton(post);
        }

        @Override
        public void onLikesClicked(int pos, ActivityPost post) {
            openCommentLikes(post);
        }

        @Override
        public void onUserAvatarClicked(int pos, PublicUser user) {
            onAvatarClicked(user);
        }

        @Override
        public void onMoreButtonClicked(int pos, ActivityPost post) {
            openMoreDetails(post);
        }
    }

    private final class CurrentPostEventListener extends ActivityContainerView.OnActivityEventListener {
        @Override
        public void onLikeButtonClicked(ActivityContainerView view) {
            _uiActionListener.onUiAction(UiAction.LIKE_ACTIVITY, new UiAction.Pending() {
                @Override
                public void proceed() {
                    // Reads the current post when the action proceeds, not when clicked, so the
                    // toggle uses the latest stored like state.
                    getModel().likeCurrentActivity(!getCurrentPost().isLikedByMe());
                }
            });
        }

        @Override
        public void onActionButtonClicked(ActivityContainerView view) {
            onActionButton(getCurrentPost());
        }

        @Override
        public void onUserAvatarClicked(ActivityContainerView view) {
            onAvatarClicked(getCurrentPost().getAuthor());
        }

        @Override
        public void onLikesClicked(ActivityContainerView view) {
            openCommentLikes(getCurrentPost());
        }

        @Override
        public void onImageClicked(ActivityContainerView view) {
            // An image click on the header post is handled like its action button.
            onActionButton(getCurrentPost());
        }

        @Override
        public void onMoreButtonClicked(ActivityContainerView view) {
            openMoreDetails(getCurrentPost());
        }
    }
}
