/*
 * Models a navigation bar with a start item list from NavBarData plus a single NavBarItem used as
 * end-aligned branding. The Serializer writes "type", "items" and "brandingItem" in that order.
 * The Deserializer reads "type" first through one entry point, then hands the rest to a second
 * that gathers the list and the branding item before calling the protected constructor.
 * writeToParcel and CREATOR carry the same three values through a Parcel, the list as a typed list
 * and the branding item as a Parcelable, and every path builds instances through that one
 * constructor.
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
 * Navigation bar items representation with an end constrained brand image
 */
public class StartConstrainedNavBarItemsWithEndConstrainedBranding extends NavBarData{
    /**
     * Expected value of the "type" field; the Deserializer only logs a value that differs.
     */
    public final static String TYPE = "com.amazon.mediabrowse.startConstrainedNavBarItemsWithEndConstrainedBranding@1";
    static final String PROP_BRANDING_ITEM = "brandingItem";
    /**
     * Single branding item, set once at construction and returned directly by getBrandingItem.
     */
    protected final NavBarItem mBrandingItem;
    /**
     * Constructs a new StartConstrainedNavBarItemsWithEndConstrainedBranding object with the minimum of
     * required parameters that define it.
     * @param type Specific resource type
     * @param items Items that can be contained at start
     * @param brandingItem Branding image aligned to the end
     */
    @JsonCreator
    protected StartConstrainedNavBarItemsWithEndConstrainedBranding(@JsonProperty("type") String type,
            @JsonProperty("items") List<NavBarItem> items,
            @JsonProperty("brandingItem") NavBarItem brandingItem) {
        super(type,items);
        // The branding item goes through checkRequired with its property name, after the parent
        // has taken type and items. A missing "brandingItem" key in JSON or a null read from the
        // Parcel reaches this point the same way.
        mBrandingItem = checkRequired(brandingItem, "brandingItem");
    }

    /**
     * instanceof rejects other types before any parent check runs. withId then chooses
     * super.equals or super.equalsContent for the inherited part, and the branding items are
     * compared last.
     */
    private boolean equalsWithOptions(Object o, boolean withId) {
        if (this == o) return true;
        if (!(o instanceof StartConstrainedNavBarItemsWithEndConstrainedBranding)) return false;
        if (withId && !super.equals(o)) return false;
        if (!withId && !super.equalsContent(o)) return false;
        StartConstrainedNavBarItemsWithEndConstrainedBranding that = (StartConstrainedNavBarItemsWithEndConstrainedBranding) o;
        // Null-safe: two null branding items match, and otherwise NavBarItem.equals decides.
        if (this.mBrandingItem != null
            ? !this.mBrandingItem.equals(that.mBrandingItem)
            : that.mBrandingItem != null) return false;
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
     * Branding image aligned to the end
     * @return  Branding image
     */
    @JsonProperty("brandingItem")
    public NavBarItem getBrandingItem() {
        return mBrandingItem;
    }

    /**
     * Writes the object by hand through the generator; getInstance creates one instance lazily and
     * reuses it.
     */
    public static class Serializer extends JsonSerializer<StartConstrainedNavBarItemsWithEndConstrainedBranding> {
        private static Serializer sInstance;
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(StartConstrainedNavBarItemsWithEndConstrainedBranding value,
                JsonGenerator gen,
                SerializerProvider serializers)
                throws IOException, JsonProcessingException {
            // null is written as JSON null rather than as an empty object.
            if (value == null) {
                gen.writeNull();
                return;
            }
                    gen.writeStartObject();
            // Written first because the Deserializer gives up and returns null when the first
            // field is not "type".
            gen.writeFieldName("type");
                gen.writeString(value.mType);
                gen.writeFieldName("items");
                SerializationUtils.writeArray(value.mItems, gen, serializers, NavBarItem.Serializer.getInstance());
                gen.writeFieldName("brandingItem");
                // Unlike the list, the branding item is a single object, so the NavBarItem
                // serializer is called on it directly instead of through writeArray.
                NavBarItem.Serializer.getInstance().serialize(value.mBrandingItem, gen, serializers);
            gen.writeEndObject();

        }
    }
    /**
     * Reads the object in two stages, type first and then the remaining fields; it is shared
     * through getInstance.
     */
    public static class Deserializer extends JsonDeserializer<StartConstrainedNavBarItemsWithEndConstrainedBranding> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public StartConstrainedNavBarItemsWithEndConstrainedBranding deserialize(JsonParser p,
                DeserializationContext ctxt) throws IOException {
            // Works whether the parser has not started, is on START_OBJECT, or already sits on the
            // first field name.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            // Key order matters here. In {"brandingItem":{...},"type":"..."} the first field is
            // "brandingItem", so this check fails, an error is logged and null is returned.
            if (p.getCurrentToken() == JsonToken.FIELD_NAME && p.getCurrentName().equals("type")) {
                String type = p.nextTextValue();
                if (!type.equals(StartConstrainedNavBarItemsWithEndConstrainedBranding.TYPE)) {
                    Log.e(SerializationUtils.TAG, "StartConstrainedNavBarItemsWithEndConstrainedBranding - Unexpected type: " + type + " - Was expecting: " + StartConstrainedNavBarItemsWithEndConstrainedBranding.TYPE);
                }
                // Steps off the type string to the next field name or to END_OBJECT, the position
                // the second deserialize expects.
                p.nextToken();
                return deserialize(type, p, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "StartConstrainedNavBarItemsWithEndConstrainedBranding - 'type' is required as first parameter. Got '" + p.getCurrentName() + "'");
                return null;
            }
        }

        /**
         * Loops over field names, filling items and brandingItem, then requires END_OBJECT before
         * constructing. Fields may come in any order here because "type" has already been
         * consumed.
         */
        @Override
        public StartConstrainedNavBarItemsWithEndConstrainedBranding deserialize(String type,
                JsonParser p,
                DeserializationContext ctxt) {
            try {
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            // A key that is absent leaves its local null, and that null is passed to the
            // constructor as it is; a repeated key overwrites the earlier value.
            List<NavBarItem> items = null;
            NavBarItem brandingItem = null;while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
            String fieldName = p.getCurrentName();
            switch (fieldName) {
            case "items":
            items = SerializationUtils.readArray(p, ctxt, NavBarItem.Deserializer.getInstance());
            break;
            case "brandingItem":
            // readObject with the NavBarItem deserializer reads one nested object, matching the
            // single serialize call on the writing side.
            brandingItem = SerializationUtils.readObject(p, ctxt, NavBarItem.Deserializer.getInstance());
            break;
        // An unknown key goes to the Jackson context, which may throw under its settings; if it
        // does not, skipNext drops the key's value.
        default:
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(p, ctxt);
                    break;
            }
                p.nextToken();
            }
            // Any token other than END_OBJECT after the last field triggers a Jackson wrong-token
            // error.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }
            return new StartConstrainedNavBarItemsWithEndConstrainedBranding(type, items, brandingItem);
            } catch (Throwable t) {
                // Any Throwable, checked ones included, leaves this method unchanged through
                // sneakyThrow, although the method declares no exceptions.
                throw sneakyThrow(t);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The generic cast is erased, so the original throwable is thrown as it is; the
            // RuntimeException return type only lets callers write throw sneakyThrow(t).
            throw (T) thrown;
        }
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, items, branding item, and createFromParcel must read the same three
        // values in the same order.
        dest.writeString(this.mType);
        dest.writeTypedList(this.mItems);
        // writeParcelable records the item together with its class, so the concrete NavBarItem
        // type can be recreated when the Parcel is read.
        dest.writeParcelable(this.mBrandingItem, flags);
    }
    public static final Parcelable.Creator<StartConstrainedNavBarItemsWithEndConstrainedBranding> CREATOR = new Parcelable.Creator<StartConstrainedNavBarItemsWithEndConstrainedBranding>() {
        public StartConstrainedNavBarItemsWithEndConstrainedBranding createFromParcel(Parcel src) {
            // Arguments are evaluated left to right, so the string, the list and the branding item
            // are read in the order they were written. readParcelable uses NavBarItem's class
            // loader to resolve the recorded class.
            return new StartConstrainedNavBarItemsWithEndConstrainedBranding(
                src.readString(),
                PolymorphicObjectHandler.createPolymorphicList(src, NavBarItem.class),
                src.readParcelable(NavBarItem.class.getClassLoader())
            );
        }
        public StartConstrainedNavBarItemsWithEndConstrainedBranding[] newArray(int size) {
            return new StartConstrainedNavBarItemsWithEndConstrainedBranding[size];
        }
    };
}
