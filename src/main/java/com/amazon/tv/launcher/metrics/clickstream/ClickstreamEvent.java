/*
 * Builds one clickstream metrics record through a chained builder and hands it to the shared
 * reporter. newEvent checks the two required values. Each setter stores one value and returns the
 * same instance, so calls can be chained in any order. report() asks the ClickStreamReporter
 * singleton to create the base event, copies every stored value onto it in addFields, and records
 * it. If the reporter returns no event, nothing is sent. report() has no guard, so a second call
 * rebuilds the record from whatever the fields hold at that moment.
 */
package com.amazon.tv.launcher.metrics.clickstream;

import android.os.Bundle;
import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.Event;
import com.amazon.tv.util.Utils;

import java.util.Map;

public class ClickstreamEvent {

    /**
     * Field names written onto the outgoing event; addFields pairs each one with the member that
     * holds its value.
     */
    private static final String REFMARKER_KEY = "ref-override";
    private static final String IS_PRIME_ELIGIBLE_KEY = "is-prime-eligible-item";
    private static final String IS_GLANCE_VIEW_KEY = "is-glance-view";
    private static final String IS_DETAIL_PAGE_KEY = "is-detail-page";
    private static final String IS_SEARCH_PAGE_KEY = "is-search-page";
    private static final String PRODUCT_GL_ID_KEY = "ProductGlId";
    private static final String GROUPING_ASIN_KEY = "groupingASIN";
    private static final String CURRENCY_CODE_KEY = "currencyCode";
    private static final String PAGE_TYPE_ID_SOURCE_KEY = "pageTypeIdSource";
    private static final String ADDITIONAL_REQUEST_DATA_KEY = "additional-request-data";

    private static final String TAG = ClickstreamEvent.class.getSimpleName();

    /**
     * The only required values: fixed at creation and never null, because newEvent rejects null
     * for both.
     */
    private final HitType mHitType;
    private final String mPageType;
    /**
     * Every optional field stays null or false until its setter runs; addFields passes the strings
     * on exactly as stored.
     */
    private String mPageTypeId;
    private String mSubPageType;
    private String mPageAction;
    private String mPageTypeIdSource;
    private String mGroupingAsin;
    private String mProductGlId;
    private String mCurrencyCode;
    private String mRefMarker;
    private boolean mIsGlanceView;
    private boolean mAvailableOnPrime;
    /**
     * Two sources of free-form key/value pairs. The Bundle pairs are added before the Map pairs.
     */
    private Bundle mArbitraryBundleData;
    private Map<String, String> mArbitraryMapData;
    /**
     * Attribution event that is asked to add its own fields when the record is reported.
     */
    private Event mEvent;
    /**
     * Created on the first withAdditionalData call; the text it gathers is sent as one field.
     */
    private StringBuilder mAdditionalRequestData;

    /**
     * Throws IllegalArgumentException for a null page type or hit type; an empty page type is
     * accepted.
     */
    public static ClickstreamEvent newEvent(String pageType, HitType hitType) {
        if (pageType == null) {
            throw new IllegalArgumentException("The pageType was not set");
        }

        if (hitType == null) {
            throw new IllegalArgumentException("Hit type was not set");
        }

        return new ClickstreamEvent(pageType, hitType);
    }

    /**
     * Private, so every instance goes through the null checks in newEvent.
     */
    private ClickstreamEvent(String pageType, HitType hitType) {
        this.mPageType = pageType;
        this.mHitType = hitType;
    }

    /**
     * Each plain setter overwrites the previous value, and passing null clears it.
     */
    public ClickstreamEvent withSubPageType(String subPageType) {
        this.mSubPageType = subPageType;
        return this;
    }

    public ClickstreamEvent withPageTypeId(String pageTypeId) {
        this.mPageTypeId = pageTypeId;
        return this;
    }

    public ClickstreamEvent withPageTypeIdSource(String pageTypeIdSource) {
        this.mPageTypeIdSource = pageTypeIdSource;
        return this;
    }

    public ClickstreamEvent withPageAction(String pageAction) {
        this.mPageAction = pageAction;
        return this;
    }

    public ClickstreamEvent withGroupingAsin(String groupingAsin) {
        this.mGroupingAsin = groupingAsin;
        return this;
    }

    public ClickstreamEvent withProductGlId(String productGlId) {
        this.mProductGlId = productGlId;
        return this;
    }

    public ClickstreamEvent withCurrencyCode(String currencyCode) {
        this.mCurrencyCode = currencyCode;
        return this;
    }

    /**
     * Both flags add a field only when true; false writes nothing at all.
     */
    public ClickstreamEvent isGlanceView(boolean isGlanceView) {
        this.mIsGlanceView = isGlanceView;
        return this;
    }

    public ClickstreamEvent isAvailableOnPrime(boolean availableOnPrime) {
        this.mAvailableOnPrime = availableOnPrime;
        return this;
    }

    /**
     * Only the reference is stored, so changes made to this Bundle before report() are included.
     */
    public ClickstreamEvent withArbitraryData(Bundle arbitraryData) {
        this.mArbitraryBundleData = arbitraryData;
        return this;
    }

    public ClickstreamEvent withArbitraryData(Map<String, String> arbitraryData) {
        this.mArbitraryMapData = arbitraryData;
        return this;
    }

    public ClickstreamEvent withRefMarker(String refMarker) {
        // A null marker leaves any earlier marker unchanged.
        if (refMarker != null) {

            // A marker with neither the expected prefix nor an allowed prefix gets "ktb_" in
            // front, so "row1" becomes "ktb_row1".
            if (ClickStreamUtils.containsRefmarkerPrefix(refMarker) || ClickStreamUtils.hasWhitelistedPrefix(refMarker)) {
                mRefMarker = refMarker;
            } else {
                mRefMarker = "ktb_" + refMarker;
            }

            // The length check runs on the final value, after any prefix. A marker that is too
            // long only triggers a warning and is still sent.
            if (ClickStreamUtils.isRefmarkerTooLong(mRefMarker) && Utils.isSafeLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "refmarker is too long: " + mRefMarker);
            }
        }

        return this;
    }

    public ClickstreamEvent withAttributionEvent(Event event) {
        mEvent = event;
        return this;
    }

    public ClickstreamEvent withAdditionalData(String key, String value) {
        // The builder is created lazily; each call appends one key/value pair in the format
        // ClickStreamUtils defines.
        if (null == mAdditionalRequestData) {
            mAdditionalRequestData = new StringBuilder();
        }
        ClickStreamUtils.addAdditionalRequestDataField(key, value, mAdditionalRequestData);
        return this;
    }

    /**
     * Reports the clickstream event.
     */
    public void report() {
        ClickStreamMetricsEvent clickstreamEvent = addFields();

        // A null result means the reporter declined to create an event, so nothing is recorded.
        if (clickstreamEvent != null) {
            ClickStreamReporter.getInstance().recordClickStreamEvent(clickstreamEvent);
        }
    }

    /**
     * Adds the appropriate fields to the clickstream event
     *
     * @return the created clickstream event
     */
    private ClickStreamMetricsEvent addFields() {
        // The reporter builds the base event from the five core values; if it returns null, the
        // remaining fields are skipped.
        ClickStreamMetricsEvent event = ClickStreamReporter.getInstance().createClickstreamEvent(mPageType, mHitType, mPageTypeId, mPageAction, mSubPageType);

        if (event == null) {
            return null;
        }

        ClickStreamUtils.addField(PAGE_TYPE_ID_SOURCE_KEY, mPageTypeIdSource, event);
        ClickStreamUtils.addField(GROUPING_ASIN_KEY, mGroupingAsin, event);
        ClickStreamUtils.addField(PRODUCT_GL_ID_KEY, mProductGlId, event);
        ClickStreamUtils.addField(CURRENCY_CODE_KEY, mCurrencyCode, event);
        ClickStreamUtils.addField(REFMARKER_KEY, mRefMarker, event);

        if (mAvailableOnPrime) {
            ClickStreamUtils.addField(IS_PRIME_ELIGIBLE_KEY, ClickStreamUtils.convertBoolean(true), event);
        }

        if (mIsGlanceView) {
            ClickStreamUtils.addField(IS_GLANCE_VIEW_KEY, ClickStreamUtils.convertBoolean(true), event);
        }

        // mPageType is never null, so these literal comparisons are exact matches on the page
        // type.
        if ("KTBDetail".equals(mPageType)) {
            ClickStreamUtils.addField(IS_DETAIL_PAGE_KEY, ClickStreamUtils.convertBoolean(true), event);
        }

        if ("KTBSearch".equals(mPageType)) {
            ClickStreamUtils.addField(IS_SEARCH_PAGE_KEY, ClickStreamUtils.convertBoolean(true), event);
        }

        // The additional-data field is sent only if at least one character was appended.
        if (null != mAdditionalRequestData && mAdditionalRequestData.length() > 0) {
            ClickStreamUtils.addField(ADDITIONAL_REQUEST_DATA_KEY, mAdditionalRequestData.toString(), event);
        }

        // Free-form data is added after all fixed fields.
        addArbitraryData(mArbitraryBundleData, event);
        addArbitraryData(mArbitraryMapData, event);

        // Attribution fields are added last, and the detail-page flag decides whether the action
        // also carries discovery. An event invalidated during this call stays invalid and is
        // skipped on any later report.
        if (mEvent != null && mEvent.isValid()) {
            mEvent.addFields(event, "KTBDetail".equals(mPageType));
        }

        return event;
    }

    private void addArbitraryData(Bundle arbitraryData, ClickStreamMetricsEvent event) {
        if (arbitraryData != null) {
            for (String key : arbitraryData.keySet()) {
                // Each key is read with getString, which yields null when the stored value is not
                // a String.
                ClickStreamUtils.addField(key, arbitraryData.getString(key), event);
            }
        }
    }

    private void addArbitraryData(Map<String, String> arbitraryData, ClickStreamMetricsEvent event) {
        if (arbitraryData != null) {
            for (Map.Entry<String, String> entry : arbitraryData.entrySet()) {
                ClickStreamUtils.addField(entry.getKey(), entry.getValue(), event);
            }
        }
    }
}
