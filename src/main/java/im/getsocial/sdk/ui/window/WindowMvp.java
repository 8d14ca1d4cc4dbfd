/*
 * Declares the abstract contract between a window's view and its presenter. The view shows a
 * title, a back button and one content view at a time, and can tear down its overlay frame. The
 * presenter stacks content presenters, handles back presses, and closes or restores the window.
 */
package im.getsocial.sdk.ui.window;

import im.getsocial.sdk.ui.ViewStateListener;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.mvp.Mvp;

/**
 * Includes base classes, which define the communication between Views and Presenter.
 */
@SuppressWarnings({"unused", "rawtypes"})
public final class WindowMvp {

    public static abstract class View extends Mvp.View<WindowMvp.Presenter> {
        public View(UiContext context) {
            super(context);
        }

        public abstract void setTitle(String title);

        public abstract void showBackButton(boolean show);

        public abstract void destroyWindowOverlayFrame();

        /**
         * WindowPresenter uses INCOMING for pushes, OUTGOING for going back or to the root, and
         * NO_ANIMATION for replacing and restoring.
         */
        public abstract void replaceContentView(WindowContentMvp.View contentView, AnimationMode animationMode);

        enum AnimationMode {
            INCOMING,
            OUTGOING,
            NO_ANIMATION
        }
    }

    public static abstract class Presenter extends Mvp.Presenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void pushPresenter(WindowContentMvp.Presenter presenter, ViewStateListener windowStateListener);

        /**
         * Returns whether the back press was handled by the window.
         */
        public abstract boolean onBackPressed();

        /**
         * Passing true keeps the history so onRestore can show it again.
         */
        public abstract void onClose(boolean viewStateRetainable);

        public abstract void onRestore();
    }


}
