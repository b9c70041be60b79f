package com.amazon.tv.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Description text of the mini details: an ellipsized text whose read-more text is made on demand
 * by a {@link ReadMoreTextGenerator} (the item shown), and which may end in a guillemet mark
 * (shown unless turned off).
 */
public class MiniDescriptionTextView extends EllipsizedTextView {

    /** Makes the read dialog's text for the item shown. */
    public interface ReadMoreTextGenerator {
        CharSequence getReadMoreText(Context context);
    }

    private ReadMoreTextGenerator mGenerator;

    public MiniDescriptionTextView(Context context) {
        this(context, null);
    }

    public MiniDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUseGuillemet(true);
    }

    public void setReadMoreTextGenerator(ReadMoreTextGenerator generator) {
        mGenerator = generator;
    }

    public void setUseGuillemet(boolean useGuillemet) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                useGuillemet ? com.amazon.tv.uilibrary.R.drawable.guillemet : 0, 0);
    }

    @Override
    public void showReadDialog() {
        if (mGenerator != null) {
            setReadMoreText(mGenerator.getReadMoreText(getContext()));
        }
        super.showReadDialog();
    }
}
