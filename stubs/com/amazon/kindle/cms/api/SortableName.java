// Stand-in for the CMS API: a display name with the form it sorts by.
package com.amazon.kindle.cms.api;

public class SortableName {
    private final String mValue;
    private final String mSortValue;
    private final String mPronunciation;

    public SortableName(String value, String sortValue) {
        this(value, sortValue, null);
    }

    public SortableName(String value, String sortValue, String pronunciation) {
        mValue = value;
        mSortValue = sortValue;
        mPronunciation = pronunciation;
    }

    public String getValue() {
        return mValue;
    }

    public String getSortValue() {
        return mSortValue;
    }
}
