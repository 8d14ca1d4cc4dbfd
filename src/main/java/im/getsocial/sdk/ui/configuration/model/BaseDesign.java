package im.getsocial.sdk.ui.configuration.model;

/**
 * The screen size the model's values are given for; UiConfig scales them to the real screen.
 */
public final class BaseDesign {
    private final SizeValue _width;
    private final SizeValue _height;

    public BaseDesign(SizeValue width, SizeValue height) {
        _width = width;
        _height = height;
    }

    public SizeValue getWidth() {
        return _width;
    }

    public SizeValue getHeight() {
        return _height;
    }
}
