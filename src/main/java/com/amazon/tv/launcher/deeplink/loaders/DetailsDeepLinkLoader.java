/*
 * Turns a deep-link Intent into a details SceneNode and hands it to the caller's listener.
 * startLoading checks the URI first. If the URI carries a videoId, the ReferenceFetchController
 * resolves it to a ref asynchronously, and startLoadingInternal then runs with that ref. Otherwise
 * startLoadingInternal runs at once and reads the ref from the URI. startLoadingInternal settles
 * on a ClickStreamContext and asks the DetailsSceneLoader to load by ref or by provider and
 * providerId, wrapping the listener so that the "details" node is tagged with the source package.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.deeplink.loaders.model.ProviderModel;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.ReferenceCallback;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.http.ProviderReferenceRequest;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;
import com.amazon.tv.sceneflow.scene.SceneNode;

public class DetailsDeepLinkLoader implements IDeepLinkLoader {
    private static final String TAG = DetailsDeepLinkLoader.class.getSimpleName();
    private final DetailsSceneLoader mDetailsSceneLoader;
    private final IMetricsReporter mMetricsReporter;
    private final ReferenceFetchController mRefFetchController;
    /**
     * Package written onto the "details" node as the "sourcePackage" property each time a load
     * succeeds.
     */
    private final String mSourcePackage;

    public DetailsDeepLinkLoader(DetailsSceneLoader detailsSceneLoader, IMetricsReporter metricsReporter,
                                 ReferenceFetchController refFetchController, String sourcePackage) {
        this.mDetailsSceneLoader = detailsSceneLoader;
        this.mMetricsReporter = metricsReporter;
        this.mRefFetchController = refFetchController;
        this.mSourcePackage = sourcePackage;
    }

    /**
     * When fetchOnlineFlag is false, ref is overwritten by the URI's "ref" parameter. When it is
     * true, ref is a ref already fetched for a videoId and the "ref" parameter is ignored.
     */
    private void startLoadingInternal(Intent intent, boolean fetchOnlineFlag, String ref, ISceneNodeLoaderListener callback) {
        // The URI is not checked for null here; the public startLoading rejects a missing URI
        // before either of its calls reaches this method.
        Uri data = intent.getData();
        String provider = data.getQueryParameter("provider");
        String providerId = data.getQueryParameter("providerId");
        String refParameter = data.getQueryParameter("ref");
        String refMarker = data.getQueryParameter("refMarker");
        ClickStreamContext clickStreamContext;
        Bundle bundle = intent.getBundleExtra("clickStreamContextBundle");
        if (!fetchOnlineFlag) {
            ref = refParameter;
        }
        // Click-stream context is taken in order of priority: a refMarker query parameter wins,
        // then the intent's "ClickStreamContextKey" parcelable extra, then the same key inside the
        // "clickStreamContextBundle" extra. With none of these, a counter metric is recorded and
        // an empty context is used, so loading still goes ahead.
        if (refMarker != null) {
            clickStreamContext = new ClickStreamContext();
            clickStreamContext.setRefMarker(refMarker);
        } else {
            clickStreamContext = (ClickStreamContext) intent.getParcelableExtra("ClickStreamContextKey");
        }
        if (clickStreamContext == null) {
            if (bundle != null && bundle.getParcelable("ClickStreamContextKey") != null) {
                clickStreamContext = (ClickStreamContext) bundle.getParcelable("ClickStreamContextKey");
            } else {
                Log.e(TAG, "No refmarker or ClickstreamContext provided.");
                this.mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.DetailsDeepLinkIntentWithoutClickstreamContextReceived);
                clickStreamContext = new ClickStreamContext();
            }
        }
        final ClickStreamContext resolvedClickStreamContext = clickStreamContext;
        // The wrapper forwards the node to the caller even when no "details" node is found; only
        // the log message differs. Failures pass straight through.
        ISceneNodeLoaderListener loaderListener = new ISceneNodeLoaderListener() {
            @Override
            public void onSuccess(SceneNode node) {
                String tag;
                String message;
                SceneNode detailsNode = Util.getNodeByTag(node, "details");
                if (detailsNode != null) {
                    detailsNode.setAdditionalProperty("sourcePackage", DetailsDeepLinkLoader.this.mSourcePackage);
                    tag = DetailsDeepLinkLoader.TAG;
                    message = "Setting property 'sourcePackage' as : " + DetailsDeepLinkLoader.this.mSourcePackage;
                } else {
                    tag = DetailsDeepLinkLoader.TAG;
                    message = "Did not find details node!!";
                }
                Log.i(tag, message);
                callback.onSuccess(node);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        };

        // A non-empty ref takes precedence over the provider pair, and TextUtils.isEmpty treats
        // null and "" alike. For example, if ref is empty, provider is set and providerId is
        // missing, the caller gets onFailure at once and no scene loader is started.
        if (!TextUtils.isEmpty(ref)) {
            this.mDetailsSceneLoader.startLoading(ref, resolvedClickStreamContext, loaderListener);
        } else if (TextUtils.isEmpty(provider) || TextUtils.isEmpty(providerId)) {
            callback.onFailure();
        } else {
            this.mDetailsSceneLoader.startLoading(new ProviderModel(provider, providerId), resolvedClickStreamContext, loaderListener);
        }
    }

    /**
     * Interface entry point; data is cast to Intent, so any other type throws ClassCastException.
     */
    @Override
    public void startLoading(Object data, ISceneNodeLoaderListener callback) {
        startLoading((Intent) data, callback);
    }

    public void startLoading(Intent intent, final ISceneNodeLoaderListener callback) {
        Uri data = intent.getData();
        if (data == null) {
            Log.e(TAG, "No uri data in intent");
            callback.onFailure();
            return;
        }
        String videoId = data.getQueryParameter("videoId");
        // Without a videoId, no network fetch happens and the URI's own "ref" parameter is used.
        if (videoId == null) {
            startLoadingInternal(intent, false, null, callback);
            return;
        }
        // Resolves the videoId under the provider "aiv"; the result arrives later through one of
        // the callbacks below.
        this.mRefFetchController.fetchRef(new ProviderReferenceRequest("aiv", videoId), new ReferenceCallback() {
            public void onSuccess(ProviderReferenceRequest requestParams, ReferenceResponse responseParams) {
                String ref = responseParams.getResponseRef();
                String providerId = requestParams.getProviderId();
                // A null ref ends the load with a failure; it does not fall back to the provider
                // and providerId parameters.
                if (ref == null) {
                    Log.e(DetailsDeepLinkLoader.TAG, "RefFetchController got null ref for : " + providerId);
                    callback.onFailure();
                    return;
                }
                Log.i(DetailsDeepLinkLoader.TAG, "RefFetchController successfully got ref for : " + providerId + ", Ref = " + ref);
                // Passing true makes startLoadingInternal keep this fetched ref and ignore the
                // URI's "ref" parameter.
                DetailsDeepLinkLoader.this.startLoadingInternal(intent, true, ref, callback);
            }

            // The generic overloads cast their arguments and delegate to the typed ones above.
            @Override
            public void onSuccess(SimpleMBRequestParams requestParams, Object responseParams) {
                onSuccess((ProviderReferenceRequest) requestParams, (ReferenceResponse) responseParams);
            }

            public void onFailure(ProviderReferenceRequest requestParams, MediaBrowseResultCode resultCode) {
                Log.e(DetailsDeepLinkLoader.TAG, "RefFetchController failed to fetch ref for " + requestParams.getProviderId());
                callback.onFailure();
            }

            @Override
            public void onFailure(SimpleMBRequestParams requestParams, MediaBrowseResultCode resultCode) {
                onFailure((ProviderReferenceRequest) requestParams, resultCode);
            }
        });
    }

    /**
     * Cancels whatever the scene loader is running. The factory gives the same DetailsSceneLoader
     * to every loader it creates, so this also stops a chain started through another
     * DetailsDeepLinkLoader from the same factory.
     */
    @Override
    public void stopLoading() {
        this.mDetailsSceneLoader.stopLoading();
    }
}
