package com.amazon.tv.mediabrowse.util;

import java.util.Iterator;

import org.apache.commons.lang.NotImplementedException;

/**
 * Wraps an Iterator<T> to provide filtering. Implemented as a lazy Iterator,
 * thus there will generally only be one instance in memory
 *
 * @param <T> the element type
 */
public class Where<T> implements Iterator<T> {

    private Iterator<T> mBaseIter;

    private Lambda<T> mLambda;

    /**
     * True while mNextItem holds a matched item not yet returned, so repeated hasNext() calls
     * don't advance the base iterator.
     */
    private boolean mHasNext;
    private T mNextItem;

    /**
     * @param base   The base iterator to wrap
     * @param lambda The function to apply
     */
    public Where(Iterator<T> base, Lambda<T> lambda) {
        mBaseIter = base;
        mLambda = lambda;
    }

    /**
     * @param base   The base iterable to wrap
     * @param lambda The function to apply
     */
    public Where(Iterable<T> base, Lambda<T> lambda) {
        mBaseIter = base.iterator();
        mLambda = lambda;
    }

    @Override
    public boolean hasNext() {
        getNext();
        return mHasNext;
    }

    @Override
    public T next() {
        T ret = getNext();
        // Marks the buffered item consumed so the next call fetches a new one.
        mHasNext = false;
        return ret;
    }

    @Override
    public void remove() {
        throw new NotImplementedException();
    }

    private T getNext() {
        if (!mHasNext) {
            T next;
            while (mBaseIter.hasNext()) {
                next = mBaseIter.next();
                if (mLambda.where(next)) {
                    mNextItem = next;
                    mHasNext = true;
                    break;
                }
            }
            // When the base is exhausted, the buffer is cleared so every later call sees null.
            if (!mHasNext) {
                mNextItem = null;
            }
        }
        return mNextItem;
    }

    /**
     * Base function to apply. Result is output if the return value is true
     *
     * @param <T> the element type
     */
    public interface Lambda<T> {
        public boolean where(T item);
    }
}
