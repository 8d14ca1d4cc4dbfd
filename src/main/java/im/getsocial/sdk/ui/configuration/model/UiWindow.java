package im.getsocial.sdk.ui.configuration.model;

import javax.annotation.Nullable;

/**
 * The window frame over the host's Activity, and the tint that dims the Activity around it.
 */
public final class UiWindow {
    private final SizeValue _width;
    private final SizeValue _height;
    private final ColorValue _bgColor;
    @Nullable
    private final String _bgImage;
    private final ColorValue _tintColor;
    private final AnimationStyle _animationStyle;

    /**
     * @param bgImage an asset image drawn instead of bgColor, or null
     */
    public UiWindow(SizeValue width, SizeValue height, ColorValue bgColor, @Nullable String bgImage,
                    ColorValue tintColor, AnimationStyle animationStyle) {
        _width = width;
        _height = height;
        _bgColor = bgColor;
        _bgImage = bgImage;
        _tintColor = tintColor;
        _animationStyle = animationStyle;
    }

    public SizeValue getWidth() {
        return _width;
    }

    public SizeValue getHeight() {
        return _height;
    }

    public ColorValue getBgColor() {
        return _bgColor;
    }

    @Nullable
    public String getBgImage() {
        return _bgImage;
    }

    public ColorValue getTintColor() {
        return _tintColor;
    }

    public AnimationStyle getAnimationStyle() {
        return _animationStyle;
    }
}
