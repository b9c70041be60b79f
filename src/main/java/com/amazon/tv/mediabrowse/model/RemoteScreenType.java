/*
 * Models a screen reference as a ScreenType holding a type string, a screen tag and a screen ref.
 * The class moves through an Android Parcel, Jackson annotations, and a hand-written Serializer
 * and Deserializer. The single private constructor builds every instance and passes both fields
 * through checkRequired. Output order is type, screenTag, screenRef. The Deserializer requires
 * "type" first but reads the other two fields in any order.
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

public class RemoteScreenType extends ScreenType {

    // TYPE string is ID of this type in serialized JSON
    public static final String TYPE = "com.amazon.mediabrowse.remoteScreenType@1";
    // JSON property names
    static final String PROP_SCREEN_TAG = "screenTag";
    static final String PROP_SCREEN_REF = "screenRef";

    public static final Parcelable.Creator<RemoteScreenType> CREATOR = new Parcelable.Creator<RemoteScreenType>() {
        @Override
        public RemoteScreenType createFromParcel(Parcel in) {
            // Reads type, tag and ref in the left-to-right order that writeToParcel writes them;
            // reordering either side mixes up the fields.
            return new RemoteScreenType(in.readString(), in.readString(), in.readString());
        }

        @Override
        public RemoteScreenType[] newArray(int size) {
            return new RemoteScreenType[size];
        }
    };

    protected final String mScreenTag;
    protected final String mScreenRef;

    /**
     * Jackson binding, CREATOR and the Deserializer all come here; tag and ref are each checked
     * under their own property name, while type is passed to the parent as given.
     */
    @JsonCreator
    private RemoteScreenType(@JsonProperty("type") String type,
                             @JsonProperty(PROP_SCREEN_TAG) String screenTag,
                             @JsonProperty(PROP_SCREEN_REF) String screenRef) {
        super(type);
        mScreenTag = checkRequired(screenTag, PROP_SCREEN_TAG);
        mScreenRef = checkRequired(screenRef, PROP_SCREEN_REF);
    }

    /**
     * compareParent chooses between super.equals and super.equalsContent for the parent state; tag
     * and ref are then compared null-safely, with two nulls counting as equal.
     */
    private boolean equalsWithOptions(Object o, boolean compareParent) {
        if (this == o) return true;
        if (!(o instanceof RemoteScreenType)) return false;

        if(compareParent && !super.equals(o)) {
            return false;
        } else if (!compareParent && !super.equalsContent(o)) {
            return false;
        }

        RemoteScreenType that = (RemoteScreenType) o;
        if (mScreenTag != null ? !mScreenTag.equals(that.mScreenTag) : that.mScreenTag != null) return false;
        if (mScreenRef != null ? !mScreenRef.equals(that.mScreenRef) : that.mScreenRef != null) return false;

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

    @JsonProperty(PROP_SCREEN_REF)
    public String getScreenRef() {
        return mScreenRef;
    }

    @JsonProperty(PROP_SCREEN_TAG)
    public String getScreenTag() {
        return mScreenTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mScreenTag);
        dest.writeString(mScreenRef);
    }

    /**
     * Serializer for RemoteScreenType objects.
     */
    public static class Serializer extends JsonSerializer<RemoteScreenType> {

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
            // Built on the first call and reused by every later one.
            if (sInstance == null) sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(RemoteScreenType screenType, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // A null screen type is written as a JSON null.
            if (screenType == null) {
                gen.writeNull();
                return;
            }

            gen.writeStartObject();

            // "type" leads because the Deserializer gives up when the first field is anything
            // else.
            gen.writeFieldName("type");
            gen.writeString(screenType.mType);

            gen.writeFieldName(PROP_SCREEN_TAG);
            gen.writeString(screenType.mScreenTag);

            gen.writeFieldName(PROP_SCREEN_REF);
            gen.writeString(screenType.mScreenRef);

            gen.writeEndObject();
        }
    }

    /**
     * Deserializer for RemoteScreenType objects.
     */
    public static class Deserializer extends JsonDeserializer<RemoteScreenType> implements IPolymorphicDeserializer {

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
        public RemoteScreenType deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Moves a fresh parser onto its first token and steps inside the object, so that the
            // check below sees the first field name.
            if (jp.getCurrentToken() == null) jp.nextToken();

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

            if ((jp.getCurrentToken() == JsonToken.FIELD_NAME) && (jp.getCurrentName().equals("type"))) {
                // The first field of all json objects is expected to be the discriminator (i.e. the type)
                String type = jp.nextTextValue();
                // A non-string type reads as null through nextTextValue, fails this test and is
                // logged, and is still passed on.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "RemoteScreenType - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }

                // Leaves the parser on the field after "type" or on END_OBJECT, ready for the
                // overload's loop.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            } else {
                // Returns null instead of throwing; a first field named, say, "screenTag" lands
                // here even when "type" follows later.
                Log.e(SerializationUtils.TAG, "RemoteScreenType - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
            }

            return null;
        }

        @Override
        @SneakyThrows
        public RemoteScreenType deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            // Direct callers may pass a parser before or on START_OBJECT; a "type" field met here
            // is treated as unknown.
            if (jp.getCurrentToken() == null) jp.nextToken();

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

            String screenTag = null;
            String screenRef = null;

            // Fields may arrive in either order, such as
            // {"type":"…","screenRef":"r","screenTag":"t"}. A duplicate keeps its last value, and
            // an absent field stays null for the constructor.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String propertyName = jp.getCurrentName();
                switch (propertyName) {
                    case PROP_SCREEN_TAG:
                        screenTag = jp.nextTextValue();
                        break;

                    case PROP_SCREEN_REF:
                        screenRef = jp.nextTextValue();
                        break;

                    default:
                        // The context may refuse the unknown name; skipNext must leave the parser
                        // on the end of the value so that nextToken reaches the next field.
                        ctxt.reportUnknownProperty(null, propertyName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }

                jp.nextToken();
            }

            // Any token but END_OBJECT after the fields raises a checked JsonMappingException,
            // which @SneakyThrows passes through undeclared.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new RemoteScreenType(type, screenTag, screenRef);
        }
    }
}
