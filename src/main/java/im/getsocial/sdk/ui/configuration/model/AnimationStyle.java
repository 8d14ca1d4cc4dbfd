package im.getsocial.sdk.ui.configuration.model;

/**
 * How the window appears and disappears. All but NONE also fade the dimmed background.
 */
public enum AnimationStyle {
    NONE,
    FADE,
    SCALE,
    SLIDE_UP
}
