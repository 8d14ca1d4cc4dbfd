package im.getsocial.sdk.ui;

/**
 * User actions that a host can let through, delay or stop with a {@link UiActionListener}.
 */
public enum UiAction {
    POST_ACTIVITY,
    POST_COMMENT,
    LIKE_ACTIVITY,
    LIKE_COMMENT;

    /**
     * The action waiting for the host's decision; it runs only once proceed() is called.
     */
    public interface Pending {
        void proceed();
    }
}
