/*
 * Factory for two kinds of adapter. One method builds a TwoDVerticalAdapter from a presenter
 * selector and a flag. The other builds an MbTwoDAdapter that also receives a scene lifecycle
 * observable, a Context and an item UI update listener.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;

import com.amazon.tv.launcher.events.refresh.OnItemUiUpdateListener;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public interface ITwoDVerticalAdapterFactory {
    TwoDVerticalAdapter createBaseTwoDAdapter(PresenterSelector presenterSelector, boolean flag);

    MbTwoDAdapter createMbTwoDAdapter(PresenterSelector presenterSelector, boolean flag, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, Context context, OnItemUiUpdateListener onItemUiUpdateListener);
}
