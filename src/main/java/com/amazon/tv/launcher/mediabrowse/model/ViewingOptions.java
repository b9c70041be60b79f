/*
 * Holds a required list of ViewingOption entries plus the cache fields inherited from
 * CacheableObject, and converts it between three forms: an Android Parcel, JSON written through
 * Jackson, and JSON read back with a hand-written streaming parser. The JSON creator constructor
 * is private, so instances are built only by Jackson, the Parcel CREATOR or the Deserializer.
 * writeToParcel and CREATOR must keep the same field order, and the Serializer and Deserializer
 * share the property names, with PROP_OPTIONS naming the list in both. Each nested ViewingOption
 * is handled by that class's own CREATOR, Serializer or Deserializer.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.launcher.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.launcher.mediabrowse.json.SerializationUtils;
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

public class ViewingOptions extends CacheableObject {

    //Type name for ViewingOptions Objects
    //Example --> {"type": "com.amazon.mediabrowse.viewingoptions@1", ...
    public static final String TYPE = "com.amazon.mediabrowse.viewingoptions@1";

    /**
     * Package-visible so the nested Serializer and Deserializer use the same JSON key as the
     * constructor and getter.
     */
    static final String PROP_OPTIONS = "options";

    //Required list of viewing options
    private final List<ViewingOption> mViewingOptions;

    /**
     * Used by Jackson and also called directly by the Parcel CREATOR and the Deserializer, so
     * every caller must supply the arguments in exactly this order.
     */
    @JsonCreator
    private ViewingOptions(
            @JsonProperty("type") String typeName,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty(PROP_OPTIONS) List<ViewingOption> options) {

        super(typeName, text, ref, ttl, expirationTime);

        // The list is passed through checkRequired together with its property name, and this is
        // the only handling it gets here.
        mViewingOptions = checkRequired(options, PROP_OPTIONS);
    }

    @JsonProperty(PROP_OPTIONS)
    public List<ViewingOption> getViewingOptions() {
        return mViewingOptions;
    }

    @Override
    public String toString() {
        // An empty list gives a fixed message rather than brackets with nothing between them.
        if (mViewingOptions.isEmpty()) {
            return "No Viewing Options";
        }

        // Example: two options A and B give "[ A, B ]"; the first flag keeps the separator off the
        // front of the first entry.
        StringBuilder sb = new StringBuilder("[ ");
        boolean first = true;

        for (ViewingOption viewingOption : mViewingOptions) {

            if (!first) {
                sb.append(", ");
            } else {
                first = false;
            }

            sb.append(viewingOption.toString());
        }

        sb.append(" ]");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in CREATOR.createFromParcel exactly, because
        // Parcel values carry no names; writeTypedList writes each entry through its own
        // writeToParcel.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        dest.writeTypedList(mViewingOptions);
    }

    public static final Parcelable.Creator<ViewingOptions> CREATOR
            = new Parcelable.Creator<ViewingOptions>() {
        public ViewingOptions createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so these reads run in the same order
            // writeToParcel wrote the fields.
            return new ViewingOptions(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readLong(),
                    source.createTypedArrayList(ViewingOption.CREATOR));
        }

        public ViewingOptions[] newArray(int size) {
            return new ViewingOptions[size];
        }
    };

    public static class Serializer extends JsonSerializer<ViewingOptions> {

        /**
         * Created lazily on the first getInstance call and reused after that.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ViewingOptions options, JsonGenerator jgen, SerializerProvider serializerProvider) throws IOException {
            // A null object becomes JSON null rather than an empty object.
            if (options == null) {
                jgen.writeNull();
                return;
            }

            // Fields are written in a fixed order with "type" first, which is the order the
            // Deserializer's first entry point requires.
            jgen.writeStartObject();
            jgen.writeFieldName("type");
            jgen.writeString(options.mType);
            jgen.writeFieldName("text");
            jgen.writeString(options.mText);
            jgen.writeFieldName("ref");
            jgen.writeString(options.mRef);
            jgen.writeFieldName("ttl");
            jgen.writeNumber(options.mTtl);
            jgen.writeFieldName("expirationTime");
            jgen.writeNumber(options.mExpirationTime);
            jgen.writeFieldName(ViewingOptions.PROP_OPTIONS);
            // The list is written element by element using ViewingOption's own serializer.
            SerializationUtils.writeArray(options.mViewingOptions, jgen, serializerProvider, ViewingOption.Serializer.getInstance());
            jgen.writeEndObject();
        }
}

    public static class Deserializer extends JsonDeserializer<ViewingOptions> implements IPolymorphicDeserializer<ViewingOptions> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        // prop indexes
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_OPTIONS_IDX = 6;

        /**
         * Maps each known JSON key to its index; any key missing from the map is treated as
         * unknown.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(ViewingOptions.PROP_OPTIONS, PROP_OPTIONS_IDX);
        }

        @Override
        public ViewingOptions deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Expect to parse a ViewingOptions object
            boolean res = jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER);
            if (!res) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
                return null;
            }
            String type = jp.nextTextValue();
            if (!type.equals(ViewingOptions.TYPE)) {
                Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + ViewingOptions.TYPE);
            }
            // Moves past the type value so the overload below starts on the next field name or on
            // the closing brace.
            jp.nextToken(); // advance to the next token
            return deserialize(type, jp, ctxt);
        }

        @Override
        public ViewingOptions deserialize(String type, JsonParser jp, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            int ttl = -1;
            long expTime = -1;
            List<ViewingOption> options = null;

            String propName;

            // Each pass begins on a FIELD_NAME. The next*Value calls step onto the value, and
            // nextToken at the bottom steps to the following field.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                propName = jp.getCurrentName();
                Integer idx = sFullFieldToIndex.get(propName);
                if (idx == null) {
                    // unknown field: report unknown property and skip it
                    ctxt.reportUnknownProperty(null, propName, this);
                    // Skips the unknown field's value so the loop stays aligned on field names.
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (idx) {
                        case PROP_TEXT_IDX:
                            text = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            // A value that is not an integer also yields -1.
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expTime = jp.nextLongValue(-1);
                            break;
                        case PROP_OPTIONS_IDX:
                            // Reads the JSON array using ViewingOption's deserializer.
                            options = SerializationUtils.readArray(jp, ctxt, ViewingOption.Deserializer.getInstance());
                            break;
                        default:
                            break;
                    }
                }
                jp.nextToken();
            }

            // Any token other than the closing brace after the last field means the object is
            // malformed, and a wrong-token error is raised.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new ViewingOptions(type, text, ref, ttl, expTime, options);
        }
    }

}
