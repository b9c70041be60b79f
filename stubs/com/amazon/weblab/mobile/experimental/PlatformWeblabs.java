// Stand-in for the mobile weblab (A/B test) client library: weblabs every client registers besides its own (none here).
package com.amazon.weblab.mobile.experimental;

public enum PlatformWeblabs {
    ;

    public String getWeblabName() {
        return name();
    }

    public String getDefaultTreatment() {
        return "C";
    }
}
