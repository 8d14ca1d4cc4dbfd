package im.getsocial.sdk.ui.configuration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import im.getsocial.sdk.ui.configuration.model.BaseDesign;
import im.getsocial.sdk.ui.configuration.model.SizeValue;
import im.getsocial.sdk.ui.configuration.model.TextStyle;
import im.getsocial.sdk.ui.configuration.model.TextStyleId;
import im.getsocial.sdk.ui.configuration.model.UiModel;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

/**
 * The UI's look (the model, see {@link UiDefaults}) and the scaling of its base design values to
 * the screen. One scale applies to both axes: the largest that fits the base design on the
 * screen, e.g. 320x480 on a 1080x1920 screen gives 3.375.
 */
public final class UiConfig {

    private static final UiConfig INSTANCE = new UiConfig(UiDefaults.create());

    private final UiModel _model;

    private UiConfig(UiModel model) {
        _model = model;
    }

    public static UiConfig getInstance() {
        return INSTANCE;
    }

    public UiModel getModel() {
        return _model;
    }

    /**
     * The scale is read from the display on every call, so it follows rotation.
     */
    private float getScale() {
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        final BaseDesign baseDesign = _model.getBaseDesign();
        return Math.min(metrics.widthPixels / baseDesign.getWidth().getRawValue(),
                metrics.heightPixels / baseDesign.getHeight().getRawValue());
    }

    /**
     * A base design value in pixels, rounded.
     */
    public int scaleRawValue(float rawValue) {
        return Math.round(rawValue * getScale());
    }

    /**
     * For sizes written in the views' code; they are base design units too.
     */
    public int scaleHardcodedValue(int value) {
        return scaleRawValue(value);
    }

    /**
     * Like {@link #scaleRawValue(float)}, but a negative value, a layout constant such as
     * MATCH_PARENT or WRAP_CONTENT, is returned as it is.
     */
    public int scaleValueWithFallback(SizeValue value) {
        final float rawValue = value.getRawValue();
        return rawValue < 0 ? (int) rawValue : scaleRawValue(rawValue);
    }

    /**
     * A text size for {@code TextView.setTextSize(float)}, which takes scaled pixels (sp): the
     * text ends up scaleRawValue(rawSize) pixels high whatever the user's font scale.
     */
    @SuppressWarnings("deprecation")
    public float scaleTextSize(float rawSize) {
        return rawSize * getScale() / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public float getScaledTextSizeInPixels(TextStyle textStyle) {
        return textStyle.getRawSize() * getScale();
    }

    public float getScaledStrokeSize(TextStyle textStyle) {
        return textStyle.getStrokeSize() * getScale();
    }

    public float getScaledStrokeXOffset(TextStyle textStyle) {
        return textStyle.getStrokeXOffset() * getScale();
    }

    public float getScaledStrokeYOffset(TextStyle textStyle) {
        return textStyle.getStrokeYOffset() * getScale();
    }

    public TextStyle getTextStyle(TextStyleId id) {
        return _model.getTextStyles().get(id);
    }

    /**
     * Decodes an image from the assets.
     *
     * @return the image, or fallback when fileName is null or the file can't be read or decoded
     */
    public Bitmap getBitmap(Context context, @Nullable String fileName, Bitmap fallback) {
        if (fileName == null) {
            return fallback;
        }
        try (InputStream input = context.getAssets().open(fileName)) {
            final Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap == null ? fallback : bitmap;
        } catch (IOException e) {
            return fallback;
        }
    }

    /**
     * An asset image as a drawable; it draws nothing when the image can't be read.
     */
    public BitmapDrawable getBitmapDrawable(Context context, String fileName) {
        return new BitmapDrawable(context.getResources(), getBitmap(context, fileName, null));
    }

    public boolean isSuggestionsEnabled() {
        return true;
    }
}
