/*
 * Narrows the base carousel to row adapters. getAdapter casts the base adapter to
 * CarouselAdapter2D, and category listeners are dropped, so getOnCategoryChangeListener always
 * returns null.
 */
package com.amazon.tv.carousel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.OnCategoryChangeListener;
import com.amazon.tv.carousel.adapter.CarouselAdapter2D;

/**
 * Carousel whose items are rows (CarouselAdapter2D), each a tombstone beside its own 1D carousel.
 */
public class CarouselView2D extends CarouselView {
    public CarouselView2D(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CarouselView2D(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public CarouselAdapter2D getAdapter() {
        // Throws ClassCastException if the base holds an adapter of any other type.
        return (CarouselAdapter2D) super.getAdapter();
    }

    @Override
    public OnCategoryChangeListener getOnCategoryChangeListener() {
        // Rows have no categories.
        return null;
    }

    /**
     * Ignores the listener, so nothing is stored for rows.
     */
    @Override
    public void setOnCategoryChangeListener(OnCategoryChangeListener onCategoryChangeListener) {
    }
}
