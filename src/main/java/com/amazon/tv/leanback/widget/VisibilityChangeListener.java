/*
 * Watches layout passes for one view holder and reports real changes in how much of its view is
 * visible. The holder is held weakly, so the registration on the view tree observer does not keep
 * the holder alive. On each pass, the view's screen position is compared with the one stored on
 * the holder. When it has moved, the new position is stored and the debouncer is given a task.
 * That task recomputes visibility, updates the holder's current value and notifies the holder's
 * listener with the item and the facet position.
 */
package com.amazon.tv.leanback.widget;

import android.view.ViewTreeObserver;

import com.amazon.tv.leanback.util.VisibilityCalculator;

import java.lang.ref.WeakReference;

class VisibilityChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Raw weak reference to the holder; get() is re-read and cast at each use, so any read can see
     * null once the holder is collected.
     */
    private final WeakReference mViewHolderWeakRef;
    private final VisibilityCalculator mVisibilityCalculator;

    VisibilityChangeListener(WeakReference viewHolderWeakRef) {
        this.mViewHolderWeakRef = viewHolderWeakRef;
        this.mVisibilityCalculator = new VisibilityCalculator();
    }

    /**
     * Returns true and stores the new value when visibility reaches exactly 0 or 1 from another
     * value, or moves by more than 0.01. For example, with current 0.5 a reading of 0.505 returns
     * false and stores nothing. With current 0.995 a reading of 1.0 returns true despite the 0.005
     * gap. Because nothing is stored on false, small drifts add up against the last reported value
     * until they pass 0.01.
     */
    private boolean hasVisibilityChangedAfterRecalculation() {
        float visibility = this.mVisibilityCalculator.calculateVisibility(((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).view);
        if ((visibility != 0.0f || ((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).mCurrentVisibility <= 0.0f) && (visibility != 1.0f || ((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).mCurrentVisibility >= 1.0f) && false == (Math.abs(visibility - ((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).mCurrentVisibility) > 0.01f)) {
            return false;
        }
        ((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).mCurrentVisibility = visibility;
        return true;
    }

    public void onGlobalLayout() {
        if (this.mViewHolderWeakRef.get() != null) {
            // A fresh array each pass, because it becomes the holder's stored position and reusing
            // it would change the stored copy too.
            int[] viewPositionOnScreen = new int[2];
            ((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).view.getLocationOnScreen(viewPositionOnScreen);
            // Only a change in screen position triggers work; layout passes where the view did not
            // move are skipped.
            if (((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).mViewLocationOnScreen[0] != viewPositionOnScreen[0] || ((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).mViewLocationOnScreen[1] != viewPositionOnScreen[1]) {
                ((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).mViewLocationOnScreen = viewPositionOnScreen;
                ((VisibilityAwarePresenter.ViewHolder) this.mViewHolderWeakRef.get()).mDebouncer.call(new Runnable() {
                    public void run() {
                        // The holder and its listener are checked again, since either may be gone
                        // when the task runs. The recalculation comes last in the chain, so it
                        // only runs, and only changes state, when a listener exists.
                        if (VisibilityChangeListener.this.mViewHolderWeakRef.get() != null && ((VisibilityAwarePresenter.ViewHolder) VisibilityChangeListener.this.mViewHolderWeakRef.get()).mOnItemVisibilityChangedListenerWeakRef != null && ((VisibilityAwarePresenter.ViewHolder) VisibilityChangeListener.this.mViewHolderWeakRef.get()).mOnItemVisibilityChangedListenerWeakRef.get() != null && ((VisibilityAwarePresenter.ViewHolder) VisibilityChangeListener.this.mViewHolderWeakRef.get()).mOnItemVisibilityChangedListenerWeakRef.get() != null && VisibilityChangeListener.this.hasVisibilityChangedAfterRecalculation()) {
                            // Reported as -1 when the holder has no position facet.
                            int index = -1;
                            if (((VisibilityAwarePresenter.ViewHolder) VisibilityChangeListener.this.mViewHolderWeakRef.get()).getFacet(ItemLayoutPositionFacet.class) != null) {
                                index = ((ItemLayoutPositionFacet) ((VisibilityAwarePresenter.ViewHolder) VisibilityChangeListener.this.mViewHolderWeakRef.get()).getFacet(ItemLayoutPositionFacet.class)).getPosition();
                            }
                            ((VisibilityAwarePresenter.ViewHolder) VisibilityChangeListener.this.mViewHolderWeakRef.get()).mOnItemVisibilityChangedListenerWeakRef.get().onItemVisibilityChanged(((VisibilityAwarePresenter.ViewHolder) VisibilityChangeListener.this.mViewHolderWeakRef.get()).mCurrentVisibility, ((VisibilityAwarePresenter.ViewHolder) VisibilityChangeListener.this.mViewHolderWeakRef.get()).mItem, index);
                        }
                    }
                });
            }
        }
    }
}
