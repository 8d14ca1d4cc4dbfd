package im.getsocial.sdk.ui.temp;

import android.content.Context;
import android.graphics.Typeface;

import im.getsocial.sdk.ui.configuration.model.TextStyle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces of text styles, loaded from font files in the assets once and kept.
 */
public final class TypefaceStore {

    private static final Map<String, Typeface> _typefaces = new HashMap<>();

    private TypefaceStore() {
    }

    /**
     * @return the style's font, or Typeface.DEFAULT when the style names no font file
     * @throws IOException when the font file can't be read from the assets
     */
    public static synchronized Typeface getTypeface(Context context, TextStyle textStyle) throws IOException {
        final String fontFileName = textStyle.getFontFileName();
        if (fontFileName == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = _typefaces.get(fontFileName);
        if (typeface == null) {
            // createFromAsset reports a missing file with a RuntimeException; opening the file first
            // reports it as an IOException.
            context.getAssets().open(fontFileName).close();
            typeface = Typeface.createFromAsset(context.getAssets(), fontFileName);
            _typefaces.put(fontFileName, typeface);
        }
        return typeface;
    }

    /**
     * Like {@link #getTypeface(Context, TextStyle)}, with Typeface.DEFAULT when the font can't be
     * read.
     */
    public static Typeface getTypefaceSafe(Context context, TextStyle textStyle) {
        try {
            return getTypeface(context, textStyle);
        } catch (IOException e) {
            return Typeface.DEFAULT;
        }
    }
}
