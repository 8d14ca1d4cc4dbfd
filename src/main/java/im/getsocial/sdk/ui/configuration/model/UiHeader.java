package im.getsocial.sdk.ui.configuration.model;

public final class UiHeader {
    private final SizeValue _height;
    private final ColorValue _bgColor;

    public UiHeader(SizeValue height, ColorValue bgColor) {
        _height = height;
        _bgColor = bgColor;
    }

    public SizeValue getHeight() {
        return _height;
    }

    public ColorValue getBgColor() {
        return _bgColor;
    }
}
