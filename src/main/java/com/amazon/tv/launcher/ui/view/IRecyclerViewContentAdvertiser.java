package com.amazon.tv.launcher.ui.view;

import androidx.annotation.NonNull;

import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarFieldListMetadata;

/**
 * Advertiser interface to decouple far field logic from the views requiring
 * the features provided by advertiser at the given time.
 */
public interface IRecyclerViewContentAdvertiser {

    /**
     * Triggers only when content in the RecyclerView has changed
     *
     * @param listPayload payload that contains far field specific extension parameters.
     */
    void onChanged(@NonNull final FarFieldListMetadata listPayload);

    /**
     * Triggers when a new item is inserted into the set of items
     * being displayed.
     *
     * @param startPosition Position where the first item was inserted.
     * @param itemCount     Number of items inserted.
     * @param listPayload   payload that contains far field specific extension parameters.
     */
    void onItemRangeInserted(final int startPosition,
            final int itemCount, @NonNull final FarFieldListMetadata listPayload);

    /**
     * Triggers when a new item is removed from the set of items
     * being displayed.
     *
     * @param startPosition old position of the first item that was removed.
     * @param itemCount     Number of items removed.
     * @param listPayload   payload that contains far field specific extension parameters.
     */
    void onItemRangeRemoved(final int startPosition,
            final int itemCount, @NonNull final FarFieldListMetadata listPayload);

    /**
     * Triggers when an existing item is changed from the set of items
     * being displayed.
     *
     * @param startPosition position of the first item that was changed.
     * @param itemCount     Number of items changed.
     * @param listPayload   payload that contains far field specific extension parameters.
     */
    void onItemRangeChanged(final int startPosition, final int itemCount,
            @NonNull final FarFieldListMetadata listPayload);

    /**
     * Triggers when the visible items in a recycler view has changed
     *
     * @param firstVisibleItemPosition index of first visible item
     * @param lastVisibleItemPosition  index of last visible item
     * @param listMetadata             payload that contains far field specific extension parameters.
     */
    void onVisibleItemsChanged(final int firstVisibleItemPosition,
            final int lastVisibleItemPosition,
            @NonNull final FarFieldListMetadata listMetadata);

    /**
     * Triggers when the recycler view becomes visible. The method should bind
     * the recycler view to the far field content controller.
     *
     * @param listPayload payload that contains far field specific extension parameters.
     */
    void startAdvertisingContentChanges(@NonNull final FarFieldListMetadata listPayload);

    /**
     * Triggers when the recycler view or the activity containing the
     * recycler view is inactive. The method should unbind the recycler view
     * from the far field content controller instance.
     */
    void stopAdvertisingContentChanges();

}
