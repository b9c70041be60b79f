/*
 * Models an Item that adds an ASIN, a description, a star rating with its count, two content
 * ratings and a release date, and moves it across Android Parcels and JSON. Jackson's creator, the
 * Parcel CREATOR and the hand-written Deserializer all end in the private constructor. That
 * constructor drops the rating when there are no ratings and derives a Date from the release-date
 * string. The Serializer writes "type" first and the single-argument Deserializer requires it
 * first, then hands the rest to a second overload that a polymorphic caller can invoke directly
 * once it has read the type itself. UskContentRating gives its constants short string forms for
 * JSON.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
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
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

/**
 * Model for a Item of Type: {@link #TYPE}
 */
public class AppItem extends Item {

    /**
     * Log tag for the release-date parse error in the constructor; the Deserializer logs under
     * SerializationUtils.TAG instead.
     */
    private final static String TAG = AppItem.class.getSimpleName();

    /** Type name */
    public static final String TYPE = "com.amazon.mediabrowse.appitem@1";
    /** JSON property: ASIN/mkt item identifier */
    static final String PROP_ASIN = "asin";
    /** JSON property: Item description */
    static final String PROP_DESCRIPTION = "description";
    /** JSON property: Item rating */
    static final String PROP_RATING = "rating";
    /** JSON property: Rating count */
    static final String PROP_RATING_COUNT = "ratingCount";
    /** JSON property: Content rating of the Item */
    static final String PROP_CONTENT_RATING = "contentRating";
    /** JSON property: USK Content rating */
    static final String PROP_USK_CONTENT_RATING = "uskContentRating";
    /** JSON property: Release date of the App */
    static final String PROP_RELEASE_DATE = "releaseDate";

    /**
     * Of the fields added here only asin and description pass through checkRequired; the others
     * may be null or, for the ints, -1.
     */
    private final String mAsin;
    private final String mDescription;
    private final int mRating;
    private final int mRatingCount;
    private final String mContentRating;
    private final UskContentRating mUskContentRating;
    private final String mReleaseDate;
    /**
     * Derived from mReleaseDate in the constructor and never written to a Parcel or to JSON; every
     * new instance recomputes it, and it stays null when the string is absent or fails to parse.
     */
    private final Date mReleaseDateParsed;

    @JsonCreator
    private AppItem(@JsonProperty("type") String type,
                    @JsonProperty("text") String text,
                    @JsonProperty("ref") String ref,
                    @JsonProperty("ttl") int ttl,
                    @JsonProperty("expirationTime") long expirationTime,
                    @JsonProperty("image") String imageUrl,
                    @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
                    @JsonProperty("backgroundImage") String backgroundImageUrl,
                    @JsonProperty(PROP_ASIN) String asin,
                    @JsonProperty(PROP_DESCRIPTION) String description,
                    @JsonProperty(PROP_RATING) int rating,
                    @JsonProperty(PROP_RATING_COUNT) int ratingCount,
                    @JsonProperty(PROP_CONTENT_RATING) String contentRating,
                    @JsonProperty(PROP_USK_CONTENT_RATING) UskContentRating uskContentRating,
                    @JsonProperty(PROP_RELEASE_DATE) String releaseDate,
                    @JsonProperty("csId") String csId,
                    @JsonProperty("csIdSource") String csSource
    ) {
        // The shared fields go to the Item superclass, which holds the mType, mText and other base
        // fields that writeToParcel and the Serializer read back.
        super(type, text, ref, ttl, expirationTime, imageUrl, qualifiedImage, backgroundImageUrl,
                csId, csSource);
        mAsin = checkRequired(asin, PROP_ASIN);
        mDescription = checkRequired(description, PROP_DESCRIPTION);
        mRatingCount = ratingCount;
        // A rating is kept only when at least one rating exists: ratingCount 3 with rating 4 keeps
        // 4, while ratingCount 0, or the Deserializer's default -1, forces mRating to -1 whatever
        // rating was passed.
        if (mRatingCount > 0) {// without any ratings the rating is unset (-1)
            mRating = rating;
        } else {
            mRating = -1;
        }
        mReleaseDate = releaseDate;
        mContentRating = contentRating;
        mUskContentRating = uskContentRating;
        // A malformed date string does not stop construction: the ParseException is logged with
        // the raw text, the parsed Date stays null, and the string itself is still kept.
        Date releaseDateParsed = null;
        if (releaseDate != null) {
            try {
                releaseDateParsed = parseStringToDate(releaseDate);
            } catch (ParseException e) {
                Log.e(TAG, "Release date in invalid date format! (" + releaseDate + ")", e);
            }
        }
        mReleaseDateParsed = releaseDateParsed;
    }

    /**
     * Returns item identifier (asin/mkt)
     */
    public String getAsin() {
        return mAsin;
    }

    /**
     * Returns item rating, or -1 if there are no ratings
     */
    public int getRating() {
        return mRating;
    }

    /**
     * Returns item rating count
     */
    public int getRatingCount() {
        return mRatingCount;
    }

    /**
     * Returns item description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns content rating
     */
    public String getContentRating() {
        return mContentRating;
    }

    /**
     * Returns USK rating (USK0, USK6, USK12, USK16 or USK18)
     */
    public UskContentRating getUskContentRating() {
        return mUskContentRating;
    }

    /**
     * Returns the application release date as a String
     */
    public String getReleaseDate() {
        return mReleaseDate;
    }

    /**
     * Returns the application release date
     */
    @JsonIgnore
    public Date getReleaseDateParsed() {
        // Excluded from Jackson's bean handling by @JsonIgnore; it may be null when the release
        // date was missing or could not be parsed.
        return mReleaseDateParsed;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // Fields are written in constructor-argument order, which is the order createFromParcel
        // reads them back; the parsed date is left out because the constructor rebuilds it from
        // mReleaseDate.
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        pc.writeString(mImageUrl);
        // The nested image is written as a Parcelable and read back below with QualifiedImage's
        // class loader.
        pc.writeParcelable(mQualifiedImage, flags);
        pc.writeString(mBackgroundImageUrl);
        pc.writeString(mAsin);
        pc.writeString(mDescription);
        // mRating is written after the constructor's adjustment, so a stored -1 with a zero count
        // reads back as -1 again.
        pc.writeInt(mRating);
        pc.writeInt(mRatingCount);
        pc.writeString(mContentRating);
        // Paired with readEnumFromParcel in createFromParcel; both sides must change together.
        SerializationUtils.writeEnumToParcel(pc, mUskContentRating);
        pc.writeString(mReleaseDate);
        pc.writeString(mCsId);
        pc.writeString(mCsSource);
    }

    public static final Parcelable.Creator<AppItem> CREATOR
            = new Parcelable.Creator<AppItem>() {
        @Override
        public AppItem createFromParcel(Parcel pc) {
            // Arguments are evaluated left to right, so each of the seventeen reads consumes
            // exactly what the matching write in writeToParcel produced.
            return new AppItem(
                    pc.readString(),
                    pc.readString(),
                    pc.readString(),
                    pc.readInt(),
                    pc.readLong(),
                    pc.readString(),
                    (QualifiedImage) pc.readParcelable(QualifiedImage.class.getClassLoader()),
                    pc.readString(),
                    pc.readString(),
                    pc.readString(),
                    pc.readInt(),
                    pc.readInt(),
                    pc.readString(),
                    SerializationUtils.readEnumFromParcel(pc, UskContentRating.class),
                    pc.readString(),
                    pc.readString(),
                    pc.readString()
            );
        }

        @Override
        public AppItem[] newArray(int size) {
            return new AppItem[size];
        }
    };

    public static class Serializer extends JsonSerializer<AppItem> {

        /**
         * Created on the first getInstance call and shared afterwards.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(AppItem value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null item is written as a JSON null.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();

            // "type" must come first because the single-argument Deserializer.deserialize expects
            // it as the very first property and returns null otherwise.
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);

            jgen.writeFieldName("text");
            jgen.writeString(value.mText);

            jgen.writeFieldName("ref");
            jgen.writeString(value.mRef);

            jgen.writeFieldName("ttl");
            jgen.writeNumber(value.mTtl);

            jgen.writeFieldName("expirationTime");
            jgen.writeNumber(value.mExpirationTime);

            jgen.writeFieldName("image");
            jgen.writeString(value.mImageUrl);

            jgen.writeFieldName("qualifiedImage");
            // The nested serializer writes the image object, or null, directly as the value of the
            // field name just written.
            QualifiedImage.Serializer.getInstance().
                    serialize(value.mQualifiedImage, jgen, provider);

            jgen.writeFieldName("backgroundImage");
            jgen.writeString(value.mBackgroundImageUrl);

            jgen.writeFieldName(PROP_ASIN);
            jgen.writeString(value.mAsin);

            jgen.writeFieldName(PROP_DESCRIPTION);
            jgen.writeString(value.mDescription);

            jgen.writeFieldName(PROP_RATING);
            jgen.writeNumber(value.mRating);

            jgen.writeFieldName(PROP_RATING_COUNT);
            jgen.writeNumber(value.mRatingCount);

            jgen.writeFieldName(PROP_CONTENT_RATING);
            jgen.writeString(value.mContentRating);

            jgen.writeFieldName(PROP_USK_CONTENT_RATING);
            // The enum's output is left to SerializationUtils; Jackson's own enum handling would
            // use the @JsonValue string such as "USK12".
            SerializationUtils.writeEnum(value.mUskContentRating, jgen, provider);

            jgen.writeFieldName(PROP_RELEASE_DATE);
            jgen.writeString(value.mReleaseDate);

            // These key names match the entries in the Deserializer's sFullFieldToIndex, which
            // lets this output be parsed back.
            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);

            jgen.writeFieldName("csIdSource");
            jgen.writeString(value.mCsSource);

            jgen.writeEndObject();
        }
    }

    /**
     * Implements IPolymorphicDeserializer so that a caller that has already consumed the type can
     * call the three-argument deserialize directly.
     */
    public static class Deserializer extends JsonDeserializer<AppItem>
            implements IPolymorphicDeserializer<AppItem> {

        /**
         * These indices serve only as switch labels, which sFullFieldToIndex resolves from the
         * JSON keys.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_IMAGE_IDX = 6;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 7;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 8;
        private static final int PROP_ASIN_IDX = 9;
        private static final int PROP_DESCRIPTION_IDX = 10;
        private static final int PROP_RATING_IDX = 11;
        private static final int PROP_RATING_COUNT_IDX = 12;
        private static final int PROP_CONTENT_RATING_IDX = 13;
        private static final int PROP_USK_CONTENT_RATING_IDX = 14;
        private static final int PROP_RELEASE_DATE_IDX = 15;
        private static final int PROP_CS_ID_IDX = 16;
        private static final int PROP_CS_SOURCE_IDX = 17;

        private static final HashMap<String, Integer> sFullFieldToIndex
                = new HashMap<>();
        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put("image", PROP_IMAGE_IDX);
            sFullFieldToIndex.put("qualifiedImage", PROP_QUALIFIED_IMAGE_IDX);
            sFullFieldToIndex.put("backgroundImage", PROP_BACKGROUND_IMAGE_IDX);
            sFullFieldToIndex.put(PROP_ASIN, PROP_ASIN_IDX);
            sFullFieldToIndex.put(PROP_DESCRIPTION, PROP_DESCRIPTION_IDX);
            sFullFieldToIndex.put(PROP_RATING, PROP_RATING_IDX);
            sFullFieldToIndex.put(PROP_RATING_COUNT, PROP_RATING_COUNT_IDX);
            sFullFieldToIndex.put(PROP_CONTENT_RATING, PROP_CONTENT_RATING_IDX);
            sFullFieldToIndex.put(PROP_USK_CONTENT_RATING, PROP_USK_CONTENT_RATING_IDX);
            sFullFieldToIndex.put(PROP_RELEASE_DATE, PROP_RELEASE_DATE_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
            sFullFieldToIndex.put("csIdSource", PROP_CS_SOURCE_IDX);
        }

        /**
         * Created on the first getInstance call and shared afterwards.
         */
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public AppItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Parsing starts before the object's first property: nextFieldName advances one token
            // and succeeds only when that token is the "type" field name, as in {"type": ...}; any
            // other layout is logged and yields null instead of an item.
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "AppItem - Type is required as first parameter.");
                return null;
            }
            // A mismatched type is only logged; parsing continues and the unexpected type string
            // is stored in the resulting item.
            String type = jp.nextTextValue();
            if (!TYPE.equals(type)) {
                Log.e(SerializationUtils.TAG, "AppItem - Unexpected type: " + type + " - Was expecting: " + TYPE);
            }
            // Steps past the type value onto the next field name or END_OBJECT, which is where the
            // overload below expects to begin.
            jp.nextToken();
            return deserialize(type, jp, ctxt);
        }

        /**
         * Deserialization of the {@link AppItem} without the 'type' property.
         * */
        @Override
        public AppItem deserialize(String type, JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Defaults for absent keys: null for strings and objects, -1 for numbers; a
            // ratingCount left at -1 makes the constructor discard any rating.
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            String imageUrl = null;
            QualifiedImage qualifiedImage = null;
            String backgroundImageUrl = null;
            String asin = null;
            String description = null;
            int rating = -1;
            int ratingCount = -1;
            String contentRating = null;
            UskContentRating uskContentRating = null;
            String releaseDate = null;
            String csId = null;
            String csSource = null;

            // Each pass consumes one key and its value; after the switch the parser rests on the
            // value's last token, and nextToken below moves to the next key or the closing brace.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentName = jp.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(currentName);
                if (fieldIdx == null) {
                    // Unknown keys are reported to the context, which throws or returns according
                    // to its unknown-property setting, and are then handed to skipNext.
                    ctxt.reportUnknownProperty(null, currentName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx) {
                        case PROP_TEXT_IDX:
                            text = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            // nextIntValue and nextLongValue advance to the value and return it
                            // when it is an integer token, else the -1 default, so "ttl": "x"
                            // leaves ttl at -1.
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1);
                            break;
                        case PROP_IMAGE_IDX:
                            imageUrl = jp.nextTextValue();
                            break;
                        case PROP_QUALIFIED_IMAGE_IDX:
                            // The nested object is parsed by QualifiedImage's own deserializer
                            // through SerializationUtils.readObject.
                            qualifiedImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_BACKGROUND_IMAGE_IDX:
                            backgroundImageUrl = jp.nextTextValue();
                            break;
                        case PROP_ASIN_IDX:
                            asin = jp.nextTextValue();
                            break;
                        case PROP_DESCRIPTION_IDX:
                            description = jp.nextTextValue();
                            break;
                        case PROP_RATING_IDX:
                            rating = jp.nextIntValue(-1);
                            break;
                        case PROP_RATING_COUNT_IDX:
                            ratingCount = jp.nextIntValue(-1);
                            break;
                        case PROP_CONTENT_RATING_IDX:
                            contentRating = jp.nextTextValue();
                            break;
                        case PROP_USK_CONTENT_RATING_IDX:
                            uskContentRating = SerializationUtils.readEnum(jp, ctxt, UskContentRating.class);
                            break;
                        case PROP_RELEASE_DATE_IDX:
                            releaseDate = jp.nextTextValue();
                            break;
                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;
                        case PROP_CS_SOURCE_IDX:
                            csSource = jp.nextTextValue();
                            break;
                        default:
                            break;
                    }
                }
                jp.nextToken();
            }
            // Ending on anything but the closing brace raises a wrong-token error rather than
            // returning a partly read item.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // type is the value passed in, read either by the single-argument overload or by a
            // polymorphic caller.
            return new AppItem(type, text, ref, ttl, expirationTime, imageUrl, qualifiedImage,
                    backgroundImageUrl, asin, description, rating, ratingCount, contentRating,
                    uskContentRating, releaseDate, csId, csSource);
        }
    }

    /**
     * Content rating values for {@link #getUskContentRating}
     */
    public enum UskContentRating {
        /**
         * Each constant carries the short code that toString returns; USK_12, for example, gives
         * "USK12".
         */
        USK_0("USK0"), USK_6("USK6"), USK_12("USK12"), USK_16("USK16"), USK_18("USK18");
        private final String value;
        UskContentRating(String value) {this.value = value;}

        @Override
        @JsonValue
        public String toString() {return value;}
    }
}
