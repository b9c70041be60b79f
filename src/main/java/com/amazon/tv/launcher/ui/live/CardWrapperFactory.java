/*
 * Supplies card refresh wrappers through the ICardWrapperFactory interface. createCardWrapper
 * passes each of its arguments, in order and unchanged, to the CardRefreshWrapper constructor, and
 * the factory holds no state of its own.
 */
package com.amazon.tv.launcher.ui.live;

import android.view.ViewGroup;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.LiveCardItemLoadListener;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.concurrent.ExecutorService;

/**
 * Default factory. Each call builds a new wrapper for the given card view and item.
 */
public class CardWrapperFactory implements ICardWrapperFactory {

    @Override
    public CardRefreshManager.CardRefreshWrapper createCardWrapper(ViewGroup cardView, Object item,
            LiveCardDataAdapter liveCardDataAdapter, ExecutorService executorService,
            SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings,
            LiveCardItemLoadListener listener) {
        // Nothing is cached, so two calls for the same card view give two separate wrappers that
        // share only the executor, settings, observable and listener they were given.
        return new CardRefreshManager.CardRefreshWrapper(cardView, item, liveCardDataAdapter, executorService,
                lifecycleObservable, remoteSettings, listener);
    }
}
