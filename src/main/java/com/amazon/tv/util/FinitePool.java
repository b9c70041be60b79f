package com.amazon.tv.util;

import java.util.ArrayDeque;

/**
 * A pool holding at most a fixed number of released objects; acquire reuses one of them or has
 * the factory create a new one, and objects released into a full pool are dropped.
 */
public class FinitePool<T> {

    /**
     * Creates the pool's objects.
     */
    public interface Factory<T> {
        T create();
    }

    private final int mCapacity;
    private final Factory<T> mFactory;
    private final ArrayDeque<T> mPool = new ArrayDeque<>();

    public FinitePool(final int capacity, final Factory<T> factory) {
        mCapacity = capacity;
        mFactory = factory;
    }

    public synchronized T acquire() {
        final T element = mPool.poll();
        return element != null ? element : mFactory.create();
    }

    public synchronized void release(final T element) {
        if (mPool.size() < mCapacity && !mPool.contains(element)) {
            mPool.push(element);
        }
    }
}
