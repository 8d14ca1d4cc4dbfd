package im.getsocial.sdk.ui.activities;

import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.feed.ActivityFeedModel;
import im.getsocial.sdk.ui.activities.feed.ActivityFeedMvp;
import im.getsocial.sdk.ui.activities.feed.ActivityFeedPresenter;
import im.getsocial.sdk.ui.activities.feed.ActivityFeedView;
import im.getsocial.sdk.ui.activities.feed.FilteredActivityFeedModel;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesViewBuilder;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

import javax.annotation.Nullable;

/**
 * Builder for an Activity Feed View.
 */
public class ActivityFeedViewBuilder extends AbstractActivitiesViewBuilder<ActivityFeedViewBuilder> {

    private final String _feed;
    /**
     * Null means the feed is not filtered by user.
     */
    @Nullable
    private String _filterUserId;

    /**
     * Creates new instance of the Activity Feed View
     *
     * @param feed feed id
     * @return new ActivityFeedViewBuilder instance
     */
    public static ActivityFeedViewBuilder create(final String feed) {
        return new ActivityFeedViewBuilder(feed);
    }

    private ActivityFeedViewBuilder(final String feed) {
        super();
        this._feed = feed;
    }

    /**
     * Filter list by Activities create by concrete user
     *
     * @param userId user id
     * @return reference to this builder
     */
    public ActivityFeedViewBuilder setFilterByUser(String userId) {
        // Passing null clears the filter and shows the whole feed.
        _filterUserId = userId;
        return this;
    }

    @Override
    protected WindowContentMvp.Presenter buildMvp(final UiContext context, final Localization localization) {
        // The filtered model is chosen only when a user id is set. Otherwise the plain feed model
        // is used.
        final boolean isFiltered = _filterUserId != null;
        final ActivityFeedMvp.Model model = isFiltered ? new FilteredActivityFeedModel(localization, _feed, _filterUserId)
                : new ActivityFeedModel(localization, _feed);

        // Read-only mode goes to both the view and the presenter, so each applies it.
        final ActivityFeedMvp.View view = new ActivityFeedView(context, localization, _readOnly);
        return new ActivityFeedPresenter(view, model, _readOnly);
    }
}
