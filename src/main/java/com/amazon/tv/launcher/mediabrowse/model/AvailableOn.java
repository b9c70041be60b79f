/*
 * Models one provider entry with its list of quality values, and converts it to and from a Parcel
 * and JSON. The private constructor is the single creation path for the Parcel creator, the JSON
 * creator annotation and the hand-written Deserializer, so its required-field checks apply to all
 * three. The Serializer writes provider and then quality as a JSON object. The Deserializer reads
 * those fields in any order into locals, skips unknown ones, and builds the object once it reaches
 * the closing brace.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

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

public class AvailableOn extends BaseMediaBrowseModel {

    static final String PROP_PROVIDER = "provider";
    static final String PROP_QUALITY = "quality";
    public static final Parcelable.Creator<AvailableOn> CREATOR = new Parcelable.Creator<AvailableOn>() {
        @Override
        public AvailableOn createFromParcel(Parcel pc) {
            // Reads the fields in the same order writeToParcel writes them, provider string first
            // and then the quality list; changing one side without the other misaligns the parcel.
            return new AvailableOn(pc.readString(), SerializationUtils.createEnumListFromParcel(pc, Quality.class));
        }

        @Override
        public AvailableOn[] newArray(int size) {
            return new AvailableOn[size];
        }
    };
    private final String mProvider; // required
    private final List<Quality> mQuality; // required

    @JsonCreator
    private AvailableOn(@JsonProperty(PROP_PROVIDER) String provider,
            @JsonProperty(PROP_QUALITY) List<Quality> quality) {
        // A null provider or quality does not throw; checkRequired marks this object invalid and
        // records metrics, so callers must check isValid.
        mProvider = checkRequired(provider, "provider");
        mQuality = checkRequired(quality, "quality");
        // Null entries are dropped after the presence check, so a two-element list with one null
        // keeps one element, and a list that becomes empty still counts as present.
        removeNulls(mQuality);
    }

    public String getProvider() {
        return mProvider;
    }

    public List<Quality> getQuality() {
        return mQuality;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(mProvider);
        SerializationUtils.writeEnumLisToParcel(pc, mQuality);
    }

    public static class Serializer extends JsonSerializer<AvailableOn> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(AvailableOn value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                jgen.writeFieldName(AvailableOn.PROP_PROVIDER);
                jgen.writeString(value.mProvider);
                jgen.writeFieldName(AvailableOn.PROP_QUALITY);
                SerializationUtils.writeEnumArray(value.mQuality, jgen, provider);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Singleton deserializer that maps each known property name to an index for the switch below.
     */
    public static class Deserializer extends JsonDeserializer<AvailableOn> {
        private static Deserializer sInstance;
        private static final int PROP_PROVIDER_IDX = 1;
        private static final int PROP_QUALITY_IDX = 2;
        private static final HashMap<String, Integer> sFullFieldToIndex;
        static {
            sFullFieldToIndex = new HashMap<String, Integer>();
            sFullFieldToIndex.put(AvailableOn.PROP_PROVIDER, PROP_PROVIDER_IDX);
            sFullFieldToIndex.put(AvailableOn.PROP_QUALITY, PROP_QUALITY_IDX);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public AvailableOn deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Locals stay null when a property is absent, and the constructor turns that into an
            // invalid object rather than an exception.
            String provider = null;
            // The enum values are read straight into a list
            List<Quality> quality = null;

            // get the current token
            JsonToken current = jp.getCurrentToken();
            // iterate over the properties while parsing them
            while (current == JsonToken.FIELD_NAME) {
                // read the property name
                String propName = jp.getCurrentName();

                // get the field const for the read property name
                Integer field = sFullFieldToIndex.get(propName);
                // reportUnknownProperty may throw, depending on the context's configuration; if it
                // returns, skipNext consumes the value so the next token is the following field
                // name.
                if (field == null) {
                    // Unknown property, it happens.
                    ctxt.reportUnknownProperty(null, propName, this);
                    // skip its value to get to the next one
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    // Each branch consumes exactly the property's value, so the nextToken call
                    // below lands on the next field name or on the closing brace.
                    switch (field) {
                        case PROP_PROVIDER_IDX:
                            provider = jp.nextTextValue();
                            break;
                        case PROP_QUALITY_IDX:
                            quality = SerializationUtils.readEnumArray(jp, ctxt, Quality.class);
                            break;
                    }
                }

                // go to next token
                jp.nextToken();
                current = jp.getCurrentToken();
            }
            // Expects to be entered with the parser on the first field name, or on END_OBJECT for
            // an empty object; any other stopping token raises a wrong-token error instead of
            // returning a partial object.
            if (current != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            } else {
                return new AvailableOn(provider, quality);
            }
        }
    }
}
