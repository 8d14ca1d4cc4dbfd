/*
 * Manages a stack of content presenters inside one window: pushing shows new content, back presses
 * pop it, and closing either discards the stack or saves it so onRestore can bring it back. Every
 * switch of the visible content goes through showPresenter, which stamps the shown time, swaps the
 * content view, and refreshes the back button and the title. Before content leaves the top, a
 * ui_content_session analytics event records how long it was shown. An optional ViewStateListener
 * gets onOpen when pushed or restored content would close the window on back, and onClose when the
 * window closes or is reset.
 */
package im.getsocial.sdk.ui.window;

import im.getsocial.sdk.GetSocialAccessHelper;
import im.getsocial.sdk.core.util.Check;
import im.getsocial.sdk.ui.ViewStateListener;
import im.getsocial.sdk.ui.window.history.PresentersHistory;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Has a history state, which contains the History of {@link WindowContentMvp.View}s and handles construction/destruction of the
 * {@link WindowMvp.View}.
 */
@SuppressWarnings("rawtypes")
public class WindowPresenter extends WindowMvp.Presenter {

    /**
     * Shared callback that sends onViewDestroyed to a content view, which marks it hidden and
     * tells its presenter.
     */
    private static final PresentersHistory.SafetyUsing DESTROY_VIEW = new PresentersHistory.SafetyUsing() {
        @Override
        public void using(WindowContentMvp.Presenter presenter) {
            presenter.getMvpView().onViewDestroyed();
        }
    };

    final PresentersHistory _presentersHistory = new PresentersHistory();
    /**
     * Replaced only by a non-null argument to pushPresenter; cleared on a non-retained close, on
     * reset, or when a saved history is dropped.
     */
    private ViewStateListener _windowStateListener;

    public WindowPresenter(WindowMvp.View windowView) {
        super(windowView);
    }

    /**
     * The current top's duration is tracked first because it is about to be covered or replaced. A
     * saved history from a retained close is dropped, so a push after such a close starts a fresh
     * stack. Presenters flagged add-to-stack-only enter the history without being shown, while the
     * others are shown and then told onViewPresented.
     */
    public void pushPresenter(WindowContentMvp.Presenter presenter, @Nullable ViewStateListener newWindowStateListener) {
        Check.Argument.is(Check.notNull(presenter), "Presenter cannot be null");

        trackContentSessionDurationAnalyticsEventForLastShown();

        if (_presentersHistory.hasSavedState()) {
            _presentersHistory.clearSavedHistory();
            _windowStateListener = null; // in case of clearing history, we need to  reset existing listener
        }

        if (newWindowStateListener != null) {
            _windowStateListener = newWindowStateListener;
        }

        if (presenter.shouldAddToStackOnly()) {
            addToStack(presenter);
        } else {
            if (presenter.shouldReplaceCurrentPresenter()) {
                replaceCurrentPresenter(presenter);
            } else {
                showNewPresenter(presenter);
            }
            presenter.getMvpView().onViewPresented();
        }
    }


    /**
     * Stack-only entries still honour the replace flag, swapping the top entry instead of adding a
     * new one.
     */
    private void addToStack(WindowContentMvp.Presenter presenter) {
        if (presenter.shouldReplaceCurrentPresenter()) {
            _presentersHistory.replace(presenter);
        } else {
            _presentersHistory.push(presenter);
        }
    }

    /**
     * Returns false when the history neither allows going back nor would close the window, leaving
     * the back press to the caller.
     */
    public boolean onBackPressed() {

        if (_presentersHistory.canGoBackInHistoryWithoutClosing()) {
            goBackInHistory();
            return true;
        } else if (_presentersHistory.willGoingBackCloseWindow()) {
            clearHistoryAndClose();
            return true;
        }
        return false;
    }

    public void onClose(boolean viewStateRetainable) {
        if (viewStateRetainable) {
            retainHistoryAndClose();
        } else {
            clearHistoryAndClose();
        }
    }

    public void onRestore() {
        restoreHistoryAndShow();
    }

    /**
     * Unlike clearHistoryAndClose, this notifies onClose before tracking and does not destroy the
     * window overlay frame.
     */
    public void reset() {
        notifyOnClose();
        trackContentSessionDurationAnalyticsEventForLastShown();
        _presentersHistory.clearAll(DESTROY_VIEW);
        _windowStateListener = null;
    }

    /**
     * The old top is only hidden, not destroyed, so it keeps its state in the history; onOpen
     * fires when going back from the new top would close the window.
     */
    private void showNewPresenter(WindowContentMvp.Presenter presenter) {
        _presentersHistory.usingTopPresenter(new PresentersHistory.SafetyUsing() {
            @Override
            public void using(WindowContentMvp.Presenter presenter) {
                presenter.getMvpView().onViewGetHidden();
            }
        });
        _presentersHistory.push(presenter);
        showPresenter(presenter, WindowMvp.View.AnimationMode.INCOMING);
        if (_presentersHistory.willGoingBackCloseWindow()) {
            notifyOnOpen();
        }
    }

    private void replaceCurrentPresenter(WindowContentMvp.Presenter presenter) {
        // The old top view is destroyed before its history entry is swapped, and the switch has no
        // animation.
        notifyViewDestroyed();
        _presentersHistory.replace(presenter);
        showPresenter(presenter, WindowMvp.View.AnimationMode.NO_ANIMATION);
    }

    /**
     * Inform previous content that it is on top again and update UI
     */
    private void goBackInHistory() {
        // Both steps act on the current top, so they must run before the history moves back.
        trackContentSessionDurationAnalyticsEventForLastShown();
        notifyViewDestroyed();

        WindowContentMvp.Presenter presenter = _presentersHistory.goBack();
        showPresenter(presenter, WindowMvp.View.AnimationMode.OUTGOING);
        // A presenter added only to the stack was never presented, so on its first appearance it
        // gets onViewPresented and its flag is cleared; later returns use
        // onViewPresentedFromHistory.
        if (presenter.shouldAddToStackOnly()) {
            presenter.getMvpView().onViewPresented();
            presenter.setAddToStackOnly(false);
        } else {
            presenter.getMvpView().onViewPresentedFromHistory();
        }
    }

    public void popToRoot() {
        trackContentSessionDurationAnalyticsEventForLastShown();
        // DESTROY_VIEW is handed to the history for the presenters it pops; the root then gets the
        // same first-appearance handling as in goBackInHistory.
        WindowContentMvp.Presenter rootItem = _presentersHistory.popToRoot(DESTROY_VIEW);
        showPresenter(rootItem, WindowMvp.View.AnimationMode.OUTGOING);
        if (rootItem.shouldAddToStackOnly()) {
            rootItem.getMvpView().onViewPresented();
            rootItem.setAddToStackOnly(false);
        } else {
            rootItem.getMvpView().onViewPresentedFromHistory();
        }
    }

    private void showPresenter(WindowContentMvp.Presenter presenter, WindowMvp.View.AnimationMode animationMode) {
        // Setting the parent here is what lets the content call goBack and popToRoot; callers
        // update the history first, so the back button reflects the new stack.
        presenter.setParentPresenter(this);
        presenter.setPresenterShownTimestamp(GetSocialAccessHelper.getAnalyticsEventTimestamp());
        getView().replaceContentView(presenter.getMvpView(), animationMode);
        updateBackButton();
        getView().setTitle(presenter.getPresenterTitle());
    }

    private void clearHistoryAndClose() {
        // Tracking must come before clearAll, which empties the stack it reads; the listener is
        // notified before being dropped.
        trackContentSessionDurationAnalyticsEventForLastShown();

        _presentersHistory.clearAll(DESTROY_VIEW);

        notifyOnClose();
        _windowStateListener = null;

        getView().destroyWindowOverlayFrame();
    }

    private void retainHistoryAndClose() {
        trackContentSessionDurationAnalyticsEventForLastShown();

        // Only the top view is destroyed; the listener is kept, so a later restore can notify
        // onOpen.
        notifyViewDestroyed();
        _presentersHistory.saveHistoryAndClearStack();

        notifyOnClose();
        getView().destroyWindowOverlayFrame();
    }

    private void notifyViewDestroyed() {
        _presentersHistory.usingTopPresenter(DESTROY_VIEW);
    }

    /**
     * Moves the history state to the current state
     */
    private void restoreHistoryAndShow() {
        // Does nothing without saved state, for example after a non-retained close or once a push
        // has dropped the saved history.
        if (_presentersHistory.hasSavedState()) {
            _presentersHistory.clearStackAndRestoreFromHistory();
            _presentersHistory.usingTopPresenter(new PresentersHistory.SafetyUsing() {
                @Override
                public void using(WindowContentMvp.Presenter presenter) {
                    showPresenter(presenter, WindowMvp.View.AnimationMode.NO_ANIMATION);
                    notifyOnOpen();
                    presenter.getMvpView().onViewPresentedFromHistory();
                }
            });

        }
    }

    private void notifyOnClose() {
        if (_windowStateListener != null) {
            _windowStateListener.onClose();
        }
    }

    private void notifyOnOpen() {
        if (_windowStateListener != null) {
            _windowStateListener.onOpen();
        }
    }

    private void updateBackButton() {
        // The back button shows only when a back press would stay inside the window, not close it.
        getView().showBackButton(_presentersHistory.canGoBackInHistoryWithoutClosing());
    }

    private void trackContentSessionDurationAnalyticsEventForLastShown() {
        // Runs on the current top presenter; each caller invokes it before that presenter is
        // covered, destroyed or removed.
        _presentersHistory.usingTopPresenter(new PresentersHistory.SafetyUsing() {
            @Override
            public void using(WindowContentMvp.Presenter presenter) {
                // Uses the same clock as the shown timestamp, e.g. shown at 1000 and left at 4500
                // gives duration "3500". Presenters whose getAnalyticsName returns null are not
                // tracked, nor those added to the stack only and not shown yet.
                long duration = GetSocialAccessHelper.getAnalyticsEventTimestamp() - presenter.getPresenterShownTimestamp();
                String name = presenter.getAnalyticsName();
                if (name == null || presenter.shouldAddToStackOnly()) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("source", name);
                params.put("duration", Long.toString(duration));
                GetSocialAccessHelper.trackAnalyticsEvent("ui_content_session", params);
            }
        });
    }


}
