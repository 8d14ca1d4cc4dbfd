package im.getsocial.sdk.ui;

import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

import javax.annotation.Nullable;

/**
 * Base of every public view builder: collects the options of one screen and opens it in the
 * window with {@link #show()}.
 *
 * @param <T> the concrete builder, returned by the setters for chaining
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ViewBuilder<T extends ViewBuilder> {

    protected String _customWindowTitle;
    private UiActionListener _uiActionListener = new UiActionListener() {
        @Override
        public void onUiAction(UiAction action, UiAction.Pending pending) {
            // Without a listener from the host every action goes ahead.
            pending.proceed();
        }
    };
    private ViewStateListener _viewStateListener;
    private boolean _replaceCurrentPresenter;
    private boolean _addToStackOnly;

    /**
     * Opens the window with this view, or stacks the view on top when the window is open.
     *
     * @return false when there is no Activity to show it on
     */
    public boolean show() {
        return GetSocialUi.showView(this);
    }

    public T setWindowTitle(String title) {
        _customWindowTitle = title;
        return (T) this;
    }

    public T setUiActionListener(UiActionListener uiActionListener) {
        _uiActionListener = uiActionListener;
        return (T) this;
    }

    public T setViewStateListener(ViewStateListener viewStateListener) {
        _viewStateListener = viewStateListener;
        return (T) this;
    }

    protected abstract WindowContentMvp.Presenter buildMvp(UiContext context, Localization localization);

    /**
     * Lets a builder hand its own options to the presenter it has built.
     */
    protected void decoratePresenter(WindowContentMvp.Presenter presenter) {
    }

    WindowContentMvp.Presenter buildMvpInt(UiContext context, Localization localization) {
        final WindowContentMvp.Presenter presenter = buildMvp(context, localization);
        presenter.setLocalization(localization);
        presenter.setUiActionListener(_uiActionListener);
        presenter.setCustomTitle(_customWindowTitle);
        presenter.setReplaceCurrentPresenter(_replaceCurrentPresenter);
        presenter.setAddToStackOnly(_addToStackOnly);
        decoratePresenter(presenter);
        return presenter;
    }

    @Nullable
    ViewStateListener getViewStateListener() {
        return _viewStateListener;
    }

    void setReplaceCurrentPresenter(boolean replaceCurrentPresenter) {
        _replaceCurrentPresenter = replaceCurrentPresenter;
    }

    void setAddToStackOnly(boolean addToStackOnly) {
        _addToStackOnly = addToStackOnly;
    }
}
