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

/**
 * An Item that points at another item through itemRef. Unlike the inherited fields, itemRef is
 * passed to checkRequired, and both the JSON and parcel paths build through the same constructor.
 */
public class ReferenceItem extends Item {
    public static final String TYPE = "com.amazon.mediabrowse.referenceitem@1";

    static final String PROP_ITEM_REF = "itemRef";

    public static final Parcelable.Creator<ReferenceItem> CREATOR = new Parcelable.Creator<ReferenceItem>() {

        @Override
        public ReferenceItem createFromParcel(Parcel source) {
            // A parcel holds no field names, so these reads must follow writeToParcel exactly,
            // field for field. Moving one read or write shifts every value after it.
            String type = source.readString();
            String text = source.readString();
            String ref = source.readString();
            int ttl = source.readInt();
            long exp = source.readLong();
            String image = source.readString();
            // The nested parcelable needs a class loader that can resolve QualifiedImage, so its
            // own loader is passed in.
            QualifiedImage qualifiedImage = (QualifiedImage) source.readParcelable(QualifiedImage.class
                    .getClassLoader());
            String backgroundImage = source.readString();
            String itemRef = source.readString();
            String csId = source.readString();
            String csIdSource = source.readString();
            ReferenceItem refItem = new ReferenceItem(type, text, ref, ttl, exp, image, qualifiedImage, backgroundImage,
                    itemRef, csId, csIdSource);
            return refItem;
        }

        @Override
        public ReferenceItem[] newArray(int size) {
            return new ReferenceItem[size];
        }

    };

    private final String mItemRef;

    @JsonCreator
    private ReferenceItem(@JsonProperty("type") String type, @JsonProperty("text") String text,
            @JsonProperty("ref") String ref, @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime, @JsonProperty("image") String image,
            @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
            @JsonProperty("backgroundImage") String backgroundImage, @JsonProperty("itemRef") String itemRef,
            @JsonProperty("csId") String csId, @JsonProperty("csIdSource") String csIdSource) {
        super(type, text, ref, ttl, expirationTime, image, qualifiedImage, backgroundImage, csId, csIdSource);
        // itemRef is checked under its JSON property name, the same constant the serializer and
        // the field map use.
        mItemRef = checkRequired(itemRef, PROP_ITEM_REF);
    }

    public String getItemRef() {
        return mItemRef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        dest.writeString(mImageUrl);
        dest.writeParcelable(mQualifiedImage, flags);
        dest.writeString(mBackgroundImageUrl);
        dest.writeString(mItemRef);
        dest.writeString(mCsId);
        dest.writeString(mCsSource);
    }

    /**
     * Writes every field in a fixed order and always writes a key, even when the value is null.
     * "type" must come first, because Deserializer.deserialize(JsonParser, ...) reads it as the
     * first field name.
     */
    public static class Serializer extends JsonSerializer<ReferenceItem> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ReferenceItem value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();

            // Must stay the first field. The matching deserializer returns null when "type" is not
            // first.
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
            QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);

            jgen.writeFieldName("backgroundImage");
            jgen.writeString(value.mBackgroundImageUrl);

            jgen.writeFieldName(PROP_ITEM_REF);
            jgen.writeString(value.mItemRef);

            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);

            jgen.writeFieldName("csIdSource");
            jgen.writeString(value.mCsSource);

            jgen.writeEndObject();
        }

    }

    /**
     * Has two entry points. The one-argument form reads "type" itself. The form that takes a type
     * is for callers that have already consumed "type" and left the parser on the next FIELD_NAME
     * or on END_OBJECT.
     */
    public static class Deserializer extends JsonDeserializer<ReferenceItem> implements
            IPolymorphicDeserializer<ReferenceItem> {

        /**
         * These indexes only select a case in the switch. They need to be distinct and nothing
         * more.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_IMAGE_IDX = 6;
        private static final int PROP_QUALIFIED_IMAGE_IDX = 7;
        private static final int PROP_BACKGROUND_IMAGE_IDX = 8;
        private static final int PROP_ITEM_REF_IDX = 9;
        private static final int PROP_CS_ID_IDX = 10;
        private static final int PROP_CS_SOURCE_IDX = 11;

        /**
         * Keys must match the field names the Serializer writes. A name missing from this map is
         * treated as an unknown property.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex;
        static {
            sFullFieldToIndex = new HashMap<String, Integer>();
            sFullFieldToIndex.put("type", Integer.valueOf(PROP_TYPE_IDX));
            sFullFieldToIndex.put("text", Integer.valueOf(PROP_TEXT_IDX));
            sFullFieldToIndex.put("ref", Integer.valueOf(PROP_REF_IDX));
            sFullFieldToIndex.put("ttl", Integer.valueOf(PROP_TTL_IDX));
            sFullFieldToIndex.put("expirationTime", Integer.valueOf(PROP_EXP_TIME_IDX));
            sFullFieldToIndex.put("image", Integer.valueOf(PROP_IMAGE_IDX));
            sFullFieldToIndex.put("qualifiedImage", Integer.valueOf(PROP_QUALIFIED_IMAGE_IDX));
            sFullFieldToIndex.put("backgroundImage", Integer.valueOf(PROP_BACKGROUND_IMAGE_IDX));
            sFullFieldToIndex.put(PROP_ITEM_REF, Integer.valueOf(PROP_ITEM_REF_IDX));
            sFullFieldToIndex.put("csId", Integer.valueOf(PROP_CS_ID_IDX));
            sFullFieldToIndex.put("csIdSource", Integer.valueOf(PROP_CS_SOURCE_IDX));
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ReferenceItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            ReferenceItem deserializedReferenceItem = null;

            // the first json token should be the type
            if (jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                String type = jp.nextTextValue();
                // A mismatched type is only logged. Parsing continues, and the received type is
                // stored on the item.
                if (!type.equals(TYPE)) {
                    Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
                }

                // Leaves the current token on the next FIELD_NAME, or on END_OBJECT for an object
                // with no other fields, as the loop below expects.
                jp.nextToken(); // advance to the first field after the type

                deserializedReferenceItem = deserialize(type, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
            }

            return deserializedReferenceItem;
        }

        @Override
        public ReferenceItem deserialize(String type, JsonParser jp, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1L;

            String image = null;
            QualifiedImage qualifiedImage = null;
            String backgroundImage = null;
            String itemRef = null;
            String csId = null;
            String csIdSource = null;

            // Each case consumes exactly one value token. The loop update then moves to the next
            // field name, and the loop ends at the first token that is not a FIELD_NAME.
            for (; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {
                String fieldName = jp.getCurrentName();
                Integer fieldIndex = sFullFieldToIndex.get(fieldName);

                if (fieldIndex == null) {
                    // Jackson throws here when FAIL_ON_UNKNOWN_PROPERTIES is enabled. Otherwise
                    // the value is skipped so that the loop stays aligned on field names.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                    continue;
                }

                switch (fieldIndex.intValue()) {
                case ReferenceItem.Deserializer.PROP_TEXT_IDX:
                    text = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_REF_IDX:
                    ref = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_TTL_IDX:
                    ttl = jp.nextIntValue(-1);
                    break;
                case ReferenceItem.Deserializer.PROP_EXP_TIME_IDX:
                    expirationTime = jp.nextLongValue(-1L);
                    break;
                case ReferenceItem.Deserializer.PROP_IMAGE_IDX:
                    image = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_QUALIFIED_IMAGE_IDX:
                    qualifiedImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer
                            .getInstance());
                    break;
                case ReferenceItem.Deserializer.PROP_BACKGROUND_IMAGE_IDX:
                    backgroundImage = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_ITEM_REF_IDX:
                    itemRef = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_CS_ID_IDX:
                    csId = jp.nextTextValue();
                    break;
                case ReferenceItem.Deserializer.PROP_CS_SOURCE_IDX:
                    csIdSource = jp.nextTextValue();
                    break;
                default:
                    break;
                }
            }

            // Any token other than the closing brace after the fields ends parsing with an
            // exception, not a partial item.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new ReferenceItem(type, text, ref, ttl, expirationTime, image, qualifiedImage, backgroundImage,
                    itemRef, csId, csIdSource);
        }
    }

}
