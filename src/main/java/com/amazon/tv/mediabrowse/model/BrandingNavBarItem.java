/*
 * Models a navigation-bar item that adds one required icon resource to the base item's key,
 * markers, visibility, priority and accessibility text. It is built only through its private
 * constructor, which is used by the Jackson annotations, the parcel CREATOR and the JSON
 * Deserializer. The parcel writer and reader, and the JSON Serializer and Deserializer, must each
 * keep the same field order. The Deserializer needs "type" as the first JSON field, reads the
 * others in any order, and logs a wrong type without rejecting it.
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
import java.util.List;

public class BrandingNavBarItem extends NavBarItem {

    /**
     * Value the Deserializer expects in the "type" field; a mismatch is logged, and the item is
     * still built.
     */
    public static final String TYPE = "com.amazon.mediabrowse.brandingNavBarItem@1";

    /**
     * Package-private, unlike the getter; it is used by the JSON annotations, the Serializer, the
     * Deserializer and the required-field check.
     */
    static final String PROP_ICON_RESOURCE = "iconResource";

    /**
     * The only field this class adds to the base item; every equality, parcel and JSON path below
     * handles it after the base fields.
     */
    protected final IconResource mIconResource;

    /*
     * Constructors
     */

    @JsonCreator
    private BrandingNavBarItem(@JsonProperty("type") String type,
                               @JsonProperty("navKey") String navKey,
                               @JsonProperty("navMarkers") List<String> navMarkers,
                               @JsonProperty("visibility") Visibility visibility,
                               @JsonProperty("priority") int priority,
                               @JsonProperty("accessibilityText") String accessibilityText,
                               @JsonProperty(PROP_ICON_RESOURCE) IconResource iconResource) {
        // Base fields are set by the superclass first; the icon resource then passes through
        // checkRequired under its property name.
        super(type, navKey, navMarkers, visibility, priority, accessibilityText);
        mIconResource = checkRequired(iconResource, PROP_ICON_RESOURCE);
    }

    /*
     * Getters
     */

    @JsonProperty(PROP_ICON_RESOURCE)
    public IconResource getIconResource() {
        return mIconResource;
    }

    /*
     * Equals methods
     */

    private boolean equalsWithOptions(Object obj, boolean withMetaData) {
        // Identity shortcut, so an item is equal to itself without any field comparison.
        if (this == obj) return true;
        // Also rejects null, because instanceof is false for null.
        if (!(obj instanceof BrandingNavBarItem)) return false;

        // Equals all base properties
        if (withMetaData && !super.equals(obj)) return false;
        else if (!withMetaData && !super.equalsContent(obj)) return false;

        // Equals all non trivial fields
        return mIconResource == null ? ((BrandingNavBarItem) obj).mIconResource == null : mIconResource.equals(((BrandingNavBarItem) obj).mIconResource);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares base fields with the superclass's equals, then the icon resource, where two
        // nulls count as equal.
        return equalsWithOptions(obj, true);
    }

    /**
     * Just checks fields equality content to see if they are the same
     * @param obj other BrandingNavBarItem
     * @return true if same content, false otherwise
     */
    public boolean equalsContent(Object obj) {
        // Compares base fields with the superclass's equalsContent instead of equals; the icon
        // resource is still compared.
        return equalsWithOptions(obj, false);
    }

    /*
     * Parcelable attributes / methods
     */

    public static final Parcelable.Creator<BrandingNavBarItem> CREATOR = new Parcelable.Creator<BrandingNavBarItem>() {
        @Override
        public BrandingNavBarItem createFromParcel(Parcel in) {
            // Reads values in the order writeToParcel writes them and passes them straight to the
            // constructor; the visibility enum is read with the same helper that wrote it.
            return new BrandingNavBarItem(in.readString(),
                    in.readString(),
                    in.createStringArrayList(),
                    (Visibility) SerializationUtils.readEnumFromParcel(in, Visibility.class),
                    in.readInt(),
                    in.readString(),
                    in.readParcelable(IconResource.class.getClassLoader()));
        }

        @Override
        public BrandingNavBarItem[] newArray(int size) {
            return new BrandingNavBarItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in CREATOR; for example, priority is the int
        // between the visibility value and the accessibility text, and moving it in only one place
        // would misread every later value.
        dest.writeString(mType);
        dest.writeString(mNavKey);
        dest.writeStringList(mNavMarkers);
        // The enum is written with a helper that readEnumFromParcel reverses on the read side.
        SerializationUtils.writeEnumToParcel(dest, mVisibility);
        dest.writeInt(mPriority);
        dest.writeString(mAccessibilityText);
        dest.writeParcelable(mIconResource, flags);
    }

    /*
     * Serialization / deserialization methods
     */

    public static class Serializer extends JsonSerializer<BrandingNavBarItem> {

        /**
         * Created on the first getInstance call and reused for every later call.
         */
        private static BrandingNavBarItem.Serializer sInstance = null;

        public static BrandingNavBarItem.Serializer getInstance() {
            if (sInstance == null)
                sInstance = new BrandingNavBarItem.Serializer();
            return sInstance;
        }

        @Override
        public void serialize(BrandingNavBarItem object, JsonGenerator generator, SerializerProvider provider) throws IOException {
            // A null item becomes a JSON null instead of an object.
            if (object == null) {
                generator.writeNull();
                return;
            }
            generator.writeStartObject();
            // "type" is written first because the Deserializer needs it as the first field.
            generator.writeFieldName("type");
            generator.writeString(object.mType);
            generator.writeFieldName("navKey");
            generator.writeString(object.mNavKey);
            generator.writeFieldName("navMarkers");
            SerializationUtils.writeStringArray(object.mNavMarkers, generator, provider);
            generator.writeFieldName("visibility");
            SerializationUtils.writeEnum(object.mVisibility, generator, provider);
            generator.writeFieldName("priority");
            generator.writeNumber(object.mPriority);
            generator.writeFieldName("accessibilityText");
            generator.writeString(object.mAccessibilityText);
            generator.writeFieldName(PROP_ICON_RESOURCE);
            // The icon resource is written as a nested object by its own serializer singleton.
            IconResource.Serializer.getInstance().serialize(object.mIconResource, generator, provider);
            generator.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<BrandingNavBarItem> implements IPolymorphicDeserializer {

        /**
         * Created on the first getInstance call and reused for every later call.
         */
        private static BrandingNavBarItem.Deserializer sInstance = null;

        public static BrandingNavBarItem.Deserializer getInstance() {
            if (sInstance == null)
                sInstance = new BrandingNavBarItem.Deserializer();
            return sInstance;
        }

        @Override
        public BrandingNavBarItem deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // Accepts a parser that has not read its first token yet, or one that is on the
            // opening brace.
            if (parser.getCurrentToken() == null) parser.nextToken();
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) parser.nextToken();
            if ((parser.getCurrentToken() == JsonToken.FIELD_NAME) && (parser.getCurrentName().equals("type"))) {
                String type = parser.nextTextValue();
                if (!TYPE.equals(type))
                    Log.e(SerializationUtils.TAG,BrandingNavBarItem.class.getSimpleName() + " - " + "Unexpected type: " + type + " - Was expecting: " + TYPE);
                parser.nextToken();
                return deserialize(type, parser, context);
            } else {
                // Without "type" as the first field, null is returned and nothing more is
                // consumed.
                Log.e(SerializationUtils.TAG,BrandingNavBarItem.class.getSimpleName() + " - " + "'type' is required as first parameter. Got '" + parser.getCurrentName() + "'");
                return null;
            }
        }

        @Override
        public BrandingNavBarItem deserialize(String type, JsonParser parser, DeserializationContext context) {
            try {
                String navKey = null;
                List<String> navMarkers = null;
                Visibility visibility = null;
                String accessibilityText = null;
                // Default when "priority" is absent; nextIntValue(-1) also gives -1 when the value
                // is not an integer.
                int priority = -1;
                IconResource iconResource = null;
                if (parser.getCurrentToken() == null) parser.nextToken();
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) parser.nextToken();
                while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String propertyName = parser.getCurrentName();
                    switch (propertyName) {
                        case "navKey":
                            navKey = parser.nextTextValue();
                            break;
                        case "navMarkers":
                            navMarkers = SerializationUtils.readStringArray(parser, context);
                            break;
                        case "visibility":
                            // The enum is read through a generic helper given Visibility.class, so
                            // the result is cast back to Visibility.
                            visibility = (Visibility) SerializationUtils.readEnum(parser, context, Visibility.class);
                            break;
                        case "accessibilityText":
                            accessibilityText = parser.nextTextValue();
                            break;
                        case "priority":
                            priority = parser.nextIntValue(-1);
                            break;
                        case PROP_ICON_RESOURCE:
                            iconResource = (IconResource) SerializationUtils.readObject(parser, context, IconResource.Deserializer.getInstance());
                            break;
                        default:
                            // Skipping the unknown field's value keeps the next nextToken on the
                            // following field name.
                            context.reportUnknownProperty(null, propertyName, this);
                            SerializationUtils.skipNext(parser, context);
                    }
                    parser.nextToken();
                }
                // Any token other than the closing brace after the field loop raises a wrong-token
                // exception.
                if (parser.getCurrentToken() != JsonToken.END_OBJECT) throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
                return new BrandingNavBarItem(type, navKey, navMarkers, visibility, priority, accessibilityText, iconResource);
            } catch (Throwable thrown) {
                // Every throwable, including IOException, is rethrown unchanged without being
                // declared.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Erasure makes the cast a no-op at runtime, so the caught throwable itself is thrown.
            throw (T) thrown;
        }
    }
}
