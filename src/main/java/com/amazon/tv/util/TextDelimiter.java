package com.amazon.tv.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.amazon.tv.config.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods for performing text replacements on strings.
 */
public enum TextDelimiter {
    // Enum list should be alphabetized for better readability!
    PAIRING_TIMEOUT("pairingTimeout"),
    PRODUCT_NAME("productName"),
    ;
    // Enum list should be alphabetized for better readability!

    private static final Map<String, CharSequence> DELIMITER_LIST =
            new ArrayMap<>(TextDelimiter.values().length);

    private final String mDelimiter;

    private static Context sApp;

    TextDelimiter(String delimiter) {
        mDelimiter = delimiter;
    }

    /**
     * Find the index for the end of the current delimiter we are trying to replace.
     */
    private static int findDelimiterEnd(int currentIndex,
                                        SpannableStringBuilder originalText) {
        int index = currentIndex;
        while (index < originalText.length()) {
            if (originalText.charAt(index) == '}') {
                // The end of delimiter matches the pattern, ex.: ${someDelimiter}
                return index;
            }
            index++;
        }

        return -1;
    }

    /**
     * Returns a copy, so callers cannot change the shared replacement values.
     */
    static Map<String, CharSequence> getDelimiterList() {
        return new HashMap<>(DELIMITER_LIST);
    }

    /**
     * Until this runs, the map is empty and performReplacements(int) has no context to read from.
     */
    public static void init(Context context) {
        sApp = context.getApplicationContext();
        Resources res = context.getResources();

        // The productNameResId will be the name of the current system.
        int productNameResId = ProductUtils.getProductNameResId(context);
        PRODUCT_NAME.setDelimiterReplacementValue(res.getText(productNameResId));

        int pairingTimeout = DeviceInfo.getInstance().getPairingTimeout();
        PAIRING_TIMEOUT.setDelimiterReplacementValue(String.valueOf(pairingTimeout));
    }

    private static boolean isDelimiterStart(int i, SpannableStringBuilder builder) {
        char c = builder.charAt(i);
        // A '$' in the last position cannot start a delimiter; this check also keeps charAt(i + 1)
        // in range.
        if (c != '$' || i + 1 >= builder.length()) {
            return false;
        }

        char next = builder.charAt(i + 1);
        return next == '{';
    }

    public static CharSequence performReplacements(CharSequence text) {
        return TextDelimiter.performReplacements(text, DELIMITER_LIST);
    }

    public static CharSequence performReplacements(CharSequence text,
                                                   Map<String, CharSequence> replacementList) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty input is returned as the same object, not as a builder.
            return text;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // maxIterations tracks the builder's current length. Example: "${productName}!" has 15
        // chars; replacing the key with "TV" adds 2 - (1 + 11 + 2) = -12, giving 3, the length of
        // "TV!". After a replacement the index skips past the inserted text, so a ${...} inside a
        // replacement value stays literal.
        int maxIterations = text.length(); // worst case, all the characters are strings replaced by 1 character
        for (int i = 0; i < maxIterations; i++) {
            /* The delimiter is laid out as ${someDelimeter}, below is parsing for that pattern */
            if (isDelimiterStart(i, builder)) {
                // The start of delimiter looks good, ex.: ${some...
                int delimiterEnd = findDelimiterEnd(i + 2 /* for the ${ */, builder);
                // An unclosed "${" is left as is, and scanning resumes at the next character.
                if (delimiterEnd == -1) {
                    continue;
                }

                // Get the delimiter string and look it up in the map for a replacement value
                char[] delimiterCharArray = new char[delimiterEnd - i - 2];
                // The key is the text between "${" and the first '}', so braces cannot nest; "${}"
                // looks up the empty key.
                builder.getChars(i + 2, delimiterEnd, delimiterCharArray, 0);
                String key = new String(delimiterCharArray);
                CharSequence replacement = replacementList.get(key);

                // Don't perform a replacement if there isn't a replacement value set
                if (replacement == null) {
                    // Keys with no replacement value stay in the text unchanged.
                    continue;
                }

                // .replace() will replace the original string from ${some...} with the replacement value
                builder.replace(i, delimiterEnd + 1, replacement);
                // Advance the current index past the new replacement value; the loop adds the last 1
                i += replacement.length() - 1;
                // Modify iterations length, as we don't want to keep iterating if the replacement value is longer
                // and the original string until we find another match, as we might have less characters to read.
                // The +1 accounts for the $ and the 2 accounts for the {}
                maxIterations += replacement.length() - (1 + key.length() + 2);
            }
        }

        return builder;
    }

    public static void performReplacements(int stringResId) {
        TextDelimiter.performReplacements(sApp.getText(stringResId), DELIMITER_LIST);
    }

    public String getDelimiter() {
        return mDelimiter;
    }

    public void setDelimiterReplacementValue(CharSequence replacementValue) {
        DELIMITER_LIST.put(mDelimiter, replacementValue);
    }
}
