/*
 * Models an action that removes an entry from a carousel, holding a type string, a ref and a
 * smartlist item id on top of BaseAction. It moves through an Android Parcel, Jackson annotations,
 * and a hand-written Serializer and Deserializer. All three paths build instances through one
 * private constructor that runs both ids through checkRequired. The Serializer writes "type"
 * first, as the Deserializer requires. Unlike the sibling model classes, the Deserializer here
 * gives up when "type" is not a string.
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

public class RemoveFromCarouselAction extends BaseAction {

    // TYPE string is ID of this type in serialized JSON
    public static final String TYPE = "com.amazon.mediabrowse.removeFromCarouselAction@1";
    // JSON property names
    static final String PROP_REF = "ref";
    static final String PROP_SMARTLIST_ITEM_ID = "smartlistItemId";

    public static final Parcelable.Creator<RemoveFromCarouselAction> CREATOR = new Parcelable.Creator<RemoveFromCarouselAction>() {
        @Override
        public RemoveFromCarouselAction createFromParcel(Parcel in) {
            // The three readString calls run left to right as type, ref and smartlistItemId,
            // mirroring writeToParcel; the two orders must stay in step.
            return new RemoveFromCarouselAction(in.readString(), in.readString(), in.readString());
        }

        @Override
        public RemoveFromCarouselAction[] newArray(int size) {
            return new RemoveFromCarouselAction[size];
        }
    };

    protected final String mRef;
    protected final String mSmartlistItemId;

    /**
     * The one constructor behind Jackson binding, CREATOR and the Deserializer; ref and
     * smartlistItemId are checked under their property names, and type goes to BaseAction as
     * given.
     */
    @JsonCreator
    private RemoveFromCarouselAction(@JsonProperty("type") String type,
                                     @JsonProperty(PROP_REF) String ref,
                                     @JsonProperty(PROP_SMARTLIST_ITEM_ID) String smartlistItemId) {
        super(type);
        mRef = checkRequired(ref, PROP_REF);
        mSmartlistItemId = checkRequired(smartlistItemId, PROP_SMARTLIST_ITEM_ID);
    }

    /**
     * Returns true at once for the same object. Otherwise it requires a RemoveFromCarouselAction
     * or subclass, equal parent state by super.equals or super.equalsContent, and null-safe equal
     * ref and smartlistItemId.
     */
    private boolean equalsWithOptions(Object o, boolean compareParent) {
        if (this == o) return true;
        if (!(o instanceof RemoveFromCarouselAction)) return false;

        if(compareParent && !super.equals(o)) {
            return false;
        } else if (!compareParent && !super.equalsContent(o)) {
            return false;
        }

        RemoveFromCarouselAction that = (RemoveFromCarouselAction) o;
        if (mRef != null ? !mRef.equals(that.mRef) : that.mRef != null) return false;
        if (mSmartlistItemId != null ? !mSmartlistItemId.equals(that.mSmartlistItemId) : that.mSmartlistItemId != null) return false;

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

    @JsonProperty(PROP_REF)
    public String getRef() {
        return mRef;
    }

    @JsonProperty(PROP_SMARTLIST_ITEM_ID)
    public String getSmartlistItemId() {
        return mSmartlistItemId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mRef);
        dest.writeString(mSmartlistItemId);
    }

    /**
     * Serializer for RemoveFromCarouselAction objects.
     */
    public static class Serializer extends JsonSerializer<RemoveFromCarouselAction> {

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
            // Creates the instance on first use and returns it from then on.
            if (sInstance == null) sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(RemoveFromCarouselAction action, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // A null action is written as a JSON null.
            if (action == null) {
                gen.writeNull();
                return;
            }

            gen.writeStartObject();

            // Writing "type" before the other fields meets the Deserializer's first-field rule.
            gen.writeFieldName("type");
            gen.writeString(action.mType);

            gen.writeFieldName(PROP_REF);
            gen.writeString(action.mRef);

            gen.writeFieldName(PROP_SMARTLIST_ITEM_ID);
            gen.writeString(action.mSmartlistItemId);

            gen.writeEndObject();
        }
    }

    /**
     * Deserializer for RemoveFromCarouselAction objects.
     */
    public static class Deserializer extends JsonDeserializer<RemoveFromCarouselAction> implements IPolymorphicDeserializer {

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
        public RemoveFromCarouselAction deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Works whether the parser has read nothing yet or sits on START_OBJECT, leaving it on
            // the first field name.
            if (jp.getCurrentToken() == null) jp.nextToken();

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

            if ((jp.getCurrentToken() == JsonToken.FIELD_NAME) && (jp.getCurrentName().equals("type"))) {
                // The first field of all json objects is expected to be the discriminator (i.e. the type)
                String type = jp.nextTextValue();
                // nextTextValue returns null for a non-string value, such as "type": 3; this class
                // then returns null right away instead of passing a null type on.
                if (type == null) {
                    Log.e(SerializationUtils.TAG, "RemoveFromCarouselAction - 'type' must be a string value");
                    return null;
                }
                // type is known to be non-null here, so calling equals on it cannot throw.
                if (!type.equals(TYPE)) {
                    Log.e(SerializationUtils.TAG, "RemoveFromCarouselAction - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }

                // Steps past the type value so that the overload starts on the next field name or
                // END_OBJECT.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            } else {
                // A missing or misplaced "type" is logged and yields null.
                Log.e(SerializationUtils.TAG, "RemoveFromCarouselAction - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
            }

            return null;
        }

        @Override
        @SneakyThrows
        public RemoveFromCarouselAction deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            // When called directly, this accepts a parser before or on START_OBJECT; any "type"
            // field still ahead is handled as unknown.
            if (jp.getCurrentToken() == null) jp.nextToken();

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

            String ref = null;
            String smartlistItemId = null;

            // Each pass reads one field's value and then advances; for
            // {"type":"…","ref":"r","smartlistItemId":"s"} it runs twice and stops on END_OBJECT.
            // A repeated field keeps its last value, and a missing one stays null.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String propertyName = jp.getCurrentName();
                switch (propertyName) {
                    case PROP_REF:
                        ref = jp.nextTextValue();
                        break;

                    case PROP_SMARTLIST_ITEM_ID:
                        smartlistItemId = jp.nextTextValue();
                        break;

                    default:
                        // The context may reject the name according to its settings; skipNext must
                        // stop on the last token of the value for the following nextToken to be
                        // correct.
                        ctxt.reportUnknownProperty(null, propertyName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }

                jp.nextToken();
            }

            // Any token other than END_OBJECT produces a checked JsonMappingException, which
            // @SneakyThrows rethrows without a throws clause.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new RemoveFromCarouselAction(type, ref, smartlistItemId);
        }
    }
}
