/*
 * Keeps at most one placeholder in a content container. showInView first calls hideInView, which
 * removes every placeholder child, then adds a new one that fills the container. The private
 * constructor builds the image, title and description from UiConfig and UiStyle, so showInView is
 * the only way to create one.
 */
package im.getsocial.sdk.ui.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.configuration.model.TextStyleId;
import im.getsocial.sdk.ui.views.UiStyle;

/**
 * An image, a title and a description in place of a screen's content, e.g. when its post is not
 * found. It covers the content on the window's background and takes the touches meant for it.
 */
public final class PlaceholderView extends LinearLayout {

    private static final int IMAGE_SIZE = 64;
    private static final int PADDING = 16;

    private PlaceholderView(Context context, String title, String description, String imageFileName) {
        super(context);
        final UiConfig uiConfig = UiConfig.getInstance();
        final UiStyle uiStyle = UiStyle.styleWith(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setBackgroundColor(uiConfig.getModel().getUiElements().getWindow().getBgColor().getColor());
        // The base value of 16 is scaled for the screen; the same padding also spaces the title
        // below.
        final int padding = uiConfig.scaleHardcodedValue(PADDING);
        setPadding(padding, padding, padding, padding);

        final ImageView imageView = new ImageView(context);
        final Bitmap image = uiConfig.getBitmap(context, imageFileName, null);
        imageView.setImageBitmap(image);
        // With no bitmap the image takes no space, so the title and description stay centred
        // without an empty square above them.
        imageView.setVisibility(image == null ? GONE : VISIBLE);
        final int imageSize = uiConfig.scaleHardcodedValue(IMAGE_SIZE);
        addView(imageView, new LayoutParams(imageSize, imageSize));

        final TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        // The title gets the full padding above and half of it below; for example, a scaled
        // padding of 32 gives 32 above and 16 below.
        titleView.setPadding(0, padding, 0, padding / 2);
        uiStyle.setTextViewStyle(titleView, TextStyleId.PLACEHOLDER_TITLE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        descriptionView.setGravity(Gravity.CENTER);
        uiStyle.setTextViewStyle(descriptionView, TextStyleId.PLACEHOLDER_DESCRIPTION);
        addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts the placeholder over the content, in place of one shown before.
     *
     * @param contentView a screen's content container (a FrameLayout)
     */
    public static void showInView(View contentView, String title, String description, String imageFileName) {
        // Removing first means repeated calls replace the placeholder rather than stacking copies.
        // The new view is added last, so it is drawn over the content.
        hideInView(contentView);
        ((ViewGroup) contentView).addView(new PlaceholderView(contentView.getContext(), title, description, imageFileName),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hideInView(View contentView) {
        // The cast fails unless the view is a ViewGroup, so callers must pass the content
        // container.
        final ViewGroup container = (ViewGroup) contentView;
        // Walking from the end keeps the indexes still to be visited valid after removeViewAt
        // shifts the later children.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof PlaceholderView) {
                container.removeViewAt(i);
            }
        }
    }
}
