/*
 * Immutable record of a selection change inside a featured rotator RecyclerView: the parent list,
 * the view holder now selected, and the previous and current positions as passed in. Unlike the
 * click and viewability events, every field takes part in equals and hashCode, so two events match
 * only when both positions agree and the parent and view holder are equal by their own equals.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class FeaturedRotatorSelectionEvent {
    private final RecyclerView mParent;
    private final int mCurrentPosition;
    private final int mPreviousPosition;
    private final RecyclerView.ViewHolder mSelectedChildViewHolder;

    /**
     * The previous position comes before the current one here, the reverse of the field order;
     * swapping them at a call site still compiles.
     */
    public FeaturedRotatorSelectionEvent(RecyclerView parent, RecyclerView.ViewHolder selectedChildViewHolder,
            int previousPosition, int currentPosition) {
        mCurrentPosition = currentPosition;
        mPreviousPosition = previousPosition;
        mParent = parent;
        mSelectedChildViewHolder = selectedChildViewHolder;
    }

    public RecyclerView getParent() {
        return mParent;
    }

    public RecyclerView.ViewHolder getSelectedChildViewHolder() {
        return mSelectedChildViewHolder;
    }

    public int getPreviousPosition() {
        return mPreviousPosition;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            FeaturedRotatorSelectionEvent event = (FeaturedRotatorSelectionEvent) o;
            // The cheap primitive comparisons run before Objects.equals on the views, which also
            // treats two null references as equal.
            return mCurrentPosition == event.mCurrentPosition && mPreviousPosition == event.mPreviousPosition
                    && Objects.equals(mParent, event.mParent)
                    && Objects.equals(mSelectedChildViewHolder, event.mSelectedChildViewHolder);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCurrentPosition, mPreviousPosition, mParent, mSelectedChildViewHolder);
    }
}
