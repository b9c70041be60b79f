/*
 * Navigation bar item that adds a required screen type and display text to the fields inherited
 * from NavBarItem, with JSON and Parcel round-trips. Its JSON form is tagged: the outer
 * deserialize insists that "type" is the first property and logs a mismatch against TYPE without
 * rejecting it. It then hands the rest of the object to the type-aware deserialize, which reads
 * the other properties in any order. The Serializer writes "type" first, so its own output meets
 * that rule. Parcel writing and reading follow one fixed field order, and every construction path
 * goes through the private constructor.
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

public class TextNavBarItem extends NavBarItem {
    /**
     * Each name is used by the Jackson creator, the Deserializer switch and the Serializer alike;
     * the inherited property names are written out as literals in each of those places instead.
     */
    static final String PROP_SCREEN_TYPE    = "screenType";
    static final String PROP_DISPLAY_TEXT   = "displayText";

    /**
     * Expected value of the "type" property; the Deserializer only logs when the incoming value
     * differs, and keeps the incoming value, not this constant, in the built item.
     */
    public static final String TYPE = "com.amazon.mediabrowse.textNavBarItem@1";

    /*
     * Required attributes
     */
    protected final ScreenType mScreenType;
    protected final String mDisplayText;

    /*
    ----------------------------------
    Constructors
    ----------------------------------
    */
    @JsonCreator
    private TextNavBarItem(@JsonProperty("type")              String type,
                           @JsonProperty("navKey")            String navKey,
                           @JsonProperty("navMarkers")        List<String> navMarkers,
                           @JsonProperty("visibility")        Visibility visibility,
                           @JsonProperty("priority")          int    priority,
                           @JsonProperty("accessibilityText") String accessibilityText,
                           @JsonProperty(PROP_SCREEN_TYPE)    ScreenType screenType,
                           @JsonProperty(PROP_DISPLAY_TEXT)   String displayText) {
        // Inherited values go to the NavBarItem constructor first; the two fields of this class
        // then pass through checkRequired with their property names.
        super(type, navKey, navMarkers, visibility, priority, accessibilityText);
        mScreenType = checkRequired(screenType, PROP_SCREEN_TYPE);
        mDisplayText = checkRequired(displayText, PROP_DISPLAY_TEXT);
    }

    /*
    ----------------------------------
    Getters, Equals
    ----------------------------------
    */
    @JsonProperty(PROP_SCREEN_TYPE)
    public ScreenType getScreenType() {return mScreenType;}
    @JsonProperty(PROP_DISPLAY_TEXT)
    public String getDisplayText() {return mDisplayText;}

    /**
     * Shared body of equals and equalsContent: the base class decides identity (super.equals) or
     * content (super.equalsContent), then the two fields of this class are compared null-safely.
     */
    private boolean equalsWithOptions(Object o, boolean compareId){
        if (this == o) return true;
        if (!(o instanceof TextNavBarItem)) return false;
        if (compareId && !super.equals(o)) return false;
        if (!compareId && !super.equalsContent(o)) return false;

        TextNavBarItem that = (TextNavBarItem) o;

        if (mScreenType == null ? that.mScreenType != null : !mScreenType.equals(that.mScreenType)) return false;
        if (mDisplayText == null ? that.mDisplayText != null : !mDisplayText.equals(that.mDisplayText)) return false;
        return true;
    }
    @Override
    public boolean equals(Object o) {return equalsWithOptions(o, true);}
    @Override
    public boolean equalsContent(Object o) {return equalsWithOptions(o, false);}

    /*
    ----------------------------------
    Serialization methods
    ----------------------------------
    */
    public static class Deserializer extends JsonDeserializer<TextNavBarItem> implements IPolymorphicDeserializer {
        /**
         * Created on first use and reused; the Deserializer has no instance fields.
         */
        private static Deserializer sInstance = null;
        public static Deserializer getInstance() {
            if (sInstance == null)
                sInstance = new Deserializer();
            return sInstance;
        }

        /**
         * Entry point for plain Jackson use: it reads the "type" tag and then delegates the
         * remaining properties to the type-aware overload.
         */
        @Override
        public TextNavBarItem deserialize(JsonParser jp, DeserializationContext context) throws IOException {
            // Normalises the start position so the parser sits on the first FIELD_NAME, whether
            // the caller begins before the object or on START_OBJECT.
            if (jp.getCurrentToken() == null) jp.nextToken();
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

            // The tag must be the first property; for example {"navKey":"a","type":...} takes the
            // else branch and yields null instead of an item.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();
                // A mismatched tag only logs; parsing continues and the item keeps the unexpected
                // type string.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "TextNavBarItem - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }

                // Steps past the tag value so the overload starts on the next FIELD_NAME or on
                // END_OBJECT; its own start checks then change nothing.
                jp.nextToken();
                return deserialize(type, jp, context);
            }
            else {
                // getCurrentName may be null here when the first token is not a field name, which
                // only affects the logged text.
                Log.e(SerializationUtils.TAG, "TextNavBarItem - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
                return null;
            }

        }

        /**
         * Reads the body once the tag is already known, either from the method above or from a
         * caller that consumed "type" itself through IPolymorphicDeserializer. "type" has no case
         * in the switch, so a repeated tag is handled as an unknown property.
         */
        public TextNavBarItem deserialize(String type, JsonParser jp, DeserializationContext context) {
            try {
                if (jp.getCurrentToken() == null) jp.nextToken();
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

                String navKey = null;
                List<String> navMarkers = null;
                Visibility visibility = null;
                // Starts at -1 and stays -1 when "priority" is missing or not an integer, since
                // nextIntValue(-1) uses the same fallback.
                int priority = -1;
                String accessibilityText = null;
                ScreenType screenType = null;
                String displayText = null;

                // Each pass starts on a FIELD_NAME, consumes that property's value, and the
                // advance at the bottom moves to the next name or to END_OBJECT.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String curField = jp.getCurrentName();

                    switch (curField) {
                        case "navKey":
                            // nextTextValue yields null for a non-string value, so a numeric
                            // navKey is stored as null.
                            navKey = jp.nextTextValue();
                            break;
                        case "navMarkers":
                            // The helper is given the parser on the field name and reads the array
                            // value; the shared advance below assumes it stops on the array's last
                            // token.
                            navMarkers = SerializationUtils.readStringArray(jp, context);
                            break;
                        case "visibility":
                            visibility = SerializationUtils.readEnum(jp, context, Visibility.class);
                            break;
                        case "priority":
                            priority = jp.nextIntValue(-1);
                            break;
                        case "accessibilityText":
                            accessibilityText = jp.nextTextValue();
                            break;
                        case PROP_SCREEN_TYPE:
                            // ScreenType is parsed by its own Deserializer singleton through the
                            // shared readObject helper.
                            screenType = SerializationUtils.readObject(jp, context, ScreenType.Deserializer.getInstance());
                            break;
                        case PROP_DISPLAY_TEXT:
                            displayText = jp.nextTextValue();
                            break;
                        default:
                            // Unknown names are reported to the context, then the parser is handed
                            // to skipNext before the loop advances.
                            context.reportUnknownProperty(null, curField, this);
                            SerializationUtils.skipNext(jp, context);
                    }

                    jp.nextToken();
                }

                // Reaching a token other than END_OBJECT here becomes a Jackson wrong-token error.
                if(jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw context.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                // The tag read earlier is passed into the constructor, so a mismatched type
                // survives into the built item.
                return new TextNavBarItem(type, navKey, navMarkers, visibility, priority, accessibilityText, screenType, displayText);
            }
            catch (Throwable t) {
                // Rethrows the original failure, checked IOException included, without wrapping
                // it, since this overload declares no checked exceptions.
                throw sneakyThrow(t);
            }
        }

        // Rethrows any throwable without declaring checked exceptions
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            // T is inferred as an unchecked type at the call site, which lets a checked throwable
            // pass through; the return value is never produced.
            throw (T) t;
        }
    }

    public static class Serializer extends JsonSerializer<TextNavBarItem> {
        private static Serializer sInstance = null;
        public static Serializer getInstance() {
            if (sInstance == null)
                sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(TextNavBarItem value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null item is written as JSON null.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();

            // "type" is written first because the outer deserialize returns null when the tag is
            // not the first property.
            jgen.writeFieldName("type");                    jgen.writeString(value.mType);
            jgen.writeFieldName("navKey");                  jgen.writeString(value.mNavKey);
            jgen.writeFieldName("navMarkers");              SerializationUtils.writeStringArray(value.mNavMarkers, jgen, provider);
            jgen.writeFieldName("visibility");              SerializationUtils.writeEnum(value.mVisibility, jgen, provider);
            jgen.writeFieldName("priority");                jgen.writeNumber(value.mPriority);
            jgen.writeFieldName("accessibilityText");       jgen.writeString(value.mAccessibilityText);
            // ScreenType is written by calling its Serializer directly, matching the ScreenType
            // Deserializer used on the read side.
            jgen.writeFieldName(PROP_SCREEN_TYPE);          ScreenType.Serializer.getInstance().serialize(value.mScreenType, jgen, provider);
            jgen.writeFieldName(PROP_DISPLAY_TEXT);         jgen.writeString(value.mDisplayText);

            jgen.writeEndObject();
        }

    }

    /*
    ----------------------------------
    Parcelable methods
    ----------------------------------
    */
    public static final Parcelable.Creator<TextNavBarItem> CREATOR = new Parcelable.Creator<TextNavBarItem>() {
        @Override
        public TextNavBarItem createFromParcel(Parcel in) {
            // Argument order sets the read order: type, navKey, navMarkers, visibility, priority,
            // accessibilityText, screenType, displayText, exactly as writeToParcel writes them.
            return new TextNavBarItem(
                    in.readString(),
                    in.readString(),
                    in.createStringArrayList(),
                    SerializationUtils.<Visibility>readEnumFromParcel(in, Visibility.class),
                    in.readInt(),
                    in.readString(),
                    in.readParcelable(ScreenType.class.getClassLoader()),
                    in.readString()
            );
        }

        @Override
        public TextNavBarItem[] newArray(int size) {
            return new TextNavBarItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no field names, so this sequence must stay identical to the reads in
        // createFromParcel; writing one field out of place shifts every later read.
        dest.writeString(mType);
        dest.writeString(mNavKey);
        dest.writeStringList(mNavMarkers);
        SerializationUtils.writeEnumToParcel(dest, mVisibility);
        dest.writeInt(mPriority);
        dest.writeString(mAccessibilityText);
        // The nested ScreenType is written as a Parcelable and read back with ScreenType's class
        // loader.
        dest.writeParcelable(mScreenType, flags);
        dest.writeString(mDisplayText);
    }
}
