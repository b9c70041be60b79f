/*
 * Resolves a deep-link intent into a list scene built from mediabrowse objects. startLoading
 * chooses the source: if the intent has typed items, the converter turns them into refs first;
 * otherwise the intent's ref array or location id is used. Both paths end in loadSceneForMBRefs.
 * It issues the requests through one RedirectAwareCallback, which collects successes in a map
 * keyed by ref. In onFinish the callback settles the metric name, orders the results, picks an
 * image URL and calls loadScene. Failures go through reportFailure, which logs, sends an
 * AlexaClient error and counts a failed-page metric.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ImageMap;
import com.amazon.tv.mediabrowse.model.QualifiedImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class FarFieldMbUpFrontListDeepLinkLoader extends FarFieldMbListDeepLinkLoader {
    private static final String TAG = Util.safeTag(FarFieldMbUpFrontListDeepLinkLoader.class.getSimpleName());
    /**
     * Turns the typed item array into mediabrowse refs; it is used only on the typed-items path
     * and is stopped by stopLoading.
     */
    private final IRefListConverter mRefListConverter;

    FarFieldMbUpFrontListDeepLinkLoader(Context context, int sceneNodeType, ServiceController serviceController, IRefListConverter converter, IMetricsReporter iMetricsReporter, AlexaClient alexaClient, ISceneNodeLoader iSceneNodeLoader) {
        super(context, sceneNodeType, serviceController, iMetricsReporter, alexaClient, iSceneNodeLoader);
        this.mRefListConverter = converter;
    }

    public void startLoading(Intent intent, final ISceneNodeLoaderListener sceneNodeLoaderListener) {
        Parcelable[] asinItems = intent.getParcelableArrayExtra("com.amazon.tv.launcher.ui.extra.TYPED_ASIN_ITEMS");
        // A null or zero-length typed item array sends the intent down the ref/location path;
        // otherwise the items are converted to refs first.
        if (ArrayUtils.isEmpty((Object[]) asinItems)) {
            startLoadingWithMbRefs(intent, sceneNodeLoaderListener);
        } else {
            startLoadingWithIdsList(asinItems, intent, sceneNodeLoaderListener);
        }
    }

    /**
     * Generic entry point; the cast means a non-Intent argument throws ClassCastException.
     */
    @Override
    public void startLoading(Object obj, ISceneNodeLoaderListener sceneNodeLoaderListener) {
        startLoading((Intent) obj, sceneNodeLoaderListener);
    }

    private void startLoadingWithMbRefs(Intent intent, ISceneNodeLoaderListener sceneNodeLoaderListener) {
        String locationId = intent.getStringExtra("locationID");
        String[] mediaBrowseRefs = intent.getStringArrayExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REFS");
        List<String> mbRefList = null;
        // Refs take priority over the location id: with refs present, locationId is passed along
        // to the scene but is not requested. With neither, the directive is rejected. Example: no
        // refs and a locationID of x leave mbRefList null, so x is requested as a single object.
        if (!ArrayUtils.isEmpty((Object[]) mediaBrowseRefs)) {
            mbRefList = Arrays.asList(mediaBrowseRefs);
        } else if (TextUtils.isEmpty(locationId)) {
            reportFailure(AlexaClient.ErrorType.INVALID_DIRECTIVE, "locationId is not specified", sceneNodeLoaderListener);
            return;
        }
        loadSceneForMBRefs(mbRefList, locationId, intent, sceneNodeLoaderListener);
    }

    private void startLoadingWithIdsList(Parcelable[] asinItems, final Intent intent, final ISceneNodeLoaderListener sceneNodeLoaderListener) {
        intent.getStringExtra("metricsParam");
        getMetricsReporter();
        // Conversion runs asynchronously. On success the converted refs load with a null location
        // id; on failure an INTERNAL_ERROR is reported instead of a scene.
        this.mRefListConverter.startConversion(asinItems, new IRefListConverter.IConversionListener() {
            @Override
            public void onSuccess(List mbRefs) {
                FarFieldMbUpFrontListDeepLinkLoader.this.loadSceneForMBRefs(mbRefs, null, intent, sceneNodeLoaderListener);
            }

            @Override
            public void onFailure(IRefListConverter.ConversionFailure failureReason) {
                FarFieldMbUpFrontListDeepLinkLoader.this.reportFailure(AlexaClient.ErrorType.INTERNAL_ERROR, "Unable to fetch Mb Refs for specified ASINs.", sceneNodeLoaderListener);
            }
        });
    }

    /**
     * A non-null mbRefs requests every ref and builds a list scene; a null mbRefs requests
     * locationID as one object, which becomes the scene data itself.
     */
    private void loadSceneForMBRefs(final List<String> mbRefs, final String locationID, final Intent intent, final ISceneNodeLoaderListener sceneNodeLoaderListener) {
        final String refMarker = intent.getStringExtra("refMarkerSuffix");
        if (TextUtils.isEmpty(refMarker)) {
            Log.w(TAG, "No refmarker provided.");
        }
        // The intent-derived metric name is only a starting point; onFinish may replace it once
        // the result count is known.
        setMetricName(BaseFarFieldListDeepLinkLoader.getMetricNameFromIntent(intent));
        RedirectAwareCallback callback = new RedirectAwareCallback(getServiceController()) {
            // Results keyed by the mediabrowse ref they were requested with
            private final Map<String, CacheableObject> mResultMap = new HashMap<>();

            @Override
            public void onReceiveFailureResult(MediaBrowseResultCode resultCode, String mbRef, String requestDetails) {
                FarFieldMbUpFrontListDeepLinkLoader.this.reportFailure(AlexaClient.ErrorType.INVALID_VALUE, "Unable to load: " + mbRef, sceneNodeLoaderListener);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // An empty map means no request succeeded, so no scene is loaded here; per-ref
                // failures reach reportFailure through onReceiveFailureResult.
                if (mResultMap.isEmpty()) {
                    return;
                }
                // With one result, only the generic UnspecifiedPage name is replaced by a name
                // derived from that object. With two or more results, the page is always named
                // Disambiguation.
                if (mResultMap.size() == 1) {
                    if (FarFieldMbUpFrontListDeepLinkLoader.this.getMetricName().equalsIgnoreCase("UnspecifiedPage")) {
                        CacheableObject onlyResult = mResultMap.values().iterator().next();
                        FarFieldMbUpFrontListDeepLinkLoader.this.setMetricName(FarFieldMbListDeepLinkLoader.getMetricNameFromCacheableObject(onlyResult));
                    }
                } else if (mResultMap.size() > 1) {
                    FarFieldMbUpFrontListDeepLinkLoader.this.setMetricName("Disambiguation");
                }
                Object sceneData;
                String sceneTitle;
                if (mbRefs != null) {
                    // Keep the results in the order of the requested refs
                    List<CacheableObject> results = new ArrayList<>();
                    sceneData = results;
                    sceneTitle = intent.getStringExtra("description");
                    // Walking the requested refs instead of the map restores request order and
                    // drops refs that returned nothing. For example, refs [a, b, c] with results
                    // for c and a give [a, c]; a ref listed twice is added twice.
                    for (String mbRef : mbRefs) {
                        if (mResultMap.containsKey(mbRef)) {
                            results.add(mResultMap.get(mbRef));
                        }
                    }
                } else {
                    // Location path: the first map value is taken as the scene data, and its own
                    // text becomes the title.
                    CacheableObject result = mResultMap.values().iterator().next();
                    sceneData = result;
                    sceneTitle = result.getText();
                }
                String imageUrl = null;
                // Only the single-object path can yield a Channel, because the refs path always
                // hands over a list. The image URL is kept only when it is non-empty.
                if (sceneData instanceof Channel) {
                    ImageMap images = ((Channel) sceneData).getImages();
                    if (images != null && images.getImage() != null) {
                        QualifiedImage image = images.getImage();
                        if (StringUtils.isNotEmpty(image.getQualifiedImageUrl())) {
                            imageUrl = image.getQualifiedImageUrl();
                        }
                    }
                }
                // locationID is null on the converted-items path, and refMarker may be empty,
                // which was only logged as a warning above.
                FarFieldMbUpFrontListDeepLinkLoader.this.loadScene(sceneData, sceneTitle, imageUrl, sceneNodeLoaderListener, locationID, refMarker, null);
            }

            @Override
            protected void onReceiveSuccessResult(String mbRef, CacheableObject cacheableObject) {
                // Results are only collected here; a repeated ref overwrites its earlier entry,
                // and the scene is built once, in onFinish.
                mResultMap.put(mbRef, cacheableObject);
            }
        };
        if (mbRefs != null) {
            requestCacheableObjects(mbRefs, callback);
        } else {
            requestCacheableObject(locationID, callback);
        }
    }

    @Override
    protected void reportFailure(AlexaClient.ErrorType errorType, String errorMessage, ISceneNodeLoaderListener sceneNodeLoaderListener) {
        Log.w(TAG, "Unable to load Activity: " + errorMessage);
        getAlexaClient().sendError(errorType, errorMessage);
        getMetricReporter().recordCounterMetric(LauncherMetrics.FarFieldListPage.FarFieldListPageFailed);
    }

    @Override
    public void stopLoading() {
        // Cancels the pending typed-item conversion started by startLoadingWithIdsList.
        this.mRefListConverter.stopConversion();
    }
}
