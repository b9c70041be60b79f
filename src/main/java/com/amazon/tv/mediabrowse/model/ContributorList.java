/*
 * ContributorList is a cacheable, typed container holding a list of Contributor entries. The
 * Jackson constructor, the Parcel CREATOR and the streaming Deserializer all build it through one
 * constructor. The Parcel and JSON paths delegate each element to Contributor's own CREATOR,
 * Deserializer and Serializer. The JSON form must begin with a "type" field, which the
 * Deserializer reads first and the Serializer writes first.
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

/**
 * List of contributors.
 */
public class ContributorList extends CacheableObject {

    /**
     * A parsed type that differs from this string is logged, but the list is still built with the
     * parsed value.
     */
    public static final String TYPE = "com.amazon.mediabrowse.contributorlist@1";

    static final String PROP_ITEMS = "items";

    @JsonCreator
    private ContributorList(@JsonProperty("type") String type,
                            @JsonProperty("text") String text,
                            @JsonProperty("ref") String ref,
                            @JsonProperty("ttl") int ttl,
                            @JsonProperty("expirationTime") long exp_time,
                            @JsonProperty("items") List<Contributor> items) {
        super(type, text, ref, ttl, exp_time);
        // The list is stored as given, and it stays null when no "items" field was present.
        mItems = items;
    }

    public List<Contributor> getItems() {
        return mItems;
    }

    private final List<Contributor> mItems;

    /**
     * The field order here must match CREATOR. writeTypedList writes each Contributor through its
     * own writeToParcel, and a null list is written as a marker that createTypedArrayList turns
     * back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        dest.writeTypedList(mItems);

    }

    public static final Parcelable.Creator<ContributorList> CREATOR = new Parcelable.Creator<ContributorList>() {
        @Override
        public ContributorList createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the reads follow the write order in
            // writeToParcel.
            return new ContributorList(source.readString(),
                                       source.readString(),
                                       source.readString(),
                                       source.readInt(),
                                       source.readLong(),
                                       source.createTypedArrayList(Contributor.CREATOR));
        }

        @Override
        public ContributorList[] newArray(int size) {
            return new ContributorList[size];
        }
    };

    public static class Deserializer extends JsonDeserializer<ContributorList>
            implements IPolymorphicDeserializer<ContributorList> {

        /**
         * This holds one shared instance, created lazily on the first getInstance call.
         */
        private static Deserializer sInstance;
        public static Deserializer getInstance() {
            if (null == sInstance) sInstance = new Deserializer();
            return sInstance;
        }

        // Cache property name to index for faster checks
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_ITEMS_IDX = 6;

        /**
         * This maps JSON names to switch indices. PROP_ITEMS is shared with the Serializer, so
         * both sides use the same key.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();
        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_ITEMS, PROP_ITEMS_IDX);
        }

        /**
         * The first field must be "type". If it is not, the method logs and returns null without
         * reading the rest of the object. After the type value, nextToken positions the parser on
         * the next FIELD_NAME or END_OBJECT for the second overload.
         */
        @Override
        public ContributorList deserialize(JsonParser jp,
                                              DeserializationContext ctxt) throws IOException {
            ContributorList ret;

            // Find type
            if(!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
                ret = null;
            } else {
                String type = jp.nextTextValue();
                if(!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
                }
                jp.nextToken();
                ret = deserialize(type, jp, ctxt);
            }

            return ret;
        }

        /**
         * On entry the current token must be a FIELD_NAME or END_OBJECT. Fields that are absent
         * keep their defaults: null text, ref and items, and -1 for ttl and expiration time.
         */
        @Override
        public ContributorList deserialize(String parsed_type, JsonParser jp,
                                              DeserializationContext ctxt) throws IOException {
            String type = parsed_type;
            String text = null;
            String ref = null;
            int ttl = -1;
            long exp_time = -1;
            List<Contributor> items = null;

            while(jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldname = jp.getCurrentName();

                // Find out if it's a field we know about
                Integer idx = sFullFieldToIndex.get(fieldname);
                if(idx == null) {
                    // An unknown name is reported, which may throw depending on Jackson's
                    // settings. Otherwise its value is skipped so the loop stays on field
                    // boundaries.
                    ctxt.reportUnknownProperty(null, fieldname, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else switch(idx) {
                    case PROP_TYPE_IDX:
                        // Type has already been parsed
                        break;
                    case PROP_TEXT_IDX:
                        text = jp.nextTextValue();
                        break;
                    case PROP_REF_IDX:
                        ref = jp.nextTextValue();
                        break;
                    case PROP_TTL_IDX:
                        ttl = jp.nextIntValue(-1);
                        break;
                    case PROP_EXP_TIME_IDX:
                        exp_time = jp.nextLongValue(-1);
                        break;
                    case PROP_ITEMS_IDX:
                        // Each array element is parsed by the shared Contributor Deserializer
                        // instance.
                        items = SerializationUtils.readArray(jp, ctxt, Contributor.Deserializer.getInstance());
                        break;
                }

                // This moves from the consumed value to the next field name, or to the end of the
                // object.
                jp.nextToken();
            }

            // Leftover tokens other than the closing brace after the fields are treated as
            // malformed input.
            if(jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new ContributorList(type, text, ref, ttl, exp_time, items);
        }
    }

    public static class Serializer extends JsonSerializer<ContributorList> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (null == sInstance) sInstance = new Serializer();
            return sInstance;
        }

        /**
         * Every property is written in a fixed order, with "type" first so the Deserializer
         * accepts the result. Each list element is written by Contributor's Serializer.
         */
        @Override
        public void serialize(ContributorList value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if(value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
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
                jgen.writeFieldName(PROP_ITEMS);
                SerializationUtils.writeArray(value.mItems, jgen, provider, Contributor.Serializer.getInstance());
                jgen.writeEndObject();
            }
        }
    }
}
