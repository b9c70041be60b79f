/*
 * Loads a far-field square-item list scene from a CDA target named in the launch intent. It sets
 * the metric name from the intent, then passes a GeneralizedCdaTargetRequest wrapping an ITEM
 * CdaRequest for the "target" extra, with the "description" extra as the title, to the inherited
 * loadScene. A missing target or description reports INTERNAL_ERROR instead, and nothing is
 * requested.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.card.CardType;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.GeneralizedCdaTargetRequest;
import com.google.common.base.Strings;

/**
 * A bridge implementation of the {@link IDeepLinkLoader} for loading a far-field dense list scene
 * using a GeneralizedCdaTargetRequest.
 */
public class FarFieldCdaDenseListDeepLinkLoader extends BaseFarFieldListDeepLinkLoader {

    private static final String TAG = Util.safeTag(FarFieldCdaDenseListDeepLinkLoader.class.getSimpleName());

    public FarFieldCdaDenseListDeepLinkLoader(final Context context, final IMetricsReporter metricsReporter,
        final AlexaClient alexaClient, final ISceneNodeLoader sceneNodeLoader) {
        // The scene resource is fixed; callers choose only the collaborators.
        super(context, R.raw.far_field_square_item_list_scene, metricsReporter, alexaClient, sceneNodeLoader);
    }

    @Override
    public void startLoading(final Object intent, final ISceneNodeLoaderListener sceneNodeLoaderListener) {
        // Casts without a check; a non-Intent argument throws ClassCastException.
        startLoading((Intent) intent, sceneNodeLoaderListener);
    }

    public void startLoading(final Intent launchIntent, final ISceneNodeLoaderListener callback) {
        // A missing marker only logs a warning; loading continues, and the marker is read only for
        // this check.
        final String refMarker = launchIntent.getStringExtra("refMarkerSuffix");
        if (TextUtils.isEmpty(refMarker)) {
            Log.w(TAG, "No refmarker provided.");
        }
        setMetricName(BaseFarFieldListDeepLinkLoader.getMetricNameFromIntent(launchIntent));
        final String title = launchIntent.getStringExtra("description");
        final String target = launchIntent.getStringExtra("target");
        // When the extra is absent, the request is made without dynamic refresh.
        final boolean dynamicRefresh = launchIntent.getBooleanExtra("dynamicRefresh", false);
        // Both extras must be non-null and non-empty; either one missing sends the listener a
        // failure.
        if (!Strings.isNullOrEmpty(target) && !Strings.isNullOrEmpty(title)) {
            // The target string serves both as the CDA request target and as loadScene's fifth
            // argument.
            loadScene(
                new GeneralizedCdaTargetRequest(new CdaRequest(CardType.ITEM, target), dynamicRefresh),
                title,
                null,
                callback,
                target,
                null,
                null);
        } else {
            reportFailure(AlexaClient.ErrorType.INTERNAL_ERROR, "Failed to load cda data.", callback);
        }
    }

    @Override
    public void stopLoading() {

    }
}
