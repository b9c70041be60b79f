package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

/**
 * Base SubViewHolder class used to handle different possible types of
 * data and their corresponding display.
 *
 */

public abstract class SubViewHolder {

    /**
     * Get called to set/bind this sub-view-holder based on the provided
     * data-item.
     *
     * @param item The data-item associated with the outer view-holder.
     */
    public abstract void bind(final Object item);

    /**
     * Can be overriden to define behavior on unbinding the subviewholder.
     */
    public void unbind() {};

    /**
     * Interface that a SubViewHolderRenderedListener should implement if it wants to be notified
     * when a subView has completed rendering.
     */
    public interface SubviewHolderRenderedListener {
        void onSubViewHolderRendered(SubViewHolder subViewHolder);
    }

    /**
     * Optional listener may be set to be notified when the sub-view is rendered, e.g. when an
     * image from a remote source has been fully loaded.
     *
     * By default, a subviewholder will immediately notify the listener when it is set.
     *
     * @param listener to notify when this subviewholder is rendered.
     */
    public void setSubViewHolderRenderedListener(SubviewHolderRenderedListener listener) {
        // Set the subView as rendered by default
        if (listener != null) {
            // The listener is notified at once and not kept. Subclasses that render asynchronously
            // override this.
            listener.onSubViewHolderRendered(this);
        }
    }

}
