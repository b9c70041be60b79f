package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.Maps;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Represents an android intent to start an activity or perform a broadcast.
 *
 * @see Action
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class AndroidIntentAction extends Action implements NotificationAction {

    private String intentAction;

    private String uri;

    private String appStorePackageName;

    private String type;

    private String packageName;

    private String componentPackage;

    private String componentClass;

    private int flags;

    private Set<String> categories;

    private Map<String, Object> extras;

    private LaunchMode launchMode;

    private String receiverPermission;

    private Action notification;

    /**
     * All fields stay null, flags stays 0, and enabled stays true.
     */
    AndroidIntentAction() {
    }

    AndroidIntentAction(Builder builder) {
        super(builder);
        this.intentAction = builder.intentAction;
        this.uri = builder.uri;
        this.appStorePackageName = builder.appStorePackageName;
        this.packageName = builder.packageName;
        this.componentClass = builder.componentClass;
        this.componentPackage = builder.componentPackage;
        this.flags = builder.flags;
        // The builder's set and map are copied, so later withCategory, withCategories or
        // withExtras calls on the same builder never change this action.
        this.categories = builder.categories == null ? null : new HashSet<>(builder.categories);
        this.extras = builder.extras == null ? null : new HashMap<>(builder.extras);
        this.launchMode = builder.launchMode;
        this.receiverPermission = builder.receiverPermission;
        this.type = builder.type;
        this.notification = builder.notification;
    }

    AndroidIntentAction(AndroidIntentAction toCopy) {
        super(toCopy);
        this.intentAction = toCopy.intentAction;
        this.uri = toCopy.uri;
        this.appStorePackageName = toCopy.appStorePackageName;
        this.packageName = toCopy.packageName;
        this.componentPackage = toCopy.componentPackage;
        this.componentClass = toCopy.componentClass;
        this.flags = toCopy.flags;
        // A copy gets its own set and map, so changes to one copy's collections never reach the
        // other. Values inside extras, such as arrays, are still shared.
        this.categories = toCopy.categories == null ? null : new HashSet<>(toCopy.categories);
        this.extras = toCopy.extras == null ? null : new HashMap<>(toCopy.extras);
        this.launchMode = toCopy.launchMode;
        this.receiverPermission = toCopy.receiverPermission;
        this.type = toCopy.type;
        // The notification action is shared by reference, not copied.
        this.notification = toCopy.notification;
    }

    @Override
    public AndroidIntentAction copy() {
        return new AndroidIntentAction(this);
    }


    /**
     * Merge extraMap into current android intent and return a new device intent object
     *
     * @param extraMap Map<String, Object> Extra fields that needs to be merged into current device intent object
     * @return newAction AndroidIntentAction that is has merged extra fields
     */
    public AndroidIntentAction copyWithMoreExtras(Map<String, Object> extraMap) {
        // Works on a copy, so this action's extras are untouched. Keys in extraMap replace
        // existing ones, and a null map yields a plain copy.
        AndroidIntentAction newAction = new AndroidIntentAction(this);
        if (extraMap != null) {
            if (newAction.extras == null) {
                newAction.extras = new HashMap<>();
            }
            newAction.extras.putAll(extraMap);
        }
        return newAction;
    }

    /**
     * Copy current android intent with its uri replaced by modifiedUri and return a new device intent object
     *
     * @param modifiedUri String uri to use in the new device intent object
     * @return newAction AndroidIntentAction that has the new uri
     */
    public AndroidIntentAction copyWithNewUri(String modifiedUri) {
        AndroidIntentAction newAction = new AndroidIntentAction(this);
        // Only uri differs from this action; everything else is a copy.
        newAction.uri = modifiedUri;
        return newAction;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidIntentAction)) {
            return false;
        }
        // The base class checks actionType, displayText and enabled.
        if (!super.equals(obj)) {
            return false;
        }
        AndroidIntentAction other = (AndroidIntentAction) obj;
        // Extras use Maps.deepEquals here and Maps.hashCode in hashCode; the two must change
        // together.
        return this.flags == other.flags &&
            this.launchMode == other.launchMode &&
            Maps.deepEquals(this.extras, other.extras) &&
            Objects.equals(this.intentAction, other.intentAction) &&
            Objects.equals(this.uri, other.uri) &&
            Objects.equals(this.type, other.type) &&
            Objects.equals(this.appStorePackageName, other.appStorePackageName) &&
            Objects.equals(this.categories, other.categories) &&
            Objects.equals(this.packageName, other.packageName) &&
            Objects.equals(this.componentPackage, other.componentPackage) &&
            Objects.equals(this.componentClass, other.componentClass) &&
            Objects.equals(this.receiverPermission, other.receiverPermission) &&
            Objects.equals(this.notification, other.notification);
    }

    /**
     * Returns the application store package name associated with the intent action, if available.
     *
     * @return An optional application store package name to check during intent resolution.
     *
     */
    public String getAppStorePackageName() {
        return appStorePackageName;
    }

    /**
     * Get the value of the requested boolean array data extra.
     *
     * @param key        The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no boolean array value
     *         is associated with the given key.
     *
     */
    public boolean[] getBooleanArrayExtra(String key) {
        // getExtras is never null, so a missing key gives null here. A value of another type
        // throws ClassCastException.
        Object booleanArray = getExtras().get(key);
        return booleanArray != null ? (boolean[]) booleanArray : null;
    }

    /**
     * Get the value of the requested boolean data extra.
     *
     * @param key          The key of the requested data item.
     * @param defaultValue One of true/false
     * @return The value of the desired item.
     *
     */
    public boolean getBooleanExtra(String key, boolean defaultValue) {
        Object value = getExtras().get(key);
        // Unboxes through Boolean. The default applies only when the key is absent or maps to
        // null. Any other stored type throws ClassCastException.
        return value != null ? (boolean) value : defaultValue;
    }

    /**
     * Get the value of the requested byte array data extra.
     *
     * @param key        The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no byte array value
     *         is associated with the given key.
     *
     */
    public byte[] getByteArrayExtra(String key) {
        Object value = getExtras().get(key);
        return value != null ? (byte[]) value : null;
    }

    /**
     * Get the value of the requested byte data extra.
     *
     * @param key          The key of the requested data item.
     * @param defaultValue Byte value used if no data is associated with key.
     * @return The value of the desired item.
     *
     */
    public byte getByteExtra(String key, byte defaultValue) {
        Object value = getExtras().get(key);
        // Needs a stored Byte. withExtra(key, 5) picks the int overload and stores an Integer, so
        // this cast then throws ClassCastException.
        return value != null ? (byte) value : defaultValue;
    }

    /**
     * Get the value of the intent categories.
     *
     * @return the set of all categories in the specified intent action or an empty set if none are set.
     *
     */
    public Set<String> getCategories() {
        // A read-only view that still reflects later changes to the underlying set. Never null.
        return categories != null ? Collections.unmodifiableSet(categories) : Collections.emptySet();
    }

    /**
     * Get the value of the requested char array data extra.
     *
     * @param key        The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no char array value
     *         is associated with the given key.
     *
     */
    public char[] getCharArrayExtra(String key) {
        Object value = getExtras().get(key);
        return value != null ? (char[]) value : null;
    }

    /**
     * Get the value of the requested char data extra.
     *
     * @param key          The key of the requested data item.
     * @param defaultValue Char value used if no data is associated with key.
     * @return The value of the desired item.
     *
     */
    public char getCharExtra(String key, char defaultValue) {
        Object value = getExtras().get(key);
        // Needs a stored Character. An Integer or String under the key throws ClassCastException.
        return value != null ? (char) value : defaultValue;
    }

    /**
     * Return the inner component class name of this intent.
     *
     * @return The component's class name.
     *
     */
    public String getComponentClass() {
        return componentClass;
    }

    /**
     * Return the inner component package name of this intent.
     *
     * @return The component's package name.
     *
     */
    public String getComponentPackage() {
        return componentPackage;
    }

    /**
     * Get the value of the requested double array data extra.
     *
     * @param key        The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no double array value
     *         is associated with the given key.
     *
     */
    public double[] getDoubleArrayExtra(String key) {
        Object value = getExtras().get(key);
        return value != null ? (double[]) value : null;
    }

    /**
     * Get the value of the requested double data extra.
     *
     * @param key          The key of the requested data item.
     * @param defaultValue Double value used if no data is associated with key.
     * @return The value of the desired item.
     *
     */
    public double getDoubleExtra(String key, double defaultValue) {
        Object value = getExtras().get(key);
        // Needs a stored Double. withExtra(key, 1.5f) stores a Float, and reading it here throws
        // ClassCastException.
        return value != null ? (double) value : defaultValue;
    }

    /**
     * Get the value of the requested data extra as an object.
     *
     * @param key The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null
     *         if no value is associated with the given key.
     *
     */
    public Object getExtra(String key) {
        return getExtras().get(key);
    }

    /**
     * Get the value of the intent extra.
     *
     * @return the all extras contained in the given intent.
     *
     */
    public Map<String,Object> getExtras() {
        // A read-only view or an empty map, never null, so the getters above can call get
        // directly.
        return extras != null ? Collections.unmodifiableMap(extras) : Collections.emptyMap();
    }

    /**
     * Get the value of the intent flags.
     *
     * @return The flags set, or zero.
     *
     */
    public int getFlags() {
        return flags;
    }

    /**
     * Get the value of the requested float array data extra.
     *
     * @param key        The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no float array value
     *         is associated with the given key.
     *
     */
    public float[] getFloatArrayExtra(String key) {
        Object value = getExtras().get(key);
        return value != null ? (float[]) value : null;
    }

    /**
     * Get the value of the requested float data extra.
     *
     * @param key          The key of the requested data item.
     * @param defaultValue Float value used if no data is associated with key.
     * @return The value of the desired item.
     *
     */
    public float getFloatExtra(String key, float defaultValue) {
        Object value = getExtras().get(key);
        // Needs a stored Float. A Double from withExtra(key, 1.5) throws ClassCastException.
        return value != null ? (float) value : defaultValue;
    }

    /**
     * Get the value of the requested int array data extra.
     *
     * @param key        The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no int array value
     *         is associated with the given key.
     *
     */
    public int[] getIntArrayExtra(String key) {
        Object value = getExtras().get(key);
        return value != null ? (int[]) value : null;
    }

    /**
     * Get the value of the requested integer data extra.
     *
     * @param key          The key of the requested data item.
     * @param defaultValue Int value used if no data is associated with key.
     * @return The value of the desired item.
     *
     */
    public int getIntExtra(String key, int defaultValue) {
        Object value = getExtras().get(key);
        // Needs a stored Integer. A Long or Short under the key throws ClassCastException.
        return value != null ? (int) value : defaultValue;
    }

    /**
     * Get the value of the requested integer list data extra.
     *
     * @param key The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no list of Integer value
     *         is associated with the given key.
     *
     */
    public ArrayList<Integer> getIntegerArrayListExtra(String key) {
        Object value = getExtras().get(key);
        // An unchecked cast: only the list type is checked here. A wrong element type fails later,
        // when an element is read.
        return value != null ? (ArrayList<Integer>) value : null;
    }

    /**
     * Return the general action being performed by this intent.
     *
     * @return The intent action.
     *
     */
    public String getIntentAction() {
        return intentAction;
    }

    /**
     * Returns the mode used to launch this intent.
     *
     * @return mode to launch intent.
     *
     */
    public LaunchMode getLaunchMode() {
        return launchMode;
    }

    /**
     * Get the value of the requested long array data extra.
     *
     * @param key        The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no long array value
     *         is associated with the given key.
     *
     */
    public long[] getLongArrayExtra(String key) {
        Object value = getExtras().get(key);
        return value != null ? (long[]) value : null;
    }

    /**
     * Get the value of the requested long data extra.
     *
     * @param key          The key of the requested data item.
     * @param defaultValue Long value used if no data is associated with key.
     * @return The value of the desired item.
     *
     */
    public long getLongExtra(String key, long defaultValue) {
        Object value = getExtras().get(key);
        // Needs a stored Long. withExtra(key, 5) stores an Integer and throws here; withExtra(key,
        // 5L) works.
        return value != null ? (long) value : defaultValue;
    }

    /**
     * Returns an optional secondary notification action, if
     * specified
     *
     * @return notification to be sent after acting on primary
     *         intent
     *
     */
    @Override
    public Action getNotificationAction() {
        return notification;
    }

    /**
     * Retrieve the application package name this Intent is limited to.
     *
     * @return packageName The package name explicitly set for this intent.
     *
     */
    public String getPackage() {
        return packageName;
    }

    /**
     * Returns the optional permission that the service has to declare in order to receive the broadcast.
     *
     * @return The permission that would be declared in the service via android:permission of the receiver
     *
     */
    public String getReceiverPermission() {
        return receiverPermission;
    }

    /**
     * Get the value of the requested Serializable data extra.
     *
     * @param key The key of the requested data item.
     * @return serializable data
     *
     */
    public Serializable getSerializableExtra(String key) {
        Object value = getExtras().get(key);
        // Any Serializable value passes, including String and boxed numbers.
        return value != null ? (Serializable) value : null;
    }

    /**
     * Get the value of the requested short array data extra.
     *
     * @param key        The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no short array value
     *         is associated with the given key.
     *
     */
    public short[] getShortArrayExtra(String key) {
        Object value = getExtras().get(key);
        return value != null ? (short[]) value : null;
    }

    /**
     * Get the value of the requested short data extra.
     *
     * @param key          The key of the requested data item.
     * @param defaultValue Short value used if no data is associated with key.
     * @return The value of the desired item.
     *
     */
    public short getShortExtra(String key, short defaultValue) {
        Object value = getExtras().get(key);
        // Needs a stored Short. Pass (short) 3, not 3, to the builder.
        return value != null ? (short) value : defaultValue;
    }

    /**
     * Get the value of the requested string data array extra.
     *
     * @param key        The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no String array value
     *         is associated with the given key.
     *
     */
    public String[] getStringArrayExtra(String key) {
        Object value = getExtras().get(key);
        return value != null ? (String[]) value : null;
    }

    /**
     *  Get the value of the requested string list data extra.
     *
     * @param key The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no list of String value
     *         is associated with the given key.
     *
     */
    public ArrayList<String> getStringArrayListExtra(String key) {
        Object value = getExtras().get(key);
        // An unchecked cast like getIntegerArrayListExtra: element types are not checked here.
        return value != null ? (ArrayList<String>) value : null;
    }

    /**
     * Get the value of the requested string data extra.
     *
     * @param key The key of the requested data item.
     * @return the value of an item that previously added with putExtra, or null if no String value
     *         is associated with the given key.
     *
     */
    public String getStringExtra(String key) {
        Object value = getExtras().get(key);
        return value != null ? (String) value : null;
    }

    /**
     * Return The MIME data type of this intent.
     *
     * @return The MIME type of this intent.
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Get the Intent's data as a String.
     *
     * @return the URI of this intent
     *
     */
    public String getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the base hash so the Action fields count too. Each field is then mixed in
        // with a multiplier of 31.
        int result = super.hashCode();
        result = prime * result + flags;
        result = prime * result + Maps.hashCode(extras);
        result = prime * result + Objects.hashCode(intentAction);
        result = prime * result + Objects.hashCode(uri);
        result = prime * result + Objects.hashCode(type);
        result = prime * result + Objects.hashCode(appStorePackageName);
        result = prime * result + Objects.hashCode(categories);
        result = prime * result + Objects.hashCode(packageName);
        result = prime * result + Objects.hashCode(componentPackage);
        result = prime * result + Objects.hashCode(componentClass);
        result = prime * result + Objects.hashCode(launchMode);
        result = prime * result + Objects.hashCode(receiverPermission);
        result = prime * result + Objects.hashCode(notification);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out the base fields actionType, displayText and enabled. Array values in extras
        // print as object identities.
        return "AndroidIntentAction [intentAction=" + intentAction +
            ", uri=" + uri +
            ", appStorePackageName=" + appStorePackageName +
            ", packageName=" + packageName +
            ", componentPackage=" + componentPackage +
            ", componentClass=" + componentClass +
            ", flags=" + flags +
            ", categories=" + categories +
            ", extras=" + extras +
            ", launchMode=" + launchMode +
            ", receiverPermission=" + receiverPermission +
            ", type=" + type +
            ", notification=" + notification +
            "]";
    }

    /**
     * Specifies the way in which an android intent gets launched.
     */
    public enum LaunchMode {
        /**
         * Launch for {@link android.content.Context#startActivity}
         */
        ACTIVITY,

        /**
         * Launch for {@link android.app.Activity#startActivityForResult}
         */
        ACTIVITY_RESULT,

        /**
         * Launch for {@link android.content.Context#startService}
         */
        SERVICE,

        /**
         * Launch for {@link android.content.Context#sendBroadcast }
         */
        BROADCAST,

        /**
         * Launch for {@link android.content.Context#startForegroundService}
         */
        FOREGROUND_SERVICE;
    }

    /**
     * Builder class to construct {@link AndroidIntentAction}.
     *
     * @see Action
     * @see AndroidIntentAction
     */
    public static final class Builder extends Action.Builder<AndroidIntentAction, Builder> {

        private String intentAction;

        private String uri;

        private String appStorePackageName;

        private String type;

        private String packageName;

        private String componentPackage;

        private String componentClass;

        private int flags;

        private Set<String> categories;

        private Map<String, Object> extras;

        private LaunchMode launchMode;

        private String receiverPermission;

        private Action notification;

        /**
         * Creates a {@code Builder} for {@link AndroidIntentAction} with the given intent action,
         * launch mode and display text.
         *
         * @param intentAction the intentAction
         * @param launchMode  the launchMode
         * @param displayText the display text
         */
        public Builder(String intentAction, LaunchMode launchMode, String displayText) {
            super(displayText);
            this.intentAction = intentAction;
            // Display text and launch mode are checked only at build time, by validate.
            this.launchMode = launchMode;
        }

        /**
         * The set stays null until the first category is added.
         */
        private void ensureCategories() {
            if (categories == null) {
                categories = new HashSet<>();
            }
        }

        /**
         * The map stays null until the first extra. Reusing a key replaces its earlier value,
         * whatever its type.
         */
        private Builder putExtra(String key, Object value) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(key, value);
            return this;
        }

        /**
         * Clears all existing categories.
         *
         * This is equivalent to calling {@link #withCategories(Collection)} with {@code null}.
         *
         * @return this builder.
         */
        public Builder clearCategories() {
            // Sets the field to null rather than clearing the set, so already built actions
            // keep their categories.
            return withCategories(null);
        }

        /**
         * Clears the flags.
         *
         * This is equivalent to calling {@link #withFlags(int)} with {@code 0}.
         *
         * @return this builder.
         */
        public Builder clearFlags() {
            flags = 0;
            return this;
        }

        @Override
        protected AndroidIntentAction create() {
            return new AndroidIntentAction(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected void validate(AndroidIntentAction action) {
            super.validate(action);
            // launchMode is required
            ValidationUtils.checkNotNull(action.launchMode, "launch mode");

        }

        /**
         * Sets an optional application store package name to check during uri resolution.
         *
         * @param appStorePackageName the package name to set
         * @return this builder.
         */
        public Builder withAppStorePackageName(String appStorePackageName) {
            this.appStorePackageName = appStorePackageName;
            return this;
        }

        /**
         * Replaces the categories of the intent; a null or empty collection clears them.
         *
         * @param categories the categories to set.
         * @return this builder.
         */
        public Builder withCategories(Collection<String> categories) {
            // An empty collection counts as none and leaves the field null. getCategories still
            // returns an empty set.
            if (categories == null || categories.isEmpty()) {
                this.categories = null;
            } else {
                ensureCategories();
                // Clears and refills the existing set; actions already built hold their own copy.
                this.categories.clear();
                this.categories.addAll(categories);
            }
            return this;
        }

        /**
         * Adds a category to the intent.
         *
         * @param category the category to set.
         * @return this builder.
         */
        public Builder withCategory(String category) {
            ensureCategories();
            // Duplicates collapse, since categories is a set.
            this.categories.add(category);
            return this;
        }

        /**
         * Sets the inner component class name and package name.
         *
         * @param packageName the component's package name
         * @param className   the component's class name
         * @return this builder.
         */
        public Builder withComponent(String packageName, String className) {
            this.componentPackage = packageName;
            this.componentClass = className;
            return this;
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, byte value) {
            // Each overload boxes to its wrapper type. Read the value back with the getter for
            // that exact type.
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, char value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, double value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, float value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, int value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, long value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, Serializable value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, String value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, short value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, boolean value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, byte[] value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, char[] value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, double[] value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, float[] value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, int[] value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, long[] value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, String[] value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, short[] value) {
            return putExtra(key, value);
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withExtra(String key, boolean[] value) {
            return putExtra(key, value);
        }

        /**
         * Replaces all extras; null leaves an empty map, not null. Clears the existing map in
         * place; built actions hold their own copy.
         */
        Builder withExtras(Map<String, Object> extras) {
            if (this.extras != null) {
                this.extras.clear();
            } else {
                this.extras = new HashMap<>();
            }
            if (extras != null) {
                this.extras.putAll(extras);
            }
            return this;
        }

        /**
         * Adds to the current intent flags.
         *
         * The new flags are the bitwise OR of the current flags and the given flag.
         *
         * @param flag the flag to add.
         * @return this builder.
         */
        public Builder withFlag(int flag) {
            // Adds bits without removing any. Flags 0x1 followed by withFlag(0x4) gives 0x5.
            this.flags = this.flags | flag;
            return this;
        }

        /**
         * Sets the intent flags.
         *
         * @param flags The desired flags.
         * @return this builder.
         */
        public Builder withFlags(int flags) {
            // Overwrites all bits, unlike withFlag.
            this.flags = flags;
            return this;
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withIntegerArrayListExtra(String key, ArrayList<Integer> value) {
            return putExtra(key, value);
        }

        /**
         * Sets the general intent action to be launched.
         *
         * @param intentAction intent action to be launched.
         * @return this builder.
         */
        Builder withIntentAction(String intentAction) {
            this.intentAction = intentAction;
            return this;
        }

        /**
         * Sets the mode to launch the intent.
         *
         * @param launchMode primary intent launch mode.
         * @return this builder.
         */
        Builder withLaunchMode(LaunchMode launchMode) {
            // Setting null here makes build fail in validate.
            this.launchMode = launchMode;
            return this;
        }

        /**
         * Sets an additional notification to be sent after primary intent
         *
         * @param notification Action representing notification to be sent.
         * @return this builder.
         */
        public Builder withNotificationAction(Action notification) {
            // Stored by reference; copies of the built action share it.
            this.notification = notification;
            return this;
        }

        /**
         * Sets the application package name this Intent is limited to.
         *
         * @param packageName the package name to set.
         * @return this builder.
         */
        public Builder withPackage(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * Sets an optional permission that the service has to declare in order to receive the broadcast.
         *
         * @param receiverPermission String Permission service has to declare in order to broadcast the intent.
         * @return this builder.
         */
        public Builder withReceiverPermission(String receiverPermission) {
            this.receiverPermission = receiverPermission;
            return this;
        }

        /**
         * Adds an extra to the intent.
         *
         * @param key the key of the item to set
         * @param value the value of the item to set
         * @return this builder.
         */
        public Builder withStringArrayListExtra(String key, ArrayList<String> value) {
            return putExtra(key, value);
        }

        /**
         * Sets the MIME data type to this intent.
         *
         * @param type The type to set.
         * @return this builder.
         */
        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Sets the Intent's data from a String.
         *
         * @param uri intent's data to use.
         * @return this builder.
         */
        public Builder withUri(String uri) {
            this.uri = uri;
            return this;
        }
    }
}
