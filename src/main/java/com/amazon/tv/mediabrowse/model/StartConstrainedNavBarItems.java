/*
 * Models a navigation bar that carries only the start item list inherited from NavBarData and adds
 * no state of its own. Its Serializer writes "type" first and then "items". Its Deserializer
 * relies on that order: one entry point reads and checks "type", then a second collects the
 * remaining fields and calls the protected constructor. writeToParcel and CREATOR move the type
 * and the list through a Parcel in the same order, and both the JSON and the Parcel paths end at
 * that constructor.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.PolymorphicObjectHandler;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

/**
 * Navigation bar item representation with no branding
 */
public class StartConstrainedNavBarItems extends NavBarData{
    /**
     * The Deserializer checks the incoming "type" against this identifier; a mismatch is logged,
     * but the object is still built with the value that was read.
     */
    public final static String TYPE = "com.amazon.mediabrowse.startConstrainedNavBarItems@1";
    /**
     * Constructs a new StartConstrainedNavBarItems object with the minimum of
     * required parameters that define it.
     * @param type Specific resource type
     * @param items Items that can be contained at start
     */
    @JsonCreator
    protected StartConstrainedNavBarItems(@JsonProperty("type") String type,
            @JsonProperty("items") List<NavBarItem> items
    ) {
        // With no extra fields, construction is left entirely to the parent; a null or missing
        // items list reaches NavBarData unchanged.
        super(type,items);
    }

    /**
     * Equality here comes down to the instanceof check plus the parent comparison that withId
     * selects, super.equals or super.equalsContent, since this type adds no fields to compare.
     */
    private boolean equalsWithOptions(Object o, boolean withId) {
        if (this == o) return true;
        if (!(o instanceof StartConstrainedNavBarItems)) return false;
        if (withId && !super.equals(o)) return false;
        if (!withId && !super.equalsContent(o)) return false;
        StartConstrainedNavBarItems that = (StartConstrainedNavBarItems) o;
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


    /**
     * Hand-written Jackson serializer; getInstance creates its shared instance on first use and
     * reuses it afterwards.
     */
    public static class Serializer extends JsonSerializer<StartConstrainedNavBarItems> {
        private static Serializer sInstance;
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(StartConstrainedNavBarItems value,
                JsonGenerator gen,
                SerializerProvider serializers)
                throws IOException, JsonProcessingException {
            // A null input is written as JSON null.
            if (value == null) {
                gen.writeNull();
                return;
            }
                    gen.writeStartObject();
            // The Deserializer requires "type" to be the object's first field, so it must be
            // written before "items".
            gen.writeFieldName("type");
                gen.writeString(value.mType);
                gen.writeFieldName("items");
                // SerializationUtils.writeArray hands each list element to the NavBarItem
                // serializer.
                SerializationUtils.writeArray(value.mItems, gen, serializers, NavBarItem.Serializer.getInstance());
            gen.writeEndObject();

        }
    }
    /**
     * Hand-written Jackson deserializer, shared through getInstance in the same way as the
     * Serializer.
     */
    public static class Deserializer extends JsonDeserializer<StartConstrainedNavBarItems> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public StartConstrainedNavBarItems deserialize(JsonParser p,
                DeserializationContext ctxt) throws IOException {
            // These two steps accept a fresh parser, one on START_OBJECT, or one already on the
            // first field name.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            // If the first field is not "type", an error is logged and null is returned instead of
            // an object.
            if (p.getCurrentToken() == JsonToken.FIELD_NAME && p.getCurrentName().equals("type")) {
                String type = p.nextTextValue();
                if (!type.equals(StartConstrainedNavBarItems.TYPE)) {
                    Log.e(SerializationUtils.TAG, "StartConstrainedNavBarItems - Unexpected type: " + type + " - Was expecting: " + StartConstrainedNavBarItems.TYPE);
                }
                // Moves past the type string so the second deserialize starts on the next field
                // name or on END_OBJECT.
                p.nextToken();
                return deserialize(type, p, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "StartConstrainedNavBarItems - 'type' is required as first parameter. Got '" + p.getCurrentName() + "'");
                return null;
            }
        }

        /**
         * Reads every field after "type" until a non-field token appears, then requires END_OBJECT
         * and builds the object from the collected values.
         */
        @Override
        public StartConstrainedNavBarItems deserialize(String type, JsonParser p,
                DeserializationContext ctxt) {
            try {
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            // items stays null when the key is absent, and a repeated key keeps the last value
            // read.
            List<NavBarItem> items = null;while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
            String fieldName = p.getCurrentName();
            switch (fieldName) {
            case "items":
            items = SerializationUtils.readArray(p, ctxt, NavBarItem.Deserializer.getInstance());
            break;
        // Any other key is reported to the Jackson context, which may throw under its settings;
        // otherwise skipNext skips the key's value.
        default:
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(p, ctxt);
                    break;
            }
                // Advances from the value just consumed to the next field name or to the closing
                // token.
                p.nextToken();
            }
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }
            return new StartConstrainedNavBarItems(type, items);
            } catch (Throwable t) {
                // Rethrows any Throwable unchanged, so checked parser exceptions escape a method
                // that declares none.
                throw sneakyThrow(t);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Because T is erased, the unchecked cast does nothing at run time and the original
            // throwable propagates. The declared return type exists only so callers can write
            // throw sneakyThrow(t).
            throw (T) thrown;
        }
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the type and the start items go into the Parcel, in this order, and
        // createFromParcel reads them back in the same order.
        dest.writeString(this.mType);
        dest.writeTypedList(this.mItems);
    }
    public static final Parcelable.Creator<StartConstrainedNavBarItems> CREATOR = new Parcelable.Creator<StartConstrainedNavBarItems>() {
        public StartConstrainedNavBarItems createFromParcel(Parcel src) {
            // Arguments are evaluated left to right, so the string is read before the list, as
            // writeToParcel wrote them.
            return new StartConstrainedNavBarItems(
                src.readString(),
                PolymorphicObjectHandler.createPolymorphicList(src, NavBarItem.class)
            );
        }
        public StartConstrainedNavBarItems[] newArray(int size) {
            return new StartConstrainedNavBarItems[size];
        }
    };
}
