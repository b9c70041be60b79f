/*
 * Builds the element and props for MediaBrowse Item objects: each becomes a "CarouselItem" child
 * at its position. Props collect the item's type, ref, csId fields and text, plus video, treatment
 * and free-form analytics entries when those are present.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Analytics factory responsible for returning the analytics element and props that should be bound to
 * a single item from a MediaBrowse call.
 */
public class MediabrowseItemAnalyticsFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(
            final Object mediaBrowseItem, final AnalyticElement parent, final int position) {
        return parent.createChild("CarouselItem", position);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(final Object item) {
        final Item mediaBrowseItem = (Item) item;
        final Props props = createProps();
        props.put("mbType", mediaBrowseItem.getType());
        props.put("mbRef", mediaBrowseItem.getRef());
        props.put("csId", mediaBrowseItem.getCsId());
        props.put("csIdSource", mediaBrowseItem.getCsIdSource());
        props.put("itemText", mediaBrowseItem.getText());
        // The VideoItem cast happens only when Util.miniDetailVideoAvailable accepts the item, and
        // hasMiniDetailsVideo is added only on this path.
        if (Util.miniDetailVideoAvailable(item)) {
            final VideoItem mediaBrowseVideoItem = (VideoItem) mediaBrowseItem;
            props.put("aivGti", mediaBrowseVideoItem.getAivGti());
            props.put("previewVideoId", mediaBrowseVideoItem.getPreviewVideoId());
            props.put("hasMiniDetailsVideo", true);
        }
        if (mediaBrowseItem.getTreatments() != null) {
            // Null treatments are dropped and the rest stored by toString, so a list of three
            // treatments with one null gives two strings.
            final List<String> treatmentList = new ArrayList<>(mediaBrowseItem.getTreatments().size());
            for(Item.Treatment t : mediaBrowseItem.getTreatments()) {
                if(t != null) {
                    treatmentList.add(t.toString());
                }
            }
            props.putStrings("treatments", treatmentList);
        }
        // These entries are put last, so a key such as "mbRef" in the analytics data replaces the
        // value set above.
        if (mediaBrowseItem.getAnalyticsData() != null) {
            for (Map.Entry<String, String> analyticEntry : mediaBrowseItem.getAnalyticsData().entrySet()) {
                props.put(analyticEntry.getKey(), analyticEntry.getValue());
            }
        }
        return props;
    }
}
