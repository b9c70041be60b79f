/*
 * Carries an array of key/value preference items for the local media player. Jackson builds the
 * directive and each Item through their annotated constructors and writes them back out using the
 * same preferences, key and value keys.
 */
package com.amazon.superbowltypes.directives.localapplication.localmediaplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class UpdatePlayerPreferencesDirective implements IDirective {
    public static final String NAMESPACE = "LocalMediaPlayer";
    public static final String NAME = "UpdatePlayerPreferences";

    public static final String PROP_PREFERENCES = "preferences";

    private final Item[] mItems;

    /**
     * The array is kept as given, and getPreferences returns that same instance.
     */
    public UpdatePlayerPreferencesDirective(@JsonProperty(PROP_PREFERENCES) Item[] items) {
        mItems = items;
    }

    @JsonProperty(PROP_PREFERENCES)
    public Item[] getPreferences() {
        return mItems;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    public static class Item{
        public static final String PROP_KEY = "key";
        public static final String PROP_VALUE = "value";

        private final String mKey;
        private final String mValue;

        public Item(@JsonProperty(PROP_KEY) String key,
                                               @JsonProperty(PROP_VALUE) String value){
            mKey = key;
            mValue = value;
        }

        /**
         * Two items are equal when both key and value match, with nulls compared by
         * Objects.equals. For example, Item("a", null) equals another Item("a", null). Instances
         * of any subclass also pass the instanceof check.
         */
        @Override
        public boolean equals(Object other) {
            if(!(other instanceof Item)){return false; }
            Item otherItem = (Item) other;
            return Objects.equals(mKey, otherItem.mKey) && Objects.equals(mValue,otherItem.mValue);
        }

        @JsonProperty(PROP_KEY)
        public String getKey() { return mKey; }

        @JsonProperty(PROP_VALUE)
        public String getValue() { return mValue; }

        /**
         * Hashes the same two fields that equals compares, so equal items always produce equal
         * hash codes.
         */
        @Override
        public int hashCode() {
            return Objects.hash(mKey, mValue);
        }
    }
}
