/*
 * Builds a placeholder window that, once presented, fetches one activity by its id and then opens
 * the real content in its place. On success it shows the activity feed view when the feed is
 * enabled and the post has a non-blank feed id, and then the comments view for that single post.
 * On failure it either reports the error or closes the view. The builder's fields and inherited
 * listeners are read inside these callbacks, so both child builders get the same read-only mode
 * and listeners.
 */
package im.getsocial.sdk.ui.activities;

import android.view.View;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.core.util.TextUtils;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.GetSocialUi;
import im.getsocial.sdk.ui.ViewBuilder;
import im.getsocial.sdk.ui.ViewBuilderAccessHelper;
import im.getsocial.sdk.ui.activities.comments.CommentsViewBuilder;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesViewBuilder;
import im.getsocial.sdk.ui.activities.storage.Storage;
import im.getsocial.sdk.ui.activities.storage.StorageImpl;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

import java.util.Collections;

/**
 * Builder for an Activity Details View.
 * <p>
 * Activity Details View consists of the Activity Feed View and the Comments View.
 */
public class ActivityDetailsViewBuilder extends AbstractActivitiesViewBuilder<ActivityDetailsViewBuilder> {

    /**
     * Passed to GetSocial.getActivity each time the placeholder is presented.
     */
    final String _activityId;
    /**
     * True by default from the constructor, but it only takes effect when the fetched post also
     * has a non-blank feed id.
     */
    boolean _showFeed;
    /**
     * False unless set, and passed on to both the feed and comments builders.
     */
    boolean _readOnly;

    private ActivityDetailsViewBuilder(final String activityId) {
        _activityId = activityId;
        _showFeed = true;
    }

    /**
     * Creates Activity Details View builder for specific Activity Id
     *
     * @param activityId unique Activity Id
     * @return new ActivityDetailViewBuilder instance
     */
    public static ActivityDetailsViewBuilder create(final String activityId) {
        return new ActivityDetailsViewBuilder(activityId);
    }

    /**
     * Shows or hides Activity Feed View. It is shown by default.
     *
     * @param showFeedView true to show Activity Feed View, false - to hide.
     * @return this View Builder Instance
     */
    public ActivityDetailsViewBuilder setShowActivityFeedView(final boolean showFeedView) {
        _showFeed = showFeedView;
        return this;
    }

    /**
     * Sets the Activity Details View to readonly mode
     *
     * @param readOnly true to enable readonly mode
     * @return same builder
     */
    @Override
    public ActivityDetailsViewBuilder setReadOnly(final boolean readOnly) {
        _readOnly = readOnly;
        return this;
    }

    @Override
    protected WindowContentMvp.Presenter buildMvp(final UiContext context, final Localization localization) {
        // Returns only the loading placeholder; the real views are built later from the fetch
        // callbacks.
        return createPlaceholderView(context, localization);
    }

    private WindowContentMvp.Presenter createPlaceholderView(final UiContext context, final Localization localization) {
        // The model is empty because the placeholder holds no data of its own.
        WindowContentMvp.Model model = new WindowContentMvp.Model() {
        };

        WindowContentMvp.View view = new WindowContentMvp.View(context) {
            @Override
            protected View createContentView() {
                // A blank view, so only the loading indicator from showLoading is visible.
                return new View(getContext());
            }

            @Override
            protected void onViewCreated() {
            }
        };

        return new WindowContentMvp.Presenter<WindowContentMvp.View, WindowContentMvp.Model>(view, model) {
            @Override
            protected String getTitle() {
                return localization.strings().ActivityTitle;
            }

            @Override
            public String getAnalyticsName() {
                return null;
            }

            @Override
            public void onViewPresented() {
                // Loading is shown before the request, and both callbacks hide it first.
                getView().showLoading();
                GetSocial.getActivity(_activityId, new Callback<ActivityPost>() {
                    @Override
                    public void onSuccess(ActivityPost activityPost) {
                        getView().hideLoading();
                        // Example: with _showFeed true and a feed id of "  ", isEmptyTrimmed is
                        // true, so no feed view is opened and the comments view replaces the
                        // placeholder instead.
                        boolean hasFeedViewShown = _showFeed && !TextUtils.isEmptyTrimmed(activityPost.getFeedId());
                        if (hasFeedViewShown) {
                            // The feed is opened before the comments, so the comments view ends up
                            // placed after it.
                            showActivityFeedView(activityPost.getFeedId());
                        }

                        showCommentsView(activityPost, hasFeedViewShown);
                    }

                    @Override
                    public void onFailure(final GetSocialException exception) {
                        getView().hideLoading();
                        // 207: the activity could not be found
                        if (exception.getErrorCode() == 207) {
                            // Only this code is reported through onError; any other failure closes
                            // the view.
                            onError(exception);
                        } else {
                            GetSocialUi.closeView(false);
                        }
                    }

                    private void showActivityFeedView(final String feedId) {
                        ViewBuilder activityFeed = ActivityFeedViewBuilder.create(feedId)
                                .setReadOnly(_readOnly)
                                .setUiActionListener(getUiActionListener())
                                .setAvatarClickListener(getAvatarClickListener())
                                .setButtonActionListener(getActionButtonListener());
                        // Both flags are set so the feed view takes the placeholder's place;
                        // showCommentsView then skips the replace flag when a feed was shown.
                        ViewBuilderAccessHelper.setReplaceCurrentPresenter(activityFeed, true);
                        ViewBuilderAccessHelper.setAddToStackOnly(activityFeed, true);
                        activityFeed.show();
                    }

                    private void showCommentsView(final ActivityPost activityPost, final boolean hasFeedViewShown) {
                        // A one-item store keyed by the post's id, which the comments builder
                        // receives together with the post.
                        Storage<String, ActivityPost> tempStorage = new StorageImpl<String, ActivityPost>() {
                            @Override
                            protected String getId(final ActivityPost item) {
                                return item.getId();
                            }
                        };

                        // The fetched post is stored so the comments view starts with it already
                        // present.
                        tempStorage.addToStart(Collections.singletonList(activityPost));

                        ViewBuilder commentsView = CommentsViewBuilder.create(activityPost, tempStorage)
                                .setReadOnly(_readOnly)
                                .setUiActionListener(getUiActionListener())
                                .setButtonActionListener(getActionButtonListener())
                                .setAvatarClickListener(getAvatarClickListener())
                                .setWindowTitle(_customWindowTitle);

                        // Without a feed view, the placeholder is still current, so the comments
                        // view must replace it. With a feed view, the feed has already replaced
                        // the placeholder and the comments view is shown without replacing.
                        if (!hasFeedViewShown) {
                            ViewBuilderAccessHelper.setReplaceCurrentPresenter(commentsView, true);
                        }

                        commentsView.show();
                    }
                });
            }
        };
    }
}
