package im.getsocial.sdk.ui.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides screens sideways inside the window: a new screen comes in from the right, going back
 * slides the top screen out to the right over the one it returns to.
 */
public final class ContentAnimator {

    private static final int DURATION = 300;

    private ContentAnimator() {
    }

    /**
     * The new view slides in from the right while the old one moves out to the left.
     */
    public static void animateIn(View oldView, View newView, Animator.AnimatorListener listener) {
        // The new view was just added and is not laid out yet; the old one has the content's width.
        final float width = oldView.getWidth();
        slide(newView, width, oldView, -width, listener);
    }

    /**
     * The old view slides out to the right while the new one comes back from the left.
     */
    public static void animateOut(View newView, View oldView, Animator.AnimatorListener listener) {
        final float width = oldView.getWidth();
        slide(newView, -width, oldView, width, listener);
    }

    /**
     * Moves the incoming view from incomingStartX to 0 and the outgoing one from 0 to outgoingEndX.
     */
    private static void slide(View incoming, float incomingStartX, View outgoing, float outgoingEndX,
                              Animator.AnimatorListener listener) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(incoming, View.TRANSLATION_X, incomingStartX, 0),
                ObjectAnimator.ofFloat(outgoing, View.TRANSLATION_X, 0, outgoingEndX));
        animatorSet.setDuration(DURATION);
        animatorSet.addListener(listener);
        animatorSet.start();
    }
}
