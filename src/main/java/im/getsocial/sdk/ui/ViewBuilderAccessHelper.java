/*
 * Static pass-throughs let code outside this package build a builder's presenter, read its
 * view-state listener and set its two stacking flags, each by forwarding straight to the given
 * ViewBuilder.
 */
package im.getsocial.sdk.ui;

import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

import javax.annotation.Nullable;

/**
 * Provides access to the ViewBuilder for internal classes.
 */
public final class ViewBuilderAccessHelper {
    /**
     * Private constructor keeps this a static-only helper that is never instantiated.
     */
    private ViewBuilderAccessHelper() {
    }

    public static WindowContentMvp.Presenter buildMvp(final ViewBuilder viewBuilder, final UiContext context, final Localization localization) {
        return viewBuilder.buildMvpInt(context, localization);
    }

    /**
     * May return null when the builder holds no listener, so callers must check before use.
     */
    public static @Nullable ViewStateListener getViewStateListener(final ViewBuilder viewBuilder) {
        return viewBuilder.getViewStateListener();
    }

    public static void setReplaceCurrentPresenter(final ViewBuilder viewBuilder, final boolean replaceCurrentPresenter) {
        viewBuilder.setReplaceCurrentPresenter(replaceCurrentPresenter);
    }

    public static void setAddToStackOnly(final ViewBuilder viewBuilder, final boolean addToStackOnly) {
        viewBuilder.setAddToStackOnly(addToStackOnly);
    }
}
