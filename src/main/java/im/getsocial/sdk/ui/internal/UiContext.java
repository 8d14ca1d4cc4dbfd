package im.getsocial.sdk.ui.internal;

import android.app.Activity;

import im.getsocial.sdk.GetSocialAccessHelper;

/**
 * Gives the views the host's Activity that is resumed now, as the core tracks it since its
 * initialisation, so no call has to pass it along.
 */
public class UiContext {

    public Activity getActivity() {
        return GetSocialAccessHelper.getCurrentActivity();
    }
}
