/*
 * Records one clickstream event per search: the query id, the URL-encoded keywords, the result
 * count, the list of items shown and any extra data from the caller. An instance holds the search
 * text and extra data. Call begin before commit, because commit sends the id that begin set. The
 * static logClickStreamEvent can also be called directly with all values. Metrics and encoding
 * failures are logged and swallowed.
 */
package com.amazon.tv.launcher.metrics.search;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricsException;
import com.amazon.tv.launcher.search.models.SearchQuery;
import com.amazon.tv.metrics.ClickStreamReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class SearchAction extends ModelAction {

    private static final String TAG = SearchAction.class.getSimpleName();

    private static final String SEARCH_PAGE_TYPE_VALUE = "Search";

    private static final String TOTAL_FOUND_KEY = "total-found";
    private static final String KEYWORDS_KEY = "keywords";
    private static final String ASIN_IMPRESSION_KEY = "da";
    private static final String ASIN_IMPRESSION_WIDGET_CODE = "main";

    private final String mSearchText;
    private final SearchQuery.SearchSource mSearchSource;
    private final Map<String, String> mAdditionalCsData;
    /**
     * Null until begin runs; each call to begin replaces it, and commit uses the value set last.
     */
    private String mQid;

    public SearchAction(final String searchText, final SearchQuery.SearchSource searchSource,
                        final Map<String, String> additionalCsData) {
        mSearchText = searchText;
        mSearchSource = searchSource;
        mAdditionalCsData = additionalCsData;
    }

    /**
     * Starts a search action under a new query id, the current time in milliseconds as the search results carousel
     * makes them, and returns the id.
     */
    public String begin() {
        mQid = String.valueOf(System.currentTimeMillis());
        return mQid;
    }

    /**
     * Logs the action begun last with the number of results found and the impressions seen.
     */
    public void commit(final int totalFound, final List<AsinImpression> asinImpressions) {
        // If begin was never called the id is null, so the event is skipped with a warning.
        logClickStreamEvent(mQid, mSearchText, totalFound, asinImpressions, mAdditionalCsData);
    }

    /**
     * Packs all impressions into one value under the da key; an empty list adds no data point at
     * all. The list must not be null, which the caller checks.
     */
    private static void addAsinImpressions(final ClickStreamMetricsEvent entry,
                                           final List<AsinImpression> asinImpressions) throws MetricsException {
        if (!asinImpressions.isEmpty()) {
            StringBuilder impressionsFormKeyBuilder = new StringBuilder();

            for (int i = 0; i < asinImpressions.size(); i++) {
                // The first entry gets no prefix because constructKVP supplies the da key. Later
                // entries are joined with ",da=", so (0,"A") then (1,"B") gives
                // "0||||||||||||A||main||||,da=1||||||||||||B||main||||".
                if (i != 0) {
                    impressionsFormKeyBuilder.append(",").append(ASIN_IMPRESSION_KEY).append("=");
                }
                AsinImpression impression = asinImpressions.get(i);

                impressionsFormKeyBuilder.append(impression.getIndex()).append("||||||||||||").append(impression.getAsin())
                        .append("||").append(ASIN_IMPRESSION_WIDGET_CODE)
                        .append("||||");
            }

            constructKVP(entry, ASIN_IMPRESSION_KEY, impressionsFormKeyBuilder.toString());
        }
    }

    public static void logClickStreamEvent(final String qid, final String searchText, final int totalFound,
                                           final List<AsinImpression> asinImpressions,
                                           final Map<String, String> additionalCsData) {
        try {
            // A totalFound of zero is allowed. A null id, text or list, or a negative count,
            // records nothing.
            if (qid != null && searchText != null && totalFound >= 0 && asinImpressions != null) {
                ClickStreamMetricsEvent entry = ClickStreamReporter.getInstance().createUsageInfo(SEARCH_PAGE_TYPE_VALUE,
                        ClickStreamReporter.HitType.PAGE,
                        null);
                // Data points are added in this order: status code as DV, then qid, keywords and
                // total found as CK, then impressions and extra data. Keywords go through
                // URLEncoder, so "star wars" is stored as "star+wars".
                constructKVP(entry, STATUS_CODE_KEY, STATUS_CODE_VALUE, DataPointType.DV);
                constructKVP(entry, QID_KEY, qid);

                // Search term entered
                constructKVP(entry, KEYWORDS_KEY, URLEncoder.encode(searchText, "UTF-8"));
                // What was the total number of items found for this search
                constructKVP(entry, TOTAL_FOUND_KEY, String.valueOf(totalFound));

                addAsinImpressions(entry, asinImpressions);

                // Extra entries are added after the fixed fields, each as a CK data point with its
                // key and value as given.
                if (additionalCsData != null) {
                    for (Map.Entry<String, String> additionalEntry : additionalCsData.entrySet()) {
                        constructKVP(entry, additionalEntry.getKey(), additionalEntry.getValue());
                    }
                }

                ClickStreamReporter.getInstance().recordClickStreamEvent(entry, null);
            } else {
                Log.w(TAG, "Missing required info for Search Action");
            }
        } catch (MetricsException e) {
            Log.e(TAG, "Failed to add ClickStream DataPoint for Search Action", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Failed to URL encode keywords for Search Action", e);
        }
    }
}
