/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.core.log;

public interface Log {
    void warn(Throwable throwable);
}
