/*
 * Immutable JSON model of an entity: a required EntityType, an optional EntityName and an optional
 * map of external ids. Entity.Builder collects these in any order, and build passes them to the
 * constructor, which rejects only a missing type. Name and external ids may stay null.
 */
package com.amazon.superbowltypes.directives.alexauicontroller;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Entity {

    private final static String PROP_TYPE = "type";
    private final static String PROP_NAME = "name";
    private final static String PROP_EXTERNAL_IDS = "externalIds";

    private final EntityType mType;
    private final EntityName mName;
    private final Map<String, String> mExternalIds;

    /**
     * Throws IllegalArgumentException when type is null; name and externalIds are stored as given,
     * so getName and getExternalIds can return null.
     */
    Entity(@JsonProperty(PROP_TYPE) EntityType type,
           @JsonInclude(JsonInclude.Include.NON_NULL) @JsonProperty(PROP_NAME) EntityName name,
           @JsonInclude(JsonInclude.Include.NON_EMPTY) @JsonProperty(PROP_EXTERNAL_IDS) Map<String, String> externalIds) {
        if (type == null) {
            throw new IllegalArgumentException("EntityType cannot be null.");
        }
        mType = type;
        mName = name;
        mExternalIds = externalIds;
    }

    @JsonProperty(PROP_EXTERNAL_IDS)
    public Map<String, String> getExternalIds() {
        return mExternalIds;
    }

    @JsonProperty(PROP_NAME)
    public EntityName getName() {
        return mName;
    }

    @JsonProperty(PROP_TYPE)
    public EntityType getType() {
        return mType;
    }

    /**
     * Each constant carries one AMAZON.* string, used both as its JSON value and by toString;
     * VIDEO_OBJECT, for example, is written as "AMAZON.VideoObject" and prints the same.
     */
    public enum EntityType {

        @JsonProperty(AMAZON_VIDEO_OBJECT)VIDEO_OBJECT(AMAZON_VIDEO_OBJECT),
        @JsonProperty(AMAZON_SOFTWARE_APPLICATION)SOFTWARE_APPLICATION(AMAZON_SOFTWARE_APPLICATION),
        @JsonProperty(AMAZON_ITEM_LIST)ITEM_LIST(AMAZON_ITEM_LIST),
        @JsonProperty(AMAZON_THING)THING(AMAZON_THING);

        final private String mName;

        EntityType(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    /**
     * These are compile-time constants, which annotation values require; being inlined, they are
     * already set when the enum above initializes, even though they are declared after it.
     */
    private static final String AMAZON_VIDEO_OBJECT = "AMAZON.VideoObject";
    private static final String AMAZON_SOFTWARE_APPLICATION = "AMAZON.SoftwareApplication";
    private static final String AMAZON_ITEM_LIST = "AMAZON.ItemList";
    private static final String AMAZON_THING = "AMAZON.Thing";

    /**
     * Every field starts null; build throws IllegalArgumentException unless setType was given a
     * non-null type first.
     */
    public static class Builder {

        private EntityType mType = null;
        private EntityName mEntityName = null;
        private Map<String, String> mExternalIds = null;

        public Builder() {
        }

        /**
         * Creates a HashMap on first use, then puts the pair, so a repeated key overwrites the
         * earlier value. After setExternalIds, pairs go into the map supplied there, so that map
         * must accept put.
         */
        public Builder addExternalId(String key, String value) {
            if (mExternalIds == null) {
                mExternalIds = new HashMap<>();
            }
            mExternalIds.put(key, value);
            return this;
        }

        public Entity build() {
            return new Entity(mType, mEntityName, mExternalIds);
        }

        public Builder setEntityName(EntityName entityName) {
            mEntityName = entityName;
            return this;
        }

        /**
         * Replaces any map built so far by addExternalId; passing null discards it, and the next
         * addExternalId starts a new HashMap.
         */
        public Builder setExternalIds(Map<String, String> externalIds) {
            this.mExternalIds = externalIds;
            return this;
        }

        public Builder setType(EntityType type) {
            mType = type;
            return this;
        }
    }

}
