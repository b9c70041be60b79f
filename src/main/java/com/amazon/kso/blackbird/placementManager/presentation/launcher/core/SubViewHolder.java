package com.amazon.kso.blackbird.placementManager.presentation.launcher.core;

import androidx.annotation.Keep;

/**
 * Standalone SubViewHolders do not have or need feature regarding visibility awareness or focus.
 * Typically they can simply be bind'd in order to draw themselves and then hold and expose any
 * necessary references.
 *
 * @param <T> type of object that holds the data being bound.
 */
@Keep
public abstract class SubViewHolder<T> {
    /**
     * Initialize data on the view originating from the bound model.
     * @param model model object that the sub-viewholder will utilize to set itself up.
     */
    public abstract void bind(final T model);

    /**
     * Can be overridden to offer additional cleanup whenever the parent view holder that owns this sub-viewholder
     * is unbound.
     */
    public void unbind() { }

    /**
     * Used by the parent container to set a listener and be notified when the subviewholder
     * has done the initial setup for itself.
     *
     * @param subviewHolderRenderedListener Ex: listener which performs visibility tracking.
     */
    public void setSubViewHolderRenderedListener(final SubviewHolderRenderedListener subviewHolderRenderedListener) {
        // The default never stores the listener and reports "rendered" at once. A subclass that
        // finishes rendering later must override this to defer the call. Passing null does nothing
        // here.
        if (subviewHolderRenderedListener != null) {
            subviewHolderRenderedListener.onSubViewHolderRendered(this);
        }
    }

    /**
     * This is called once per sub view holder for each listener set. The parent counts these calls
     * to decide when all of them have rendered.
     */
    public interface SubviewHolderRenderedListener {
        void onSubViewHolderRendered(final SubViewHolder subViewHolder);
    }
}
