/*
 * Builds the feed screen from an input bar and a list whose adapter shares one list object with
 * this view. createContentView inflates the layout and adds the list. onViewCreated then wires the
 * input bar to the presenter, styles it and creates the adapter, so setActivities needs
 * onViewCreated to have run first. Releasing a pull past the bottom asks the presenter for older
 * posts, and hideBottomLoading ends the footer's loading state. In read-only mode the input bar is
 * hidden and each item is made read-only.
 */
package im.getsocial.sdk.ui.activities.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.activities.internal.ActivitiesListAdapter;
import im.getsocial.sdk.ui.activities.internal.ActivitiesMvp;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.temp.OverscrollView;
import im.getsocial.sdk.ui.temp.OverscrollingListView;
import im.getsocial.sdk.ui.views.ActivityContainerView;
import im.getsocial.sdk.ui.views.InputContainer;
import im.getsocial.sdk.ui.views.UiStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The input bar above the list of posts. Pulling up at the bottom loads older posts.
 */
public class ActivityFeedView extends ActivityFeedMvp.View {

    private final Localization _localization;
    /**
     * When true, the input bar is hidden and every list item is made read-only.
     */
    private final boolean _readOnly;

    /**
     * The adapter holds this same list, so setActivities refills it in place.
     */
    private final List<ActivityPost> _displayedViews = new ArrayList<>();

    /**
     * Created in code in createContentView, with the bottom overscroll footer, and added to the
     * layout's list frame.
     */
    private OverscrollingListView _activitiesList;
    private ArrayAdapter<ActivityPost> _adapter;
    private InputContainer _postActivityContainer;

    private ActivitiesMvp.View.EventListener _eventListener;

    public ActivityFeedView(UiContext context, Localization localization, boolean readOnly) {
        super(context);
        _localization = localization;
        _readOnly = readOnly;
    }

    @Override
    public void setActivities(List<ActivityPost> activities) {
        _displayedViews.clear();
        _displayedViews.addAll(activities);
        // The notification makes the adapter redraw from the refilled contents.
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void clearInput() {
        _postActivityContainer.clearText();
    }

    @Override
    public void setPostEnabled(boolean isEnabled) {
        _postActivityContainer.setPostButtonEnabled(isEnabled);
    }

    @Override
    public void setEventListener(ActivitiesMvp.View.EventListener listener) {
        // The adapter takes this reference when configureUi builds it, so a listener set after
        // onViewCreated would not reach the list items.
        _eventListener = listener;
    }

    @Override
    public void hideBottomLoading() {
        // Ends the footer's loading state once a page of older posts has loaded or failed, so a
        // later pull can trigger loading again.
        _activitiesList.onBottomLoadingFinished();
    }

    @Override
    public void scrollToTop() {
        // Selecting position 0 brings the newest post into view.
        _activitiesList.setSelection(0);
    }

    @Override
    protected Localization getLocalization() {
        return _localization;
    }

    @Override
    public android.view.View createContentView() {
        // Inflated without a parent. The list is made in code because it needs the overscroll
        // footer, and it goes into the frame with id list_view_activities.
        android.view.View view = LayoutInflater.from(getContext()).inflate(R.layout.contentview_activity_feed, null);
        _activitiesList = new OverscrollingListView(getContext(), null, new BottomOverscrollView(getContext()));
        ((FrameLayout) view.findViewById(R.id.list_view_activities)).addView(_activitiesList);
        return view;
    }

    @Override
    public void onViewCreated() {
        _postActivityContainer = findViewById(R.id.post_activity_container, InputContainer.class);
        _postActivityContainer.setOnPostListener(new InputContainer.OnPostListener() {
            @Override
            public void onPost(String text) {
                // The typed text goes to the presenter, which decides whether and when it is
                // posted.
                getPresenter().onPostButtonClicked(text);
            }
        });
        configureUi();

        // Loading stays visible until the presenter hides it.
        showLoading();
    }

    @Override
    protected final void onViewHideToBackStack() {
        // Leaving for the back stack also ends the footer's loading state, so it is not still
        // showing when the view returns.
        super.onViewHideToBackStack();
        hideBottomLoading();
    }

    private void configureUi() {
        // Only the input bar's visibility depends on read-only mode; the hint, colour and style
        // below are set either way.
        if (_readOnly) {
            _postActivityContainer.setVisibility(View.GONE);
        }
        _postActivityContainer.setHint(_localization.strings().ActivityPostPlaceholder);
        // The background colour comes from the comment input bar settings of the shared UiConfig.
        _postActivityContainer.setBackgroundColor(UiConfig.getInstance().getModel().getUiElements().getCommentInputBar().getBgColor().getColor());
        UiStyle.styleWith(getContext()).setInputContainerStyle(_postActivityContainer);

        // setEventListener has run in the presenter's constructor, so the adapter gets the
        // listener.
        _adapter = new ActivitiesListAdapter(getContext(), _displayedViews, _eventListener, _localization) {

            @Override
            protected void decorateItem(ActivityContainerView containerView, ActivityPost post, int position) {
                if (_readOnly) {
                    containerView.makeReadOnly();
                }
            }
        };
        _activitiesList.setAdapter(_adapter);
        // Removes the divider between list items.
        _activitiesList.setDivider(null);
    }

    /**
     * Footer under the list. The first string is the pull-up text, the second is the release text,
     * and the Runnable is the action run on release.
     */
    private class BottomOverscrollView extends OverscrollView {

        public BottomOverscrollView(Context context) {
            super(context, _localization.strings().PullUpToLoadMore, _localization.strings().ReleaseToLoadMore,
                    new Runnable() {
                @Override
                public void run() {
                    // Releasing after a pull-up loads older posts.
                    getPresenter().onScrolledToBottom();
                }
            });
        }
    }
}
