/*
 * Receives preload broadcasts and, for one action, hands a list of search terms to a
 * SearchPreloader so their results can be fetched before a search. onReceive checks the action,
 * runs dependency injection into this receiver, then builds the preloader from four injected
 * fields plus four objects taken from the Dependencies locator. The four @Inject setters are the
 * only writers of those fields, so the injection call must run before any of them is read. Other
 * actions and a missing term extra end with only a warning log; a null or empty term list does no
 * work at all.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * BroadcastReceiver for intents that indicate to the Launcher
 * that something should be preloaded (e.g. VOD results for possible search terms).
 */
public class LauncherPreloaderReceiver extends BroadcastReceiver {
    private static final String TAG = "LauncherPreloaderReceiver";

    /**
     * These four stay null until AndroidInjection.inject calls the matching setter below;
     * onReceive reads them only after that call.
     */
    private PresentationConfig mPresentationConfig;
    private ProviderMetadataController mMetadataController;
    private RemoteSettings mRemoteSettings;
    private ResourceCachingSystem mVideoUrlCache;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action is turned away before injection, so the fields are never set and only a
        // warning is logged. Any non-null action triggers injection, even one the switch then
        // leaves unhandled.
        if (intent.getAction() != null) {
            // Must come before the switch: it fills the four fields that the SearchPreloader
            // constructor below receives, and without it they would be passed as null.
            AndroidInjection.inject(this, context);
            switch (intent.getAction()) {
                case "com.amazon.tv.launcher.action.PRELOAD_SEARCH_TERMS":
                    if (intent.hasExtra("com.amazon.tv.launcher.extra.SEARCH_TERMS")) {
                        // These three, and the metrics object passed further down, are fetched
                        // from the Dependencies locator at call time rather than injected.
                        SearchSuggestionController ssc = Dependencies.get().getSearchSuggestionController();
                        ServiceController serviceController = Dependencies.get().getMediaBrowse();
                        ImageLoader imageLoader = Dependencies.get().getImageLoader();

                        ArrayList<String> searchTerms = intent.getStringArrayListExtra("com.amazon.tv.launcher.extra.SEARCH_TERMS");
                        // The extra can be present and still yield null; a null or empty list
                        // skips preloading without any log line.
                        if (searchTerms != null && !searchTerms.isEmpty()) {
                            Log.i(TAG, "Preloading up to 5 search terms");
                            SearchPreloader searchPreloader = new SearchPreloader(ssc, serviceController, imageLoader, mRemoteSettings, mMetadataController, mVideoUrlCache, mPresentationConfig, Dependencies.get().getMetrics());
                            // The 5 passed here is the same limit the log line above reports as up
                            // to 5 terms.
                            searchPreloader.preload(searchTerms, 5);
                        }
                    } else {
                        Log.w(TAG, "disambiguation shown intent is missing required extra com.amazon.tv.launcher.extra.SEARCH_TERMS, doing nothing");
                    }
                    break;
                default:
                    Log.w(TAG, "unhandled action \"" + intent.getAction() + "\", doing nothing");
                    break;
            }
        } else {
            Log.w(TAG, "null intent action, doing nothing");
        }
    }

    @Inject
    void setPresentationConfig(PresentationConfig presentationConfig) {
        mPresentationConfig = presentationConfig;
    }

    @Inject
    void setProviderMetadataController(ProviderMetadataController providerMetadataController) {
        mMetadataController = providerMetadataController;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    /**
     * The featuredVideoCache qualifier makes the injector supply the ResourceCachingSystem bound
     * under that name; LauncherViewFactory asks for the same name.
     */
    @Inject
    void setResourceCachingSystem(@Named("featuredVideoCache") ResourceCachingSystem resourceCachingSystem) {
        mVideoUrlCache = resourceCachingSystem;
    }
}
