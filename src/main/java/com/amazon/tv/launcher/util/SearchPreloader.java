/*
 * Warms caches for search. For each of the first few given terms, it asks the suggestion
 * controller for text suggestions, and when they arrive it hands the first suggestion's result
 * reference to a new MbItemDetailPreloader built from this object's dependencies. One request is
 * fired per term without waiting between them, so results come back through callbacks in whatever
 * order the controller delivers them. The constructor only stores the dependencies; preload is the
 * entry point and preloadSearchTerm does the work for one term.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.search.controller.SearchSuggestionCallback;
import com.amazon.tv.launcher.search.controller.SearchSuggestionController;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Suggestion;

import java.util.ArrayList;
import java.util.List;

public class SearchPreloader {
    private static final String TAG = SearchPreloader.class.getSimpleName();

    /**
     * Source of suggestion results; each term gets its own request with its own callback.
     */
    private final SearchSuggestionController mSuggestionController;
    private final ServiceController mServiceController;
    private final ImageLoader mImageLoader;
    private RemoteSettings mRemoteSettings;
    private final ProviderMetadataController mMetadataController;
    private ResourceCachingSystem mVideoUrlCache;
    private final PresentationConfig mPresentationConfig;
    private final IMetricsReporter mMetricsReporter;

    public SearchPreloader(SearchSuggestionController suggestionController,
                           ServiceController serviceController,
                           ImageLoader imageLoader,
                           RemoteSettings remoteSettings,
                           ProviderMetadataController metadataController,
                           ResourceCachingSystem videoUrlCache,
                           PresentationConfig presentationConfig,
                           IMetricsReporter metricsReporter) {
        mSuggestionController = suggestionController;
        mServiceController = serviceController;
        mImageLoader = imageLoader;
        mRemoteSettings = remoteSettings;
        mMetadataController = metadataController;
        mVideoUrlCache = videoUrlCache;
        mPresentationConfig = presentationConfig;
        mMetricsReporter = metricsReporter;
    }

    private void preloadSearchTerm(String term) {
        // A callback is created per term and carries that term, so each response is handled on its
        // own, apart from any others in flight.
        final SearchSuggestionCallback callback = new SearchSuggestionCallback(term) {
            @Override
            protected void onSuggestionsAvailable(List suggestions) {
                // An empty result list means there is nothing to preload, and the case is not
                // logged.
                if (suggestions.isEmpty()) {
                    return;
                }
                // Only the top-ranked suggestion is preloaded, and the raw list's first entry is
                // cast, so it must be a Suggestion.
                final Suggestion firstSuggestion = (Suggestion) suggestions.get(0);
                final String suggestionRef = firstSuggestion.getRsltRef();

                // Null and empty references are both skipped, with separate log messages to tell
                // the two cases apart.
                if (suggestionRef == null) {
                    Log.w(TAG, "Found null ref for suggestion, doing nothing");
                    return;
                } else if (suggestionRef.isEmpty()) {
                    Log.w(TAG, "Found empty ref for suggestion, doing nothing");
                    return;
                }

                // Preload the detail data of the first suggestion
                MbItemDetailPreloader preloader =
                        new MbItemDetailPreloader(mServiceController,
                                                  mImageLoader,
                                                  null,
                                                  mRemoteSettings,
                                                  mMetadataController,
                                                  mVideoUrlCache,
                                                  mPresentationConfig,
                                                  mMetricsReporter);
                // A new preloader is built for every accepted suggestion; it shares this object's
                // dependencies but no preloader state.
                preloader.preloadItem(suggestionRef);
            }

            @Override
            protected void onFailure(MediaBrowseResultCode result) {
                // A failure is only logged; the term is not retried.
                Log.w(TAG, "Failed hitting search endpoint, code: " + result);
            }
        };
        // Results are delivered only through the callback above; nothing is returned to the caller
        // here.
        mSuggestionController.textSuggestions(term, callback);
    }

    /**
     * A null list logs a warning and returns; numWordsToSearch caps how many terms are taken from
     * the front of the list.
     */
    public void preload(ArrayList searchTerms, int numWordsToSearch) {
        if (searchTerms == null) {
            Log.w(TAG, "Null list passed in for preloading, doing nothing");
            return;
        }

        // Clamping to the list size keeps the loop inside the list. With 5 terms and a count of 3,
        // terms 0 to 2 are searched; with 2 terms, both are; a zero or negative count searches
        // none.
        numWordsToSearch = Math.min(numWordsToSearch, searchTerms.size());
        for (int i = 0; i < numWordsToSearch; i++) {
            // Terms are cast from the raw list, so each of the first numWordsToSearch entries must
            // be a String.
            String term = (String) searchTerms.get(i);
            preloadSearchTerm(term);
        }
    }
}
