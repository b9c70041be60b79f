/*
 * Holds the fields of a live on-now TV item, exposes them through getters and gives the object
 * value equality. Every field is final with a fixed initializer, and the only constructor assigns
 * nothing, so every instance reads back these initial values. equals and hashCode cover the same
 * fifteen fields and then defer to the superclass, so equal templates always hash alike. The
 * season and episode numbers take part in neither method.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.firecard.template.Template;
import com.amazon.firecard.template.TemplateIds;
import com.amazon.firecard.template.TvItemTemplate;

import java.util.Objects;

public class TvMockOnNowItemTemplate extends TvItemTemplate {

    private final String mLiveItemId = null;
    private final String mContentAuthority = null;
    private final String mImageUrl = null;
    private final String mTifProviderId = null;

    private final String mTifChannelUri = null;
    private final String mTitle = null;
    private final String mSubtitle = null;
    private final String mDetails = null;
    private final String mUpNext = null;
    private final long mStartTime = 0l;
    private final long mEndTime = 0l;
    private final String mContentRating = null;
    private final boolean mHasCC = false;
    private final boolean mIsHD = false;
    private final String mProgramDescription = null;
    /**
     * Season and episode start at -1 and are left out of equals, hashCode and toString, so two
     * templates that differ only here compare equal.
     */
    private final int mSeasonNumber=-1;
    private final int mEpisodeNumber=-1;

    @Override
    public Template copy() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check; subclasses of this type pass the check.
        if (!(obj instanceof TvMockOnNowItemTemplate)) {
            return false;
        }
        TvMockOnNowItemTemplate other = (TvMockOnNowItemTemplate) obj;

        // Objects.equals handles a null field on either side, and boxes the long and boolean
        // fields so they compare by value. super.equals runs last, so the superclass fields are
        // checked only once every field here matches.
        return Objects.equals(mLiveItemId, other.mLiveItemId)
                && Objects.equals(mContentAuthority, other.mContentAuthority)
                && Objects.equals(mImageUrl, other.mImageUrl)
                && Objects.equals(mTifProviderId, other.mTifProviderId)
                && Objects.equals(mTifChannelUri, other.mTifChannelUri)
                && Objects.equals(mTitle, other.mTitle)
                && Objects.equals(mSubtitle, other.mSubtitle)
                && Objects.equals(mDetails, other.mDetails)
                && Objects.equals(mUpNext, other.mUpNext)
                && Objects.equals(mStartTime, other.mStartTime)
                && Objects.equals(mEndTime, other.mEndTime)
                && Objects.equals(mContentRating, other.mContentRating)
                && Objects.equals(mHasCC, other.mHasCC)
                && Objects.equals(mIsHD, other.mIsHD)
                && Objects.equals(mProgramDescription, other.mProgramDescription)
                && super.equals(obj);
    }

    /**
     * Package-private, so only code in com.amazon.tv.launcher.ui can construct this class
     * directly.
     */
    TvMockOnNowItemTemplate() {
    }

    public String getContentRating() {
        return mContentRating;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }


    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    public String getProgramDescription() {
        return mProgramDescription;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    @Override
    public int getTemplateId() {
        // The id is the position of this constant in TemplateIds, so reordering that enum changes
        // the returned value.
        return TemplateIds.TvMockOnNowItemTemplate.ordinal();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUpNext() {
        return mUpNext;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field with the multiplier 31, over
        // exactly the fields equals compares.
        int result = super.hashCode();
        result = 31 * result + (mLiveItemId != null ? mLiveItemId.hashCode() : 0);
        result = 31 * result + (mContentAuthority != null ? mContentAuthority.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mTifProviderId != null ? mTifProviderId.hashCode() : 0);
        result = 31 * result + (mTifChannelUri != null ? mTifChannelUri.hashCode() : 0);
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mSubtitle != null ? mSubtitle.hashCode() : 0);
        result = 31 * result + (mDetails != null ? mDetails.hashCode() : 0);
        result = 31 * result + (mUpNext != null ? mUpNext.hashCode() : 0);
        // A long is folded into an int by XORing its high 32 bits into its low 32 bits; with a
        // start time of 0 this adds 0, leaving 31 * result.
        result = 31 * result + (int) (mStartTime ^ (mStartTime >>> 32));
        result = 31 * result + (int) (mEndTime ^ (mEndTime >>> 32));
        result = 31 * result + (mContentRating != null ? mContentRating.hashCode() : 0);
        // A boolean contributes 1 for true and 0 for false.
        result = 31 * result + (mHasCC ? 1 : 0);
        result = 31 * result + (mIsHD ? 1 : 0);
        result = 31 * result + (mProgramDescription != null ? mProgramDescription.hashCode() : 0);

        return result;
    }

    public boolean isHD() {
        return mIsHD;
    }

    public boolean isHasCC() {
        return mHasCC;
    }

    // Boiler Plate Code

    @Override
    public String toString() {
        // mDetails is labelled detail, and a null string prints as null inside the quotes, for
        // example mTitle='null'.
        return "TvMockOnNowItemTemplate{" +
                "mLiveItemId='" + mLiveItemId +
                "', mContentAuthority='" + mContentAuthority +
                "', mImageUrl='" + mImageUrl +
                "', mTifProviderId='" + mTifProviderId +
                "', mTifChannelUri='" + mTifChannelUri +
                "', mTitle='" + mTitle +
                "', mSubtitle='" + mSubtitle +
                "', detail='" + mDetails +
                "', mUpNext='" + mUpNext +
                "', mStartTime='" + mStartTime +
                "', mEndTime='" + mEndTime +
                "', mContentRating='" + mContentRating +
                "', mHasCC='" + mHasCC +
                "', mIsHD='" + mIsHD +
                "', mProgramDescription='" + mProgramDescription +
                "'}";
    }
}
