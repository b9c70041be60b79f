/*
 * Abstract base model for nav-bar payloads that holds a type, passed to the parent class, and a
 * required list of items. Instances can be compared fully or by content only, and in both cases
 * the items lists must match. The nested Jackson serializer and deserializer do no work
 * themselves; each hands every call to the NavBarDataHandler singleton.
 */
package com.amazon.tv.mediabrowse.model;

import com.amazon.tv.mediabrowse.json.NavBarDataHandler;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

/**
 * A NavBarData model representation
 * A class that defines a common base for all NavBar* objects and holds their common properties
 */
public abstract class NavBarData extends BasePolymorphicMediaBrowseModel {

    /**
     * The one JSON key shared by the constructor parameter, the required-check and the getter, so
     * they stay in step.
     */
    protected static final String PROP_ITEMS = "items";

    protected final List<NavBarItem> mItems;


    /** Protected Constructor called by subclasses **/
    @JsonCreator
    protected NavBarData(
            @JsonProperty("type") String type,
            @JsonProperty(PROP_ITEMS) List<NavBarItem> items
    ) {
        super(type);
        // Items pass through checkRequired, which is given the property name so it can report the
        // missing field.
        mItems = checkRequired(items, PROP_ITEMS);
    }

    /**
     * When the flag is true the parent's equals must hold; when it is false the parent's
     * equalsContent must hold instead. In both cases the items lists are then compared element by
     * element through List.equals.
     */
    private boolean equalsWithOptions(Object o, final boolean checkNonContentEqual) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavBarData)) {
            return false;
        }
        if (checkNonContentEqual && !super.equals(o)) {
            return false;
        }
        if (!checkNonContentEqual && !super.equalsContent(o)) {
            return false;
        }

        NavBarData that = (NavBarData) o;

        return mItems != null ? mItems.equals(that.mItems) : that.mItems == null;

    }

    @Override
    public boolean equals(Object o) {
        return this.equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(Object o) {
        return this.equalsWithOptions(o, false);
    }

    @JsonProperty(PROP_ITEMS)
    public List<NavBarItem> getItems() {
        // Returns the stored list reference itself, not a copy.
        return this.mItems;
    }

    /**
     * Serializer for NavBarData
     * Delegates serialization to the NavBarDataHandler
     **/
    public static class Serializer extends JsonSerializer<NavBarData> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            // Created lazily on the first call and reused by every later call.
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(NavBarData item, JsonGenerator gen,
                SerializerProvider serializers) throws IOException {
            // The handler's own serializer writes the item, so this class adds no JSON logic.
            NavBarDataHandler.getInstance().getSerializer().serialize(item, gen, serializers);
        }
    }


    /**
     * Deserializer for NavBarData.
     * Delegates deserialization to the NavBarDataHandler
     **/
    public static class Deserializer extends JsonDeserializer<NavBarData> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public NavBarData deserialize(JsonParser jsonParser, DeserializationContext ctxt)
                throws IOException {
            // The handler's result is cast to NavBarData, so any other object type throws
            // ClassCastException.
            return (NavBarData) NavBarDataHandler.getInstance().getDeserializer()
                    .deserialize(jsonParser, ctxt);
        }
    }
}
