package com.amazon.tv.analytics.util;

import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.Props;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ViewingOption analytics util class.
 */
public class ViewingOptionAnalyticsUtil {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ViewingOptionAnalyticsUtil() {
    }

    /**
     * Builds the common props for one option. The per-list values are capped at 35 audio and 50
     * subtitle languages.
     */
    public static Props createViewingOptionProps(ViewingOption viewingOption) {
        Props props = new Props();

        String provider = viewingOption.getProvider();
        String providerId = viewingOption.getProviderId();
        Map<String, String> clickstreamData = viewingOption.getAnalyticsData();

        // If the provider is "tif", use the provider name from the analytics data instead.
        if ("tif".equals(provider) && clickstreamData != null) {
            // A "tif" option reports the providerName entry instead. If the map has no such key,
            // the provider prop becomes null.
            provider = clickstreamData.get("providerName");
        }

        props.put("provider", provider);
        props.put("providerId", providerId);
        props.put("optionIsPlayable", Boolean.valueOf(viewingOption.getIsPlayable()));
        props.put("optionIsOwned", Boolean.valueOf(viewingOption.getIsOwned()));
        List audioLanguages = limitToNValues(viewingOption.getAudioLanguages(), 35);
        props.putStrings("optionAudioLanguages", audioLanguages);
        List subtitleLanguages = limitToNValues(viewingOption.getSubtitleLanguages(), 50);
        props.putStrings("optionSubtitleLanguages", subtitleLanguages);
        props.put("optionIsDolbyVision", Boolean.valueOf(viewingOption.getIsDolbyVision()));

        // Empty analytics maps are left out rather than sent as an empty clickstreamData entry.
        if (clickstreamData != null && !clickstreamData.isEmpty()) {
            // Attach the analytics data to the props as clickstream data.
            props.putStringMap("clickstreamData", clickstreamData);
        }

        return props;
    }

    /**
     * Given a list and a count limit, return a view of no more than the first @count items of the passed-in list,
     * or null if the list is null or the count is negative.
     */
    public static List limitToNValues(List list, int count) {
        // A count of 0 gives an empty list, not null.
        if (list == null || count < 0) {
            return null;
        }
        // Returns a subList view backed by the input, not a copy. Structural changes to the input
        // list afterwards invalidate it.
        return list.subList(0, Math.min(count, list.size()));
    }

    /**
     * Given a {@link com.amazon.tv.mediabrowse.model.ViewingOptions}, submit a preLoad ViewingOptionData event for each
     * of the first 15 elements in the list not previously submitted.
     *
     * @param processedViewingOptions set of all previously submitted ViewingOptions
     */
    public static void trackViewingOptionData(ViewingOptions viewingOptions, AnalyticElement analyticElement,
            Set processedViewingOptions, Analytics analytics) {
        List<ViewingOption> optionList = viewingOptions.getOptions();
        // Only the first 15 slots are looked at, and null entries still use up a slot. For
        // example, 20 options with 2 nulls in the first 15 yield at most 13 events.
        optionList = limitToNValues(optionList, 15);
        for (ViewingOption viewingOption : optionList) {
            // The check and the add below make each option tracked at most once across every call
            // that shares this set.
            if (viewingOption != null && !processedViewingOptions.contains(viewingOption)) {
                Props props = createViewingOptionProps(viewingOption);
                props.put("optionId", Integer.valueOf(viewingOption.getOptionId()));
                props.put("optionType", viewingOption.getOptionType().toString());

                analytics.trackPreLoad(analyticElement.createChild("ViewingOptionData", -1), props);
                // Added only after the event is submitted, so an option whose tracking throws is
                // retried on the next call.
                processedViewingOptions.add(viewingOption);
            }
        }
    }
}
