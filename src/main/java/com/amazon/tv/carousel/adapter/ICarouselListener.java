package com.amazon.tv.carousel.adapter;

import android.view.KeyEvent;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;

/**
 * The ICarouselListener receives and responds to notifications between the a CarouselAdapter
 * ({@link CarouselAdapter}) and a CarouselView ({@link CarouselView}.
 * 
 */
public interface ICarouselListener {

    /**
     * Called when a CarouselView is entered.
     * 
     * @param carouselView
     */
    public void onCarouselEnter(CarouselView<?> carouselView);

    /**
     * Called when an item is added to a CarouselAdapter.
     * 
     * @param index
     */
    public void onCarouselItemAdded(int index);

    /**
     * Called when an item is clicked on a CarouselView.
     * 
     * @param view
     * @param itemView
     * @param position
     * @return
     */
    public boolean onCarouselItemClicked(CarouselView<?> view, View itemView, int position);

    /**
     * Called when an item is long clicked on a CarouselView.
     * 
     * @param view
     * @param itemView
     * @param position
     * @return
     */
    public boolean onCarouselItemLongClicked(CarouselView<?> view, View itemView, int position);

    /**
     * Called when an item is removed from a CarouselAdapter.
     * 
     * @param index
     */
    public void onCarouselItemRemoved(int index);

    /**
     * Called when an item is selected on a CarouselView.
     * 
     * @param view
     * @param itemView
     * @param index
     */
    public void onCarouselItemSelected(CarouselView<?> view, View itemView, int index);

    /**
     * Called when an item is set up for a CarouselView.
     * 
     * @param view
     * @param child
     * @param absIndex
     * @param absLocation
     * @param rawLocation
     */
    public void onCarouselItemSetup(CarouselView<?> view, View child, int absIndex, float absLocation,
            float rawLocation);

    /**
     * Called when an item is unselected on a CarouselView.
     * 
     * @param view
     * @param itemView
     * @param index
     */
    public void onCarouselItemUnSelected(CarouselView<?> view, View itemView, int index);

    /**
     * Called when an item is updated for a CarouselView.
     * 
     * @param view
     * @param itemView
     * @param index
     */
    public void onCarouselItemUpdate(CarouselView<?> view, View itemView, int index);

    /**
     * Called when an item's view is detached from a CarouselView.
     * 
     * @param view
     * @param itemView
     */
    public void onCarouselItemViewDetached(CarouselView<?> view, View itemView);

    /**
     * Called when items are changed in a CarouselView.
     * 
     * @param view
     */
    public void onCarouselItemsChanged(CarouselView<?> view);

    /**
     * Called when a key is pressed on a CarouselView.
     * 
     * @param view
     * @param itemView
     * @param index
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onCarouselKeyDown(CarouselView<?> view, View itemView, int index, int keyCode,
            KeyEvent event);

    /**
     * Called when a long scroll ends on a CarouselView.
     * 
     * @param view
     */
    public void onCarouselLongScrollEnd(CarouselView<?> view);

    /**
     * Called when a long scroll starts on a CarouselView.
     * 
     * @param view
     */
    public void onCarouselLongScrollStart(CarouselView<?> view);

    /**
     * Called when a tap scroll ends on a CarouselView.
     * 
     * @param carouselView
     * @param newSelectionView
     */
    public void onCarouselTapScrollEnd(CarouselView<?> carouselView, View newSelectionView);

    /**
     * Called when a tap scroll starts on a CarouselView.
     * 
     * @param carouselView
     * @param newSelectionView
     */
    public void onCarouselTapScrollStart(CarouselView<?> carouselView, View newSelectionView);

    /**
     * Called when a CarouselView is added to a CarouselAdapter.
     * 
     * @param carouselView
     */
    public void onCarouselViewAdded(CarouselView<?> carouselView);

    /**
     * Called when a CarouselView is removed from a CarouselAdapter.
     * 
     * @param carouselView
     */
    public void onCarouselViewRemoved(CarouselView<?> carouselView);

}
