package im.getsocial.sdk.ui.configuration.model;

/**
 * Keys of the model's text styles.
 */
public enum TextStyleId {
    TITLE,
    CONTENT,
    ENTITY_NAME,
    TIMESTAMP,
    LINK,
    BUTTON,
    INPUT,
    PLACEHOLDER_TITLE,
    PLACEHOLDER_DESCRIPTION
}
