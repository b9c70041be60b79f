/*
 * Adds refresh support to the paging data controller by passing refresh-policy, expiry and
 * single-item refresh calls to the data source, along with the container ref given at
 * construction. Each method first checks whether the data source implements
 * IRefreshableDataSource. If it does not, the method returns null or false, or does nothing.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.os.Handler;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.IRefreshableDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class RefreshablePagingDataSourceDataController extends PagingDataSourceDataController implements IRefreshableDataController {

    /**
     * Set once in the constructor and passed with every refreshable data source call.
     */
    private Object mContainerRef = null; // need to store this for the refresh policies
    RefreshablePagingDataSourceDataController(Collection data, Object containerRef, IDataSource dataSource, IDisplayController displayController, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, Handler handler, Paginator.BuilderFactory builderFactory, IMetricsReporter metricsReporter, ImageLoader imageLoader, Context context) {
        // The superclass takes dataSource before data, the reverse of this constructor's order.
        super(dataSource, data, sceneNodeLifecycleObservable,displayController, handler, builderFactory, metricsReporter, imageLoader, context);
        mContainerRef = containerRef;
    }

    @Override
    public Set getRefreshPolicies(Object data) {
        if (getDataSource() instanceof IRefreshableDataSource) {
            return ((IRefreshableDataSource)getDataSource()).getRefreshPolicies(data, mContainerRef);
        } else {
            // Null, not an empty set, is the answer for sources that cannot refresh, so callers
            // must handle null.
            return null;
        }
    }

    @Override
    public boolean isItemExpired(Object data) {
        if (getDataSource() instanceof IRefreshableDataSource) {
            return ((IRefreshableDataSource)getDataSource()).isItemExpired(data, mContainerRef);
        } else {
            return false;
        }
    }

    @Override
    public void markItemAsExpired(Object data) {
        if (getDataSource() instanceof IRefreshableDataSource) {
            ((IRefreshableDataSource)getDataSource()).markItemAsExpired(data, mContainerRef);
        }
    }

    @Override
    public void refreshItem(Object data) {
        if (getDataSource() instanceof IRefreshableDataSource) {
            final List queryList = Collections.singletonList(data);
            // The callback is added to the pending list before the refresh is issued. The
            // singleton list only wraps data, and the source receives the item itself through
            // get(0).
            final RequestCallback requestCallback = new RequestCallback(-1, true);
            getPendingRequestCallbacks().add(requestCallback);
            ((IRefreshableDataSource)getDataSource()).refreshItem(queryList.get(0), mContainerRef, requestCallback);
        }
    }

}
