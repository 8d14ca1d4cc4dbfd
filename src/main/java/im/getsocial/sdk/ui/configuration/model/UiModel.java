package im.getsocial.sdk.ui.configuration.model;

import java.util.Map;

/**
 * The root of the UI configuration.
 */
public final class UiModel {
    private final BaseDesign _baseDesign;
    private final Map<TextStyleId, TextStyle> _textStyles;
    private final UiElements _uiElements;

    public UiModel(BaseDesign baseDesign, Map<TextStyleId, TextStyle> textStyles, UiElements uiElements) {
        _baseDesign = baseDesign;
        _textStyles = textStyles;
        _uiElements = uiElements;
    }

    public BaseDesign getBaseDesign() {
        return _baseDesign;
    }

    public Map<TextStyleId, TextStyle> getTextStyles() {
        return _textStyles;
    }

    public UiElements getUiElements() {
        return _uiElements;
    }
}
