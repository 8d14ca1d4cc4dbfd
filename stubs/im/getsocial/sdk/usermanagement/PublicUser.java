/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.usermanagement;

/**
 * A user as others see it. Immutable.
 */
public class PublicUser {
    private final String _id;
    private final String _displayName;
    private final String _avatarUrl;
    private final boolean _verified;
    /** True for the app's own account; read through PublicUserAccessHelper. */
    final boolean _app;

    public PublicUser(final String id, final String displayName, final String avatarUrl, final boolean verified,
                      final boolean app) {
        _id = id;
        _displayName = displayName;
        _avatarUrl = avatarUrl;
        _verified = verified;
        _app = app;
    }

    public String getId() {
        return _id;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public String getAvatarUrl() {
        return _avatarUrl;
    }

    public boolean isVerified() {
        return _verified;
    }
}
