/*
 * Binds the feed's model, view and presenter through the generic parameters of the shared
 * activity-list base classes, so each side is typed to the feed versions of the other two. The
 * feed view adds scrollToTop, which the presenter calls after a post succeeds.
 */
package im.getsocial.sdk.ui.activities.feed;

import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesModel;
import im.getsocial.sdk.ui.activities.internal.AbstractActivitiesPresenter;
import im.getsocial.sdk.ui.activities.internal.ActivitiesMvp;
import im.getsocial.sdk.ui.internal.UiContext;

/**
 * Contracts that bind the feed screen's model, view and presenter.
 */
public final class ActivityFeedMvp {

    public static abstract class Model extends AbstractActivitiesModel<Presenter> {

        public Model(Localization localization, int pageSize) {
            super(localization, pageSize);
        }
    }

    public static abstract class View extends ActivitiesMvp.View<Presenter> {

        public View(UiContext context) {
            super(context);
        }

        public abstract void scrollToTop();
    }

    public static abstract class Presenter extends AbstractActivitiesPresenter<View, Model> {

        public Presenter(View view, Model model) {
            super(view, model);
        }
    }
}
