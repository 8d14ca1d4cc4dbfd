package im.getsocial.sdk.ui.activities.types;

import im.getsocial.sdk.ui.activities.ActionButtonListener;

public interface HasActionButton {
    void setActionButtonListener(ActionButtonListener listener);

    ActionButtonListener getActionButtonListener();
}
