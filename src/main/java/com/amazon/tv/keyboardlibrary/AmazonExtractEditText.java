package com.amazon.tv.keyboardlibrary;

import android.content.Context;
import android.inputmethodservice.ExtractEditText;
import android.util.AttributeSet;

/**
 * The keyboard's input field (android:id/inputExtractEditText in the keyboard layouts): the text
 * being typed, as the keyboard shows it.
 */
public class AmazonExtractEditText extends ExtractEditText {

    public AmazonExtractEditText(Context context) {
        super(context);
    }

    public AmazonExtractEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmazonExtractEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
