/*
 * Carousel item for the letter picker that finds a text view and an icon view after inflation and
 * provides setters for their text, image, icon description and visibility.
 */
package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.carousel.view.CarouselItemView;

/**
 * Carousel item view for the letter picker, showing a text and an icon.
 */
public class LetterPickerCarouselItemView extends CarouselItemView {
    private TextView mText;
    private ImageView mIcon;
    
    public LetterPickerCarouselItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both constructors end up here, so setUse2dListShadows(false) is applied to every
        // instance.
        setUse2dListShadows(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain views with the platform IDs text1 and icon. Until this runs both
        // fields are null, so the setters need inflation to have finished.
        mText = (TextView) findViewById(android.R.id.text1);
        mIcon = (ImageView) findViewById(android.R.id.icon);
    }

    public LetterPickerCarouselItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public void setText(String string) {
        mText.setText(string);
    }

    public void setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    public void setIconContentDescription(String description) {
        mIcon.setContentDescription(description);
    }

    public void setTextVisibility(int visibility) {
        mText.setVisibility(visibility);
    }

    public void setIconVisibility(int visibility) {
        mIcon.setVisibility(visibility);
    }
}
