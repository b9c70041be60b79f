// Stand-in for the mobile weblab (A/B test) client library: asked to refresh the cached treatments.
package com.amazon.weblab.mobile.cache;

public interface ICacheRefresher {
    void refresh();
}
