/*
 * Turns bracketed names in the text into inline icons and grows the view to fit them. Every
 * setText goes through iconizeText, which finds each [NAME] pair, looks NAME up in a static table
 * of drawable ids and covers the whole bracketed run with a CenterableDrawableSpan. It also
 * records the tallest icon in mMaxDrawableHeight, which onMeasure reads to add height.
 */
package com.amazon.tv.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amazon.tv.uilibrary.R;

import java.util.TreeMap;

/**
 * TextView which replaces text in square brackets [...] with a defined icon.
 * Example: "Click [BACK] to continue" --> "Click {BACK icon} to continue"
 */

public class IconTextView extends TextView {

    /**
     * Keys must match the bracketed name exactly and case-sensitively; names not found here stay
     * in the text as written.
     */
    private static final TreeMap<String, Integer> sIconMap = new TreeMap<String, Integer>();

    static {
        sIconMap.put("BACK", R.drawable.hurley_hint_back);
        sIconMap.put("HOME", R.drawable.hurley_hint_home);
        sIconMap.put("MENU", R.drawable.hurley_hint_menu);
        sIconMap.put("REWIND", R.drawable.hurley_hint_rewind);
        sIconMap.put("PLAY", R.drawable.hurley_hint_play_pause);
        sIconMap.put("FAST_FORWARD", R.drawable.hurley_hint_ff);

        sIconMap.put("BACK_WHITE", R.drawable.hurley_hint_back_white);
        sIconMap.put("HOME_WHITE", R.drawable.hurley_hint_home_white);
        sIconMap.put("MENU_WHITE", R.drawable.hurley_hint_menu_white);
        sIconMap.put("REWIND_WHITE", R.drawable.hurley_hint_rewind_white);
        sIconMap.put("PLAY_WHITE", R.drawable.hurley_hint_play_pause_white);
        sIconMap.put("FAST_FORWARD_WHITE", R.drawable.hurley_hint_ff_white);

        sIconMap.put("A", R.drawable.thunder_hint_a);
        sIconMap.put("X", R.drawable.thunder_hint_x);

        sIconMap.put("LOCK", R.drawable.lock_icon);
        sIconMap.put("WPS", R.drawable.ic_wps);
    }

    private final Rect mTextBounds = new Rect();
    /**
     * Tallest intrinsic icon height from the last iconizeText call, 0 if no icon was placed.
     */
    private int mMaxDrawableHeight = 0;

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Spannable iconizeText(final CharSequence text) {
        Spannable spannableText = new SpannableString(text);
        String textRep = text.toString();

        final int length = textRep.length();

        mMaxDrawableHeight = 0;

        int startIndex = 0;
        while (startIndex < length) {
            int start = textRep.indexOf("[", startIndex);
            if (start < 0) {
                break;
            }

            // The close bracket is searched from the open bracket, so "[[BACK]" yields the name
            // "[BACK", which is skipped; an unmatched "[" ends the scan.
            int end = textRep.indexOf("]", start);
            if (end < 0) {
                break;
            }

            String iconName = textRep.substring(start + 1, end);
            if (sIconMap.containsKey(iconName)) {
                Resources resources = getResources();
                Drawable icon = resources.getDrawable(sIconMap.get(iconName));
                if (icon != null) {
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    CenterableDrawableSpan image = new CenterableDrawableSpan(icon);
                    // For "Click [BACK] to continue", start is 6 and end is 11, so the span covers
                    // 6 to 12, brackets included.
                    spannableText.setSpan(image, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mMaxDrawableHeight = Math.max(mMaxDrawableHeight, icon.getIntrinsicHeight());
                }
            }

            startIndex = end + 1;
        }

        return spannableText;
    }

    /**
     * Field initializers such as mMaxDrawableHeight = 0 run only after the TextView constructor
     * returns, so the current text is passed through setText again with this class's fields in
     * place.
     */
    private void init() {
        // go through text and set span for icons present
        setText(getText());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getText() == null || getText().length() == 0) {
            return;
        }

        String textRep = getText().toString();
        getPaint().getTextBounds(textRep, 0, textRep.length(), mTextBounds);

        int textBoundsHeight = mTextBounds.height();

        // Example: a 48 px icon over text bounds 30 px tall adds 18 px to the measured height; the
        // width is kept.
        if (mMaxDrawableHeight > textBoundsHeight) {
            int hDiff = mMaxDrawableHeight - textBoundsHeight;
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + hDiff);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any non-null text becomes a Spannable, so the buffer type is always SPANNABLE, whatever
        // the caller passed.
        super.setText(text == null ? null : iconizeText(text), BufferType.SPANNABLE);
    }
}
