/*
 * Shows a framed overlay window above an Activity inside a Dialog, fills its content area with
 * views from content objects, and tears it down again. replaceContentView is the entry point. With
 * no dialog showing, it builds a fresh frame through initWindowFrame, attaches the content, then
 * shows the dialog and animates it in. With a dialog showing, it swaps the content view using one
 * of three animation modes. destroyWindowOverlayFrame animates the frame out and dismisses the
 * dialog later through runOnUiThread; the _isDismissing flag, shared with the dismiss listener,
 * keeps that programmatic close from being reported to the presenter as onClose. Sizes, colors,
 * images and margins are read from the UiConfig singleton's model, and back and close actions go
 * to the presenter set through setPresenter.
 */
package im.getsocial.sdk.ui.window;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.configuration.model.UiButton;
import im.getsocial.sdk.ui.configuration.model.UiHeader;
import im.getsocial.sdk.ui.configuration.model.UiWindow;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.temp.AssetButton;
import im.getsocial.sdk.ui.temp.ViewHelper;
import im.getsocial.sdk.ui.util.ContentAnimator;
import im.getsocial.sdk.ui.util.WindowAnimator;
import im.getsocial.sdk.ui.views.LoadingIndicator;
import im.getsocial.sdk.ui.views.UiStyle;

public class WindowView extends WindowMvp.View {

    /**
     * Content object now on screen; set by setCurrentView and cleared to null as soon as
     * destruction begins.
     */
    WindowContentMvp.View _currentView;
    AssetButton _buttonBack;
    RelativeLayout _contentViewContainerLayout;
    /**
     * Dialog that hosts the frame; null when no window exists, and replaced each time
     * initWindowFrame runs.
     */
    private Dialog _screenOverlayFrame;
    private TextView _titleView;
    private WindowMvp.Presenter _presenter;
    /**
     * Inner framed view sized from the window config; the loading indicator and keyboard hiding
     * work against it, and it is nulled once a close finishes.
     */
    private View _layoutWindowFrame;
    /**
     * Root of the inflated layout, tinted across the whole dialog; it and the inner frame are both
     * handed to the window animator.
     */
    private View _windowLayout;
    /**
     * Raw view of the current content, kept so the next replacement can animate, hide or remove
     * it.
     */
    private View _currentContentView;
    /**
     * True from the start of destroyWindowOverlayFrame until the dialog's dismiss listener resets
     * it; it blocks a second destroy, sends replaceContentView down the new-window path, and
     * suppresses presenter.onClose.
     */
    private boolean _isDismissing;

    public WindowView(UiContext context) {
        super(context);
    }

    @Override
    public void replaceContentView(final WindowContentMvp.View viewToUse, final AnimationMode animationMode) {
        // A window whose close animation is running counts as gone, so new content gets a new one.
        if (isBeingShown() && !_isDismissing) {
            hideLoading();
            // Captured before setCurrentView overwrites _currentContentView, so the old view can
            // still be animated or removed.
            final View oldContentView = _currentContentView;
            setCurrentView(viewToUse);
            // INCOMING leaves the old view in the container and only sets it GONE after the
            // animation; OUTGOING removes it afterwards; NO_ANIMATION removes it at once; any
            // other mode leaves it in place untouched.
            if (animationMode == WindowMvp.View.AnimationMode.INCOMING) {
                animateIncomingView(oldContentView);
            } else if (animationMode == WindowMvp.View.AnimationMode.OUTGOING) {
                animateOutgoingView(oldContentView);
            } else if (animationMode == WindowMvp.View.AnimationMode.NO_ANIMATION) {
                _contentViewContainerLayout.removeView(oldContentView);
            }
        } else {
            // Builds a complete new frame; any earlier dialog is dismissed inside initWindowFrame
            // before the new one is created.
            initWindowFrame(getUIContext().getActivity());
            setCurrentView(viewToUse);
            showWindowOverlayFrame(getUIContext().getActivity());
        }
        // Runs on both paths; hideKeyboard returns early when there is no frame.
        hideKeyboard();
    }

    /**
     * A view already in the container, such as one hidden after an INCOMING swap, is not added
     * again but made VISIBLE. A view whose parent is some other ViewGroup is not added here
     * either.
     */
    private void setCurrentView(WindowContentMvp.View view) {
        _currentView = view;
        _currentView.setParentView(this);
        _currentContentView = view.getContentView();
        if (_currentContentView.getParent() == null) {
            _contentViewContainerLayout.addView(_currentContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        _currentContentView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        LoadingIndicator.showInView(_layoutWindowFrame);
    }

    public void hideLoading() {
        LoadingIndicator.hideInView(_layoutWindowFrame);
    }

    private void hideKeyboard() {
        if (_layoutWindowFrame == null) {
            return;
        }
        // Hides the keyboard for the frame's window token, passing 0 for no extra flags.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_layoutWindowFrame.getWindowToken(), 0);
    }

    @Override
    public void destroyWindowOverlayFrame() {
        // Uses the same monitor as initWindowFrame, so starting a close and building a new frame
        // do not interleave.
        synchronized (this) {
            _currentView = null;
            // With no dialog, or a close already animating, a repeated call returns here and
            // starts no second animation.
            if (_screenOverlayFrame == null || _isDismissing) {
                return;
            }
            _isDismissing = true;
            // Kept so the posted teardown can tell whether the field still holds this same dialog.
            final Dialog closingFrame = _screenOverlayFrame;
            animateWindowOut(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Do nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The frame may already have been dismissed and cleared, or replaced by
                            // a new window, by the time this posted runnable executes, so nothing
                            // is touched twice and a new window is left alone.
                            if (_screenOverlayFrame == closingFrame) {
                                _contentViewContainerLayout.removeAllViews();
                                // The dismiss listener set in showWindowOverlayFrame then finds
                                // _isDismissing true, so it skips onClose and resets the flag.
                                _screenOverlayFrame.dismiss();
                                _screenOverlayFrame = null;
                                if (_layoutWindowFrame.getBackground() != null) {
                                    // Background is cleared before the reference is dropped.
                                    ViewHelper.viewSetBackground(_layoutWindowFrame, null);
                                }
                                _layoutWindowFrame = null;
                            }
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Do nothing
                }
            });
        }
    }

    @Override
    public void showBackButton(final boolean showBackButton) {
        // INVISIBLE, not GONE, keeps the button's space in the header, so the other header views
        // do not shift when it is hidden.
        _buttonBack.setVisibility(showBackButton ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setTitle(final String text) {
        _titleView.setText(text);
    }

    @Override
    public void setPresenter(WindowMvp.Presenter presenter) {
        _presenter = presenter;
    }

    private void showWindowOverlayFrame(Activity activity) {
        _screenOverlayFrame.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams
                .FLAG_NOT_FOCUSABLE);
        // getWindowSystemUiVisibility exists only from API 16 (Jelly Bean), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            _screenOverlayFrame.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView()
                    .getWindowSystemUiVisibility());
        }
        _screenOverlayFrame.show();
        // Fires on every dismissal; only one not started by destroyWindowOverlayFrame reports
        // onClose(false) to the presenter.
        _screenOverlayFrame.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!_isDismissing) {
                    _presenter.onClose(false);
                }
                _isDismissing = false;
            }
        });
        _screenOverlayFrame.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Re-applies the activity window's current attributes to its decor view once the dialog is
        // up.
        final WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(activity.getWindow().getDecorView(), activity.getWindow().getAttributes());
        animateWindowIn();
    }

    /**
     * Passes old then new view to ContentAnimator.animateIn; the old view stays attached and is
     * only hidden once the animation ends.
     */
    private void animateIncomingView(final View oldContentView) {
        final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oldContentView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };

        ContentAnimator.animateIn(oldContentView, _currentContentView, animatorListener);
    }

    /**
     * Argument order is reversed from animateIncomingView, current view first and old second, and
     * the old view is removed from the container once the animation ends.
     */
    private void animateOutgoingView(final View oldContentView) {
        final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // oldContentView is captured as final, so later swaps do not change which
                        // view this removes.
                        _contentViewContainerLayout.removeView(oldContentView);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };

        ContentAnimator.animateOut(_currentContentView, oldContentView, animatorListener);
    }

    private void initWindowFrame(final Activity activity) {
        synchronized (this) {
            // An existing dialog is emptied and dismissed before a new one replaces it.
            if (_screenOverlayFrame != null) {
                _contentViewContainerLayout.removeAllViews();
                _screenOverlayFrame.dismiss();
                _screenOverlayFrame = null;
            }
            _screenOverlayFrame = createDialog(activity);
            // Inflated with no parent; the dialog becomes its parent later, in
            // prepareDialogWindow.
            _windowLayout = LayoutInflater.from(activity).inflate(R
                    .layout.window_frame, null);

            _layoutWindowFrame = _windowLayout.findViewById(R.id.layoutWindowFrame);
            final View layoutHeader = _windowLayout.findViewById(R.id.layoutHeader);
            _contentViewContainerLayout = _windowLayout.findViewById(R.id.layoutContent);
            final AssetButton buttonClose = _windowLayout.findViewById(R.id.buttonClose);
            _buttonBack = _windowLayout.findViewById(R.id.buttonBack);
            _titleView = _windowLayout.findViewById(R.id.titleViewWindowTitle);
            _titleView.setGravity(Gravity.CENTER);

            final UiConfig uiConfig = UiConfig.getInstance();
            final UiWindow uiWindow = uiConfig.getModel().getUiElements().getWindow();

            // The tint fills the whole root layout, around the sized inner frame.
            _windowLayout.setBackgroundColor(uiWindow.getTintColor().getColor());

            setupWindowFrame(activity, _layoutWindowFrame);
            setupContentViewContainer(_contentViewContainerLayout);
            setupWindowHeader(layoutHeader);
            setupBackButton(_buttonBack);
            setupCloseButton(buttonClose);
            setupTitle(_titleView);
            // Runs last, after every child is configured, and installs the layout as the dialog's
            // content.
            prepareDialogWindow(_windowLayout, activity);
        }
    }

    private Dialog createDialog(final Activity activity) {
        // The system back key goes to the presenter instead of the dialog's default handling,
        // which would cancel it.
        return new Dialog(activity) {
            @Override
            public void onBackPressed() {
                _presenter.onBackPressed();
            }
        };
    }

    private boolean isBeingShown() {
        // False both when no dialog exists and when one exists but is not showing.
        return _screenOverlayFrame != null && _screenOverlayFrame.isShowing();
    }

    private void prepareDialogWindow(View windowLayout, Activity activity) {
        // Android requires window features to be requested before setContentView.
        _screenOverlayFrame.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _screenOverlayFrame.setContentView(windowLayout);
        final Window window = _screenOverlayFrame.getWindow();
        // Without a window, the remaining window settings are skipped.
        if (window == null) {
            return;
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // Fullscreen and dimming are cleared first, then fullscreen is added back only when the
        // activity itself is fullscreen, so the dialog matches its status bar state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(android.R.style.Animation);
        // Transparent background, so only the tinted layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (isInFullscreen(activity)) {
            windowLayout.setFitsSystemWindows(false);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void setupTitle(TextView titleView) {
        UiStyle.styleWith(getContext()).setTextViewStyle(titleView, UiConfig.getInstance().getModel().getUiElements()
                .getTitle().getTextStyleId());
    }

    private void setupWindowFrame(Activity activity, View layoutWindowFrame) {
        final UiConfig uiConfig = UiConfig.getInstance();
        final UiWindow uiWindow = uiConfig.getModel().getUiElements().getWindow();
        // Half the scaled gap between base design height and window height goes above and half
        // below, using integer division: if scaleRawValue returns 181, each margin is 90.
        final int verticalMargin =
                uiConfig.scaleRawValue(uiConfig.getModel().getBaseDesign().getHeight().getRawValue() - uiWindow.getHeight().getRawValue()) / 2;

        Drawable windowBackground;
        // A background image, when configured, wins over the background color.
        if (uiWindow.getBgImage() != null) {
            windowBackground = uiConfig.getBitmapDrawable(activity, uiWindow.getBgImage());
        } else {
            windowBackground = new ColorDrawable(uiWindow.getBgColor().getColor());
        }

        int windowWidth = uiConfig.scaleValueWithFallback(uiWindow.getWidth());
        int windowHeight = uiConfig.scaleValueWithFallback(uiWindow.getHeight());

        ViewHelper.viewSetBackground(layoutWindowFrame, windowBackground);
        ViewHelper.setMargins(layoutWindowFrame, 0, verticalMargin, 0, verticalMargin);
        ViewHelper.setViewDimensions(layoutWindowFrame, windowWidth, windowHeight);
    }

    private boolean isInFullscreen(Activity activity) {
        // True only when the FLAG_FULLSCREEN bit is set in the activity window's flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    private void setupContentViewContainer(RelativeLayout contentViewContainerLayout) {
        UiConfig uiConfig = UiConfig.getInstance();
        // The configured content margins become the container's padding, so every content view is
        // inset by them.
        contentViewContainerLayout.setPadding(
                uiConfig.scaleValueWithFallback(uiConfig.getModel().getUiElements().getContent().getMarginLeft()),
                uiConfig.scaleValueWithFallback(uiConfig.getModel().getUiElements().getContent().getMarginTop()),
                uiConfig.scaleValueWithFallback(uiConfig.getModel().getUiElements().getContent().getMarginRight()),
                uiConfig.scaleValueWithFallback(uiConfig.getModel().getUiElements().getContent().getMarginBottom())
        );
    }

    private void setupCloseButton(AssetButton buttonClose) {
        UiConfig uiConfig = UiConfig.getInstance();
        final UiButton closeButton = uiConfig.getModel().getUiElements().getCloseButton();
        ViewHelper.setViewDimensions(buttonClose, uiConfig.scaleValueWithFallback(closeButton.getWidth()),
                uiConfig.scaleValueWithFallback(closeButton.getHeight()));
        buttonClose.setBitmaps(closeButton.getBgImageNormal(), closeButton.getBgImagePressed());
        ViewHelper.setMargins(buttonClose, closeButton);
        // Re-enabled on each build because a click disables it, so repeated taps cannot send a
        // second onClose from the same frame.
        buttonClose.setEnabled(true);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                _presenter.onClose(false);
            }
        });
    }

    private void setupBackButton(AssetButton button) {
        UiConfig uiConfig = UiConfig.getInstance();
        final UiButton backButton = uiConfig.getModel().getUiElements().getBackButton();
        ViewHelper.setViewDimensions(button, uiConfig.scaleValueWithFallback(backButton.getWidth()),
                uiConfig.scaleValueWithFallback(backButton.getHeight()));
        button.setBitmaps(backButton.getBgImageNormal(), backButton.getBgImagePressed());
        ViewHelper.setMargins(button, backButton);
        // Unlike close, this button is not disabled on click, so each tap calls onBackPressed.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _presenter.onBackPressed();
            }
        });
    }

    private void setupWindowHeader(View layoutHeader) {
        final UiConfig uiConfig = UiConfig.getInstance();
        final UiHeader header = uiConfig.getModel().getUiElements().getHeader();
        // The header spans the full width, and only its height comes from config.
        ViewHelper.setViewDimensions(layoutHeader, ViewGroup.LayoutParams.MATCH_PARENT, uiConfig.scaleValueWithFallback(header.getHeight()));
        layoutHeader.setBackgroundColor(header.getBgColor().getColor());
    }

    private void animateWindowIn() {
        final UiConfig uiConfig = UiConfig.getInstance();
        // 333 ms, the same duration animateWindowOut uses; window size is recomputed from config
        // on each call.
        final int animationDuration = 333;
        final int windowWidth = uiConfig.scaleValueWithFallback(uiConfig.getModel().getUiElements().getWindow()
                .getWidth());
        final int windowHeight = uiConfig.scaleValueWithFallback(uiConfig.getModel().getUiElements().getWindow()
                .getHeight());
        final WindowAnimator windowAnimator = new WindowAnimator(windowWidth, windowHeight);
        windowAnimator.setAnimation(uiConfig.getModel().getUiElements().getWindow().getAnimationStyle(), animationDuration);
        windowAnimator.animateIn(_windowLayout, _layoutWindowFrame);
    }

    private void animateWindowOut(final Animation.AnimationListener animationListener) {
        final UiConfig uiConfig = UiConfig.getInstance();
        final int animationDuration = 333;
        final int windowWidth = uiConfig.scaleValueWithFallback(uiConfig.getModel().getUiElements().getWindow()
                .getWidth());
        final int windowHeight = uiConfig.scaleValueWithFallback(uiConfig.getModel().getUiElements().getWindow()
                .getHeight());
        final WindowAnimator windowAnimator = new WindowAnimator(windowWidth, windowHeight);
        windowAnimator.setAnimation(uiConfig.getModel().getUiElements().getWindow().getAnimationStyle(), animationDuration);
        // The listener's onAnimationEnd drives the dialog teardown in destroyWindowOverlayFrame.
        windowAnimator.animateOut(_windowLayout, _layoutWindowFrame, animationListener);
    }
}
