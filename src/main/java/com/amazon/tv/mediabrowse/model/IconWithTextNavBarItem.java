/*
 * Models a navigation bar item with a screen type, an icon resource and display text, on top of
 * the fields held by NavBarItem. It moves the item between Android Parcels, Jackson JSON via
 * annotations, and hand-written streaming JSON via the nested Deserializer and Serializer. All of
 * these handle the same nine values in the same order, with type first. A new field must be added
 * to the constructor, equals, equalsContent, writeToParcel, CREATOR, the read loop and serialize
 * together. Streaming output puts type first because the Deserializer's entry point returns null
 * when type is not the first field.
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

/**
 * Instances are immutable once built: every field is final and set only by the private
 * constructor.
 */
public class IconWithTextNavBarItem extends NavBarItem {
    /**
     * Incoming JSON whose type differs from this value is logged and still parsed with the
     * incoming type.
     */
    public static final String TYPE = "com.amazon.mediabrowse.iconWithTextNavBarItem@1";
    
    /**
     * These keys are shared by the Jackson annotations and the streaming read and write code, so
     * they define the wire names in every path.
     */
    static final String PROP_SCREEN_TYPE = "screenType";
    static final String PROP_ICON_RESOURCE = "iconResource";
    static final String PROP_DISPLAY_TEXT = "displayText";

    protected final ScreenType mScreenType;

    protected final IconResource mIconResource;

    protected final String mDisplayText;

    /**
     * This is the only constructor, used by Jackson, by CREATOR and by the Deserializer. The base
     * fields go to NavBarItem, then the three item fields pass through checkRequired under their
     * JSON key names.
     */
    @JsonCreator
    private IconWithTextNavBarItem(
            @JsonProperty("type") String type,
            @JsonProperty("navKey") String navKey,
            @JsonProperty("navMarkers") List<String> navMarkers,
            @JsonProperty("visibility") Visibility visibility,
            @JsonProperty("priority") int priority,
            @JsonProperty("accessibilityText") String accessibilityText,
            @JsonProperty(PROP_SCREEN_TYPE) ScreenType screenType,
            @JsonProperty(PROP_ICON_RESOURCE) IconResource iconResource,
            @JsonProperty(PROP_DISPLAY_TEXT) String displayText
    ) {
        super(type, navKey, navMarkers, visibility, priority, accessibilityText);
        mScreenType = checkRequired(screenType, PROP_SCREEN_TYPE);
        mIconResource = checkRequired(iconResource, PROP_ICON_RESOURCE);
        mDisplayText = checkRequired(displayText, PROP_DISPLAY_TEXT);
    }

    /**
     * Checks NavBarItem's fields through super.equals, then the screen type, the icon resource and
     * the display text, each with null-safe equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IconWithTextNavBarItem)) return false;
        if (!super.equals(o)) return false;

        IconWithTextNavBarItem that = (IconWithTextNavBarItem) o;

        if (mScreenType != null ? !mScreenType.equals(that.mScreenType) : that.mScreenType != null) return false;
        if (mIconResource != null ? !mIconResource.equals(that.mIconResource) : that.mIconResource != null) return false;
        return mDisplayText != null ? mDisplayText.equals(that.mDisplayText) : that.mDisplayText == null;
    }

    /**
     * Mirrors equals, but delegates the base fields to super.equalsContent, which decides which of
     * them count; the three item fields are compared identically in both methods.
     */
    @Override
    public boolean equalsContent(Object o) {
        if (this == o) return true;
        if (!(o instanceof IconWithTextNavBarItem)) return false;
        if (!super.equalsContent(o)) return false;

        IconWithTextNavBarItem that = (IconWithTextNavBarItem) o;

        if (mScreenType != null ? !mScreenType.equals(that.mScreenType) : that.mScreenType != null) return false;
        if (mIconResource != null ? !mIconResource.equals(that.mIconResource) : that.mIconResource != null) return false;
        return mDisplayText != null ? mDisplayText.equals(that.mDisplayText) : that.mDisplayText == null;
    }

    @JsonProperty(PROP_SCREEN_TYPE)
    public ScreenType getScreenType() {
        return mScreenType;
    }

    @JsonProperty(PROP_ICON_RESOURCE)
    public IconResource getIconResource() {
        return mIconResource;
    }

    @JsonProperty(PROP_DISPLAY_TEXT)
    public String getDisplayText() {
        return mDisplayText;
    }

    /**
     * The write order here is the read order in CREATOR; the two must change together, or values
     * are read into the wrong parameters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mNavKey);
        dest.writeStringList(mNavMarkers);
        // The visibility enum goes through a helper and is read back with the matching
        // readEnumFromParcel, so both sides must use the same pair.
        SerializationUtils.writeEnumToParcel(dest, mVisibility);
        dest.writeInt(mPriority);
        dest.writeString(mAccessibilityText);
        dest.writeParcelable(mScreenType, flags);
        dest.writeParcelable(mIconResource, flags);
        dest.writeString(mDisplayText);
    }

    public static final Parcelable.Creator<IconWithTextNavBarItem> CREATOR = new Parcelable.Creator<IconWithTextNavBarItem>() {
        @Override
        public IconWithTextNavBarItem createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so each read consumes the parcel in the order
            // writeToParcel wrote it; the class loaders allow the nested parcelables to be
            // created.
            return new IconWithTextNavBarItem(in.readString(), in.readString(), in.createStringArrayList(),
                    (Visibility) SerializationUtils.readEnumFromParcel(in, Visibility.class),
                    in.readInt(), in.readString(),
                    (ScreenType) in.readParcelable(ScreenType.class.getClassLoader()),
                    (IconResource) in.readParcelable(IconResource.class.getClassLoader()), in.readString());
        }

        @Override
        public IconWithTextNavBarItem[] newArray(int size) {
            return new IconWithTextNavBarItem[size];
        }
    };

    /**
     * Either reads the type itself through the first overload, or is handed the type by a caller
     * and parses only the remaining fields through the second.
     */
    public static class Deserializer extends JsonDeserializer<IconWithTextNavBarItem> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;

        /**
         * A single instance is created on the first call and reused afterwards; it holds no
         * per-parse state.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) sInstance = new Deserializer();
            return sInstance;
        }

        /**
         * Moves past a missing current token and START_OBJECT onto the first field, which must be
         * "type". For {"type":"y","navKey":"k"}, y is logged as unexpected and parsing continues
         * with navKey.
         */
        @Override
        public IconWithTextNavBarItem deserialize(JsonParser jp, DeserializationContext ctx) throws IOException {
            // Pre-read type
            if (jp.getCurrentToken() == null) jp.nextToken();
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "IconWithTextNavBarItem - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // This moves off the type value onto the next field name or END_OBJECT, where the
                // other overload begins.
                jp.nextToken();
                return deserialize(type, jp, ctx);
            } else {
                Log.e(SerializationUtils.TAG, "IconWithTextNavBarItem - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
                // A missing type, or a type that is not the first field, gives null here rather
                // than an exception.
                return null;
            }
        }

        @Override
        public IconWithTextNavBarItem deserialize(String type, JsonParser jp, DeserializationContext ctx) {
            try {
                String navKey = null;
                List<String> navMarkers = null;
                Visibility visibility = null;
                // A priority of -1 marks "not given", both when the field is absent and when its
                // value is not an integer.
                int priority = -1;
                String accessibilityText = null;
                ScreenType screenType = null;
                IconResource iconResource = null;
                String displayText = null;

                if (jp.getCurrentToken() == null) jp.nextToken();
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

                // Each case consumes exactly its own value, and the trailing nextToken moves to
                // the next field name. Fields after type are therefore accepted in any order.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    switch(jp.getCurrentName()) {
                        case "navKey": navKey = jp.nextTextValue(); break;
                        case "navMarkers": navMarkers = SerializationUtils.readStringArray(jp, ctx); break;
                        case "visibility": visibility = (Visibility) SerializationUtils.readEnum(jp, ctx, Visibility.class); break;
                        // nextIntValue returns the default of -1 when the next token is not an
                        // integer, so "priority":"3" gives -1.
                        case "priority": priority = jp.nextIntValue(-1); break;
                        case "accessibilityText": accessibilityText = jp.nextTextValue(); break;
                        case PROP_SCREEN_TYPE:
                            screenType = (ScreenType) SerializationUtils.readObject(jp, ctx, ScreenType.Deserializer.getInstance());
                            break;
                        case PROP_ICON_RESOURCE:
                            iconResource = (IconResource) SerializationUtils.readObject(jp, ctx, IconResource.Deserializer.getInstance());
                            break;
                        case PROP_DISPLAY_TEXT: displayText = jp.nextTextValue(); break;
                        default:
                            // The unknown property is reported to the context, then its value is
                            // skipped so that the next iteration starts on a field name.
                            ctx.reportUnknownProperty(null, jp.getCurrentName(), this);
                            SerializationUtils.skipNext(jp, ctx);
                    }
                    jp.nextToken();
                }
                // The loop ends at the first non-field token, and only the closing brace of the
                // object is accepted there.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) throw ctx.wrongTokenException(jp, JsonToken.END_OBJECT, null);

                return new IconWithTextNavBarItem(type, navKey, navMarkers, visibility, priority, accessibilityText, screenType, iconResource, displayText);
            } catch (Throwable t) {
                // Routing every throwable through sneakyThrow lets the parser's IOException
                // propagate from a method that declares no checked exceptions.
                throw sneakyThrow(t);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast is erased, so the throwable is rethrown as it was caught; the
            // return type exists only so the caller can write throw.
            throw (T) thrown;
        }
    }

    public static class Serializer extends JsonSerializer<IconWithTextNavBarItem> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(IconWithTextNavBarItem value, JsonGenerator gen, SerializerProvider ctx) throws IOException {
            // A null item is written as JSON null.
            if (value == null) {
                gen.writeNull();
                return;
            }
            // Type comes first because the Deserializer's entry point rejects any other leading
            // field; the rest follows the constructor order.
            gen.writeStartObject();
            gen.writeFieldName("type");
            gen.writeString(value.mType);
            gen.writeFieldName("navKey");
            gen.writeString(value.mNavKey);
            gen.writeFieldName("navMarkers");

            SerializationUtils.writeStringArray(value.mNavMarkers, gen, ctx);

            gen.writeFieldName("visibility");
            // The enum is written through the same helper family that the read loop uses with
            // readEnum, keeping both sides consistent.
            SerializationUtils.writeEnum(value.mVisibility, gen, ctx);
            gen.writeFieldName("priority");
            gen.writeNumber(value.mPriority);
            gen.writeFieldName("accessibilityText");
            gen.writeString(value.mAccessibilityText);
            gen.writeFieldName(PROP_SCREEN_TYPE);

            // The nested serializers write their values inline, right after the field name that
            // precedes them.
            ScreenType.Serializer.getInstance().serialize(value.mScreenType, gen, ctx);

            gen.writeFieldName(PROP_ICON_RESOURCE);

            IconResource.Serializer.getInstance().serialize(value.mIconResource, gen, ctx);

            gen.writeFieldName(PROP_DISPLAY_TEXT);
            gen.writeString(value.mDisplayText);
            gen.writeEndObject();
        }
    }
}
