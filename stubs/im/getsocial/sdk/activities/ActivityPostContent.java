/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.activities;

/**
 * What a user sends as a new post or comment.
 */
public class ActivityPostContent {
    private String _text;
    private String _imageUrl;
    private String _buttonTitle;
    private String _buttonAction;

    ActivityPostContent() {
    }

    public static Builder createBuilderWithText(final String text) {
        final Builder builder = new Builder();
        builder._content._text = text;
        return builder;
    }

    public String getText() {
        return _text;
    }

    public String getImageUrl() {
        return _imageUrl;
    }

    public String getButtonTitle() {
        return _buttonTitle;
    }

    public String getButtonAction() {
        return _buttonAction;
    }

    /**
     * Fills one content; use one builder per content.
     */
    public static class Builder {
        private final ActivityPostContent _content = new ActivityPostContent();

        Builder() {
        }

        public Builder withImageUrl(final String imageUrl) {
            _content._imageUrl = imageUrl;
            return this;
        }

        public Builder withButton(final String title, final String action) {
            _content._buttonTitle = title;
            _content._buttonAction = action;
            return this;
        }

        public ActivityPostContent build() {
            return _content;
        }
    }
}
