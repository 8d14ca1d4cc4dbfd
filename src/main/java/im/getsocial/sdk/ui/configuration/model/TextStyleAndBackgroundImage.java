package im.getsocial.sdk.ui.configuration.model;

import javax.annotation.Nullable;

public final class TextStyleAndBackgroundImage {
    private final TextStyleId _textStyleId;
    @Nullable
    private final String _bgImageFileName;

    public TextStyleAndBackgroundImage(TextStyleId textStyleId, @Nullable String bgImageFileName) {
        _textStyleId = textStyleId;
        _bgImageFileName = bgImageFileName;
    }

    public TextStyleId getTextStyleId() {
        return _textStyleId;
    }

    @Nullable
    public String getBgImageFileName() {
        return _bgImageFileName;
    }
}
