package im.getsocial.sdk.ui.temp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.configuration.model.TextStyle;
import im.getsocial.sdk.ui.configuration.model.UiInsets;
import im.getsocial.sdk.ui.views.UiStyle;

/**
 * A button drawn from asset images, one for the normal state and one for pressed (and selected).
 */
public class AssetButton extends Button {

    private int _textYOffsetNormal;
    private int _textYOffsetPressed;

    public AssetButton(Context context) {
        super(context);
        setAllCaps(false);
    }

    public AssetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAllCaps(false);
    }

    /**
     * The images are stretched to the button's size.
     */
    public void setBitmaps(String normal, String pressedOrSelected) {
        final Bitmap pressedBitmap = loadBitmap(pressedOrSelected);
        setStateImages(new BitmapDrawable(getResources(), loadBitmap(normal)),
                new BitmapDrawable(getResources(), pressedBitmap), new BitmapDrawable(getResources(), pressedBitmap));
    }

    /**
     * Stretchable images: the insets are the edges, in image pixels, that keep their size while
     * the middle stretches, as in a nine-patch.
     */
    public void set9Bitmaps(String normal, UiInsets normalInsets, String pressed, UiInsets pressedInsets) {
        final Bitmap pressedBitmap = loadBitmap(pressed);
        setStateImages(new NineSliceDrawable(loadBitmap(normal), normalInsets),
                new NineSliceDrawable(pressedBitmap, pressedInsets), new NineSliceDrawable(pressedBitmap, pressedInsets));
    }

    public void setTextStyle(TextStyle textStyle) {
        UiStyle.styleWith(getContext()).setTextViewStyle(this, textStyle);
    }

    /**
     * Moves the text down by these pixels, in the normal and in the pressed state.
     */
    public void setTextYOffsets(int normal, int pressed) {
        _textYOffsetNormal = normal;
        _textYOffsetPressed = pressed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn before onDraw, so only the text moves.
        canvas.save();
        canvas.translate(0, isPressed() ? _textYOffsetPressed : _textYOffsetNormal);
        super.onDraw(canvas);
        canvas.restore();
    }

    private Bitmap loadBitmap(String fileName) {
        return UiConfig.getInstance().getBitmap(getContext(), fileName, null);
    }

    /**
     * The pressed and the selected state each get their own drawable, as a drawable belongs to one
     * state of the list.
     */
    private void setStateImages(Drawable normal, Drawable pressed, Drawable selected) {
        final StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{}, normal);
        ViewHelper.viewSetBackground(this, states);
    }

    /**
     * Draws a bitmap in nine parts: the corners as they are, the edges stretched along them and
     * the middle stretched both ways. Draws nothing without a bitmap.
     */
    private static class NineSliceDrawable extends Drawable {
        private final Bitmap _bitmap;
        private final UiInsets _insets;
        private final Paint _paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Rect _source = new Rect();
        private final Rect _target = new Rect();

        NineSliceDrawable(Bitmap bitmap, UiInsets insets) {
            _bitmap = bitmap;
            _insets = insets;
        }

        @Override
        public void draw(Canvas canvas) {
            if (_bitmap == null) {
                return;
            }
            final Rect bounds = getBounds();
            final int[] sourceX = {0, _insets.getLeft(), _bitmap.getWidth() - _insets.getRight(), _bitmap.getWidth()};
            final int[] sourceY = {0, _insets.getTop(), _bitmap.getHeight() - _insets.getBottom(), _bitmap.getHeight()};
            final int[] targetX = {bounds.left, bounds.left + _insets.getLeft(), bounds.right - _insets.getRight(), bounds.right};
            final int[] targetY = {bounds.top, bounds.top + _insets.getTop(), bounds.bottom - _insets.getBottom(), bounds.bottom};
            for (int column = 0; column < 3; column++) {
                for (int row = 0; row < 3; row++) {
                    _source.set(sourceX[column], sourceY[row], sourceX[column + 1], sourceY[row + 1]);
                    _target.set(targetX[column], targetY[row], targetX[column + 1], targetY[row + 1]);
                    canvas.drawBitmap(_bitmap, _source, _target, _paint);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            _paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            _paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
