/*
 * Factory contract that builds one data provider of type T for a given context and scene lifecycle
 * observable.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider;

import android.content.Context;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public interface IDataProviderFactory<T extends DataProviderV3> {
    T createFor(Context context, SceneNodeLifecycleObservable sceneNodeLifecycleObservable);
}
