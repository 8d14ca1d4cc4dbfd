package im.getsocial.sdk.ui.activities.feed;

import im.getsocial.sdk.activities.ActivitiesQuery;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.Localization;

/**
 * The posts of one feed written by one user.
 */
public class FilteredActivityFeedModel extends ActivityFeedModel {

    private final String _userId;

    public FilteredActivityFeedModel(Localization localization, String feed, String userId) {
        super(localization, feed);
        _userId = userId;
    }

    @Override
    protected ActivitiesQuery createBaseQuery() {
        return super.createBaseQuery().filterByUser(_userId);
    }

    @Override
    protected boolean isShown(ActivityPost post) {
        // A post of the current user shows only in that user's own filtered feed.
        return _userId.equals(post.getAuthor().getId());
    }
}
