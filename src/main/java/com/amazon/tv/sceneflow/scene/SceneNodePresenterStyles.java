package com.amazon.tv.sceneflow.scene;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * SceneNodePresenterStyles provides a unified mechanism for specifying styles to a
 * scene node presenter. While the styles object can hold any number of style properties,
 * a scene node presenter implementation is free to filter or ignore any properties
 * that do not support the presenter.
 * </p>
 * A well behaved {@link SceneNodePresenter} should always use the {@code mStyles} defined
 * by its {@link SceneNodePresenterCriteria}.
 *
 * @see SceneNodePresenterCriteria
 */
public class SceneNodePresenterStyles {
    private static final String TAG = SceneNodePresenterStyles.class.getSimpleName();

    /**
     * Style utility used to resolve a specific key name or resource identifier based on the
     * marketplace in which the content is presented.
     */
    public static class StyleSelector {

        private final String mMarketplace;

        /**
         * The marketplace may be null or empty; then only the default key names resolve.
         */
        StyleSelector(String marketplace) {
            mMarketplace = marketplace;
        }

        /**
         * Given a key name, return the key name as found in {@link SceneNodePresenterStyles}.
         * If the marketplace isn't null or empty and the styles contain a key with the
         * marketplace appended as follows, that key name is returned:
         * <p>
         * {@code $mKeyName-$marketplace}
         *
         * @param styles  the available styles of a scene node presenter
         * @param keyName the name of a style property to resolve
         * @return the resolved key name as found in the default or marketplace-specific style properties
         */
        public String resolveKeyName(Map<String, Object> styles, String keyName) {
            // Built even when the marketplace is null or empty, but used only when the marketplace
            // is non-empty. Example: "backgroundColor" with "DE" gives "backgroundColor-DE",
            // chosen only if that exact key exists; otherwise the plain key is returned.
            String marketplaceKey = keyName + "-" + mMarketplace;
            boolean hasMarketplaceKey = StringUtils.isNotEmpty(mMarketplace)
                    && styles.containsKey(marketplaceKey);
            return hasMarketplaceKey ? marketplaceKey : keyName;
        }

        /**
         * Given the name and type of an Android resource, return the resource identifier as
         * found in Android's {@link android.content.res.Resources} class.
         * <p>
         * The resource named {@code $keyName_$marketplace} (marketplace in lower case) is looked
         * up first. If it isn't found, this method will return the resource id of a resource
         * based solely on the specified {@code keyName}.
         *
         * @param context     the Android context
         * @param keyName     name of the Android resource
         * @param defaultType Android resource type
         * @param definition  unused
         * @return the resource identifier of a resource by name and defaultType
         */
        public int resolveResourceId(Context context, String keyName, String defaultType, String definition) {
            // Resource names use an underscore and lower case, so "logo" with "DE" looks up
            // "logo_de". A null marketplace gives "logo_null", which normally fails and falls
            // through to the plain name.
            String marketplaceKey = keyName + "_" + StringUtils.lowerCase(mMarketplace);
            int id = context.getResources().getIdentifier(marketplaceKey, defaultType, context.getPackageName());
            // getIdentifier returns 0 when no resource has that name and type.
            if (id <= 0) {
                id = context.getResources().getIdentifier(keyName, defaultType, context.getPackageName());
            }
            return id;
        }
    }

    @JsonIgnore
    private StyleSelector mStyleSelector;

    @JsonIgnore
    private Map<String, Object> mStyles = new HashMap<>();

    @JsonIgnore
    private Map<String, SceneNodePresenterStyles> mNestedStyles;

    /**
     * Retrieve a style property from a scene node presenter's styles based on a key name.
     *
     * @param key          the key name of a style property
     * @param defaultValue default value if the style property is not found
     * @return the value of the specified style property if found; otherwise, defaultValue
     */
    public Object get(String key, Object defaultValue) {
        // Every typed getter resolves the marketplace-specific key first. Without a selector, the
        // key is used exactly as given.
        String adjKey = mStyleSelector != null ? mStyleSelector.resolveKeyName(mStyles, key) : key;
        Object value = mStyles.get(adjKey);
        return value != null ? value : defaultValue;
    }

    /**
     * Retrieve a style property from a scene node presenter's styles based on a key name.
     * <p>
     * Boolean is safely parsed from the style property based on a key name. A warning is emitted
     * in the logs if the value can not be parsed into a boolean.
     *
     * @param key          the key name of the boolean style property
     * @param defaultValue default value if the style property is not found
     * @return the boolean value of the style property if found; otherwise, defaultValue
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String adjKey = mStyleSelector != null ? mStyleSelector.resolveKeyName(mStyles, key) : key;
        Object value = mStyles.get(adjKey);
        if (value != null) {
            try {
                // Only a real Boolean is accepted. A string such as "true" throws
                // ClassCastException, is logged, and the default is kept.
                defaultValue = (Boolean) value;
            } catch (ClassCastException e) {
                Log.w(TAG, "unexpected type while parsing boolean", e);
            }
        }
        return defaultValue;
    }

    /**
     * Retrieve a color property from a scene node presenter's styles based on a key name.
     * <p>
     * An Integer representation of the color is safely parsed from the style property based on a
     * key name. A warning is emitted in the logs if the value can not be parsed into a color.
     *
     * @param key          the key name of the color style property
     * @param defaultValue default value if the style property is not found
     * @return the int value representing the color of the style property if found; otherwise, defaultValue
     * @see Color#parseColor(String)
     */
    public int getColor(String key, int defaultValue) {
        String adjKey = mStyleSelector != null ? mStyleSelector.resolveKeyName(mStyles, key) : key;
        // getString resolves the already adjusted key again. A non-string value is logged there
        // and comes back as null, so the default is used.
        String value = getString(adjKey, null);
        if (value != null) {
            try {
                // Accepts "#RRGGBB", "#AARRGGBB" and named colors. For example, "#FF0000" gives
                // 0xFFFF0000.
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Invalid color expression");
            }
        }
        return defaultValue;
    }

    /**
     * Retrieve a dimension property from a scene node presenter's styles based on a key name.
     * <p>
     * The dimension style property is parsed by {@link LayoutParser#parseDimension}.
     *
     * @param key          the key name of the layout style property
     * @param context      the Android context
     * @param defaultValue default value if the specified style property is not found
     * @return the int value of the dimension style property if found; otherwise, defaultValue
     * @see LayoutParser
     */
    public int getDimension(String key, Context context, int defaultValue) {
        String adjKey = mStyleSelector != null ? mStyleSelector.resolveKeyName(mStyles, key) : key;
        Integer value = null;
        Object rawValue = mStyles.get(adjKey);
        if (rawValue != null) {
            try {
                // Only String values are parsed. A number stored directly (for example an Integer
                // from JSON) is logged and yields the default.
                value = LayoutParser.parseDimension(context, (String) rawValue);
            } catch (ClassCastException e) {
                Log.w(TAG, "unexpected type while parsing dimension", e);
            } catch (ParseException e) {
                Log.w(TAG, "failed to parse layout description", e);
            }
        }
        return value != null ? value : defaultValue;
    }

    /**
     * Retrieve a style property from a scene node presenter's styles based on a key name.
     * <p>
     * The specified float style property is safely parsed from the style property based on a
     * key name. A warning is emitted in the logs if the value can not be parsed into a float.
     *
     * @param key          the key name of the float style property
     * @param defaultValue default value if the style property is not found
     * @return the float value of the specified property if found; otherwise, defaultValue
     */
    public float getFloat(String key, float defaultValue) {
        String adjKey = mStyleSelector != null ? mStyleSelector.resolveKeyName(mStyles, key) : key;
        Object value = mStyles.get(adjKey);
        if (value != null) {
            try {
                // Jackson reads fractional JSON numbers as Double by default. Any other Number, such
                // as an Integer 2, is converted; a non-numeric type fails the cast and keeps the default.
                defaultValue = (value instanceof Double) ? ((Double) value).floatValue() : ((Number) value).floatValue();
            } catch (ClassCastException e) {
                Log.w(TAG, "unexpected type while parsing number", e);
            }
        }
        return defaultValue;
    }

    /**
     * Retrieve a style property from a scene node presenter's styles based on a key name.
     * <p>
     * The specified int style property is safely parsed from the style property based on a
     * key name. A warning is emitted in the logs if the value can not be parsed into an int.
     *
     * @param key          the key name of the int style property
     * @param defaultValue default value if the style property is not found
     * @return the int value of the specified property if found; otherwise, defaultValue
     */
    public int getInteger(String key, int defaultValue) {
        String adjKey = mStyleSelector != null ? mStyleSelector.resolveKeyName(mStyles, key) : key;
        Object value = mStyles.get(adjKey);
        // There is no null check here. A missing key makes the unboxing throw
        // NullPointerException, which is swallowed so the default is returned without a warning. A
        // Double such as 1.0 is logged as the wrong type.
        try {
            defaultValue = (Integer) value;
        } catch (ClassCastException e) {
            Log.w(TAG, "unexpected type while parsing integer", e);
        } catch (NullPointerException ignored) {
        }
        return defaultValue;
    }

    /**
     * Retrieve layout parameters from a scene node presenter's styles based on a key name.
     * <p>
     * A {@link FrameLayout.LayoutParams} object is parsed by {@link LayoutParser#parse} from the
     * specified style property value associated with the specified {@code key} name.
     * <p>
     * A warning is emitted in the logs if the style property can not be parsed into a valid layout.
     *
     * @param key          the key name of the layout style property
     * @param context      the Android context
     * @param defaultValue default value if the specified style property is not found
     * @return the {@link FrameLayout.LayoutParams} parsed for the specified style property if found;
     * otherwise, defaultValue
     * @see LayoutParser
     */
    public FrameLayout.LayoutParams getLayout(String key, Context context, FrameLayout.LayoutParams defaultValue) {
        String adjKey = mStyleSelector != null ? mStyleSelector.resolveKeyName(mStyles, key) : key;
        // Starts as the default, so a type or parse failure returns defaultValue unchanged.
        FrameLayout.LayoutParams value = defaultValue;
        Object rawValue = mStyles.get(adjKey);
        if (rawValue != null) {
            try {
                value = LayoutParser.parse(context, (String) rawValue);
            } catch (ClassCastException e) {
                Log.w(TAG, "unexpected type while parsing layout", e);
            } catch (ParseException e) {
                Log.w(TAG, "failed to parse layout description", e);
            }
        }
        return value;
    }

    /**
     * Retrieve a layout dimension property from a scene node presenter's styles based on a key name.
     * <p>
     * The dimension style property is parsed by {@link LayoutParser#parseLayoutDimension}.
     *
     * @param key          the key name of the layout style property
     * @param context      the Android context
     * @param defaultValue default value if the specified style property is not found
     * @return the int value of the dimension style property if found; otherwise, defaultValue
     * @see LayoutParser
     */
    public int getLayoutDimension(String key, Context context, int defaultValue) {
        String adjKey = mStyleSelector != null ? mStyleSelector.resolveKeyName(mStyles, key) : key;
        Integer value = null;
        Object rawValue = mStyles.get(adjKey);
        if (rawValue != null) {
            try {
                value = LayoutParser.parseLayoutDimension(context, (String) rawValue);
            } catch (ClassCastException e) {
                Log.w(TAG, "unexpected type while parsing dimension", e);
            } catch (ParseException e) {
                Log.w(TAG, "failed to parse layout description", e);
            }
        }
        return value != null ? value : defaultValue;
    }

    /**
     * Retrieve nested style properties from a scene node presenter's styles based on a key name.
     *
     * @param key          the key name of a style property
     * @param defaultValue default value of the nested styles if the property is not found
     * @return {@link SceneNodePresenterStyles} associated with the specified key if found;
     * otherwise, defaultValue
     */
    public SceneNodePresenterStyles getNestedStyles(String key, SceneNodePresenterStyles defaultValue) {
        // Nested styles are cached after the first lookup. Later calls return the same instance
        // even if the underlying entry in mStyles changes. The raw key is used here, with no
        // marketplace resolution.
        SceneNodePresenterStyles values = mNestedStyles != null ? mNestedStyles.get(key) : null;
        if (values != null) {
            return values;
        }

        Object value = mStyles.get(key);
        if (value != null) {
            try {
                // The instance is created before the cast. A non-Map value discards it, so
                // defaultValue is returned.
                values = new SceneNodePresenterStyles();
                // Because of erasure, any Map passes this cast; its keys and values are not
                // checked. The nested instance does not receive this object's StyleSelector.
                values.mStyles = (Map<String, Object>) value;
            } catch (ClassCastException e) {
                Log.w(TAG, "unexpected type while parsing map", e);
                values = null;
            }
            if (mNestedStyles == null) {
                mNestedStyles = new HashMap<>();
            }
            mNestedStyles.put(key, values);
        }
        return values != null ? values : defaultValue;
    }

    /**
     * Retrieve a style property from a scene node presenter's styles based on a key name.
     * <p>
     * The specified string style property is safely parsed from the style property based on a
     * key name. A warning is emitted in the logs if the value can not be parsed into a string.
     *
     * @param key          the key name of the string style property
     * @param defaultValue default value if the style property is not found
     * @return the string value of the specified property if found; otherwise, defaultValue
     */
    public String getString(String key, String defaultValue) {
        String adjKey = mStyleSelector != null ? mStyleSelector.resolveKeyName(mStyles, key) : key;
        Object value = mStyles.get(adjKey);
        if (value != null) {
            try {
                defaultValue = (String) value;
            } catch (ClassCastException e) {
                Log.w(TAG, "unexpected type while parsing string", e);
            }
        }
        return defaultValue;
    }

    /**
     * @return the current {@link StyleSelector} used to resolve resource identifiers
     */
    public StyleSelector getStyleSelector() {
        return mStyleSelector;
    }

    /**
     * @return the current styles governing a specific scene node
     */
    @JsonAnyGetter
    public Map<String, Object> getStyles() {
        // Returns the live map, so changes write through. Jackson also serializes each entry as a
        // flat property of the styles object.
        return mStyles;
    }

    /**
     * Adds a style property key and its associated value to the styles for a
     * scene node presenter.
     *
     * @param key   the name of a style property
     * @param value the value of the style property
     */
    @JsonAnySetter
    public void setStyle(String key, Object value) {
        // Jackson routes every JSON property of the styles object here. A repeated key overwrites
        // the earlier value.
        mStyles.put(key, value);
    }

    /**
     * Sets the {@link StyleSelector} used to resolve resource identifiers.
     *
     * @param styleSelector the {@link StyleSelector} instance for this styles instance
     */
    public void setStyleSelector(StyleSelector styleSelector) {
        mStyleSelector = styleSelector;
    }

}
