/*
 * Receives a tapped post button's action string together with its post.
 */
package im.getsocial.sdk.ui.activities;

import im.getsocial.sdk.activities.ActivityPost;

public interface ActionButtonListener {
    void onButtonClicked(String action, ActivityPost post);
}
