/*
 * Holds a person entry (biography entries, known-for titles, quotes, trivia and a filmography, on
 * top of the fields shared with Item) and converts it to and from JSON and an Android Parcel. The
 * nested Deserializer expects the type as the first field, reads each known field into a local
 * variable, and builds the item through the private constructor. The nested Serializer writes
 * every field back with type first, so its output can be parsed again. CREATOR and writeToParcel
 * read and write the fields in one matched order, and both routes run the same constructor, so the
 * same list handling applies however the item is built.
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
import java.util.List;

public class PersonItem extends Item implements Parcelable {

    /**
     * Type tag compared against the first JSON field; a different tag is logged, not rejected.
     */
    public static final String TYPE = "com.amazon.mediabrowse.personitem@2";

    /**
     * Package-private JSON names for the five list fields, shared by the constructor annotations,
     * the Deserializer's lookup map and the Serializer, so one constant controls the name on every
     * path.
     */
    static final String PROP_BIO = "bio";
    static final String PROP_KNOWNFOR = "knownFor";
    static final String PROP_QUOTES = "quotes";
    static final String PROP_TRIVIA = "trivia";
    static final String PROP_FILMOGRAPHY = "filmography";

    private final List<Bio> mBio;
    /**
     * These three lists are stored exactly as passed, so they can be null: the Deserializer leaves
     * a field it never sees at null, and the Parcel readers return null for a list that was
     * written as null.
     */
    private final List<String> mKnownFor;
    private final List<String> mQuotes;
    private final List<String> mTrivia;
    private final List<Filmography> mFilmography;

    /**
     * Shared by Jackson, the Deserializer and CREATOR. Bio and filmography pass through
     * checkOptional and keep what it returns; the three string lists are stored as passed. The
     * getters hand out these same list objects, not copies.
     */
    @JsonCreator
    private PersonItem(@JsonProperty("type") String type,
                       @JsonProperty("text") String text,
                       @JsonProperty("ref") String ref,
                       @JsonProperty("ttl") int ttl,
                       @JsonProperty("expirationTime") long expirationTime,
                       @JsonProperty("image") String imageUrl,
                       @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
                       @JsonProperty("backgroundImage") String backgroundImageUrl,
                       @JsonProperty(PROP_BIO) List<Bio> bio,
                       @JsonProperty(PROP_KNOWNFOR) List<String> knownFor,
                       @JsonProperty(PROP_QUOTES) List<String> quotes,
                       @JsonProperty(PROP_TRIVIA) List<String> trivia,
                       @JsonProperty(PROP_FILMOGRAPHY) List<Filmography> filmography,
                       @JsonProperty("csId") String csId,
                       @JsonProperty("csIdSource") String csSource) {
        super(type, text, ref, ttl, expirationTime, imageUrl, qualifiedImage, backgroundImageUrl, csId, csSource) ;
        mBio = checkOptional(bio);
        mKnownFor = knownFor;
        mQuotes = quotes;
        mTrivia = trivia;
        mFilmography = checkOptional(filmography);

        // removeNulls runs on the stored fields after the assignments above, so for bio and
        // filmography it gets the list returned by checkOptional, not the constructor argument.
        removeNulls(mBio);
        removeNulls(mKnownFor);
        removeNulls(mQuotes);
        removeNulls(mTrivia);
        removeNulls(mFilmography);
    }

    public List<Bio> getBio() {
        return mBio;
    }

    public List<String> getKnownFor() {
        return mKnownFor;
    }

    public List<String> getQuotes() {
        return mQuotes;
    }

    public List<String> getTrivia() {
        return mTrivia;
    }

    public List<Filmography> getFilmography() {
        return mFilmography;
    }

    /**
     * Streaming parser for one person object, built the same way as MusicVideoItem.Deserializer:
     * type first, then a field loop, then an END_OBJECT check.
     */
    public static class Deserializer extends JsonDeserializer<PersonItem>
            implements IPolymorphicDeserializer<PersonItem> {

        /**
         * Switch keys only; they must be distinct, but their values are never stored or written.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_IMAGE_IDX = 6;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 7;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 8;
        private static final int PROP_BIO_IDX = 9;
        private static final int PROP_KNOWNFOR_IDX = 10;
        private static final int PROP_QUOTES_IDX = 11;
        private static final int PROP_TRIVIA_IDX = 12;
        private static final int PROP_FILMOGRAPHY_IDX = 13;
        private static final int PROP_CS_ID_IDX = 14;
        private static final int PROP_CS_SOURCE_IDX = 15;

        /**
         * Name-to-index table filled once at class load and only read afterwards; names absent
         * here take the unknown-property branch.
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
            sFullFieldToIndex.put(PROP_BIO, PROP_BIO_IDX);
            sFullFieldToIndex.put(PROP_KNOWNFOR, PROP_KNOWNFOR_IDX);
            sFullFieldToIndex.put(PROP_QUOTES, PROP_QUOTES_IDX);
            sFullFieldToIndex.put(PROP_TRIVIA, PROP_TRIVIA_IDX);
            sFullFieldToIndex.put(PROP_FILMOGRAPHY, PROP_FILMOGRAPHY_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
            sFullFieldToIndex.put("csIdSource", PROP_CS_SOURCE_IDX);
        }

        private static Deserializer sInstance;

        /**
         * Creates one shared instance on the first call and returns it on later calls; the parser
         * keeps no per-parse state in fields.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public PersonItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            PersonItem result = null;

            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
            } else {
                String type = jp.nextTextValue();
                // A mismatch is only logged; the object is still parsed as a PersonItem carrying
                // the type string it had.
                if (!type.equals(PersonItem.TYPE)){
                    Log.e(SerializationUtils.TAG, "unexpected type " + type +
                            " expecting " + PersonItem.TYPE);
                }
                // Steps from the type value to the next FIELD_NAME or END_OBJECT, where the second
                // deserialize starts.
                jp.nextToken(); //move to next field
                result = deserialize(type, jp, ctxt);
            }

            return result;
        }

        @Override
        public PersonItem deserialize(String type, JsonParser jp, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            String imageUrl = null;
            QualifiedImage qualifiedImage = null;
            String backgroundImageUrl = null;
            List<Bio> bio = null;
            List<String> knownFor = null;
            List<String> quotes = null;
            List<String> trivia = null;
            List<Filmography> filmography = null;
            String csId = null;
            String csSource = null;

            // Each pass starts on a FIELD_NAME. The nextXxxValue calls move onto the value and
            // return it, or their default when the token has another kind; for example "ttl":"60"
            // is a string token, so ttl stays -1.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldname = jp.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(fieldname);
                if (fieldIdx == null) {
                    // Jackson throws here when FAIL_ON_UNKNOWN_PROPERTIES is on and otherwise
                    // returns, after which SerializationUtils.skipNext deals with the value.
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
                        // Bio and filmography arrays are parsed through those classes' own
                        // deserializers; the three string arrays share readStringArray.
                        case PROP_BIO_IDX: bio = SerializationUtils.readArray(jp, ctxt, Bio.Deserializer.getInstance()); break;
                        case PROP_KNOWNFOR_IDX: knownFor = SerializationUtils.readStringArray(jp, ctxt); break;
                        case PROP_QUOTES_IDX: quotes = SerializationUtils.readStringArray(jp, ctxt); break;
                        case PROP_TRIVIA_IDX: trivia = SerializationUtils.readStringArray(jp, ctxt); break;
                        case PROP_FILMOGRAPHY_IDX: filmography = SerializationUtils.readArray(jp, ctxt, Filmography.Deserializer.getInstance()); break;
                        case PROP_CS_ID_IDX: csId = jp.nextTextValue(); break;
                        case PROP_CS_SOURCE_IDX: csSource = jp.nextTextValue(); break;
                    }
                }
                // Moves past the field just handled to the next FIELD_NAME or END_OBJECT; any
                // other token ends the loop.
                jp.nextToken();
            }

            // Ending anywhere but END_OBJECT fails the parse with a wrong-token error instead of
            // returning a partial item.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Built through the private constructor, so parsed lists get the same checkOptional
            // and removeNulls handling as parceled ones.
            return new PersonItem(type,
                                    text,
                                    ref,
                                    ttl,
                                    expirationTime,
                                    imageUrl,
                                    qualifiedImage,
                                    backgroundImageUrl,
                                    bio,
                                    knownFor,
                                    quotes,
                                    trivia,
                                    filmography,
                                    csId,
                                    csSource);
        }
    }

    /**
     * Writes every field name unconditionally, in a fixed order starting with type, because the
     * Deserializer above rejects objects whose first field is not the type.
     */
    public static class Serializer extends JsonSerializer<PersonItem> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(PersonItem p, JsonGenerator jgen, SerializerProvider provider) throws IOException {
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
                QualifiedImage.Serializer.getInstance().serialize(p.mQualifiedImage, jgen, provider);
                jgen.writeFieldName("backgroundImage");
                jgen.writeString(p.mBackgroundImageUrl);
                jgen.writeFieldName(PROP_BIO);
                // List values go through SerializationUtils helpers, with Bio's and Filmography's
                // serializers passed in for their elements; the field name is written first in
                // each case.
                SerializationUtils.writeArray(p.mBio, jgen, provider, Bio.Serializer.getInstance());
                jgen.writeFieldName(PROP_KNOWNFOR);
                SerializationUtils.writeStringArray(p.mKnownFor, jgen, provider);
                jgen.writeFieldName(PROP_QUOTES);
                SerializationUtils.writeStringArray(p.mQuotes, jgen, provider);
                jgen.writeFieldName(PROP_TRIVIA);
                SerializationUtils.writeStringArray(p.mTrivia, jgen, provider);
                jgen.writeFieldName(PROP_FILMOGRAPHY);
                SerializationUtils.writeArray(p.mFilmography, jgen, provider, Filmography.Serializer.getInstance());
                jgen.writeFieldName("csId");
                jgen.writeString(p.mCsId);
                jgen.writeFieldName("csIdSource");
                jgen.writeString(p.mCsSource);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; Java evaluates constructor
     * arguments left to right, so the argument order is the read order and a new field must sit at
     * the same position in both.
     */
    public static final Parcelable.Creator<PersonItem> CREATOR
            = new Parcelable.Creator<PersonItem>() {
        @Override
        public PersonItem createFromParcel(Parcel in) {
            return new PersonItem(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readLong(),
                    in.readString(),
                    (QualifiedImage)in.readParcelable(QualifiedImage.class.getClassLoader()),
                    in.readString(),
                    in.createTypedArrayList(Bio.CREATOR),
                    in.createStringArrayList(),
                    in.createStringArrayList(),
                    in.createStringArrayList(),
                    in.createTypedArrayList(Filmography.CREATOR),
                    in.readString(),
                    in.readString());
        }

        @Override
        public PersonItem[] newArray(int size) {
            return new PersonItem[size];
        }
    };

    /**
     * writeTypedList pairs with createTypedArrayList and writeStringList with
     * createStringArrayList. A null list is written as a length of -1 and read back as null, so a
     * null field comes back as null, and the order must match CREATOR exactly for later fields to
     * line up.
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
        out.writeTypedList(mBio);
        out.writeStringList(mKnownFor);
        out.writeStringList(mQuotes);
        out.writeStringList(mTrivia);
        out.writeTypedList(mFilmography);
        out.writeString(mCsId);
        out.writeString(mCsSource);
    }

}
