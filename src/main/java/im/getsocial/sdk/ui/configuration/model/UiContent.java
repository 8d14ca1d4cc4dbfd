package im.getsocial.sdk.ui.configuration.model;

/**
 * The content area under the header: its margins and the style of the main text.
 */
public final class UiContent {
    private final SizeValue _marginLeft;
    private final SizeValue _marginTop;
    private final SizeValue _marginRight;
    private final SizeValue _marginBottom;
    private final TextStyleId _textStyleId;

    public UiContent(SizeValue marginLeft, SizeValue marginTop, SizeValue marginRight, SizeValue marginBottom,
                     TextStyleId textStyleId) {
        _marginLeft = marginLeft;
        _marginTop = marginTop;
        _marginRight = marginRight;
        _marginBottom = marginBottom;
        _textStyleId = textStyleId;
    }

    public SizeValue getMarginLeft() {
        return _marginLeft;
    }

    public SizeValue getMarginTop() {
        return _marginTop;
    }

    public SizeValue getMarginRight() {
        return _marginRight;
    }

    public SizeValue getMarginBottom() {
        return _marginBottom;
    }

    public TextStyleId getTextStyleId() {
        return _textStyleId;
    }
}
