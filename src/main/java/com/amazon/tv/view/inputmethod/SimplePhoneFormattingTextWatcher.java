/*
 * Reformats the text of an editable as a phone number for the country of a locale each time the
 * text changes. It strips the text to digits and replaces the whole content with the formatted
 * result. The locale comes from a provider at construction or from setLocale, and falls back to
 * the default locale when null.
 */
package com.amazon.tv.view.inputmethod;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.amazon.tv.util.Provider;
import com.amazon.tv.util.Utils;

import java.util.Locale;

public class SimplePhoneFormattingTextWatcher implements TextWatcher, Provider.OnChangedListener {

    private Locale mFormatLocale;
    private boolean mSelfChange = false;

    public SimplePhoneFormattingTextWatcher() {
        this((Provider) null);
    }

    public SimplePhoneFormattingTextWatcher(Provider provider) {
        if (provider == null) {
            setLocale(null);
        } else {
            setLocale((Locale) provider.provideValue());
            provider.setOnChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mSelfChange) {
            return;
        }

        // Set before the replace, which fires afterTextChanged again; the guard above then returns
        // at once instead of formatting endlessly.
        mSelfChange = true;
        String formatted =
                PhoneNumberUtils.formatNumber(
                        Utils.getOnlyDigits(s.toString()), mFormatLocale.getCountry());
        // When the formatter yields nothing, the text is left as typed.
        if (!TextUtils.isEmpty(formatted)) {
            s.replace(0, s.length(), formatted, 0, formatted.length());
            // Puts the cursor at the end, since the replace can change the text's length.
            Selection.setSelection(s, s.length());
        }
        mSelfChange = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    public void setLocale(Locale locale) {
        mFormatLocale = locale != null ? locale : Locale.getDefault();
    }
}
