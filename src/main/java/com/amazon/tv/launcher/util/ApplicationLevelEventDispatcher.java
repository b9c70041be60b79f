/*
 * Holds impression trackers supplied by injection; in the code here the list is only added to and
 * cleared.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.metrics.clickstream.TabSwitchAndContentClickTracker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ApplicationLevelEventDispatcher {

    private final List mImpressionTrackers = new ArrayList();

    @Inject
    public ApplicationLevelEventDispatcher() {

    }

    /**
     * Each injection of a tracker appends it to the list, so calling this twice leaves two
     * entries.
     */
    @Inject
    public void setTabSwitchAndContentClickTracker(TabSwitchAndContentClickTracker tracker) {
        mImpressionTrackers.add(tracker);
    }

    public void clear() {
        mImpressionTrackers.clear();
    }

}
