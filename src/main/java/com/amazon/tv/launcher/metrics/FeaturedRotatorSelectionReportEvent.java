/*
 * Pairs an ad-selection report with the item type returned while decorating it, so the tracker can
 * pass both on to the ad-manager event properties.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.kso.blackbird.service.events.ads.SelectionReportEvent;

public class FeaturedRotatorSelectionReportEvent {
    final SelectionReportEvent mSelectionReportEvent;
    final KsoItemType mKsoItemType;

    public FeaturedRotatorSelectionReportEvent(SelectionReportEvent selectionReportEvent, KsoItemType ksoItemType) {
        this.mSelectionReportEvent = selectionReportEvent;
        this.mKsoItemType = ksoItemType;
    }
}
