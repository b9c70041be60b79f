package com.amazon.kso.blackbird.minerva;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.AdRole;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.TileAd;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.GenericReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;
import com.amazon.kso.blackbird.utils.Utils;
import com.amazon.minerva.client.api.Predefined;

import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.lang.StringUtils;

/**
 * This is the list of all PM Metrics we will send to Minerva
 * Please add any other metrics you need as an entry to this and add appropriate information
 */
@Keep
public enum MinervaPlacementManagerMetrics {

    /**
     * Each constant pairs the metric name with its schema id. Both strings go unchanged into every
     * def built by getMetricDef.
     */
    PreloadAdsAttempt("PreloadAdsAttempt", "g5ed/2/04330400"),

    PreloadAdsFailure("PreloadAdsFailure", "0pk6/2/03330400"),

    GetAdSuccess("GetAdSuccess", "bu8k/2/02330400"),

    GetAdFailure("GetAdFailure", "oqv2/2/03330400"),

    ImageLoadFailure("ImageLoadFailure", "hd7k/2/03330400"),

    ReportClickAttempt("ReportClickAttempt", "epfx/2/02330400"),

    ReportImpressionAttempt("ReportImpressionAttempt", "pvhw/2/03330400"),

    ReportViewableImpressionAttempt("ReportViewableImpressionAttempt", "sjqv/2/03330400"),

    ReportEventAttempt("ReportEventAttempt", "awcj/2/02330400"),

    ReportEventFailure("ReportEventFailure", "qyuw/2/02330400"),

    GetConfigReport("GetConfigReport", "s13m/2/03330400"),

    GetConfigFailure("GetConfigFailure", "fxou/2/03330400"),

    GetConfigBroadcastReceived("GetConfigBroadcastReceived", "z8rq/2/04330400"),

    V2BlackbirdAdEvents("V2BlackbirdAdEvents", "e17k/2/02330400"),

    V2RankerAdEvents("V2RankerAdEvents", "rod8/2/03330400"),

    V2RankerMerchEvents("V2RankerMerchEvents", "qzzb/2/03330400"),

    MerchImpressionDedupedByRefresh("MerchImpressionDedupedByRefresh", "schemaId");


    private String metricName;
    private String schemaId;
    public static final String PREDEFINED_STR = "predefined";
    public static final String MINERVA_DELIMITER = ":";
    public static final String DIMENSION_DELIMITER = "@";

    // Used to map the metric name to its schema id, which Minerva uses
    MinervaPlacementManagerMetrics(String metricName, String schemaId) {
        this.metricName = metricName;
        this.schemaId = schemaId;
    }


    /**
     * Static function could be used directly when you don't need to chain other things to it
     */
    public static MinervaMetricDef getMetricDef(String metricName, String schemaId) {
        return new MinervaMetricDef(metricName, schemaId);
    }


    /**
     * Adds ad dimensions to the def. A null ad returns the def unchanged.
     */
    private static MinervaMetricDef getMetricWithAdPmet(MinervaMetricDef minervaMetricDef, BlackbirdAd ad) {
        if (ad == null) {
            return minervaMetricDef;
        }
        String placementName = ad.getPlacementName();
        // String.valueOf yields "null" for a null role rather than throwing.
        String adRole = String.valueOf(ad.getAdRole());
        String tilePositionString = "";
        if (ad instanceof TileAd) {
            TileAd tileAd = (TileAd) ad;
            // For tile ads the role comes from isDefaultAd and replaces the role the ad reports.
            adRole = String.valueOf(tileAd.isDefaultAd() ? AdRole.DEFAULT : AdRole.MAIN);
            tilePositionString = String.valueOf(((TileAd) ad).getTilePosition());
        }
        // Only tile ads get a position, so only they get a placement dimension. For example,
        // placement "home" at position 3 gives "home_3".
        if (!StringUtils.isEmpty(tilePositionString)) {
            minervaMetricDef.addDimension(MinervaMetricDimensions.PLACEMENT_NAME, placementName + "_" + tilePositionString);

        }
        minervaMetricDef.addDimension(MinervaMetricDimensions.AD_ROLE, adRole);
        return minervaMetricDef;
    }

    /**
     * Adds the event type, the event class name and the device type, marketplace id and
     * country of residence predefined keys, then the ad dimensions of the event's ad
     */
    public static MinervaMetricDef getMetricWithEventPmet(MinervaMetricDef minervaMetricDef, BaseEvent event) {
        // Other event types keep the empty string, so EVENT_TYPE is still added with "".
        String eventType = "";
        if (event instanceof GenericReportEvent) {
            eventType = ((GenericReportEvent) event).getEventName();
        } else if (event instanceof ViewabilityReportEvent) {
            eventType = ((ViewabilityReportEvent) event).getViewabilityType().toString();
        }
        minervaMetricDef.addDimension(MinervaMetricDimensions.EVENT_TYPE, eventType);
        // The event must not be null. A null event gets past both instanceof checks and then
        // throws here.
        minervaMetricDef.addDimension(MinervaMetricDimensions.BASE_EVENT, Utils.getSimpleNameFromClassName(event.getClass().getName()));
        // Always add device type
        minervaMetricDef.addPredefinedKey(Predefined.DEVICE_TYPE);
        //Always add MPID
        minervaMetricDef.addPredefinedKey(Predefined.MARKETPLACE_ID);
        //Always adding Country Of Residence
        minervaMetricDef.addPredefinedKey(Predefined.COUNTRY_OF_RESIDENCE);
        return getMetricWithAdPmet(minervaMetricDef, event.getAd());
    }


    /**
     * Replaces the dimensions of the metric def with the given map
     */
    public static MinervaMetricDef getMetricsWithDimensions(MinervaMetricDef minervaMetricDef, HashMap<MinervaMetricDimensions, Object> dimensionMap) {
        // The def now holds the caller's map itself, not a copy, and any dimensions set before are
        // dropped.
        minervaMetricDef.dimensions = dimensionMap;
        return minervaMetricDef;
    }

    /**
     * Replaces both the dimensions and the predefined keys with the caller's collections.
     */
    public static MinervaMetricDef getMetricsWithDimensions(MinervaMetricDef minervaMetricDef, HashMap<MinervaMetricDimensions, Object> dimensionMap, HashSet<Predefined> predefinedKeyMap) {
        minervaMetricDef.dimensions = dimensionMap;
        minervaMetricDef.predefinedKeys = predefinedKeyMap;
        return minervaMetricDef;
    }

    /**
     * Replaces only the predefined keys; the dimensions already set are kept.
     */
    public static MinervaMetricDef getMetricsWithDimensions(MinervaMetricDef minervaMetricDef, HashSet<Predefined> predefinedKeyMap) {
        minervaMetricDef.predefinedKeys = predefinedKeyMap;
        return minervaMetricDef;
    }

    /**
     * Returns a new def on each call, so additions made to one def never reach the next.
     */
    public final MinervaMetricDef getMetricDef() {
        return new MinervaMetricDef(metricName, schemaId);
    }
}
