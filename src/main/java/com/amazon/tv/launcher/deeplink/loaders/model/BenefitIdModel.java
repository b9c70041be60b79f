/*
 * Immutable holder for three strings: a reference type, a type and an id. The id is exposed as
 * getBenefitId, and all three values are stored as passed, null included.
 */
package com.amazon.tv.launcher.deeplink.loaders.model;

public class BenefitIdModel {
    private final String mReferenceType;
    private final String mType;
    private final String mId;

    public BenefitIdModel(final String referenceType, final String type, final String id) {
        mReferenceType = referenceType;
        mType = type;
        mId = id;
    }

    public String getBenefitId() {
        return mId;
    }

    public String getReferenceType() {
        return mReferenceType;
    }

    public String getType() {
        return mType;
    }
}
