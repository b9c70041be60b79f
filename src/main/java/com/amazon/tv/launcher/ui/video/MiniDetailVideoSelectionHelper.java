/*
 * Picks which preview video URL to play by comparing each candidate's bitrate with the active
 * network's downstream bandwidth. The public method reads the bandwidth from the connectivity
 * manager and passes it, with the media file list, to the private overload that does the matching.
 * When the bandwidth comes out as zero, a counter metric is recorded and the highest-bitrate URL
 * is used instead.
 */
package com.amazon.tv.launcher.ui.video;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.mediabrowse.model.PreviewVideoMetadata;
import com.amazon.tv.mediabrowse.model.PreviewVideos;
import com.amazon.tv.util.Utils;

import java.util.List;

public class MiniDetailVideoSelectionHelper {
    private static final String TAG = Utils.safeTag(MiniDetailVideoSelectionHelper.class.getSimpleName());
    private ConnectivityManager mConnectivityManager;
    private LogWrapper mLogWrapper;
    private IMetricsReporter mMetricsReporter;

    public MiniDetailVideoSelectionHelper(ConnectivityManager connectivityManager, LogWrapper logWrapper,
                                          IMetricsReporter metricsReporter) {
        mConnectivityManager = connectivityManager;
        mLogWrapper = logWrapper;
        mMetricsReporter = metricsReporter;
    }

    /**
     * Returns the URL whose bitrate is nearest the bandwidth. For example, bitrates 800, 1500 and
     * 3000 against 2000 give differences 1200, 500 and 1000, so the 1500 URL wins. An exact match
     * stops the scan at once, and when two differences are equal the later entry wins because of
     * the <= test.
     */
    private String getBestFitPreviewVideoUrl(List<PreviewVideoMetadata> data,
                                             int currentNetworkBandWidthInMbps) {
        double minDiff = Double.MAX_VALUE;
        int lowerBitRate = 0;
        String lowerBitRateVideoUrl = null;
        String bestFitVideoUrlForNetworkBandwidth = null;

        for (PreviewVideoMetadata currentPreviewVideoMetadata : data) {
            // Bitrates arrive as strings, and a non-numeric one throws NumberFormatException out
            // of this method.
            int currentBitRate = Integer.parseInt(currentPreviewVideoMetadata.getBitRate());
            String currentVideoUrl = currentPreviewVideoMetadata.getVideoUrl();
            double diff = Math.abs(currentNetworkBandWidthInMbps - currentBitRate);
            if (diff == 0) {
                bestFitVideoUrlForNetworkBandwidth = currentVideoUrl;
                break;
            }

            // Keeps the URL with the highest bitrate seen so far, which is the fallback used when
            // the bandwidth is zero.
            if (currentBitRate > lowerBitRate) {
                lowerBitRate = currentBitRate;
                lowerBitRateVideoUrl = currentVideoUrl;
            }

            if (diff <= minDiff) {
                minDiff = diff;
                bestFitVideoUrlForNetworkBandwidth = currentVideoUrl;
            }
        }

        if (currentNetworkBandWidthInMbps == 0) {
            // If current Network Bandwidth is zero - Default to highest bitrate video url
            mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Network_Sampling_Error);
            Log.i(TAG, "Error getting User network kbit, default to best quality video url ");
            bestFitVideoUrlForNetworkBandwidth = lowerBitRateVideoUrl;
        }
        return bestFitVideoUrlForNetworkBandwidth;
    }

    public String getBestFitPreviewVideoUrl(PreviewVideos previewVideos) {
        List<PreviewVideoMetadata> data = previewVideos.getMediaFiles();
        if (data.isEmpty()) {
            Log.i(TAG, "Preview Video Metadata is empty. No video roll provided for this gti/account combination");
        } else {
            Network network = mConnectivityManager.getActiveNetwork();
            NetworkCapabilities nc = mConnectivityManager.getNetworkCapabilities(network);
            // A null capabilities object is treated as zero bandwidth, which selects the
            // highest-bitrate fallback.
            int currentNetworkBandwidthInMbps = (nc == null) ? 0 : nc.getLinkDownstreamBandwidthKbps();
            return getBestFitPreviewVideoUrl(data, currentNetworkBandwidthInMbps);
        }
        // Reached only when the list is empty, so callers must handle a null URL.
        return null;
    }
}
