/*
 * Carousel adapter for settings tiles keyed by integer id, drawn as `SettingsItemView`. The
 * constructor stores each item under its own id. `getView` fills new or recycled views, and clicks
 * reach the view's own handler before the superclass. `onCarouselItemSelected` tracks one
 * highlighted view and toggles only the old and new one when selection moves.
 * `trimCachedDrawables` clears each present item's image drawable.
 */
package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.ImageCarouselAdapter;
import com.amazon.tv.launcher.ui.list.ItemView;
import com.amazon.tv.launcher.ui.list.SettingsItemView;
import com.amazon.tv.launcher.ui.list.adapter.SettingsItem;
import com.amazon.tv.sics.ImageManager;

import java.util.List;

public class SettingsAdapter extends ImageCarouselAdapter<Integer, SettingsItem, SettingsItemView> {
    /**
     * Used only to build new `SettingsItemView` instances in `getView`.
     */
    private final Context mContext;

    /**
     * The view currently shown as selected; null before the first selection or after a null view
     * is selected.
     */
    private ItemView mLastSelected;

    public SettingsAdapter(final Context context, final List<Integer> settingsIds,
            final List<SettingsItem> settingsItems, final ImageManager imageManager) {
        super(settingsIds, imageManager);

        // Each item is stored under its own `getId()`, so it is matched to `settingsIds` by id,
        // not by list position.
        for (final SettingsItem item : settingsItems) {
            setData(item.getId(), item);
        }

        mContext = context;
    }

    public void trimCachedDrawables() {
        final int count = getCount();
        // Walks every position; positions whose item is null are skipped.
        for (int i = 0; i < count; i++) {
            final SettingsItem item = getItem(i);
            if (item != null) {
                item.clearImageDrawable();
            }
        }
    }

    /**
     * Creates or reuses a settings item view and shows the item at the given position.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        SettingsItem item = getItem(position);

        // The cast assumes any recycled view came from this adapter.
        SettingsItemView coverView = (SettingsItemView) convertView;
        if (coverView == null) {
            coverView = new SettingsItemView(mContext);
        }
        // `item` may be null here, as the null check in `trimCachedDrawables` allows; it is passed
        // to `showItem` unchanged.
        coverView.showItem(item);
        return coverView;
    }

    /**
     * Call item click
     *
     * @param carousel carousel
     * @param view     calling view.
     * @param position position in adapter
     * @return true if event is handled
     */
    @Override
    public boolean onCarouselItemClicked(final CarouselView<?> carousel, final View view, final int position) {
        ((SettingsItemView) view).onItemClick();
        // The view's own click handling has already run; the superclass result is returned as is.
        return super.onCarouselItemClicked(carousel, view, position);
    }

    @Override
    public void onCarouselItemSelected(final CarouselView<?> carousel, final View view, final int position) {
        super.onCarouselItemSelected(carousel, view, position);
        // Reselecting the same view does nothing. Example: selecting A, then B, calls A with false
        // and B with true; selecting B again makes no calls.
        if (view != mLastSelected) {
            if (mLastSelected != null) {
                mLastSelected.onCarouselSelectionChanged(false);
            }
            // A null view becomes the new holder, so the next selection has nothing to turn off.
            mLastSelected = (ItemView) view;
            if (mLastSelected != null) {
                mLastSelected.onCarouselSelectionChanged(true);
            }
        }
    }

    @Override
    public Rect getViewPadding(final int width, final int height) {
        // Once a carousel is attached, padding comes from `SettingsItemView` using that carousel's
        // context; before that, from the superclass.
        CarouselView<?> carouselView = getFirstCarousel();
        if (carouselView != null) {
            return SettingsItemView.getViewPadding(carouselView.getContext(), width, height);
        }
        return super.getViewPadding(width, height);
    }
}
