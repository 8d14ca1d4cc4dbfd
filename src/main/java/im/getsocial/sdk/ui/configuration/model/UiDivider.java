package im.getsocial.sdk.ui.configuration.model;

public final class UiDivider {
    private final ColorValue _bgColor;
    private final SizeValue _height;

    public UiDivider(ColorValue bgColor, SizeValue height) {
        _bgColor = bgColor;
        _height = height;
    }

    public ColorValue getBgColor() {
        return _bgColor;
    }

    public SizeValue getHeight() {
        return _height;
    }
}
