/*
 * Defines a row presenter that adds no behaviour of its own: it takes the same twelve dependencies
 * as AppLibraryListRowPresenter and forwards them, in the same order, to that base class, so every
 * rendering and data decision comes from the parent.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

/**
 * Overrides nothing, so any instance behaves exactly as an AppLibraryListRowPresenter built from
 * the same arguments.
 */
public class MBAppLibraryListRowPresenter extends AppLibraryListRowPresenter {

    public MBAppLibraryListRowPresenter(SceneNodePresenterStyles sceneNodePresenterStyles,
                                        IDataSource dataSource,
                                        CdaController cdaController,
                                        RowHeaderPresenter rowHeaderPresenter,
                                        SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
                                        IEndpointConfig endpointConfig,
                                        EventBus eventBus,
                                        View.OnKeyListener onKeyListener,
                                        AdultContentManager adultContentManager,
                                        RemoteSettings remoteSettings,
                                        RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
                                        ItemKeyListener itemKeyListener) {
        // Each argument passes straight through with no null checks or defaults added here, so any
        // validation is whatever the base constructor applies.
        super(sceneNodePresenterStyles, dataSource, cdaController, rowHeaderPresenter,
                sceneNodeLifecycleObservable, endpointConfig, eventBus, onKeyListener,
                adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
    }
}
