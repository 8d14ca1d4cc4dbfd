package im.getsocial.sdk.ui.configuration.model;

/**
 * A size in units of the base design; UiConfig scales it to pixels. Negative values are the
 * layout constants (MATCH_PARENT, WRAP_CONTENT) and are not scaled.
 */
public final class SizeValue {
    private final float _rawValue;

    public SizeValue(float rawValue) {
        _rawValue = rawValue;
    }

    public float getRawValue() {
        return _rawValue;
    }
}
