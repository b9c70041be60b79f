/*
 * Describes one ClientChannel item in a row: a "CarouselItem" analytics element at its position,
 * and props with the item's type, ref, cs id and display text.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.ClientChannel;

import org.apache.commons.lang3.StringUtils;

/**
 * Class representing generalized methods for creating analytic elements for items in a row.
 * Individual ClientChannel Items.
 */
public class ClientChannelItemAnalyticsFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(Object itemData, AnalyticElement itemsAnalyticElement, int position) {

        return itemsAnalyticElement.createChild("CarouselItem", position);
    }

    public Props createProps() {
        return new Props();
    }
    @Override
    public Props createProps(Object itemData) {
        // Throws ClassCastException for data that is not a ClientChannel.
        ClientChannel item = (ClientChannel) itemData;

        String itemText = item.getText();

        Props props = createProps();

        props.put("mbType", item.getType());
        props.put("mbRef", item.getRef());
        props.put("csId", item.getCsId());
        props.put("itemText", itemText);

        // A search-row item whose text is null, empty or whitespace gets the placeholder
        // "SearchRow", replacing the blank itemText put above.
        if (Util.isSearchRow(itemData)) {
            if (StringUtils.isBlank(itemText)) {
                props.put("itemText", "SearchRow");
            }
        }

        return props;
    }
}
