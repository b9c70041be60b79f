package com.amazon.tv.launcher.ui.leftmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.carousel.view.CarouselItemView;

/**
 * The object that manages the data for each of the list elements in the carousel.
 * <p/>
 * This provides an icon view and text string view for display
 */
public class NavbarCarouselItemView extends CarouselItemView {

    public NavbarCarouselItemView(Context context) {
        // Every constructor funnels into the three-argument one, so the shadow setting always
        // applies.
        this(context, null, 0);
    }


    public NavbarCarouselItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setUse2dListShadows(false);
    }


    public NavbarCarouselItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The inflated layout must contain android.R.id.text1. The view is looked up again on every
     * call.
     */
    public void setText(String menuName) {
        TextView view = (TextView) findViewById(android.R.id.text1);
        view.setText(menuName);
    }


    /**
     * The inflated layout must contain android.R.id.icon.
     */
    public void setIcon(Drawable icon) {
        ImageView view = (ImageView) findViewById(android.R.id.icon);
        view.setImageDrawable(icon);
    }
}
