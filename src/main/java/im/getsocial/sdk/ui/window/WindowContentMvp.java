/*
 * Defines the base View, Presenter and Model types for one screen of content shown inside a
 * window, with generics tying each presenter to its own view and model. A View builds its content
 * once, wraps it in a full-size FrameLayout, and forwards lifecycle callbacks to its presenter
 * while tracking whether it is on top. Loading indicators are handed to the parent WindowView. A
 * Presenter owns its model and registers itself on it when constructed, and it navigates through a
 * parent WindowPresenter, so setParentPresenter must run before goBack or popToRoot. Errors become
 * an error placeholder, a dialog or a toast, using the localization set on the presenter.
 */
package im.getsocial.sdk.ui.window;

import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import im.getsocial.sdk.GetSocialAccessHelper;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.core.log.GsLog;
import im.getsocial.sdk.core.log.Log;
import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.UiActionListener;
import im.getsocial.sdk.ui.configuration.UiConfig;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.mvp.Mvp;
import im.getsocial.sdk.ui.temp.PlaceholderView;

import java.util.Map;

import javax.annotation.OverridingMethodsMustInvokeSuper;

/**
 * Includes base classes, which define the communication between Views and Presenters.
 */
@SuppressWarnings("rawtypes")
public final class WindowContentMvp {

    /**
     * All Views for the {@link WindowPresenter} should extend this class
     *
     * @param <TPresenter> The corresponding {@link Presenter} for the View
     */
    public static abstract class View<TPresenter extends WindowContentMvp.Presenter> extends Mvp.View<TPresenter> {

        /**
         * Parent window that draws the loading indicator; setParentView must be called before
         * showLoading or hideLoading.
         */
        private WindowView _parentView;
        /**
         * Cached wrapped content, null until the first getContentView call.
         */
        private android.view.View _contentView;

        /**
         * True from onViewGetVisible until onViewGetHidden, that is while this content is the one
         * shown on top of the window.
         */
        private boolean _isOnTop = false;

        /**
         * Records whether this view last asked the parent to show loading; read back through
         * isLoading.
         */
        public boolean _hasLoading;

        public View(UiContext context) {
            super(context);
        }

        public boolean isOnTop() {
            return _isOnTop;
        }

        /**
         * Builds the content only on the first call and caches the container, so findViewById, the
         * error placeholder and keyboard handling all work on the same wrapped view.
         */
        public final android.view.View getContentView() {
            if (_contentView == null) {

                // the content view is wrapped in a container with matching parent layout params
                final android.view.View contentView = createContentView();
                FrameLayout container = new FrameLayout(getContext());
                container.addView(contentView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                _contentView = container;
                // Runs after _contentView is assigned, so onViewCreated can call getContentView or
                // findViewById without starting a second build.
                onViewCreated();
            }
            return _contentView;

        }

        public void setParentView(WindowView view) {
            _parentView = view;
        }

        protected abstract android.view.View createContentView();

        /**
         * Called after the content view has been created
         */
        protected abstract void onViewCreated();

        @SuppressWarnings("unused")
        @OverridingMethodsMustInvokeSuper
        protected void onViewPresented() {
            getPresenter().onViewPresented();
            onViewGetVisible();
        }

        @SuppressWarnings("unused")
        @OverridingMethodsMustInvokeSuper
        protected void onViewHideToBackStack() {
            onViewGetHidden();
        }

        @SuppressWarnings("unused")
        @OverridingMethodsMustInvokeSuper
        protected void onViewPresentedFromHistory() {
            onViewGetVisible();
        }

        @OverridingMethodsMustInvokeSuper
        protected void onViewGetVisible() {
            _isOnTop = true;
            getPresenter().onViewGetVisible();
        }

        @OverridingMethodsMustInvokeSuper
        protected void onViewGetHidden() {
            _isOnTop = false;
            getPresenter().onViewGetHidden();
        }

        @SuppressWarnings("unused")
        @OverridingMethodsMustInvokeSuper
        protected void onViewDestroyed() {
            onViewGetHidden();
        }

        public void showLoading() {
            _hasLoading = true;
            _parentView.showLoading();
        }

        public void hideLoading() {
            _hasLoading = false;
            _parentView.hideLoading();
        }

        public final void showToast(String text) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }

        public AlertDialog.Builder createDialogBuilder() {
            return new AlertDialog.Builder(getContext());
        }

        public final void showDialog(String title, String text) {
            new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(text)
                    .show();
        }

        @SuppressWarnings("unused")
        protected boolean isLoading() {
            return _hasLoading;
        }

        /**
         * Searches the wrapped content, building it first if needed, and casts the match to clazz;
         * an unknown id gives null, and a view of another type makes Class.cast throw
         * ClassCastException.
         */
        protected <T extends android.view.View> T findViewById(int id, final Class<T> clazz) {
            android.view.View view = getContentView().findViewById(id);
            return clazz.cast(view);
        }

        public final void showErrorView(String title, String description, String image) {
            PlaceholderView.showInView(getContentView(), title, description, image);
        }

        public final void hideErrorView() {
            PlaceholderView.hideInView(getContentView());
        }

        /**
         * Acts only when some child has focus, because its window token is what the input method
         * manager needs to close the keyboard.
         */
        public final void hideKeyboard() {
            android.view.View focusedView = getContentView().findFocus();
            if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * All Presenters for the {@link WindowPresenter} should extend this class
     *
     * @param <TView>  The corresponding {@link View} for the Presenter
     * @param <TModel> The corresponding {@link Model} for the Presenter
     */
    @SuppressWarnings("unused")
    public static abstract class Presenter<TView extends WindowContentMvp.View, TModel extends WindowContentMvp.Model> extends Mvp.Presenter<TView> {
        private static final Log _log = GsLog.create(Presenter.class);
        private final TModel _model;
        private WindowPresenter _parentPresenter;
        /**
         * Time this presenter was last shown, set by WindowPresenter on the same clock used to
         * compute content session durations; 0 until it is first shown.
         */
        private long _presenterShownTimestamp = 0;
        /**
         * When non-null, this replaces getTitle in getPresenterTitle.
         */
        private String _customTitle;
        /**
         * Read by WindowPresenter: replace the current history entry instead of stacking on top of
         * it.
         */
        private boolean _replaceCurrentPresenter;
        /**
         * Read by WindowPresenter: enter the history without being shown; it is cleared once the
         * presenter is first shown by going back.
         */
        private boolean _addToStackOnly;
        protected Localization _localization;
        protected UiActionListener _uiActionListener;

        /**
         * Links the model back to this presenter, so the model passed in must not be null.
         */
        public Presenter(TView view, TModel model) {
            super(view);
            _model = model;
            _model.setPresenter(this);
        }

        public void setLocalization(Localization localization) {
            _localization = localization;
        }

        public void setUiActionListener(UiActionListener uiActionListener) {
            _uiActionListener = uiActionListener;
        }

        public UiActionListener getUiActionListener() {
            return _uiActionListener;
        }

        public void setCustomTitle(String title) {
            _customTitle = title;
        }

        public String getPresenterTitle() {
            return _customTitle == null ? getTitle() : _customTitle;
        }

        protected abstract String getTitle();

        public abstract String getAnalyticsName();

        /**
         * Relies on the parent set through setParentPresenter, which WindowPresenter does each
         * time it shows this presenter.
         */
        protected final void goBack() {
            _parentPresenter.onBackPressed();
        }

        protected final void popToRoot() {
            _parentPresenter.popToRoot();
        }

        protected TModel getModel() {
            return _model;
        }

        public View getMvpView() {
            return getView();
        }

        public long getPresenterShownTimestamp() {
            return _presenterShownTimestamp;
        }

        public void setPresenterShownTimestamp(long presenterShownTimestamp) {
            _presenterShownTimestamp = presenterShownTimestamp;
        }

        public final void setParentPresenter(WindowPresenter presenter) {
            _parentPresenter = presenter;
        }

        /**
         * ViewPresenter is ready to start using Model
         */
        public abstract void onViewPresented();

        /**
         * Content view is on top
         */
        protected void onViewGetVisible() {

        }

        /**
         * Content view is hidden by other or window is hidden
         */
        protected void onViewGetHidden() {

        }

        protected void trackAnalyticsEvent(String name, Map<String, String> params) {
            GetSocialAccessHelper.trackAnalyticsEvent(name, params);
        }


        public void setReplaceCurrentPresenter(boolean replaceCurrentPresenter) {
            _replaceCurrentPresenter = replaceCurrentPresenter;
        }

        public void setAddToStackOnly(boolean addToStackOnly) {
            _addToStackOnly = addToStackOnly;
        }

        public boolean shouldReplaceCurrentPresenter() {
            return _replaceCurrentPresenter;
        }

        public boolean shouldAddToStackOnly() {
            return _addToStackOnly;
        }

        /**
         * Logs the error and hides loading, then gives one kind of feedback: for
         * GetSocialException code 207, an error placeholder with the configured background image;
         * for code 208, a dialog; for anything else, a generic toast. setLocalization must have
         * been called before this runs.
         */
        public void onError(Throwable error) {
            _log.warn(error);
            getMvpView().hideLoading();

            if (error instanceof GetSocialException) {
                GetSocialException gsException = (GetSocialException) error;
                // 207: activity not found
                if (gsException.getErrorCode() == 207) {
                    getMvpView().showErrorView(
                            _localization.strings().ErrorAlertMessageTitle,
                            _localization.strings().ActivityNotFound,
                            UiConfig.getInstance().getModel().getUiElements().getActivityNotFoundPlaceholder().getBgImageFileName());
                    return;
                // 208: user is banned
                } else if (gsException.getErrorCode() == 208) {
                    getMvpView().showDialog(_localization.strings().ErrorAlertMessageTitle,
                            _localization.strings().ErrorYoureBanned);
                    return;
                }
            }
            // Reached for errors that are not a GetSocialException, and for GetSocialException
            // codes other than 207 and 208.
            getMvpView().showToast(_localization.strings().ErrorAlertMessage);
        }
    }

    /**
     * Holds a back reference to its presenter, set by the Presenter constructor; getPresenter
     * returns null before that.
     */
    public static abstract class Model<TPresenter extends WindowContentMvp.Presenter> {
        private TPresenter _presenter;

        public void setPresenter(TPresenter presenter) {
            _presenter = presenter;
        }

        protected TPresenter getPresenter() {
            return _presenter;
        }
    }

}
