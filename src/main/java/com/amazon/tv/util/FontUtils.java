package com.amazon.tv.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

/**
 * Util class to assist in working with fonts.
 *
 */
public class FontUtils {

    private static final String TAG = "FontUtils";

    /**
     * mapping of PFM identifier to locale
     */
    private static final HashMap sPfmToLocaleMap = new HashMap();
    static {
        sPfmToLocaleMap.put("A1PA6795UKMFR9", Locale.GERMAN);
        sPfmToLocaleMap.put("A13V1IB3VIYZZH", Locale.FRENCH);
        sPfmToLocaleMap.put("A1VC38T7YXB528", Locale.JAPANESE);
        sPfmToLocaleMap.put("A1F83G8C2ARO7P", Locale.UK);
        sPfmToLocaleMap.put("ATVPDKIKX0DER",  Locale.US);
    }

    /**
     * Enum of each font
     */
    public enum FontType
    {
        // Default mappings for amazon fonts
        HelveticaNeue(Typeface.create("helvetica_lt_65_medium", Typeface.NORMAL)),
        /**
         * getTypeface(int) indexes this declaration order (0 is HelveticaNeue, 1 is
         * HelveticaNeueMedium). Inserting or reordering entries changes which font an existing
         * position selects. Some entries share the same family name.
         */
        HelveticaNeueMedium(Typeface.create("helvetica_lt_65_medium", Typeface.NORMAL)),
        HelveticaNeueBold(Typeface.create("helvetica_lt_75_bold", Typeface.NORMAL)),
        HelveticaNeueLight(Typeface.create("helvetica_ne_lt_45_lt", Typeface.NORMAL)),
        HelveticaNeueUltraLight(Typeface.create("helvetica_ne_lt_45_lt", Typeface.NORMAL)),
        HelveticaNeueLightItalic(Typeface.create("helvetica_lt_56_italic", Typeface.ITALIC)),
        HelveticaNeueBoldItalic(Typeface.create("helvetica_lt_76_bold_italic", Typeface.BOLD_ITALIC));

        private final Typeface mTypeface;

        FontType(final Typeface typeface)
        {
            mTypeface = typeface;
        }

        public Typeface getTypeface()
        {
            return mTypeface;
        }

        /**
         * values() returns a new array on each call, so it is cached once.
         */
        private static FontType[] sFontTypes = null;

        private static synchronized FontType[] getFontTypes() {
            if (sFontTypes == null) {
                sFontTypes = values();
            }
            return sFontTypes;
        }
    }

    /**
     * Returns a Typeface based on a font position
     *
     * @param position font to use from FontType enum
     * @return Fully loaded Typeface. Defaults to HelveticaNeue if
     * position is invalid
     */
    public static Typeface getTypeface(final int position) {
        final Typeface typeface;

        final FontType fontType;
        // With seven entries, valid positions are 0 through 6. Anything else, such as -1 or 7,
        // falls back to HelveticaNeue.
        if (position >= 0 && position < FontType.getFontTypes().length) {
            fontType = FontType.getFontTypes()[position];
        } else {
            fontType = null;
        }

        if (fontType == null) {
            Log.w(TAG, "Using default font. Valid font not supplied.");
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Specified font " + position + " not in FontUtils.FontType");
            }
            typeface = FontType.HelveticaNeue.getTypeface();
        }
        else {
            typeface = fontType.getTypeface();
        }
        return typeface;
    }

    /**
     * Returns the Typeface of a font family name such as "sans-serif", or null without a name.
     */
    public static Typeface getTypeface(final String fontName) {
        if (fontName == null) {
            return null;
        }
        return Typeface.create(fontName, Typeface.NORMAL);
    }

    /**
     * Utility method to handle TextView font style settings. This
     * method covers the frequent use cases of setting a font and subpixel
     * text rendering for a TextView.
     *
     * @param textView TextView to use
     * @param typeface typeFace to set TextView to use
     */
    public static void setFont(final TextView textView, final Typeface typeface)
    {
        // A null typeface leaves the view untouched, paint flags included.
        if (typeface == null)
        {
            return;
        }
        textView.setTypeface(typeface);

        final int paintFlags = textView.getPaintFlags();
        // Adds subpixel rendering while keeping the existing paint flags.
        textView.setPaintFlags(paintFlags | Paint.SUBPIXEL_TEXT_FLAG);
    }

}
