/*
 * Builds a row's analytic element and props, either from a ListRow or from raw data.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.leanback.widget.ListRow;

public interface RowAnalyticsFactory {
    AnalyticElement createAnalyticElement(AnalyticElement parent, int position);

    Props createProps(ListRow row);

    Props createPropsBasedOnData(Object data);
}
