package com.amazon.tv.analytics;

import com.amazon.tv.mediabrowse.model.VideoItem;

/**
 * Analytics factory responsible for returning the analytics element and props that should be bound to
 * a mini detail video.
 */
public class MiniDetailVideoAnalyticsFactory {
    public AnalyticElement createAnalyticElement(final AnalyticElement parent, final int position) {
        // The video element is a MiniDetailVideo child at the given position.
        return parent.createChild("MiniDetailVideo", position);
    }

    public Props createProps(final VideoItem videoItem) {
        final Props props = new Props();
        props.put("aivGti", videoItem.getAivGti());
        props.put("previewVideoId", videoItem.getPreviewVideoId());
        return props;
    }

    /**
     * Uses the given preview video id, or the item's own one when none is given.
     */
    public Props createProps(final VideoItem videoItem, final String previewVideoKey) {
        if (previewVideoKey == null) {
            return createProps(videoItem);
        }
        final Props props = new Props();
        props.put("aivGti", videoItem.getAivGti());
        // A given key replaces the item's own preview video id, while aivGti always comes from the
        // item.
        props.put("previewVideoId", previewVideoKey);
        return props;
    }
}
