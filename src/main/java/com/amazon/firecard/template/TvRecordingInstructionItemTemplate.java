/*
 * Holds one TV recording item as a template: the TV input and channel ids, start and end times,
 * program name, description and id, image and background URLs, and a rating. It exposes getters
 * but no setters. The nested fluent Builder collects the values, and its create method hands the
 * builder to the private constructor, which copies each field across after the superclass takes
 * its share. The public copy constructor does the same from another template and backs copy().
 * equals and hashCode both cover all ten fields plus superclass state, and the class-name type
 * info with the no-arg constructor lets the template round-trip through Jackson.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@Deprecated
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvRecordingInstructionItemTemplate extends TvItemTemplate {

    private String mImageUrl;
    private String mTvInputId;
    private String mChannelId;
    /**
     * Boxed Long, so a template filled by deserialization can hold null here, while a builder-made
     * one always holds a value because the Builder keeps primitive longs (0 when withStartTime was
     * never called).
     */
    private Long mStartTime;
    private Long mEndTime;
    private String mProgramName;
    private String mProgramDescription;
    private String mProgramID;
    private String mBackgroundUrl;
    private String mTvRating;

    @SuppressWarnings("UnusedDeclaration")  // Required for serialization/deserialization
    TvRecordingInstructionItemTemplate() {
    }

    /**
     * Start and end times are autoboxed here from the builder's primitive longs, so they are never
     * null on this path.
     */
    private TvRecordingInstructionItemTemplate(final Builder builder) {
        super(builder);
        this.mImageUrl = builder.mImageUrl;
        this.mTvInputId = builder.mTvInputId;
        this.mChannelId = builder.mChannelId;
        this.mStartTime = builder.mStartTime;
        this.mEndTime = builder.mEndTime;
        this.mProgramName = builder.mProgramName;
        this.mProgramDescription = builder.mProgramDescription;
        this.mProgramID = builder.mProgramID;
        this.mBackgroundUrl = builder.mBackgroundUrl;
        this.mTvRating = builder.mTvRating;
    }

    /**
     * Copies references only; for these ten fields that is enough because String and Long are
     * immutable.
     */
    public TvRecordingInstructionItemTemplate(final TvRecordingInstructionItemTemplate template) {
        super(template);
        this.mImageUrl = template.mImageUrl;
        this.mTvInputId = template.mTvInputId;
        this.mChannelId = template.mChannelId;
        this.mStartTime = template.mStartTime;
        this.mEndTime = template.mEndTime;
        this.mProgramName = template.mProgramName;
        this.mProgramDescription = template.mProgramDescription;
        this.mProgramID = template.mProgramID;
        this.mBackgroundUrl = template.mBackgroundUrl;
        this.mTvRating = template.mTvRating;
    }

    @Override
    public Template copy() {
        return new TvRecordingInstructionItemTemplate(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // A type check rather than an exact class comparison, so a subclass instance can get past
        // it; super.equals then compares the inherited fields before the casts below.
        if(!(o instanceof TvRecordingInstructionItemTemplate)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final TvRecordingInstructionItemTemplate template = (TvRecordingInstructionItemTemplate) o;

        // Each field is compared null-safely: two nulls match, and null against a value does not.
        return (mImageUrl != null ? mImageUrl.equals(template.mImageUrl) : template.mImageUrl == null)
            && (mTvInputId != null ? mTvInputId.equals(template.mTvInputId) : template.mTvInputId == null)
            && (mChannelId != null ? mChannelId.equals(template.mChannelId) : template.mChannelId == null)
            && (mStartTime != null ? mStartTime.equals(template.mStartTime) : template.mStartTime == null)
            && (mEndTime != null ? mEndTime.equals(template.mEndTime) : template.mEndTime == null)
            && (mProgramName != null ? mProgramName.equals(template.mProgramName) : template.mProgramName == null)
            && (mProgramDescription != null ? mProgramDescription.equals(template.mProgramDescription) : template.mProgramDescription == null)
            && (mProgramID != null ? mProgramID.equals(template.mProgramID) : template.mProgramID == null)
            && (mBackgroundUrl != null ? mBackgroundUrl.equals(template.mBackgroundUrl) : template.mBackgroundUrl == null)
            && (mTvRating != null ? mTvRating.equals(template.mTvRating) : template.mTvRating == null);

    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public long getEndTime() {
        // Unboxes mEndTime, so on a template whose end time is null, such as one deserialized
        // without it, this throws NullPointerException.
        return mEndTime;
    }
    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    public String getProgramDescription() {
        return mProgramDescription;
    }

    public String getProgramID() {
        return mProgramID;
    }
    public String getProgramName() {
        return mProgramName;
    }

    public long getStartTime() {
        // Same unboxing as getEndTime: a null mStartTime throws NullPointerException here.
        return mStartTime;
    }

    @Override
    public int getTemplateId() {
        // Returns the enum constant's ordinal, so the id depends on the constant's position in
        // TemplateIds, and reordering that enum changes it.
        return TemplateIds.TvRecordingInstructionItemTemplate.ordinal();
    }

    public String getTvInputId() {
        return mTvInputId;
    }

    public String getTvRating() {
        return mTvRating;
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field with the 31 multiplier, counting
        // null as 0. Every field that equals compares is included, so equal templates hash alike;
        // the arithmetic wraps silently on int overflow.
        int result = super.hashCode();
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mTvInputId != null ? mTvInputId.hashCode() : 0);
        result = 31 * result + (mChannelId != null ? mChannelId.hashCode() : 0);
        result = 31 * result + (mStartTime != null ? mStartTime.hashCode() : 0);
        result = 31 * result + (mEndTime != null ? mEndTime.hashCode() : 0);
        result = 31 * result + (mProgramName != null ? mProgramName.hashCode() : 0);
        result = 31 * result + (mProgramDescription != null ? mProgramDescription.hashCode() : 0);
        result = 31 * result + (mProgramID != null ? mProgramID.hashCode() : 0);
        result = 31 * result + (mBackgroundUrl != null ? mBackgroundUrl.hashCode() : 0);
        result = 31 * result + (mTvRating != null ? mTvRating.hashCode() : 0);
        return result;
    }

    /**
     * The generic parameters tie the builder to this template type and to itself, so inherited
     * chaining methods return this Builder.
     */
    public static class Builder extends TvItemTemplate.Builder<TvRecordingInstructionItemTemplate, Builder> {

        private String mImageUrl;
        private String mTvInputId;
        private String mChannelId;
        /**
         * Primitive, so an unset start or end time defaults to 0 instead of null.
         */
        private long mStartTime;
        private long mEndTime;
        private String mProgramName;
        private String mProgramDescription;
        private String mProgramID;
        private String mBackgroundUrl;
        private String mTvRating;

        @Override
        protected TvRecordingInstructionItemTemplate create() {
            return new TvRecordingInstructionItemTemplate(this);
        }

        @Override
        protected Builder getBuilder() {
            // Returning this keeps the concrete Builder type through inherited chaining calls.
            return this;
        }

        public Builder withBackgroundUrl(final String backgroundUrl) {
            mBackgroundUrl = backgroundUrl;
            return this;
        }

        public Builder withChannelId(final String channelUri) {
            mChannelId = channelUri;
            return this;
        }

        public Builder withEndTime(final long endTime) {
            mEndTime = endTime;
            return this;
        }

        @Override
        public Builder withImageUrl(final String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public Builder withProgramDescription(final String programDescription) {
            mProgramDescription = programDescription;
            return this;
        }

        public Builder withProgramId(final String programId) {
            mProgramID = programId;
            return this;
        }

        public Builder withProgramName(final String programName) {
            mProgramName = programName;
            return this;
        }

        public Builder withStartTime(final long startTime) {
            mStartTime = startTime;
            return this;
        }

        public Builder withTvInputId(final String tvInputId)   {
            mTvInputId = tvInputId;
            return this;
        }

        public Builder withTvRating(final String tvRating) {
            mTvRating = tvRating;
            return this;
        }
    }
}
