/*
 * Loads the users who liked one post, in pages of PAGE_SIZE, through GetSocial.getActivityLikers
 * and reports the results to the presenter. Fetched users accumulate in _likers, and each success
 * hands the presenter the whole accumulated list rather than only the new page. On error code 207
 * the post is removed from the given storage and the presenter is told the post is gone. Other
 * errors go to the presenter's failure callbacks.
 */
package im.getsocial.sdk.ui.activities.likers;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.ui.activities.storage.Storage;
import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.ArrayList;
import java.util.List;

class ActivityLikersModel extends ActivityLikersMvp.Model {
    private final static int PAGE_SIZE = 10;

    private final ActivityPost _activityPost;
    /**
     * Grows with every successful page, and its size is the offset for the next page.
     */
    private final List<PublicUser> _likers = new ArrayList<>();
    private final Storage<String, ActivityPost> _activitiesStorage;

    ActivityLikersModel(ActivityPost activityPost, Storage<String, ActivityPost> activitiesStorage) {
        _activityPost = activityPost;
        _activitiesStorage = activitiesStorage;
    }

    @Override
    public void getActivityLikers() {
        GetSocial.getActivityLikers(_activityPost.getId(), 0, PAGE_SIZE, new Callback<List<PublicUser>>() {
            @Override
            public void onSuccess(List<PublicUser> result) {
                _likers.addAll(result);
                getPresenter().onUsersLoaded(_likers);
            }

            @Override
            public void onFailure(GetSocialException exception) {
                if (exception.getErrorCode() == 207) {
                    _activitiesStorage.remove(_activityPost);
                    getPresenter().onPostNotFound();
                } else {
                    getPresenter().onLoadingFailed(exception);
                }
            }
        });
    }

    @Override
    public void loadMoreLikers() {
        // The offset is the number of likers already loaded: after a first page of 10, the next
        // request starts at 10.
        GetSocial.getActivityLikers(_activityPost.getId(), _likers.size(), PAGE_SIZE, new Callback<List<PublicUser>>() {
            @Override
            public void onSuccess(List<PublicUser> result) {
                _likers.addAll(result);
                getPresenter().onUsersLoaded(_likers);
                getPresenter().onFinishLoadingMore();
            }

            @Override
            public void onFailure(GetSocialException exception) {
                if (exception.getErrorCode() == 207) {
                    _activitiesStorage.remove(_activityPost);
                    getPresenter().onPostNotFound();
                } else {
                    // Loading is finished before the error is reported, so the presenter hides its
                    // loading indicator on this path too.
                    getPresenter().onFinishLoadingMore();
                    getPresenter().onError(exception);
                }
            }
        });
    }
}
