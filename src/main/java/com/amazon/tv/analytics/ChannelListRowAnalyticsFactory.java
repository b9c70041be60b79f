/*
 * Turns a channel list row into a "Carousel" analytics element and props describing the row's
 * channel. createProps(ListRow) reads the channel behind the row and layers fields by runtime
 * type: base ref and type first, then each matching subtype's fields, so a later block overwrites
 * a key set by an earlier one. createPropsBasedOnData ignores its argument and returns empty
 * props.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates analytic elements and props for channel list rows.
 */
public class ChannelListRowAnalyticsFactory implements RowAnalyticsFactory {

    /**
     * Creating the Analytic Element, a Carousel.
     * @return the child analytic element
     */
    @Override
    public AnalyticElement createAnalyticElement(AnalyticElement parentAnalyticElement, int position) {
        return parentAnalyticElement.createChild("Carousel", position);
    }

    public Props createProps() {
        return new Props();
    }

    /**
     * Creates a props object based on the row's data.
     * @param row the channel list row
     * @return the props for the row
     */
    @Override
    public Props createProps(ListRow row) {
        // Throws ClassCastException for any other ListRow subtype, so this factory must be paired
        // with ChannelListRow instances.
        ChannelListRow channelListRow = (ChannelListRow) row;
        CacheableObject channel = channelListRow.getItemData().getData();
        Props props = createProps();

        props.put("mbRef", channel.getRef());
        props.put("mbType", channel.getType());
        if (channel instanceof ChannelableObject) {
            ChannelableObject channelableObject = ((ChannelableObject) channel);
            props.put("csId", channelableObject.getCsId());
            // If the channel is also a SpecialOffersChannel, the block below overwrites this
            // numRefs and csId.
            props.put("numRefs", channelableObject.getRefs().size());
            props.putStringMap("csChannel", channelableObject.getCsChannel());
            props.putStringMap("csItem", channelableObject.getCsItem());
        }

        if (channel instanceof ClientChannel) {
            ClientChannel clientChannel = ((ClientChannel) channel);
            props.put("clientChannelType", clientChannel.getChannelType().toString());
        }

        if (channel instanceof SpecialOffersChannel) {
            SpecialOffersChannel specialOffersChannel = (SpecialOffersChannel) channel;
            props.put("csId", specialOffersChannel.getCsId());
            List<SpecialOffersChannel.Treatment> treatments = specialOffersChannel.getTreatments();
            // Null treatments leave the key out; an empty list still puts an empty string list.
            if (treatments != null) {
                List<String> treatmentsAsStrings = new ArrayList<>(treatments.size());
                for (SpecialOffersChannel.Treatment treatment : treatments) {
                    treatmentsAsStrings.add(treatment.toString());
                }
                props.putStrings("treatments", treatmentsAsStrings);
            }

            // Here numRefs is the advertisement count, not a ref count.
            props.put("numRefs", specialOffersChannel.getAdvertisements().size());
        }

        if (channel instanceof BannerAdvertisementChannel) {
            BannerAdvertisementChannel bannerAdvertisementChannel = (BannerAdvertisementChannel) channel;
            // Overwrites any csId set by an earlier block when the channel matches several types.
            props.put("csId", bannerAdvertisementChannel.getCsId());
            props.put("adPlacementName", bannerAdvertisementChannel.getPlacementName());
        }


        return props;
    }

    @Override
    public Props createPropsBasedOnData(Object object) {
        // This factory builds all channel props from the row, not from item data.
        return new Props();
    }
}
