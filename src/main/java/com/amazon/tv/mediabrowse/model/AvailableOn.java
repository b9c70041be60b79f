/*
 * Holds one provider name and its list of Quality values, and moves that pair between Android
 * parcels and JSON. Every route ends in the private constructor, so the null checks and the
 * removal of null entries run the same way whether the object comes from a parcel or from JSON.
 * Serializer and Deserializer agree on field names through the PROP_ constants. The parcel writer
 * and CREATOR must keep the same field order.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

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
 * Model object to represent a list of {@link Quality} for a given provider.
 */
public class AvailableOn extends BaseMediaBrowseModel {

    // Field names as they appear in the serialized form.
    // Note these need to match the @JsonProperty of the @JsonCreator constructor.
    static final String PROP_PROVIDER = "provider";
    static final String PROP_QUALITY = "quality";

    private final String mProvider;
    private final List<Quality> mQuality;

    @JsonCreator
    private AvailableOn(@JsonProperty(PROP_PROVIDER) String provider,
                        @JsonProperty(PROP_QUALITY) List<Quality> quality) {
        // A null provider or list does not throw. checkRequired logs it, marks the object so
        // isValid returns false, and records metrics when MBSystem is initialized.
        mProvider = checkRequired(provider, PROP_PROVIDER);
        mQuality = checkRequired(quality, PROP_QUALITY);
        // Runs after the null check because removeNulls ignores a null list. It strips null
        // entries in place, so the list passed in itself shrinks: [a, null, b] becomes [a, b].
        removeNulls(mQuality);
    }

    public String getProvider() {
        return mProvider;
    }

    public List<Quality> getQuality() {
        return mQuality;
    }

    //
    // Parcelable interface
    //

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // Provider goes first, then the quality list. createFromParcel reads them back in this
        // same order, and swapping either side would misread the parcel.
        pc.writeString(mProvider);
        SerializationUtils.writeEnumLisToParcel(pc, mQuality);
    }

    public static final Parcelable.Creator<AvailableOn> CREATOR = new Parcelable.Creator<AvailableOn>() {
        @Override
        public AvailableOn createFromParcel(Parcel pc) {
            return new AvailableOn(pc.readString(),
                                     SerializationUtils.createEnumListFromParcel(pc, Quality.class));
        }
        @Override
        public AvailableOn[] newArray(int size) {
            return new AvailableOn[size];
        }
    };

    //
    // Custom serializers and deserializers
    //

    public static class Serializer extends JsonSerializer<AvailableOn> {

        //
        // Singleton
        //

        private static Serializer sInstance;
        /**
         * Created on the first call and returned unchanged on every later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        //
        // JsonSerializer overrides
        //

        @Override
        public void serialize(AvailableOn value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null model becomes a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();
            jgen.writeFieldName(PROP_PROVIDER);
            jgen.writeString(value.mProvider);
            jgen.writeFieldName(PROP_QUALITY);
            SerializationUtils.writeEnumArray(value.mQuality, jgen, provider);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<AvailableOn> {

        // Ideally, these could be auto-generated (based on the object fields) at build time.
        private static final int PROP_PROVIDER_IDX = 1;
        private static final int PROP_QUALITY_IDX = 2;

        /**
         * Maps each JSON field name to a small int so deserialize can switch on it. Any name
         * missing from the map is treated as an unknown property.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex;
        static {
            sFullFieldToIndex = new HashMap<>();
            sFullFieldToIndex.put(PROP_PROVIDER, PROP_PROVIDER_IDX);
            sFullFieldToIndex.put(PROP_QUALITY, PROP_QUALITY_IDX);
        }

        //
        // Singleton
        //

        private static Deserializer sInstance;
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        public AvailableOn deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            String provider = null;
            List<Quality> quality = null;

            JsonToken token;
            // Expects the parser already past START_OBJECT and sitting on the first field name.
            // Each pass reads one name and its value, then nextToken moves on to the next name or
            // to END_OBJECT. A repeated field overwrites the earlier value.
            while ((token = jp.getCurrentToken()) == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(fieldName);

                if (fieldIdx == null) {
                    // Jackson's context decides how an unknown field is handled, and it may throw
                    // when unknown properties are set to fail. Otherwise the value is skipped so
                    // the loop stays aligned on field names.
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch(fieldIdx) {
                    case PROP_PROVIDER_IDX:
                        // nextTextValue advances to the value and returns null if it is not a JSON
                        // string. The constructor then flags that null as missing.
                        provider = jp.nextTextValue();
                        break;
                    case PROP_QUALITY_IDX:
                        quality = SerializationUtils.readEnumArray(jp, ctxt, Quality.class);
                        break;
                    }
                }
                jp.nextToken();
            }

            // Any token other than END_OBJECT here aborts with an exception instead of returning a
            // partial object.
            if (token != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Absent fields reach the constructor as null, so an incomplete JSON object still
            // yields an AvailableOn, but one whose isValid is false.
            return new AvailableOn(provider, quality);
        }
    }

}
