package com.amazon.tv.util;

/**
 * A provider abstracts the process of providing value. This could be as simple as a reference to a
 * member variable, or as complicated as requiring a query to a data store.
 * @param <E> the type of the provided value
 */
public abstract class Provider<E> {

    /**
     * Called each time a value is needed; it can be called repeatedly.
     */
    public abstract E provideValue();

    /**
     * Only one listener is held. A later set replaces it, and null clears it.
     */
    private OnChangedListener mOnChangedListener;

    /**
     * Set this provider's on changed listener.
     *
     * @param listener Set the OnChanged Listener for this provider
     */
    public void setOnChangedListener(final OnChangedListener listener) {
        mOnChangedListener = listener;
    }

    /**
     * Listener that can be set on a provider with setOnChangedListener.  It declares no
     * callbacks.
     */
    public interface OnChangedListener {
    }
}
