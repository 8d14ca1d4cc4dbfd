package im.getsocial.sdk.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinning progress indicator in the middle of the window frame. Touches pass through it, so
 * the window can be closed while loading.
 */
public final class LoadingIndicator extends ProgressBar {

    private LoadingIndicator(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /**
     * Shows the indicator over the frame; does nothing when it is already shown.
     *
     * @param windowFrame the window frame (a FrameLayout)
     */
    public static void showInView(View windowFrame) {
        final ViewGroup frame = (ViewGroup) windowFrame;
        if (find(frame) == null) {
            frame.addView(new LoadingIndicator(frame.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Removes the indicator. A content view may hide loading after its window has closed; the
     * frame is null then and there is nothing to hide.
     */
    public static void hideInView(View windowFrame) {
        if (windowFrame == null) {
            return;
        }
        final ViewGroup frame = (ViewGroup) windowFrame;
        final View indicator = find(frame);
        if (indicator != null) {
            frame.removeView(indicator);
        }
    }

    private static View find(ViewGroup frame) {
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof LoadingIndicator) {
                return frame.getChildAt(i);
            }
        }
        return null;
    }
}
