/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.core.util;

public final class Check {

    public static boolean notNull(final Object object) {
        return object != null;
    }

    public static final class Argument {
        /**
         * Throws IllegalArgumentException with the message when the condition is false.
         */
        public static void is(final boolean condition, final String message) {
            if (!condition) {
                throw new IllegalArgumentException(message);
            }
        }
    }

    public static final class State {
        /**
         * Throws IllegalStateException with the message when the condition is false.
         */
        public static void is(final boolean condition, final String message) {
            if (!condition) {
                throw new IllegalStateException(message);
            }
        }
    }
}
