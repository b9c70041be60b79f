/*
 * Models one navigation menu entry that can nest child entries, and moves it across three formats:
 * Jackson JSON through the annotated constructor and getters or through the hand-written
 * Serializer and Deserializer, and Android Parcels through writeToParcel and CREATOR. All three
 * paths carry the same eight properties, keyed by the PROP_ constants, and recurse into the
 * elements list for children. Title, priority and nav key pass through checkRequired at
 * construction, and the other five may be null. Equality compares every field, and a flag chooses
 * which base-class comparison is used.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

public class BrowseMenuElement extends BaseMediaBrowseModel {

    /**
     * Property keys shared by the Jackson annotations, the Serializer and the Deserializer, so a
     * renamed key stays consistent across every JSON path.
     */
    static final String PROP_ELEMENTS = "elements";
    static final String PROP_ICON_UNICODE = "iconUnicode";
    static final String PROP_NAV_KEY = "navKey";
    static final String PROP_NAV_MARKERS = "navMarkers";
    static final String PROP_PRIORITY = "priority";
    static final String PROP_SCREEN_REF = "screenRef";
    static final String PROP_TITLE = "title";
    static final String PROP_VISIBILITY = "visibility";

    /**
     * Reads the fields in exactly the order writeToParcel writes them: title, priority, nav key,
     * icon, markers, children, screen ref, visibility. Changing one side without the other
     * misaligns every later read. Children are rebuilt recursively with this same CREATOR.
     */
    public static final Parcelable.Creator<BrowseMenuElement> CREATOR = new Parcelable.Creator<BrowseMenuElement>() {
        @Override
        public BrowseMenuElement createFromParcel(Parcel parcel) {
            return new BrowseMenuElement(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createTypedArrayList(BrowseMenuElement.CREATOR),
                    parcel.readString(),
                    SerializationUtils.<Visibility>readEnumFromParcel(parcel, Visibility.class));
        }

        @Override
        public BrowseMenuElement[] newArray(int size) {
            return new BrowseMenuElement[size];
        }
    };

    /**
     * Fields are final, but the lists are stored as passed in, by reference, so changes made later
     * through a caller's list show up here.
     */
    protected final String mTitle;
    protected final int mPriority;
    protected final String mNavKey;
    protected final String mIconUnicode;
    protected final List<String> mNavMarkers;
    protected final List<BrowseMenuElement> mElements;
    protected final String mScreenRef;
    protected final Visibility mVisibility;

    /**
     * Used by Jackson for annotation-driven binding and called by both CREATOR and Deserializer.
     * Title, priority and nav key are routed through checkRequired; the other five are optional
     * and may be null.
     */
    @JsonCreator
    private BrowseMenuElement(@JsonProperty(PROP_TITLE) String title,
            @JsonProperty(PROP_PRIORITY) int priority,
            @JsonProperty(PROP_NAV_KEY) String navKey,
            @JsonProperty(PROP_ICON_UNICODE) String iconUnicode,
            @JsonProperty(PROP_NAV_MARKERS) List<String> navMarkers,
            @JsonProperty(PROP_ELEMENTS) List<BrowseMenuElement> elements,
            @JsonProperty(PROP_SCREEN_REF) String screenRef,
            @JsonProperty(PROP_VISIBILITY) Visibility visibility) {

        mTitle = checkRequired(title, PROP_TITLE);
        mPriority = checkRequired(priority, PROP_PRIORITY);
        mNavKey = checkRequired(navKey, PROP_NAV_KEY);
        mIconUnicode = iconUnicode;
        mNavMarkers = navMarkers;
        mElements = elements;
        mScreenRef = screenRef;
        mVisibility = visibility;
    }

    /**
     * Shared body of equals and equalsContent: includeSuper chooses whether the base class is
     * compared with equals or with equalsContent, then all eight fields are compared, with two
     * nulls counting as equal. Children go through List.equals, which calls each child's equals,
     * so nested entries are compared with includeSuper true even from equalsContent.
     */
    @SuppressWarnings("RedundantIfStatement")
    private boolean equalsWithOptions(Object obj, boolean includeSuper) {
        if (this == obj)
            return true;
        if (!(obj instanceof BrowseMenuElement))
            return false;

        if (includeSuper && !super.equals(obj))
            return false;

        if (!includeSuper && !super.equalsContent(obj))
            return false;

        BrowseMenuElement other = (BrowseMenuElement) obj;
        if (mTitle == null) {
            if (other.mTitle != null)
                return false;
        } else if (!mTitle.equals(other.mTitle))
            return false;
        // Priority is a primitive, so it is compared with != rather than with the null-aware
        // pattern used for the reference fields.
        if (mPriority != other.mPriority)
            return false;
        if (mNavKey == null) {
            if (other.mNavKey != null)
                return false;
        } else if (!mNavKey.equals(other.mNavKey))
            return false;
        if (mIconUnicode == null) {
            if (other.mIconUnicode != null)
                return false;
        } else if (!mIconUnicode.equals(other.mIconUnicode))
            return false;
        if (mNavMarkers == null) {
            if (other.mNavMarkers != null)
                return false;
        } else if (!mNavMarkers.equals(other.mNavMarkers))
            return false;
        if (mElements == null) {
            if (other.mElements != null)
                return false;
        } else if (!mElements.equals(other.mElements))
            return false;
        if (mScreenRef == null) {
            if (other.mScreenRef != null)
                return false;
        } else if (!mScreenRef.equals(other.mScreenRef))
            return false;
        if (mVisibility == null) {
            if (other.mVisibility != null)
                return false;
        } else if (!mVisibility.equals(other.mVisibility))
            return false;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    @JsonProperty(PROP_ELEMENTS)
    public List<BrowseMenuElement> getElements() {
        return mElements;
    }

    @JsonProperty(PROP_ICON_UNICODE)
    public String getIconUnicode() {
        return mIconUnicode;
    }

    @JsonProperty(PROP_NAV_KEY)
    public String getNavKey() {
        return mNavKey;
    }

    @JsonProperty(PROP_NAV_MARKERS)
    public List<String> getNavMarkers() {
        return mNavMarkers;
    }

    @JsonProperty(PROP_PRIORITY)
    public int getPriority() {
        return mPriority;
    }

    @JsonProperty(PROP_SCREEN_REF)
    public String getScreenRef() {
        return mScreenRef;
    }

    @JsonProperty(PROP_TITLE)
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty(PROP_VISIBILITY)
    public Visibility getVisibility() {
        return mVisibility;
    }

    /**
     * This order is the wire format that CREATOR reads back. Visibility goes through
     * SerializationUtils rather than writeString, so its encoding is defined there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mTitle);
        parcel.writeInt(mPriority);
        parcel.writeString(mNavKey);
        parcel.writeString(mIconUnicode);
        parcel.writeStringList(mNavMarkers);
        parcel.writeTypedList(mElements);
        parcel.writeString(mScreenRef);
        SerializationUtils.<Visibility>writeEnumToParcel(parcel, mVisibility);
    }

    public enum Visibility {
        TAB("TAB"),
        MORE__NAV__OPTIONS("MORE_NAV_OPTIONS"),
        TAB__ICON("TAB_ICON");

        private final String mJsonString;

        private Visibility(final String jsonString) {
            mJsonString = jsonString;
        }

        @Override
        @JsonValue
        public String toString() {
            return mJsonString;
        }
    }

    /**
     * Writes every field on each call, including absent optional ones, in the fixed order title,
     * priority, navKey, iconUnicode, navMarkers, elements, screenRef, visibility.
     */
    public static class Serializer extends JsonSerializer<BrowseMenuElement> {

        private static Serializer sInstance;

        /**
         * Created lazily on first use and then reused; serialize passes it to writeArray, so
         * nested children are written by this same serializer.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(BrowseMenuElement value, JsonGenerator generator,
                SerializerProvider provider) throws IOException {
            // A null element is written as a JSON null instead of an object, so a null entry in a
            // children list can still be written.
            if (value == null) {
                generator.writeNull();
                return;
            }
            generator.writeStartObject();
            generator.writeFieldName(PROP_TITLE);
            generator.writeString(value.mTitle);
            generator.writeFieldName(PROP_PRIORITY);
            generator.writeNumber(value.mPriority);
            generator.writeFieldName(PROP_NAV_KEY);
            generator.writeString(value.mNavKey);
            generator.writeFieldName(PROP_ICON_UNICODE);
            generator.writeString(value.mIconUnicode);
            generator.writeFieldName(PROP_NAV_MARKERS);
            SerializationUtils.writeStringArray(value.mNavMarkers, generator, provider);
            generator.writeFieldName(PROP_ELEMENTS);
            SerializationUtils.writeArray(value.mElements, generator, provider, getInstance());
            generator.writeFieldName(PROP_SCREEN_REF);
            generator.writeString(value.mScreenRef);
            generator.writeFieldName(PROP_VISIBILITY);
            SerializationUtils.writeEnum(value.mVisibility, generator, provider);
            generator.writeEndObject();
        }
    }

    /**
     * Accepts fields in any order by looping over FIELD_NAME tokens, then builds the element
     * through the private constructor.
     */
    public static class Deserializer extends JsonDeserializer<BrowseMenuElement> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public BrowseMenuElement deserialize(JsonParser parser, DeserializationContext context)
                throws IOException {
            // Accepts three starting positions: no token yet, as with a fresh top-level parser; on
            // START_OBJECT; or already on the first field name. These two steps advance until the
            // parser sits on a field name or on END_OBJECT.
            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            // Defaults for absent fields are null for objects and -1 for priority, and these
            // defaults reach checkRequired in the constructor.
            String title = null;
            int priority = -1;
            String navKey = null;
            String iconUnicode = null;
            List<String> navMarkers = null;
            List<BrowseMenuElement> elements = null;
            String screenRef = null;
            Visibility visibility = null;

            String propName;
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                propName = parser.getCurrentName();
                switch (propName) {
                case PROP_TITLE:
                    // nextTextValue moves to the value and returns null unless that value is a
                    // JSON string.
                    title = parser.nextTextValue();
                    break;
                case PROP_PRIORITY:
                    // nextIntValue(-1) yields -1 when the next token is not an integer, so
                    // "priority": "5" or null ends up as -1, the same as a missing field.
                    priority = parser.nextIntValue(-1);
                    break;
                case PROP_NAV_KEY:
                    navKey = parser.nextTextValue();
                    break;
                case PROP_ICON_UNICODE:
                    iconUnicode = parser.nextTextValue();
                    break;
                case PROP_NAV_MARKERS:
                    navMarkers = SerializationUtils.readStringArray(parser, context);
                    break;
                case PROP_ELEMENTS:
                    elements = SerializationUtils.readArray(parser, context, getInstance());
                    break;
                case PROP_SCREEN_REF:
                    screenRef = parser.nextTextValue();
                    break;
                case PROP_VISIBILITY:
                    visibility = SerializationUtils.readEnum(parser, context, Visibility.class);
                    break;
                // Unknown keys are reported to the context, then the parser is handed to skipNext
                // before the loop moves on to the next key.
                default:
                    context.reportUnknownProperty(null, propName, this);
                    SerializationUtils.skipNext(parser, context);
                }
                // The text and int cases leave the parser on their value token; this step moves it
                // to the next field name or to END_OBJECT, which ends the loop.
                parser.nextToken();
            }

            // Any other token after the field loop, such as a bare value where a key was expected,
            // is raised as a wrong-token exception.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            return new BrowseMenuElement(title, priority, navKey, iconUnicode, navMarkers, elements,
                    screenRef, visibility);
        }
    }
}
