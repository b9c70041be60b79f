/*
 * Presents a recordings row whose ItemCard items use a recordings-specific card presenter. It
 * starts from the parent's presenter selector, so the parent's class mappings are kept. It then
 * adds the ItemCard mapping, built from the view factory and remote settings held here.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

public class MyRecordingListRowPresenter extends CdaButtonItemSupportedListRowPresenter {
    /**
     * Held only so that createRowAdapterPresenterSelector can build MyRecordingsItemPresenter.
     */
    private final ViewFactory mViewFactory;
    private final RemoteSettings mRemoteSettings;

    /**
     * Package-private, so only classes in this package can construct it.
     */
    MyRecordingListRowPresenter(IDataSource dataSource, RowHeaderPresenter rowHeaderPresenter, SceneNodePresenterStyles styles, SceneNodeLifecycleObservable lifecycleObservable, ViewFactory viewFactory, CdaController controller, EventBus bus, View.OnKeyListener listener, AdultContentManager adultContentManager, RemoteSettings remoteSettings, RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature, ItemKeyListener itemKeyListener) {
        super(dataSource, rowHeaderPresenter, styles, lifecycleObservable, controller, bus, listener, adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
        mViewFactory = viewFactory;
        mRemoteSettings = remoteSettings;
    }

    public PresenterSelector createRowAdapterPresenterSelector() {
        ClassPresenterSelector classPresenterSelector =
                (ClassPresenterSelector) super.createRowAdapterPresenterSelector();
        classPresenterSelector.addClassPresenter(ItemCard.class,
                new MyRecordingsItemPresenter(mViewFactory, mLifecycleObservable, mRemoteSettings));
        return classPresenterSelector;
    }
}
