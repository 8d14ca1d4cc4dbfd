/*
 * Stand-in for the core SDK, which can't be had here. English only.
 */
package im.getsocial.sdk.sharedl10n;

public class Localization {
    private final LanguageStrings _strings = new LanguageStrings();

    public Localization() {
    }

    public LanguageStrings strings() {
        return _strings;
    }
}
