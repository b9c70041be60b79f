/*
 * Shows the season list of a TV series from the single mediabrowse ref carried by the intent. The
 * ref is requested through a RedirectAwareCallback. A TvSeries result is turned into a
 * SeasonListMb and a titled scene. A TvSeason or TvEpisode result causes its series ref to be
 * requested again with the same callback, so the series branch runs on the second pass. Any other
 * object type, or a failed request, goes to reportFailure.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.deeplink.loaders.model.IVoAwareMbRefList;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;

import java.util.ArrayList;
import java.util.List;

public class FarFieldSeasonListDeepLinkLoader extends FarFieldMbListDeepLinkLoader {

    /**
     * Wraps a copy of the series' season refs so the scene keeps its own list; the ArrayList copy
     * constructor requires a non-null list.
     */
    public class SeasonListMb implements IVoAwareMbRefList {
        private final List mSeasonList;

        public SeasonListMb(List<String> seasonList) {
            this.mSeasonList = new ArrayList(seasonList);
        }

        @Override
        public List getRefs() {
            return this.mSeasonList;
        }
    }

    public FarFieldSeasonListDeepLinkLoader(Context context, ServiceController serviceController, IMetricsReporter metricsReporter, AlexaClient alexaClient, ISceneNodeLoader sceneNodeLoader) {
        super(context, 2131755036, serviceController, metricsReporter, alexaClient, sceneNodeLoader);
    }

    public void startLoading(final Intent intent, final ISceneNodeLoaderListener sceneNodeLoaderListener) {
        final String mbRef = intent.getStringExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REF");
        // A missing or empty ref is rejected before any request or metric name is set.
        if (TextUtils.isEmpty(mbRef)) {
            reportFailure(AlexaClient.ErrorType.INVALID_VALUE, "Invalid mediabrowse ref received while trying to show FF seasons list.", sceneNodeLoaderListener);
            return;
        }
        // The metric name is fixed before the request, because no branch below changes it.
        setMetricName("SeasonList");
        ServiceController serviceController = getServiceController();
        RedirectAwareCallback callback = new RedirectAwareCallback(serviceController) {
            @Override
            protected void onReceiveSuccessResult(String resultRef, CacheableObject cacheableObject) {
                if (cacheableObject instanceof TvSeries) {
                    TvSeries tvSeries = (TvSeries) cacheableObject;
                    List<String> seasonRefs = tvSeries.getSeasonRefs();
                    SeasonListMb seasonListMb = new SeasonListMb(seasonRefs);
                    int numberOfSeasons = seasonRefs.size();
                    // The plural form is picked by the season count and filled with the series
                    // text and that count; for example, 3 seasons selects the plural form with
                    // arguments (text, 3).
                    String sceneTitle = FarFieldSeasonListDeepLinkLoader.this.mContext.getResources().getQuantityString(2131689475, numberOfSeasons, new Object[]{tvSeries.getText(), Integer.valueOf(numberOfSeasons)});
                    // The originally requested ref, not the series ref, is passed as the location,
                    // and the series object is passed as the last argument.
                    FarFieldSeasonListDeepLinkLoader.this.loadScene(seasonListMb, sceneTitle, null, sceneNodeLoaderListener, mbRef, intent.getStringExtra("refMarkerSuffix"), tvSeries);
                } else if ((cacheableObject instanceof TvSeason) || (cacheableObject instanceof TvEpisode)) {
                    // Resolve the owning series and retry with it
                    ServiceController controller = FarFieldSeasonListDeepLinkLoader.this.getServiceController();
                    // Passing this same callback means the series response re-enters
                    // onReceiveSuccessResult and takes the TvSeries branch.
                    controller.requestCacheableObject(cacheableObject instanceof TvSeason ? ((TvSeason) cacheableObject).getSeriesRef() : ((TvEpisode) cacheableObject).getSeriesRef(), this);
                } else {
                    // Objects that are not a series, season or episode cannot yield a season list.
                    FarFieldSeasonListDeepLinkLoader.this.reportFailure(AlexaClient.ErrorType.INVALID_VALUE, "Invalid mediabrowse ref received while trying to show FF seasons list.", sceneNodeLoaderListener);
                }
            }

            @Override
            public void onReceiveFailureResult(MediaBrowseResultCode resultCode, String failedRef, String requestDetails) {
                FarFieldSeasonListDeepLinkLoader.this.reportFailure(AlexaClient.ErrorType.INVALID_VALUE, "Unable to load: " + failedRef, sceneNodeLoaderListener);
            }
        };
        requestCacheableObject(mbRef, callback);
    }

    @Override
    public void startLoading(Object obj, ISceneNodeLoaderListener sceneNodeLoaderListener) {
        startLoading((Intent) obj, sceneNodeLoaderListener);
    }
}
