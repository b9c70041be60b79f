/*
 * Holds a required weblab id string and a required DeeplinkExperiments value, and converts them to
 * and from JSON and an Android Parcel. The nested Serializer and Deserializer read and write the
 * two properties under the PROP_ names and hand the experiments value to DeeplinkExperiments' own
 * serializer and deserializer. The Parcel path writes the id and then the experiments, and CREATOR
 * reads them back in that order. Jackson, the Deserializer and CREATOR all build instances through
 * the one private constructor, so its checkRequired calls apply to every instance.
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

public class WeblabDeeplinkMetadata extends BaseMediaBrowseModel {

    /**
     * JSON property names shared by the constructor annotations, getters, Serializer and
     * Deserializer switch, so renaming one changes the format on every path.
     */
    static final String PROP_WEBLAB_ID = "weblabId";
    static final String PROP_EXPERIMENTS = "experiments";

    protected final String mWeblabId;
    protected final DeeplinkExperiments mExperiments;

    @JsonCreator
    private WeblabDeeplinkMetadata(
            @JsonProperty(PROP_WEBLAB_ID)
            String weblabId,
            @JsonProperty(PROP_EXPERIMENTS)
            DeeplinkExperiments experiments) {

        // Both values pass through checkRequired with their property name, so the JSON, Jackson
        // and Parcel paths all get the same handling of a missing value.
        mWeblabId = checkRequired(weblabId, PROP_WEBLAB_ID);
        mExperiments = checkRequired(experiments, PROP_EXPERIMENTS);
    }

    /**
     * checkBase picks the base-class comparison: super.equals for equals, super.equalsContent for
     * equalsContent. The two own fields are then compared the same way in both cases, with null
     * equal only to null.
     */
    private boolean equalsWithOptions(Object o, boolean checkBase) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WeblabDeeplinkMetadata)) {
            return false;
        }
        if (checkBase && !super.equals(o)) {
            return false;
        }
        if (!checkBase && !super.equalsContent(o)) {
            return false;
        }

        WeblabDeeplinkMetadata weblabDeeplinkMetadata = (WeblabDeeplinkMetadata) o;

        if (mWeblabId != null ? !mWeblabId.equals(weblabDeeplinkMetadata.mWeblabId) : weblabDeeplinkMetadata.mWeblabId != null) {
            return false;
        }
        if (mExperiments != null ? !mExperiments.equals(weblabDeeplinkMetadata.mExperiments) : weblabDeeplinkMetadata.mExperiments != null) {
            return false;
        }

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

    @JsonProperty(PROP_EXPERIMENTS)
    public DeeplinkExperiments getExperiments() {
        return mExperiments;
    }

    @JsonProperty(PROP_WEBLAB_ID)
    public String getWeblabId() {
        return mWeblabId;
    }

    public static class Serializer extends JsonSerializer<WeblabDeeplinkMetadata> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        /**
         * Writes weblabId and then experiments, delegating experiments to
         * DeeplinkExperiments.Serializer; a null argument becomes a JSON null.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void serialize(WeblabDeeplinkMetadata weblabDeeplinkMetadata, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
            if (weblabDeeplinkMetadata == null) {
                jsonGenerator.writeNull();
                return;
            }
            jsonGenerator.writeStartObject();

            jsonGenerator.writeFieldName(PROP_WEBLAB_ID);
            jsonGenerator.writeString(weblabDeeplinkMetadata.mWeblabId);

            jsonGenerator.writeFieldName(PROP_EXPERIMENTS);
            DeeplinkExperiments.Serializer.getInstance().serialize(weblabDeeplinkMetadata.mExperiments, jsonGenerator, serializerProvider);

            jsonGenerator.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<WeblabDeeplinkMetadata> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Works from three start positions: before the first token, on START_OBJECT, or already on
         * the first field name, since each of the first two steps advances only when it matches.
         * Fields may come in any order, and a repeated name keeps its last value.
         */
        @Override
        @SuppressWarnings("unchecked")
        public WeblabDeeplinkMetadata deserialize(JsonParser jp, DeserializationContext ctxt) {
            try {
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }

                String weblabId = null;
                DeeplinkExperiments experiments = null;

                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    final String name = jp.getCurrentName();
                    switch (name) {
                        case PROP_WEBLAB_ID:
                            // nextTextValue advances onto the value and returns it only if that
                            // token is a string; otherwise weblabId stays null.
                            weblabId = jp.nextTextValue();
                            break;
                        case PROP_EXPERIMENTS:
                            experiments = SerializationUtils.readObject(jp, ctxt, DeeplinkExperiments.Deserializer.getInstance());
                            break;
                        default:
                            ctxt.reportUnknownProperty(null, name, this);
                            SerializationUtils.skipNext(jp, ctxt);
                            break;
                    }

                    // Each case leaves the parser on the last token of its value, so this step
                    // lands on the next field name or on END_OBJECT.
                    jp.nextToken();
                }

                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                return new WeblabDeeplinkMetadata(weblabId, experiments);

            } catch (Throwable t) {
                // The throwable is thrown again unchanged, so parser IOExceptions escape even
                // though this method declares none.
                throw rethrow(t);
            }
        }

        // Rethrows any throwable without wrapping it, bypassing checked-exception declarations.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final Parcelable.Creator<WeblabDeeplinkMetadata> CREATOR = new Parcelable.Creator<WeblabDeeplinkMetadata>() {
        @Override
        public WeblabDeeplinkMetadata createFromParcel(final Parcel in) {
            // Reads the id and then the experiments, the same order writeToParcel writes them.
            return new WeblabDeeplinkMetadata(in.readString(), (DeeplinkExperiments) in.readParcelable(DeeplinkExperiments.class.getClassLoader()));
        }

        @Override
        public WeblabDeeplinkMetadata[] newArray(final int size) {
            //noinspection NullableProblems
            return new WeblabDeeplinkMetadata[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mWeblabId);
        dest.writeParcelable(mExperiments, flags);
    }
}
