// Stand-in for the mobile weblab (A/B test) client library: the session and marketplace treatments are assigned in.
package com.amazon.weblab.mobile.model;

import java.io.Serializable;
import java.util.Objects;

public class SessionInfo implements Serializable {
    private final String mSessionId;
    private final String mMarketplaceId;

    public SessionInfo(String sessionId, String marketplaceId) {
        mSessionId = sessionId;
        mMarketplaceId = marketplaceId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getMarketplaceId() {
        return mMarketplaceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionInfo && Objects.equals(mSessionId, ((SessionInfo) o).mSessionId)
                && Objects.equals(mMarketplaceId, ((SessionInfo) o).mMarketplaceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSessionId, mMarketplaceId);
    }
}
