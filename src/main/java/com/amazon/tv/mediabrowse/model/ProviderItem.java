/*
 * Represents one provider entry (provider id, display name, app reference, optional stencil image,
 * optional trial text and optional treatment) and converts it to and from JSON and Android
 * parcels. Serializer writes every field and hands the image to QualifiedImage's serializer.
 * Deserializer reads fields in any order, nests the image read through QualifiedImage's
 * deserializer, then builds the item with the private constructor. CREATOR rebuilds it from a
 * parcel in the same field order writeToParcel uses. Provider, display name and app reference go
 * through checkRequired; the other three are stored as given and may be null.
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
 * A provider item
 */
public class ProviderItem extends BaseMediaBrowseModel {
    static final String PROP_PROVIDER = "provider";
    static final String PROP_DISPLAY_NAME = "displayName";
    static final String PROP_APP = "app";
    static final String PROP_STENCIL_IMAGE = "stencilImage";
    static final String PROP_TRIAL_STRING = "trialString";
    static final String PROP_TREATMENT = "treatment";

    /**
     * Enumeration of treatments
     */
    public enum Treatment {
        /**
         * Subscribe treatment
         */
        SUBSCRIBE("subscribe"),
        /**
         * Signon treatment
         */
        SIGNON("signOn"),
        /**
         * AIV treatment
         */
        AIV("aiv"),
        /**
         * Prime treatment
         */
        PRIME("prime");

        /**
         * JSON text for the treatment; SIGNON maps to the mixed-case "signOn", and that exact text
         * is what toString returns and Jackson writes.
         */
        private final String mMbValue;

        private Treatment(String mbValue) {
            mMbValue = mbValue;
        }

        @Override @JsonValue
        public String toString() {
            return mMbValue;
        }
    }

    private final String mProvider;
    private final String mDisplayName;
    private final String mAppRef;
    /**
     * This and the next two fields are optional: the constructor stores them without
     * checkRequired, so each may be null.
     */
    private final QualifiedImage mStencilImage;
    private final String mTrialString;
    private final Treatment mTreatment;

    /**
     * Create a provider item
     */
    @JsonCreator
    private ProviderItem(@JsonProperty(PROP_PROVIDER) String provider,
                        @JsonProperty(PROP_DISPLAY_NAME) String displayName,
                        @JsonProperty(PROP_APP) String appRef,
                        @JsonProperty(PROP_STENCIL_IMAGE) QualifiedImage stencilImage,
                        @JsonProperty(PROP_TRIAL_STRING) String trialString,
                        @JsonProperty(PROP_TREATMENT) Treatment treatment) {
        // Provider, display name and app reference are the required fields; each is passed to
        // checkRequired together with its JSON key.
        this.mProvider = checkRequired(provider, PROP_PROVIDER);
        this.mDisplayName = checkRequired(displayName, PROP_DISPLAY_NAME);
        this.mAppRef = checkRequired(appRef, PROP_APP);
        this.mStencilImage = stencilImage;
        this.mTrialString = trialString;
        this.mTreatment = treatment;
    }

    /**
     * Get the provider
     * @return provider
     */
    @JsonProperty(PROP_PROVIDER)
    public String getProvider() {
        return mProvider;
    }

    /**
     * Get the display name
     * @return display name
     */
    @JsonProperty(PROP_DISPLAY_NAME)
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Get the app item reference
     * @return app item reference
     */
    @JsonProperty(PROP_APP)
    public String getAppItemRef() {
        return mAppRef;
    }

    /**
     * Get the stencil image
     * @return stencil image
     */
    @JsonProperty(PROP_STENCIL_IMAGE)
    public QualifiedImage getStencilImage() {
        return mStencilImage;
    }

    /**
     * Get the trial string
     * @return trial string
     */
    public String getTrialString() {
        return mTrialString;
    }

    /**
     * Get the treatment
     * @return treatment
     */
    @JsonProperty(PROP_TREATMENT)
    public Treatment getTreatment() {
        return mTreatment;
    }

    /**
     * Lists only the three required fields; image, trial text and treatment are left out.
     */
    @Override
    public String toString() {
        return "ProviderItem: Provider=" + mProvider
               + " DisplayName=" + mDisplayName
               + " AppItemRef=" + mAppRef;
    }

    /**
     * Order here must match CREATOR's reads: three strings, the image parcelable, the trial
     * string, then the treatment.
     */
    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(mProvider);
        pc.writeString(mDisplayName);
        pc.writeString(mAppRef);
        // Nests the image's own parcel data, passing the same flags along.
        pc.writeParcelable(mStencilImage, flags);
        pc.writeString(mTrialString);
        SerializationUtils.writeEnumToParcel(pc, mTreatment);
    }

    /**
     * Serialize the provider item
     */
    public static class Serializer extends JsonSerializer<ProviderItem> {
        /**
         * Created lazily on the first getInstance call and reused afterward.
         */
        private static Serializer sInstance;

        /**
         * Obtain an instance of the serializer
         * @return the instance
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ProviderItem value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }
            // The deserializer looks each key up by name, so this write order is not something it
            // relies on.
            jgen.writeStartObject();
            jgen.writeFieldName(PROP_PROVIDER);
            jgen.writeString(value.mProvider);
            jgen.writeFieldName(PROP_DISPLAY_NAME);
            jgen.writeString(value.mDisplayName);
            jgen.writeFieldName(PROP_APP);
            jgen.writeString(value.mAppRef);
            jgen.writeFieldName(PROP_STENCIL_IMAGE);
            // Delegates to QualifiedImage's serializer with the same generator, so the image is
            // written as this field's value.
            QualifiedImage.Serializer.getInstance().serialize(value.mStencilImage, jgen, provider);
            jgen.writeFieldName(PROP_TRIAL_STRING);
            // Written even when the trial string is null, since no check guards it.
            jgen.writeString(value.mTrialString);
            jgen.writeFieldName(PROP_TREATMENT);
            SerializationUtils.writeEnum(value.mTreatment, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Deserialize a provider item
     */
    public static class Deserializer extends JsonDeserializer<ProviderItem> {
        private static Deserializer sInstance;
        /**
         * Maps each JSON key to a switch index; keys missing from it are reported and their values
         * skipped.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer> ();

        private static final int PROP_PROVIDER_IDX = 1;
        private static final int PROP_DISPLAY_NAME_IDX = 2;
        private static final int PROP_APP_IDX = 3;
        private static final int PROP_STENCIL_IMAGE_IDX = 4;
        private static final int PROP_TRIAL_STRING_IDX = 5;
        private static final int PROP_TREATMENT_IDX = 6;

        static {
            sFullFieldToIndex.put(PROP_PROVIDER, PROP_PROVIDER_IDX);
            sFullFieldToIndex.put(PROP_DISPLAY_NAME, PROP_DISPLAY_NAME_IDX);
            sFullFieldToIndex.put(PROP_APP, PROP_APP_IDX);
            sFullFieldToIndex.put(PROP_STENCIL_IMAGE, PROP_STENCIL_IMAGE_IDX);
            sFullFieldToIndex.put(PROP_TRIAL_STRING, PROP_TRIAL_STRING_IDX);
            sFullFieldToIndex.put(PROP_TREATMENT, PROP_TREATMENT_IDX);
        }

        /**
         * Get an instance of the deserializer
         * @return the instance
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ProviderItem deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // All locals start null, so any key absent from the JSON reaches the constructor as
            // null.
            String provider = null;
            String displayName = null;
            String appRef = null;
            QualifiedImage stencilImage = null;
            String trialString = null;
            Treatment treatment = null;

            // Requires the parser to be on the first field name or on END_OBJECT; each pass
            // consumes one key and its value, then steps to the next token.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                Integer index = sFullFieldToIndex.get(fieldName);
                if (index == null) {
                    // Unknown field: report it and skip its value
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else  {
                    switch (index.intValue()) {
                    case PROP_PROVIDER_IDX:
                        // Yields null when the value is not a JSON string, e.g. a number.
                        provider = jp.nextTextValue();
                        break;
                    case PROP_DISPLAY_NAME_IDX:
                        displayName = jp.nextTextValue();
                        break;
                    case PROP_APP_IDX:
                        appRef = jp.nextTextValue();
                        break;
                    case PROP_STENCIL_IMAGE_IDX:
                        // Hands the nested value to QualifiedImage's deserializer through
                        // SerializationUtils.readObject.
                        stencilImage = SerializationUtils.readObject(jp, ctxt,
                                                         QualifiedImage.Deserializer.getInstance());
                        break;
                    case PROP_TRIAL_STRING_IDX:
                        trialString = jp.nextTextValue();
                        break;
                    case PROP_TREATMENT_IDX:
                        treatment = SerializationUtils.readEnum(jp, ctxt, Treatment.class);
                        break;
                    }
                }
                // Steps from the value just read to the next field name or END_OBJECT.
                jp.nextToken();
            }

            // Anything other than END_OBJECT after the last field means malformed input, so
            // parsing fails with an exception rather than returning a partial item.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // Argument order follows the constructor: provider, displayName, appRef, stencilImage,
            // trialString, treatment.
            return new ProviderItem(provider,
                    displayName,
                    appRef,
                    stencilImage,
                    trialString,
                    treatment);
        }
    }

    public static final Parcelable.Creator<ProviderItem> CREATOR = new Parcelable.Creator<ProviderItem>() {
        @Override
        public ProviderItem createFromParcel(Parcel pc) {
            // Reads in writeToParcel's order; the image is read with QualifiedImage's class loader
            // so its creator can be found.
            return new ProviderItem(pc.readString(),
                    pc.readString(),
                    pc.readString(),
                    pc.readParcelable(QualifiedImage.class.getClassLoader()),
                    pc.readString(),
                    SerializationUtils.readEnumFromParcel(pc, Treatment.class));
        }

        @Override
        public ProviderItem[] newArray(int size) {
            return new ProviderItem[size];
        }
    };
}
