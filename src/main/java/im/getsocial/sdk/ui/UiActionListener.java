package im.getsocial.sdk.ui;

/**
 * Decides whether a user action goes ahead: call pending.proceed() to let it run.
 */
public interface UiActionListener {
    void onUiAction(UiAction action, UiAction.Pending pending);
}
