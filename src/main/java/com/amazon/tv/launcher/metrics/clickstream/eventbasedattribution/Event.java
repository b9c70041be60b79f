/*
 * Base for attribution events that ClickstreamEvent asks to add fields at report time. Each
 * instance holds one suffix, appended to every key it builds. Its validity flag starts true,
 * subclasses clear it when their data is unusable, and nothing sets it back. Helpers check video
 * items, derive a subtype and write the action field.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.VideoItem;

public abstract class Event {

    private static final String TAG = Event.class.getSimpleName();

    private final String mSuffix;
    private boolean mIsValid = true;

    protected Event(final String suffix) {
        mSuffix = suffix;
    }

    /**
     * Example: KEY_TYPE with suffix "abc" gives "event-aiv-type.abc"; a null suffix gives
     * "event-aiv-type.null".
     */
    protected String createKey(final String key) {
        return key + "." + mSuffix;
    }

    protected boolean isInvalidEbaVideoItem(final VideoItem item) {
        // An item is unusable if it is null, has no click stream id, or has an id source other
        // than exactly "ASIN".
        return (item == null || item.getClickStreamId() == null || !"ASIN".equals(item.getClickStreamIdSource()));
    }

    protected String getEventSubtype(final VideoItem item) {
        // The movie type string is checked first, then Util.isTvItem; anything else logs a warning
        // and returns Unexpected. Callers pass a non-null item, having already checked it with
        // isInvalidEbaVideoItem.
        if ("com.amazon.mediabrowse.movie@1".equals(item.getType())) {
            return EventData.VALUE_MOVIE;
        } else if (Util.isTvItem(item)) {
            return EventData.VALUE_TV;
        } else {
            Log.w(TAG, "Unexpected video item type while trying to determine subtype for Clickstream event: " + item.getType());
            return EventData.VALUE_UNEXPECTED;
        }
    }

    protected void setInvalid() {
        mIsValid = false;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public abstract void addFields(ClickStreamMetricsEvent event, boolean isDetailPage);

    protected void addActionField(ClickStreamMetricsEvent event, String action, boolean add_discovery) {
        final String key = createKey(EventData.KEY_ACTION);
        // With add_discovery, suffix "s" and action INTENTION, the value becomes
        // "INTENTION,event-aiv-action.s=DISCOVERY".
        ClickStreamUtils.addField(key, add_discovery ? action + ',' + key + '=' + EventData.EVENT_DISCOVERY : action, event);
    }
}
