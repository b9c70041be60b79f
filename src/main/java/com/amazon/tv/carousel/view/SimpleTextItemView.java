/*
 * Carousel item that shows text in a child TextView, and uses one-dimensional list shadows from
 * construction on.
 */
package com.amazon.tv.carousel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amazon.tv.uilibrary.R;

public class SimpleTextItemView extends CarouselItemView {
    private TextView mTextView;

    public SimpleTextItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SimpleTextItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setUse2dListShadows(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a TextView with id simple_text. mTextView is set only here, so
        // setText and setTextColor work only after inflation finishes.
        this.mTextView = (TextView) findViewById(R.id.simple_text);
        this.mTextView.setSelectAllOnFocus(true);
    }

    public void setText(String text) {
        this.mTextView.setText(text);
    }

    public void setTextColor(int color) {
        this.mTextView.setTextColor(color);
    }
}
