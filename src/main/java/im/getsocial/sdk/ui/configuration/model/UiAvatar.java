package im.getsocial.sdk.ui.configuration.model;

public final class UiAvatar {
    private final String _defaultImage;
    private final SizeValue _radius;
    private final SizeValue _borderSize;
    private final ColorValue _borderColor;

    /**
     * @param defaultImage asset image shown while a user's avatar loads, or when there is none
     */
    public UiAvatar(String defaultImage, SizeValue radius, SizeValue borderSize, ColorValue borderColor) {
        _defaultImage = defaultImage;
        _radius = radius;
        _borderSize = borderSize;
        _borderColor = borderColor;
    }

    public String getDefaultImage() {
        return _defaultImage;
    }

    public SizeValue getRadius() {
        return _radius;
    }

    public SizeValue getBorderSize() {
        return _borderSize;
    }

    public ColorValue getBorderColor() {
        return _borderColor;
    }
}
