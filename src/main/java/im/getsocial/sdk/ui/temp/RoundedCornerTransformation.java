package im.getsocial.sdk.ui.temp;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of a loaded image and draws a border inside its edge.
 */
public class RoundedCornerTransformation implements Transformation {

    private final int _radius;
    private final int _borderSize;
    private final int _borderColor;

    public RoundedCornerTransformation(int radius, int borderSize, int borderColor) {
        _radius = radius;
        _borderSize = borderSize;
        _borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        final Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        final RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());

        final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, _radius, _radius, imagePaint);

        if (_borderSize > 0) {
            final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(_borderSize);
            borderPaint.setColor(_borderColor);
            // A stroke is centred on its path, so the path sits half a border inside the edge.
            final float inset = _borderSize / 2f;
            rect.inset(inset, inset);
            final float radius = Math.max(0, _radius - inset);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }

        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "rounded(radius=" + _radius + ",border=" + _borderSize + ",color=" + _borderColor + ")";
    }
}
