/*
 * Applies the look defined in the shared UiConfig to activity-feed views: avatars, names, the
 * verified badge, like, more, action and post buttons, comment and like counts, content text and
 * images, dividers and the post input. A caller gets an instance from styleWith and then calls
 * whichever setters its views need; each setter reads its element from the config model and writes
 * colours, text styles, bitmaps and sizes onto the view. The class's fixed sizes go through
 * scaleHardcodedValue, and sizes read from the config go through scaleRawValue. The default
 * avatar, default activity image and badge are static drawables shared by every instance, built on
 * first use and then reused.
 */
package im.getsocial.sdk.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import im.getsocial.sdk.imageloader.ImageLoader;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.sharedl10n.LocalizationAdapter;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.configuration.model.InputField;
import im.getsocial.sdk.ui.configuration.model.TextStyle;
import im.getsocial.sdk.ui.configuration.model.TextStyleAndBackgroundImage;
import im.getsocial.sdk.ui.configuration.model.TextStyleId;
import im.getsocial.sdk.ui.configuration.model.UiActivityImage;
import im.getsocial.sdk.ui.configuration.model.UiAvatar;
import im.getsocial.sdk.ui.configuration.model.UiButton;
import im.getsocial.sdk.ui.configuration.model.UiContent;
import im.getsocial.sdk.ui.configuration.model.UiDivider;
import im.getsocial.sdk.ui.temp.AssetButton;
import im.getsocial.sdk.ui.temp.MultiTextView;
import im.getsocial.sdk.ui.temp.RoundedCornerTransformation;
import im.getsocial.sdk.ui.temp.TypefaceStore;
import im.getsocial.sdk.ui.temp.ViewHelper;

import javax.annotation.Nullable;

public class UiStyle {

    /**
     * Fixed sizes in unscaled units. Every use passes them through scaleHardcodedValue before they
     * reach a view or a bitmap.
     */
    private static final int POST_BUTTON_HEIGHT = 40;
    private static final int POST_BUTTON_WIDTH = 60;
    private static final int POST_CONTAINER_MARGIN = 8;
    private static final int AVATAR_WIDTH_HEIGHT = 36;
    private static final int LIKE_BUTTON_WIDTH_HEIGHT = 20;
    private static final int MORE_BUTTON_WIDTH = 20;
    private static final int MORE_BUTTON_HEIGHT = 20;

    /**
     * These three drawables are static, so every UiStyle and every view shares one instance of
     * each. Each is built under a lock on UiStyle.class the first time it is needed.
     */
    private static Drawable _defaultAvatar;
    private static BitmapDrawable _defaultActivityImage;
    private static Drawable _badge;

    private final Context _context;
    private final UiConfig _uiConfig;

    /**
     * Each call makes a new lightweight instance over the current UiConfig singleton. The instance
     * holds only the context and the config, so it is cheap to create per bind.
     */
    public static UiStyle styleWith(Context context) {
        return new UiStyle(context, UiConfig.getInstance());
    }

    private UiStyle(Context context, UiConfig config) {
        _uiConfig = config;
        _context = context;
    }

    /**
     * Resets only the avatar and badge caches, so the next setter call rebuilds them from the
     * current config. The default activity image is left as it is.
     */
    public static void clearCaches() {
        _defaultAvatar = null;
        _badge = null;
    }

    /**
     * With a non-empty URL, the image loader fetches the picture, resizes it to the scaled avatar
     * size and rounds it using the configured radius, border width and border colour, with the
     * default avatar passed alongside. With a null or empty URL, any pending load for this view is
     * cancelled first, so a late result cannot overwrite the default avatar set next.
     */
    public void setAvatarStyle(@Nullable final String imageUrl, final ImageView avatarView) {
        final UiAvatar avatarStyle = _uiConfig.getModel().getUiElements().getAvatarImage();
        loadDefaultAvatar(avatarStyle);

        // setWidth writes its layout params back to the view, so the following setHeight reads and
        // updates the same params object, and both sides end up at the scaled avatar size.
        setWidth(avatarView, AVATAR_WIDTH_HEIGHT);
        setHeight(avatarView, AVATAR_WIDTH_HEIGHT);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            int cornerRadius = _uiConfig.scaleRawValue(avatarStyle.getRadius().getRawValue());
            int borderSize = _uiConfig.scaleRawValue(avatarStyle.getBorderSize().getRawValue());
            ImageLoader.load(imageUrl)
                    .resize(_uiConfig.scaleHardcodedValue(AVATAR_WIDTH_HEIGHT),
                            _uiConfig.scaleHardcodedValue(AVATAR_WIDTH_HEIGHT))
                    .transform(
                            new RoundedCornerTransformation(cornerRadius, borderSize, avatarStyle.getBorderColor().getColor()))
                    .into(avatarView, _defaultAvatar);
        } else {
            ImageLoader.cancel(avatarView);
            avatarView.setImageDrawable(_defaultAvatar);
        }
    }

    /**
     * Checks the field a second time inside the lock, so two threads racing past the outer check
     * still build only one drawable. The bitmap returned by getBitmap for the configured default
     * image is scaled to the avatar size with filtering. A blank ALPHA_8 bitmap at the unscaled
     * size is passed as getBitmap's third argument.
     */
    private void loadDefaultAvatar(final UiAvatar avatarStyle) {
        if (_defaultAvatar == null) {
            synchronized (UiStyle.class) {
                if (_defaultAvatar == null) {
                    _defaultAvatar = new BitmapDrawable(_context.getApplicationContext().getResources(),
                            Bitmap.createScaledBitmap(
                                    _uiConfig.getBitmap(_context, avatarStyle.getDefaultImage(),
                                            Bitmap.createBitmap(AVATAR_WIDTH_HEIGHT, AVATAR_WIDTH_HEIGHT, Bitmap.Config.ALPHA_8)),
                                    _uiConfig.scaleHardcodedValue(AVATAR_WIDTH_HEIGHT),
                                    _uiConfig.scaleHardcodedValue(AVATAR_WIDTH_HEIGHT),
                                    true));
                }
            }
        }
    }

    /**
     * Built the same way as the default avatar, but the bitmap from getBitmap is used at its own
     * size without rescaling. A 1×1 blank bitmap is passed as getBitmap's third argument.
     */
    private void loadDefaultActivityImage(final UiActivityImage imageStyle) {
        if (_defaultActivityImage == null) {
            synchronized (UiStyle.class) {
                if (_defaultActivityImage == null) {
                    _defaultActivityImage = new BitmapDrawable(_context.getApplicationContext().getResources(),
                            _uiConfig.getBitmap(_context, imageStyle.getDefaultImage(),
                                    Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8))
                    );
                }
            }
        }
    }

    public void setNameStyle(TextView userName) {
        setTextViewStyle(userName, _uiConfig.getModel().getUiElements().getEntityName().getTextStyleId());
    }

    public void setTextViewStyle(TextView view, TextStyleId id) {
        setTextViewStyle(view, _uiConfig.getTextStyle(id));
    }

    /**
     * The colour, the scaled size and the typeface all come from one TextStyle. TypefaceStore
     * resolves the typeface from that style using the context.
     */
    public void setTextViewStyle(final TextView view, final TextStyle style) {
        view.setTextColor(style.getColor().getColor());
        view.setTextSize(_uiConfig.scaleTextSize(style.getRawSize()));
        view.setTypeface(TypefaceStore.getTypefaceSafe(_context, style));
    }

    /*
     * The badge is set as the TextView's right compound drawable.
     * */
    public void setVerifiedBadge(final boolean hasVerifiedBadge, final TextView userName) {
        // Called on every invocation so the badge exists before it is attached. Once it is cached,
        // later calls only read the config and skip building it.
        loadBadge();

        userName.setCompoundDrawablePadding(_uiConfig.scaleHardcodedValue(5));
        // setCompoundDrawables uses the drawable's own bounds, which is why loadBadge sets them.
        // Passing null on the right removes a badge left over when the view is reused.
        userName.setCompoundDrawables(null, null, hasVerifiedBadge ? _badge : null, null);
    }

    private void loadBadge() {
        // The file name is read on every call, but it is used only when the badge is first built.
        // A changed name takes effect only after clearCaches.
        final String badgeFileName = _uiConfig.getModel().getUiElements().getVerifiedAccountBadge().getBgImageFileName();
        if (_badge == null) {
            synchronized (UiStyle.class) {
                if (_badge == null) {
                    final int widthAndHeight = _uiConfig.scaleHardcodedValue(14);
                    _badge = new BitmapDrawable(_context.getApplicationContext().getResources(),
                            Bitmap.createScaledBitmap(_uiConfig.getBitmap(_context, badgeFileName,
                                    Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ALPHA_8)),
                                    widthAndHeight, widthAndHeight, true)
                    );
                    // Without explicit bounds the drawable would be drawn at size zero when set
                    // through setCompoundDrawables.
                    _badge.setBounds(0, 0, widthAndHeight, widthAndHeight);
                }
            }
        }
    }

    public void setMoreButton(final boolean hasMoreButton, final AssetButton moreButton) {
        final UiButton uiButton = _uiConfig.getModel().getUiElements().getMoreButton();
        setWidth(moreButton, MORE_BUTTON_WIDTH);
        setHeight(moreButton, MORE_BUTTON_HEIGHT);
        // GONE takes the button out of layout, but its width and height are still set above.
        if (hasMoreButton) {
            moreButton.setBitmaps(uiButton.getBgImageNormal(), uiButton.getBgImagePressed());
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    public void setTimeStyle(TextView timeView) {
        TextStyleAndBackgroundImage time = _uiConfig.getModel().getUiElements().getTimestamp();
        setTextViewStyle(timeView, time.getTextStyleId());
    }

    public void setLikeButtonStyle(final boolean isLiked, final AssetButton likeButton) {
        final UiButton uiButton = _uiConfig.getModel().getUiElements().getLikeButton();
        setHeight(likeButton, LIKE_BUTTON_WIDTH_HEIGHT);
        setWidth(likeButton, LIKE_BUTTON_WIDTH_HEIGHT);
        // The pair is swapped to match the liked state. Not liked shows the normal image with the
        // selected one as the second bitmap; liked shows the selected image first and the normal
        // one second. For example, a tap that sets isLiked to true turns the bitmaps from
        // normal/selected into selected/normal.
        if (!isLiked) {
            likeButton.setBitmaps(uiButton.getBgImageNormal(), uiButton.getBgImageSelected());
        } else {
            likeButton.setBitmaps(uiButton.getBgImageSelected(), uiButton.getBgImageNormal());
        }
        // Forces a redraw, because the new bitmaps may not trigger one on their own.
        likeButton.invalidate();
    }

    /**
     * The view is cleared first so that rebinding does not append to old text. The number is drawn
     * in the link style, then a space and the localized word in the content style. For a count of
     * 3 the view gets "3" in link style, then " ", then LocalizationAdapter.comments(localization,
     * 3).
     */
    public void setCommentsStyle(final int count, final MultiTextView commentsView, final Localization localization) {
        commentsView.clear();
        final UiContent uiContent = _uiConfig.getModel().getUiElements().getContent();
        final TextStyle textStyle = _uiConfig.getModel().getTextStyles().get(uiContent.getTextStyleId());
        final TextStyleAndBackgroundImage link = _uiConfig.getModel().getUiElements().getLink();
        final TextStyle linkStyle = _uiConfig.getModel().getTextStyles().get(link.getTextStyleId());

        commentsView.addText(String.valueOf(count), linkStyle);
        commentsView.addText(" ", textStyle);
        commentsView.addText(LocalizationAdapter.comments(localization, count), textStyle);
    }

    /**
     * Same layout as setCommentsStyle, with the localized word coming from
     * LocalizationAdapter.likes instead.
     */
    public void setLikesStyle(final int count, final MultiTextView likesView, final Localization localization) {
        likesView.clear();
        final UiContent uiContent = _uiConfig.getModel().getUiElements().getContent();
        final TextStyle textStyle = _uiConfig.getModel().getTextStyles().get(uiContent.getTextStyleId());
        final TextStyleAndBackgroundImage link = _uiConfig.getModel().getUiElements().getLink();
        final TextStyle linkStyle = _uiConfig.getModel().getTextStyles().get(link.getTextStyleId());

        likesView.addText(String.valueOf(count), linkStyle);
        likesView.addText(" ", textStyle);
        likesView.addText(LocalizationAdapter.likes(localization, count), textStyle);
    }

    public void setContentTextStyle(TextView contentText) {
        final UiContent uiContent = _uiConfig.getModel().getUiElements().getContent();
        setTextViewStyle(contentText, uiContent.getTextStyleId());
    }

    /**
     * The image is rounded with the configured radius and drawn with no border, so the width and
     * colour are both zero. The cached default activity image is passed to into along with the
     * view.
     */
    public void setImageStyle(final String imageUrl, final ImageView contentImage) {
        final UiActivityImage image = _uiConfig.getModel().getUiElements().getActivityImage();
        loadDefaultActivityImage(image);

        int cornerRadius = _uiConfig.scaleRawValue(image.getRadius().getRawValue());
        ImageLoader.load(imageUrl)
                .transform(new RoundedCornerTransformation(cornerRadius, 0, 0))
                .into(contentImage, _defaultActivityImage);
    }

    public void setActionButtonStyle(final AssetButton actionButton) {
        // Only the height is fixed, at 35 scaled units; the width stays as the layout already has
        // it.
        setHeight(actionButton, 35);
        setButtonStyle(actionButton, _uiConfig.getModel().getUiElements().getActivityActionButton());
    }

    /**
     * Uses nine-patch bitmaps with their insets for the normal and pressed states. The text style
     * and the pressed and unpressed vertical text offsets also come from the UiButton, with the
     * offsets scaled.
     */
    public void setButtonStyle(final AssetButton button, final UiButton style) {
        button.set9Bitmaps(style.getBgImageNormal(), style.getBgImageInsetsNormal(),
                style.getBgImagePressed(), style.getBgImageInsetsPressed());
        button.setTextStyle(_uiConfig.getModel().getTextStyles().get(style.getTextStyleId()));
        button.setTextYOffsets(_uiConfig.scaleRawValue(style.getTextYOffsetNormal().getRawValue()),
                _uiConfig.scaleRawValue(style.getTextYOffsetPressed().getRawValue()));
    }


    public void setDividerStyle(final View divider) {
        final UiDivider uiDivider = _uiConfig.getModel().getUiElements().getDivider();
        divider.setBackgroundColor(uiDivider.getBgColor().getColor());
        // The cast assumes the divider sits in a FrameLayout, because no type check is made here.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) divider.getLayoutParams();
        lp.height = _uiConfig.scaleRawValue(uiDivider.getHeight().getRawValue());
        // The start margin is set only on API 17 (JELLY_BEAN_MR1) and later, where setMarginStart
        // exists. The left margin is set on every version, so older devices also get the 56-unit
        // inset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginStart(_uiConfig.scaleHardcodedValue(56));
        }
        lp.setMargins(_uiConfig.scaleHardcodedValue(56), lp.topMargin, lp.rightMargin, lp.bottomMargin);
        // Setting the params again and requesting a layout makes the changed height and margins
        // take effect.
        divider.setLayoutParams(lp);
        divider.requestLayout();
    }

    public void setPostButtonStyle(final AssetButton postButton) {
        // The style is read from UiConfig.getInstance() directly rather than through _uiConfig.
        // Both point at the singleton as long as the instance came from styleWith.
        final UiButton postButtonStyle = UiConfig.getInstance().getModel().getUiElements().getPostButton();
        setWidth(postButton, POST_BUTTON_WIDTH);
        setHeight(postButton, POST_BUTTON_HEIGHT);
        postButton.setBitmaps(postButtonStyle.getBgImageNormal(), postButtonStyle.getBgImagePressed());
        final int marginHeight = _uiConfig.scaleHardcodedValue(POST_CONTAINER_MARGIN);
        // The vertical margins are set only when the parent uses margin-capable params, and the
        // left and right margins are kept. For an 8-unit margin, the top and bottom both become
        // scaleHardcodedValue(8).
        if (postButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) postButton.getLayoutParams();
            lp.setMargins(lp.leftMargin, marginHeight, lp.rightMargin, marginHeight);
        }
    }

    public void setPostInputStyle(final EditText postEditText) {
        final InputField input = _uiConfig.getModel().getUiElements().getInputField();
        setHeight(postEditText, POST_BUTTON_HEIGHT);

        //view background
        final GradientDrawable viewBackground = new GradientDrawable();
        // Builds the field background in code: the stroke uses the scaled border size and colour,
        // then the scaled corner radius, then the fill colour. It is applied through ViewHelper.
        viewBackground.setStroke(_uiConfig.scaleRawValue(input.getBorderSize()), input.getBorderColor().getColor());
        viewBackground.setCornerRadius(_uiConfig.scaleRawValue(input.getRadius()));
        viewBackground.setColor(input.getBgColor().getColor());
        ViewHelper.viewSetBackground(postEditText, viewBackground);

        //hint color
        postEditText.setHintTextColor(input.getHintColor().getColor());

        //text style
        final TextStyle inputStyle = _uiConfig.getTextStyle(input.getTextStyleId());
        setTextViewStyle(postEditText, inputStyle);

        //suggestion enabled
        final boolean enableSuggestion = UiConfig.getInstance().isSuggestionsEnabled();

        // The input type is replaced only when suggestions are disabled, keeping text entry
        // multi-line. When suggestions are enabled, the type already on the view stays unchanged.
        if (!enableSuggestion) {
            postEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        //ime options
        postEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);

        final int marginHeight = _uiConfig.scaleHardcodedValue(POST_CONTAINER_MARGIN);
        if (postEditText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) postEditText.getLayoutParams();
            lp.setMargins(lp.leftMargin, marginHeight, lp.rightMargin, marginHeight);
        }
    }

    public void setInputContainerStyle(final View inputContainer) {
        setHeight(inputContainer, 56);
    }

    /**
     * Views with no layout params get new params with MATCH_PARENT on both sides, and then only
     * the width is replaced. A view styled by setWidth alone therefore keeps a MATCH_PARENT
     * height.
     */
    private void setWidth(final View view, final int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = _uiConfig.scaleHardcodedValue(width);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Mirror of setWidth for the height. If params are missing, the new params keep a MATCH_PARENT
     * width.
     */
    private void setHeight(final View view, final int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.height = _uiConfig.scaleHardcodedValue(height);
        view.setLayoutParams(layoutParams);
    }
}
