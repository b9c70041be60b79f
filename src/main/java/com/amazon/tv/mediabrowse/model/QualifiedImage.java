/*
 * Holds one image reference as an immutable value and works out the URL to display from it once,
 * in the constructor. Objects are built through the private constructor on every path shown: the
 * hand-written Deserializer, the Parcelable CREATOR and Jackson's @JsonCreator binding. The
 * Serializer and writeToParcel write the six stored fields back out. The qualified URL is never
 * written by either path, so each round trip rebuilds it from baseUrl, isMsa and badgeString. JSON
 * field names come from the PROP_ constants, which the Deserializer's index table also uses as
 * keys.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.HashMap;

/**
 * Model object for a QualifiedImage
 */
public class QualifiedImage extends BaseMediaBrowseModel {

    /**
     * Read order must match writeToParcel: baseUrl, badgeString, width, height, isMsa, authType. The
     * qualified URL is not parcelled; the constructor rebuilds it.
     */
    public static final Parcelable.Creator<QualifiedImage> CREATOR = new Parcelable.Creator<QualifiedImage>() {

        @Override
        public QualifiedImage createFromParcel(Parcel pc) {
            // Values go straight into the constructor, so a parcelled copy runs the required
            // checks and the URL construction again.
            return new QualifiedImage(pc.readString(),
                    pc.readString(),
                    pc.readInt(),
                    pc.readInt(),
                    SerializationUtils.readBooleanFromParcel(pc),
                    pc.readString());
        }

        @Override
        public QualifiedImage[] newArray(int size) {
            return new QualifiedImage[size];
        }

    };

    static final String PROP_BASE_URL = "baseUrl";
    static final String PROP_BADGE_STRING = "badgeString";
    static final String PROP_WIDTH = "width";
    static final String PROP_HEIGHT = "height";
    static final String PROP_IS_MSA = "isMsa";
    static final String PROP_AUTH_TYPE = "authType";

    private final String mBaseUrl;
    private final String mBadgeString;
    private final int mWidth;
    private final int mHeight;
    private final Boolean mIsMsa;
    private final String mAuthType;
    /**
     * Depends only on mBaseUrl, mIsMsa and mBadgeString, and is null only when mBaseUrl is null.
     */
    private final String mQualifiedImageUrl;

    /**
     * baseUrl and isMsa go through checkRequired. badgeString and authType may be null. width and height are
     * kept as given, and the Deserializer passes -1 when either is absent.
     */
    @JsonCreator
    private QualifiedImage(
            @JsonProperty(PROP_BASE_URL) String baseUrl,
            @JsonProperty(PROP_BADGE_STRING) String badgeString,
            @JsonProperty(PROP_WIDTH) int width,
            @JsonProperty(PROP_HEIGHT) int height,
            @JsonProperty(PROP_IS_MSA) Boolean isMsa,
            @JsonProperty(PROP_AUTH_TYPE) String authType) {
        super();
        mBaseUrl = checkRequired(baseUrl, PROP_BASE_URL);
        mBadgeString = badgeString;
        mWidth = width;
        mHeight = height;
        mIsMsa = checkRequired(isMsa, PROP_IS_MSA);
        mAuthType = authType;
        // Must stay last because constructQualifiedImageUrl reads mBaseUrl, mIsMsa and
        // mBadgeString, which would still be null if it ran before they are assigned.
        mQualifiedImageUrl = constructQualifiedImageUrl();
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getBadgeString() {
        return mBadgeString;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public Boolean getIsMsa() {
        return mIsMsa;
    }

    /**
     * @return how the image is to be fetched, or null when the server sends none.
     */
    public String getAuthType() {
        return mAuthType;
    }

    @Override
    public boolean equals(Object o) {
        // Compares every stored field except the qualified URL, which follows from the other
        // fields.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QualifiedImage that = (QualifiedImage)o;

        if (mHeight != that.mHeight) return false;
        if (mIsMsa != that.mIsMsa) return false;
        if (mWidth != that.mWidth) return false;
        if (mBadgeString != null ? !mBadgeString.equals(that.mBadgeString) :
	    that.mBadgeString != null) return false;
        if (mBaseUrl != null ? !mBaseUrl.equals(that.mBaseUrl) : that.mBaseUrl != null)
            return false;
        if (mAuthType != null ? !mAuthType.equals(that.mAuthType) : that.mAuthType != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines baseUrl, badgeString, width, height and isMsa with the usual multiplier of 31;
        // authType and the qualified URL are not part of the hash.
        int result = mBaseUrl != null ? mBaseUrl.hashCode() : 0;
        result = 31 * result + (mBadgeString != null ? mBadgeString.hashCode() : 0);
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mIsMsa ? 1 : 0);
        return result;
    }

    /**
     * Constructs the fully qualified image url by adding the badge string to the base url.
     * If the ImageElement is style: MSA and a client is attempting to display the image, the client
     * must replace the “.jpg” section of the baseUrl with “.{badgeString}.jpg” where {badgeString} is
     * the string defined by badgeString.
     * @return the constructed url.
     */
    @JsonIgnore
    private String constructQualifiedImageUrl() {
        String qualifiedImgUrl = null;
        if (mBaseUrl != null) {
            // Only an MSA image with a non-empty badge is rewritten; any other non-null base URL
            // is returned unchanged.
            if (mIsMsa != null && true == mIsMsa && mBadgeString != null && !mBadgeString.isEmpty()) {
                // lastIndexOf searches the whole string, so the badge goes before the last dot
                // anywhere in the URL, not only one in the file name.
                int extensionIndex = mBaseUrl.lastIndexOf(".");
                int baseUrlLength = mBaseUrl.length();
                // An index of -1 (no dot) or 0 (a dot as the first character) takes the branch
                // that returns the base URL unchanged.
                if (extensionIndex > 0 && baseUrlLength > 0) {
                    // Example: base "img/a.jpg" with badge "new" splits at index 5 into "img/a"
                    // and ".jpg", giving "img/a.new.jpg".
                    qualifiedImgUrl = new StringBuilder(baseUrlLength + mBadgeString.length())
                        .append(mBaseUrl, 0, extensionIndex)
                        .append(".")
                        .append(mBadgeString)
                        .append(mBaseUrl, extensionIndex, baseUrlLength)
                        .toString();
                } else {
                    // Go ahead and set url to base url.  Full url without modification.
                    qualifiedImgUrl = mBaseUrl;
                }
            } else {
                // Case where image is not MSA so url is just the base url
                qualifiedImgUrl = mBaseUrl;
            }
        }
        return qualifiedImgUrl;
    }

    /**
     * Gets the final qualified image url processed by this model.
     * @return qualified image url.
     */
    @JsonIgnore
    public String getQualifiedImageUrl() {
        // @JsonIgnore keeps this getter out of annotation-driven output, matching the hand-written
        // Serializer, which also leaves it out.
        return mQualifiedImageUrl;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(mBaseUrl);
        pc.writeString(mBadgeString);
        pc.writeInt(mWidth);
        pc.writeInt(mHeight);
        SerializationUtils.writeBooleanToParcel(pc, mIsMsa);
        pc.writeString(mAuthType);
    }

    /**
     * Writes the six stored fields in a fixed order, null strings included, and leaves out the
     * qualified URL.
     */
    public static class Serializer extends JsonSerializer<QualifiedImage> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            // Created on the first call and reused after that; the serializer has no instance
            // fields.
            if (sInstance == null) sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(QualifiedImage value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null model is written as JSON null rather than as an empty object.
            if (value == null) jgen.writeNull();
            else {
                jgen.writeStartObject();
                jgen.writeFieldName(PROP_BASE_URL);
                jgen.writeString(value.mBaseUrl);
                jgen.writeFieldName(PROP_BADGE_STRING);
                jgen.writeString(value.mBadgeString);
                jgen.writeFieldName(PROP_WIDTH);
                jgen.writeNumber(value.mWidth);
                jgen.writeFieldName(PROP_HEIGHT);
                jgen.writeNumber(value.mHeight);
                jgen.writeFieldName(PROP_IS_MSA);
                SerializationUtils.writeBoolean(value.mIsMsa, jgen, provider);
                jgen.writeFieldName(PROP_AUTH_TYPE);
                jgen.writeString(value.mAuthType);
                jgen.writeEndObject();
            }
        }

    }

    /**
     * Reads a JSON object by mapping each field name to a small index and switching on it. The
     * parser must already be on the first field name, or on END_OBJECT for an empty object,
     * because the loop only checks the current token.
     */
    public static class Deserializer extends JsonDeserializer<QualifiedImage> {

        private static final int PROP_BASE_URL_IDX = 1;
        private static final int PROP_BADGE_STRING_IDX = 2;
        private static final int PROP_WIDTH_IDX = 3;
        private static final int PROP_HEIGHT_IDX = 4;
        private static final int PROP_IS_MSA_IDX = 5;
        private static final int PROP_AUTH_TYPE_IDX = 6;

        /**
         * Maps each JSON name to its case index; a name that is not in this table is treated as
         * unknown.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex
                = new HashMap<String, Integer>();

        static {
            sFullFieldToIndex.put(PROP_BASE_URL, PROP_BASE_URL_IDX);
            sFullFieldToIndex.put(PROP_BADGE_STRING, PROP_BADGE_STRING_IDX);
            sFullFieldToIndex.put(PROP_WIDTH, PROP_WIDTH_IDX);
            sFullFieldToIndex.put(PROP_HEIGHT, PROP_HEIGHT_IDX);
            sFullFieldToIndex.put(PROP_IS_MSA, PROP_IS_MSA_IDX);
            sFullFieldToIndex.put(PROP_AUTH_TYPE, PROP_AUTH_TYPE_IDX);
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) sInstance = new Deserializer();
            return sInstance;
        }

        @Override
        public QualifiedImage deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            String baseUrl = null;
            String badgeString = null;
            // -1 stands for a missing width or height, and it is also what nextIntValue returns
            // for a value that is not an integer.
            int width = -1;
            int height = -1;
            Boolean isMsa = null;
            String authType = null;

            // Each pass starts on a FIELD_NAME and reads its value; the nextToken at the bottom
            // then moves to the next name or to END_OBJECT.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();

                Integer fieldIdx = sFullFieldToIndex.get(fieldName);
                if (fieldIdx == null) {
                    // Jackson's reportUnknownProperty throws when the context is set to fail on
                    // unknown properties; otherwise reading continues after skipNext.
                    ctxt.reportUnknownProperty(null, fieldName, this);

                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx){
                        case PROP_BASE_URL_IDX:
                            // nextTextValue moves to the value and returns null unless that value
                            // is a string, so "baseUrl": 5 leaves baseUrl null for checkRequired.
                            baseUrl = jp.nextTextValue();
                            break;
                        case PROP_BADGE_STRING_IDX:
                            badgeString = jp.nextTextValue();
                            break;
                        case PROP_WIDTH_IDX:
                            // Example: "width": 320 gives 320, while "width": "320" gives -1
                            // because that token is a string.
                            width = jp.nextIntValue(-1);
                            break;
                        case PROP_HEIGHT_IDX:
                            height = jp.nextIntValue(-1);
                            break;
                        case PROP_IS_MSA_IDX:
                            isMsa = SerializationUtils.readBoolean(jp, ctxt);
                            break;
                        case PROP_AUTH_TYPE_IDX:
                            authType = jp.nextTextValue();
                            break;
                        // Cannot be reached with the current table, whose values are exactly the
                        // six cases above.
                        default:
                            break;
                    }
                }

                jp.nextToken();
            }

            // Any token other than END_OBJECT after the last field stops the read with a
            // wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Fields that were missing reach the constructor as null or -1, and the required
            // checks run there.
            return new QualifiedImage(baseUrl, badgeString, width, height, isMsa, authType);
        }

    }

}
