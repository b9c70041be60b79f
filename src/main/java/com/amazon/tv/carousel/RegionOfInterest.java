/*
 * Tracks a pair of indices, first and second, and supports nested transactions. startTransaction
 * increments a counter and endTransaction decrements it. Only when the outermost transaction ends
 * with a changed pair are listeners notified and the fields updated. Listeners run before first
 * and second are assigned, so during the callback the fields still hold the old values.
 */
package com.amazon.tv.carousel;

import java.util.ArrayList;

public class RegionOfInterest
{
    public int first;
    private final ArrayList<RegionOfInterestListener> listeners;
    private int mNumberOfTransactions;
    public int second;

    public RegionOfInterest() {
        this.first = 0;
        this.second = 0;
        this.listeners = new ArrayList<RegionOfInterestListener>();
        this.mNumberOfTransactions = 0;
    }

    /**
     * For count 5, first ends up in 0..4 and second in 0..5. For count 0, both become 0.
     */
    public void clamp(final int count) {
        this.first = Math.max(0, Math.min(this.first, count - 1));
        this.second = Math.max(0, Math.min(this.second, count));
    }

    public void endTransaction(final int newFirst, final int newSecond) {
        // An end call with no open transaction is ignored. Inner ends only decrement the counter
        // and discard their arguments.
        if (this.mNumberOfTransactions > 0) {
            --this.mNumberOfTransactions;
            if (this.mNumberOfTransactions == 0 && (newFirst != this.first || newSecond != this.second)) {
                for (int i = 0; i < this.listeners.size(); i++) {
                    this.listeners.get(i).onRegionOfInterestChanged(newFirst, newSecond);
                }
                this.first = newFirst;
                this.second = newSecond;
            }
        }
    }

    public void addListener(final RegionOfInterestListener listener) {
        this.listeners.add(listener);
    }

    public void startTransaction() {
        ++this.mNumberOfTransactions;
    }
}
