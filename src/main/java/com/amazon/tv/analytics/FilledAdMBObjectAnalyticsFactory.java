/*
 * Builds analytic elements and properties for filled ad objects in an ad carousel. Each ad becomes
 * an AdCarouselItem child of its row at the given position. Its properties hold the
 * advertisement's reference and action, plus type, content ids, treatments and analytics data
 * taken from the cached object when that object is an Item.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilledAdMBObjectAnalyticsFactory implements ItemAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(Object item, AnalyticElement row, int position) {
        return row.createChild("AdCarouselItem", position);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(Object item) {
        // Any item that is not a FilledAdMBObject fails this cast with ClassCastException.
        FilledAdMBObject filledAdMBObject = (FilledAdMBObject) item;

        Advertisement advertisement = filledAdMBObject.getAdvertisement();
        CacheableObject cacheable = filledAdMBObject.getCacheableObject();

        Props adProps = createProps();
        adProps.put("mbRef", advertisement.getItemRef());
        adProps.put("adAction", advertisement.getUrl());
        // Concatenating with an empty string turns the url type into text whatever its declared
        // type.
        adProps.put("adActionType", advertisement.getUrlType() + "");

        // For any other cacheable type, only the three advertisement properties are set.
        if (cacheable instanceof Item) {
            Item itemCacheable = (Item) cacheable;
            adProps.put("mbType", itemCacheable.getType());
            adProps.put("csId", itemCacheable.getCsId());
            adProps.put("csIdSource", itemCacheable.getCsIdSource());

            // Null treatments leave the key out entirely; null entries inside the list are
            // skipped, so a list of three with one null yields two strings.
            if (itemCacheable.getTreatments() != null) {
                List<String> treatmentStrings = new ArrayList<>(itemCacheable.getTreatments().size());
                for (Item.Treatment treatment : itemCacheable.getTreatments()) {
                    if (treatment != null) {
                        treatmentStrings.add(treatment.toString());
                    }
                }
                adProps.putStrings("treatments", treatmentStrings);
            }

            if (itemCacheable.getAnalyticsData() != null) {
                // Each analytics-data entry is added as its own property alongside the fixed keys
                // above.
                for (Map.Entry<String, String> entry : itemCacheable.getAnalyticsData().entrySet()) {
                    adProps.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return adProps;
    }

}
