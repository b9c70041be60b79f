/*
 * Builds event-based attribution clickstream events for video items and Prime free-trial plans,
 * and hands them to the ClickStreamReporter singleton for recording. Each public report method
 * checks its input and creates a usage-info event through ClickStreamReporter with the current
 * Amazon account. It then adds string data points whose keys end in the item's clickstream id or
 * the plan name, and records the event under the parent page ref marker. Watchlist and transaction
 * reports made outside a detail page first record a separate discovery event for the same item, so
 * in that case the discovery is recorded before the intention or transaction event.
 */
package com.amazon.tv.metrics;

import android.os.Bundle;
import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricsException;
import com.amazon.kso.blackbird.util.Utils;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import java.util.Map;

public class EventBasedAttributionReporter {

    private static final String TAG = "EBAReporter";

    private static final String VALUE_Y = "Y";

    /**
     * Each key gets "." plus the clickstream id or plan name appended, so one event holds values
     * for one specific item; for example, id B00X gives event-aiv-type.B00X.
     */
    private static final String KEY_ACTION = "event-aiv-action";
    private static final String KEY_TYPE = "event-aiv-type";
    private static final String KEY_VALUE = "event-aiv-value";
    private static final String KEY_VALUE_TYPE = "event-aiv-valueType";
    private static final String KEY_CONSUMPTION_EXPECTED = "event-aiv-consumptionExpected";
    private static final String KEY_TRANSACTION_EXPECTED = "event-aiv-transactionExpected";
    private static final String KEY_RELATED_ITEM_ID = "event-aiv-relatedItemId";
    private static final String KEY_SUB_TYPE = "event-aiv-subType";

    private static final String ASIN_SOURCE = "ASIN";
    private static final String EVENT_DISCOVERY = "DISCOVERY";
    private static final String EVENT_INTENTION = "INTENTION";
    private static final String EVENT_TRANSACTION = "TRANSACTION";
    private static final String VALUE_ADD_TO_WATCHLIST = "AddToWatchlist";
    private static final String VALUE_PURCHASE = "Purchase";
    private static final String VALUE_RENT = "Rent";
    private static final String VALUE_MOVIE = "Movie";
    private static final String VALUE_TV = "TV";
    private static final String VALUE_PFT = "PrimeFreeTrial";
    private static final String VALUE_OPS = "OPS";
    private static final String VALUE_UNEXPECTED = "Unexpected";
    private static final String DETAIL_PAGE_TYPE_PREFIX = "ktb_dp_";

    private static EventBasedAttributionReporter sInstance;

    /**
     * Created on the first call and reused afterwards; the reporter keeps no per-instance state.
     */
    public static EventBasedAttributionReporter getInstance() {
        if (sInstance == null) {
            sInstance = new EventBasedAttributionReporter();
        }
        return sInstance;
    }

    private EventBasedAttributionReporter() {}

    /**
     * Records a plain discovery event with the caller's extra fields merged in. Nothing is
     * recorded when the item fails the ASIN check, because createVideoDiscoveryEvent then returns
     * null.
     */
    public void reportDiscoveryEvent(VideoItem videoItem, String pageType, String parentPageRefMarker, Map<String, String> arbitraryFields) {
        ClickStreamMetricsEvent event = createVideoDiscoveryEvent(videoItem, pageType);
        if (event != null) {
            ClickStreamReporter.getInstance().addArbitraryData(event, arbitraryFields);
            ClickStreamReporter.getInstance().recordClickStreamEvent(event, parentPageRefMarker);
        }
    }

    /**
     * Same as the Map overload, but the extra fields come from a Bundle.
     */
    public void reportDiscoveryEvent(VideoItem videoItem, String pageType, String parentPageRefMarker, Bundle arbitraryFields) {
        ClickStreamMetricsEvent event = createVideoDiscoveryEvent(videoItem, pageType);
        if (event != null) {
            ClickStreamReporter.getInstance().addArbitraryData(event, arbitraryFields);
            ClickStreamReporter.getInstance().recordClickStreamEvent(event, parentPageRefMarker);
        }
    }


    /**
     * Records an intention event with five data points: action INTENTION, type AddToWatchlist,
     * both expectation flags set to Y, and a Movie/TV subtype. pageName must be non-null because
     * isDetailPageType dereferences it.
     */
    public void reportAddToWatchListEvent(VideoItem videoItem, String pageName, String parentPageRefMarker, Map<String, String> arbitraryFields) {
        if (isInvalidEbaVideoItem(videoItem)) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Ignoring add to watchlist event due to lack of required data");
            }
            return;
        }

        // Episodes and seasons only produce a warning; the event is still built and recorded with
        // the item's own clickstream id.
        if ("com.amazon.mediabrowse.tvepisode@1".equals(videoItem.getType()) ||
                "com.amazon.mediabrowse.tvseason@1".equals(videoItem.getType())) {
            // no master clickstream id available for season or episode
            Log.w(TAG, "Add to watchlist event has no master ASIN available");
        }

        ClickStreamMetricsEvent event = createEvent(videoItem, pageName, ClickStreamReporter.HitType.PAGE_TOUCH, VALUE_ADD_TO_WATCHLIST);
        try {
            String suffix = "." + videoItem.getClickStreamId();
            String keyAction = KEY_ACTION + suffix;

            // Outside a detail page, the discovery event with the arbitrary fields is recorded
            // before this event. If a data point then fails, the discovery stays recorded, and
            // this event is still recorded with the points added before the failure.
            if (!isDetailPageType(pageName)) {
                reportDiscoveryEvent(videoItem, pageName, parentPageRefMarker, arbitraryFields);
            }
            event.addDataPoint(new DataPoint(keyAction, EVENT_INTENTION, 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_TYPE + suffix, VALUE_ADD_TO_WATCHLIST, 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_CONSUMPTION_EXPECTED + suffix, VALUE_Y, 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_TRANSACTION_EXPECTED + suffix, VALUE_Y, 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_SUB_TYPE + suffix, getEventSubtype(videoItem), 1, DataPointType.CK));
        } catch (MetricsException e) {
            Log.e(TAG, "Error adding data point to add to watchlist Clickstream event.");
        }

        // record an event based attribution Clickstream Event
        ClickStreamReporter.getInstance().recordClickStreamEvent(event, parentPageRefMarker);
    }

    /**
     * Records a transaction event for a purchase or rental; viewingOption must be non-null. Unlike
     * the watchlist path, the discovery event recorded outside detail pages carries no arbitrary
     * fields.
     */
    public void reportTransactionEvent(VideoItem videoItem, String pageName, String parentPageRefMarker, ViewingOption viewingOption) {
        if (isInvalidEbaVideoItem(videoItem)) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Ignoring add to watchlist event due to lack of required data");
            }
            return;
        }

        String eventType;
        // PURCHASE maps to Purchase and RENT to Rent; any other option type is still reported, as
        // Unexpected, after a warning.
        switch (viewingOption.getOptionType()) {
            case PURCHASE:
                eventType = VALUE_PURCHASE;
                break;
            case RENT:
                eventType = VALUE_RENT;
                break;
            default:
                eventType = VALUE_UNEXPECTED;
                Log.w(TAG, "Unexpected viewing option type while logging transaction Clickstream event: " + viewingOption.getOptionType());
                break;
        }
        ClickStreamMetricsEvent event = createEvent(videoItem, pageName, ClickStreamReporter.HitType.PAGE_TOUCH, eventType);
        try {
            String suffix = "." + videoItem.getClickStreamId();
            String keyAction = KEY_ACTION + suffix;

            if (!isDetailPageType(pageName)) {
                ClickStreamMetricsEvent discoveryEvent = createVideoDiscoveryEvent(videoItem, pageName);
                ClickStreamReporter.getInstance().recordClickStreamEvent(discoveryEvent, parentPageRefMarker);
            }
            event.addDataPoint(new DataPoint(keyAction, EVENT_TRANSACTION, 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_TYPE + suffix, eventType, 1, DataPointType.CK));
            // The price string is stored as the value, always labelled with value type OPS, and
            // the viewing option's own clickstream id is stored as the related item.
            event.addDataPoint(new DataPoint(KEY_VALUE + suffix, viewingOption.getPrice(), 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_VALUE_TYPE + suffix, VALUE_OPS, 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_SUB_TYPE + suffix, getEventSubtype(videoItem), 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_RELATED_ITEM_ID + suffix, viewingOption.getClickStreamId(), 1, DataPointType.CK));
        } catch (MetricsException e) {
            Log.e(TAG, "Error adding data point to transaction Clickstream event.");
        }

        // record an event based attribution Clickstream Event
        ClickStreamReporter.getInstance().recordClickStreamEvent(event, parentPageRefMarker);
    }

    /**
     * Records only a DISCOVERY action keyed by the plan name, as a PAGE hit with no video item and
     * no page-type source data point.
     */
    public void reportPrimeFreeTrialDiscovery(String primePlanName, String pageName, String parentPageRefMarker) {


        ClickStreamMetricsEvent event = ClickStreamReporter.getInstance().createUsageInfo(pageName,
                ClickStreamReporter.HitType.PAGE, UserAccountManager.getInstance().getAmazonAccount());

        try {
            event.addDataPoint(new DataPoint(KEY_ACTION + "." + primePlanName, EVENT_DISCOVERY, 1, DataPointType.CK));

        } catch (MetricsException e) {
            Log.e(TAG, "Error adding data point to transaction Clickstream event.");
        }

        // record an event based attribution Clickstream Event
        ClickStreamReporter.getInstance().recordClickStreamEvent(event, parentPageRefMarker);

    }

    /**
     * Records a PAGE_TOUCH transaction keyed by the plan name, with PrimeFreeTrial as both the
     * type and the subtype.
     */
    public void reportPrimeFreeTrialSignup(String primePlanName, String pageName, String parentPageRefMarker) {

        ClickStreamMetricsEvent event = ClickStreamReporter.getInstance().createUsageInfo(pageName,
                ClickStreamReporter.HitType.PAGE_TOUCH, UserAccountManager.getInstance().getAmazonAccount());

        try {
            String suffix = "." + primePlanName;
            String keyAction = KEY_ACTION + suffix;

            event.addDataPoint(new DataPoint(keyAction, EVENT_TRANSACTION, 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_TYPE + suffix, VALUE_PFT, 1, DataPointType.CK));
            event.addDataPoint(new DataPoint(KEY_SUB_TYPE + suffix, VALUE_PFT, 1, DataPointType.CK));

        } catch (MetricsException e) {
            Log.e(TAG, "Error adding data point to transaction Clickstream event.");
        }

        // record an event based attribution Clickstream Event
        ClickStreamReporter.getInstance().recordClickStreamEvent(event, parentPageRefMarker);

    }

    /**
     * Returns null for items that fail isInvalidEbaVideoItem; otherwise returns a PAGE hit with a
     * null object type and one DISCOVERY action point. reportTransactionEvent records the result
     * without a null check, relying on its own earlier item check.
     */
    private ClickStreamMetricsEvent createVideoDiscoveryEvent(VideoItem videoItem, String pageName) {
        if (isInvalidEbaVideoItem(videoItem)) {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Ignoring add to watchlist event due to lack of required data");
            }
            return null;
        }

        if ("com.amazon.mediabrowse.tvepisode@1".equals(videoItem.getType()) ||
                "com.amazon.mediabrowse.tvseason@1".equals(videoItem.getType())) {
            // no master clickstream id available for season or episode
            Log.w(TAG, "Discovery event has no master ASIN available");
        }

        ClickStreamMetricsEvent event = createEvent(videoItem, pageName, ClickStreamReporter.HitType.PAGE, null);
        try {
            String suffix = "." + videoItem.getClickStreamId();
            String keyAction = KEY_ACTION + suffix;
            event.addDataPoint(new DataPoint(keyAction, EVENT_DISCOVERY, 1, DataPointType.CK));
        } catch (MetricsException e) {
            Log.e(TAG, "Error adding data point to discovery Clickstream event.");
        }
        return event;
    }

    /**
     * An item qualifies only when it exists, has a clickstream id, and that id's source is exactly
     * ASIN.
     */
    private boolean isInvalidEbaVideoItem(VideoItem videoItem) {
        return videoItem == null ||
                videoItem.getClickStreamId() == null ||
                !ASIN_SOURCE.equals(videoItem.getClickStreamIdSource());
    }

    /**
     * The movie type gives Movie, anything Util.isTvItem accepts gives TV, and everything else
     * gives Unexpected with a warning, so the subtype data point is never skipped.
     */
    private String getEventSubtype(VideoItem videoItem) {
        String eventSubtype;
        if ("com.amazon.mediabrowse.movie@1".equals(videoItem.getType())) {
            eventSubtype = VALUE_MOVIE;
        } else if (Util.isTvItem(videoItem)) {
            eventSubtype = VALUE_TV;
        } else {
            eventSubtype = VALUE_UNEXPECTED;
            Log.w(TAG, "Unexpected video item type while trying to determine subtype for Clickstream event: " + videoItem.getType());
        }
        return eventSubtype;
    }

    /**
     * Detail pages are recognized only by the ktb_dp_ prefix; a null page throws
     * NullPointerException.
     */
    private static boolean isDetailPageType(String page) {
        return page.startsWith(DETAIL_PAGE_TYPE_PREFIX);
    }

    /**
     * Passes the item's clickstream id, objectType and the current account to createUsageInfo,
     * then attaches the item's id source as a page-type id source data point.
     */
    private static ClickStreamMetricsEvent createEvent(VideoItem videoItem, String pageName, ClickStreamReporter.HitType pageType, String objectType) {
        ClickStreamMetricsEvent event = ClickStreamReporter.getInstance().createUsageInfo(pageName, pageType, videoItem.getClickStreamId(), objectType, UserAccountManager.getInstance().getAmazonAccount());
        ClickStreamReporter.getInstance().addPageTypeIdSourceDataPoint(videoItem.getClickStreamIdSource(), event);

        return event;
    }

}
