// Stand-in for the CMS API: progress through (or download of) an item, as a percentage.
package com.amazon.kindle.cms.api;

public final class Progress {
    private final int mPercentage;

    private Progress(int percentage) {
        mPercentage = Math.max(0, Math.min(100, percentage));
    }

    public static Progress fromPercentage(int percentage) {
        return new Progress(percentage);
    }

    public int asPercentage() {
        return mPercentage;
    }
}
