/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk;

/**
 * A failed call. Codes: 207 activity not found, 208 user banned (never raised by the stand-in),
 * 101 no user signed in, 301-303 invite could not be sent.
 */
public class GetSocialException extends Exception {
    private final int _errorCode;

    public GetSocialException(final int errorCode, final String message) {
        super(message);
        _errorCode = errorCode;
    }

    public int getErrorCode() {
        return _errorCode;
    }
}
