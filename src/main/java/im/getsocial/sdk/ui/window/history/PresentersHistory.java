package im.getsocial.sdk.ui.window.history;

import im.getsocial.sdk.ui.window.WindowContentMvp;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of presenters shown in the window, the last one on top, and the stack saved by a
 * close that keeps the window's state.
 */
@SuppressWarnings("rawtypes")
public class PresentersHistory {

    /**
     * Work done with a presenter taken from the history.
     */
    public interface SafetyUsing {
        void using(WindowContentMvp.Presenter presenter);
    }

    private final List<WindowContentMvp.Presenter> _stack = new ArrayList<>();
    private List<WindowContentMvp.Presenter> _savedHistory;

    public void push(WindowContentMvp.Presenter presenter) {
        _stack.add(presenter);
    }

    /**
     * Puts the presenter in place of the top one; on an empty stack it is pushed.
     */
    public void replace(WindowContentMvp.Presenter presenter) {
        if (_stack.isEmpty()) {
            push(presenter);
        } else {
            _stack.set(_stack.size() - 1, presenter);
        }
    }

    /**
     * Pops the top presenter and returns the new top.
     */
    public WindowContentMvp.Presenter goBack() {
        _stack.remove(_stack.size() - 1);
        return _stack.get(_stack.size() - 1);
    }

    /**
     * Hands every presenter but the first to the action, top first, drops them and returns the
     * first.
     */
    public WindowContentMvp.Presenter popToRoot(SafetyUsing safetyUsing) {
        for (int i = _stack.size() - 1; i > 0; i--) {
            safetyUsing.using(_stack.get(i));
        }
        _stack.subList(1, _stack.size()).clear();
        return _stack.get(0);
    }

    public boolean hasSavedState() {
        return _savedHistory != null;
    }

    public void clearSavedHistory() {
        _savedHistory = null;
    }

    public void saveHistoryAndClearStack() {
        _savedHistory = new ArrayList<>(_stack);
        _stack.clear();
    }

    public void clearStackAndRestoreFromHistory() {
        _stack.clear();
        _stack.addAll(_savedHistory);
        _savedHistory = null;
    }

    public boolean canGoBackInHistoryWithoutClosing() {
        return _stack.size() > 1;
    }

    public boolean willGoingBackCloseWindow() {
        return _stack.size() == 1;
    }

    /**
     * Hands every presenter on the stack to the action, top first, then empties the stack. A saved
     * history is dropped too, so a window closed without keeping its state can't be restored.
     */
    public void clearAll(SafetyUsing safetyUsing) {
        for (int i = _stack.size() - 1; i >= 0; i--) {
            safetyUsing.using(_stack.get(i));
        }
        _stack.clear();
        _savedHistory = null;
    }

    /**
     * Hands the top presenter to the action; does nothing on an empty stack.
     */
    public void usingTopPresenter(SafetyUsing safetyUsing) {
        if (!_stack.isEmpty()) {
            safetyUsing.using(_stack.get(_stack.size() - 1));
        }
    }
}
