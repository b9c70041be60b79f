// Stand-in for the mobile weblab (A/B test) client library: decides when cached treatments go stale.
package com.amazon.weblab.mobile.cache;

public interface ICachePolicy {
    void setListener(ICacheRefresher refresher);

    /** Whether treatments saved at that time are still fresh. */
    boolean isFresh(long savedAtMillis);
}
