package com.amazon.tv.carousel.view;

import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;

/**
 * A carousel item that shows how selected and how dimmed it is. The setters return whether the
 * look changed.
 */
public interface ICarouselItemView {
    boolean setSelectAmount(float amount);

    boolean setDimmedAmount(float amount);

    float getDimmedAmount();

    boolean isSelected();

    void setMode(CarouselAdapter1DMode mode);
}
