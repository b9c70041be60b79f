/*
 * Presents live tiles and keeps them refreshed. Each bind lays out the card through the compound
 * base presenter, creates and starts a fresh load listener, and registers the view holder, item,
 * remote settings and listener with the card refresh manager. Each unbind removes that holder from
 * the manager. Bind and unbind stay paired so that a recycled holder is not left registered.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.live.CardRefreshManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.IViewCreator;
import com.amazon.tv.launcher.util.LiveCardItemLoadListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * A card presenter for displaying live tile items, kept up to date through the CardRefreshManager
 */
class LiveCardItemPresenter extends CompoundPresenter {

    private final CardRefreshManager mCardRefreshManager;
    private final RemoteSettings mRemoteSettings;
    private final LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;

    LiveCardItemPresenter(final SceneNodeLifecycleObservable observable,
                          final IViewCreator viewCreator,
                          final View.AccessibilityDelegate delegate,
                          final CardRefreshManager cardRefreshManager,
                          final RemoteSettings remoteSettings,
                          final LiveCardItemLoadListenerFactory loadListenerFactory) {
        super(observable, viewCreator, delegate);
        mCardRefreshManager = cardRefreshManager;
        mRemoteSettings = remoteSettings;
        mLiveCardItemLoadListenerFactory = loadListenerFactory;
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        super.onBindViewHolder(viewHolder, item);
        LiveCardItemLoadListener listener = mLiveCardItemLoadListenerFactory.createListener();
        // The listener is started before the holder is handed to the refresh manager, so its start
        // point comes before registration.
        listener.start();
        mCardRefreshManager.add(viewHolder, item, mRemoteSettings, listener);
    }

    @Override
    public void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        // Removal is keyed by the view holder alone, matching the holder that was passed to add
        // during bind.
        mCardRefreshManager.remove(viewHolder);
    }
}
