/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk;

/**
 * Answer of an asynchronous call, delivered on the main thread.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(GetSocialException exception);
}
