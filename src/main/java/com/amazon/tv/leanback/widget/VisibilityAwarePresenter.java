/*
 * Lets an item presenter report how much of each bound item's view is on screen. Binding stores
 * the item on the holder. Attaching registers a shared layout listener on the view's tree
 * observer, but only if a visibility listener is still reachable and tracking has been started.
 * Detaching sends one final zero-visibility report if the last value was positive, removes the
 * layout listener and resets the stored screen position. Set the visibility listener before
 * calling onStartTrackingVisibility, since both paths check for it; unbinding stops tracking for
 * you.
 */
package com.amazon.tv.leanback.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.amazon.tv.leanback.util.Debouncer;

import java.lang.ref.WeakReference;

public abstract class VisibilityAwarePresenter extends Presenter {
    /**
     * Debounce window, in milliseconds, given to each holder's Debouncer when it is built.
     */
    public static final int VISIBILITY_CHANGE_DEBOUNCE_TIME_MS = 150;

    @Override // com.amazon.tv.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder vh, Object o) {
        ((ViewHolder) vh).mItem = o;
    }

    @Override // com.amazon.tv.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // Stop tracking before clearing the item, so the final zero-visibility report still
        // carries the bound item.
        vh.onStopTrackingVisibility();
        vh.mItem = null;
    }

    @Override // com.amazon.tv.leanback.widget.Presenter
    public void onViewAttachedToWindow(Presenter.ViewHolder holder) {
        ((ViewHolder) holder).onAttachedToWindow();
    }

    @Override // com.amazon.tv.leanback.widget.Presenter
    public void onViewDetachedFromWindow(Presenter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ((ViewHolder) holder).onDetachedFromWindow();
    }

    public static class ViewHolder extends Presenter.ViewHolder {
        /**
         * Last visibility fraction reported to the listener; VisibilityChangeListener compares new
         * readings against it, and detach resets it to 0.
         */
        float mCurrentVisibility;
        protected Debouncer mDebouncer;
        protected Object mItem;
        ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
        /**
         * Held weakly so the holder does not keep the listener alive; every use checks get() for
         * null first.
         */
        WeakReference<OnItemVisibilityChangedListener> mOnItemVisibilityChangedListenerWeakRef;
        /**
         * Last known screen position; the MAX_VALUE pair makes the first layout pass always count
         * as a move, and detach restores it so a reattached view is measured again.
         */
        int[] mViewLocationOnScreen;
        private boolean mShouldTrackVisibility;
        private ViewTreeObserver mViewTreeObserver;

        public ViewHolder(View view) {
            super(view);
            this.mViewLocationOnScreen = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
            this.mDebouncer = new Debouncer(VisibilityAwarePresenter.VISIBILITY_CHANGE_DEBOUNCE_TIME_MS, null, new Handler(Looper.getMainLooper()));
            // Adds a position facet only when none exists, so one set earlier is kept; the layout
            // listener reads its position as the reported index.
            if (getFacet(ItemLayoutPositionFacet.class) == null) {
                setFacet(ItemLayoutPositionFacet.class, new ItemLayoutPositionFacet());
            }
        }

        private void onAttachedToWindow() {
            if (this.mOnItemVisibilityChangedListenerWeakRef != null && this.mOnItemVisibilityChangedListenerWeakRef.get() != null) {
                // The layout listener is created once and reused on later attaches, until stopping
                // tracking drops it.
                if (this.mOnGlobalLayoutListener == null) {
                    this.mOnGlobalLayoutListener = new VisibilityChangeListener(new WeakReference(this));
                }
                if (this.mShouldTrackVisibility) {
                    // The observer is remembered so detach removes the listener from the same
                    // observer it was added to.
                    this.mViewTreeObserver = this.view.getViewTreeObserver();
                    this.mViewTreeObserver.addOnGlobalLayoutListener(this.mOnGlobalLayoutListener);
                }
            }
        }

        private void onDetachedFromWindow() {
            if (this.mOnItemVisibilityChangedListenerWeakRef != null && this.mOnItemVisibilityChangedListenerWeakRef.get() != null) {
                // Reports 0 only when the last value was positive, so repeated detaches send no
                // duplicate zeros; index -1 marks a holder that is leaving.
                if (this.mCurrentVisibility > 0.0f) {
                    this.mCurrentVisibility = 0.0f;
                    this.mOnItemVisibilityChangedListenerWeakRef.get().onItemVisibilityChanged(this.mCurrentVisibility, this.mItem, -1);
                }
                // Removal is attempted only on a live observer.
                if (!(this.mOnGlobalLayoutListener == null || this.mViewTreeObserver == null || !this.mViewTreeObserver.isAlive())) {
                    this.mViewTreeObserver.removeOnGlobalLayoutListener(this.mOnGlobalLayoutListener);
                }
                this.mViewLocationOnScreen = new int[]{Integer.MAX_VALUE, Integer.MAX_VALUE};
            }
        }

        public final void onStartTrackingVisibility() {
            // The flag must be set before the attach path runs, or that path would create the
            // listener without registering it.
            this.mShouldTrackVisibility = true;
            onAttachedToWindow();
        }

        public final void onStopTrackingVisibility() {
            // Detach runs while the listener is still set so it can be removed; then it is dropped
            // so the next start creates a fresh one.
            onDetachedFromWindow();
            this.mOnGlobalLayoutListener = null;
            this.mShouldTrackVisibility = false;
        }

        public void setOnItemVisibilityChangedListener(OnItemVisibilityChangedListener onItemVisibilityChangedListener) {
            // Replaces any earlier listener; the holder keeps only a weak reference to it.
            this.mOnItemVisibilityChangedListenerWeakRef = new WeakReference<>(onItemVisibilityChangedListener);
        }
    }
}
