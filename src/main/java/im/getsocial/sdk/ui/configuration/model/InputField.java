package im.getsocial.sdk.ui.configuration.model;

/**
 * The text field where posts and comments are written. Border size and radius are raw base
 * design values.
 */
public final class InputField {
    private final TextStyleId _textStyleId;
    private final ColorValue _bgColor;
    private final ColorValue _hintColor;
    private final ColorValue _borderColor;
    private final float _borderSize;
    private final float _radius;

    public InputField(TextStyleId textStyleId, ColorValue bgColor, ColorValue hintColor, ColorValue borderColor,
                      float borderSize, float radius) {
        _textStyleId = textStyleId;
        _bgColor = bgColor;
        _hintColor = hintColor;
        _borderColor = borderColor;
        _borderSize = borderSize;
        _radius = radius;
    }

    public TextStyleId getTextStyleId() {
        return _textStyleId;
    }

    public ColorValue getBgColor() {
        return _bgColor;
    }

    public ColorValue getHintColor() {
        return _hintColor;
    }

    public ColorValue getBorderColor() {
        return _borderColor;
    }

    public float getBorderSize() {
        return _borderSize;
    }

    public float getRadius() {
        return _radius;
    }
}
