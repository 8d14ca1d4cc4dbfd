package im.getsocial.sdk.ui.configuration.model;

public final class ColorValue {
    private final int _color;

    /**
     * @param color ARGB, e.g. 0xFF2C3E50
     */
    public ColorValue(int color) {
        _color = color;
    }

    public int getColor() {
        return _color;
    }
}
