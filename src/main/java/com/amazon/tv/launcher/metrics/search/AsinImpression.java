package com.amazon.tv.launcher.metrics.search;

/**
 * Represents an Asin image shown on the screen
 */
public class AsinImpression {

    private final int mIndex;
    private final String mAsin;

    /**
     * Values are stored as given, with no range or null check.
     */
    public AsinImpression(final int index, final String asin) {
        mIndex = index;
        mAsin = asin;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * SearchAction writes this after the index in each impression entry.
     */
    public String getAsin() {
        return mAsin;
    }
}
