package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvMyRecordingsItemTemplate extends TvItemTemplate {

    /**
     * A builder of TvMyRecordingsItemTemplate.
     * TvMyRecordingsItemTemplate can have an extended info which has key value pairs. It can have an
     * isMarkedForDelete flag to set whether the recording is marked as deleted or not. It can have an image URL
     * and a background URL. HdType gives the HD type of the recording and can be null. It has a boolean
     * indicating whether the template has closed captions or not.
     */
    public static class Builder
            extends TvItemTemplate.Builder<TvMyRecordingsItemTemplate, TvMyRecordingsItemTemplate.Builder> {
        private boolean mIsMarkedForDelete;
        private String mProgramDescription;
        private String mProgramId;
        private String mProgramTitle;
        private Map<String, String> mExtendedInfo;
        private String mImageUrl;
        private String mBackgroundUrl;
        private String mTvRating;
        private Integer mNumOfNewRecordings;
        private HdType mHdType;
        private boolean mHasCC;
        private RecordingStatus mRecordingStatus;

        /**
         * Set whether the recording is marked for delete or not
         * @param isMarkedForDelete whether the recording is marked for delete or not
         */
        public Builder withVersion(Boolean isMarkedForDelete) {
            mIsMarkedForDelete = isMarkedForDelete;
            return this;
        }

        /**
         * Sets the image url of the template
         * @param imageUrl url of the image to be used in the template
         */
        @Override
        public Builder withImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        /**
         * Sets the background url for the recording
         * @param backgroundUrl Background URL for the recording
         */
        public Builder withBackgroundUrl(String backgroundUrl) {
            mBackgroundUrl = backgroundUrl;
            return this;
        }

        /**
         * Set program description string on the program template
         * @param programDescription Extended descriptive content about a program.
         */
        public Builder withProgramDescription(String programDescription) {
            mProgramDescription = programDescription;
            return this;
        }

        /**
         * Set program Id for the program
         * @param programId A unique set of characters used to identify a program
         */
        public Builder withProgramId(String programId) {
            mProgramId = programId;
            return this;
        }

        /**
         * Set program title for the program
         * @param programTitle The title of the program.
         */
        public Builder withProgramTitle(String programTitle) {
            mProgramTitle = programTitle;
            return this;
        }

        /**
         * Set extended info string on the program template
         * @param extendedInfo Map of extended information about this item.
         */
        public Builder withExtendedInfo(Map<String, String> extendedInfo) {
            mExtendedInfo = extendedInfo;
            return this;
        }

       /**
        * Set the tv rating for the program
        *
        * @param tvRating rating of the tv show
        */
        public Builder withTvRating(String tvRating) {
            mTvRating = tvRating;
            return this;
        }

        /**
         * Set the flag on whether row has Captions or not.
         * @param hasCC whether show has closed captions or not.
         */
        public Builder withHasCC(boolean hasCC) {
            mHasCC = hasCC;
            return this;
        }

        /**
         * Set Hd Type of the program
         * @param type HdType of the program
         */
        public Builder withHdType(HdType type) {
            mHdType = type;
            return this;
        }

        /**
         * Number of new recordings available for the program
         * @param numOfNewRecordings number of new recordings available for the program
         */
        public Builder withNumOfNewRecordings(Integer numOfNewRecordings) {
            mNumOfNewRecordings = numOfNewRecordings;
            return this;
        }

        /**
         * Set the Recording status of the program.
         * @param status Could be ACTIVE_RECORDING, NEW_RECORDING_AVAILABLE or NO_NEW_RECORDING
         */
        public Builder withRecordingStatus(RecordingStatus status) {
            mRecordingStatus = status;
            return this;
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected TvMyRecordingsItemTemplate create() {
            return new TvMyRecordingsItemTemplate(this);
        }
    }

    public enum HdType {
        HD,
        UHD,
        HDR;
    }

    /**
     * Possible values of Recording status
     */
    public enum RecordingStatus {
        ACTIVE_RECORDING,
        NEW_RECORDING_AVAILABLE,
        NO_NEW_RECORDING
    }

    private boolean mIsMarkedForDelete;
    private String mProgramDescription;
    private String mProgramId;
    private String mProgramTitle;

    private Map<String, String> mExtendedInfo;
    private String mImageUrl;
    private String mBackgroundUrl;

    private String mTvRating;

    private Integer mNumOfNewRecordings;
    private HdType mHdType;

    private boolean mHasCC;
    private RecordingStatus mRecordingStatus;

    TvMyRecordingsItemTemplate() { }

    private TvMyRecordingsItemTemplate(TvMyRecordingsItemTemplate.Builder builder) {
        super(builder);
        mIsMarkedForDelete = builder.mIsMarkedForDelete;
        mProgramDescription = builder.mProgramDescription;
        mProgramId = builder.mProgramId;
        mProgramTitle = builder.mProgramTitle;
        mExtendedInfo = builder.mExtendedInfo;
        mImageUrl = builder.mImageUrl;
        mBackgroundUrl = builder.mBackgroundUrl;
        mTvRating = builder.mTvRating;
        mNumOfNewRecordings = builder.mNumOfNewRecordings;
        mHdType = builder.mHdType;
        mHasCC = builder.mHasCC;
        mRecordingStatus = builder.mRecordingStatus;
    }

    public TvMyRecordingsItemTemplate(TvMyRecordingsItemTemplate o) {
        super(o);
        this.mIsMarkedForDelete = o.mIsMarkedForDelete;
        this.mProgramDescription = o.mProgramDescription;
        this.mProgramId = o.mProgramId;
        this.mProgramTitle = o.mProgramTitle;
        this.mExtendedInfo = o.mExtendedInfo;
        this.mImageUrl = o.mImageUrl;
        this.mBackgroundUrl = o.mBackgroundUrl;
        this.mTvRating = o.mTvRating;
        this.mNumOfNewRecordings = o.mNumOfNewRecordings;
        this.mHdType = o.mHdType;
        this.mHasCC = o.mHasCC;
        this.mRecordingStatus = o.mRecordingStatus;
    }

    @Override
    public Template copy() {
        return new TvMyRecordingsItemTemplate(TvMyRecordingsItemTemplate.this);
    }

    public boolean isIsMarkedForDelete() {
        return mIsMarkedForDelete;
    }

    public String getProgramDescription() {
        return mProgramDescription;
    }

    public String getProgramId() {
        return mProgramId;
    }

    public String getProgramTitle() {
        return mProgramTitle;
    }

    public Map<String, String> getExtendedInfo() {
        return mExtendedInfo;
    }

    /**
     * Get image url of the template
     * @return url of the image
     */
    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Get background url of the template
     * @return background url
     */
    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }


    @Override
    public int getTemplateId() {
        return TemplateIds.TvMyRecordingsItemTemplate.ordinal();
    }

    public String getTvRating() {
        return mTvRating;
    }

    public Integer getNumOfNewRecordings() {
        return mNumOfNewRecordings;
    }

    public HdType getHdType() {
        return mHdType;
    }

    public boolean hasClosedCaptions() {
        return mHasCC;
    }

    public RecordingStatus getRecordingStatus() {
        return mRecordingStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof TvMyRecordingsItemTemplate) || !super.equals(o))
            return false;

        TvMyRecordingsItemTemplate template = (TvMyRecordingsItemTemplate) o;

        return mIsMarkedForDelete == template.mIsMarkedForDelete
                && (mProgramDescription != null ?
                mProgramDescription.equals(template.mProgramDescription)
                : template.mProgramDescription == null)
                && (mProgramId != null ? mProgramId.equals(template.mProgramId)
                : template.mProgramId == null)
                && (mProgramTitle != null ? mProgramTitle.equals(template.mProgramTitle)
                : template.mProgramTitle == null)
                && (mExtendedInfo != null ? mExtendedInfo.equals(template.mExtendedInfo)
                : template.mExtendedInfo == null)
                && (mImageUrl != null ? mImageUrl.equals(template.mImageUrl)
                : template.mImageUrl == null)
                && (mBackgroundUrl != null ? mBackgroundUrl.equals(template.mBackgroundUrl)
                : template.mBackgroundUrl == null)
                && (mTvRating != null ? mTvRating.equals(template.mTvRating)
                : template.mTvRating == null)
                && (mNumOfNewRecordings != null ? mNumOfNewRecordings.equals(template.mNumOfNewRecordings)
                : template.mNumOfNewRecordings == null)
                && (mHdType != null ? mHdType.equals(template.mHdType)
                : template.mHdType == null)
                && (mRecordingStatus != null ? mRecordingStatus.equals(template.mRecordingStatus)
                : template.mRecordingStatus == null)
                && mHasCC == template.mHasCC;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Boolean.valueOf(mIsMarkedForDelete).hashCode();
        result = 31 * result + (mProgramDescription != null ? mProgramDescription.hashCode() : 0);
        result = 31 * result + ((mProgramId != null) ? mProgramId.hashCode() : 0);
        result = 31 * result + (mProgramTitle != null ? mProgramTitle.hashCode() : 0);
        result = 31 * result + (mExtendedInfo != null ? mExtendedInfo.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mBackgroundUrl != null ? mBackgroundUrl.hashCode() : 0);
        result = 31 * result + (mTvRating != null ? mTvRating.hashCode() : 0);
        result = 31 * result + (mNumOfNewRecordings != null ? mNumOfNewRecordings.intValue() : 0);
        result = 31 * result + (mHdType != null ? mHdType.hashCode() : 0);
        result = 31 * result + (mRecordingStatus != null ? mRecordingStatus.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mHasCC).hashCode();
        return result;
    }
}
