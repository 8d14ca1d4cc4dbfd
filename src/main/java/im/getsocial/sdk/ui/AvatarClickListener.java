/*
 * Callback that receives the user whose avatar was tapped.
 */
package im.getsocial.sdk.ui;

import im.getsocial.sdk.usermanagement.PublicUser;

public interface AvatarClickListener {
    void onAvatarClicked(PublicUser user);
}
