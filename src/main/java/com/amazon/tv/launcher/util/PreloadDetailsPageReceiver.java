/*
 * Turns a broadcast that names a details page reference into a preload of that page's resources.
 * Depending on which of two actions was sent, the reference comes either from the detailsPageRef
 * query parameter of the intent's data URI or from a string extra with the same name. The @Inject
 * setters receive their dependencies when onReceive calls AndroidInjection. Those dependencies are
 * then handed to a new MbItemDetailPreloader, which does the actual work. Intents with no action,
 * an unknown action, or an empty or missing reference are logged and dropped.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.android.AndroidInjection;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

/**
 * A broadcast receiver for receiving an intent that should include a mb ref identifying a details
 * page to preload resources for.
 *
 */
public class PreloadDetailsPageReceiver extends BroadcastReceiver {
    private static final String TAG = PreloadDetailsPageReceiver.class.getSimpleName();

    private ServiceController mServiceController;
    private ImageLoader mImageLoader;
    private RemoteSettings mRemoteSettings;
    private ProviderMetadataController mMetadataController;
    private PresentationConfig mPresentationConfig;
    private IMetricsReporter mMetricsReporter;
    private ResourceCachingSystem mVideoUrlCache;

    /**
     * Replaced by a newly built preloader on every broadcast that carries a reference.
     */
    private MbItemDetailPreloader mPreloader;

    @Inject
    void setServiceController(ServiceController serviceController) {
        mServiceController = serviceController;
    }

    @Inject
    protected void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }

    @Inject
    void setProviderMetadataController(ProviderMetadataController providerMetadataController) {
        this.mMetadataController = providerMetadataController;
    }

    @Inject
    void setPresentationConfig(PresentationConfig presentationConfig) {
        this.mPresentationConfig = presentationConfig;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }

    @Inject
    void setResourceCachingSystem(@Named("featuredVideoCache") ResourceCachingSystem videoUrlCache) {
        this.mVideoUrlCache = videoUrlCache;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Preload details page event received");
        // Must run before the preloader is built, because it calls the setters above; without it
        // every dependency field would still be null.
        AndroidInjection.inject(this, context);
        if (intent == null) {
            Log.e(TAG, "Null intent received in preload details page receiver");
            return;
        }

        String action = intent.getAction();

        if (action == null) {
            Log.e(TAG, "Null action received in preload details page receiver");
            return;
        }

        // Starts empty so that the unknown-action branch falls through to the error log below
        // instead of preloading anything.
        String ref = "";
        switch (action) {
            case "com.amazon.tv.launcher.action.DETAILS_PRELOAD_URI":
                Uri data = intent.getData();
                if (data != null) {
                    // getQueryParameter returns null when the parameter is absent, for example on
                    // a URI with no query string; the isEmpty check below covers that case.
                    ref = data.getQueryParameter("detailsPageRef");
                }
                break;
            case "com.amazon.tv.launcher.action.DETAILS_PRELOAD_EXTRA":
                ref = intent.getStringExtra("detailsPageRef");
                break;
            default:
                Log.wtf(TAG, "Received unrecognized action");
                break;
        }

        // StringUtils.isEmpty treats null and "" alike, so a missing extra, a missing query
        // parameter and the default branch all end in the else.
        if (!StringUtils.isEmpty(ref)) {
            Log.i(TAG, "Triggering details page preload");
            // Each accepted broadcast builds a fresh preloader from the fields set during
            // injection.
            mPreloader = new MbItemDetailPreloader(mServiceController, mImageLoader,
                    null,
                    mRemoteSettings,
                    mMetadataController,
                    mVideoUrlCache,
                    mPresentationConfig,
                    mMetricsReporter);
            mPreloader.preloadItem(ref);
        } else {
            Log.e(TAG, "Did not receive a ref to preload");
        }
    }
}
