package im.getsocial.sdk.ui.configuration.model;

import javax.annotation.Nullable;

/**
 * Font, size and colour of a text, with an optional outline (stroke). Sizes are in base design
 * units.
 */
public final class TextStyle {
    @Nullable
    private final String _fontFileName;
    private final float _rawSize;
    private final ColorValue _color;
    private final float _strokeSize;
    private final ColorValue _strokeColor;
    private final float _strokeXOffset;
    private final float _strokeYOffset;

    /**
     * A style without outline.
     *
     * @param fontFileName a font file in the assets, or null for the default typeface
     */
    public TextStyle(@Nullable String fontFileName, float rawSize, ColorValue color) {
        this(fontFileName, rawSize, color, 0, color, 0, 0);
    }

    public TextStyle(@Nullable String fontFileName, float rawSize, ColorValue color, float strokeSize,
                     ColorValue strokeColor, float strokeXOffset, float strokeYOffset) {
        _fontFileName = fontFileName;
        _rawSize = rawSize;
        _color = color;
        _strokeSize = strokeSize;
        _strokeColor = strokeColor;
        _strokeXOffset = strokeXOffset;
        _strokeYOffset = strokeYOffset;
    }

    @Nullable
    public String getFontFileName() {
        return _fontFileName;
    }

    public float getRawSize() {
        return _rawSize;
    }

    public ColorValue getColor() {
        return _color;
    }

    public float getStrokeSize() {
        return _strokeSize;
    }

    public ColorValue getStrokeColor() {
        return _strokeColor;
    }

    public float getStrokeXOffset() {
        return _strokeXOffset;
    }

    public float getStrokeYOffset() {
        return _strokeYOffset;
    }
}
