/*
 * Models an icon resource holding two required URL strings, a primary icon URL and a badged icon
 * URL, alongside the parent's type tag. Parcel round trips use one fixed order shared by CREATOR
 * and writeToParcel. The nested Serializer writes "type" first, and the nested Deserializer
 * expects it first; it logs but accepts an unexpected tag before a typed overload reads the two
 * URLs in any order. Equality layers the two URLs over the parent's comparison.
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

/**
 * IconResource that requires an iconUrl and a badgedIconUrl.
 */
public class BadgedRemoteIconResource extends IconResource {

    /**
     * Tag expected in "type"; a different value is only logged during deserialization.
     */
    public static final String TYPE =
            "com.amazon.mediabrowse.badgedRemoteIconResource@1";

    public static final Parcelable.Creator<BadgedRemoteIconResource> CREATOR = new Parcelable
            .Creator<BadgedRemoteIconResource>() {
        @Override
        public BadgedRemoteIconResource createFromParcel(final Parcel in) {
            // Reads three strings in the order writeToParcel writes them: type, icon URL, badged
            // icon URL. Both URLs are strings, so swapping the order on one side would silently
            // exchange them rather than fail.
            return new BadgedRemoteIconResource(in.readString(), in.readString(), in.readString());
        }

        @Override
        public BadgedRemoteIconResource[] newArray(final int size) {
            return new BadgedRemoteIconResource[size];
        }
    };

    static final String PROP_ICON_URL = "iconUrl";
    static final String PROP_BADGED_ICON_URL = "badgedIconUrl";

    protected final String mIconUrl;
    protected final String mBadgedIconUrl;

    /**
     * Both URLs are passed through checkRequired with their JSON property names; the type tag goes
     * to the parent constructor.
     */
    @JsonCreator
    private BadgedRemoteIconResource(@JsonProperty("type") final String type,
                                     @JsonProperty(PROP_ICON_URL) final String iconUrl,
                                     @JsonProperty(PROP_BADGED_ICON_URL) final String badgedIconUrl) {
        super(type);
        this.mIconUrl = checkRequired(iconUrl, PROP_ICON_URL);
        this.mBadgedIconUrl = checkRequired(badgedIconUrl, PROP_BADGED_ICON_URL);
    }

    @Override
    public boolean equals(final Object o) {
        return this.equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(final Object o) {
        return this.equalsWithOptions(o, false);
    }

    /**
     * The flag selects super.equals for equals and super.equalsContent for equalsContent; either
     * way the two URLs are then compared with null-safe String.equals, so differing case or a
     * trailing slash makes two items unequal.
     */
    private boolean equalsWithOptions(final Object o, final boolean respectReference) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BadgedRemoteIconResource)) {
            return false;
        }
        if(respectReference && !super.equals(o)) {
            return false;
        }
        if(!respectReference && !super.equalsContent(o)) {
            return false;
        }
        final BadgedRemoteIconResource that = (BadgedRemoteIconResource) o;
        if (mIconUrl != null ? !mIconUrl.equals(that.mIconUrl) : that.mIconUrl != null) {
            return false;
        }
        if (mBadgedIconUrl != null ? !mBadgedIconUrl.equals(that.mBadgedIconUrl) : that.mBadgedIconUrl != null) {
            return false;
        }
        return true;
    }

    /**
     * Url of the badged icon resource
     * @return Url string
     */
    @JsonProperty(PROP_BADGED_ICON_URL)
    public String getBadgedIconUrl() {
        return mBadgedIconUrl;
    }

    /**
     * Url of the primary icon resource
     * @return Url string
     */
    @JsonProperty(PROP_ICON_URL)
    public String getIconUrl() {
        return mIconUrl;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mType);
        dest.writeString(mIconUrl);
        dest.writeString(mBadgedIconUrl);
    }

    public static class Serializer extends JsonSerializer<BadgedRemoteIconResource> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(BadgedRemoteIconResource value, JsonGenerator jgen,
                              SerializerProvider provider) throws IOException {

            if (value == null) {
                jgen.writeNull();

                return;
            }

            // "type" must come first, since the Deserializer's untyped entry point returns null
            // for an object that starts with another field.
            jgen.writeStartObject();
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);
            jgen.writeFieldName(PROP_ICON_URL);
            jgen.writeString(value.mIconUrl);
            jgen.writeFieldName(PROP_BADGED_ICON_URL);
            jgen.writeString(value.mBadgedIconUrl);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<BadgedRemoteIconResource>
            implements IPolymorphicDeserializer {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        @Override
        public BadgedRemoteIconResource deserialize(final JsonParser jp, final DeserializationContext ctxt)
                throws IOException {

            // Brings the parser to the first field name whether it starts before any token, on
            // START_OBJECT, or already on a field.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.FIELD_NAME
                    && jp.getCurrentName().equals("type")) {
                // The tag is read as text and checked only for logging;
                // {"type":"other","iconUrl":"a","badgedIconUrl":"b"} still yields an item whose
                // type is "other".
                String type = jp.nextTextValue();

                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "BadgedRemoteIconResource - Unexpected type: " + type + " - " +
                            "Was expecting: " + TYPE);
                }

                // Steps past the tag value so the typed overload begins on the next field name or
                // END_OBJECT.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "BadgedRemoteIconResource - 'type' is required as first parameter. " +
                        "Got '" + jp.getCurrentName() + "'");
                return null;
            }
        }

        @Override
        @SneakyThrows
        public BadgedRemoteIconResource deserialize(final String type, final JsonParser jp, final DeserializationContext ctxt) {

            // Lets the overload be called directly with a known type, before the object or at its
            // start.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // A URL field missing from the JSON stays null and is handed to checkRequired by the
            // constructor.
            String iconUrl = null;
            String badgedIconUrl = null;

            // Each recognized field reads its text value, and nextTextValue returns null for a
            // non-string value such as a number, which then reaches checkRequired like a missing
            // URL. The trailing nextToken moves to the next field name or END_OBJECT.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentName = jp.getCurrentName();

                switch (currentName) {
                    case PROP_ICON_URL:
                        iconUrl = jp.nextTextValue();
                        break;
                    case PROP_BADGED_ICON_URL:
                        badgedIconUrl = jp.nextTextValue();
                        break;
                    // Unknown names, including a repeated "type", are reported to the context and
                    // their values are skipped.
                    default:
                        ctxt.reportUnknownProperty(null, currentName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }

                jp.nextToken();
            }

            // Ends with a wrong-token error if the loop stopped on anything but END_OBJECT;
            // @SneakyThrows lets that error propagate without a throws clause.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new BadgedRemoteIconResource(type, iconUrl, badgedIconUrl);
        }
    }
}
