/*
 * Models a cacheable rotator entry built on the common fields of CacheableObject. It adds a
 * required list of FeaturedItem entries, an optional ttk value and an optional string map of
 * weblab treatment values. Instances come from Jackson through the annotated private constructor,
 * from an Android Parcel through CREATOR, or from a token stream through the hand-written
 * Deserializer. writeToParcel and Serializer produce the matching outputs. The parcel writer and
 * CREATOR must keep one field order, while the JSON Deserializer takes properties in any order
 * after a leading "type" field.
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
import java.util.List;
import java.util.Map;

/**
 * All three added fields are final and the getters return them as stored, so state is fixed once
 * the constructor finishes.
 */
public class FeaturedRotator extends CacheableObject {

    /**
     * Deserializer compares the leading "type" value with this identifier, but a mismatch is only
     * logged and not rejected.
     */
    public static final String TYPE = "com.amazon.mediabrowse.featuredrotator@1";
    /**
     * These names are shared by the constructor annotations, getters, Serializer and Deserializer,
     * so one constant keeps all four in step.
     */
    static final String PROP_ITEMS = "items";
    static final String PROP_TTK = "ttk";
    static final String PROP_WEBLAB_TREATMENT_VALUES = "weblabTreatmentValues";

    /**
     * Only this field is routed through checkRequired; the other two may hold null.
     */
    protected final List<FeaturedItem> mItems;
    /**
     * Boxed so that a missing value can stay null instead of turning into zero; equals treats null
     * as a distinct value.
     */
    protected final Long mTtk;
    protected final Map<String, String> mWeblabTreatmentValues;

    /**
     * Private, so instances come only from JSON binding, CREATOR or the Deserializer. Its argument
     * order must match both the Parcel reader and the Deserializer's call.
     */
    @JsonCreator
    private FeaturedRotator(@JsonProperty("type") String type,
                            @JsonProperty("text") String text,
                            @JsonProperty("ref") String ref,
                            @JsonProperty("ttl") int ttl,
                            @JsonProperty("expirationTime") long expirationTime,
                            @JsonProperty("metaData") Map<String, String> metaData,
                            @JsonProperty("tags") List<String> tags,
                            @JsonProperty(PROP_ITEMS) List<FeaturedItem> items,
                            @JsonProperty(PROP_TTK) Long ttk,
                            @JsonProperty(PROP_WEBLAB_TREATMENT_VALUES) Map<String, String> weblabTreatmentValues) {
        // The seven common fields go to CacheableObject first, so parent state is set before the
        // items check runs.
        super(type,
                text,
                ref,
                ttl,
                expirationTime,
                metaData,
                tags);

        // ttk and the treatment map are stored as given, null included.
        mItems = checkRequired(items, PROP_ITEMS);
        mTtk = ttk;
        mWeblabTreatmentValues = weblabTreatmentValues;
    }

    /**
     * Shared body of equals and equalsContent; compareParentAlso picks which parent comparison
     * gates the three local field checks, so two rotators can fail equals yet pass equalsContent
     * when only parent state outside the content comparison differs.
     */
    private boolean equalsWithOptions(Object o, boolean compareParentAlso) {
        if (this == o) return true;
        if (!(o instanceof FeaturedRotator)) return false;
        if (compareParentAlso && !super.equals(o)) return false;
        if (!compareParentAlso && !super.equalsContent(o)) return false;

        FeaturedRotator other = (FeaturedRotator) o;

        // Each check counts two nulls as equal and one null as unequal; List.equals defers to
        // element equals, so FeaturedItem decides whether items match.
        if (mItems != null ? !mItems.equals(other.mItems) : other.mItems != null) return false;
        if (mTtk != null ? !mTtk.equals(other.mTtk) : other.mTtk != null) return false;
        if (mWeblabTreatmentValues != null ? !mWeblabTreatmentValues.equals(other.mWeblabTreatmentValues) : other.mWeblabTreatmentValues != null) return false;

        return true;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    @JsonProperty(PROP_ITEMS)
    public List<FeaturedItem> getItems() {
        return mItems;
    }

    @JsonProperty(PROP_TTK)
    public Long getTtk() {
        return mTtk;
    }

    @JsonProperty(PROP_WEBLAB_TREATMENT_VALUES)
    public Map<String, String> getWeblabTreatmentValues() {
        return mWeblabTreatmentValues;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: CREATOR reads the same ten values in the same
        // sequence, so a new field must go at the same position in both.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);

        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);

        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        // Each item is written through its own Parcelable implementation and read back with
        // FeaturedItem.CREATOR.
        dest.writeTypedList(mItems);

        // Written through a helper because the Long may be null; readLongFromParcel in CREATOR is
        // the matching reader.
        SerializationUtils.writeLongToParcel(dest, mTtk);

        SerializationUtils.writeStringMapToParcel(dest, mWeblabTreatmentValues);
    }

    /**
     * Reads the fields in writeToParcel's order and passes them straight to the private
     * constructor, so the items check applies to parcelled data too.
     */
    public static final Parcelable.Creator<FeaturedRotator> CREATOR = new Parcelable.Creator<FeaturedRotator>() {
        @Override
        public FeaturedRotator createFromParcel(Parcel in) {
            return new FeaturedRotator(in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readLong(),
                    SerializationUtils.readStringMapFromParcel(in),
                    in.createStringArrayList(),
                    in.createTypedArrayList(FeaturedItem.CREATOR),
                    SerializationUtils.readLongFromParcel(in),
                    SerializationUtils.readStringMapFromParcel(in));
        }

        @Override
        public FeaturedRotator[] newArray(int size) {
            return new FeaturedRotator[size];
        }
    };

    /**
     * Writes one JSON object that starts with "type", which the Deserializer requires as the first
     * property for a round trip to succeed, followed by every other field name in a fixed order.
     */
    public static class Serializer extends JsonSerializer<FeaturedRotator> {

        private static Serializer sInstance = null;

        /**
         * Creates the instance on first call and reuses it on later calls.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(FeaturedRotator value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // A null rotator becomes a JSON null rather than an empty object.
            if (value == null) {
                gen.writeNull();
                return;
            }

            gen.writeStartObject();

            gen.writeFieldName("type");
            gen.writeString(value.mType);

            gen.writeFieldName("text");
            gen.writeString(value.mText);

            gen.writeFieldName("ref");
            gen.writeString(value.mRef);

            gen.writeFieldName("ttl");
            gen.writeNumber(value.mTtl);

            gen.writeFieldName("expirationTime");
            gen.writeNumber(value.mExpirationTime);

            gen.writeFieldName("metaData");
            SerializationUtils.writeStringMap(value.mMetaData, gen);

            gen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, gen, serializers);

            gen.writeFieldName(PROP_ITEMS);
            // Items are written with FeaturedItem's own serializer instance.
            SerializationUtils.writeArray(value.mItems, gen, serializers, FeaturedItem.Serializer.getInstance());

            gen.writeFieldName(PROP_TTK);
            SerializationUtils.writeLong(value.mTtk, gen, serializers);

            gen.writeFieldName(PROP_WEBLAB_TREATMENT_VALUES);
            SerializationUtils.writeStringMap(value.mWeblabTreatmentValues, gen);

            gen.writeEndObject();
        }
    }

    /**
     * Besides the standard entry point, the three-argument deserialize(String, ...) lets a caller
     * that has already read the type identifier pass it in and continue from the following field.
     */
    public static class Deserializer extends JsonDeserializer<FeaturedRotator> implements IPolymorphicDeserializer {

        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        @Override
        public FeaturedRotator deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // Accepts a parser placed before the object, on START_OBJECT, or already on the first
            // field name.
            if (parser.getCurrentToken() == null)
                parser.nextToken();
            if (parser.getCurrentToken() == JsonToken.START_OBJECT)
               parser.nextToken();

            // The type identifier must come first so the remaining properties can be read for it
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME && parser.getCurrentName().equals("type")) {
                // Reads the type value. On a mismatch the code logs and carries on, and the given
                // identifier is stored as the rotator's type.
                String ident = parser.nextTextValue();
                if (!TYPE.equals(ident))
                    Log.e(SerializationUtils.TAG, "FeaturedRotator - Unexpected type: " + ident + " - Was expecting: " + TYPE);
                // Steps past the type value to the next field name or END_OBJECT, where the loop
                // in the other overload starts. For {"type":"…","items":[]} the parser now sits on
                // the "items" field name.
                parser.nextToken();
                return deserialize(ident, parser, context);
             } else {
                // Any other first property, or input that is not an object, yields null with a log
                // line instead of an exception.
                Log.e(SerializationUtils.TAG, "FeaturedRotator - 'type' is required as first parameter. Got '" + parser.getCurrentName() + "'");
                return null;
             }
        }

        /**
         * Repeats the positioning steps so the method also works when called directly on a fresh
         * parser.
         */
        @Override
        public FeaturedRotator deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            try {
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }

                String text = null;
                String ref = null;
                // -1 remains when ttl or expirationTime is absent.
                int ttl = -1;
                long expirationTime = -1;
                Map<String, String> metaData = null;
                List<String> tags = null;
                List<FeaturedItem> items = null;
                Long ttk = null;
                Map<String, String> weblabTreatmentValues = null;

                // Each pass starts on a FIELD_NAME. Each case consumes only that field's value,
                // and the nextToken after the switch moves on to the next field name or to
                // END_OBJECT.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String propertyName = jp.getCurrentName();
 
                    switch (propertyName) {
                     case "text":
                         // nextTextValue moves to the value and returns null unless it is a
                         // string, so a numeric text leaves text null.
                         text = jp.nextTextValue();
                         break;
                     case "ref":
                         ref = jp.nextTextValue();
                         break;
                     case "ttl":
                         // nextIntValue(-1) yields -1 for a non-integer token: "ttl":"60" gives
                         // -1, the same as an absent ttl.
                         ttl = jp.nextIntValue(-1);
                         break;
                     case "expirationTime":
                         expirationTime = jp.nextLongValue(-1);
                         break;
                     case "metaData":
                         metaData = SerializationUtils.readStringMap(jp, ctxt);
                         break;
                     case "tags":
                         tags = SerializationUtils.readStringArray(jp, ctxt);
                         break;
                     case PROP_ITEMS:
                         items = SerializationUtils.readArray(jp, ctxt, FeaturedItem.Deserializer.getInstance());
                         break;
                     case PROP_TTK:
                         ttk = SerializationUtils.readLong(jp, ctxt);
                         break;
                     case PROP_WEBLAB_TREATMENT_VALUES:
                         weblabTreatmentValues = SerializationUtils.readStringMap(jp, ctxt);
                         break;
                     default:
                         // The context may throw here when unknown properties are configured to
                         // fail; otherwise the value is skipped and parsing continues.
                         ctxt.reportUnknownProperty(null, propertyName, this);
                         SerializationUtils.skipNext(jp, ctxt);
                         break;
                    }

                    jp.nextToken();
                }

                // Anything but END_OBJECT after the last field raises a wrong-token error.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                // If "items" never appeared, null reaches the constructor's checkRequired call.
                return new FeaturedRotator(type,
                        text,
                        ref,
                        ttl,
                        expirationTime,
                        metaData,
                        tags,
                        items,
                        ttk,
                        weblabTreatmentValues);
            } catch (Throwable ex) {
                // Any failure, including a checked IOException from the parser, is rethrown
                // unchanged rather than wrapped, since this overload declares no checked
                // exceptions.
                throw sneakyThrow(ex);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            // T is inferred as an unchecked type at the call site, so t propagates as its own
            // type; the return type only lets callers write throw sneakyThrow(ex).
            throw (T)t;
        }
    }
}
