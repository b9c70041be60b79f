/*
 * Holds a cached list of viewing options, plus an optional presentation and uri, and moves it
 * between processes and JSON. Parcel writing and the CREATOR handle the same eight values in the
 * same order, starting with the five CacheableObject fields. The JSON Serializer writes the type
 * field first, and the Deserializer's entry point requires it before reading the remaining fields
 * by name through an index table. Nested options and the presentation are handed to the
 * ViewingOption and ViewingOptionPresentation serializers, deserializers and parcel creators.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.presentation.ViewingOptionPresentation;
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
 * ViewingOptions
 */
public class ViewingOptions extends CacheableObject {

    /**
     * Type tag this class expects; the Deserializer logs a mismatch against it but still builds
     * the object with whatever type it read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.viewingoptions@2";
    /**
     * These names are shared by the Jackson annotations, the Serializer and the Deserializer's
     * index table, so changing one here keeps all three in step.
     */
    static final String PROP_OPTIONS = "options";
    static final String PROP_PRESENTATION = "presentation";
    static final String PROP_URI = "uri";

    private final List<ViewingOption> mViewingOptions;
    private final ViewingOptionPresentation mPresentation;
    private final String mUri;

    /**
     * Constructor
     *
     * @param type           type of object
     * @param text           display friendly text for object
     * @param ref            location unique for object
     * @param ttl            time to live of the object
     * @param expirationTime expiration time of the object
     * @param options        list of viewing options
     * @param presentation   presentation of the options, may be null
     * @param uri            intent uri launched for an intent-type primary option, may be null
     */
    @JsonCreator
    private ViewingOptions(@JsonProperty("type") String type,
                          @JsonProperty("text") String text,
                          @JsonProperty("ref") String ref,
                          @JsonProperty("ttl") int ttl,
                          @JsonProperty("expirationTime") long expirationTime,
                          @JsonProperty(PROP_OPTIONS) List<ViewingOption> options,
                          @JsonProperty(PROP_PRESENTATION) ViewingOptionPresentation presentation,
                          @JsonProperty(PROP_URI) String uri) {
        // The constructor is private and is reached from Jackson, the parcel CREATOR and the
        // Deserializer, so each route applies the same checks.
        super(type, text, ref, ttl, expirationTime);

        // Only options goes through checkRequired, under the name PROP_OPTIONS; presentation and
        // uri are stored as given, null included.
        mViewingOptions = checkRequired(options, PROP_OPTIONS);
        mPresentation = presentation;
        mUri = uri;
    }

    /**
     * Get the list of viewing options
     *
     * @return viewing options
     */
    @JsonProperty(PROP_OPTIONS)
    public List<ViewingOption> getViewingOptions() {
        return mViewingOptions;
    }

    /**
     * Returns the same list instance as getViewingOptions.
     */
    public List<ViewingOption> getOptions() {
        return mViewingOptions;
    }

    @JsonProperty(PROP_PRESENTATION)
    public ViewingOptionPresentation getPresentation() {
        return mPresentation;
    }

    @JsonProperty(PROP_URI)
    public String getUri() {
        return mUri;
    }

    @Override
    public String toString() {
        final String result;
        // An empty list gives the fixed text "No Viewing Options"; otherwise the items are joined,
        // so two options A and B give "[ A, B ]".
        if (mViewingOptions.isEmpty()) {
            result = "No Viewing Options";
        } else {
            StringBuilder sOut = new StringBuilder("[ ");
            // start suppresses the separator before the first item only.
            boolean start = true;
            for (ViewingOption item : mViewingOptions) {
                if (!start) {
                    sOut.append(", ");
                } else {
                    start = false;
                }
                sOut.append(item.toString());
            }
            sOut.append(" ]");
            result = sOut.toString();
        }
        return result;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // A Parcel carries no field names, so these writes must follow the exact order that
        // CREATOR.createFromParcel reads them in; a new field has to go at the same position in
        // both.
        pc.writeString(mType);
        pc.writeString(mText);
        pc.writeString(mRef);
        pc.writeInt(mTtl);
        pc.writeLong(mExpirationTime);
        // writeTypedList pairs with createTypedArrayList(ViewingOption.CREATOR) on the read side.
        pc.writeTypedList(mViewingOptions);
        // writeParcelable records the class, so a null presentation survives the round trip and
        // comes back as null.
        pc.writeParcelable(mPresentation, flags);
        pc.writeString(mUri);
    }

    /**
     * CREATOR for ViewingOptions - this name is required by Android
     */
    public static final Parcelable.Creator<ViewingOptions> CREATOR = new Parcelable.Creator<ViewingOptions>() {
        @Override
        public ViewingOptions createFromParcel(Parcel pc) {
            // Java evaluates these arguments left to right, which is what lines the reads up with
            // the order of writeToParcel; the presentation is loaded with
            // ViewingOptionPresentation's class loader.
            return new ViewingOptions(pc.readString(), pc.readString(),
                pc.readString(), pc.readInt(), pc.readLong(), pc.createTypedArrayList(ViewingOption.CREATOR),
                (ViewingOptionPresentation) pc.readParcelable(ViewingOptionPresentation.class.getClassLoader()),
                pc.readString());
        }

        @Override
        public ViewingOptions[] newArray(int size) {
            return new ViewingOptions[size];
        }
    };

    /**
     * Serializer for a ViewingOptions
     */
    public static class Serializer extends JsonSerializer<ViewingOptions> {

        private static Serializer sInstance;

        /**
         * Creates the serializer on the first call and returns that same instance on later calls.
         */
        public static Serializer getInstance () {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ViewingOptions value, JsonGenerator jgen,
                              SerializerProvider provider) throws IOException {
            // A null value becomes a JSON null instead of an object.
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                // Type goes first because the Deserializer's entry point requires the type field
                // before any other field.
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
                jgen.writeFieldName(PROP_OPTIONS);
                // Options are written as an array, each element through ViewingOption's
                // serializer; the presentation is passed to its own serializer even when it is
                // null.
                SerializationUtils.writeArray(value.mViewingOptions, jgen, provider, ViewingOption.Serializer.getInstance());
                jgen.writeFieldName(PROP_PRESENTATION);
                ViewingOptionPresentation.Serializer.getInstance().serialize(value.mPresentation, jgen, provider);
                jgen.writeFieldName(PROP_URI);
                jgen.writeString(value.mUri);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Deserializer for ViewingOptions
     */
    public static class Deserializer extends JsonDeserializer<ViewingOptions> implements IPolymorphicDeserializer<ViewingOptions> {
        /**
         * Maps each JSON field name to a small index so deserialize can switch on it; a name that
         * is not in the map counts as an unknown property.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();

        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_OPTIONS_IDX = 6;
        private static final int PROP_PRESENTATION_IDX = 7;
        private static final int PROP_URI_IDX = 8;

        private static Deserializer sInstance;


        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_OPTIONS, PROP_OPTIONS_IDX);
            sFullFieldToIndex.put(PROP_PRESENTATION, PROP_PRESENTATION_IDX);
            sFullFieldToIndex.put(PROP_URI, PROP_URI_IDX);
        }

        /**
         * Same lazily created, shared instance pattern as Serializer.getInstance.
         */
        public static Deserializer getInstance () {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ViewingOptions deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException {

            ViewingOptions ret;

            // Entry point for a stand-alone object: the parser is moved to the first field, which
            // must be the type field; otherwise the error is logged and null is returned.
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
                ret = null;
            } else {
                String type = jp.nextTextValue();
                // A different type is only logged; the object is still built and carries that
                // type.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + TYPE);
                }
                // Moves past the type value so the current token is the next field name or
                // END_OBJECT, which is the position the overload below expects.
                jp.nextToken();
                ret = deserialize(type, jp, ctxt);
            }

            return ret;
        }

        /**
         * Overload for when the type has already been read, with the parser on the first remaining
         * field name or END_OBJECT; fields that never appear keep the defaults below.
         */
        @Override
        public ViewingOptions deserialize(String type, JsonParser jp, DeserializationContext ctxt)
            throws IOException{

            String text = null;
            String ref = null;
            // -1 marks ttl and expirationTime as absent; an object with only type and options
            // yields ttl -1, expirationTime -1, and null text, ref, presentation and uri.
            int ttl = -1;
            long expirationTime = -1;
            List<ViewingOption> options = null;
            ViewingOptionPresentation presentation = null;
            String uri = null;

            // Each pass handles one field: the current token is its name, a branch reads the
            // value, and nextToken at the bottom moves on to the next name.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();

                Integer fieldIdx = sFullFieldToIndex.get(fieldName);

                if (fieldIdx == null) {
                    // Unknown names are reported to the context, which may throw depending on its
                    // configuration, and their value is then skipped.
                    ctxt.reportUnknownProperty(null, fieldName, this);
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
                            // nextIntValue(-1) and nextLongValue(-1) return -1 when the next token
                            // is not an integer number.
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1);
                            break;
                        case PROP_OPTIONS_IDX:
                            // Options and presentation are read by their own deserializers through
                            // the SerializationUtils helpers.
                            options = SerializationUtils.readArray(jp, ctxt,
                                ViewingOption.Deserializer.getInstance());
                            break;
                        case PROP_PRESENTATION_IDX:
                            presentation = SerializationUtils.readObject(jp, ctxt,
                                ViewingOptionPresentation.Deserializer.getInstance());
                            break;
                        case PROP_URI_IDX:
                            uri = jp.nextTextValue();
                            break;
                    }
                }
                jp.nextToken(); // start of field or end of object
            }

            // If the loop stops on any token other than END_OBJECT, the object is malformed and
            // this throws.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // The result goes through the private constructor, so options passes through
            // checkRequired here as well.
            return new ViewingOptions(type, text, ref, ttl, expirationTime, options, presentation, uri);
        }
    }
}
