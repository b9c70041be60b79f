/*
 * Builds hero item analytics from FeaturedItem objects: a "HeroItem" child at the item index, and
 * shared props holding source "mb", the item's url as action, its csId and every analytics data
 * entry. Item props and video complete props are exactly this shared set; video start and stop add
 * the position passed in, and stop also adds the playback offset.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.mediabrowse.model.FeaturedItem;

import java.util.Map;

public class FeaturedItemAnalyticsFactory implements ItemAnalyticsFactory, VideoAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(final Object onSceneItem,
                                                 final AnalyticElement parentAnalyticElement, final int itemIndex) {
        return parentAnalyticElement.createChild("HeroItem", itemIndex);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(final Object onSceneItem) {
        return createCommonProps(onSceneItem);
    }

    @Override
    public Props createPropsForVideoPlayComplete(final Object onSceneItem) {
        return createCommonProps(onSceneItem);
    }

    /**
     * Requires a FeaturedItem, or the cast throws. Analytics data entries are put after the fixed
     * keys; a null map adds nothing.
     */
    private Props createCommonProps(final Object onSceneItem) {
        final FeaturedItem featuredItem = (FeaturedItem) onSceneItem;
        final Props props = createProps();
        props.put("itemSource", "mb");
        props.put("action", featuredItem.getUrl());
        props.put("csId", featuredItem.getCsId());
        if(featuredItem.getAnalyticsData() != null){
            for(Map.Entry<String, String> entry : featuredItem.getAnalyticsData().entrySet()){
                props.put(entry.getKey(), entry.getValue());
            }
        }
        return props;
    }

    @Override
    public Props createPropsForVideoPlayStart(final Object onSceneItem, final int position) {
        final Props eventProps = createCommonProps(onSceneItem);
        // The position argument is stored under "duration".
        eventProps.put("duration", position);
        return eventProps;
    }

    @Override
    public Props createPropsForVideoPlayStop(final Object onSceneItem, final int position,
                                             final int playbackOffset) {
        final Props eventProps = createCommonProps(onSceneItem);
        eventProps.put("duration", position);
        // With position 120 and playbackOffset 45 the props get duration 120 and progress 45 on
        // top of the shared set.
        eventProps.put("progress", playbackOffset);
        return eventProps;
    }
}
