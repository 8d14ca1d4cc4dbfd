package im.getsocial.sdk.ui.configuration;

import android.view.ViewGroup;

import im.getsocial.sdk.ui.configuration.model.AnimationStyle;
import im.getsocial.sdk.ui.configuration.model.BaseDesign;
import im.getsocial.sdk.ui.configuration.model.ColorValue;
import im.getsocial.sdk.ui.configuration.model.InputField;
import im.getsocial.sdk.ui.configuration.model.SizeValue;
import im.getsocial.sdk.ui.configuration.model.TextStyle;
import im.getsocial.sdk.ui.configuration.model.TextStyleAndBackgroundImage;
import im.getsocial.sdk.ui.configuration.model.TextStyleId;
import im.getsocial.sdk.ui.configuration.model.UiActivityImage;
import im.getsocial.sdk.ui.configuration.model.UiAvatar;
import im.getsocial.sdk.ui.configuration.model.UiBackground;
import im.getsocial.sdk.ui.configuration.model.UiButton;
import im.getsocial.sdk.ui.configuration.model.UiContent;
import im.getsocial.sdk.ui.configuration.model.UiDivider;
import im.getsocial.sdk.ui.configuration.model.UiElements;
import im.getsocial.sdk.ui.configuration.model.UiHeader;
import im.getsocial.sdk.ui.configuration.model.UiInsets;
import im.getsocial.sdk.ui.configuration.model.UiModel;
import im.getsocial.sdk.ui.configuration.model.UiWindow;

import java.util.EnumMap;
import java.util.Map;

/**
 * The default look: a white window of the base design's size (320x480) on a dimmed background,
 * a dark header with the title and Back/Close buttons, dark text on light backgrounds. Every
 * image named here is an asset in src/main/assets.
 */
final class UiDefaults {

    private static final UiInsets NO_INSETS = new UiInsets(0, 0, 0, 0);
    /** The fixed edges of button_normal.png and button_pressed.png (24x24). */
    private static final UiInsets BUTTON_IMAGE_INSETS = new UiInsets(8, 8, 8, 8);

    private UiDefaults() {
    }

    static UiModel create() {
        final Map<TextStyleId, TextStyle> textStyles = new EnumMap<>(TextStyleId.class);
        textStyles.put(TextStyleId.TITLE, style(18, 0xFFFFFFFF));
        textStyles.put(TextStyleId.CONTENT, style(14, 0xFF222222));
        textStyles.put(TextStyleId.ENTITY_NAME, style(14, 0xFF1A5276));
        textStyles.put(TextStyleId.TIMESTAMP, style(11, 0xFF808B96));
        textStyles.put(TextStyleId.LINK, style(14, 0xFF2E86C1));
        textStyles.put(TextStyleId.BUTTON, style(14, 0xFF1B4F72));
        textStyles.put(TextStyleId.INPUT, style(14, 0xFF222222));
        textStyles.put(TextStyleId.PLACEHOLDER_TITLE, style(16, 0xFF2C3E50));
        textStyles.put(TextStyleId.PLACEHOLDER_DESCRIPTION, style(13, 0xFF5D6D7E));

        final UiWindow window = new UiWindow(size(320), size(480), color(0xFFFFFFFF), null, color(0x99000000),
                AnimationStyle.SCALE);
        final UiHeader header = new UiHeader(size(44), color(0xFF2C3E50));
        final TextStyleAndBackgroundImage title = new TextStyleAndBackgroundImage(TextStyleId.TITLE, null);
        final UiContent content = new UiContent(size(0), size(0), size(0), size(0), TextStyleId.CONTENT);

        final UiButton closeButton = imageButton(56, 30, new UiInsets(0, 0, 6, 0), "close_normal.png", "close_pressed.png");
        final UiButton backButton = imageButton(56, 30, new UiInsets(6, 0, 0, 0), "back_normal.png", "back_pressed.png");
        final UiButton moreButton = imageButton(20, 20, NO_INSETS, "more_normal.png", "more_pressed.png");
        final UiButton likeButton = imageButton(20, 20, NO_INSETS, "like_normal.png", "like_selected.png");
        final UiButton postButton = imageButton(60, 40, NO_INSETS, "post_normal.png", "post_pressed.png");
        final UiButton loadMoreButton = textButton();
        final UiButton activityActionButton = textButton();

        final UiAvatar avatarImage = new UiAvatar("default_avatar.png", size(18), size(1), color(0xFFBDC3C7));
        final TextStyleAndBackgroundImage entityName = new TextStyleAndBackgroundImage(TextStyleId.ENTITY_NAME, null);
        final TextStyleAndBackgroundImage verifiedAccountBadge =
                new TextStyleAndBackgroundImage(TextStyleId.ENTITY_NAME, "verified_badge.png");
        final TextStyleAndBackgroundImage timestamp = new TextStyleAndBackgroundImage(TextStyleId.TIMESTAMP, null);
        final TextStyleAndBackgroundImage link = new TextStyleAndBackgroundImage(TextStyleId.LINK, null);
        final UiActivityImage activityImage = new UiActivityImage("default_activity_image.png", size(4));
        final UiDivider divider = new UiDivider(color(0xFFD5D8DC), size(1));
        final InputField inputField = new InputField(TextStyleId.INPUT, color(0xFFFFFFFF), color(0xFF95A5A6),
                color(0xFFBDC3C7), 1, 4);
        final UiBackground commentInputBar = new UiBackground(color(0xFFECF0F1));
        final UiBackground activityComment = new UiBackground(color(0xFFF8F9F9));
        final TextStyleAndBackgroundImage activityNotFoundPlaceholder =
                new TextStyleAndBackgroundImage(TextStyleId.PLACEHOLDER_TITLE, "placeholder_not_found.png");
        final TextStyleAndBackgroundImage noNetworkPlaceholder =
                new TextStyleAndBackgroundImage(TextStyleId.PLACEHOLDER_TITLE, "placeholder_no_network.png");

        final UiElements uiElements = new UiElements(window, header, title, content, closeButton, backButton,
                moreButton, likeButton, postButton, loadMoreButton, activityActionButton, avatarImage, entityName,
                verifiedAccountBadge, timestamp, link, activityImage, divider, inputField, commentInputBar,
                activityComment, activityNotFoundPlaceholder, noNetworkPlaceholder);
        return new UiModel(new BaseDesign(size(320), size(480)), textStyles, uiElements);
    }

    /**
     * A button whose image carries its word; the second image is both the pressed and the selected
     * one.
     */
    private static UiButton imageButton(int width, int height, UiInsets margins, String normal, String pressed) {
        return new UiButton(size(width), size(height), margins, normal, pressed, pressed, NO_INSETS, NO_INSETS,
                TextStyleId.BUTTON, size(0), size(0));
    }

    /**
     * A stretchable button sized by its text; the text moves down by 1 while pressed.
     */
    private static UiButton textButton() {
        final SizeValue wrap = size(ViewGroup.LayoutParams.WRAP_CONTENT);
        return new UiButton(wrap, wrap, NO_INSETS, "button_normal.png", "button_pressed.png", "button_pressed.png",
                BUTTON_IMAGE_INSETS, BUTTON_IMAGE_INSETS, TextStyleId.BUTTON, size(0), size(1));
    }

    private static TextStyle style(float size, int color) {
        return new TextStyle(null, size, color(color));
    }

    private static SizeValue size(float rawValue) {
        return new SizeValue(rawValue);
    }

    private static ColorValue color(int argb) {
        return new ColorValue(argb);
    }
}
