/*
 * Creates the CardRefreshWrapper that CardRefreshManager.add binds to each card view, handing over
 * the shared adapter, executor, lifecycle, settings and load listener.
 */
package com.amazon.tv.launcher.ui.live;

import android.view.ViewGroup;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.LiveCardItemLoadListener;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.concurrent.ExecutorService;

public interface ICardWrapperFactory {
    /**
     * Implementations decide how the wrapper and its cached card are built.
     */
    CardRefreshManager.CardRefreshWrapper createCardWrapper(
            ViewGroup cardView,
            Object item,
            LiveCardDataAdapter liveCardDataAdapter,
            ExecutorService executorService,
            SceneNodeLifecycleObservable lifecycleObservable,
            RemoteSettings remoteSettings,
            LiveCardItemLoadListener listener);
}
