/*
 * Abstract base for data providers behind a browse view. It owns a BrowseViewProvider built with
 * itself as the ViewDataProvider, so that provider's controllers call back into the subclass's
 * getBrowseModel. View creation, updates and unbinding are forwarded to it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public abstract class BrowseDataProvider extends DataProviderV3 implements BrowseViewProvider.ViewDataProvider {
    private final BrowseViewProvider mViewProvider;

    BrowseDataProvider(Context context, SceneNodeLifecycleObservable observable, RemoteSettings remoteSettings) {
        // This passes this before the subclass constructor has run, and the BrowseViewProvider
        // constructor only stores the reference.
        this.mViewProvider = new BrowseViewProvider(context, this, observable, remoteSettings);
    }

    public final View getView(String itemId, int[] offset, Node node) {
        return this.mViewProvider.getView(itemId, offset, node);
    }

    public abstract void refreshData();

    public void onProviderUnbound(SceneView sceneView) {
        super.onProviderUnbound(sceneView);
        this.mViewProvider.onProviderUnbound();
    }

    /**
     * Final, so the order stays fixed: the base class update runs first, then the view provider's
     * update.
     */
    public final void updateView(View view, String itemId, int[] offset, Node node) {
        super.updateView(view, itemId, offset, node);
        this.mViewProvider.updateView(view, itemId, offset, node);
    }
}
