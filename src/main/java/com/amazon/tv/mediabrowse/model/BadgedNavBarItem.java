/*
 * Models a navigation bar entry that adds a required screen type and icon resource to the common
 * NavBarItem fields, and moves it between processes and JSON. The Parcelable CREATOR and
 * writeToParcel share one fixed field order. The nested Serializer writes a JSON object with
 * "type" as its first field, and the nested Deserializer relies on that: it reads "type" first,
 * then hands the rest of the object to its typed overload, which collects fields in any order and
 * builds the item through the private constructor. Equality combines the parent's comparison with
 * the two added fields.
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

import lombok.SneakyThrows;

/**
 * NavBarItem that requires an {@link IconResource} and a {@link ScreenType} to display in the primary content area.
 */
public class BadgedNavBarItem extends NavBarItem {

    /**
     * Type tag expected in the JSON "type" field; the Deserializer logs a mismatch but still
     * builds the item with whatever tag it read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.badgedNavBarItem@1";
    public static final Parcelable.Creator<BadgedNavBarItem> CREATOR = new Parcelable
            .Creator<BadgedNavBarItem>() {
        @Override
        public BadgedNavBarItem createFromParcel(final Parcel in) {
            // Reads in exactly the order writeToParcel writes: type, navKey, navMarkers,
            // visibility, priority, accessibilityText, screen type, icon resource; reordering
            // either side shifts every later value.
            return new BadgedNavBarItem(
                    in.readString(), in.readString(), in.createStringArrayList(),
                    (Visibility) SerializationUtils.readEnumFromParcel(in, Visibility.class),
                    in.readInt(), in.readString(),
                    in.readParcelable(ScreenType.class.getClassLoader()),
                    in.readParcelable(IconResource.class.getClassLoader()));
        }

        @Override
        public BadgedNavBarItem[] newArray(final int size) {
            return new BadgedNavBarItem[size];
        }
    };

    static final String PROP_SCREEN_TYPE = "screenType";
    static final String PROP_ICON_RESOURCE = "iconResource";

    protected final ScreenType mScreenType;
    protected final IconResource mIconResource;

    /**
     * Used by Jackson's creator binding and by the CREATOR and Deserializer alike; the two added
     * values go through checkRequired together with their JSON property names, while the shared
     * fields are passed to the parent constructor.
     */
    @JsonCreator
    private BadgedNavBarItem(@JsonProperty("type") final String type,
                             @JsonProperty("navKey") final String navKey,
                             @JsonProperty("navMarkers") final List<String> navMarkers,
                             @JsonProperty("visibility") final Visibility visibility,
                             @JsonProperty("priority") final int priority,
                             @JsonProperty("accessibilityText") final String accessibilityText,
                             @JsonProperty(PROP_SCREEN_TYPE) final ScreenType screenType,
                             @JsonProperty(PROP_ICON_RESOURCE) final IconResource iconResource) {
        super(type, navKey, navMarkers, visibility, priority, accessibilityText);
        this.mScreenType = checkRequired(screenType, PROP_SCREEN_TYPE);
        this.mIconResource = checkRequired(iconResource, PROP_ICON_RESOURCE);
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
     * Shared body of equals and equalsContent: the flag picks whether the parent part is compared
     * with super.equals or super.equalsContent, and both paths then compare screen type and icon
     * resource null-safely.
     */
    private boolean equalsWithOptions(final Object o, final boolean respectReference) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BadgedNavBarItem)) {
            return false;
        }
        if(respectReference && !super.equals(o)) {
            return false;
        }
        if(!respectReference && !super.equalsContent(o)) {
            return false;
        }
        final BadgedNavBarItem that = (BadgedNavBarItem) o;
        if (mScreenType != null ? !mScreenType.equals(that.mScreenType) : that.mScreenType != null) {
            return false;
        }
        if (mIconResource != null ? !mIconResource.equals(that.mIconResource) : that.mIconResource != null) {
            return false;
        }
        return true;
    }

    /**
     * ScreenType of this nav bar item
     * @return ScreenType
     */
    @JsonProperty(PROP_SCREEN_TYPE)
    public ScreenType getScreenType() {
        return mScreenType;
    }

    /**
     * IconResource of this nav bar item
     * @return IconResource
     */
    @JsonProperty(PROP_ICON_RESOURCE)
    public IconResource getIconResource() {
        return mIconResource;
    }

    /**
     * Field order must match CREATOR.createFromParcel; visibility goes through the
     * SerializationUtils helper paired with readEnumFromParcel in CREATOR.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mType);
        dest.writeString(mNavKey);
        dest.writeStringList(mNavMarkers);
        SerializationUtils.writeEnumToParcel(dest, mVisibility);
        dest.writeInt(mPriority);
        dest.writeString(mAccessibilityText);
        dest.writeParcelable(mScreenType, flags);
        dest.writeParcelable(mIconResource, flags);

    }

    public static class Serializer extends JsonSerializer<BadgedNavBarItem> {

        private static Serializer sInstance;

        /**
         * Creates the instance lazily on the first call and returns that same instance afterwards.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(BadgedNavBarItem value, JsonGenerator jgen,
                              SerializerProvider provider) throws IOException {

            // A null item becomes a JSON null instead of an object.
            if (value == null) {
                jgen.writeNull();

                return;
            }

            // "type" is written first because the Deserializer's untyped entry point returns null
            // for an object whose first field is anything else; the nested screen type and icon
            // resource are written as objects by their own Serializer singletons.
            jgen.writeStartObject();
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);
            jgen.writeFieldName("navKey");
            jgen.writeString(value.mNavKey);
            jgen.writeFieldName("navMarkers");
            SerializationUtils.writeStringArray(value.mNavMarkers, jgen, provider);
            jgen.writeFieldName("visibility");
            SerializationUtils.writeEnum(value.mVisibility, jgen, provider);
            jgen.writeFieldName("priority");
            jgen.writeNumber(value.mPriority);
            jgen.writeFieldName("accessibilityText");
            jgen.writeString(value.mAccessibilityText);
            jgen.writeFieldName(PROP_SCREEN_TYPE);
            ScreenType.Serializer.getInstance().serialize(value.mScreenType, jgen, provider);
            jgen.writeFieldName(PROP_ICON_RESOURCE);
            IconResource.Serializer.getInstance().serialize(value.mIconResource, jgen, provider);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<BadgedNavBarItem>
            implements IPolymorphicDeserializer {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        @Override
        public BadgedNavBarItem deserialize(final JsonParser jp, final DeserializationContext ctxt)
                throws IOException {

            // The parser may arrive before any token, on START_OBJECT, or already inside the
            // object; these two steps bring it to the first field name in each case.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // Only a leading "type" field is accepted: for {"type":"x","navKey":"a"} the tag "x"
            // is logged as unexpected but parsing continues, while {"navKey":"a","type":...} logs
            // an error and returns null.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME
                    && jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();

                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "BadgedNavBarItem - Unexpected type: " + type + " - " +
                            "Was expecting: " + TYPE);
                }

                // Moves from the tag value to the next field name, or to END_OBJECT, so the typed
                // overload starts on a field.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "BadgedNavBarItem - 'type' is required as first parameter. " +
                        "Got '" + jp.getCurrentName() + "'");
                return null;
            }
        }

        @Override
        @SneakyThrows
        public BadgedNavBarItem deserialize(final String type, final JsonParser jp, final DeserializationContext ctxt) {

            // Repeated here so the overload also works when called directly with a type already
            // known and the parser not yet inside the object.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // Fields absent from the JSON keep these defaults; a missing priority becomes -1, and
            // a missing screen type or icon resource reaches checkRequired as null.
            String navKey = null;
            List<String> navMarkers = null;
            Visibility visibility = null;
            int priority = -1;
            String accessibilityText = null;
            ScreenType screenType = null;
            IconResource iconResource = null;

            // Each case consumes the field's value; the nextToken after the switch then steps onto
            // the next field name, and the loop ends when that token is END_OBJECT or anything
            // else.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentName = jp.getCurrentName();

                switch (currentName) {
                    case "navKey":
                        navKey = jp.nextTextValue();
                        break;
                    case "navMarkers":
                        navMarkers = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    case "visibility":
                        visibility = (NavBarItem.Visibility) SerializationUtils.readEnum(jp, ctxt,
                                NavBarItem.Visibility.class);
                        break;
                    case "priority":
                        // nextIntValue(-1) yields -1 when the value is not an integer token, so
                        // "priority":"3" gives -1 rather than 3.
                        priority = jp.nextIntValue(-1);
                        break;
                    case "accessibilityText":
                        accessibilityText = jp.nextTextValue();
                        break;
                    case PROP_SCREEN_TYPE:
                        screenType = (ScreenType) SerializationUtils.readObject(jp, ctxt,
                                ScreenType.Deserializer.getInstance());
                        break;
                    case PROP_ICON_RESOURCE:
                        iconResource = (IconResource) SerializationUtils.readObject(jp, ctxt,
                                IconResource.Deserializer.getInstance());
                        break;
                    // An unrecognized name, including a second "type", is reported to the context
                    // and its value is skipped so the remaining fields can still be read.
                    default:
                        ctxt.reportUnknownProperty(null, currentName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }

                jp.nextToken();
            }

            // Any token other than END_OBJECT here means the loop stopped on something that is not
            // a field name, and this is reported as a wrong-token error; @SneakyThrows lets this
            // and parser IOExceptions pass without a throws clause.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new BadgedNavBarItem(type, navKey, navMarkers, visibility, priority, accessibilityText,
                    screenType, iconResource);
        }
    }
}
