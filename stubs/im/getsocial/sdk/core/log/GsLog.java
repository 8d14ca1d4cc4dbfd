/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.core.log;

public final class GsLog {

    /**
     * A log writing to android.util.Log, tagged with the class's simple name.
     */
    public static Log create(final Class<?> clazz) {
        final String tag = clazz.getSimpleName();
        return new Log() {
            @Override
            public void warn(final Throwable throwable) {
                android.util.Log.w(tag, throwable);
            }
        };
    }
}
