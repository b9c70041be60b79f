package com.amazon.tv.launcher.ui.smartlist;

/**
 * For one ref, the initiated event comes before the request is sent and the complete event only
 * after success. A failed request fires no complete event. Position is always 0, the head.
 */
public interface SmartlistListener {
    /**
     * Called when an add to smartlist is initiated
     * @param ref the ref of the added item
     */
    void onAddInitiated(int position, String ref);

    /**
     * Called when an add to smartlist is complete
     * and the CMS recognised the addition to the smartlist
     * @param ref the ref of the added item
     * @param cachedChannelWithNewItem the list of refs contained in the new list
     */
    void onAddComplete(int position, String ref, CachedChannel cachedChannelWithNewItem);

    /**
     * Called when a removal from a smartlist is initiated
     */
    void onRemoveInitiated(final String ref);

    /**
     * Called when a removal from a smartlist is complete
     * @param ref the ref of the removed item
     */
    void onRemoveComplete(final String ref);
}
