/*
 * Defines the change callback; Observable supplies the shared mObservers list.
 */
package com.amazon.tv.launcher.sale;

import android.database.Observable;

public abstract class SaleRowObservableBase extends Observable<SaleRowObservableBase.ISaleRowObserver> {

    public interface ISaleRowObserver {
        void onContentChanged();
    }
}
