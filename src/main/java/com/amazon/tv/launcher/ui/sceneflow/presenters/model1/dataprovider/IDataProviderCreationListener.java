/*
 * Callback reporting whether creating a data provider succeeded or failed.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider;

public interface IDataProviderCreationListener<T> {
    void onDataProviderCreated(T t);

    void onDataProviderCreationFailed();
}
