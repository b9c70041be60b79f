/*
 * Builds the two 2D vertical adapter kinds behind an interface, passing each argument straight to
 * the adapter's constructor; the factory holds no state, so every call returns a new instance.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;

import com.amazon.tv.launcher.events.refresh.OnItemUiUpdateListener;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class TwoDVerticalAdapterFactory implements ITwoDVerticalAdapterFactory {

    @Override
    public TwoDVerticalAdapter createBaseTwoDAdapter(PresenterSelector presenterSelector, boolean useShadow) {
        // The base adapter takes only the presenter selector and shadow flag.
        return new TwoDVerticalAdapter(presenterSelector, useShadow);
    }

    @Override
    public MbTwoDAdapter createMbTwoDAdapter(PresenterSelector presenterSelector, boolean useShadow, SceneNodeLifecycleObservable lifecycleObservable, Context context, OnItemUiUpdateListener onItemUiUpdateListener) {
        // Unlike the base adapter, this one also receives the lifecycle observable, context and
        // item UI update listener.
        return new MbTwoDAdapter(presenterSelector, useShadow, lifecycleObservable, context, onItemUiUpdateListener);
    }
}
