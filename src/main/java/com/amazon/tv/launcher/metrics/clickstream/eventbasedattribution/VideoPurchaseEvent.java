/*
 * Adds attribution fields for buying or renting a video. addFields rejects unusable items as the
 * watchlist event does. It then maps the offer's option type to a value and writes a transaction
 * action plus type, subtype, consumption flag, offer id, price and value type. Unlike the
 * watchlist event, it takes the related id from the offer rather than the item.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;

public class VideoPurchaseEvent extends Event {

    private static final String TAG = VideoPurchaseEvent.class.getSimpleName();

    /**
     * The offer supplies the option type, click stream id and price, all read only inside
     * addFields.
     */
    private final ViewingOption mOffer;
    private final VideoItem mVideoItem;

    public VideoPurchaseEvent(final String suffix, final VideoItem item, final ViewingOption offer) {
        super(suffix);
        mVideoItem = item;
        mOffer = offer;
    }

    @Override
    public void addFields(final ClickStreamMetricsEvent event, boolean isDetailPage) {
        if (isInvalidEbaVideoItem(mVideoItem)) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Ignoring purchase event due to lack of required data");
            }
            setInvalid();
            return;
        }

        String offerType;

        // PURCHASE maps to Purchase and RENT to Rent. Any other option type is logged and still
        // sent as Unexpected.
        switch (mOffer.getOptionType()) {
            case PURCHASE:
                offerType = EventData.VALUE_PURCHASE;
                break;
            case RENT:
                offerType = EventData.VALUE_RENT;
                break;
            default:
                offerType = EventData.VALUE_UNEXPECTED;
                Log.w(TAG, "Unexpected viewing option type while logging transaction Clickstream event: " + mOffer.getOptionType());
                break;
        }

        // As with the watchlist event, discovery is added to the action only off the detail page.
        addActionField(event, EventData.EVENT_TRANSACTION, !isDetailPage);
        ClickStreamUtils.addField(createKey(EventData.KEY_TYPE), offerType, event);
        ClickStreamUtils.addField(createKey(EventData.KEY_SUB_TYPE), getEventSubtype(mVideoItem), event);
        ClickStreamUtils.addField(createKey(EventData.KEY_CONSUMPTION_EXPECTED), EventData.VALUE_Y, event);
        ClickStreamUtils.addField(createKey(EventData.KEY_RELATED_ITEM_ID), mOffer.getClickStreamId(), event);
        // The price is sent exactly as getPrice returns it, with the value type OPS written next
        // to it.
        ClickStreamUtils.addField(createKey(EventData.KEY_VALUE), mOffer.getPrice(), event);
        ClickStreamUtils.addField(createKey(EventData.KEY_VALUE_TYPE), EventData.VALUE_OPS, event);
    }
}
