package im.getsocial.sdk.ui.configuration.model;

/**
 * An area that only has a background colour.
 */
public final class UiBackground {
    private final ColorValue _bgColor;

    public UiBackground(ColorValue bgColor) {
        _bgColor = bgColor;
    }

    public ColorValue getBgColor() {
        return _bgColor;
    }
}
