package im.getsocial.sdk.ui.invites;

import im.getsocial.sdk.sharedl10n.Localization;
import im.getsocial.sdk.ui.ViewBuilder;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.invites.internal.InviteChannelListModel;
import im.getsocial.sdk.ui.invites.internal.InviteChannelListPresenter;
import im.getsocial.sdk.ui.invites.internal.InviteChannelListView;
import im.getsocial.sdk.ui.window.WindowContentMvp;

/**
 * Builder for the invite channels view: lists the channels the core offers and sends an invite
 * through the one tapped.
 */
public class InvitesViewBuilder extends ViewBuilder<InvitesViewBuilder> {

    /**
     * Creates new instance of the invite channels view
     *
     * @return new InvitesViewBuilder instance
     */
    public static InvitesViewBuilder create() {
        return new InvitesViewBuilder();
    }

    private InvitesViewBuilder() {
    }

    @Override
    protected WindowContentMvp.Presenter buildMvp(final UiContext context, final Localization localization) {
        return new InviteChannelListPresenter(new InviteChannelListView(context), new InviteChannelListModel());
    }
}
