/*
 * Presents the offline header of a feature content scene. bind records the node's ref, and
 * onCreateView turns that ref into a FrozenFeaturedItemDataProvider, loads the scene view,
 * attaches the provider as its data source and reports the appearance to the analytics tracker.
 * The bound ref and both injected collaborators must be in place before onCreateView, because the
 * provider is built from them there. getDataProvider hands that same provider back to the
 * superclass.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.cloverleaf.animation.AnimationCoordinator;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.generated.scene.featurecontentview.OfflineHeaderContentScene;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.FrozenItemExecutor;
import com.amazon.tv.launcher.action.SingleExecutorSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.FrozenFeaturedItemDataProvider;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import javax.inject.Inject;

public class OfflineHeaderNodePresenter extends CloverleafNodePresenter {
    /**
     * getHeaderData accepts only these two refs; any other ref yields no provider.
     */
    private static final String FROZEN_REGISTERED = "frozen_registered";
    private static final String FROZEN_UNREGISTERED = "frozen_unregistered";
    private static final String TAG = Util.safeTag(OfflineHeaderNodePresenter.class.getSimpleName());
    private String headerRef;
    private DataProviderV3 mFrozenFeaturedItemDataProvider;
    private OfflineHeaderContentScene mOfflineHeaderContentScene;
    private OfflinePageAnalyticsTracker mOfflinePageAnalyticsTracker;
    private RemoteSettings mRemoteSettings;

    public OfflineHeaderNodePresenter() {
        super("FeatureContentView", "OfflineHeaderContent");
    }

    /**
     * Maps headerRef to a provider. Both accepted refs share the same executor, tracker and
     * settings and differ only in the two numeric resource ids passed in. An unknown ref is
     * reported through UnhandledException.onException and null is returned, so onCreateView then
     * passes null to setDataSource. headerRef must already be set by bind.
     */
    private DataProviderV3 getHeaderData() {
        Log.i(TAG, "Starting to load header with ref " + this.headerRef);
        String currentRef = this.headerRef;
        if (currentRef.equals(FROZEN_UNREGISTERED)) {
            return new FrozenFeaturedItemDataProvider(getActivity(), this.mLifecycleObservable, 2130903045, new SingleExecutorSelector(new FrozenItemExecutor()), this.mOfflinePageAnalyticsTracker, this.mRemoteSettings, new FrozenFeaturedItemDataProvider.FrozenItemAction(getActivity().getString(2131820906), null));
        } else if (currentRef.equals(FROZEN_REGISTERED)) {
            return new FrozenFeaturedItemDataProvider(getActivity(), this.mLifecycleObservable, 2130903044, new SingleExecutorSelector(new FrozenItemExecutor()), this.mOfflinePageAnalyticsTracker, this.mRemoteSettings, new FrozenFeaturedItemDataProvider.FrozenItemAction(getActivity().getString(2131820904), null));
        } else {
            UnhandledException.onException(TAG, new IllegalArgumentException("Ref " + this.headerRef + " is not supported"));
            return null;
        }
    }

    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        // Stored after super.bind so that onCreateView can choose the provider; a later bind with
        // another node changes the ref used the next time the view is created.
        this.headerRef = node.getRef();
    }

    /**
     * Returns the provider built in onCreateView, so it is null before the first view creation.
     */
    protected DataProviderBase getDataProvider() {
        return this.mFrozenFeaturedItemDataProvider;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The provider is rebuilt on each view creation and replaces the one from any earlier
        // view.
        this.mFrozenFeaturedItemDataProvider = getHeaderData();
        this.mOfflineHeaderContentScene = OfflineHeaderContentScene.FromExisting(loadSceneView(getActivity()));
        this.mOfflineHeaderContentScene.setDataSource(this.mFrozenFeaturedItemDataProvider);
        // Uses mNode, so bind must have run; the tracker comes from
        // setOfflinePageAnalyticsTracker.
        this.mOfflinePageAnalyticsTracker.trackAppear(this.mNode);
        return this.mOfflineHeaderContentScene.getView();
    }

    public void playContentTransition(String templateName, boolean delay) {
        super.playContentTransition(templateName, delay);
        // Only a delayed transition also calls doFrame(0) on the shared AnimationCoordinator, and
        // it does so after the superclass has started the transition.
        if (delay) {
            AnimationCoordinator.getInstance().doFrame(0);
        }
    }

    @Inject
    void setOfflinePageAnalyticsTracker(OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        this.mOfflinePageAnalyticsTracker = offlinePageAnalyticsTracker;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }
}
