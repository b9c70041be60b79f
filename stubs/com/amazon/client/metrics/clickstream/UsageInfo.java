// Stand-in for the metrics client's clickstream usage record (com.amazon.client.metrics.clickstream, not
// served by any registry): the page and hit attributes that a clickstream event carries.
package com.amazon.client.metrics.clickstream;

public class UsageInfo {
    private final String mPageType;
    private final String mHitType;
    private final String mTeamName;
    private final String mSiteVariant;
    private Boolean mIsCustomerHit;
    private Boolean mIsPrimeCustomer;
    private String mPageTypeId;
    private String mPageAction;
    private String mSubPageType;

    public UsageInfo(String pageType, String hitType, String teamName, String siteVariant) {
        mPageType = pageType;
        mHitType = hitType;
        mTeamName = teamName;
        mSiteVariant = siteVariant;
    }

    public UsageInfo setIsCustomerHit(boolean isCustomerHit) {
        mIsCustomerHit = isCustomerHit;
        return this;
    }

    public UsageInfo setIsPrimeCustomer(boolean isPrimeCustomer) {
        mIsPrimeCustomer = isPrimeCustomer;
        return this;
    }

    public UsageInfo setPageTypeID(String pageTypeId) {
        mPageTypeId = pageTypeId;
        return this;
    }

    public UsageInfo setPageAction(String pageAction) {
        mPageAction = pageAction;
        return this;
    }

    public UsageInfo setSubPageType(String subPageType) {
        mSubPageType = subPageType;
        return this;
    }

    @Override
    public String toString() {
        return "UsageInfo{pageType=" + mPageType + ", hitType=" + mHitType + ", team=" + mTeamName
                + ", siteVariant=" + mSiteVariant + ", customerHit=" + mIsCustomerHit
                + ", prime=" + mIsPrimeCustomer + ", pageTypeId=" + mPageTypeId
                + ", pageAction=" + mPageAction + ", subPageType=" + mSubPageType + "}";
    }
}
