package im.getsocial.sdk.ui.temp;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.views.UiStyle;

/**
 * The footer an OverscrollingListView shows while it is pulled past its end. Its height follows the
 * pull; pulled far enough it shows the release text, and releasing there runs onRelease and shows
 * a loading state until the list finishes it.
 */
public class OverscrollView extends FrameLayout {

    private static final int RELEASE_DISTANCE = 60;

    private final String _pullText;
    private final String _releaseText;
    private final Runnable _onRelease;
    private final int _releaseDistance;
    private final TextView _text;
    private final ProgressBar _progress;

    private int _height;
    private boolean _loading;

    public OverscrollView(Context context, String pullText, String releaseText, Runnable onRelease) {
        super(context);
        _pullText = pullText;
        _releaseText = releaseText;
        _onRelease = onRelease;
        _releaseDistance = UiConfig.getInstance().scaleHardcodedValue(RELEASE_DISTANCE);

        _text = new TextView(context);
        _text.setGravity(Gravity.CENTER);
        _text.setText(pullText);
        UiStyle.styleWith(context).setContentTextStyle(_text);
        addView(_text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        _progress = new ProgressBar(context);
        _progress.setVisibility(GONE);
        addView(_progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A list measures its rows without a height limit, so the height is forced here. It is at
        // least a pixel: the list leaves out a row of no height lying on its bottom edge, and the
        // footer must be there once the list is scrolled to its end.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(_height, 1), MeasureSpec.EXACTLY));
    }

    /**
     * Shows the footer pulled by distance pixels; 0 hides it.
     */
    void pull(int distance) {
        _text.setText(distance >= _releaseDistance ? _releaseText : _pullText);
        setFooterHeight(distance);
    }

    /**
     * Ends a pull: loads when pulled far enough, hides the footer otherwise.
     */
    void release() {
        if (_height >= _releaseDistance) {
            _loading = true;
            _text.setVisibility(GONE);
            _progress.setVisibility(VISIBLE);
            setFooterHeight(_releaseDistance);
            _onRelease.run();
        } else {
            pull(0);
        }
    }

    void finishLoading() {
        _loading = false;
        _progress.setVisibility(GONE);
        _text.setVisibility(VISIBLE);
        pull(0);
    }

    boolean isLoading() {
        return _loading;
    }

    private void setFooterHeight(int height) {
        _height = height;
        requestLayout();
    }
}
