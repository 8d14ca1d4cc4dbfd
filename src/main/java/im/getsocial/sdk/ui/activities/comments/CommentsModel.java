/*
 * Runs the comments screen's data side for one post: it loads, posts and deletes comments and
 * likes or deletes the post being commented on. The current post lives in a shared storage. Every
 * change to it is made by replacing or removing it there, and comes back through
 * onSingleDataUpdate, which updates the cached post and tells the presenter. Likes and comment
 * deletions change the stored post first, from a prediction, and server results then overwrite it.
 * Error code 207 from any request removes the post from storage and is reported as an error.
 */
package im.getsocial.sdk.ui.activities.comments;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivitiesQuery;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ActivityPostContent;
import im.getsocial.sdk.core.log.GsLog;
import im.getsocial.sdk.core.log.Log;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.internal.prediction.Predictor;
import im.getsocial.sdk.ui.activities.storage.Storage;

import java.util.Collections;
import java.util.List;

class CommentsModel extends CommentsMvp.Model implements Storage.OnSingleDataUpdateListener<ActivityPost> {

    private static final Log _log = GsLog.create(CommentsModel.class);

    /**
     * Passed to the base model as its page size.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Shared with whoever created the builder. The listener registered in the constructor makes
     * each replace or remove of the current post come back through onSingleDataUpdate.
     */
    private final Storage<String, ActivityPost> _currentPostStorage;

    private ActivityPost _currentPost;

    /**
     * Set only by deleteCurrentActivity. A later removal notification is turned into
     * onCurrentPostDeleted only while this is true; other removals, such as the 207 path, are not.
     */
    private boolean _deletingActivity;

    CommentsModel(Localization localization, ActivityPost currentPost, Storage<String, ActivityPost> currentPostStorage) {
        super(localization, PAGE_SIZE);
        _currentPost = currentPost;

        _currentPostStorage = currentPostStorage;
        _currentPostStorage.setSingleDataUpdateListener(currentPost, this);
    }

    protected ActivitiesQuery createBaseQuery() {
        // Reads the cached post at call time, so the query follows the latest stored copy of the
        // post.
        return ActivitiesQuery.commentsToPost(getCurrentPost().getId());
    }

    public void loadActivities() {
        GetSocial.getActivities(createLimitedQuery(), new Callback<List<ActivityPost>>() {
            @Override
            public void onSuccess(List<ActivityPost> result) {
                getActivityPostStorage().addToEnd(result);
                getPresenter().onLoadingAllFinished();
            }

            @Override
            public void onFailure(GetSocialException exception) {
                // If the error is code 207, the post is removed and the error shown; only other
                // errors end loading and report the failure, in that order.
                if (!handleNotFoundCurrentPost(exception)) {
                    getPresenter().onLoadingAllFinished();
                    getPresenter().onLoadingFailed(exception);
                }
            }
        });
    }

    @Override
    protected boolean handleNotFoundByDerived(GetSocialException exception) {
        return handleNotFoundCurrentPost(exception);
    }

    @Override
    public void deleteActivity(ActivityPost post) {
        // Lowers the post's comment count in storage before the base class deletes the comment, so
        // the header and the load-more check use the reduced count.
        _currentPostStorage.replace(Predictor.decreaseCommentsCount(_currentPost));
        super.deleteActivity(post);
    }

    @Override
    public void postActivity(ActivityPostContent content) {
        GetSocial.postCommentToActivity(getCurrentPost().getId(), content, new Callback<ActivityPost>() {
            @Override
            public void onSuccess(ActivityPost result) {
                // Refetches the post so its comment count includes the new comment. The new
                // comment itself is prepended to the list storage without waiting for that
                // refetch.
                updateCurrentPost();
                getActivityPostStorage().addToStart(Collections.singletonList(result));

                getPresenter().onActivityPosted();
            }

            @Override
            public void onFailure(GetSocialException exception) {
                // Checks run in order: code 207 first, then a banned user, and only then the
                // generic post-failure callback.
                if (!handleNotFoundCurrentPost(exception)) {
                    if (!handleBannedUser(exception)) {
                        getPresenter().onActivityPostFailed(exception);
                    }
                }
            }
        });
    }

    @Override
    public void likeCurrentActivity(final boolean shouldBeLiked) {

        final ActivityPost oldCurrentPost = _currentPost;
        final ActivityPost predictedPost = Predictor.inverseLiked(oldCurrentPost);
        // Optimistic update: the stored post shows the toggled like at once. The request still
        // uses the old post's id and the caller's shouldBeLiked.
        _currentPostStorage.replace(predictedPost);

        GetSocial.likeActivity(oldCurrentPost.getId(), shouldBeLiked, new Callback<ActivityPost>() {
            @Override
            public void onSuccess(ActivityPost result) {
                _currentPostStorage.replace(result);
            }

            @Override
            public void onFailure(GetSocialException exception) {
                // Identity check: roll back only if the current post is still the predicted one.
                // If a newer copy arrived meanwhile, a refresh for example, restoring the old post
                // would overwrite it.
                if (predictedPost == _currentPost) {
                    _currentPostStorage.replace(oldCurrentPost);
                }

                if (!handleNotFoundCurrentPost(exception)) {
                    if (!handleBannedUser(exception)) {
                        getPresenter().onError(exception);
                    }
                }
            }
        });
    }

    @Override
    public ActivityPost getCurrentPost() {
        return _currentPost;
    }

    @Override
    public void deleteCurrentActivity(ActivityPost post) {
        super.deleteActivity(post);
        // The flag is set before the remove, so a removal notification delivered during that call
        // is still reported as a deletion.
        _deletingActivity = true;
        _currentPostStorage.remove(post);
    }

    @Override
    public void onSingleDataUpdate(ActivityPost oldItem, ActivityPost newItem) {
        // A null new item means the post was removed from storage; a non-null one replaces the
        // cached post and refreshes the header.
        if (newItem == null) {
            if (_deletingActivity) {
                // Once only: a 207 answer to the deletion removes the post again.
                _deletingActivity = false;
                getPresenter().onCurrentPostDeleted();
            }
        } else {
            _currentPost = newItem;
            getPresenter().onCurrentPostUpdated(_currentPost);
        }
    }

    private void updateCurrentPost() {
        // Only code 207 is acted on; other failures leave the stored post unchanged and report
        // nothing.
        GetSocial.getActivity(_currentPost.getId(), new Callback<ActivityPost>() {
            @Override
            public void onSuccess(ActivityPost activityPost) {
                _currentPostStorage.replace(activityPost);
            }

            @Override
            public void onFailure(GetSocialException exception) {
                handleNotFoundCurrentPost(exception);
            }
        });
    }

    /**
     * Returns true when it consumed the error. In that case the post is removed from storage and
     * the error passed to the presenter, so callers skip their own failure handling.
     */
    private boolean handleNotFoundCurrentPost(GetSocialException exception) {
        if (exception.getErrorCode() == 207) {
            _currentPostStorage.remove(_currentPost);
            getPresenter().onError(exception);
            return true;
        }

        return false;
    }
}
