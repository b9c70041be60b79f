/*
 * Adds attribution fields for putting a video on a watchlist. addFields checks the video item
 * first: an unusable item marks the event invalid and writes nothing. Otherwise it writes an
 * intention action, then type, subtype, two expectation flags and the related item id, each under
 * a suffixed key.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.mediabrowse.model.VideoItem;

public class AddToWatchListEvent extends Event {

    private static final String TAG = AddToWatchListEvent.class.getSimpleName();

    private final VideoItem mVideoItem;

    public AddToWatchListEvent(final String suffix, final VideoItem item) {
        super(suffix);
        mVideoItem = item;
    }

    @Override
    public void addFields(final ClickStreamMetricsEvent event, boolean isDetailPage) {
        if (isInvalidEbaVideoItem(mVideoItem)) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Ignoring add to watchlist event due to lack of required data");
            }
            setInvalid();
            return;
        }
        // Off the detail page, the action value also carries a discovery entry (see
        // Event.addActionField).
        addActionField(event, EventData.EVENT_INTENTION, !isDetailPage);

        ClickStreamUtils.addField(createKey(EventData.KEY_TYPE), EventData.VALUE_ADD_TO_WATCHLIST, event);
        ClickStreamUtils.addField(createKey(EventData.KEY_SUB_TYPE), getEventSubtype(mVideoItem), event);
        ClickStreamUtils.addField(createKey(EventData.KEY_TRANSACTION_EXPECTED), EventData.VALUE_Y, event);
        ClickStreamUtils.addField(createKey(EventData.KEY_CONSUMPTION_EXPECTED), EventData.VALUE_Y, event);
        // The related id comes from ClickStreamUtils.getMasterCsId for the item.
        ClickStreamUtils.addField(createKey(EventData.KEY_RELATED_ITEM_ID), ClickStreamUtils.getMasterCsId(mVideoItem), event);
    }
}
