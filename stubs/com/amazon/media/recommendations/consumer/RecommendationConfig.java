// Stand-in for the device's recommendations service client (outside code): which recommendations
// a row takes, by category and package.
package com.amazon.media.recommendations.consumer;

import com.amazon.media.recommendations.Recommendation;

public class RecommendationConfig {
    private String mUniqueRowId;
    private Recommendation.Category[] mIncludedCategories = new Recommendation.Category[0];
    private PackageInfo[] mIncludedPackageList = new PackageInfo[0];

    public String getUniqueRowId() { return mUniqueRowId; }
    public void setUniqueRowId(String uniqueRowId) { mUniqueRowId = uniqueRowId; }
    public Recommendation.Category[] getIncludedCategories() { return mIncludedCategories; }
    public void setIncludedCategories(Recommendation.Category[] categories) { mIncludedCategories = categories; }
    public PackageInfo[] getIncludedPackageList() { return mIncludedPackageList; }
    public void setIncludedPackageList(PackageInfo[] packages) { mIncludedPackageList = packages; }
}
