/*
 * Lets subscribers hear about changes to sale content while keeping a single provider observer
 * registered at SaleContract.OBSERVER_URI. The observer is registered when the first subscriber
 * arrives and removed when the last one leaves or all are cleared. On a change not caused by this
 * observer whose URI equals the sale row's observer URI, each current subscriber gets
 * onContentChanged. The mListening flag records whether registration succeeded, so unregistering
 * is attempted only after a successful register. All subscriber list changes happen under the lock
 * on mObservers.
 */
package com.amazon.tv.launcher.sale;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.common.collect.ImmutableList;

import java.util.Objects;

public class SaleRowObservable extends SaleRowObservableBase {
    private static final String TAG = SaleRowObservable.class.getSimpleName();
    private final SaleRow mSaleRow;
    private final SaleContentObserver mContentObserver;
    private final ContentResolver mContentResolver;
    /**
     * True only after registerContentObserver returned without a SecurityException; guards both
     * unregister paths.
     */
    private boolean mListening;

    public SaleRowObservable(SaleRow saleRow, ContentResolver contentResolver, Handler handler) {
        Objects.requireNonNull(saleRow, "Sale Row cannot be null");
        mSaleRow = saleRow;
        mContentObserver = new SaleContentObserver(handler);
        mContentResolver = contentResolver;
    }

    @Override
    public void registerObserver(ISaleRowObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            synchronized(this.mObservers) {
                // The first subscriber triggers registration with descendant URIs included. A
                // SecurityException is only logged, so the subscriber is still added but receives
                // no callbacks.
                if (mObservers.isEmpty()) {
                    try {
                        mContentResolver.registerContentObserver(SaleContract.OBSERVER_URI, true, mContentObserver);
                        mListening = true;
                    } catch(SecurityException e){
                        Log.e(TAG,"Error registering content observer at " + SaleContract.OBSERVER_URI, e);
                    }
                }

                if (this.mObservers.contains(observer)) {
                    throw new IllegalStateException("Observer " + observer + " is already registered.");
                } else {
                    mObservers.add(observer);
                }
            }
        }
    }

    @Override
    public void unregisterAll() {
        synchronized (mObservers) {
            mObservers.clear();
            if (mListening) {
                mContentResolver.unregisterContentObserver(mContentObserver);
                mListening = false;
            }
        }
    }

    @Override
    public void unregisterObserver(ISaleRowObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized(mObservers) {
            int index = mObservers.indexOf(observer);
            if(index == -1) {
                throw new IllegalStateException("Observer " + observer + " was not registered.");
            }
            mObservers.remove(index);


            // Unregister only when the last subscriber is gone and registration had succeeded.
            if(mListening && mObservers.isEmpty()) {
                mContentResolver.unregisterContentObserver(mContentObserver);
                mListening = false;
            }
        }
    }

    private class SaleContentObserver extends ContentObserver {
        SaleContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Changes made by this observer, and changes to other URIs under OBSERVER_URI, are
            // ignored; only the row's exact URI is forwarded.
            if(!selfChange && mSaleRow.getObserverUri().equals(uri)) {
                // A snapshot is iterated, so a subscriber that unregisters inside onContentChanged
                // does not disturb the loop.
                for (final ISaleRowObserver obs: ImmutableList.copyOf(mObservers)) {
                    obs.onContentChanged();
                }
            }
        }
    }
}
