/*
 * Describes settings profile items as "SettingsProfileItem" children of their row element at their
 * position, with empty props whatever the item.
 */
package com.amazon.tv.analytics;

public class SettingsProfileItemAnalyticsFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(Object item,
            AnalyticElement rowAnalyticElement, int position) {

        return rowAnalyticElement.createChild("SettingsProfileItem", position);
    }

    @Override
    public Props createProps(Object data) {

        return createProps();
    }

    public Props createProps() {
        Props props = new Props();
        return props;
    }
}
