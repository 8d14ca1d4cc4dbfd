/*
 * Stand-in for the core SDK, which can't be had here. Hands image loading on to Picasso.
 */
package im.getsocial.sdk.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Loads images into views. One Picasso serves the application; a new one is built when the
 * application context changes.
 */
public final class ImageLoader {
    private static Picasso _picasso;
    private static Context _picassoContext;

    public static RequestBuilder load(final String url) {
        return new RequestBuilder(url);
    }

    /**
     * Cancels the view's pending request, so it can't replace what the view shows now.
     */
    public static void cancel(final ImageView view) {
        picasso(view.getContext()).cancelRequest(view);
    }

    private static synchronized Picasso picasso(final Context context) {
        final Context applicationContext = context.getApplicationContext();
        if (_picassoContext != applicationContext) {
            _picasso = new Picasso.Builder(applicationContext).build();
            _picassoContext = applicationContext;
        }
        return _picasso;
    }

    public static class RequestBuilder {
        private final String _url;
        private int _width;
        private int _height;
        private Transformation _transformation;

        RequestBuilder(final String url) {
            _url = url;
        }

        public RequestBuilder resize(final int width, final int height) {
            _width = width;
            _height = height;
            return this;
        }

        public RequestBuilder transform(final Transformation transformation) {
            _transformation = transformation;
            return this;
        }

        /**
         * Starts the load; the placeholder (if not null) shows until the image arrives or fails.
         */
        public void into(final ImageView view, final Drawable placeholder) {
            final RequestCreator request = picasso(view.getContext()).load(_url);
            if (_width > 0 || _height > 0) {
                request.resize(_width, _height);
            }
            if (_transformation != null) {
                request.transform(_transformation);
            }
            if (placeholder != null) {
                request.placeholder(placeholder);
            }
            request.into(view);
        }
    }
}
