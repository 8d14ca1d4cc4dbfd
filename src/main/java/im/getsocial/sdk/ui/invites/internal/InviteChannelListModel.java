package im.getsocial.sdk.ui.invites.internal;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.invites.InviteChannel;

import java.util.List;

public class InviteChannelListModel extends InviteChannelListMvp.Model {

    @Override
    public void loadInviteChannels() {
        GetSocial.getInviteChannels(new Callback<List<InviteChannel>>() {
            @Override
            public void onSuccess(List<InviteChannel> result) {
                getPresenter().onInviteChannelsLoaded(result);
            }

            @Override
            public void onFailure(GetSocialException exception) {
                getPresenter().onError(exception);
            }
        });
    }

    @Override
    public void sendInvite(InviteChannel inviteChannel) {
        GetSocial.sendInvite(inviteChannel.getChannelId(), new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The channel's own screen is open now; the list stays as it is.
            }

            @Override
            public void onFailure(GetSocialException exception) {
                getPresenter().onError(exception);
            }
        });
    }
}
