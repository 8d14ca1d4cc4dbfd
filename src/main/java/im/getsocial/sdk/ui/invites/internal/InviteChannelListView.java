/*
 * Shows the invite channels in a list and passes a tapped channel to the presenter. The layout is
 * inflated in createContentView, and the list is looked up in onViewCreated. setInviteChannels
 * fills the list through an adapter that calls back into onSelected, which forwards the choice to
 * the presenter.
 */
package im.getsocial.sdk.ui.invites.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import im.getsocial.sdk.core.util.Check;
import im.getsocial.sdk.invites.InviteChannel;
import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.internal.UiContext;

import java.util.List;

public class InviteChannelListView extends InviteChannelListMvp.View implements InviteChannelAdapter.InvitesAdapterListener {
    ListView _inviteProvidersListView;
    InviteChannelAdapter _inviteChannelAdapter;

    public InviteChannelListView(UiContext uiContext) {
        super(uiContext);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.contentview_invite_provider_list, null);
    }

    @Override
    public void onViewCreated() {
        // setInviteChannels uses this field, so this lookup must run before channels are set.
        _inviteProvidersListView = getContentView().findViewById(R.id.list_view_invite_providers);
    }

    @Override
    public void setInviteChannels(List<InviteChannel> inviteChannels){
        // Each call builds a new adapter and replaces the previous one on the list.
        _inviteChannelAdapter = new InviteChannelAdapter(inviteChannels, this);
        _inviteProvidersListView.setAdapter(_inviteChannelAdapter);
    }

    @Override
    public void onSelected(InviteChannel inviteChannel) {
        // A tap that arrives before a presenter is attached fails this check with the given
        // message instead of reaching the presenter.
        Check.State.is(Check.notNull(getPresenter()), "Presenter has not been set");
        getPresenter().onInviteChannelSelected(inviteChannel);
    }
}
