package im.getsocial.sdk.ui.configuration.model;

public final class UiActivityImage {
    private final String _defaultImage;
    private final SizeValue _radius;

    /**
     * @param defaultImage asset image shown while a post's image loads
     */
    public UiActivityImage(String defaultImage, SizeValue radius) {
        _defaultImage = defaultImage;
        _radius = radius;
    }

    public String getDefaultImage() {
        return _defaultImage;
    }

    public SizeValue getRadius() {
        return _radius;
    }
}
