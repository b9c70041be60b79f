package com.amazon.superbowltypes.directives.system;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * UpdateSettingsDirective carries a set of settings keys and corresponding values.
 */
public class UpdateSettingsDirective implements IDirective {

    /** Namespace for this directive. */
    private static final String NAMESPACE = "System";
    /** Name for this directive. */
    private static final String NAME = "UpdateSettings";
    /** Property name for an array of objects of settings keys and corresponding values. */
    private static final String PROP_SETTINGS = "settings";

    /** Field for an array of objects of settings keys and corresponding values. */
    private final Setting[] mSettings;

    /**
     * Constructs a new <code>UpdateSettingsDirective</code> object.
     *
     * @param settings Array of objects of settings keys and corresponding values.
     */
    public UpdateSettingsDirective(@JsonProperty(PROP_SETTINGS) final Setting[] settings) {
        // The array is stored as given, not copied, and is null if the JSON has no settings
        // property.
        mSettings = settings;
    }

    /**
     * Gets the array of objects of settings keys and corresponding values.
     *
     * @return The array of objects of settings keys and corresponding values.
     */
    @JsonProperty(PROP_SETTINGS)
    public Setting[] getSettings() {
        return mSettings;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    /**
     * A setting for a key and corresponding value.
     */
    public static class Setting {

        /** Setting key property name. */
        private static final String PROP_KEY = "key";
        /** Setting value property name. */
        private static final String PROP_VALUE = "value";
        /** Setting object hash code coefficient. */
        private static final int HASH_COEFFICIENT = 31;

        /** Field for the settings key. */
        private final String mKey;
        /** Field for the settings value. */
        private final Object mValue;

        /**
         * Construct a new <code>Setting</code> object with a settings key and corresponding value.
         *
         * @param key The settings key.
         * @param value The settings value.
         */
        public Setting(@JsonProperty(PROP_KEY) final String key,
                       @JsonProperty(PROP_VALUE) final Object value) {
            mKey = key;
            mValue = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Comparing classes rather than using instanceof keeps equality symmetric if Setting
            // is subclassed.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Setting setting = (Setting) o;

            // Equality uses both key and value, matching hashCode. Values compare with their own
            // equals, so an Integer 1 and a Long 1 are not equal.
            return mKey.equals(setting.mKey) && mValue.equals(setting.mValue);
        }

        /**
         * Get the settings key.
         *
         * @return The settings key.
         */
        @JsonProperty(PROP_KEY)
        public String getKey() {
            return mKey;
        }

        /**
         * Get the settings value as a string.
         *
         * @return The settings value as a string.
         */
        @JsonIgnore
        public String getValue() {
            // @JsonIgnore keeps this string view out of JSON, leaving "value" to be written by
            // getValueAsObject with its original type. For example, a Boolean true is written as
            // true but returned here as "true".
            return mValue.toString();
        }

        /**
         * Get the settings value as a boxed object.
         *
         * @return The settings value as a boxed object.
         */
        @JsonProperty(PROP_VALUE)
        public Object getValueAsObject() {
            return mValue;
        }

        @Override
        public int hashCode() {
            int result = mKey.hashCode();
            // For example, a key hash of 5 and a value hash of 7 give 31 * 5 + 7 = 162. Larger
            // results wrap around in int arithmetic.
            result = HASH_COEFFICIENT * result + mValue.hashCode();
            return result;
        }
    }
}
