package im.getsocial.sdk.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import im.getsocial.sdk.ui.configuration.model.AnimationStyle;

/**
 * Opens and closes the window: the dimmed background fades while the window frame moves as the
 * animation style says. Runs on a ValueAnimator (view Animations advance only while the view is
 * drawn) and reports the end to the caller's Animation.AnimationListener itself.
 */
public class WindowAnimator {

    private static final float SCALE_START = 0.8f;

    private final int _windowWidth;
    private final int _windowHeight;
    private AnimationStyle _animationStyle = AnimationStyle.NONE;
    private int _duration;

    /**
     * @param windowWidth  the frame's width in pixels
     * @param windowHeight the frame's height in pixels
     */
    public WindowAnimator(int windowWidth, int windowHeight) {
        _windowWidth = windowWidth;
        _windowHeight = windowHeight;
    }

    public void setAnimation(AnimationStyle animationStyle, int duration) {
        _animationStyle = animationStyle;
        _duration = duration;
    }

    public void animateIn(View windowLayout, View windowFrame) {
        animate(windowLayout, windowFrame, 0, 1).start();
    }

    /**
     * The listener hears onAnimationStart and onAnimationEnd, with a null Animation, also when the
     * animation is cancelled.
     */
    public void animateOut(View windowLayout, View windowFrame, final Animation.AnimationListener listener) {
        final ValueAnimator animator = animate(windowLayout, windowFrame, 1, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(null);
            }
        });
        animator.start();
    }

    /**
     * An animator of the window's visibility from one value to the other: 0 hidden, 1 shown.
     */
    private ValueAnimator animate(final View windowLayout, final View windowFrame, float from, float to) {
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(_animationStyle == AnimationStyle.NONE ? 0 : _duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply(windowLayout, windowFrame, (Float) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    private void apply(View windowLayout, View windowFrame, float shown) {
        if (_animationStyle == AnimationStyle.NONE) {
            return;
        }
        windowLayout.setAlpha(shown);
        if (_animationStyle == AnimationStyle.SCALE) {
            final float scale = SCALE_START + (1 - SCALE_START) * shown;
            windowFrame.setPivotX(_windowWidth / 2f);
            windowFrame.setPivotY(_windowHeight / 2f);
            windowFrame.setScaleX(scale);
            windowFrame.setScaleY(scale);
        } else if (_animationStyle == AnimationStyle.SLIDE_UP) {
            windowFrame.setTranslationY((1 - shown) * _windowHeight);
        }
    }
}
