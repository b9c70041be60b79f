/*
 * Models an action that carries a type string and a URI, and converts it to and from Android
 * Parcels (writeToParcel and CREATOR) and JSON (the nested Serializer and Deserializer, plus the
 * annotated constructor). Every path that builds an instance ends in the private constructor, so
 * the checkRequired step on the URI runs for parcel input and for JSON input alike. The
 * handwritten JSON reader needs "type" as the first field: it reads that field, then passes the
 * rest of the object to its type-aware overload.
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

public class DeeplinkAction extends BaseAction {

    /**
     * Expected value of the type field. A different value read from JSON is only logged, and the
     * instance is still built with the value actually read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.deeplinkAction@1";
    static final String PROP_URI = "uri";

    protected final String mUri;

    @JsonCreator
    private DeeplinkAction(
            @JsonProperty("type") String type,
            @JsonProperty(PROP_URI) String uri) {
        super(type);
        mUri = checkRequired(uri, PROP_URI);
    }

    /**
     * Shared by equals and equalsContent. The identity flag decides whether the base class is
     * compared with equals or with equalsContent. The URI check that follows is the same in both
     * modes and null-safe, so two null URIs count as equal.
     */
    private boolean equalsWithOptions(Object obj, boolean identity) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DeeplinkAction)) {
            return false;
        }

        if (identity && !super.equals(obj) || !identity && !super.equalsContent(obj)) {
            return false;
        }

        DeeplinkAction other = (DeeplinkAction) obj;
        if (mUri == null ?
                other.mUri != null :
                !mUri.equals(other.mUri)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    @JsonProperty(PROP_URI)
    public String getUri() {
        return mUri;
    }

    /**
     * Writes type, then URI. CREATOR reads them back in the same order, so any change here must be
     * mirrored there.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);
        out.writeString(mUri);
    }

    public static final Parcelable.Creator<DeeplinkAction> CREATOR = new Parcelable.Creator<DeeplinkAction>() {

        @Override
        public DeeplinkAction createFromParcel(Parcel in) {
            String type = in.readString();
            String uri = in.readString();
            return new DeeplinkAction(type, uri);
        }

        @Override
        public DeeplinkAction[] newArray(int size) {
            return new DeeplinkAction[size];
        }
    };

    /**
     * Serializer implementation for {@link DeeplinkAction}.
     */
    public static class Serializer extends JsonSerializer<DeeplinkAction> {
        /**
         * Created on the first getInstance call and reused for all later calls.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(DeeplinkAction src, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            if (src == null) {
                gen.writeNull();
                return;
            }
            // Type is written first because the Deserializer below returns null for an object
            // whose first field is not type.
            gen.writeStartObject();

            gen.writeFieldName("type");
            gen.writeString(src.mType);
            gen.writeFieldName(PROP_URI);
            gen.writeString(src.mUri);

            gen.writeEndObject();
        }
    }

    /**
     * Deserializer implementation for {@link DeeplinkAction}.
     */
    public static class Deserializer extends JsonDeserializer<DeeplinkAction> implements IPolymorphicDeserializer {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }


        @Override
        public DeeplinkAction deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Move past the start of the object and look for the type property
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            // Whether the parser starts with no current token or on START_OBJECT, these two steps
            // leave it on the first field name. A parser already on a field is left where it is.
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.FIELD_NAME &&
                    p.getCurrentName().equals("type")) {
                // First entry is the type, we have helper method for that
                String type = p.nextTextValue();
                // nextTextValue yields null when the value is not a JSON string, such as a number,
                // and that case is reported as a wrong token.
                if (type == null) {
                    throw ctxt.wrongTokenException(p, JsonToken.VALUE_STRING, "DeeplinkAction - 'type' must be a string");
                }
                if (!type.equals(TYPE)) {
                    Log.e(SerializationUtils.TAG, "DeeplinkAction - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // Moves onto the next field name or END_OBJECT, which is where the overload's
                // field loop begins. Example: for {"type":T,"uri":"x"}, the parser now sits on the
                // uri field name.
                p.nextToken();
                return deserialize(type, p, ctxt);
            } else {
                // Otherwise we're out of luck
                Log.e(SerializationUtils.TAG, "DeeplinkAction - 'type' is required as first parameter. Got '" + p.getCurrentName() + "'");
                return null;
            }
        }

        @Override
        public DeeplinkAction deserialize(String type, JsonParser p, DeserializationContext ctxt) {
            try {
                if (p.getCurrentToken() == null) {
                    p.nextToken();
                }
                if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                    p.nextToken();
                }

                String uri = null;

                // Each pass handles one field and ends with nextToken, on the next field name or
                // END_OBJECT. A repeated uri field overwrites the earlier value, and a non-string
                // value leaves uri null.
                while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                    switch (p.getCurrentName()) {
                        case PROP_URI:
                            uri = p.nextTextValue();
                            break;
                        default:
                            // Depending on the context's unknown-property setting, this may throw.
                            // Otherwise skipNext is applied to the value before the loop advances.
                            ctxt.reportUnknownProperty(null, p.getCurrentName(), this);
                            SerializationUtils.skipNext(p, ctxt);
                    }
                    p.nextToken();
                }
                if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
                }

                return new DeeplinkAction(type, uri);
            } catch (Throwable t) {
                // Any failure, including a checked IOException from the parser, is rethrown
                // unchanged, even though this overload declares no checked exceptions.
                throw sneakyThrow(t);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            // The cast to T is erased at run time, so the original throwable is thrown as it is.
            // The RuntimeException return type exists only so callers can write throw.
            throw (T) t;
        }
    }
}
