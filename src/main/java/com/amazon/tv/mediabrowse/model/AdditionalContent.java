/*
 * Holds one item of extra video content for a title: a content type, a provider, a provider ID and
 * an optional quality. Instances are built through the Jackson-annotated private constructor, the
 * hand-written Deserializer, or the Parcel CREATOR, and all three paths end in that one
 * constructor, so its required-field checks always run. Serializer and writeToParcel are the
 * outbound paths. JSON keys come from the shared PROP_ constants, while the Parcel path has no
 * keys and depends on writeToParcel and createFromParcel handling the fields in the same order.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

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
import java.util.HashMap;

/**
 * This class represents additional content for a title (movie, etc.)
 */
public class AdditionalContent extends BaseMediaBrowseModel {

    /**
     * Defines the type of additional content
     */
    public enum VideoContentType {
        TRAILER("trailer"),
        CLIP("clip"),
        INTERVIEW("interview");

        VideoContentType(final String jsonString) {
            mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString() {
            return mJsonString;
        }

        private final String mJsonString;
    }

    /**
     * @return The type of additional content.
     */
    public VideoContentType getType() {
        return mType;
    }

    /**
     * @return A string representing the provider of the additional content.
     */
    public String getProvider() {
        return mProvider;
    }

    /**
     * @return The provider ID of the additional content.
     */
    public String getProviderId() {
        return mProviderId;
    }

    /**
     * @return The quality of the additional content.
     */
    public Quality getQuality() {
        return mQuality;
    }

    @JsonCreator
    private AdditionalContent(@JsonProperty(PROP_TYPE) VideoContentType type,
            @JsonProperty(PROP_PROVIDER) String provider,
            @JsonProperty(PROP_PROVIDER_ID) String providerId,
            @JsonProperty(PROP_QUALITY) Quality quality) {

        // The type, provider and providerId are each passed through checkRequired together with
        // their JSON key. The quality is stored exactly as received and may stay null.
        mType = checkRequired(type, PROP_TYPE);
        mProvider = checkRequired(provider, PROP_PROVIDER);
        mProviderId = checkRequired(providerId, PROP_PROVIDER_ID);
        mQuality = quality; // allow null
    }

    private final VideoContentType mType;
    private final String mProvider;
    private final String mProviderId;
    private final Quality mQuality;

    /**
     * These package-visible keys are shared by the constructor annotations, the Deserializer
     * lookup table and the Serializer. Renaming one changes the JSON format on every path at once.
     */
    static final String PROP_TYPE = "type";
    static final String PROP_PROVIDER = "provider";
    static final String PROP_PROVIDER_ID = "providerId";
    static final String PROP_QUALITY = "quality";

    public static class Deserializer extends JsonDeserializer<AdditionalContent> {

        /**
         * Singleton accessor
         * @return The Singleton instance
         */
        public static Deserializer getInstance() {
            // The instance is created on the first call and the same object is returned on every
            // later call.
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        private static Deserializer sInstance;

        /**
         * The switch in deserialize needs compile-time int constants, so each known key maps to
         * one of these distinct indexes. Adding a field needs both a new index and a new map
         * entry.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_PROVIDER_IDX = 2;
        private static final int PROP_PROVIDER_ID_IDX = 3;
        private static final int PROP_QUALITY_IDX = 4;
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            sFullFieldToIndex.put(PROP_TYPE, PROP_TYPE_IDX);
            sFullFieldToIndex.put(PROP_PROVIDER, PROP_PROVIDER_IDX);
            sFullFieldToIndex.put(PROP_PROVIDER_ID, PROP_PROVIDER_ID_IDX);
            sFullFieldToIndex.put(PROP_QUALITY, PROP_QUALITY_IDX);
        }

        @Override
        public AdditionalContent deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {

            // The parser must already be past START_OBJECT, sitting on the first field name, or on
            // END_OBJECT for an empty {}. Any key missing from the input leaves its local null,
            // and the constructor then deals with it.
            VideoContentType type = null;
            String provider = null;
            String providerId = null;
            Quality quality = null;
            // Each pass starts on a FIELD_NAME, and the branch moves onto that field's value. The
            // nextToken call at the bottom then advances to the next name or to END_OBJECT. If a
            // key appears twice, its last value wins.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String field = jp.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(field);

                if (fieldIdx == null) {
                    // An unknown key is reported to the context, which may throw depending on its
                    // configuration. Its value is then skipped so that the loop's final nextToken
                    // lands on the following field.
                    ctxt.reportUnknownProperty(null, field, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx) {
                    case PROP_TYPE_IDX:
                        type = SerializationUtils.readEnum(jp, ctxt, VideoContentType.class);
                        break;
                    case PROP_PROVIDER_IDX:
                        // nextTextValue steps onto the value and returns its text, or null if the
                        // value is not a JSON string, so a numeric provider reaches checkRequired
                        // as null.
                        provider = jp.nextTextValue();
                        break;
                    case PROP_PROVIDER_ID_IDX:
                        providerId = jp.nextTextValue();
                        break;
                    case PROP_QUALITY_IDX:
                        quality = SerializationUtils.readEnum(jp, ctxt, Quality.class);
                        break;
                    }
                }
                jp.nextToken();
            }

            // The loop only stops on a token that is not a field name. Anything other than
            // END_OBJECT there means malformed input, and it is rejected instead of yielding a
            // half-read object.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Trace for {"provider":"p","providerId":"1"}: provider becomes "p", providerId
            // becomes "1", and type and quality stay null. The null type then goes to
            // checkRequired, while the null quality is accepted.
            return new AdditionalContent(type, provider, providerId, quality);
        }

    }

    public static class Serializer extends JsonSerializer<AdditionalContent> {

        /**
         * Singleton accessor
         * @return The Singleton instance
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        private static Serializer sInstance;

        @Override
        public void serialize(AdditionalContent c, JsonGenerator jgen,
                SerializerProvider p) throws IOException {

            // A null instance is written as JSON null rather than as an empty object.
            if (c == null) {
                jgen.writeNull();
            } else {
                // The keys are written in a fixed order: type, provider, providerId, quality. The
                // quality key is written even when its field is null.
                jgen.writeStartObject();

                jgen.writeFieldName(PROP_TYPE);
                SerializationUtils.writeEnum(c.mType, jgen, p);
                jgen.writeFieldName(PROP_PROVIDER);
                jgen.writeString(c.mProvider);
                jgen.writeFieldName(PROP_PROVIDER_ID);
                jgen.writeString(c.mProviderId);
                jgen.writeFieldName(PROP_QUALITY);
                SerializationUtils.writeEnum(c.mQuality, jgen, p);

                jgen.writeEndObject();
            }
        }

    }

    /**
     * A Parcel carries no field names, so this order (type, provider, provider ID, quality) must
     * match createFromParcel exactly. Swapping two writes would feed values into the wrong
     * constructor arguments.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type
        SerializationUtils.writeEnumToParcel(dest, mType);
        // provider
        dest.writeString(mProvider);
        // provider ID
        dest.writeString(mProviderId);
        // quality
        SerializationUtils.writeEnumToParcel(dest, mQuality);
    }

    public static final Parcelable.Creator<AdditionalContent> CREATOR = new Parcelable.Creator<AdditionalContent>() {

        public AdditionalContent createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, which is what makes the reads follow
            // the order of writeToParcel.
            return new AdditionalContent(
                    // type
                    SerializationUtils.readEnumFromParcel(in, VideoContentType.class),
                    // provider
                    in.readString(),
                    // provider ID
                    in.readString(),
                    // quality
                    SerializationUtils.readEnumFromParcel(in, Quality.class));
        }

        // This is required by Parcelable.Creator to build typed arrays; every slot starts as null.
        public AdditionalContent[] newArray(int size) {
            return new AdditionalContent[size];
        }
    };
}
