/*
 * Defines an immutable, cacheable model of a short content summary: title, ratings, runtime,
 * availability flags, display texts, nested styled-text, image and preview-video objects, airing
 * info and a presenter kind. It moves between components in two forms. Android Parcel transport
 * goes through writeToParcel and CREATOR, which must write and read the same fields in the same
 * order. JSON goes through the nested Serializer and Deserializer, which share the PROP_ key
 * constants with the Jackson-annotated constructor and getters. Every path ends in the one private
 * constructor, which hands the seven cache fields to CacheableObject and stores the rest. The two
 * equality modes differ only in which base-class comparison they run.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Represents MiniDetails object
 */
@SuppressWarnings({"squid:S115", "squid:S3776", "squid:S1067", "squid:S1701", "squid:S1172", "squid:S1192"})
public class MiniDetails extends CacheableObject {

    // Rebuilds an instance by reading values in exactly the order writeToParcel writes them: the
    // seven base cache fields first, then title through the presenter. A Parcel carries no field
    // names. Adding, removing or reordering one read without the matching write shifts every later
    // value onto the wrong field, and can make a typed read fail.
    public static final Parcelable.Creator<MiniDetails> CREATOR = new Parcelable.Creator<MiniDetails>() {
        public MiniDetails createFromParcel(Parcel source) {
            String type = source.readString();
            String text = source.readString();
            String ref = source.readString();
            int ttl = source.readInt();
            long expirationTime = source.readLong();
            // The map and tag list pair with writeStringMapToParcel and writeStringList. Both
            // sides must keep these helper pairs matched one to one.
            Map<String, String> metaData = SerializationUtils.readStringMapFromParcel(source);
            List<String> tags = source.createStringArrayList();
            String title = source.readString();
            // Boxed numbers, enums and booleans are read through SerializationUtils helpers. Each
            // pairs with the same-named write helper at the same position in writeToParcel, so a
            // change to one side needs the same change on the other.
            Integer amazonRating = SerializationUtils.readIntegerFromParcel(source);
            Integer amazonRatingCount = SerializationUtils.readIntegerFromParcel(source);
            String imdbBadge = source.readString();
            String imdbRating = source.readString();
            Integer imdbRatingCount = SerializationUtils.readIntegerFromParcel(source);
            Integer runTimeMins = SerializationUtils.readIntegerFromParcel(source);
            Integer releaseYear = SerializationUtils.readIntegerFromParcel(source);
            String enforcementRating = source.readString();
            ContentRating contentRating = SerializationUtils.readEnumFromParcel(source, ContentRating.class);
            Boolean hasXrayData = SerializationUtils.readBooleanFromParcel(source);
            Boolean ccAvailable = SerializationUtils.readBooleanFromParcel(source);
            Boolean uhdAvailable = SerializationUtils.readBooleanFromParcel(source);
            Boolean hasDolbyVision = SerializationUtils.readBooleanFromParcel(source);
            String headerText = source.readString();
            String bodyHeader = source.readString();
            String bodyText = source.readString();
            // Nested Parcelables are read with their own class's loader so the Parcel can locate
            // their classes. Each read pairs with a writeParcelable call in writeToParcel.
            StyledText footerMessage = source.readParcelable(StyledText.class.getClassLoader());
            QualifiedImage backgroundImage = source.readParcelable(QualifiedImage.class.getClassLoader());
            PreviewVideoInfo previewVideoInfo = source.readParcelable(PreviewVideoInfo.class.getClassLoader());
            String airingDate = source.readString();
            String airingWindow = source.readString();
            String airingLocation = source.readString();
            String airingDuration = source.readString();
            String genericSubHeader = source.readString();
            MiniDetails.MiniDetailsPresenter miniDetailsPresenter = SerializationUtils.readEnumFromParcel(
                    source, MiniDetails.MiniDetailsPresenter.class);
            // Uses the same constructor as JSON parsing, so title goes through checkRequired here
            // as well.
            return new MiniDetails(type, text, ref, ttl, expirationTime, metaData, tags,
                    title, amazonRating, amazonRatingCount, imdbBadge, imdbRating, imdbRatingCount,
                    runTimeMins, releaseYear, enforcementRating, contentRating, hasXrayData, ccAvailable,
                    uhdAvailable, hasDolbyVision, headerText, bodyHeader, bodyText, footerMessage,
                    backgroundImage, previewVideoInfo, airingDate, airingWindow, airingLocation,
                    airingDuration, genericSubHeader, miniDetailsPresenter);
        }

        public MiniDetails[] newArray(int size) {
            return new MiniDetails[size];
        }
    };

    // Expected value of the JSON "type" field. The Deserializer only logs an error when a
    // different value arrives, and it still builds the object with the value it received.
    public static final String TYPE = "com.amazon.mediabrowse.minidetails@1";

    // JSON keys shared by the constructor's @JsonProperty annotations, the getters, the
    // Deserializer switch and the Serializer. Because they are compile-time constants they can
    // serve as case labels. Changing one renames the key on every path at once, which breaks
    // reading of JSON written with the old name.
    static final String PROP_TITLE = "title";
    static final String PROP_AMAZON_RATING = "amazonRating";
    static final String PROP_AMAZON_RATING_COUNT = "amazonRatingCount";
    static final String PROP_IMDB_BADGE = "imdbBadge";
    static final String PROP_IMDB_RATING = "imdbRating";
    static final String PROP_IMDB_RATING_COUNT = "imdbRatingCount";
    static final String PROP_RUN_TIME_MINS = "runTimeMins";
    static final String PROP_RELEASE_YEAR = "releaseYear";
    static final String PROP_ENFORCEMENT_RATING = "enforcementRating";
    static final String PROP_CONTENT_RATING = "contentRating";
    static final String PROP_HAS_XRAY_DATA = "hasXrayData";
    static final String PROP_CC_AVAILABLE = "ccAvailable";
    static final String PROP_UHD_AVAILABLE = "uhdAvailable";
    static final String PROP_HAS_DOLBY_VISION = "hasDolbyVision";
    static final String PROP_HEADER_TEXT = "headerText";
    static final String PROP_BODY_HEADER = "bodyHeader";
    static final String PROP_BODY_TEXT = "bodyText";
    static final String PROP_FOOTER_MESSAGE = "footerMessage";
    static final String PROP_BACKGROUND_IMAGE = "backgroundImage";
    static final String PROP_PREVIEW_VIDEO_INFO = "previewVideoInfo";
    static final String PROP_AIRING_DATE = "airingDate";
    static final String PROP_AIRING_WINDOW = "airingWindow";
    static final String PROP_AIRING_LOCATION = "airingLocation";
    static final String PROP_AIRING_DURATION = "airingDuration";
    static final String PROP_GENERIC_SUB_HEADER = "genericSubHeader";
    static final String PROP_MINI_DETAILS_PRESENTER = "miniDetailsPresenter";

    // All fields are final and set only in the constructor. Boxed Integer and Boolean types let
    // null stand for an absent value, and equalsWithOptions compares every one of them
    // null-safely.
    protected final String mTitle;
    protected final Integer mAmazonRating;
    protected final Integer mAmazonRatingCount;
    protected final String mImdbBadge;
    // Held as a String, unlike the Integer count fields. The Deserializer reads it with
    // nextTextValue and the Serializer writes it with writeString, so a numeric JSON value here is
    // not kept.
    protected final String mImdbRating;
    protected final Integer mImdbRatingCount;
    protected final Integer mRunTimeMins;
    protected final Integer mReleaseYear;
    protected final String mEnforcementRating;
    protected final ContentRating mContentRating;
    protected final Boolean mHasXrayData;
    protected final Boolean mCcAvailable;
    protected final Boolean mUhdAvailable;
    protected final Boolean mHasDolbyVision;
    protected final String mHeaderText;
    protected final String mBodyHeader;
    protected final String mBodyText;
    protected final StyledText mFooterMessage;
    protected final QualifiedImage mBackgroundImage;
    protected final PreviewVideoInfo mPreviewVideoInfo;
    protected final String mAiringDate;
    protected final String mAiringWindow;
    protected final String mAiringLocation;
    protected final String mAiringDuration;
    protected final String mGenericSubHeader;
    protected final MiniDetailsPresenter mMiniDetailsPresenter;

    // Single construction path used by Jackson databind, CREATOR and the Deserializer. The first
    // seven parameters go to CacheableObject. Title is the only field passed through
    // checkRequired, along with its key name. Every other field is stored exactly as given, null
    // included.
    @JsonCreator
    private MiniDetails(@JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty("metaData") Map<String, String> metaData,
            @JsonProperty("tags") List<String> tags,
            @JsonProperty(PROP_TITLE) String title,
            @JsonProperty(PROP_AMAZON_RATING) Integer amazonRating,
            @JsonProperty(PROP_AMAZON_RATING_COUNT) Integer amazonRatingCount,
            @JsonProperty(PROP_IMDB_BADGE) String imdbBadge,
            @JsonProperty(PROP_IMDB_RATING) String imdbRating,
            @JsonProperty(PROP_IMDB_RATING_COUNT) Integer imdbRatingCount,
            @JsonProperty(PROP_RUN_TIME_MINS) Integer runTimeMins,
            @JsonProperty(PROP_RELEASE_YEAR) Integer releaseYear,
            @JsonProperty(PROP_ENFORCEMENT_RATING) String enforcementRating,
            @JsonProperty(PROP_CONTENT_RATING) ContentRating contentRating,
            @JsonProperty(PROP_HAS_XRAY_DATA) Boolean hasXrayData,
            @JsonProperty(PROP_CC_AVAILABLE) Boolean ccAvailable,
            @JsonProperty(PROP_UHD_AVAILABLE) Boolean uhdAvailable,
            @JsonProperty(PROP_HAS_DOLBY_VISION) Boolean hasDolbyVision,
            @JsonProperty(PROP_HEADER_TEXT) String headerText,
            @JsonProperty(PROP_BODY_HEADER) String bodyHeader,
            @JsonProperty(PROP_BODY_TEXT) String bodyText,
            @JsonProperty(PROP_FOOTER_MESSAGE) StyledText footerMessage,
            @JsonProperty(PROP_BACKGROUND_IMAGE) QualifiedImage backgroundImage,
            @JsonProperty(PROP_PREVIEW_VIDEO_INFO) PreviewVideoInfo previewVideoInfo,
            @JsonProperty(PROP_AIRING_DATE) String airingDate,
            @JsonProperty(PROP_AIRING_WINDOW) String airingWindow,
            @JsonProperty(PROP_AIRING_LOCATION) String airingLocation,
            @JsonProperty(PROP_AIRING_DURATION) String airingDuration,
            @JsonProperty(PROP_GENERIC_SUB_HEADER) String genericSubHeader,
            @JsonProperty(PROP_MINI_DETAILS_PRESENTER) MiniDetailsPresenter miniDetailsPresenter) {
        super(type, text, ref, ttl, expirationTime, metaData, tags);
        mTitle = checkRequired(title, PROP_TITLE);
        mAmazonRating = amazonRating;
        mAmazonRatingCount = amazonRatingCount;
        mImdbBadge = imdbBadge;
        mImdbRating = imdbRating;
        mImdbRatingCount = imdbRatingCount;
        mRunTimeMins = runTimeMins;
        mReleaseYear = releaseYear;
        mEnforcementRating = enforcementRating;
        mContentRating = contentRating;
        mHasXrayData = hasXrayData;
        mCcAvailable = ccAvailable;
        mUhdAvailable = uhdAvailable;
        mHasDolbyVision = hasDolbyVision;
        mHeaderText = headerText;
        mBodyHeader = bodyHeader;
        mBodyText = bodyText;
        mFooterMessage = footerMessage;
        mBackgroundImage = backgroundImage;
        mPreviewVideoInfo = previewVideoInfo;
        mAiringDate = airingDate;
        mAiringWindow = airingWindow;
        mAiringLocation = airingLocation;
        mAiringDuration = airingDuration;
        mGenericSubHeader = genericSubHeader;
        mMiniDetailsPresenter = miniDetailsPresenter;
    }

    /**
     * @return MiniDetailsPresenter of this MiniDetails, null if not set.
     */
    @JsonProperty(PROP_MINI_DETAILS_PRESENTER)
    public MiniDetailsPresenter getMiniDetailsPresenter() {
        // Null when miniDetailsPresenter was absent from the parsed JSON or was passed as null to
        // the constructor.
        return mMiniDetailsPresenter;
    }

    /**
     * @return Amazon rating number
     */
    @JsonProperty(PROP_AMAZON_RATING)
    public Integer getAmazonRating() {
        return mAmazonRating;
    }

    /**
     * @return Amazon rating count
     */
    @JsonProperty(PROP_AMAZON_RATING_COUNT)
    public Integer getAmazonRatingCount() {
        return mAmazonRatingCount;
    }

    /**
     * @return Title
     */
    @JsonProperty(PROP_TITLE)
    public String getTitle() {
        return mTitle;
    }

    /**
     * @return CC available flag
     */
    @JsonProperty(PROP_CC_AVAILABLE)
    public Boolean getCcAvailable() {
        return mCcAvailable;
    }

    /**
     * @return UHD available flag
     */
    @JsonProperty(PROP_UHD_AVAILABLE)
    public Boolean getUhdAvailable() {
        return mUhdAvailable;
    }

    /**
     * @return Amazon content rating
     */
    @JsonProperty(PROP_CONTENT_RATING)
    public ContentRating getContentRating() {
        return mContentRating;
    }

    /**
     * @return Release year
     */
    @JsonProperty(PROP_RELEASE_YEAR)
    public Integer getReleaseYear() {
        return mReleaseYear;
    }

    /**
     * @return Run time (in minutes)
     */
    @JsonProperty(PROP_RUN_TIME_MINS)
    public Integer getRunTimeMins() {
        return mRunTimeMins;
    }

    /**
     * @return Enforcement rating
     */
    @JsonProperty(PROP_ENFORCEMENT_RATING)
    public String getEnforcementRating() {
        return mEnforcementRating;
    }

    /**
     * @return IMDB rating count
     */
    @JsonProperty(PROP_IMDB_RATING_COUNT)
    public Integer getImdbRatingCount() {
        return mImdbRatingCount;
    }

    /**
     * @return IMDB rating string
     */
    @JsonProperty(PROP_IMDB_RATING)
    public String getImdbRating() {
        return mImdbRating;
    }

    /**
     * @return IMDB badge
     */
    @JsonProperty(PROP_IMDB_BADGE)
    public String getImdbBadge() {
        return mImdbBadge;
    }

    /**
     * @return Boolean flag indicating whether or not X-Ray data is available
     */
    @JsonProperty(PROP_HAS_XRAY_DATA)
    public Boolean getHasXrayData() {
        return mHasXrayData;
    }

    /**
     * @return Boolean flag indicating whether or not Dolby Vision is available
     */
    @JsonProperty(PROP_HAS_DOLBY_VISION)
    public Boolean getHasDolbyVision() {
        return mHasDolbyVision;
    }

    /**
     * @return header text string, null if not set.
     */
    @JsonProperty(PROP_HEADER_TEXT)
    public String getHeaderText() {
        return mHeaderText;
    }

    /**
     * @return body header text, null if not set.
     */
    @JsonProperty(PROP_BODY_HEADER)
    public String getBodyHeader() {
        return mBodyHeader;
    }

    /**
     * @return body text, null if not set.
     */

    @JsonProperty(PROP_BODY_TEXT)
    public String getBodyText() {
        return mBodyText;
    }

    /**
     * @return {@link StyledText} footer message, null if not set.
     */
    @JsonProperty(PROP_FOOTER_MESSAGE)
    public StyledText getFooterMessage() {
        return mFooterMessage;
    }

    /**
     * @return {@link QualifiedImage} object with background image, null if not set. Optional.
     */
    @JsonProperty(PROP_BACKGROUND_IMAGE)
    public QualifiedImage getBackgroundImage() {
        return mBackgroundImage;
    }

    /**
     * @return airing date, null if not set. Optional.
     */
    @JsonProperty(PROP_AIRING_DATE)
    public String getAiringDate() {
        return mAiringDate;
    }

    /**
     * @return airing window, null if not set. Optional.
     */
    @JsonProperty(PROP_AIRING_WINDOW)
    public String getAiringWindow() {
        return mAiringWindow;
    }

    /**
     * @return airing location, null if not set. Optional.
     */
    @JsonProperty(PROP_AIRING_LOCATION)
    public String getAiringLocation() {
        return mAiringLocation;
    }

    /**
     * @return airing duration, null if not set. Optional.
     */
    @JsonProperty(PROP_AIRING_DURATION)
    public String getAiringDuration() {
        return mAiringDuration;
    }

    /**
     * @return subheading, null if not set. Optional.
     */
    @JsonProperty(PROP_GENERIC_SUB_HEADER)
    public String getGenericSubHeader() {
        return mGenericSubHeader;
    }

    /**
     * @return {@link PreviewVideoInfo} object with preview video information
     */
    @JsonProperty(PROP_PREVIEW_VIDEO_INFO)
    public PreviewVideoInfo getPreviewVideoInfo() {
        return mPreviewVideoInfo;
    }

    // Full equality. The base part is decided by super.equals, then every field declared here must
    // match.
    @Override
    public boolean equals(Object object) {
        return equalsWithOptions(object, true);
    }

    // Content equality. It runs the same field checks as equals, but the base part uses
    // super.equalsContent instead, so two instances can match here and still differ under equals.
    @Override
    public boolean equalsContent(Object object) {
        return equalsWithOptions(object, false);
    }

    // Shared body of both equality modes; the flag only picks which base-class check runs. The
    // instanceof test admits subclasses, and a null argument fails it, so the method returns
    // false.
    private boolean equalsWithOptions(Object object, boolean takeCacheInfoIntoAccount) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MiniDetails)) {
            return false;
        }
        if (takeCacheInfoIntoAccount) {
            if (!super.equals(object)) {
                return false;
            }
        } else if (!super.equalsContent(object)) {
            return false;
        }
        MiniDetails that = (MiniDetails) object;
        // Each field uses the same null-safe pattern: two nulls match, a single null fails, and
        // otherwise equals decides. For example, mRunTimeMins 90 against 90 passes, while 90
        // against null returns false at once without checking later fields.
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) {
            return false;
        }
        if (mAmazonRating != null ? !mAmazonRating.equals(that.mAmazonRating) : that.mAmazonRating != null) {
            return false;
        }
        if (mAmazonRatingCount != null ? !mAmazonRatingCount.equals(that.mAmazonRatingCount) : that.mAmazonRatingCount != null) {
            return false;
        }
        if (mImdbBadge != null ? !mImdbBadge.equals(that.mImdbBadge) : that.mImdbBadge != null) {
            return false;
        }
        if (mImdbRating != null ? !mImdbRating.equals(that.mImdbRating) : that.mImdbRating != null) {
            return false;
        }
        if (mImdbRatingCount != null ? !mImdbRatingCount.equals(that.mImdbRatingCount) : that.mImdbRatingCount != null) {
            return false;
        }
        if (mRunTimeMins != null ? !mRunTimeMins.equals(that.mRunTimeMins) : that.mRunTimeMins != null) {
            return false;
        }
        if (mReleaseYear != null ? !mReleaseYear.equals(that.mReleaseYear) : that.mReleaseYear != null) {
            return false;
        }
        if (mEnforcementRating != null ? !mEnforcementRating.equals(that.mEnforcementRating) : that.mEnforcementRating != null) {
            return false;
        }
        if (mContentRating != null ? !mContentRating.equals(that.mContentRating) : that.mContentRating != null) {
            return false;
        }
        if (mHasXrayData != null ? !mHasXrayData.equals(that.mHasXrayData) : that.mHasXrayData != null) {
            return false;
        }
        if (mCcAvailable != null ? !mCcAvailable.equals(that.mCcAvailable) : that.mCcAvailable != null) {
            return false;
        }
        if (mUhdAvailable != null ? !mUhdAvailable.equals(that.mUhdAvailable) : that.mUhdAvailable != null) {
            return false;
        }
        if (mHasDolbyVision != null ? !mHasDolbyVision.equals(that.mHasDolbyVision) : that.mHasDolbyVision != null) {
            return false;
        }
        if (mHeaderText != null ? !mHeaderText.equals(that.mHeaderText) : that.mHeaderText != null) {
            return false;
        }
        if (mBodyHeader != null ? !mBodyHeader.equals(that.mBodyHeader) : that.mBodyHeader != null) {
            return false;
        }
        if (mBodyText != null ? !mBodyText.equals(that.mBodyText) : that.mBodyText != null) {
            return false;
        }
        if (mFooterMessage != null ? !mFooterMessage.equals(that.mFooterMessage) : that.mFooterMessage != null) {
            return false;
        }
        if (mBackgroundImage != null ? !mBackgroundImage.equals(that.mBackgroundImage) : that.mBackgroundImage != null) {
            return false;
        }
        if (mPreviewVideoInfo != null ? !mPreviewVideoInfo.equals(that.mPreviewVideoInfo) : that.mPreviewVideoInfo != null) {
            return false;
        }
        if (mAiringDate != null ? !mAiringDate.equals(that.mAiringDate) : that.mAiringDate != null) {
            return false;
        }
        if (mAiringWindow != null ? !mAiringWindow.equals(that.mAiringWindow) : that.mAiringWindow != null) {
            return false;
        }
        if (mAiringLocation != null ? !mAiringLocation.equals(that.mAiringLocation) : that.mAiringLocation != null) {
            return false;
        }
        if (mAiringDuration != null ? !mAiringDuration.equals(that.mAiringDuration) : that.mAiringDuration != null) {
            return false;
        }
        if (mGenericSubHeader != null ? !mGenericSubHeader.equals(that.mGenericSubHeader) : that.mGenericSubHeader != null) {
            return false;
        }
        // Enum constants are singletons, so identity comparison is enough, and it also treats two
        // nulls as equal.
        return mMiniDetailsPresenter == that.mMiniDetailsPresenter;
    }

    // Writes the fields in the order CREATOR reads them. The base values come from
    // CacheableObject's protected members, and flags is passed on unchanged to the nested
    // Parcelables.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        // The map and list helpers sit between the long and title. CREATOR reads them back at the
        // same position.
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeString(mTitle);
        SerializationUtils.writeIntegerToParcel(dest, mAmazonRating);
        SerializationUtils.writeIntegerToParcel(dest, mAmazonRatingCount);
        dest.writeString(mImdbBadge);
        dest.writeString(mImdbRating);
        SerializationUtils.writeIntegerToParcel(dest, mImdbRatingCount);
        SerializationUtils.writeIntegerToParcel(dest, mRunTimeMins);
        SerializationUtils.writeIntegerToParcel(dest, mReleaseYear);
        dest.writeString(mEnforcementRating);
        SerializationUtils.writeEnumToParcel(dest, mContentRating);
        SerializationUtils.writeBooleanToParcel(dest, mHasXrayData);
        SerializationUtils.writeBooleanToParcel(dest, mCcAvailable);
        SerializationUtils.writeBooleanToParcel(dest, mUhdAvailable);
        SerializationUtils.writeBooleanToParcel(dest, mHasDolbyVision);
        dest.writeString(mHeaderText);
        dest.writeString(mBodyHeader);
        dest.writeString(mBodyText);
        // The three nested objects are written in the order footer, background image, preview
        // video, matching the three readParcelable calls in CREATOR.
        dest.writeParcelable(mFooterMessage, flags);
        dest.writeParcelable(mBackgroundImage, flags);
        dest.writeParcelable(mPreviewVideoInfo, flags);
        dest.writeString(mAiringDate);
        dest.writeString(mAiringWindow);
        dest.writeString(mAiringLocation);
        dest.writeString(mAiringDuration);
        dest.writeString(mGenericSubHeader);
        // Last value written. Anything added to the Parcel form must be appended in the same place
        // on both sides.
        SerializationUtils.writeEnumToParcel(dest, mMiniDetailsPresenter);
    }

    /**
     * Deserializer for objects of this type
     */
    public static class Deserializer extends JsonDeserializer<MiniDetails> implements IPolymorphicDeserializer {

        /**
         * Shared instance, created lazily by getInstance.
         */
        private static Deserializer sInstance;

        /**
         * Creates the instance on the first call and returns the same one afterwards. This works
         * because the deserializer keeps no per-call state: every parsed value lives in locals of
         * deserialize.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Entry point for JSON that still contains the type field. It moves to the first field,
         * requires it to be "type", reads it, and hands the rest of the object to the typed
         * overload. For {"type":T,"title":"X"}: the parser steps from no token to '{' and then to
         * "type", reads T, steps to "title", and calls the overload there.
         */
        @Override
        public MiniDetails deserialize(JsonParser jsonParser, DeserializationContext context) throws IOException {
            // A fresh parser has no current token yet, so it steps to the first one.
            if (jsonParser.getCurrentToken() == null) {
                jsonParser.nextToken();
            }
            // Steps from '{' onto the first field name.
            if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                jsonParser.nextToken();
            }
            // The type must be the first field because its value is passed on before any other
            // field is read. In any other case an error is logged and null is returned, without
            // consuming the object.
            if (jsonParser.getCurrentToken() == JsonToken.FIELD_NAME && jsonParser.getCurrentName().equals("type")) {
                String type = jsonParser.nextTextValue();
                // A mismatch is only logged, and parsing goes on with the received type.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "MiniDetails - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // Moves from the type value to the next field name or END_OBJECT, which is where
                // the overload expects to start.
                jsonParser.nextToken();
                return deserialize(type, jsonParser, context);
            } else {
                Log.e(SerializationUtils.TAG, "MiniDetails - 'type' is required as first parameter. Got '"
                        + jsonParser.getCurrentName() + "'");
            }
            return null;
        }

        @Override
        @SneakyThrows
        public MiniDetails deserialize(String type, JsonParser jsonParser, DeserializationContext context) {
            // Same steps as the entry point, so the overload also works when called at the very
            // start of an object rather than after the type field.
            if (jsonParser.getCurrentToken() == null) {
                jsonParser.nextToken();
            }
            if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
                jsonParser.nextToken();
            }
            String text = null;
            String ref = null;
            // -1 is stored when ttl or expirationTime is absent. It is also stored when the value
            // is not a number, through the defaults given to nextIntValue and nextLongValue.
            int ttl = -1;
            long expirationTime = -1L;
            Map<String, String> metaData = null;
            List<String> tags = null;
            // Every other local starts as null, so absent fields reach the constructor as null.
            // Title is the one checked there.
            String title = null;
            Integer amazonRating = null;
            Integer amazonRatingCount = null;
            String imdbBadge = null;
            String imdbRating = null;
            Integer imdbRatingCount = null;
            Integer runTimeMins = null;
            Integer releaseYear = null;
            String enforcementRating = null;
            ContentRating contentRating = null;
            Boolean hasXrayData = null;
            Boolean ccAvailable = null;
            Boolean uhdAvailable = null;
            Boolean hasDolbyVision = null;
            String headerText = null;
            String bodyHeader = null;
            String bodyText = null;
            StyledText footerMessage = null;
            QualifiedImage backgroundImage = null;
            PreviewVideoInfo previewVideoInfo = null;
            String airingDate = null;
            String airingWindow = null;
            String airingLocation = null;
            String airingDuration = null;
            String genericSubHeader = null;
            MiniDetails.MiniDetailsPresenter miniDetailsPresenter = null;
            // Each pass starts on a FIELD_NAME, reads that field's value, and the nextToken at the
            // bottom moves to the next FIELD_NAME or to END_OBJECT. For example,
            // {"title":"X","ttl":5} sets title to X, moves to ttl, sets ttl to 5, then reaches
            // END_OBJECT and the loop ends. Fields may come in any order, and a repeated key keeps
            // its last value.
            while (jsonParser.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jsonParser.getCurrentName();
                switch (fieldName) {
                    case PROP_MINI_DETAILS_PRESENTER:
                        miniDetailsPresenter = SerializationUtils.readEnum(jsonParser, context, MiniDetails.MiniDetailsPresenter.class);
                        break;
                    // These six keys belong to the base class and are written as literals, not
                    // PROP_ constants. The Serializer uses the same literals.
                    case "text":
                        // nextTextValue advances to the value and returns null when it is not a
                        // JSON string, so a number here becomes null rather than failing.
                        text = jsonParser.nextTextValue();
                        break;
                    case "ref":
                        ref = jsonParser.nextTextValue();
                        break;
                    case "ttl":
                        ttl = jsonParser.nextIntValue(-1);
                        break;
                    case "expirationTime":
                        expirationTime = jsonParser.nextLongValue(-1L);
                        break;
                    case "metaData":
                        metaData = SerializationUtils.readStringMap(jsonParser, context);
                        break;
                    case "tags":
                        tags = SerializationUtils.readStringArray(jsonParser, context);
                        break;
                    case PROP_TITLE:
                        title = jsonParser.nextTextValue();
                        break;
                    case PROP_AMAZON_RATING:
                        amazonRating = SerializationUtils.readInteger(jsonParser, context);
                        break;
                    case PROP_AMAZON_RATING_COUNT:
                        amazonRatingCount = SerializationUtils.readInteger(jsonParser, context);
                        break;
                    case PROP_IMDB_BADGE:
                        imdbBadge = jsonParser.nextTextValue();
                        break;
                    case PROP_IMDB_RATING:
                        imdbRating = jsonParser.nextTextValue();
                        break;
                    case PROP_IMDB_RATING_COUNT:
                        imdbRatingCount = SerializationUtils.readInteger(jsonParser, context);
                        break;
                    case PROP_RUN_TIME_MINS:
                        runTimeMins = SerializationUtils.readInteger(jsonParser, context);
                        break;
                    case PROP_RELEASE_YEAR:
                        releaseYear = SerializationUtils.readInteger(jsonParser, context);
                        break;
                    case PROP_ENFORCEMENT_RATING:
                        enforcementRating = jsonParser.nextTextValue();
                        break;
                    case PROP_CONTENT_RATING:
                        contentRating = SerializationUtils.readEnum(jsonParser, context, ContentRating.class);
                        break;
                    case PROP_HAS_XRAY_DATA:
                        hasXrayData = SerializationUtils.readBoolean(jsonParser, context);
                        break;
                    case PROP_CC_AVAILABLE:
                        ccAvailable = SerializationUtils.readBoolean(jsonParser, context);
                        break;
                    case PROP_UHD_AVAILABLE:
                        uhdAvailable = SerializationUtils.readBoolean(jsonParser, context);
                        break;
                    case PROP_HAS_DOLBY_VISION:
                        hasDolbyVision = SerializationUtils.readBoolean(jsonParser, context);
                        break;
                    case PROP_HEADER_TEXT:
                        headerText = jsonParser.nextTextValue();
                        break;
                    case PROP_BODY_HEADER:
                        bodyHeader = jsonParser.nextTextValue();
                        break;
                    case PROP_BODY_TEXT:
                        bodyText = jsonParser.nextTextValue();
                        break;
                    case PROP_FOOTER_MESSAGE:
                        // Nested objects are parsed by their own shared deserializer instances
                        // through SerializationUtils.readObject.
                        footerMessage = SerializationUtils.readObject(jsonParser, context, StyledText.Deserializer.getInstance());
                        break;
                    case PROP_BACKGROUND_IMAGE:
                        backgroundImage = SerializationUtils.readObject(jsonParser, context, QualifiedImage.Deserializer.getInstance());
                        break;
                    case PROP_PREVIEW_VIDEO_INFO:
                        previewVideoInfo = SerializationUtils.readObject(jsonParser, context,
                                PreviewVideoInfo.Deserializer.getInstance());
                        break;
                    case PROP_AIRING_DATE:
                        airingDate = jsonParser.nextTextValue();
                        break;
                    case PROP_AIRING_WINDOW:
                        airingWindow = jsonParser.nextTextValue();
                        break;
                    case PROP_AIRING_LOCATION:
                        airingLocation = jsonParser.nextTextValue();
                        break;
                    case PROP_AIRING_DURATION:
                        airingDuration = jsonParser.nextTextValue();
                        break;
                    case PROP_GENERIC_SUB_HEADER:
                        genericSubHeader = jsonParser.nextTextValue();
                        break;

                    // Unknown keys are reported to the context, then skipNext is invoked. The
                    // value has to be consumed here, because the nextToken at the end of the loop
                    // expects the parser to sit on the field's value and not in the middle of it.
                    default:
                        context.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jsonParser, context);
                        break;
                }
                jsonParser.nextToken();
            }

            // After the loop the parser must sit on '}'. Any other token, such as a value where a
            // field name was expected, throws a wrong-token error instead of returning a partial
            // object.
            if (jsonParser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(jsonParser, JsonToken.END_OBJECT, null);
            }

            // The type passed in, not TYPE, is stored, so a mismatched type that was logged
            // earlier is kept in the object.
            return new MiniDetails(type, text, ref, ttl, expirationTime, metaData, tags,
                    title, amazonRating, amazonRatingCount, imdbBadge, imdbRating, imdbRatingCount,
                    runTimeMins, releaseYear, enforcementRating, contentRating, hasXrayData, ccAvailable,
                    uhdAvailable, hasDolbyVision, headerText, bodyHeader, bodyText, footerMessage,
                    backgroundImage, previewVideoInfo, airingDate, airingWindow, airingLocation, airingDuration,
                    genericSubHeader, miniDetailsPresenter);
        }

    }

    /**
     * Serializer for objects of this type
     */
    public static class Serializer extends JsonSerializer<MiniDetails> {

        /**
         * Shared instance, created lazily by getInstance.
         */
        private static Serializer sInstance;

        /**
         * Creates the instance on the first call and returns the same one afterwards. The
         * serializer keeps no state between calls.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        /**
         * Writes every field as one JSON object, null ones included, so the output always carries
         * the full key set. Type is written first because the Deserializer's entry point rejects
         * objects whose first field is not type.
         */
        @Override
        public void serialize(MiniDetails value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
                throws IOException {
            // A null value becomes JSON null, not an empty object.
            if (value == null) {
                jsonGenerator.writeNull();
                return;
            }
            jsonGenerator.writeStartObject();

            jsonGenerator.writeFieldName("type");
            jsonGenerator.writeString(value.mType);

            // Jackson's writeString with a null argument emits JSON null, so an absent string
            // still appears as a key with a null value.
            jsonGenerator.writeFieldName("text");
            jsonGenerator.writeString(value.mText);

            jsonGenerator.writeFieldName("ref");
            jsonGenerator.writeString(value.mRef);

            jsonGenerator.writeFieldName("ttl");
            jsonGenerator.writeNumber(value.mTtl);

            jsonGenerator.writeFieldName("expirationTime");
            jsonGenerator.writeNumber(value.mExpirationTime);

            // The map and tag list go through SerializationUtils helpers, in the same order as the
            // base fields in writeToParcel.
            jsonGenerator.writeFieldName("metaData");
            SerializationUtils.writeStringMap(value.mMetaData, jsonGenerator);

            jsonGenerator.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_TITLE);
            jsonGenerator.writeString(value.mTitle);

            jsonGenerator.writeFieldName(PROP_AMAZON_RATING);
            SerializationUtils.writeInteger(value.mAmazonRating, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_AMAZON_RATING_COUNT);
            SerializationUtils.writeInteger(value.mAmazonRatingCount, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_IMDB_BADGE);
            jsonGenerator.writeString(value.mImdbBadge);

            jsonGenerator.writeFieldName(PROP_IMDB_RATING);
            jsonGenerator.writeString(value.mImdbRating);

            jsonGenerator.writeFieldName(PROP_IMDB_RATING_COUNT);
            SerializationUtils.writeInteger(value.mImdbRatingCount, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_RUN_TIME_MINS);
            SerializationUtils.writeInteger(value.mRunTimeMins, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_RELEASE_YEAR);
            SerializationUtils.writeInteger(value.mReleaseYear, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_ENFORCEMENT_RATING);
            jsonGenerator.writeString(value.mEnforcementRating);

            jsonGenerator.writeFieldName(PROP_CONTENT_RATING);
            // Enums go through SerializationUtils.writeEnum, the write-side pair of the readEnum
            // calls in the Deserializer.
            SerializationUtils.writeEnum(value.mContentRating, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_HAS_XRAY_DATA);
            SerializationUtils.writeBoolean(value.mHasXrayData, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_CC_AVAILABLE);
            SerializationUtils.writeBoolean(value.mCcAvailable, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_UHD_AVAILABLE);
            SerializationUtils.writeBoolean(value.mUhdAvailable, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_HAS_DOLBY_VISION);
            SerializationUtils.writeBoolean(value.mHasDolbyVision, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_HEADER_TEXT);
            jsonGenerator.writeString(value.mHeaderText);

            jsonGenerator.writeFieldName(PROP_BODY_HEADER);
            jsonGenerator.writeString(value.mBodyHeader);

            jsonGenerator.writeFieldName(PROP_BODY_TEXT);
            jsonGenerator.writeString(value.mBodyText);

            // The key is written here so the nested serializers only produce the value. Each
            // nested field is written by that type's own shared serializer.
            jsonGenerator.writeFieldName(PROP_FOOTER_MESSAGE);
            StyledText.Serializer.getInstance().serialize(value.mFooterMessage, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_BACKGROUND_IMAGE);
            QualifiedImage.Serializer.getInstance().serialize(value.mBackgroundImage, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_PREVIEW_VIDEO_INFO);
            PreviewVideoInfo.Serializer.getInstance().serialize(value.mPreviewVideoInfo, jsonGenerator, serializerProvider);

            jsonGenerator.writeFieldName(PROP_AIRING_DATE);
            jsonGenerator.writeString(value.mAiringDate);

            jsonGenerator.writeFieldName(PROP_AIRING_WINDOW);
            jsonGenerator.writeString(value.mAiringWindow);

            jsonGenerator.writeFieldName(PROP_AIRING_LOCATION);
            jsonGenerator.writeString(value.mAiringLocation);

            jsonGenerator.writeFieldName(PROP_AIRING_DURATION);
            jsonGenerator.writeString(value.mAiringDuration);

            jsonGenerator.writeFieldName(PROP_GENERIC_SUB_HEADER);
            jsonGenerator.writeString(value.mGenericSubHeader);

            // Written last, just before the object is closed. The Deserializer accepts the keys in
            // any order after type.
            jsonGenerator.writeFieldName(PROP_MINI_DETAILS_PRESENTER);
            SerializationUtils.writeEnum(value.mMiniDetailsPresenter, jsonGenerator, serializerProvider);

            jsonGenerator.writeEndObject();
        }

    }

    /**
     * Presenters of this type
     */
    public enum MiniDetailsPresenter {
        /**
         * Each constant carries its lowercase JSON form; for example, LIVE maps to "live".
         */
        VOD("vod"), LIVE("live");

        private final String mJsonString;

        MiniDetailsPresenter(String jsonString) {
            mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString() {
            return mJsonString;
        }
    }
}
