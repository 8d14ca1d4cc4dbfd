/*
 * Loads pages of one feed into the shared post storage and posts new activities to that feed.
 * Results go into the storage, whose updates reach the presenter, while completion and errors are
 * reported to the presenter directly. isShown lets a subclass keep a post the user has just made
 * out of this list.
 */
package im.getsocial.sdk.ui.activities.feed;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivitiesQuery;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.activities.ActivityPostContent;
import im.getsocial.sdk.sharedl10n.Localization;

import java.util.Collections;
import java.util.List;

/**
 * The posts of one feed, newest first.
 */
public class ActivityFeedModel extends ActivityFeedMvp.Model {

    /**
     * Upper bound per request: the first load and every older or newer page ask for at most 20
     * posts.
     */
    private static final int PAGE_SIZE = 20;

    private final String _feed;

    public ActivityFeedModel(Localization localization, String feed) {
        super(localization, PAGE_SIZE);
        _feed = feed;
    }

    @Override
    protected ActivitiesQuery createBaseQuery() {
        return ActivitiesQuery.postsForFeed(_feed);
    }

    @Override
    public void loadActivities() {
        // First page: the newest posts of the feed, limited to PAGE_SIZE, appended to the end of
        // the storage.
        GetSocial.getActivities(createLimitedQuery(), new Callback<List<ActivityPost>>() {
            @Override
            public void onSuccess(List<ActivityPost> result) {
                getActivityPostStorage().addToEnd(result);
                getPresenter().onLoadingAllFinished();
            }

            @Override
            public void onFailure(GetSocialException exception) {
                // Loading is ended before the error is reported, so the loading state is cleared
                // on failure as well as on success.
                getPresenter().onLoadingAllFinished();
                getPresenter().onLoadingFailed(exception);
            }
        });
    }

    @Override
    public void postActivity(ActivityPostContent content) {
        GetSocial.postActivityToFeed(_feed, content, new Callback<ActivityPost>() {
            @Override
            public void onSuccess(ActivityPost result) {
                // The newest post goes on top.
                if (isShown(result)) {
                    getActivityPostStorage().addToStart(Collections.singletonList(result));
                }
                getPresenter().onActivityPosted();
            }

            @Override
            public void onFailure(GetSocialException exception) {
                // A banned-user error (code 208) is already shown by handleBannedUser, so the
                // posting failure is reported only for other codes.
                if (!handleBannedUser(exception)) {
                    getPresenter().onActivityPostFailed(exception);
                }
            }
        });
    }

    /**
     * Whether a post the user has just made belongs in this list.
     */
    protected boolean isShown(ActivityPost post) {
        // The plain feed keeps every post the user makes.
        return true;
    }
}
