/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.usermanagement;

public class PublicUserAccessHelper {
    private final PublicUser _user;

    public PublicUserAccessHelper(final PublicUser user) {
        _user = user;
    }

    public boolean isApp() {
        return _user._app;
    }
}
