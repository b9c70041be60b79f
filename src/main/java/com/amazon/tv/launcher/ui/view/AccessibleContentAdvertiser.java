/*
 * Tracks a window of accessible adapter indices taken from list metadata, and announces the items
 * in that window to accessibility services when the window changes or when an updated item range
 * overlaps it. Each listener callback updates mFirstAccessibleItemIndex and
 * mLastAccessibleItemIndex, then passes a runnable to the debouncer. That runnable snapshots the
 * range and the adapter items on the calling thread and builds the text on the executor.
 * stopAdvertisingContentChanges cancels pending work, turns sending off and resets the range to
 * -1. startAdvertisingContentChanges turns sending back on.
 */
package com.amazon.tv.launcher.ui.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarFieldListMetadata;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractor;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.apache.commons.lang3.Range;

public class AccessibleContentAdvertiser implements IRecyclerViewContentAdvertiser {

    private final View mView;
    private final ObjectAdapter mAdapter;
    private final ISimClientDataExtractorSelector mSimClientDataExtractorSelector;
    private final AmazonAccessibilityDelegate mDelegate;
    private final ExecutorService mExecutor;
    private final Debouncer mAccessibilityDebouncer;

    /** Should advertise contents that changed. */
    private volatile boolean mShouldAdvertiseContentChanges;
    /**
     * Inclusive adapter index of the first accessible item; -1 (with mLastAccessibleItemIndex also
     * -1) means there is no range, as after construction or a stop.
     */
    private int mFirstAccessibleItemIndex;
    private int mLastAccessibleItemIndex;

    private final Runnable mAdvertiseAccessibleItemRunnable = new Runnable() {
        @Override
        public void run() {
            sendAccessibleItemsDescriptionToA11y();
        }
    };

    @Inject
    public AccessibleContentAdvertiser(View view,
            ObjectAdapter objectAdapter,
            ISimClientDataExtractorSelector selector,
            AmazonAccessibilityDelegate delegate,
            ExecutorService executorService,
            DebouncerFactory debouncer) {
        mView = view;
        mAdapter = objectAdapter;
        mSimClientDataExtractorSelector = selector;
        mDelegate = delegate;
        mExecutor = executorService;
        // Every advertise request goes through this debouncer, created with 350 by the factory;
        // stopAdvertisingContentChanges cancels it.
        mAccessibilityDebouncer = debouncer.createDebouncer(350);
        mFirstAccessibleItemIndex = -1;
        mLastAccessibleItemIndex = -1;
        // Sending starts enabled, so events can go out before any start call.
        mShouldAdvertiseContentChanges = true;
    }

    private void advertiseContentChangesToView() {
        mAccessibilityDebouncer.call(mAdvertiseAccessibleItemRunnable);
    }

    /**
     * Copies the inclusive range start..end, clipped at the adapter size; for example, start 3,
     * end 6 and size 5 give items 3 and 4. Returns an empty list when the adapter is empty or
     * either bound is negative.
     */
    private List getCurrentViewObjects(int start, int end) {
        List objectsToAdvertise = new ArrayList();
        if (mAdapter != null && mAdapter.size() > 0 && start > -1 && end > -1) {
            for (int i = start; i <= end && i < mAdapter.size(); i++) {
                objectsToAdvertise.add(mAdapter.get(i));
            }
        }
        return objectsToAdvertise;
    }

    /**
     * Returns true only when the metadata carries a range that differs from the stored one; with
     * no range, the stored indices stay as they are.
     */
    private boolean isAccessibleRangeUpdated(FarFieldListMetadata listMetadata) {
        boolean isAccessibleRangeUpdated = false;
        final Range accessibleRange = listMetadata.getAccessibleRange();
        if (accessibleRange != null) {
            // The Range is raw, so its bounds are cast to Integer and unboxed.
            isAccessibleRangeUpdated = updateAccessibleRange((Integer) accessibleRange.getMinimum(), (Integer) accessibleRange.getMaximum());
        }
        return isAccessibleRangeUpdated;
    }

    /**
     * Tests whether the inclusive span start..start+count-1 overlaps the stored range; with stored
     * 2..5, start 5 and count 3 overlap, but start 6 does not. A stored -1..-1 never overlaps a
     * non-negative start.
     */
    private boolean isValidRangeUpdate(int start, int count) {
        return start <= mLastAccessibleItemIndex
                && mFirstAccessibleItemIndex <= (start + count - 1);
    }

    private void onItemRangeUpdate(int start, int count, FarFieldListMetadata listMetadata) {
        if (listMetadata != null && listMetadata.getAccessibleRange() != null) {
            // The range is stored, but advertising depends only on overlap, not on whether the
            // range changed.
            updateAccessibleRange((Integer) listMetadata.getAccessibleRange().getMinimum(), (Integer) listMetadata.getAccessibleRange().getMaximum());
            if (isValidRangeUpdate(start, count)) {
                advertiseContentChangesToView();
            }
        }
    }

    private void sendAccessibleItemsDescriptionToA11y() {
        // Indices and items are captured before the executor hop, so later range updates cannot
        // alter this announcement.
        final int firstIndex = mFirstAccessibleItemIndex;
        final int lastIndex = mLastAccessibleItemIndex;
        final List currentViewObjects = getCurrentViewObjects(firstIndex, lastIndex);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The count comes from the range, not the list; with range 8..10 and adapter size
                // 10 the count is 3 but the list holds 2, and the loop stops at the list size.
                int accessibleCount = currentViewObjects.isEmpty() ? 0 :
                        lastIndex - firstIndex + 1;
                List descriptions = new ArrayList(accessibleCount);
                for (int i = 0; i < accessibleCount && i < currentViewObjects.size(); i++) {
                    Object tileData = currentViewObjects.get(i);
                    ISimClientDataExtractor simClientDataExtractor = mSimClientDataExtractorSelector.getSimClientDataExtractor(tileData);
                    // Items without an extractor add no description, so there can be fewer
                    // descriptions than the count. Positions stay one-based adapter positions:
                    // firstIndex 4 and i 0 give 5.
                    if (simClientDataExtractor != null) {
                        final String voiceFriendlyTitle = simClientDataExtractor.getVoiceFriendlyTitle(tileData);
                        final String description = mView.getResources().getString(
                                R.string.a11y_fragment_voice_contents_list_element, firstIndex + i + 1,
                                voiceFriendlyTitle);
                        descriptions.add(description);
                    }
                }
                if (accessibleCount > 0 && descriptions.size() > 0) {
                    final String[] formatStrings = mView.getResources().getStringArray(R.array.a11y_fragment_content_list_descriptions);
                    // Picks the format by the number of descriptions, so one description uses
                    // entry 0. Each format slot has one description as its argument.
                    final String ofItems = String.format(formatStrings[descriptions.size() - 1], descriptions.toArray(new Object[descriptions.size()]));
                    sendListDescriptionAccessibilityEvent(ofItems, accessibleCount);
                } else {
                    // An event is still sent when nothing was described, with null in place of the
                    // item text.
                    sendListDescriptionAccessibilityEvent(null, accessibleCount);
                }
            }
        });
    }

    /**
     * Only a focusable view is announced. The plural form is chosen by itemCount, and the format
     * arguments are the count, the adapter size and the joined item text.
     */
    private void sendListDescriptionAccessibilityEvent(String ofItems, int itemCount) {
        if (mView.isFocusable()) {
            final String description = mView.getResources().getQuantityString(R.plurals.a11y_fragment_content_list_container_description, itemCount,
                    itemCount, mAdapter.size(), ofItems);
            final AmazonAccessibilityDelegate delegate = new AmazonAccessibilityDelegate()
                    .withContainerDescription(description)
                    .withHintForRemote(mDelegate.getBundleString("com.amazon.accessibility.usageHint.remote"));
            // Checked on the executor thread, so a stop that arrives after the task was queued
            // still suppresses the event; the volatile field makes that write visible here.
            if(mShouldAdvertiseContentChanges){
                AccessibilityUtils.setAmazonAccessibilityDelegate(mView, delegate);
                mView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            }
        }
    }

    /**
     * Preconditions throws IllegalArgumentException if first is below -1 or greater than last. A
     * pair of -1 values clears the range and returns false, so clearing never triggers an
     * announcement. Otherwise the method returns true only when a bound differs.
     */
    private boolean updateAccessibleRange(int newFirstAccessibleItemIndex, int newLastAccessibleItemIndex) {
        Preconditions.checkArgument(newFirstAccessibleItemIndex >= -1, "newFirstAccessibleItemIndex cannot be less than -1");
        Preconditions.checkArgument(newFirstAccessibleItemIndex <= newLastAccessibleItemIndex, "newFirstAccessibleItemIndex cannot be larger than newLastAccessibleItemIndex");
        if (newFirstAccessibleItemIndex == -1 && newLastAccessibleItemIndex == -1) {
            mFirstAccessibleItemIndex = newFirstAccessibleItemIndex;
            mLastAccessibleItemIndex = newLastAccessibleItemIndex;
            return false;
        }
        if (mFirstAccessibleItemIndex == newFirstAccessibleItemIndex && mLastAccessibleItemIndex == newLastAccessibleItemIndex) {
            return false;
        } else {
            mFirstAccessibleItemIndex = newFirstAccessibleItemIndex;
            mLastAccessibleItemIndex = newLastAccessibleItemIndex;
            return true;
        }
    }

    @Override
    public void onChanged(FarFieldListMetadata listMetadata) {
        if (isAccessibleRangeUpdated(listMetadata)) {
            advertiseContentChangesToView();
        }
    }

    @Override
    public void onItemRangeChanged(int start, int count, FarFieldListMetadata listMetadata) {
        onItemRangeUpdate(start, count, listMetadata);
    }

    @Override
    public void onItemRangeInserted(int start, int count, FarFieldListMetadata listMetadata) {
        onItemRangeUpdate(start, count, listMetadata);

    }

    @Override
    public void onItemRangeRemoved(int start, int count, FarFieldListMetadata listMetadata) {
        onItemRangeUpdate(start, count, listMetadata);
    }

    @Override
    public void onVisibleItemsChanged(int firstVisible, int lastPartialVisible, FarFieldListMetadata listMetadata) {
        if (isAccessibleRangeUpdated(listMetadata)) {
            advertiseContentChangesToView();
        }
    }

    @Override
    public void startAdvertisingContentChanges(FarFieldListMetadata listMetadata) {
        // The flag is set before the range check. Because a stop resets the indices to -1, any
        // non-empty range counts as changed, so a restart re-announces.
        mShouldAdvertiseContentChanges = true;
        if (isAccessibleRangeUpdated(listMetadata)) {
            advertiseContentChangesToView();
        }
    }

    @Override
    public void stopAdvertisingContentChanges() {
        // Pending announcements are dropped and the range is reset, so the next start compares
        // against no range.
        mAccessibilityDebouncer.cancel();
        mShouldAdvertiseContentChanges = false;
        mFirstAccessibleItemIndex = -1;
        mLastAccessibleItemIndex = -1;
    }
}
