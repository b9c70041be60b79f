package com.amazon.tv.view.inputmethod;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.amazon.tv.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreditCardFormattingTextWatcher implements TextWatcher {

    private static final Pattern[] CREDIT_CARD_FULL_PATTERNS = {
            Pattern.compile("^4[0-9]{12}(?:[0-9]{3})?$"),
            Pattern.compile("^5[1-5][0-9]{14}$"),
            Pattern.compile("^3[47][0-9]{13}$"),
            Pattern.compile("^3(?:0[0-5]|[68][0-9])[0-9]{11}$"),
            Pattern.compile("^6(?:011|5[0-9]{2})[0-9]{12}$"),
            Pattern.compile("^(?:2131|1800|35\\d{3})\\d{11}$")
    };

    /**
     * Index i here selects row i of CREDIT_CARD_FORMAT_DIGITS_COUNT, and the first matching
     * pattern wins, so reordering either array changes the grouping.
     */
    private static final Pattern[] CREDIT_CARD_START_PATTERNS = {
            Pattern.compile("^4"), Pattern.compile("^5[1-5]"), Pattern.compile("^3[47]"),
            Pattern.compile("^3(?:0[0-5]|[68][0-9])"), Pattern.compile("^6(?:011|5[0-9]{2})"),
            Pattern.compile("^(?:2131|1800|35\\d{3})")
    };

    /**
     * Digits per group; the last size repeats for any further digits. For example, row {4, 6, 5}
     * turns "378282246310005" into "3782 822463 10005".
     */
    private static final int[][] CREDIT_CARD_FORMAT_DIGITS_COUNT = {
            new int[] {4, 4, 4, 4}, new int[] {4, 4, 4, 4}, new int[] {4, 6, 5}, new int[] {4, 6, 4},
            new int[] {4, 4, 4, 4}, new int[] {4, 4, 4, 4}
    };

    private static final int[] SUM_DIGITS = {0, 2, 4, 6, 8, 1, 3, 5, 7, 9};

    private boolean mSelfChange = false;

    /**
     * Gets the card type, from a number string.
     *
     * @param text number to get type from
     * @return integer representing the index of the type; -1 if none
     */
    public static int getStartType(String text) {
        return getTypeFromPatterns(text, CREDIT_CARD_START_PATTERNS);
    }

    /**
     * Gets the card type from text, using a list of patterns.
     *
     * @param text String with text to get the type from
     * @param patterns List of patterns (expect no groups)
     *
     * @return The index of the matched pattern, or -1 if none match.
     */
    private static int getTypeFromPatterns(String text, Pattern[] patterns) {
        text = Utils.getOnlyDigits(text);
        if (text != null) {
            for (int i = 0; i < patterns.length; i++) {
                Matcher matcher = patterns[i].matcher(text);
                if (matcher.find()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Rebuilds the text from its digits alone and drops every other character, including earlier
     * spaces. Until a prefix identifies the type, no space is inserted, but digits still counts
     * up.
     */
    private String reformat(String from) {

        String result = "";
        int position = 0, digits = 0;

        for (int i = 0; i < from.length(); i++) {
            char ch = from.charAt(i);
            if (Character.isDigit(ch)) {
                // The type is found again for every digit because some prefixes need several
                // digits before they match.
                int type = getStartType(result);
                if (type != -1) {
                    int splitAt = CREDIT_CARD_FORMAT_DIGITS_COUNT[type][position];
                    // A type found only after the first group is complete still gets that space.
                    if (digits > splitAt) {
                        int cut = result.length() - (digits - splitAt);
                        result = result.substring(0, cut) + " " + result.substring(cut);
                        digits -= splitAt;
                        position++;
                        splitAt = CREDIT_CARD_FORMAT_DIGITS_COUNT[type][position];
                    }

                    if (digits == splitAt) {
                        result += " ";
                        position++;
                        // Stays on the last group size once past the end, so extra digits keep
                        // being split by it.
                        if (position >= CREDIT_CARD_FORMAT_DIGITS_COUNT[type].length) {
                            position--;
                        }
                        digits = 0;
                    }
                }
                result += ch;
                digits++;
            }
        }
        return result;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mSelfChange) {
            return;
        }

        String formatted = reformat(s.toString());

        if (formatted != null) {
            // Replacing the text calls afterTextChanged again; the flag makes that nested call
            // return at once.
            mSelfChange = true;
            s.replace(0, s.length(), formatted, 0, formatted.length());
            // The cursor goes to the end, since inserted spaces shift any earlier position.
            Selection.setSelection(s, s.length());
            mSelfChange = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
