package im.getsocial.sdk.ui.invites.internal;

import im.getsocial.sdk.invites.InviteChannel;
import im.getsocial.sdk.ui.internal.UiContext;
import im.getsocial.sdk.ui.window.WindowContentMvp;

import java.util.List;

/**
 * Contracts of the invite channels screen: the model loads the channels and sends through the
 * chosen one, the view lists them.
 */
public class InviteChannelListMvp {

    public static abstract class View extends WindowContentMvp.View<Presenter> {
        public View(UiContext context) {
            super(context);
        }

        public abstract void setInviteChannels(List<InviteChannel> inviteChannels);
    }

    public static abstract class Presenter extends WindowContentMvp.Presenter<View, Model> {
        public Presenter(View view, Model model) {
            super(view, model);
        }

        public abstract void onInviteChannelSelected(InviteChannel inviteChannel);

        public abstract void onInviteChannelsLoaded(List<InviteChannel> inviteChannels);
    }

    public static abstract class Model extends WindowContentMvp.Model<Presenter> {
        public abstract void loadInviteChannels();

        public abstract void sendInvite(InviteChannel inviteChannel);
    }
}
