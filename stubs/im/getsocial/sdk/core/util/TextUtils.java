/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.core.util;

public final class TextUtils {

    /**
     * True for null and for text that is empty once trimmed.
     */
    public static boolean isEmptyTrimmed(final String text) {
        return text == null || text.trim().isEmpty();
    }
}
