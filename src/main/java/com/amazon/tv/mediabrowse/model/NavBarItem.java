/*
 * Defines the shared part of navigation bar entries: a key, a list of marker strings, a visibility
 * value, an integer priority and accessibility text. All of these are set once in the constructor
 * and exposed through getters that Jackson maps to named JSON properties. JSON reading and writing
 * go through nested Serializer and Deserializer singletons, which hand the work on to
 * NavBarItemHandler. Equality comes in two forms: one rests on the superclass equals and the other
 * on its equalsContent, and both then compare the five fields here. Parcel output writes the type
 * ahead of these fields.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;

import com.amazon.tv.mediabrowse.json.NavBarItemHandler;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

public abstract class NavBarItem extends BasePolymorphicMediaBrowseModel {
    /**
     * Places an item may appear; each constant carries the exact string used for it in JSON.
     */
    public enum Visibility {
        TAB("TAB"),
        MORE__NAV__OPTIONS("MORE_NAV_OPTIONS"),
        TAB__ICON("TAB_ICON");

        private final String mJsonString;

        Visibility(String jsonString) {
            mJsonString = jsonString;
        }

        @JsonValue
        @Override
        public String toString() {
            return mJsonString;
        }
    }

    protected static final String PROP_NAV_KEY = "navKey";
    protected static final String PROP_NAV_MARKERS = "navMarkers";
    protected static final String PROP_VISIBILITY = "visibility";
    protected static final String PROP_PRIORITY = "priority";
    protected static final String PROP_ACCESSIBILITY_TEXT = "accessibilityText";

    protected final String mNavKey;
    protected final List<String> mNavMarkers;
    protected final Visibility mVisibility;
    protected final int mPriority;
    protected final String mAccessibilityText;

    @JsonCreator
    protected NavBarItem(
        @JsonProperty("type") String type,
        @JsonProperty(PROP_NAV_KEY) String navKey,
        @JsonProperty(PROP_NAV_MARKERS) List<String> navMarkers,
        @JsonProperty(PROP_VISIBILITY) Visibility visibility,
        @JsonProperty(PROP_PRIORITY) int priority,
        @JsonProperty(PROP_ACCESSIBILITY_TEXT) String accessibilityText) {
        super(type);
        // Every property, including the int priority, goes through checkRequired together with its
        // JSON name, so each check is labelled with the field it guards.
        mNavKey = checkRequired(navKey, PROP_NAV_KEY);
        mNavMarkers = checkRequired(navMarkers, PROP_NAV_MARKERS);
        mVisibility = checkRequired(visibility, PROP_VISIBILITY);
        mPriority = checkRequired(priority, PROP_PRIORITY);
        mAccessibilityText = checkRequired(accessibilityText, PROP_ACCESSIBILITY_TEXT);
    }

    @JsonProperty(PROP_ACCESSIBILITY_TEXT)
    public String getAccessibilityText() {
        return mAccessibilityText;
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

    @JsonProperty(PROP_VISIBILITY)
    public Visibility getVisibility() {
        return mVisibility;
    }

    /**
     * Shared body of equals and equalsContent. addressCheck chooses whether the superclass
     * comparison is equals or equalsContent. The fields of this class are then compared the same
     * way in both cases, and two nulls count as equal.
     */
    private boolean equalsWithOptions(Object o, boolean addressCheck) {
        if (this == o) return true;
        if (!(o instanceof NavBarItem)) return false;
        if (addressCheck && !super.equals(o)) return false;
        if (!addressCheck && !super.equalsContent(o)) return false;

        NavBarItem that = (NavBarItem) o;
        if (mNavKey == null ? that.mNavKey != null : !mNavKey.equals(that.mNavKey)) return false;
        if (mNavMarkers == null ? that.mNavMarkers != null : !mNavMarkers.equals(that.mNavMarkers)) return false;
        if (mVisibility == null ? that.mVisibility != null : !mVisibility.equals(that.mVisibility)) return false;
        if (mPriority != that.mPriority) return false;
        if (mAccessibilityText == null ? that.mAccessibilityText != null : !mAccessibilityText.equals(that.mAccessibilityText)) return false;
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

    public static class Deserializer extends JsonDeserializer<NavBarItem> {
        private static Deserializer sInstance;

        /**
         * Creates the single instance on the first call and returns that same instance on every
         * later call.
         */
        public static Deserializer getInstance() {
            if (sInstance == null){
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        // Delegates to the deserializer registered for the concrete item type
        @Override
        public NavBarItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            return (NavBarItem) NavBarItemHandler.getInstance().getDeserializer().deserialize(jp, ctxt);
        }
    }

    public static class Serializer extends JsonSerializer<NavBarItem> {
        private static Serializer sInstance;

        /**
         * Same lazy single-instance pattern as Deserializer.getInstance.
         */
        public static Serializer getInstance() {
            if (sInstance == null){
                sInstance = new Serializer();
            }
            return sInstance;
        }

        // Delegates to the serializer registered for the concrete item type
        @Override
        public void serialize(NavBarItem value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            NavBarItemHandler.getInstance().getSerializer().serialize(value, jgen, provider);
        }
    }

    /**
     * Writes the type first and then the fields in declaration order, so any reader of this parcel
     * must consume them in that same order. Visibility is written through
     * SerializationUtils.writeEnumToParcel rather than as a plain string.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);
        out.writeString(mNavKey);
        out.writeStringList(mNavMarkers);
        SerializationUtils.writeEnumToParcel(out, mVisibility);
        out.writeInt(mPriority);
        out.writeString(mAccessibilityText);
    }
}
