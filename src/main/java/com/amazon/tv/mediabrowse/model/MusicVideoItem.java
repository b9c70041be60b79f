/*
 * Holds one music-video entry (artist, viewing-options reference, view count and duration, on top
 * of the fields shared with Item) and converts it to and from JSON and an Android Parcel. The
 * nested Deserializer reads a JSON object whose first field must be the type, collects each known
 * field into a local variable, then builds the item through the private constructor. The nested
 * Serializer writes the same fields back in a fixed order with type first, so its output can be
 * parsed again by the Deserializer. CREATOR and writeToParcel are a matched pair that read and
 * write the fields in one order, and both JSON and Parcel paths end in the same constructor, so a
 * parceled item goes through the same checks as a parsed one.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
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

public class MusicVideoItem extends Item {

    /**
     * Type tag the Deserializer compares against the first field. A mismatch is only logged, so an
     * object tagged with another type is still parsed and built as this class, carrying that other
     * type string.
     */
    public static final String TYPE = "com.amazon.mediabrowse.musicvideoitem@1";
    private static final String TAG = MusicVideoItem.class.getSimpleName();

    /**
     * JSON names for the four fields this class adds. The constructor annotations, the
     * Deserializer's lookup map and the Serializer all use these constants, so renaming one
     * changes the name on every path at once.
     */
    public static final String PROP_VIEW_COUNT = "viewCount";
    public static final String PROP_ARTIST = "artist";
    public static final String PROP_VIEWING_OPTIONS_REF = "vORef";
    public static final String PROP_DURATION = "duration";

    private final String mArtist;
    private final String mViewingOptionsRef;
    private final int mViewCount;
    /**
     * Stored boxed but always set from the constructor's primitive double parameter, so it is
     * never null and getDuration can unbox it.
     */
    private final Double mDuration;

    /**
     * Shared by Jackson (through the annotations), the Deserializer and CREATOR. Artist, view
     * count and viewing-options reference each pass through checkRequired with their JSON name,
     * and the stored value is whatever that call returns; the Deserializer's default of -1 for a
     * missing viewCount reaches that check unchanged.
     */
    @JsonCreator
    private MusicVideoItem(@JsonProperty("type") String type,
                            @JsonProperty("text") String text,
                            @JsonProperty("ref") String ref,
                            @JsonProperty("ttl") int ttl,
                            @JsonProperty("expirationTime") long expirationTime,
                            @JsonProperty("image") String imageUrl,
                            @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
                            @JsonProperty("backgroundImage") String backgroundImageUrl,
                            @JsonProperty(PROP_ARTIST) String artist,
                            @JsonProperty(PROP_VIEWING_OPTIONS_REF) String viewingOptionsRef,
                            @JsonProperty(PROP_VIEW_COUNT) int viewCount,
                            @JsonProperty(PROP_DURATION) double duration,
                            @JsonProperty("csId") String csId,
                            @JsonProperty("csIdSource") String csSource) {
        super(type, text, ref, ttl, expirationTime, imageUrl, qualifiedImage, backgroundImageUrl, csId, csSource) ;
        mArtist = checkRequired(artist, PROP_ARTIST);
        mViewCount = checkRequired(viewCount, PROP_VIEW_COUNT);
        mViewingOptionsRef = checkRequired(viewingOptionsRef, PROP_VIEWING_OPTIONS_REF);
        // Duration goes through no check. When the JSON has no duration, or gives it as anything
        // but a numeric token, the Deserializer passes -1 here.
        mDuration = duration;
    }

    public int getViewCount() {
        return mViewCount;
    }

    /**
     * Returns the same value as getArtist; both read mArtist.
     */
    public String getArtists() {
        return mArtist;
    }

    public String getArtist() {
        return mArtist;
    }

    /**
     * The annotation names this getter's property vORef for any Jackson path that introspects the
     * class; the Serializer below writes that name itself and does not rely on it.
     */
    @JsonProperty(PROP_VIEWING_OPTIONS_REF)
    public String getViewingOptionsRef() {
        return mViewingOptionsRef;
    }

    /**
     * Returns the same value as getViewingOptionsRef.
     */
    public String getVORef() {
        return mViewingOptionsRef;
    }

    public double getDuration() {
        return mDuration;
    }

    /**
     * Streaming parser for one music-video object: it reads the type, then loops over field names
     * until the object's END_OBJECT, and returns a new item built from what it collected.
     */
    public static class Deserializer extends JsonDeserializer<MusicVideoItem> implements IPolymorphicDeserializer<MusicVideoItem> {

        /**
         * Switch keys for the field lookup. The numbers only need to be distinct, because they are
         * used only in the map and the switch and never stored or written.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_IMAGE_IDX = 6;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 7;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 8;
        private static final int PROP_ARTIST_IDX = 9;
        private static final int PROP_VIEWING_OPTIONS_REF_IDX = 10;
        private static final int PROP_VIEW_COUNT_IDX = 11;
        private static final int PROP_DURATION_IDX = 12;
        private static final int PROP_CS_ID_IDX = 13;
        private static final int PROP_CS_SOURCE_IDX = 14;

        /**
         * Maps each JSON field name to its switch index; a name absent from the map goes to the
         * unknown-property branch. Filled once when the class loads and only read afterwards.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();
        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put("image", PROP_IMAGE_IDX);
            sFullFieldToIndex.put("qualifiedImage", PROP_QUALIFIED_IMAGE_IDX);
            sFullFieldToIndex.put("backgroundImage", PROP_BACKGROUND_IMAGE_IDX);
            sFullFieldToIndex.put(PROP_ARTIST, PROP_ARTIST_IDX);
            sFullFieldToIndex.put(PROP_VIEWING_OPTIONS_REF, PROP_VIEWING_OPTIONS_REF_IDX);
            sFullFieldToIndex.put(PROP_VIEW_COUNT, PROP_VIEW_COUNT_IDX);
            sFullFieldToIndex.put(PROP_DURATION, PROP_DURATION_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
            sFullFieldToIndex.put("csIdSource", PROP_CS_SOURCE_IDX);
        }

        private static Deserializer sInstance;

        /**
         * Creates one shared instance on the first call and returns that same instance on later
         * calls; the Deserializer keeps no per-parse state in fields, so one instance serves every
         * parse.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public MusicVideoItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            MusicVideoItem result = null;

            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
            } else {
                String type = jp.nextTextValue();
                // A different type is logged but not rejected; parsing continues with that type
                // string.
                if (!type.equals(MusicVideoItem.TYPE)){
                    Log.e(SerializationUtils.TAG, "unexpected type " + type +
                            " expecting " + MusicVideoItem.TYPE);
                }
                // Steps from the type value to the next FIELD_NAME or to END_OBJECT, the position
                // the second deserialize expects to start from.
                jp.nextToken(); //move to next field
                result = deserialize(type, jp, ctxt);
            }

            return result;
        }

        @Override
        public MusicVideoItem deserialize(String type, JsonParser jp, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            String imageUrl = null;
            QualifiedImage qualifiedImage = null;
            String backgroundImageUrl = null;
            String artist = null;
            String viewingOptionsRef = null;
            int viewCount = -1;
            double duration = -1;
            String csId = null;
            String csSource = null;

            // Each pass starts on a FIELD_NAME. The nextXxxValue calls move onto the value and
            // return it, or the given default (null for text) when the token is of another kind;
            // for example "viewCount":"12" is a string token, so viewCount stays -1.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldname = jp.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(fieldname);
                if (fieldIdx == null) {
                    // Jackson throws here when its FAIL_ON_UNKNOWN_PROPERTIES setting is on and
                    // otherwise returns, after which SerializationUtils.skipNext deals with the
                    // value.
                    ctxt.reportUnknownProperty(null, fieldname, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch(fieldIdx) {
                        case PROP_TEXT_IDX: text = jp.nextTextValue(); break;
                        case PROP_REF_IDX: ref = jp.nextTextValue(); break;
                        case PROP_TTL_IDX: ttl = jp.nextIntValue(-1); break;
                        case PROP_EXP_TIME_IDX: expirationTime = jp.nextLongValue(-1); break;
                        case PROP_IMAGE_IDX: imageUrl = jp.nextTextValue(); break;
                        case PROP_QUALIFIED_IMAGE_IDX: qualifiedImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance()); break;
                        case PROP_BACKGROUND_IMAGE_IDX: backgroundImageUrl = jp.nextTextValue(); break;
                        case PROP_ARTIST_IDX: artist = jp.nextTextValue(); break;
                        case PROP_VIEWING_OPTIONS_REF_IDX: viewingOptionsRef = jp.nextTextValue(); break;
                        case PROP_VIEW_COUNT_IDX: viewCount = jp.nextIntValue(-1); break;
                        case PROP_DURATION_IDX:
                            // A floating-point or whole-number token is taken. Any other token
                            // gives -1.
                            JsonToken durationToken = jp.nextToken();
                            // Example: 215 is VALUE_NUMBER_INT and becomes 215.0, 215.5 stays
                            // 215.5, and "215" is a string token and gives -1.
                            if (durationToken == JsonToken.VALUE_NUMBER_FLOAT
                                    || durationToken == JsonToken.VALUE_NUMBER_INT) {
                                duration = jp.getDoubleValue();
                            } else {
                                duration = -1;
                            }
                            break;
                        case PROP_CS_ID_IDX: csId = jp.nextTextValue(); break;
                        case PROP_CS_SOURCE_IDX: csSource = jp.nextTextValue(); break;
                    }
                }
                // Moves past the field just handled to the next FIELD_NAME or to END_OBJECT; any
                // other token ends the loop.
                jp.nextToken();
            }

            // Anything other than END_OBJECT here means the loop stopped on a token it could not
            // treat as a field name, so the parse fails with a wrong-token error instead of
            // returning a partial item.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Built through the private constructor, so the required-field checks apply to parsed
            // data as well.
            return new MusicVideoItem(type,
                                        text,
                                        ref,
                                        ttl,
                                        expirationTime,
                                        imageUrl,
                                        qualifiedImage,
                                        backgroundImageUrl,
                                        artist,
                                        viewingOptionsRef,
                                        viewCount,
                                        duration,
                                        csId,
                                        csSource);
        }
    }

    /**
     * Writes every field name unconditionally, in a fixed order that starts with type, which the
     * Deserializer above requires as the first field.
     */
    public static class Serializer extends JsonSerializer<MusicVideoItem> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(MusicVideoItem p, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null item becomes a JSON null instead of an object.
            if (p == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                jgen.writeFieldName("type");
                jgen.writeString(p.mType);
                jgen.writeFieldName("text");
                jgen.writeString(p.mText);
                jgen.writeFieldName("ref");
                jgen.writeString(p.mRef);
                jgen.writeFieldName("ttl");
                jgen.writeNumber(p.mTtl);
                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(p.mExpirationTime);
                jgen.writeFieldName("image");
                jgen.writeString(p.mImageUrl);
                jgen.writeFieldName("qualifiedImage");
                // The value for the field name just written comes from QualifiedImage's own
                // serializer.
                QualifiedImage.Serializer.getInstance().serialize(p.mQualifiedImage, jgen, provider);
                jgen.writeFieldName("backgroundImage");
                jgen.writeString(p.mBackgroundImageUrl);
                jgen.writeFieldName(PROP_ARTIST);
                jgen.writeString(p.mArtist);
                jgen.writeFieldName(PROP_VIEWING_OPTIONS_REF);
                jgen.writeString(p.mViewingOptionsRef);
                jgen.writeFieldName(PROP_VIEW_COUNT);
                jgen.writeNumber(p.mViewCount);
                jgen.writeFieldName(PROP_DURATION);
                // mDuration unboxes to the double overload; an item parsed without a duration
                // writes -1.0 here, which the Deserializer reads back as a float token, giving -1
                // again.
                jgen.writeNumber(p.mDuration);
                jgen.writeFieldName("csId");
                jgen.writeString(p.mCsId);
                jgen.writeFieldName("csIdSource");
                jgen.writeString(p.mCsSource);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Java evaluates constructor
     * arguments left to right, so the argument order is the read order; adding a field means
     * inserting it at the same position in both places.
     */
    public static final Parcelable.Creator<MusicVideoItem> CREATOR
            = new Parcelable.Creator<MusicVideoItem>() {
        @Override
        public MusicVideoItem createFromParcel(Parcel in) {
            return new MusicVideoItem(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readLong(),
                    in.readString(),
                    (QualifiedImage)in.readParcelable(QualifiedImage.class.getClassLoader()),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readDouble(),
                    in.readString(),
                    in.readString());
        }

        @Override
        public MusicVideoItem[] newArray(int size) {
            return new MusicVideoItem[size];
        }
    };

    /**
     * The write order here must match the read order in CREATOR; the fixed-size int, long and
     * double writes mean one mismatch shifts every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);
        out.writeString(mText);
        out.writeString(mRef);
        out.writeInt(mTtl);
        out.writeLong(mExpirationTime);
        out.writeString(mImageUrl);
        out.writeParcelable(mQualifiedImage, flags);
        out.writeString(mBackgroundImageUrl);
        out.writeString(mArtist);
        out.writeString(mViewingOptionsRef);
        out.writeInt(mViewCount);
        out.writeDouble(mDuration);
        out.writeString(mCsId);
        out.writeString(mCsSource);
    }

}
