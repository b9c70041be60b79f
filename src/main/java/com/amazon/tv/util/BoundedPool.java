package com.amazon.tv.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A generic bounded pool implementation. The default storage mechanism is a {@link java.util.List}. The pool respects
 * various restrictions:
 * <ul>
 * <li>A pool created with an initial capacity, will pre-allocate all that space.</li>
 * <li>If you release an item into a pool already at maximum capacity, that item will be automatically released.</li>
 * <li>The pool defines a maximum capacity of objects to hold</li>
 * </ul>
 *
 */
public abstract class BoundedPool implements IPool {
    private final List<Releasable> mPool;
    private final int mMaxCapacity;

    /**
     * Construct a new IPool with the given initial capacity.
     *
     * @param initialCapacity the initial capacity. Note: this will determine the underlying List capacity
     * @param maxCapacity maximum capacity of this IPool
     */
    public BoundedPool(final int initialCapacity, final int maxCapacity) {
        // Equal capacities are allowed.
        if (initialCapacity > maxCapacity) {
            throw new IllegalArgumentException("initialCapacity cannot be greater than maxCapacity");
        }
        mMaxCapacity = maxCapacity;
        // initialCapacity only sizes the list's backing array. The pool starts empty, and acquire
        // creates items until some are released.
        mPool = new ArrayList<>(initialCapacity);
    }

    @Override
    public Releasable acquire() {
        synchronized (mPool) {
            if (!mPool.isEmpty()) {
                // The oldest released item is reused first; removing index 0 shifts the remaining
                // entries.
                return mPool.remove(0);
            }
        }
        // create() runs outside the lock, so allocation does not block other threads using the
        // pool.
        return create();
    }

    /**
    * Create method used when a new item needs to be allocated.
    * @return A new releasable object.
    */
    protected abstract Releasable create();

    /**
     * @return current size of the underlying pool
     */
    public int getCurrentPoolSize() {
        synchronized (mPool) {
            return mPool.size();
        }
    }

    /**
     * @return the maximum capacity of this bounded pool
     */
    public int getMaxCapacity() {
        return mMaxCapacity;
    }

    public void release(final Releasable object) {
        boolean released = false;
        synchronized (mPool) {
            if (mPool.size() < mMaxCapacity) {
                mPool.add(object);
                released = true;
            }
        }
        // An item that does not fit is released outside the lock instead of being kept.
        if (!released) {
            object.release();
        }
    }

    @Override
    public void release(final Object object) {
        // A non-Releasable argument throws ClassCastException.
        release((Releasable)object);
    }
}
