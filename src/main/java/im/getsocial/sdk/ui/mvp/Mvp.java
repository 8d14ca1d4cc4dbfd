/*
 * Pairs a view with its presenter: building a Presenter stores the view and registers itself on it
 * at once, so a view has no presenter until one is built around it. Views reach the Android
 * activity through their UiContext.
 */
package im.getsocial.sdk.ui.mvp;

import android.app.Activity;
import android.content.Context;

import im.getsocial.sdk.ui.internal.UiContext;

public class Mvp {

    public abstract static class View<TPresenter> {
        private final UiContext _context;
        private TPresenter _presenter;

        public View(UiContext context) {
            _context = context;
        }

        public void setPresenter(TPresenter presenter) {
            this._presenter = presenter;
        }

        protected TPresenter getPresenter() {
            return _presenter;
        }

        protected UiContext getUIContext() {
            return _context;
        }

        protected Context getContext() {
            return getUIContext().getActivity();
        }

        protected void runOnUiThread(Runnable action) {
            Activity activity = getUIContext().getActivity();
            // The action is dropped, not queued, when there is no activity or it is finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(action);
            }
        }
    }

    public abstract static class Presenter<TView extends View> {

        private final TView _view;

        public Presenter(TView view) {
            this._view = view;
            // This runs inside the base constructor, so the view receives the presenter before any
            // subclass constructor body has run.
            this._view.setPresenter(this);
        }

        protected TView getView() {
            return _view;
        }
    }

}
