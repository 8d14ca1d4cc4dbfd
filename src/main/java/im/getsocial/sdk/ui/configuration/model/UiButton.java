package im.getsocial.sdk.ui.configuration.model;

/**
 * A button drawn from asset images: normal, pressed and selected, with the fixed edges of the
 * stretchable ones.
 */
public final class UiButton {
    private final SizeValue _width;
    private final SizeValue _height;
    private final UiInsets _margins;
    private final String _bgImageNormal;
    private final String _bgImagePressed;
    private final String _bgImageSelected;
    private final UiInsets _bgImageInsetsNormal;
    private final UiInsets _bgImageInsetsPressed;
    private final TextStyleId _textStyleId;
    private final SizeValue _textYOffsetNormal;
    private final SizeValue _textYOffsetPressed;

    public UiButton(SizeValue width, SizeValue height, UiInsets margins, String bgImageNormal, String bgImagePressed,
                    String bgImageSelected, UiInsets bgImageInsetsNormal, UiInsets bgImageInsetsPressed,
                    TextStyleId textStyleId, SizeValue textYOffsetNormal, SizeValue textYOffsetPressed) {
        _width = width;
        _height = height;
        _margins = margins;
        _bgImageNormal = bgImageNormal;
        _bgImagePressed = bgImagePressed;
        _bgImageSelected = bgImageSelected;
        _bgImageInsetsNormal = bgImageInsetsNormal;
        _bgImageInsetsPressed = bgImageInsetsPressed;
        _textStyleId = textStyleId;
        _textYOffsetNormal = textYOffsetNormal;
        _textYOffsetPressed = textYOffsetPressed;
    }

    public SizeValue getWidth() {
        return _width;
    }

    public SizeValue getHeight() {
        return _height;
    }

    /**
     * In base design units.
     */
    public UiInsets getMargins() {
        return _margins;
    }

    public String getBgImageNormal() {
        return _bgImageNormal;
    }

    public String getBgImagePressed() {
        return _bgImagePressed;
    }

    public String getBgImageSelected() {
        return _bgImageSelected;
    }

    public UiInsets getBgImageInsetsNormal() {
        return _bgImageInsetsNormal;
    }

    public UiInsets getBgImageInsetsPressed() {
        return _bgImageInsetsPressed;
    }

    public TextStyleId getTextStyleId() {
        return _textStyleId;
    }

    public SizeValue getTextYOffsetNormal() {
        return _textYOffsetNormal;
    }

    public SizeValue getTextYOffsetPressed() {
        return _textYOffsetPressed;
    }
}
