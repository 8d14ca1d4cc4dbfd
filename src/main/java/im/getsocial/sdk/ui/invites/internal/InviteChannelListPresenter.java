package im.getsocial.sdk.ui.invites.internal;

import im.getsocial.sdk.invites.InviteChannel;

import java.util.List;

public class InviteChannelListPresenter extends InviteChannelListMvp.Presenter {

    public InviteChannelListPresenter(InviteChannelListMvp.View view, InviteChannelListMvp.Model model) {
        super(view, model);
    }

    @Override
    protected String getTitle() {
        return _localization.strings().InviteFriendsTitle;
    }

    @Override
    public String getAnalyticsName() {
        return "invites";
    }

    @Override
    public void onViewPresented() {
        // Hidden when the channels arrive, or by onError.
        getView().showLoading();
        getModel().loadInviteChannels();
    }

    @Override
    public void onInviteChannelsLoaded(List<InviteChannel> inviteChannels) {
        getView().hideLoading();
        getView().setInviteChannels(inviteChannels);
    }

    @Override
    public void onInviteChannelSelected(InviteChannel inviteChannel) {
        getModel().sendInvite(inviteChannel);
    }
}
