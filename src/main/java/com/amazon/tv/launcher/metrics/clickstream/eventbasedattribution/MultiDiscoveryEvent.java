/*
 * Writes one discovery action per suffix in a list. It builds each key itself rather than through
 * createKey, because the base suffix is null. The event never marks itself invalid.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import android.text.TextUtils;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;

import java.util.List;

public class MultiDiscoveryEvent extends Event {

    private final List<String> mSuffixes;

    public MultiDiscoveryEvent(final List<String> suffixes) {
        super(null);
        mSuffixes = suffixes;
    }

    @Override
    public void addFields(ClickStreamMetricsEvent event, boolean isDetailPage) {
        for (int i = 0, size = mSuffixes.size(); i < size; i++) {
            final String suffix = mSuffixes.get(i);
            // Null or empty suffixes are skipped; a repeated suffix writes the same key again.
            if (TextUtils.isEmpty(suffix)) {
                continue;
            }
            final String key = EventData.KEY_ACTION + "." + suffix;
            ClickStreamUtils.addField(key, EventData.EVENT_DISCOVERY, event);
        }
    }
}
