/*
 * A deprecated, serializable description of one recorded TV program: recording identifiers,
 * scheduled, padded and actual times, titles, artwork URLs, rating and flags. Instances come from
 * the nested Builder, from the copy constructor, or from the package-private no-argument
 * constructor. The Builder gathers values through chained setters, and create() hands the builder
 * to the private constructor, which copies every field across. equals and hashCode extend the
 * parent's results with this class's fields, so instances can be compared and used as hash keys.
 * The Jackson annotation records the concrete class name in serialized output, so moving or
 * renaming the class changes that output.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * Item template for a recorded TV program.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
@Deprecated
public class TvRecordedProgramItemTemplate extends TvItemTemplate {

    private String mVersion;
    private String mRecordedProgramId;
    private boolean mIsWatched;
    /**
     * A boxed Long, so it is null on an instance made by the no-argument constructor. The Builder
     * keeps a primitive long, so a built instance holds 0 when the setter was never called.
     */
    private Long mStartTime;
    private Long mEndTime;
    private boolean mIsMarkedForDelete;
    private Long mStartPadTime;
    private Long mEndPadTime;
    private String mChannelId;
    /**
     * A built instance holds 0 rather than null when no duration was set, because the Builder
     * field is a primitive int.
     */
    private Integer mRecordingDuration;
    private String mProgramDescription;
    private Long mActualStartTime;
    private Long mActualEndTime;
    private String mProgramId;
    private String mProgramTitle;
    /**
     * Holds the same Map object the Builder or source template held; nothing in this class copies
     * the entries, so changes made through any holder are seen by all.
     */
    private Map<String, String> mExtendedInfo;
    private String mImageUrl;
    private String mBackgroundUrl;
    private String mTvRating;
    /**
     * Unlike the other numeric fields, this stays null on a built instance when never set, because
     * the Builder field is also an Integer.
     */
    private Integer mNumOfNewRecordings;
    private HdType mHdType;
    private boolean mHasCC;

    /**
     * Leaves every object field null and every boolean false; nothing here calls a setter on the
     * result.
     */
    TvRecordedProgramItemTemplate() {}

    /**
     * Boxes the Builder's primitive time and duration values into Long and Integer. Example:
     * withStartTime never called leaves mStartTime as Long 0, not null.
     */
    private TvRecordedProgramItemTemplate(final Builder builder) {
        super(builder);
        this.mVersion = builder.mVersion;
        this.mRecordedProgramId = builder.mRecordedProgramId;
        this.mIsWatched = builder.mIsWatched;
        this.mStartTime = builder.mStartTime;
        this.mEndTime = builder.mEndTime;
        this.mIsMarkedForDelete = builder.mIsMarkedForDelete;
        this.mStartPadTime = builder.mStartPadTime;
        this.mEndPadTime = builder.mEndPadTime;
        this.mChannelId = builder.mChannelId;
        this.mRecordingDuration = builder.mRecordingDuration;
        this.mProgramDescription = builder.mProgramDescription;
        this.mActualStartTime = builder.mActualStartTime;
        this.mActualEndTime = builder.mActualEndTime;
        this.mProgramId = builder.mProgramId;
        this.mProgramTitle = builder.mProgramTitle;
        this.mExtendedInfo = builder.mExtendedInfo;
        this.mImageUrl = builder.mImageUrl;
        this.mBackgroundUrl = builder.mBackgroundUrl;
        this.mTvRating = builder.mTvRating;
        this.mNumOfNewRecordings = builder.mNumOfNewRecordings;
        this.mHdType = builder.mHdType;
        this.mHasCC = builder.mHasCC;
    }

    /**
     * A shallow copy: strings, boxed numbers and the enum are immutable, but mExtendedInfo ends up
     * pointing at the same Map as the source.
     */
    public TvRecordedProgramItemTemplate(TvRecordedProgramItemTemplate template) {
        super(template);
        this.mVersion = template.mVersion;
        this.mRecordedProgramId = template.mRecordedProgramId;
        this.mIsWatched = template.mIsWatched;
        this.mStartTime = template.mStartTime;
        this.mEndTime = template.mEndTime;
        this.mIsMarkedForDelete = template.mIsMarkedForDelete;
        this.mStartPadTime = template.mStartPadTime;
        this.mEndPadTime = template.mEndPadTime;
        this.mChannelId = template.mChannelId;
        this.mRecordingDuration = template.mRecordingDuration;
        this.mProgramDescription = template.mProgramDescription;
        this.mActualStartTime = template.mActualStartTime;
        this.mActualEndTime = template.mActualEndTime;
        this.mProgramId = template.mProgramId;
        this.mProgramTitle = template.mProgramTitle;
        this.mExtendedInfo = template.mExtendedInfo;
        this.mImageUrl = template.mImageUrl;
        this.mBackgroundUrl = template.mBackgroundUrl;
        this.mTvRating = template.mTvRating;
        this.mNumOfNewRecordings = template.mNumOfNewRecordings;
        this.mHdType = template.mHdType;
        this.mHasCC = template.mHasCC;
    }

    /**
     * Returns a new instance through the copy constructor, so the copy shares the extended-info
     * map with this one.
     */
    @Override
    public Template copy() {
        return new TvRecordedProgramItemTemplate(this);
    }

    /**
     * The id is the position of the entry in the TemplateIds enum, so reordering or inserting
     * constants before it changes the number returned.
     */
    @Override
    public int getTemplateId() {
        return TemplateIds.TvRecordedProgramItemTemplate.ordinal();
    }

    /**
     * Equality first needs the parent's equals to hold. After that, every field of this class must
     * match. Object fields are compared null-safely: two nulls match, and a null never matches a
     * non-null value.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if(this == o) {
            equal = true;
        } else if(o instanceof TvRecordedProgramItemTemplate && super.equals(o)) {
            TvRecordedProgramItemTemplate other = (TvRecordedProgramItemTemplate) o;
            equal = (mVersion == null ? other.mVersion == null : mVersion.equals(other.mVersion))
                    && (mRecordedProgramId == null ? other.mRecordedProgramId == null : mRecordedProgramId.equals(other.mRecordedProgramId))
                    && mIsWatched == other.mIsWatched
                    && (mStartTime == null ? other.mStartTime == null : mStartTime.equals(other.mStartTime))
                    && (mEndTime == null ? other.mEndTime == null: mEndTime.equals(other.mEndTime))
                    && mIsMarkedForDelete == other.mIsMarkedForDelete
                    && (mStartPadTime == null ? other.mStartPadTime == null : mStartPadTime.equals(other.mStartPadTime))
                    && (mEndPadTime == null ? other.mEndPadTime == null : mEndPadTime.equals(other.mEndPadTime))
                    && (mChannelId == null ? other.mChannelId == null : mChannelId.equals(other.mChannelId))
                    && (mRecordingDuration == null ? other.mRecordingDuration == null : mRecordingDuration.equals(other.mRecordingDuration))
                    && (mProgramDescription == null ? other.mProgramDescription == null : mProgramDescription.equals(other.mProgramDescription))
                    && (mActualStartTime == null ? other.mActualStartTime == null : mActualStartTime.equals(other.mActualStartTime))
                    && (mActualEndTime == null ? other.mActualEndTime == null : mActualEndTime.equals(other.mActualEndTime))
                    && (mProgramId == null ? other.mProgramId == null : mProgramId.equals(other.mProgramId))
                    && (mProgramTitle == null ? other.mProgramTitle == null : mProgramTitle.equals(other.mProgramTitle))
                    && (mExtendedInfo == null ? other.mExtendedInfo == null : mExtendedInfo.equals(other.mExtendedInfo))
                    && (mImageUrl == null ? other.mImageUrl == null : mImageUrl.equals(other.mImageUrl))
                    && (mBackgroundUrl == null ? other.mBackgroundUrl == null : mBackgroundUrl.equals(other.mBackgroundUrl))
                    && (mTvRating == null ? other.mTvRating == null : mTvRating.equals(other.mTvRating))
                    && (mNumOfNewRecordings == null ? other.mNumOfNewRecordings == null : mNumOfNewRecordings.equals(other.mNumOfNewRecordings))
                    && (mHdType == null ? other.mHdType == null : mHdType.equals(other.mHdType))
                    && mHasCC == other.mHasCC;
        }

        return equal;
    }

    /**
     * Starts from the parent's hash and folds in each field with the usual multiply-by-31 step,
     * with 0 standing for a null field. Example: a parent hash of 1 and mVersion "a" (hash 97)
     * gives 31 * 1 + 97 = 128 before the next field is folded in. mIsWatched is compared in equals
     * but not folded in here.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mVersion != null ? mVersion.hashCode() : 0);
        result = 31 * result + (mRecordedProgramId != null ? mRecordedProgramId
                                   .hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mChannelId).hashCode();
        result = 31 * result + (mStartTime != null ? mStartTime.hashCode() : 0);
        result = 31 * result + (mEndTime != null ? mEndTime.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mIsMarkedForDelete).hashCode();
        result = 31 * result + (mStartPadTime != null ? mStartPadTime.hashCode() : 0);
        result = 31 * result + (mEndPadTime != null ? mEndPadTime.hashCode() : 0);
        result = 31 * result + (mChannelId != null ? mChannelId.hashCode() : 0);
        result = 31 * result + (mRecordingDuration != null ? mRecordingDuration.hashCode() : 0);
        result = 31 * result + (mProgramDescription != null ? mProgramDescription.hashCode() : 0);
        result = 31 * result + (mActualStartTime != null ? mActualStartTime.hashCode() : 0);
        result = 31 * result + (mActualEndTime != null ? mActualEndTime.hashCode() : 0);
        result = 31 * result + (mProgramId != null ? mProgramId.hashCode() : 0);
        result = 31 * result + (mProgramTitle != null ? mProgramTitle.hashCode() : 0);
        result = 31 * result + (mExtendedInfo != null ? mExtendedInfo.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mBackgroundUrl != null ? mBackgroundUrl.hashCode() : 0);
        result = 31 * result + (mTvRating != null ? mTvRating.hashCode() : 0);
        // The Integer is unboxed, so its contribution is its int value, which equals
        // Integer.hashCode.
        result = 31 * result + (mNumOfNewRecordings != null ? mNumOfNewRecordings : 0);
        result = 31 * result + (mHdType != null ? mHdType.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mHasCC).hashCode();
        return result;
    }

    public Long getActualEndTime() {
        return mActualEndTime;
    }

    public Long getActualStartTime() {
        return mActualStartTime;
    }

    /**
     * Get background Url
     *
     * @return Url of the background picture of this program.
     */
    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    /**
     * Get channel id
     *
     * @return channel Id.
     */
    public String getChannelId() {
        return mChannelId;
    }

    /**
     * Get program padding time after the recording end
     *
     * @return Program padding time after the recording end time
     */
    public Long getEndPadTime() {
        return mEndPadTime;
    }

    public Long getEndTime() {
        return mEndTime;
    }

    /**
     * Get extended information
     *
     * @return extended information.
     */
    public Map<String, String> getExtendedInfo() {
        return mExtendedInfo;
    }

    /**
     * Returns null unless the Builder's withHdType was called with a value.
     */
    public HdType getHdtype() {
        return mHdType;
    }

    /**
     * Returns this class's own mImageUrl, which the overriding withImageUrl in the Builder fills.
     */
    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    public Integer getNumOfNewRecordings() {
        return mNumOfNewRecordings;
    }

    /**
     * Get program description
     *
     * @return description of the program
     */
    public String getProgramDescription() {
        return mProgramDescription;
    }

    /**
     * Get program id
     *
     * @return program id
     */
    public String getProgramId() {
        return mProgramId;
    }

    /**
     * Get program title
     *
     * @return program title
     */
    public String getProgramTitle() {
        return mProgramTitle;
    }

    public String getRecordedProgramId() {
        return mRecordedProgramId;
    }

    /**
     * Get recording duration
     *
     * @return Recording length of the program
     */
    public Integer getRecordingDuration() {
        return mRecordingDuration;
    }

    /**
     * Get program padding time before the recording start
     *
     * @return Program padding time before the recording start
     */
    public Long getStartPadTime() {
        return mStartPadTime;
    }

    /**
     * Get program start time
     *
     * @return Program start time
     */
    public Long getStartTime() {
        return mStartTime;
    }

    /**
     * Get TV rating
     *
     * @return tv rating of the episode.
     */
    public String getTvRating() {
        return mTvRating;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * False unless the Builder's withHasCC(true) was called or the value was copied from a
     * template where it was true.
     */
    public boolean hasClosedCaptions() {
        return mHasCC;
    }

    /**
     * Among the Builder setters, this flag is filled only by withVersion(Boolean).
     */
    public boolean isIsMarkedForDelete() {
        return mIsMarkedForDelete;
    }

    /**
     * Filled by the Builder's withIsWatched; false by default.
     */
    public boolean isIsWatched() {
        return mIsWatched;
    }

    /**
     * Chained setters store values in fields that mirror the template's fields. create() then
     * passes the whole builder to the template's private constructor. Unset primitive fields reach
     * the template as 0 or false, and unset object fields as null.
     */
    public static class Builder extends TvItemTemplate.Builder<TvRecordedProgramItemTemplate,
                                                      TvRecordedProgramItemTemplate.Builder> {

        private String mVersion;
        private String mRecordedProgramId;
        private boolean mIsWatched;
        /**
         * A primitive long, so an unset start time is 0 rather than null.
         */
        private long mStartTime;
        private long mEndTime;
        private boolean mIsMarkedForDelete;
        private long mStartPadTime;
        private long mEndPadTime;
        private String mChannelId;
        private int mRecordingDuration;
        private String mProgramDescription;
        private long mActualStartTime;
        private long mActualEndTime;
        private String mProgramId;
        private String mProgramTitle;
        private Map<String, String> mExtendedInfo;
        private  String mImageUrl;
        private String mBackgroundUrl;
        private String mTvRating;
        /**
         * Kept boxed, so null passes through to the template unchanged.
         */
        private Integer mNumOfNewRecordings;
        private HdType mHdType;
        private boolean mHasCC;

        /**
         * Passes this builder to the private constructor, which reads every field. Calling it
         * again after more setters yields a second, independent template built from the current
         * values.
         */
        @Override
        protected TvRecordedProgramItemTemplate create() {
            return new TvRecordedProgramItemTemplate(this);
        }

        /**
         * Returns this same builder instance, typed as this subclass.
         */
        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * All the time setters in this builder take primitive longs, so a built template can never
         * hold a null time.
         */
        public Builder withActualEndTime(final long actualEndTime) {
            this.mActualEndTime = actualEndTime;
            return this;
        }

        public Builder withActualStartTime(final long actualStartTime) {
            this.mActualStartTime = actualStartTime;
            return this;
        }

        public Builder withBackgroundUrl(final String backgroundUrl) {
            this.mBackgroundUrl = backgroundUrl;
            return this;
        }

        public Builder withChannelId(final String channelId) {
            this.mChannelId = channelId;
            return this;
        }

        public Builder withEndPadTime(final long endPadTime) {
            this.mEndPadTime = endPadTime;
            return this;
        }

        public Builder withEndTime(final long endTime) {
            this.mEndTime = endTime;
            return this;
        }

        /**
         * Stores the caller's map without copying; later changes the caller makes to it show up in
         * any template built from this builder.
         */
        public Builder withExtendedInfo(final Map<String, String> extendedInfo) {
            this.mExtendedInfo = extendedInfo;
            return this;
        }

        public Builder withHasCC(final boolean hasCC) {
            this.mHasCC = hasCC;
            return this;
        }

        public Builder withHdType(final HdType hdtype) {
            this.mHdType = hdtype;
            return this;
        }

        @Override
        public Builder withImageUrl(final String imageUrl) {
            this.mImageUrl = imageUrl;
            return this;
        }

        /**
         * The Boolean argument is unboxed into a primitive field, so passing null throws
         * NullPointerException.
         */
        public Builder withIsWatched(final Boolean isWatched) {
            this.mIsWatched = isWatched;
            return this;
        }

        /**
         * Null is accepted and kept as null on the built template.
         */
        public Builder withNumOfNewRecordings(final Integer numOfNewRecordings) {
            this.mNumOfNewRecordings = numOfNewRecordings;
            return this;
        }

        public Builder withProgramDescription(final String programDescription) {
            this.mProgramDescription = programDescription;
            return this;
        }

        public Builder withProgramId(final String programId) {
            this.mProgramId = programId;
            return this;
        }

        public Builder withProgramTitle(final String programTitle) {
            this.mProgramTitle = programTitle;
            return this;
        }

        public Builder withRecordedProgramId(final String recordedProgramId) {
            this.mRecordedProgramId = recordedProgramId;
            return this;
        }

        public Builder withRecordingDuration(final int recordingDuration) {
            this.mRecordingDuration = recordingDuration;
            return this;
        }

        public Builder withStartPadTime(final long startPadTime) {
            this.mStartPadTime = startPadTime;
            return this;
        }

        public Builder withStartTime(final long startTime) {
            this.mStartTime = startTime;
            return this;
        }

        public Builder withTvRating(final String tvRating) {
            this.mTvRating = tvRating;
            return this;
        }

        // Sets the marked-for-delete flag, despite the method name.
        public Builder withVersion(final Boolean isMarkedForDelete) {
            this.mIsMarkedForDelete = isMarkedForDelete;
            return this;
        }

        /**
         * Only this overload fills mVersion; the Boolean overload leaves it untouched.
         */
        public Builder withVersion(final String version) {
            this.mVersion = version;
            return this;
        }

        /**
         * Nested in the Builder and package-private; its constants are distinct values from those
         * of the outer Status enum even though the names match.
         */
        enum Status {
            RECORDING_STATUS,
            TRANSCODE_STATUS
        }
    }

    /**
     * Stored as the template's mHdType. It takes part in equals through Enum.equals and in
     * hashCode, so two templates that differ only in this value are unequal.
     */
    public enum HdType {
        HD,
        UHD,
        HDR
    }

    /**
     * A separate type from Builder.Status; a value of one never equals a value of the other,
     * despite the identical constant names.
     */
    enum Status {
        RECORDING_STATUS,
        TRANSCODE_STATUS
    }
}
