package im.getsocial.sdk.ui.temp;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.configuration.model.UiButton;
import im.getsocial.sdk.ui.configuration.model.UiInsets;

public final class ViewHelper {

    private ViewHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void viewSetBackground(View view, Drawable drawable) {
        // setBackground exists only from API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * In pixels. The view's parent must give it margin layout params.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(layoutParams);
    }

    /**
     * The button's margins, scaled from the base design.
     */
    public static void setMargins(View view, UiButton button) {
        final UiConfig uiConfig = UiConfig.getInstance();
        final UiInsets margins = button.getMargins();
        setMargins(view, uiConfig.scaleHardcodedValue(margins.getLeft()), uiConfig.scaleHardcodedValue(margins.getTop()),
                uiConfig.scaleHardcodedValue(margins.getRight()), uiConfig.scaleHardcodedValue(margins.getBottom()));
    }

    /**
     * In pixels, or layout constants such as MATCH_PARENT. The view must have layout params.
     */
    public static void setViewDimensions(View view, int width, int height) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
