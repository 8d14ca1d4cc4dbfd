package im.getsocial.sdk.ui.temp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that can be pulled up past its end. The OverscrollView footer follows the finger and,
 * released far enough, starts loading; onBottomLoadingFinished ends that.
 */
public class OverscrollingListView extends ListView {

    private final OverscrollView _bottom;
    /**
     * Finger position where the pull is measured from; negative when there is none.
     */
    private float _pullStartY = -1;
    private boolean _pulling;

    public OverscrollingListView(Context context, AttributeSet attrs, OverscrollView bottom) {
        super(context, attrs);
        _bottom = bottom;
        addFooterView(bottom, null, false);
    }

    public void onBottomLoadingFinished() {
        _bottom.finishLoading();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (_bottom.isLoading()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (_pullStartY < 0) {
                    if (!isAtBottom()) {
                        break;
                    }
                    _pullStartY = event.getY();
                }
                // Half the finger's travel, so the footer lags behind like a stretched spring.
                final int distance = (int) ((_pullStartY - event.getY()) / 2);
                if (distance > 0) {
                    if (!_pulling) {
                        // The list drops its own drag while the footer follows the finger.
                        _pulling = true;
                        sendToList(event, MotionEvent.ACTION_CANCEL);
                    }
                    _bottom.pull(distance);
                    return true;
                }
                if (distance < 0) {
                    if (_pulling) {
                        // Moved back below the start: the list scrolls again from here.
                        _pulling = false;
                        _bottom.pull(0);
                        sendToList(event, MotionEvent.ACTION_DOWN);
                    }
                    _pullStartY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                _pullStartY = -1;
                if (_pulling) {
                    _pulling = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        _bottom.release();
                    } else {
                        _bottom.pull(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // The list keeps its first row in place, so a growing footer would reach below the
        // bottom; everything moves up to keep it in sight.
        final int count = getChildCount();
        if (count > 0 && getChildAt(count - 1) == _bottom) {
            final int overflow = _bottom.getBottom() - (getHeight() - getPaddingBottom());
            if (overflow > 0) {
                for (int i = 0; i < count; i++) {
                    getChildAt(i).offsetTopAndBottom(-overflow);
                }
            }
        }
    }

    /**
     * True when the end of the list, the footer, is in sight.
     */
    private boolean isAtBottom() {
        final int count = getChildCount();
        return count > 0 && getLastVisiblePosition() == getCount() - 1
                && getChildAt(count - 1).getBottom() <= getHeight() - getPaddingBottom();
    }

    private void sendToList(MotionEvent event, int action) {
        final MotionEvent copy = MotionEvent.obtain(event);
        copy.setAction(action);
        super.onTouchEvent(copy);
        copy.recycle();
    }
}
