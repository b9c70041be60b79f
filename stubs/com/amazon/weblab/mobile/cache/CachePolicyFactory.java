// Stand-in for the mobile weblab (A/B test) client library: treatments stay fresh for the time to live; the policy asks its refresher for new ones when they
// have gone stale at the moment it is asked.
package com.amazon.weblab.mobile.cache;

import com.amazon.weblab.mobile.settings.Interval;

public final class CachePolicyFactory {
    private CachePolicyFactory() {
    }

    public static ICachePolicy createCachePolicy(Object policyType, Interval ttl) {
        final long ttlMillis = ttl == null ? Long.MAX_VALUE : ttl.toMillis();
        return new ICachePolicy() {
            private ICacheRefresher mRefresher;

            @Override
            public void setListener(ICacheRefresher refresher) {
                mRefresher = refresher;
            }

            @Override
            public boolean isFresh(long savedAtMillis) {
                boolean fresh = System.currentTimeMillis() - savedAtMillis < ttlMillis;
                if (!fresh && mRefresher != null) {
                    mRefresher.refresh();
                }
                return fresh;
            }
        };
    }
}
