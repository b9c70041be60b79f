// Stand-in for the mobile weblab (A/B test) client library: the customer treatments are assigned to.
package com.amazon.weblab.mobile.model;

import java.io.Serializable;

public class CustomerInfo implements Serializable {
    private volatile String mDirectedId;

    public CustomerInfo(String directedId) {
        mDirectedId = directedId;
    }

    public String getDirectedId() {
        return mDirectedId;
    }

    public void setDirectedId(String directedId) {
        mDirectedId = directedId;
    }
}
