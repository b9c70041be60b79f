/*
 * Models an icon given by a URL as an IconResource holding a type string and that URL. It moves
 * through three paths: an Android Parcel, Jackson annotation binding, and the hand-written
 * Serializer and Deserializer pair. All three paths build instances through the one private
 * constructor. The Serializer writes "type" before "iconUrl", which is the order the Deserializer
 * demands. The one-argument deserialize reads that discriminator and hands the rest of the object
 * to the two-argument overload.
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

public class RemoteIconResource extends IconResource {

    // TYPE string is ID of this type in serialized JSON
    public static final String TYPE = "com.amazon.mediabrowse.remoteIconResource@1";
    // JSON property names
    static final String PROP_ICON_URL = "iconUrl";

    /**
     * Reads type and then URL, since Java evaluates constructor arguments left to right; this
     * order must match writeToParcel or the two strings swap.
     */
    public static final Parcelable.Creator<RemoteIconResource> CREATOR = new Parcelable.Creator<RemoteIconResource>() {
        @Override
        public RemoteIconResource createFromParcel(Parcel in) {
            return new RemoteIconResource(in.readString(), in.readString());
        }

        @Override
        public RemoteIconResource[] newArray(int size) {
            return new RemoteIconResource[size];
        }
    };

    protected final String mIconUrl;

    /**
     * Shared by Jackson's annotation binding, CREATOR and the Deserializer; iconUrl passes through
     * checkRequired with its property name, while type goes to the parent unchecked here.
     */
    @JsonCreator
    private RemoteIconResource(@JsonProperty("type") String type,
                               @JsonProperty(PROP_ICON_URL) String iconUrl) {
        super(type);
        mIconUrl = checkRequired(iconUrl, PROP_ICON_URL);
    }

    /**
     * With compareParent true the parent part is compared by super.equals, otherwise by
     * super.equalsContent; the URLs are then compared null-safely. The instanceof test also
     * accepts instances of subclasses.
     */
    private boolean equalsWithOptions(Object o, boolean compareParent) {
        if (this == o) return true;
        if (!(o instanceof RemoteIconResource)) return false;

        if(compareParent && !super.equals(o)) {
            return false;
        } else if (!compareParent && !super.equalsContent(o)) {
            return false;
        }

        RemoteIconResource that = (RemoteIconResource) o;
        if (mIconUrl != null ? !mIconUrl.equals(that.mIconUrl) : that.mIconUrl != null) return false;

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

    @JsonProperty(PROP_ICON_URL)
    public String getIconUrl() {
        return mIconUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mIconUrl);
    }

    /**
     * Serializer for RemoteIconResource objects.
     */
    public static class Serializer extends JsonSerializer<RemoteIconResource> {

        /**
         * Singleton instance.
         */
        private static Serializer sInstance = null;

        /**
         * Returns an instance of the serializer.
         *
         * @return  The serializer.
         */
        public static Serializer getInstance() {
            // Created on the first call; every later call returns that same instance.
            if (sInstance == null) sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(RemoteIconResource iconResource, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // A null resource becomes a JSON null, not an empty object.
            if (iconResource == null) {
                gen.writeNull();
                return;
            }

            gen.writeStartObject();

            // "type" must come first, because the Deserializer returns null for an object whose
            // first field is anything else.
            gen.writeFieldName("type");
            gen.writeString(iconResource.mType);

            gen.writeFieldName(PROP_ICON_URL);
            gen.writeString(iconResource.mIconUrl);

            gen.writeEndObject();
        }
    }

    /**
     * Deserializer for RemoteIconResource objects.
     */
    public static class Deserializer extends JsonDeserializer<RemoteIconResource> implements IPolymorphicDeserializer {

        /**
         * Singleton instance.
         */
        private static Deserializer sInstance = null;

        /**
         * Returns an instance of the deserializer.
         *
         * @return  The deserializer.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) sInstance = new Deserializer();
            return sInstance;
        }

        @Override
        public RemoteIconResource deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Accepts a parser that has read nothing yet or sits on START_OBJECT; for
            // {"type":"…","iconUrl":"u"} both steps leave it on the FIELD_NAME "type".
            if (jp.getCurrentToken() == null) jp.nextToken();

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

            if ((jp.getCurrentToken() == JsonToken.FIELD_NAME) && (jp.getCurrentName().equals("type"))) {
                // The first field of all json objects is expected to be the discriminator (i.e. the type)
                String type = jp.nextTextValue();
                // nextTextValue returns null for a non-string value, so a null type also fails
                // this test and is logged, and parsing goes on with it.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "RemoteIconResource - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }

                // Steps past the type value onto the next field name or END_OBJECT, so the
                // overload's START_OBJECT step does nothing.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            } else {
                // A missing or misplaced "type" yields null rather than an exception, with the
                // parser left where it stopped.
                Log.e(SerializationUtils.TAG, "RemoteIconResource - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
            }

            return null;
        }

        @Override
        @SneakyThrows
        public RemoteIconResource deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            // Also callable directly from the start of an object; a "type" field still unread at
            // that point falls to the default branch as an unknown property.
            if (jp.getCurrentToken() == null) jp.nextToken();

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

            String iconUrl = null;

            // Each pass starts on a FIELD_NAME; the case reads the value, and nextToken moves to
            // the next field or END_OBJECT. A repeated iconUrl overwrites the earlier one, and a
            // number such as "iconUrl": 5 reads as null.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String propertyName = jp.getCurrentName();
                switch (propertyName) {
                    case PROP_ICON_URL:
                        iconUrl = jp.nextTextValue();
                        break;

                    default:
                        // The context may reject the name, depending on its configuration.
                        // skipNext must leave the parser on the value's last token so that the
                        // nextToken below lands on the following field.
                        ctxt.reportUnknownProperty(null, propertyName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }

                jp.nextToken();
            }

            // Reached when the loop stops on any token other than a field name; the resulting
            // JsonMappingException is checked, and @SneakyThrows lets it escape without a throws
            // clause.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new RemoteIconResource(type, iconUrl);
        }
    }
}
