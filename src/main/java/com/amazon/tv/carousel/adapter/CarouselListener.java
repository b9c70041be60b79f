/*
 * Holds no state, so instances carry nothing between callbacks, and a subclass needs no super
 * calls when it overrides a callback. Of its eighteen callbacks, three return a result and the
 * rest have empty bodies.
 */
package com.amazon.tv.carousel.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;

/**
 * An {@link ICarouselListener} that ignores every notification; subclasses override the ones they
 * need. Click and key handlers return false, so the carousel's default behaviour runs.
 */
public class CarouselListener implements ICarouselListener {

    @Override
    public void onCarouselEnter(CarouselView<?> carouselView) {
    }

    /**
     * The index-based add and remove notices carry no view, unlike the item callbacks that take
     * one.
     */
    @Override
    public void onCarouselItemAdded(int index) {
    }

    @Override
    public boolean onCarouselItemClicked(CarouselView<?> view, View itemView, int position) {
        return false;
    }

    @Override
    public boolean onCarouselItemLongClicked(CarouselView<?> view, View itemView, int position) {
        return false;
    }

    @Override
    public void onCarouselItemRemoved(int index) {
    }

    @Override
    public void onCarouselItemSelected(CarouselView<?> view, View itemView, int index) {
    }

    /**
     * absLocation and rawLocation are unused here; CarouselAdapter2D's setup hook dims rows by
     * their difference.
     */
    @Override
    public void onCarouselItemSetup(CarouselView<?> view, View child, int absIndex, float absLocation,
            float rawLocation) {
    }

    @Override
    public void onCarouselItemUnSelected(CarouselView<?> view, View itemView, int index) {
    }

    @Override
    public void onCarouselItemUpdate(CarouselView<?> view, View itemView, int index) {
    }

    @Override
    public void onCarouselItemViewDetached(CarouselView<?> view, View itemView) {
    }

    @Override
    public void onCarouselItemsChanged(CarouselView<?> view) {
    }

    /**
     * An override that returns true takes the key away from the carousel's default handling.
     */
    @Override
    public boolean onCarouselKeyDown(CarouselView<?> view, View itemView, int index, int keyCode,
            KeyEvent event) {
        return false;
    }

    @Override
    public void onCarouselLongScrollEnd(CarouselView<?> view) {
    }

    @Override
    public void onCarouselLongScrollStart(CarouselView<?> view) {
    }

    @Override
    public void onCarouselTapScrollEnd(CarouselView<?> carouselView, View newSelectionView) {
    }

    @Override
    public void onCarouselTapScrollStart(CarouselView<?> carouselView, View newSelectionView) {
    }

    /**
     * The view added and removed hooks report whole carousels rather than items.
     */
    @Override
    public void onCarouselViewAdded(CarouselView<?> carouselView) {
    }

    @Override
    public void onCarouselViewRemoved(CarouselView<?> carouselView) {
    }
}
