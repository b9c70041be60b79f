/*
 * Activity for a far-field Cda dense list: start packs the description, target, refresh flag and
 * optional ref-marker suffix into an explicit intent, and createLoader builds a
 * FarFieldCdaDenseListDeepLinkLoader from the injected AlexaClient and metrics reporter plus a new
 * scene node loader. The setters reject null, so a null binding fails during injection instead of
 * inside the loader.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.deeplink.loaders.FarFieldCdaDenseListDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.ResourceSceneNodeLoader;
import com.amazon.tv.launcher.util.SceneCreatorImpl;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * Activity to show a far-field Cda Dense-List.
 */
public class FarFieldCdaDenseListActivityDI extends BaseDeepLinkActivityDI {

    private AlexaClient mAlexaClient;
    private IMetricsReporter mMetricsReporter;

    public static void start(final Context context,
                             final String description,
                             final String target,
                             final boolean dynamicRefresh,
                             final String refMarkerSuffix) {
        final Intent intent = new Intent(context, FarFieldCdaDenseListActivityDI.class);
        // The description, target and refresh flag are always written, even when the strings are
        // null; only the suffix is optional.
        intent.putExtra("description", description);
        intent.putExtra("target", target);
        intent.putExtra("dynamicRefresh", dynamicRefresh);
        // With a null suffix the extra is left out entirely, so a reader finds it absent rather
        // than present with a null value.
        if (refMarkerSuffix != null) {
            intent.putExtra("refMarkerSuffix", refMarkerSuffix);
        }
        context.startActivity(intent);
    }

    @Override
    public IDeepLinkLoader createLoader() {
        return new FarFieldCdaDenseListDeepLinkLoader(this,
                mMetricsReporter,
                mAlexaClient,
                new ResourceSceneNodeLoader(this, new SceneCreatorImpl()));
    }

    @Inject
    protected void setAlexaClient(AlexaClient alexaClient) {
        // Throws NullPointerException carrying this message when the binding yields null.
        Preconditions.checkNotNull(alexaClient, "alexaClient cannot be null");
        mAlexaClient = alexaClient;
    }

    @Inject
    protected void setMetricsReporter(IMetricsReporter metricsReporter) {
        Preconditions.checkNotNull(metricsReporter, "metricsReporter cannot be null");
        mMetricsReporter = metricsReporter;
    }
}
