package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * A convenient abstract base class for implementations of the {@link IDeepLinkLoader} which load far-field list
 * screens from cacheables requested from Mediabrowse.
 */
public abstract class FarFieldMbListDeepLinkLoader extends BaseFarFieldListDeepLinkLoader {

    private static final String TAG = Util.safeTag(FarFieldMbListDeepLinkLoader.class.getSimpleName());
    /** The {@link ServiceController} to use to obtain cacheables from Mediabrowse for this loader. */
    private final ServiceController mServiceController;
    /** The {@link BaseCallback} that will be used to obtain cacheables from Mediabrowse. */
    private BaseCallback mCacheableObjectsCallback;

    /**
     * Creates a new {@link FarFieldMbListDeepLinkLoader} with the given {@link ServiceController} to be used.
     * @param context The {@link Context} which this loader should use.
     * @param sceneResourceId The resource id of the scene to load.
     * @param serviceController The {@link ServiceController} which furthermore requests of this request should use.
     * @param metricsReporter The {@link IMetricsReporter} to record metrics with
     * @param alexaClient The {@link AlexaClient} to report errors with
     * @param sceneNodeLoader The {@link ISceneNodeLoader} to load the scene with
     */
    public FarFieldMbListDeepLinkLoader(final Context context,
        final int sceneResourceId, final ServiceController serviceController,
        final IMetricsReporter metricsReporter, final AlexaClient alexaClient, final ISceneNodeLoader sceneNodeLoader) {
        super(context, sceneResourceId, metricsReporter, alexaClient, sceneNodeLoader);
        // A null controller is rejected here, so getServiceController never returns null.
        Preconditions.checkNotNull(serviceController, "serviceController cannot be null");
        mServiceController = serviceController;
    }

    /**
     * The metric name is the cacheable's display text.
     */
    protected static String getMetricNameFromCacheableObject(final CacheableObject cacheableObject) {
        return cacheableObject.getText();
    }

    @Override
    protected void fillNode(final SceneNode node, final Object dataObject, final String mbRef, final String refMarker,
        final String sourceDescription, final String metricName, final Object targetNamespace) {
        super.fillNode(node, dataObject, mbRef, refMarker, sourceDescription, metricName, targetNamespace);
        // Only the season and episode list tags receive the data object, ref and optional extras.
        // Other tags keep just what the base class filled in.
        switch (node.getTag()) {
            case "farfield_season_list":
            case "farfield_episode_list":
                node.setAdditionalProperty("DataObjectKey", dataObject);
                node.setRef(mbRef);
                // The click-stream context is attached only when a ref marker is present.
                if (!TextUtils.isEmpty(refMarker)) {
                    final ClickStreamContext clickStreamContext = new ClickStreamContext();
                    clickStreamContext.setRefMarker(refMarker);
                    node.setAdditionalProperty("ClickStreamContextKey", clickStreamContext);
                }
                // Reads the loader's mMetricName field as set through setMetricName, not the
                // metricName argument.
                if (!TextUtils.isEmpty(mMetricName)) {
                    node.setAdditionalProperty("MetricNameKey", mMetricName);
                }
                break;
            default:
        }
    }

    /**
     * Gets the {@link ServiceController} to be used for requesting data from Mediabrowse for this loader.
     * @return The {@link ServiceController} to be used for requesting data from Mediabrowse for this loader
     */
    protected ServiceController getServiceController() {
        return mServiceController;
    }

    /**
     * Requests the {@link CacheableObject} for the given ref, setting the callback to be used on success or failure.
     * @param ref The ref to be prefetched to obtain a {@link CacheableObject} for
     * @param callback The callback to use for subsequent actions in the load process.
     */
    protected void requestCacheableObject(final String ref, final BaseCallback callback) {
        // Only the most recent callback is tracked. A newer request replaces it, and stopLoading
        // removes only that one.
        mCacheableObjectsCallback = callback;
        mServiceController.requestCacheableObject(ref, mCacheableObjectsCallback);
    }

    /**
     * Requests the list of {@link CacheableObject}s for the given refs, setting the callback to be used on success or
     * failure.
     * @param refs The list of refs to be prefetched to obtain a list of {@link CacheableObject}s for
     * @param callback The callback to use for subsequent actions in the load process.
     */
    protected void requestCacheableObjects(final List<String> refs, final BaseCallback callback) {
        // Same single-callback tracking as requestCacheableObject.
        mCacheableObjectsCallback = callback;
        mServiceController.requestCacheableObjects(refs, mCacheableObjectsCallback);
    }

    @Override
    public void stopLoading() {
        // Does nothing when no request was made or the loader is already stopped.
        if (mCacheableObjectsCallback == null) {
            return;
        }

        getServiceController().removeCallback(mCacheableObjectsCallback);
        // Clearing the callback makes repeated stopLoading calls harmless.
        mCacheableObjectsCallback = null;
    }
}
