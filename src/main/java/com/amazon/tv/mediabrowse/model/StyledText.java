/*
 * Holds a required plain-text fallback and an optional list of StyledElement runs carrying the
 * styling, and converts it to and from JSON and Android Parcels. The JSON and Parcel paths hand
 * each element to StyledElement's own serializer, deserializer and CREATOR, so the two classes
 * must stay in step. Every path ends in the protected constructor, which checks the fallback.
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

public class StyledText extends BaseMediaBrowseModel {

    /**
     * Required. The text without styling information.
     */
    protected final String mTextFallback;

    /**
     * Optional. An array of StyledElement objects used to represent the text styling information of
     * this StyledText.
     */
    protected final List<StyledElement> mElements;


    static final String PROP_TEXT_FALLBACK = "textFallback";
    private static final int PROP_TEXT_FALLBACK_IDX = 1;

    static final String PROP_ELEMENTS = "elements";
    private static final int PROP_ELEMENTS_IDX = 2;


    /**
     * Only the fallback goes through checkRequired; elements is stored as received, so a null list
     * and an empty list stay distinct.
     */
    @JsonCreator
    protected StyledText(@JsonProperty(PROP_TEXT_FALLBACK) final String textFallback,
                         @JsonProperty(PROP_ELEMENTS) final List<StyledElement> elements) {

        this.mTextFallback = checkRequired(textFallback, PROP_TEXT_FALLBACK);
        this.mElements = elements;
    }


    @JsonProperty(PROP_TEXT_FALLBACK)
    public String getTextFallback() {
        return this.mTextFallback;
    }

    @JsonProperty(PROP_ELEMENTS)
    public List<StyledElement> getElements() {
        return this.mElements;
    }


    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(this.mTextFallback);
        // writeTypedList writes each element through StyledElement.writeToParcel, and for a null
        // list it writes a marker that createTypedArrayList turns back into null, so a missing
        // list survives the round trip.
        pc.writeTypedList(this.mElements);
    }

    public static final Parcelable.Creator<StyledText> CREATOR = new Parcelable.Creator<StyledText>() {

        @Override
        public StyledText createFromParcel(Parcel pc) {
            // Reads in write order: the fallback string first, then the list rebuilt entry by
            // entry with StyledElement.CREATOR.
            return new StyledText(pc.readString(), pc.createTypedArrayList(StyledElement.CREATOR));
        }

        @Override
        public StyledText[] newArray(int i) {
            return new StyledText[i];
        }
    };

    public static class Serializer extends JsonSerializer<StyledText> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (Serializer.sInstance == null) {
                Serializer.sInstance = new Serializer();
            }
            return Serializer.sInstance;
        }

        @Override
        public void serialize(StyledText instance, JsonGenerator genJson,
                              SerializerProvider provider) throws IOException {

            // A null value is written as JSON null, which BaseFilterCategory relies on when it
            // calls this serializer directly.
            if (instance == null) {
                genJson.writeNull();
            } else {
                genJson.writeStartObject();

                genJson.writeFieldName(PROP_TEXT_FALLBACK);
                genJson.writeString(instance.mTextFallback);

                // The elements key is always emitted; writeArray gets StyledElement's shared
                // serializer for each entry, and how it writes a null list is up to that helper.
                genJson.writeFieldName(PROP_ELEMENTS);
                SerializationUtils.writeArray(instance.mElements, genJson, provider,
                        StyledElement.Serializer.getInstance());
                genJson.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<StyledText> {

        /**
         * Holds the two known keys; anything else is reported as unknown and skipped.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex;

        static {
            sFullFieldToIndex = new HashMap<>();
            sFullFieldToIndex.put(PROP_TEXT_FALLBACK, PROP_TEXT_FALLBACK_IDX);
            sFullFieldToIndex.put(PROP_ELEMENTS, PROP_ELEMENTS_IDX);
        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (Deserializer.sInstance == null) {
                Deserializer.sInstance = new Deserializer();
            }
            return Deserializer.sInstance;
        }

        @Override
        public StyledText deserialize(JsonParser parser, DeserializationContext context)
                throws IOException {

            String textFallback = null;
            List<StyledElement> elements = null;

            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }

            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            // For {"textFallback":"Hi"} the loop runs once, elements stays null, and the
            // constructor receives ("Hi", null).
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldName = parser.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(fieldName);

                if (fieldIdx == null) {
                    context.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(parser, context);
                } else {
                    switch (fieldIdx) {
                        case PROP_TEXT_FALLBACK_IDX:
                            textFallback = parser.nextTextValue();
                            break;

                        case PROP_ELEMENTS_IDX:
                            // readArray builds each entry with StyledElement's shared
                            // deserializer; a repeated elements key replaces the earlier list.
                            elements = SerializationUtils.readArray(parser, context,
                                    StyledElement.Deserializer.getInstance());
                            break;

                        default:
                            break;
                    }
                }
                parser.nextToken();
            }

            // A missing textFallback is not caught here but left to the constructor's check.
            if (parser.getCurrentToken() == JsonToken.END_OBJECT) {
                return new StyledText(textFallback, elements);
            } else {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }
        }
    }
}
