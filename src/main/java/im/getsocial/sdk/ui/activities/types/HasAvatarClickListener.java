package im.getsocial.sdk.ui.activities.types;

import im.getsocial.sdk.ui.AvatarClickListener;

public interface HasAvatarClickListener {
    void setAvatarClickListener(AvatarClickListener listener);

    AvatarClickListener getAvatarClickListener();
}
