package im.getsocial.sdk.ui;

/**
 * Hears when the window that shows a view opens and when it closes.
 */
public interface ViewStateListener {
    void onOpen();

    void onClose();
}
