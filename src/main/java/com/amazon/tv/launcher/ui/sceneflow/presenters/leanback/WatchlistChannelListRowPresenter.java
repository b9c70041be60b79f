/*
 * Presents watchlist channel rows using BaseListRowPresenter's wiring and supplies its own item
 * presenter selector. The selector is a TileAwarePresenterSelector in which VideoItem items go to
 * VideoItemPresenter and String items go to RefItemPresenter. Remote settings and tile utils are
 * kept here because the selector and its presenters need them.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

public class WatchlistChannelListRowPresenter extends BaseListRowPresenter {

    private final RemoteSettings mRemoteSettings;
    private final TileUtils mTileUtils;

    public WatchlistChannelListRowPresenter(SceneNodePresenterStyles presenterStyles, RowHeaderPresenter headerPresenter, SceneNodeLifecycleObservable lifecycleObservable, EventBus eventBus, View.OnKeyListener onKeyListener, AdultContentManager adultContentManager, RemoteSettings remoteSettings, TileUtils tileUtils, ItemKeyListener itemKeyListener) {
        super(presenterStyles, headerPresenter, lifecycleObservable, eventBus, onKeyListener, adultContentManager, remoteSettings, itemKeyListener);
        // remoteSettings goes to the base class too, but is also kept here for building the
        // selector.
        mRemoteSettings = remoteSettings;
        mTileUtils = tileUtils;
    }

    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        // mLifecycleObservable is inherited from the base class and shared by the selector and
        // both item presenters.
        ClassPresenterSelector classPresenterSelector = new TileAwarePresenterSelector(mLifecycleObservable, mRemoteSettings, mTileUtils);
        classPresenterSelector.addClassPresenter(VideoItem.class, new VideoItemPresenter(mLifecycleObservable, mRemoteSettings));
        // A String item maps to RefItemPresenter; classes not registered here are left to
        // TileAwarePresenterSelector.
        classPresenterSelector.addClassPresenter(String.class, new RefItemPresenter(mLifecycleObservable, mRemoteSettings));
        return classPresenterSelector;
    }
}
