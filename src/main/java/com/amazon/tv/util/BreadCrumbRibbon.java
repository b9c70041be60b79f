package com.amazon.tv.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title ribbon of a page: the category name (the breadcrumb) and, after it, the item number.
 * The name can hang left by a number of its first characters (e.g. an opening quote), so the text
 * after them lines up with the content below.
 */
public class BreadCrumbRibbon extends LinearLayout {
    private final TextView mCategoryNameView;
    private final TextView mItemNumberView;
    private int mTranslateLeftCharCount;

    public BreadCrumbRibbon(Context context) {
        this(context, null);
    }

    public BreadCrumbRibbon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mCategoryNameView = new TextView(context);
        mItemNumberView = new TextView(context);
        addView(mCategoryNameView);
        addView(mItemNumberView);
        setVisibility(INVISIBLE);
    }

    public void setCategoryName(String categoryName) {
        mCategoryNameView.setText(categoryName);
    }

    public void setItemNumberVisiblity(int visibility) {
        mItemNumberView.setVisibility(visibility);
    }

    public void setTranslateLeftCharCount(int charCount) {
        mTranslateLeftCharCount = charCount;
    }

    /**
     * Shows the ribbon, shifted left by the width of the first translate-left characters of the
     * name; with animate it fades in.
     */
    public void display(boolean animate) {
        final CharSequence name = mCategoryNameView.getText();
        final int count = Math.min(mTranslateLeftCharCount, name.length());
        setTranslationX(-mCategoryNameView.getPaint().measureText(name, 0, count));
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f);
        } else {
            setAlpha(1f);
        }
    }
}
