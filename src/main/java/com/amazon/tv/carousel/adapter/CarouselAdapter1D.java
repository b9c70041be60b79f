package com.amazon.tv.carousel.adapter;

import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.view.ICarouselItemView;
import com.amazon.tv.util.ObjectCallback;

/**
 * This is a base class for an implementation of a CarouselAdapter in which the layout
 * is 1- or pseudo-2-D.
 *
 * @param <V> the type of the item views it hands out
 */
public abstract class CarouselAdapter1D<V> extends CarouselAdapter {
    
    /**
     * Dimming is on in ONE_D and off in TWO_D, as set by setMode.
     */
    private boolean mEnableDimming = true;
    
    protected CarouselAdapter1DMode mMode = CarouselAdapter1DMode.ONE_D;

    /**
     * Adjusts the position of the carousel to account for insertions and
     * deletions within the data set.
     *
     * @param lastPosition the last position to which the carousel was scrolled, prior to the change.
     */
    public void setPosition(int lastPosition) {
        // default is no-op, implementations should override as needed
    }

    /**
     * Called when the carousel host is destroyed and the carousel adapter
     * should release all its resources
     */
    public void onCarouselDestroyed() {

    }

    @Override
    public void onCarouselItemSetup(CarouselView<?> view, View child,
            int absIndex, float absLocation, float rawLocation) {        
        // A child that is not an ICarouselItemView throws ClassCastException here. A null child
        // passes the cast and is skipped below.
        final ICarouselItemView carouselItemView = (ICarouselItemView) child;
        if(carouselItemView != null) {
            if (mEnableDimming) {
                // The dim amount is the part of rawLocation beyond absLocation. For example, raw
                // 1.5 and abs 1.0 give 0.5, and raw at or below abs gives 0.
                carouselItemView.setDimmedAmount(Math.max(0, rawLocation - absLocation));
            }
            // The select amount is the excess of the sum over 1. For example, abs 0.3 and raw 0.9
            // give 0.2, and any sum of 1 or less gives 0.
            carouselItemView.setSelectAmount(Math.max(0, absLocation + rawLocation - 1));
            carouselItemView.setMode(mMode);
        }
        
        // Listeners are notified only after the item view's amounts and mode are set.
        super.onCarouselItemSetup(view, child, absIndex, absLocation, rawLocation);
    }

    /**
     * Triggered when a callback should be set that is called
     * when the data is loaded of the Adapter. The default impl.
     * will just call the callback directly.
     *
     * @param callback a callback that is called when the data is loaded
     */
    public void setOnStackDataLoadedCallback(ObjectCallback<Void> callback) {
        // By default the callback runs at once on the calling thread with null. A null callback is
        // ignored.
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    public void setEnableDimming(boolean enableDimming) {
        mEnableDimming = enableDimming;
    }

    public void setMode(CarouselAdapter1DMode mode) {

        // Any other mode keeps the previous dimming setting but is still stored.
        switch (mode) {
            case ONE_D:
                mEnableDimming = true;
                break;
            case TWO_D:
                mEnableDimming = false;
                break;
            default:
                break;
        }

        mMode = mode;
    }
}
