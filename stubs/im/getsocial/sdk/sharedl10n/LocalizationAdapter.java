/*
 * Stand-in for the core SDK, which can't be had here.
 */
package im.getsocial.sdk.sharedl10n;

/**
 * Picks the word that goes with a count: singular for 1, plural otherwise.
 */
public final class LocalizationAdapter {

    public static String likes(final Localization localization, final int count) {
        return count == 1 ? localization.strings().LikesSingular : localization.strings().LikesPlural;
    }

    public static String comments(final Localization localization, final int count) {
        return count == 1 ? localization.strings().CommentsSingular : localization.strings().CommentsPlural;
    }
}
