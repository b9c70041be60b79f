/*
 * Models a navigation bar that holds a start list and an end list of NavBarItem entries, adding
 * the end list to the type and item list kept by NavBarData. The nested Serializer writes an
 * object whose first key is "type", followed by "items" and "endItems". The nested Deserializer
 * depends on that order: its first entry point reads and checks "type", then hands the remaining
 * fields to its second entry point. writeToParcel and CREATOR carry the same three values through
 * a Parcel in one fixed order, and both the JSON reader and the Parcel reader build the result
 * through the same protected constructor.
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
 * Navigation bar items representation with start and end items
 */
public class StartAndEndConstrainedNavBarItems extends NavBarData{
    /**
     * The Deserializer compares the incoming "type" value against this identifier; a different
     * value is only logged, and parsing carries on with the value that was read.
     */
    public final static String TYPE = "com.amazon.mediabrowse.startAndEndConstrainedNavBarItems@1";
    static final String PROP_END_ITEMS = "endItems";
    /**
     * End-side items, set once at construction and returned directly by getEndItems, so callers
     * get this same list instance.
     */
    protected final List<NavBarItem> mEndItems;
    /**
     * Constructs a new StartAndEndConstrainedNavBarItems object with the minimum of
     * required parameters that define it.
     * @param type Specific resource type
     * @param items Items that can be contained at start
     * @param endItems Items that can be contained at end
     */
    @JsonCreator
    protected StartAndEndConstrainedNavBarItems(@JsonProperty("type") String type,
            @JsonProperty("items") List<NavBarItem> items,
            @JsonProperty("endItems") List<NavBarItem> endItems) {
        super(type,items);
        // The end list goes through checkRequired with its property name, after the parent has
        // taken type and items. A missing "endItems" key in JSON or a null list read from the
        // Parcel reaches this point the same way.
        mEndItems = checkRequired(endItems, "endItems");
    }

    /**
     * Shared body of equals and equalsContent: withId selects whether the inherited part is
     * compared with super.equals or super.equalsContent, and only then are the end lists compared.
     * An identical reference returns true at once, and an object that is not this type returns
     * false before either parent check runs.
     */
    private boolean equalsWithOptions(Object o, boolean withId) {
        if (this == o) return true;
        if (!(o instanceof StartAndEndConstrainedNavBarItems)) return false;
        if (withId && !super.equals(o)) return false;
        if (!withId && !super.equalsContent(o)) return false;
        StartAndEndConstrainedNavBarItems that = (StartAndEndConstrainedNavBarItems) o;
        // Null-safe list comparison: two null lists match, one null and one non-null do not, and
        // otherwise List.equals compares the elements in order.
        if (this.mEndItems != null
            ? !this.mEndItems.equals(that.mEndItems)
            : that.mEndItems != null) return false;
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
     * List of menu items
     * @return  Items at end
     */
    @JsonProperty("endItems")
    public List<NavBarItem> getEndItems() {
        return mEndItems;
    }

    /**
     * Writes the object by hand through the generator; getInstance creates one shared instance on
     * its first call and returns it afterwards.
     */
    public static class Serializer extends JsonSerializer<StartAndEndConstrainedNavBarItems> {
        private static Serializer sInstance;
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(StartAndEndConstrainedNavBarItems value,
                JsonGenerator gen,
                SerializerProvider serializers)
                throws IOException, JsonProcessingException {
            // A null value is written as JSON null instead of an object.
            if (value == null) {
                gen.writeNull();
                return;
            }
                    gen.writeStartObject();
            // "type" has to be written first, because the Deserializer returns null when the
            // object's first field is anything else.
            gen.writeFieldName("type");
                gen.writeString(value.mType);
                gen.writeFieldName("items");
                // Both lists go through SerializationUtils.writeArray with the NavBarItem
                // serializer, so each element is written by that type's own serializer.
                SerializationUtils.writeArray(value.mItems, gen, serializers, NavBarItem.Serializer.getInstance());
                gen.writeFieldName("endItems");
                SerializationUtils.writeArray(value.mEndItems, gen, serializers, NavBarItem.Serializer.getInstance());
            gen.writeEndObject();

        }
    }
    /**
     * Reads the object back in two stages, type and then the remaining fields; getInstance shares
     * one lazily created instance, as the Serializer does.
     */
    public static class Deserializer extends JsonDeserializer<StartAndEndConstrainedNavBarItems> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public StartAndEndConstrainedNavBarItems deserialize(JsonParser p,
                DeserializationContext ctxt) throws IOException {
            // Accepts a parser that has not started yet, one sitting on START_OBJECT, or one
            // already on the first field name; the two checks advance only as far as needed.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            // Only a leading "type" field is accepted. For {"items":[],"type":"..."} an error is
            // logged and null is returned, even though both keys are present.
            if (p.getCurrentToken() == JsonToken.FIELD_NAME && p.getCurrentName().equals("type")) {
                String type = p.nextTextValue();
                if (!type.equals(StartAndEndConstrainedNavBarItems.TYPE)) {
                    Log.e(SerializationUtils.TAG, "StartAndEndConstrainedNavBarItems - Unexpected type: " + type + " - Was expecting: " + StartAndEndConstrainedNavBarItems.TYPE);
                }
                // nextTextValue moved onto the type string; this step goes on to the next field
                // name or END_OBJECT, which is where the second deserialize expects to start.
                p.nextToken();
                return deserialize(type, p, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "StartAndEndConstrainedNavBarItems - 'type' is required as first parameter. Got '" + p.getCurrentName() + "'");
                return null;
            }
        }

        @Override
        public StartAndEndConstrainedNavBarItems deserialize(String type, JsonParser p,
                DeserializationContext ctxt) {
            try {
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            // A field absent from the input stays null and is passed to the constructor as it is.
            // Keys may arrive in any order, and a repeated key overwrites the earlier value.
            List<NavBarItem> items = null;
            List<NavBarItem> endItems = null;while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
            String fieldName = p.getCurrentName();
            switch (fieldName) {
            case "items":
            items = SerializationUtils.readArray(p, ctxt, NavBarItem.Deserializer.getInstance());
            break;
            case "endItems":
            endItems = SerializationUtils.readArray(p, ctxt, NavBarItem.Deserializer.getInstance());
            break;
        // An unknown key is reported to the Jackson context, which may throw depending on its
        // configuration; if it does not, skipNext discards the key's value so the loop can go on.
        default:
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(p, ctxt);
                    break;
            }
                // Steps from the end of the value just read to the next field name; any other
                // token ends the loop.
                p.nextToken();
            }
            // Any token other than END_OBJECT after the fields raises a Jackson wrong-token error.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }
            return new StartAndEndConstrainedNavBarItems(type, items, endItems);
            } catch (Throwable t) {
                // Every Throwable, including checked IOExceptions from the parser, is rethrown
                // unchanged, even though this signature declares none.
                throw sneakyThrow(t);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased at run time, so the original exception is
            // thrown as it is. The RuntimeException return type only lets callers write throw
            // sneakyThrow(t).
            throw (T) thrown;
        }
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no keys, so createFromParcel must read these values in exactly this order:
        // type, start items, end items.
        dest.writeString(this.mType);
        dest.writeTypedList(this.mItems);
        dest.writeTypedList(this.mEndItems);
    }
    public static final Parcelable.Creator<StartAndEndConstrainedNavBarItems> CREATOR = new Parcelable.Creator<StartAndEndConstrainedNavBarItems>() {
        public StartAndEndConstrainedNavBarItems createFromParcel(Parcel src) {
            // Java evaluates constructor arguments left to right, so the string and the two lists
            // are read in the order writeToParcel wrote them; the first list becomes items and the
            // second becomes endItems.
            return new StartAndEndConstrainedNavBarItems(
                src.readString(),
                PolymorphicObjectHandler.createPolymorphicList(src, NavBarItem.class),
                PolymorphicObjectHandler.createPolymorphicList(src, NavBarItem.class)
            );
        }
        public StartAndEndConstrainedNavBarItems[] newArray(int size) {
            return new StartAndEndConstrainedNavBarItems[size];
        }
    };
}
