/*
 * Builds one post row entirely in code in init and refills it from an ActivityPost on each
 * updateWithPost call, so a single instance can show one post after another. The views sit in a
 * padded horizontal row inside this FrameLayout: the avatar, then a weighted column with a header
 * (name and more button), time, text, image, action button and a footer of like button and counts,
 * while the divider is a separate child of the frame. Click listeners read _listener when the tap
 * happens, so a listener set later applies to views already built. The read-only flag set by
 * makeReadOnly is read again on every update.
 */
package im.getsocial.sdk.ui.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.getsocial.sdk.activities.ActivityPost;
import im.getsocial.sdk.imageloader.ImageLoader;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.temp.AssetButton;
import im.getsocial.sdk.ui.temp.MultiTextView;
import im.getsocial.sdk.usermanagement.PublicUser;

/**
 * One post: avatar on the left; name, time, text, image, action button and the like and comment
 * counts beside it; a divider at the bottom. Taps go to the OnActivityEventListener.
 */
public class ActivityContainerView extends FrameLayout {

    /**
     * A base-design size, turned into pixels by scaleHardcodedValue; it pads the row, spaces the
     * column's items from each other and pads the counts on both sides.
     */
    private static final int PADDING = 8;
    // Padding plus avatar plus this gap is 56, where the divider starts.
    private static final int AVATAR_GAP = 12;

    /**
     * Created once in init; updateWithPost only changes their content and visibility.
     */
    private ImageView _avatar;
    private TextView _name;
    private TextView _time;
    private TextView _content;
    private ImageView _image;
    private AssetButton _actionButton;
    private AssetButton _likeButton;
    private MultiTextView _likes;
    private MultiTextView _comments;
    private AssetButton _moreButton;
    private View _divider;

    /**
     * Set by makeReadOnly and never cleared here; updateWithPost passes its negation to the more
     * button's style call.
     */
    private boolean _readOnly;
    /**
     * An anonymous subclass that keeps every no-op default, so taps before
     * setOnActivityEventListener is called do nothing.
     */
    private OnActivityEventListener _listener = new OnActivityEventListener() {
    };

    public ActivityContainerView(Context context) {
        super(context);
        init();
    }

    public ActivityContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this: it builds the tree, styles the finished views, then wires the
     * taps.
     */
    private void init() {
        final Context context = getContext();
        final int padding = UiConfig.getInstance().scaleHardcodedValue(PADDING);

        final LinearLayout row = new LinearLayout(context);
        row.setPadding(padding, padding, padding, padding);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        _avatar = new ImageView(context);
        row.addView(_avatar, wrap());

        final LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the column all the width left after the avatar and its
        // margin, so long text wraps inside the row.
        final LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        columnParams.leftMargin = UiConfig.getInstance().scaleHardcodedValue(AVATAR_GAP);
        row.addView(column, columnParams);

        final LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        _name = new TextView(context);
        // The weighted name takes the spare header width, which pushes the more button to the
        // right end.
        header.addView(_name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        _moreButton = new AssetButton(context);
        header.addView(_moreButton, wrap());

        _time = new TextView(context);
        column.addView(_time, wrap());

        _content = new TextView(context);
        // Works with setMaxLines: once the text needs more lines than allowed, the last shown line
        // ends with an ellipsis.
        _content.setEllipsize(TextUtils.TruncateAt.END);
        column.addView(_content, spaced(LayoutParams.MATCH_PARENT, padding));

        _image = new ImageView(context);
        // With the full column width, the image's height follows the picture's aspect ratio.
        _image.setAdjustViewBounds(true);
        column.addView(_image, spaced(LayoutParams.MATCH_PARENT, padding));

        _actionButton = new AssetButton(context);
        // The theme's button padding would push the title out of the short button.
        _actionButton.setPadding(0, 0, 0, 0);
        column.addView(_actionButton, spaced(LayoutParams.MATCH_PARENT, padding));

        final LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(footer, spaced(LayoutParams.WRAP_CONTENT, padding));
        _likeButton = new AssetButton(context);
        footer.addView(_likeButton, wrap());
        _likes = new MultiTextView(context);
        // Separates the counts from the like button and from each other.
        _likes.setPadding(padding, 0, padding, 0);
        footer.addView(_likes, wrap());
        _comments = new MultiTextView(context);
        _comments.setPadding(padding, 0, padding, 0);
        footer.addView(_comments, wrap());

        // A direct child, so the divider gets the FrameLayout params UiStyle expects.
        _divider = new View(context);
        // One pixel high and pinned to the bottom, so it stays under the row whatever the row's
        // height.
        addView(_divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        // Styling runs after every view exists, since each style call is handed a view built
        // above.
        final UiStyle style = UiStyle.styleWith(context);
        style.setNameStyle(_name);
        style.setTimeStyle(_time);
        style.setContentTextStyle(_content);
        style.setActionButtonStyle(_actionButton);
        style.setDividerStyle(_divider);

        // A child with its own click listener takes its tap, so tapping the avatar or a button
        // reports only that child's callback, not onPostClicked.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _listener.onPostClicked(ActivityContainerView.this);
            }
        });
        _avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _listener.onUserAvatarClicked(ActivityContainerView.this);
            }
        });
        _image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _listener.onImageClicked(ActivityContainerView.this);
            }
        });
        _actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _listener.onActionButtonClicked(ActivityContainerView.this);
            }
        });
        _likeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _listener.onLikeButtonClicked(ActivityContainerView.this);
            }
        });
        _likes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _listener.onLikesClicked(ActivityContainerView.this);
            }
        });
        _comments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _listener.onCommentsClicked(ActivityContainerView.this);
            }
        });
        _moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                _listener.onMoreButtonClicked(ActivityContainerView.this);
            }
        });
    }

    /**
     * Each call sets the text, image and action button visibility from this post alone, so a
     * reused row keeps nothing of the post it showed before. The relative time is computed once
     * here and doesn't advance until the next call.
     */
    public void updateWithPost(ActivityPost post, Localization localization) {
        final UiStyle style = UiStyle.styleWith(getContext());
        final PublicUser author = post.getAuthor();

        // The post must have an author; it is dereferenced for the avatar, name and badge.
        style.setAvatarStyle(author.getAvatarUrl(), _avatar);
        _name.setText(author.getDisplayName());
        style.setVerifiedBadge(author.isVerified(), _name);
        // createdAt is in seconds.
        _time.setText(DateUtils.getRelativeTimeSpanString(post.getCreatedAt() * 1000L,
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));

        _content.setText(post.getText());
        // TextUtils.isEmpty is true for null and "", and GONE also drops the view's top margin, so
        // a post without text leaves no gap.
        _content.setVisibility(TextUtils.isEmpty(post.getText()) ? GONE : VISIBLE);

        if (TextUtils.isEmpty(post.getImageUrl())) {
            // Keeps an earlier request for a reused row from filling the hidden image.
            ImageLoader.cancel(_image);
            _image.setVisibility(GONE);
        } else {
            // Made visible before the style call starts filling it.
            _image.setVisibility(VISIBLE);
            style.setImageStyle(post.getImageUrl(), _image);
        }

        if (post.hasButton()) {
            _actionButton.setText(post.getButtonTitle());
            _actionButton.setVisibility(VISIBLE);
        } else {
            // The old title stays in the hidden button; it is replaced when a later post has a
            // button.
            _actionButton.setVisibility(GONE);
        }

        style.setLikeButtonStyle(post.isLikedByMe(), _likeButton);
        style.setLikesStyle(post.getLikesCount(), _likes, localization);
        style.setCommentsStyle(post.getCommentsCount(), _comments, localization);
        // After makeReadOnly, every later update passes false here.
        style.setMoreButton(!_readOnly, _moreButton);
    }

    /**
     * Must not be null: every tap calls a method on it.
     */
    public void setOnActivityEventListener(OnActivityEventListener listener) {
        _listener = listener;
    }

    public void hideCommentsSection() {
        // A gone view receives no taps, so onCommentsClicked stops too.
        _comments.setVisibility(GONE);
    }

    public void setMaxLines(int maxLines) {
        // With the END ellipsis set in init, maxLines 3 shows three lines, the third cut with an
        // ellipsis when more text follows.
        _content.setMaxLines(maxLines);
    }

    /**
     * Hides the like and more buttons, now and for every later post.
     */
    public void makeReadOnly() {
        // The flag is set before hiding, so later updateWithPost calls see it.
        _readOnly = true;
        _likeButton.setVisibility(GONE);
        _moreButton.setVisibility(GONE);
    }

    /**
     * Lets the divider run from edge to edge instead of starting beside the avatar.
     */
    public void setFullWidthDivider() {
        // The cast holds because the divider is a direct child of this FrameLayout; top, right and
        // bottom margins are kept and only the left one is zeroed.
        final LayoutParams lp = (LayoutParams) _divider.getLayoutParams();
        lp.setMargins(0, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        // The start margin UiStyle set would win over the left one from API 17 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginStart(0);
        }
        // Setting the params again asks for a new layout with the changed margins.
        _divider.setLayoutParams(lp);
    }

    /**
     * A new object on each call, so no two children share one params instance.
     */
    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * For example spaced(MATCH_PARENT, padding) gives a full-width, wrap-height child whose top
     * margin is the scaled padding.
     */
    private static LinearLayout.LayoutParams spaced(int width, int topMargin) {
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        return lp;
    }

    /**
     * Every callback is a no-op by default, so a subclass overrides only the ones it needs.
     */
    public abstract static class OnActivityEventListener {
        public void onLikeButtonClicked(ActivityContainerView view) {
        }

        public void onActionButtonClicked(ActivityContainerView view) {
        }

        public void onCommentsClicked(ActivityContainerView view) {
        }

        public void onLikesClicked(ActivityContainerView view) {
        }

        public void onPostClicked(ActivityContainerView view) {
        }

        public void onUserAvatarClicked(ActivityContainerView view) {
        }

        public void onImageClicked(ActivityContainerView view) {
        }

        public void onMoreButtonClicked(ActivityContainerView view) {
        }
    }
}
