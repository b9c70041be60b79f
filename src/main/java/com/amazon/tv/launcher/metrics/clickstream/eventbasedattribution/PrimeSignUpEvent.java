/*
 * Records a sign-up transaction. It always writes a transaction action, then chooses type and
 * subtype by comparing the stored page action against three literals.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;

public class PrimeSignUpEvent extends Event {

    private final String mPageAction;

    public PrimeSignUpEvent(final String suffix, final String pageAction) {
        super(suffix);
        mPageAction = pageAction;
    }

    @Override
    public void addFields(ClickStreamMetricsEvent event, boolean isDetailPage) {
        addActionField(event, EventData.EVENT_TRANSACTION, false);
        // The free-trial and paid literals use their own value for both type and subtype. The
        // student literal keeps the paid type with a student subtype. Any other page action,
        // including null, writes only the action.
        if ("PrimeFreeTrial".equals(mPageAction)) {
            ClickStreamUtils.addField(createKey(EventData.KEY_TYPE), EventData.VALUE_PRIME_FREE_TRIAL, event);
            ClickStreamUtils.addField(createKey(EventData.KEY_SUB_TYPE), EventData.VALUE_PRIME_FREE_TRIAL, event);
        } else if ("PrimePaid".equals(mPageAction)) {
            ClickStreamUtils.addField(createKey(EventData.KEY_TYPE), EventData.VALUE_PRIME_PAID, event);
            ClickStreamUtils.addField(createKey(EventData.KEY_SUB_TYPE), EventData.VALUE_PRIME_PAID, event);
        } else if ("StudentPrimeBasicPaid".equals(mPageAction)) {
            ClickStreamUtils.addField(createKey(EventData.KEY_TYPE), EventData.VALUE_PRIME_PAID, event);
            ClickStreamUtils.addField(createKey(EventData.KEY_SUB_TYPE), EventData.VALUE_STUDENT_PRIME_PAID, event);
        }
    }
}
