/*
 * Loads a far-field episode list for a season named by a mediabrowse ref in the intent. The ref is
 * requested from mediabrowse; a season result gives its episode refs, which are copied into an
 * EpisodeListMb and passed to loadScene with a series-and-season title. An episode result triggers
 * a second request for its season through the same callback. Any other result type, a missing ref
 * or a mediabrowse failure is reported as INVALID_VALUE.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.deeplink.loaders.model.IVoAwareMbRefList;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;

import java.util.ArrayList;
import java.util.List;

/**
 * A bridge implementation of the {@link IDeepLinkLoader} for loading a far-field episode list scene.
 */
public class FarFieldEpisodeListDeepLinkLoader extends FarFieldMbListDeepLinkLoader {

    /**
     * Wraps the episode refs in the list shape loadScene takes.
     */
    public class EpisodeListMb implements IVoAwareMbRefList {
        private final List mEpisodeList;

        public EpisodeListMb(final List episodeList) {
            // Copies at construction, so later changes to the season's list do not show; a null
            // list throws NullPointerException here.
            mEpisodeList = new ArrayList(episodeList);
        }

        @Override
        public List getRefs() {
            // Returns the internal copy itself, so changes made by callers affect this wrapper.
            return mEpisodeList;
        }
    }

    public FarFieldEpisodeListDeepLinkLoader(final Context context, final ServiceController serviceController,
        final IMetricsReporter metricsReporter, final AlexaClient alexaClient, final ISceneNodeLoader sceneLoader) {
        // Uses the linear scene resource rather than the square-item one.
        super(context, R.raw.far_field_linear_scene, serviceController, metricsReporter, alexaClient, sceneLoader);
    }

    @Override
    public void startLoading(final Object intent, final ISceneNodeLoaderListener callback) {
        startLoading((Intent) intent, callback);
    }

    public void startLoading(final Intent intent, final ISceneNodeLoaderListener loaderListener) {
        final String mbRef = intent.getStringExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REF");
        // A null or empty ref fails before a metric name is set or any request is made.
        if (TextUtils.isEmpty(mbRef)) {
            reportFailure(AlexaClient.ErrorType.INVALID_VALUE,
                "Invalid mediabrowse ref received while trying to show FF episodes list.", loaderListener);
            return;
        }

        setMetricName("EpisodeList");
        // Going through requestCacheableObject stores this callback, so the inherited stopLoading
        // can remove it.
        requestCacheableObject(mbRef, new RedirectAwareCallback(getServiceController()) {
            @Override
            protected void onReceiveSuccessResult(final String redirectedRef,
                final CacheableObject resultCacheableObject) {
                if (resultCacheableObject instanceof TvSeason) {
                    final TvSeason season = (TvSeason) resultCacheableObject;

                    final List<String> episodeRefs = season.getEpisodeRefs();
                    final EpisodeListMb episodeListMb = new EpisodeListMb(episodeRefs);
                    // Read inside the callback from the captured intent; it may be null.
                    final String refMarker = intent.getStringExtra("refMarkerSuffix");
                    final String title = mContext.getString(R.string.ff_episode_list_desc, season.getSeriesTitle(),
                        season.getSeasonNumber());

                    // The original ref is passed, not redirectedRef, with the season as the last
                    // argument.
                    loadScene(episodeListMb, title, null, loaderListener, mbRef, refMarker, season);
                } else if (resultCacheableObject instanceof TvEpisode) {
                    // Find the season ref for this episode ref and then request that season.
                    final TvEpisode episode = (TvEpisode) resultCacheableObject;
                    // Sends the request with this same callback, so the season's response
                    // re-enters onReceiveSuccessResult and takes the TvSeason branch; the stored
                    // callback is the same object, so stopLoading still removes it.
                    getServiceController().requestCacheableObject(episode.getSeasonRef(), this);
                } else {
                    reportFailure(AlexaClient.ErrorType.INVALID_VALUE,
                        "Invalid mediabrowse ref received while trying to show FF episodes list.", loaderListener);
                }
            }

            @Override
            public void onReceiveFailureResult(final MediaBrowseResultCode resultCode, final String errorMessage,
                final String badRef) {
                // Every mediabrowse failure is mapped to INVALID_VALUE, with the service's message
                // appended.
                reportFailure(AlexaClient.ErrorType.INVALID_VALUE, "Unable to load: " + errorMessage, loaderListener);
            }
        });
    }
}
