package im.getsocial.sdk.ui;

import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;
import im.getsocial.sdk.ui.window.WindowPresenter;
import im.getsocial.sdk.ui.window.WindowView;

/**
 * Entry point of the UI: every view opens in one window over the host's Activity.
 */
public final class GetSocialUi {

    private static final UiContext UI_CONTEXT = new UiContext();
    private static final Localization LOCALIZATION = new Localization();
    private static WindowPresenter _windowPresenter;

    private GetSocialUi() {
    }

    static boolean showView(ViewBuilder viewBuilder) {
        if (UI_CONTEXT.getActivity() == null) {
            return false;
        }
        final WindowContentMvp.Presenter presenter = ViewBuilderAccessHelper.buildMvp(viewBuilder, UI_CONTEXT, LOCALIZATION);
        getWindowPresenter().pushPresenter(presenter, ViewBuilderAccessHelper.getViewStateListener(viewBuilder));
        return true;
    }

    /**
     * Closes the window.
     *
     * @param saveState true keeps its views, so {@link #restoreView()} shows them again
     */
    public static void closeView(boolean saveState) {
        getWindowPresenter().onClose(saveState);
    }

    /**
     * Shows again the views of a window closed with {@code closeView(true)}.
     */
    public static void restoreView() {
        getWindowPresenter().onRestore();
    }

    private static synchronized WindowPresenter getWindowPresenter() {
        if (_windowPresenter == null) {
            _windowPresenter = new WindowPresenter(new WindowView(UI_CONTEXT));
        }
        return _windowPresenter;
    }
}
