/*
 * TrailerAction is a video action that names a trailer by type, content id and content provider,
 * all held in fields of BaseVideoAction. It can be passed between Android components as a Parcel,
 * written in type, contentId, contentProvider order by writeToParcel and read back in that order
 * by CREATOR. It can also be turned into JSON and back through the nested Jackson Serializer and
 * Deserializer. The Deserializer needs "type" as the first JSON property, reads the value, and
 * then hands the remaining fields to its second deserialize overload.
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

import lombok.SneakyThrows;

public class TrailerAction extends BaseVideoAction {

    /**
     * The Deserializer compares the incoming "type" value against this constant, but a mismatch is
     * only logged.
     */
    public static final String TYPE = "com.amazon.mediabrowse.trailerAction@1";

    @JsonCreator
    private TrailerAction(
            @JsonProperty("type") String type,
            @JsonProperty("contentId") String contentId,
            @JsonProperty("contentProvider") String contentProvider) {
        super(type, contentId, contentProvider);
    }

    @Override
    public boolean equals(Object other) {
        return equalsWithOptions(other, true);
    }

    @Override
    public boolean equalsContent(Object other) {
        return equalsWithOptions(other, false);
    }

    /**
     * withIds chooses between the parent's equals and equalsContent. This class adds no fields of
     * its own, so once the parent check passes the result is true.
     */
    private boolean equalsWithOptions(Object other, boolean withIds) {
        if (this == other) return true;
        if (! (other instanceof TrailerAction)) return false;

        if (withIds) {
            if (!super.equals(other)) return false;
        } else {
            if (!super.equalsContent(other)) return false;
        }

        TrailerAction that = (TrailerAction) other;

        return true;
    }

    public static final Parcelable.Creator<TrailerAction> CREATOR =
            new Parcelable.Creator<TrailerAction>() {
                @Override
                public TrailerAction createFromParcel(Parcel in) {
                    // The three reads must stay in the same order as the writes in writeToParcel,
                    // or contentId and contentProvider would be swapped.
                    TrailerAction out = new TrailerAction(
                        in.readString(),
                        in.readString(),
                        in.readString());
                    return out;
                }

                @Override
                public TrailerAction[] newArray(int size) {
                    return new TrailerAction[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mContentId);
        dest.writeString(mContentProvider);
    }

    /**
     * Json serializer for TrailerAction
     */
    public static class Serializer extends JsonSerializer<TrailerAction> {

        private static Serializer sInstance;

        /**
         * The instance is created on the first call and the same one is returned on later calls.
         */
        public static Serializer getInstance() {
            if (null == sInstance) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(
                TrailerAction container,
                JsonGenerator jgen,
                SerializerProvider provider) throws IOException {

            // A null action is written as JSON null rather than as an empty object.
            if (null == container) {
                jgen.writeNull();
                return;
            }

            // "type" is written first because Deserializer rejects objects whose first property is
            // anything else. The output looks like
            // {"type":TYPE,"contentId":"c1","contentProvider":"p1"}.
            jgen.writeStartObject();

            jgen.writeFieldName("type");
            jgen.writeString(container.mType);

            jgen.writeFieldName("contentId");
            jgen.writeString(container.mContentId);

            jgen.writeFieldName("contentProvider");
            jgen.writeString(container.mContentProvider);

            jgen.writeEndObject();
        }
    }

    /**
     * Json deserializer for TrailerAction
     */
    public static class Deserializer extends JsonDeserializer<TrailerAction>
            implements IPolymorphicDeserializer{

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (null == sInstance) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public TrailerAction deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

            // The "type" property is expected to be the first property. Once its value
            // is read, the remaining fields are handed to the typed deserializer.

            if (jp.getCurrentToken() == null) {
                // If starting from null, get the first token.
                jp.nextToken();
            }

            // These steps let the parser start before the object, at START_OBJECT, or already at
            // the first field name.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                // If starting from START_OBJECT, get the next token.
                jp.nextToken();
            }

            // Verify that we are starting with "type"
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME &&
                    jp.getCurrentName().equals("type")) {

                // Get the type value and check it
                String type = jp.nextTextValue();

                // A wrong type does not stop parsing. With "type":"other" the result is still a
                // TrailerAction, and its mType is "other".
                if (!TYPE.equals(type)) {
                    // Not the expected type, log an error.
                    StringBuilder errorMessage = new StringBuilder();
                    errorMessage.append("TrailerAction - Unexpected type: ");
                    errorMessage.append(type);
                    errorMessage.append(" - ");
                    errorMessage.append("Was expecting: ");
                    errorMessage.append(TYPE);
                    Log.e(SerializationUtils.TAG, errorMessage.toString());
                }

                // Fast forward
                jp.nextToken();

                // Let the next have a go at it.
                return deserialize(type, jp, ctxt);
            }

            // If the first property is not "type", for example {"contentId":"c1","type":...}, the
            // method logs an error and returns null instead of throwing.
            Log.e(SerializationUtils.TAG, "TrailerAction - 'type' is required as first parameter. Got '"
                    + jp.getCurrentName() + "'");
            return null;
        }

        @Override
        @SneakyThrows
        public TrailerAction deserialize(String type, JsonParser jp, DeserializationContext ctxt) {

            // This repeats the positioning steps so that the overload also works when it is called
            // directly on a fresh parser.
            if (jp.getCurrentToken() == null) {
                jp.nextToken(); // start
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken(); // field name
            }

            // A field that is absent from the JSON stays null in the built action.
            String valueContentId = null;
            String valueContentProvider = null;

            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {

                String fieldName = jp.getCurrentName();
                switch (fieldName) {
                    case "contentId":
                        // nextTextValue returns null when the value is not a JSON string, so a
                        // numeric contentId becomes null.
                        valueContentId = jp.nextTextValue();
                        break;

                    case "contentProvider":
                        valueContentProvider = jp.nextTextValue();
                        break;

                    default:
                        // An unknown property is first reported to the context. Its value is then
                        // skipped with SerializationUtils.skipNext before the loop moves to the
                        // next token.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }

                // Finish the `next`.
                jp.nextToken();
            }

            // The loop stops at the first token that is not a field name, and anything other than
            // END_OBJECT at that point causes an exception.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new TrailerAction(
                type,
                valueContentId,
                valueContentProvider);
        }
    }
}
