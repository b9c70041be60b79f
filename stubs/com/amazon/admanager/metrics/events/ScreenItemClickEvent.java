// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

import java.util.Map;

public class ScreenItemClickEvent extends BaseScreenItemEvent {
    public ScreenItemClickEvent(String screenType, String screenName, String listType, String listName, String itemType,
          int listPosition, int itemPosition, Map<String, String> additionalMetadata) {
        super(screenType, screenName, listType, listName, itemType, listPosition, itemPosition, additionalMetadata);
    }
}
