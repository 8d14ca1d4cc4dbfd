/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.invites;

/**
 * A way to send an invite (e-mail, SMS, the system share sheet).
 */
public class InviteChannel {
    private final String _channelId;
    private final String _name;
    private final String _iconImageUrl;

    /**
     * Made by the core; the UI only reads channels.
     */
    public InviteChannel(final String channelId, final String name, final String iconImageUrl) {
        _channelId = channelId;
        _name = name;
        _iconImageUrl = iconImageUrl;
    }

    public String getChannelId() {
        return _channelId;
    }

    public String getName() {
        return _name;
    }

    /**
     * An android.resource URL of a framework drawable.
     */
    public String getIconImageUrl() {
        return _iconImageUrl;
    }
}
