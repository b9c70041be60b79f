/*
 * Maps channel tags to the row presenters of a channel list. The constructor builds each row
 * presenter once, hands them the shared data sources, listeners, settings and event bus, and
 * registers each one under one or more tags. At bind time getPresenter reads the tag from the
 * scene node inside a DataListRow and looks it up, while getPresenters returns the distinct
 * instances in registration order. Both collections are filled only during construction and are
 * only read afterwards.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.view.View;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.CdaChannelType;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a row presenter by the tag of the row's scene node. The constructor registers 13 tags but
 * only 8 presenter instances, because several tags share one presenter.
 */
public final class CdaChannelListRowPresenterSelector extends PresenterSelector {
    /**
     * Tag string to presenter; put replaces any earlier entry for the same tag, so a repeated
     * registration keeps the last one. The map is raw, so every lookup needs a cast.
     */
    private final HashMap mChannelTagMap = new HashMap();
    /**
     * Distinct presenters in first-registration order; the array from getPresenters keeps this
     * order.
     */
    private final ArrayList mPresenters = new ArrayList();

    public CdaChannelListRowPresenterSelector(Context context, SceneNodePresenterStyles sceneNodePresenterStyles, IDataSource requestDataSource, CdaController cdaController, IDataSource cdaObservableDataSource, RowHeaderPresenter rowHeaderPresenter, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, ImageRequest.OnImageLoadedListener onImageLoadedListener, ViewFactory viewFactory, IEndpointConfig iEndpointConfig, View.AccessibilityDelegate accessibilityDelegate, EventBus eventBus, ContextMenuKeyListener contextMenuKeyListener, RemoteSettings remoteSettings, ImageLoader imageLoader, LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory, AdultContentManager adultContentManager, RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature, ItemKeyListener itemKeyListener) {
        // Default row presenter; like the app library and recommendation presenters, it gets the
        // shared rowHeaderPresenter as its header here.
        RowPresenter cdaChannelListRowPresenter = new CdaChannelListRowPresenter(requestDataSource, sceneNodePresenterStyles, rowHeaderPresenter, sceneNodeLifecycleObservable, eventBus, contextMenuKeyListener, onImageLoadedListener, adultContentManager, remoteSettings, itemKeyListener);
        cdaChannelListRowPresenter.setHeaderPresenter(rowHeaderPresenter);
        addClassPresenter(CdaChannelType.DEFAULT_CHANNEL_TAG.toString(), cdaChannelListRowPresenter);
        RowPresenter buttonItemSupportedListRowPresenter = new CdaButtonItemSupportedListRowPresenter(requestDataSource, rowHeaderPresenter, sceneNodePresenterStyles, sceneNodeLifecycleObservable, cdaController, eventBus, contextMenuKeyListener, adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
        // This presenter alone gets a RowHeaderChannelPresenter built with the image loader,
        // instead of the shared rowHeaderPresenter.
        buttonItemSupportedListRowPresenter.setHeaderPresenter(new RowHeaderChannelPresenter(sceneNodeLifecycleObservable, imageLoader));
        // This one instance serves five tags: scheduled recordings, recorded programs and three
        // mock tags.
        addClassPresenter(CdaChannelType.SCHEDULED_RECORDING_CHANNEL_TAG.toString(), buttonItemSupportedListRowPresenter);
        addClassPresenter(CdaChannelType.RECORDED_PROGRAM_CHANNEL_TAG.toString(), buttonItemSupportedListRowPresenter);
        addClassPresenter(CdaChannelType.MOCK_ON_NOW_CHANNEL_TAG.toString(), buttonItemSupportedListRowPresenter);
        addClassPresenter(CdaChannelType.MOCK_DVR_LIBRARY_CHANNEL_TAG.toString(), buttonItemSupportedListRowPresenter);
        addClassPresenter(CdaChannelType.MOCK_SCHEDULED_RECORDING_CHANNEL_TAG.toString(), buttonItemSupportedListRowPresenter);
        // The utility, my-recordings, on-now and ad presenters get no setHeaderPresenter call
        // here; they receive rowHeaderPresenter only as a constructor argument.
        UtilityListRowPresenter utilityListRowPresenter = new UtilityListRowPresenter(requestDataSource, rowHeaderPresenter, sceneNodePresenterStyles, sceneNodeLifecycleObservable, cdaController, eventBus, contextMenuKeyListener, adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
        addClassPresenter(CdaChannelType.UTILITY_CHANNEL_TAG.toString(), utilityListRowPresenter);
        MyRecordingListRowPresenter myRecordingListRowPresenter = new MyRecordingListRowPresenter(requestDataSource, rowHeaderPresenter, sceneNodePresenterStyles, sceneNodeLifecycleObservable, viewFactory, cdaController, eventBus, contextMenuKeyListener, adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
        // Real and mock my-recordings rows share this one instance.
        addClassPresenter(CdaChannelType.MY_RECORDINGS_CHANNEL_TAG.toString(), myRecordingListRowPresenter);
        addClassPresenter(CdaChannelType.MOCK_MY_RECORDINGS_CHANNEL_TAG.toString(), myRecordingListRowPresenter);
        // Only the on-now presenter receives the observable data source, the accessibility
        // delegate and the live card load listener factory.
        OnNowListRowPresenter onNowListRowPresenter = new OnNowListRowPresenter(context, sceneNodePresenterStyles, requestDataSource, cdaController, cdaObservableDataSource, rowHeaderPresenter, sceneNodeLifecycleObservable, accessibilityDelegate, eventBus, contextMenuKeyListener, remoteSettings, liveCardItemLoadListenerFactory, adultContentManager, recentlyUsedAppsChannelFeature, itemKeyListener);
        addClassPresenter(CdaChannelType.ON_NOW_CHANNEL_TAG.toString(), onNowListRowPresenter);
        // Only the app library presenter receives the endpoint config; it is registered under the
        // badged channel tag.
        RowPresenter appLibraryListRowPresenter = new AppLibraryListRowPresenter(sceneNodePresenterStyles, requestDataSource, cdaController, rowHeaderPresenter, sceneNodeLifecycleObservable, iEndpointConfig, eventBus, contextMenuKeyListener, adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
        appLibraryListRowPresenter.setHeaderPresenter(rowHeaderPresenter);
        addClassPresenter(CdaChannelType.BADGED_CHANNEL_TAG.toString(), appLibraryListRowPresenter);
        RowPresenter recommendationListRowPresenter = new CdaRecommendationListRowPresenter(context, sceneNodePresenterStyles, rowHeaderPresenter, sceneNodeLifecycleObservable, eventBus, contextMenuKeyListener, adultContentManager, remoteSettings, itemKeyListener);
        recommendationListRowPresenter.setHeaderPresenter(rowHeaderPresenter);
        addClassPresenter(CdaChannelType.RECOMMENDATION_CHANNEL_TAG.toString(), recommendationListRowPresenter);
        // Built inline, with no data source, controller or event bus, and registered under the ad
        // tag only.
        addClassPresenter(CdaChannelType.AD_CHANNEL_TAG.toString(), new CdaInlineAdListRowPresenter(context, sceneNodePresenterStyles, rowHeaderPresenter, sceneNodeLifecycleObservable, onImageLoadedListener, contextMenuKeyListener));
    }

    /**
     * Both collections are updated together, so each tag in the map has its presenter in the list.
     */
    private void addClassPresenter(String tag, Presenter presenter) {
        this.mChannelTagMap.put(tag, presenter);
        // Skips presenters shared by several tags, so getPresenters() returns 8 entries rather
        // than 13.
        if (!this.mPresenters.contains(presenter)) {
            this.mPresenters.add(presenter);
        }
    }

    @Override
    public Presenter getPresenter(Object item) {
        // Expects a DataListRow whose item data is a SceneNode; any other item throws
        // ClassCastException. A tag that was never registered, including null, returns null from
        // the map. For example, a node tagged with the MOCK_DVR_LIBRARY tag string resolves to the
        // shared button-item presenter.
        return (Presenter) this.mChannelTagMap.get(((SceneNode) ((DataListRow) item).getItemData()).getTag());
    }

    @Override
    public Presenter[] getPresenters() {
        // Copies the list into a new array sized to it on each call, so callers cannot change the
        // list through the result.
        return (Presenter[]) this.mPresenters.toArray(new Presenter[this.mPresenters.size()]);
    }
}
