/*
 * Carousel view for one-dimensional lists with no categories: the category listener is never
 * stored, and it is always read back as null. Its adapter getter assumes the adapter that was set
 * is a CarouselAdapter1D.
 */
package com.amazon.tv.carousel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.OnCategoryChangeListener;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;

public class CarouselView1D extends CarouselView {
    public CarouselView1D(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CarouselView1D(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public CarouselAdapter1D getAdapter() {
        // setAdapter accepts any CarouselAdapter, so this cast throws ClassCastException if some
        // other adapter type was set.
        return (CarouselAdapter1D) super.getAdapter();
    }

    @Override // com.amazon.tv.carousel.CarouselView
    public OnCategoryChangeListener getOnCategoryChangeListener() {
        return null;
    }

    @Override
    public void setAdapter(CarouselAdapter carouselAdapter) {
        super.setAdapter(carouselAdapter);
    }

    @Override // com.amazon.tv.carousel.CarouselView
    public void setOnCategoryChangeListener(OnCategoryChangeListener onCategoryChangeListener) {
    }
}
