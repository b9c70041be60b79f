/*
 * The three hit kinds an event can carry, each paired with the fixed name returned by
 * getQueryLogName.
 */
package com.amazon.tv.launcher.metrics.clickstream;

public enum HitType {
    PAGE("pageHit"),
    PAGE_TOUCH("pageTouch"),
    DATA_ONLY("dataOnly");

    private final String mQueryLogName;

    HitType(String queryLogName) {
        this.mQueryLogName = queryLogName;
    }

    public String getQueryLogName(){
        return mQueryLogName;
    }
}
