/*
 * Models an action whose only data is its type string, and moves it through equality checks,
 * Android parcels and JSON. Parcelling writes just the type, and CREATOR reads it back into a new
 * instance. The Serializer writes an object holding only "type". The Deserializer reads that
 * "type" field first, then hands off to the type-aware overload, which rejects any further field
 * and requires the closing brace before it builds the action.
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

public class ChannelGuideAction extends BaseAction {
    public final static String TYPE = "com.amazon.mediabrowse.channelGuideAction@1";

    @JsonCreator
    private ChannelGuideAction(@JsonProperty("type") String type) {
        super(type);
    }

    /**
     * The class adds no fields of its own, so the result depends only on the instanceof check and
     * the base-class comparison: full equals when deep is true, equalsContent when it is false.
     */
    private boolean equalsWithOptions(Object o, boolean deep) {

        if (this == o) return true;
        if (!(o instanceof ChannelGuideAction)) return false;
        if (deep && !super.equals(o)) return false;
        if (!deep && !super.equalsContent(o)) return false;
        ChannelGuideAction that = (ChannelGuideAction) o;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string. createFromParcel reads exactly one string back, so the two
        // must change together.
        dest.writeString(this.mType);
    }

    public static final Parcelable.Creator<ChannelGuideAction> CREATOR = new Parcelable.Creator<ChannelGuideAction>() {
        @Override
        public ChannelGuideAction createFromParcel(Parcel source) {
            return new ChannelGuideAction(source.readString());
        }

        @Override
        public ChannelGuideAction[] newArray(int size) {
            return new ChannelGuideAction[size];
        }
    };

    public static class Serializer extends JsonSerializer<ChannelGuideAction> {
        private static Serializer sInstance;

        /**
         * Creates one shared instance the first time it is asked for, then returns that same
         * object on every later call.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ChannelGuideAction value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }

            // Writes an object such as {"type": TYPE} with no other properties.
            jgen.writeStartObject();
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<ChannelGuideAction>
            implements IPolymorphicDeserializer {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ChannelGuideAction deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Lets the method start either before the first token or on the opening brace.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // "type" must be the first field. Any other first field is logged and yields null
            // instead of an exception.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME
                    && jp.getCurrentName().equals("type")) {
                String s = jp.nextTextValue();
                // A mismatched type is only logged. Parsing goes on, and the action is built with
                // the value that was read.
                if (!s.equals(TYPE)) {
                    Log.e(SerializationUtils.TAG, "ChannelGuideAction - Unexpected type: " + s + " - " +
                            "Was expecting: " + TYPE);
                }
                // Moves past the type value, so the overload starts on the next field name or on
                // END_OBJECT.
                jp.nextToken();
                return this.deserialize(s, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "ChannelGuideAction - 'type' is required as first " +
                        "parameter. Got '" + jp.getCurrentName() + "'");
                return null;
            }
        }

        @Override
        public ChannelGuideAction deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            try {
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }

                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }

                // With no named cases, every remaining field takes the default branch: it is
                // reported as unknown, and its value is skipped before the parser advances.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String fieldName = jp.getCurrentName();
                    switch (fieldName) {
                        default:
                            ctxt.reportUnknownProperty(null, fieldName, this);
                            SerializationUtils.skipNext(jp, ctxt);
                    }
                    jp.nextToken();
                }

                // After the fields, the parser must stand on the closing brace. Anything else is
                // reported as a wrong-token error.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                return new ChannelGuideAction(type);
            } catch (Throwable t) {
                // Lets checked IOExceptions from the parser escape even though this overload
                // declares no throws clause.
                throw sneakyThrow(t);
            }
        }

        // Rethrows any exception unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            throw (T) t;
        }
    }


}
