/*
 * Android view for the comments screen. It is a list whose header holds the commented post and a
 * load-more button, with a bottom pull area that requests newer comments, and below it an input
 * bar for new comments. onViewCreated finds the input, wires it to the presenter, builds the
 * adapter and header in configureUi, and starts the loading state. The displayed comments live in
 * one list owned by this view and shared with the adapter. A read-only flag hides the input and
 * makes the header and rows read-only.
 */
package im.getsocial.sdk.ui.activities.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.activities.internal.ActivitiesListAdapter;
import im.getsocial.sdk.ui.activities.internal.ActivitiesMvp;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.configuration.model.UiButton;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.temp.AssetButton;
import im.getsocial.sdk.ui.temp.OverscrollView;
import im.getsocial.sdk.ui.temp.OverscrollingListView;
import im.getsocial.sdk.ui.views.ActivityContainerView;
import im.getsocial.sdk.ui.views.InputContainer;
import im.getsocial.sdk.ui.views.UiStyle;

import java.util.ArrayList;
import java.util.List;

class CommentsView extends CommentsMvp.View {

    /**
     * Line limit for post text in the header and in every comment row.
     */
    private static final int CONTENT_TEXT_MAX_LINES = 100;

    private final Localization _localization;
    private final boolean _readOnlyFeed;

    /**
     * The adapter holds this same list; setActivities refills it in place and notifies, instead of
     * handing over a new list.
     */
    private final List<ActivityPost> _displayedViews = new ArrayList<>();

    private OverscrollingListView _commentsList;
    private ArrayAdapter<ActivityPost> _adapter;
    private InputContainer _postCommentContainer;

    private ActivityContainerView _activity;
    private View _loadMoreButtonContainer;

    /**
     * configureUi passes the listener held at that moment into the adapter, so a listener set
     * after onViewCreated does not reach the rows.
     */
    private ActivitiesMvp.View.EventListener _eventListener;

    CommentsView(UiContext context, Localization localization, boolean readOnlyFeed) {
        super(context);
        _localization = localization;
        _readOnlyFeed = readOnlyFeed;
    }

    @Override
    public void setActivities(List<ActivityPost> comments) {
        _displayedViews.clear();
        _displayedViews.addAll(comments);
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void clearInput() {
        _postCommentContainer.clearText();
    }

    @Override
    public void setPostEnabled(boolean isEnabled) {
        _postCommentContainer.setPostButtonEnabled(isEnabled);
    }

    @Override
    public void setEventListener(ActivitiesMvp.View.EventListener listener) {
        _eventListener = listener;
    }

    @Override
    public void hideBottomLoading() {
        _commentsList.onBottomLoadingFinished();
    }

    @Override
    protected Localization getLocalization() {
        return _localization;
    }

    @Override
    public void setCurrentPost(ActivityPost currentPost) {
        _activity.updateWithPost(currentPost, _localization);
    }

    @Override
    public void setCurrentPostEventListener(ActivityContainerView.OnActivityEventListener eventListener) {
        _activity.setOnActivityEventListener(eventListener);
    }

    @Override
    public void setLoadMoreButtonVisible(boolean isVisible) {
        _loadMoreButtonContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scrollToBottom() {
        // The header takes list position 0, so comment i is at position i + 1. For 3 comments,
        // positions run from 1 to 3, and scrolling to size, 3, reaches the last comment.
        _commentsList.smoothScrollToPosition(_displayedViews.size());
    }

    @Override
    public android.view.View createContentView() {
        // The list is created in code with the bottom pull view and placed inside the layout's
        // frame placeholder.
        android.view.View view = LayoutInflater.from(getContext()).inflate(R.layout.contentview_comments, null);
        _commentsList = new OverscrollingListView(getContext(), null, new BottomOverscrollView(getContext()));
        ((FrameLayout) view.findViewById(R.id.list_view_comments)).addView(_commentsList);
        return view;
    }

    @Override
    public void onViewCreated() {
        _postCommentContainer = findViewById(R.id.post_comment_container, InputContainer.class);
        _postCommentContainer.setOnPostListener(new InputContainer.OnPostListener() {
            @Override
            public void onPost(String text) {
                getPresenter().onPostButtonClicked(text);
            }
        });
        // Needs the input container found above; it builds the adapter and header before loading
        // is shown.
        configureUi();

        showLoading();
    }

    @Override
    protected final void onViewHideToBackStack() {
        super.onViewHideToBackStack();
        // Ends any bottom pull-loading state when the screen moves to the back stack.
        hideBottomLoading();
    }

    private void configureUi() {
        // The read-only setting only hides the bar; hint, colour and style are still applied
        // below.
        if (_readOnlyFeed) {
            _postCommentContainer.setVisibility(View.GONE);
        }
        _postCommentContainer.setHint(_localization.strings().CommentsPostPlaceholder);
        _postCommentContainer.setBackgroundColor(UiConfig.getInstance().getModel().getUiElements().getCommentInputBar().getBgColor().getColor());
        UiStyle.styleWith(getContext()).setInputContainerStyle(_postCommentContainer);

        // Each row is decorated with the comment background colour, a hidden comments section, the
        // line limit and, in read-only mode, a read-only state.
        _adapter = new ActivitiesListAdapter(getContext(), _displayedViews, _eventListener, _localization) {

            @Override
            protected void decorateItem(ActivityContainerView containerView, ActivityPost post, int position) {
                containerView.setBackgroundColor(UiConfig.getInstance().getModel().getUiElements().getActivityComment().getBgColor().getColor());
                containerView.hideCommentsSection();
                containerView.setMaxLines(CONTENT_TEXT_MAX_LINES);

                if (_readOnlyFeed) {
                    containerView.makeReadOnly();
                }
            }
        };
        _commentsList.setAdapter(_adapter);
        _commentsList.setDivider(null);
        _commentsList.addHeaderView(createHeaderView());

        // Hidden until the presenter compares the shown count with the post's comment count.
        setLoadMoreButtonVisible(false);
    }

    private android.view.View createHeaderView() {
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.header_comments_view, null);
        // The header post view that setCurrentPost and setCurrentPostEventListener update later.
        _activity = headerView.findViewById(R.id.header_activity_post_view);
        if (_readOnlyFeed) {
            _activity.makeReadOnly();
        }
        _activity.setFullWidthDivider();
        _activity.setMaxLines(CONTENT_TEXT_MAX_LINES);

        AssetButton loadMore = headerView.findViewById(R.id.load_more_button);
        loadMore.setText(_localization.strings().CommentsMoreCommentsButton);
        UiButton button = UiConfig.getInstance().getModel().getUiElements().getLoadMoreButton();
        UiStyle.styleWith(getContext()).setButtonStyle(loadMore, button);
        loadMore.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                getPresenter().onLoadOlderClicked();
            }
        });
        // This container, not the button, is what setLoadMoreButtonVisible shows or hides.
        _loadMoreButtonContainer = headerView.findViewById(R.id.load_more_button_container);
        _loadMoreButtonContainer.setBackgroundColor(UiConfig.getInstance().getModel().getUiElements().getActivityComment().getBgColor().getColor());
        return headerView;
    }

    /**
     * Pull-up area at the list bottom with localized pull and release texts. Its action asks the
     * presenter to load newer comments.
     */
    private class BottomOverscrollView extends OverscrollView {

        public BottomOverscrollView(Context context) {
            super(context, _localization.strings().PullUpToLoadMore, _localization.strings().ReleaseToLoadMore,
                    new Runnable() {
                @Override
                public void run() {
                    getPresenter().onScrolledToBottom();
                }
            });
        }
    }
}
