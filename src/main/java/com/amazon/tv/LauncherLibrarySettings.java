package com.amazon.tv;

import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.R;
import com.amazon.tv.util.SettingsBase;

import java.util.Set;

/**
 * Singleton. The four maps hold registered defaults and also decide which keys the getters and
 * setters accept. A key that is not registered reads as 0 and its writes are dropped.
 */
public class LauncherLibrarySettings extends SettingsBase {

    private static final String TAG = "LauncherLibrarySettings";

    private static final String SETTING_PRIME_ACCOUNT = "primeAccount";
    private static final String SETTING_PRIME_FREE_TRIAL_ELIGIBILITY = "primeFreeTrialEligibility";
    private static final String SETTING_NAV_LEFT_IS_BACK = "navLeftBehaviorIsBack";
    private static final String SETTING_NAV_UP_IS_BACK = "navUpBehaviorIsBack";
    private static final String SETTING_UP_GOES_BACK_IN_1D = "upButtonGoingBackIn1d";
    private static final String SETTING_UP_GOES_BACK_IN_SEARCH_RESULTS = "upButtonGoingBackInSearchResults";
    private static final String SETTING_VOICE_CUE_ACTIVATED = "voiceCueActivated";
    private static final String SETTING_SHOW_LOADING_TILES = "showLoadingTiles";
    private static final String SETTING_LOAD_LEFT_TO_RIGHT = "loadLeftToRight";
    private static final String SETTING_USE_SHRUNKEN_BACKGROUND = "useShrunkenBackground";

    //static reference to the singleton
    private static final LauncherLibrarySettings sInstance = new LauncherLibrarySettings();

    /**
     * access the Settings manager
     */
    public static LauncherLibrarySettings getInstance() {

        return sInstance;
    }

    //below here lie the non singleton code
    private final ArrayMap mDefaultAnimIntegers = new ArrayMap(16 /*init with 16 slots to start*/);

    private final ArrayMap mDefaultAnimFloats = new ArrayMap();

    /**
     * Stored in raw pixels. dp conversion happens on each read and write using the caller's
     * display density.
     */
    private final ArrayMap mDefaultAnimPixels = new ArrayMap(8 /*init with 8 slots to start*/);

    private final ArrayMap mDefaultAnimFontPixels = new ArrayMap();

    //save context for methods that don't have one passed in as a param
    private Context mContext;

    private MAPAccountManager mAcctManager;

    public void addAnimInt(String key, Integer val) {
        // Registering an existing key replaces its default.
        mDefaultAnimIntegers.put(key, val);
    }

    public void addAnimPixel(String key, Float val) {
        mDefaultAnimPixels.put(key, val);
    }

    /**
     * Returns null both before init has run and when the manager reports no account.
     */
    public String getAmazonAccount() {

        if (mAcctManager != null) {

            return mAcctManager.getAccount();
        } else {

            Log.e(TAG, "getAmazonAccount: missing mAcctManager; was init() never called?");
            return null;
        }
    }

    /**
     * get a setting that was stored in pixels, convert it to the output in dp
     */
    public float getAnimDP(String key, Context context) {

        // Example: 96 px stored, at density 2.0, reads as 48 dp. An unregistered key returns 0
        // without logging.
        if (mDefaultAnimPixels.containsKey(key)) {

            //memory in pixels
            float memory = getFloat(key, (Float) mDefaultAnimPixels.get(key));

            //conversion factor
            float conversion = context.getResources().getDisplayMetrics().density;

            //memory in dp
            return memory / conversion;
        } else {

            //todo fail
            return 0.0f;
        }
    }

    public Set<String> getAnimDPKeys() {
        return mDefaultAnimPixels.keySet();
    }

    /**
     * Converts the registered default, not any stored override.
     */
    public Float getAnimDpDefault(String key, Context context) {

        //see if we know this key
        int idx = mDefaultAnimPixels.indexOfKey(key);

        if (idx < 0) {

            //todo fail
            return 0.0f;
        }

        //from memory to ui in pixels
        Float memory = (Float) mDefaultAnimPixels.valueAt(idx);

        //from memory to ui in dp
        return memory / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Unlike getAnimInt, a missing key is logged before 0 is returned.
     */
    public float getAnimFloat(String key) {

        if (mDefaultAnimFloats.containsKey(key)) {

            return getFloat(key, (Float) mDefaultAnimFloats.get(key));
        } else {

            Log.e(TAG, "default value for key: " + key + " not tracked");
            return 0.0f;
        }
    }

    public Float getAnimFloatDefault(String key) {

        //see if we know this key
        int idx = mDefaultAnimFloats.indexOfKey(key);

        if (idx < 0) {

            //todo fail
            return 0.0f;
        }

        //return
        return (Float) mDefaultAnimFloats.valueAt(idx);
    }

    public Set<String> getAnimFloatKeys() {
        return mDefaultAnimFloats.keySet();
    }

    public Set<String> getAnimFontPixelKeys() {
        return mDefaultAnimFontPixels.keySet();
    }

    /**
     * An unregistered key returns 0 with no log, so callers cannot tell it apart from a stored 0.
     */
    public int getAnimInt(String key) {

        if (mDefaultAnimIntegers.containsKey(key)) {

            return getInt(key, (Integer) mDefaultAnimIntegers.get(key));
        } else {

            //todo fail
            return 0;
        }
    }

    public Integer getAnimIntDefault(String key) {

        //look for key
        int idx = mDefaultAnimIntegers.indexOfKey(key);

        if (idx < 0) {

            //todo fail
            return 0;
        }

        //return value
        return (Integer) mDefaultAnimIntegers.valueAt(idx);
    }

    public Set<String> getAnimIntKeys() {
        return mDefaultAnimIntegers.keySet();
    }

    public Set<String> getAnimPixelKeys() {
        return mDefaultAnimPixels.keySet();
    }

    /**
     * get a setting that was stored in pixels, convert it to the output in sp
     */
    public float getAnimSP(String key, Context context) {

        // scaledDensity includes the user's font scale. Example: 36 px at scaledDensity 3.0 reads
        // as 12 sp.
        if (mDefaultAnimFontPixels.containsKey(key)) {

            //memory in pixels
            float memory = getFloat(key, (Float) mDefaultAnimFontPixels.get(key));

            //conversion factor
            float conversion = context.getResources().getDisplayMetrics().scaledDensity;

            //memory in sp
            return memory / conversion;
        } else {

            //todo fail
            return 0.0f;
        }
    }

    public Set<String> getAnimSPKeys() {
        return mDefaultAnimFontPixels.keySet();
    }

    /**
     * get the default in sp
     */
    public Float getAnimSpDefault(String key, Context context) {

        //see if we know this key
        int idx = mDefaultAnimFontPixels.indexOfKey(key);

        if (idx < 0) {

            //todo fail
            return 0.0f;
        }

        //from memory to ui in pixels
        Float memory = (Float) mDefaultAnimFontPixels.valueAt(idx);

        //from memory to ui in sp
        return memory / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public AuthenticationMethodFactory getAuthenticationFactory() {

        // Before init, or with no account, the factory gets a null username.
        return getAuthenticationFactory(getAmazonAccount());
    }

    public AuthenticationMethodFactory getAuthenticationFactory(String username) {

        // mContext is null until init has run.
        return new AuthenticationMethodFactory(mContext, username);
    }

    public boolean getDrawSelectedShadowDecorations1D() {

        return true;
    }

    public boolean getDrawShadowDecorations() {

        return false;
    }

    public boolean getNavLeftBehaviorIsBack() {

        return getBoolean(SETTING_NAV_LEFT_IS_BACK, true);
    }

    public void setNavLeftBehaviorIsBack(boolean value) {
        setBoolean(SETTING_NAV_LEFT_IS_BACK, value);
    }

    public boolean getNavUpBehaviorIsBack() {
        return getBoolean(SETTING_NAV_UP_IS_BACK, false);
    }

    public void setNavUpBehaviorIsBack(boolean value) {
        setBoolean(SETTING_NAV_UP_IS_BACK, value);
    }

    public boolean isUpButtonGoingBackInSearchResults() {
        return getBoolean(SETTING_UP_GOES_BACK_IN_SEARCH_RESULTS, false);
    }

    public void setUpButtonGoingBackInSearchResults(boolean value) {
        setBoolean(SETTING_UP_GOES_BACK_IN_SEARCH_RESULTS, value);
    }

    public void setUpButtonGoingBackIn1d(boolean value) {
        setBoolean(SETTING_UP_GOES_BACK_IN_1D, value);
    }

    public boolean isVoiceCueActivated() {
        return getBoolean(SETTING_VOICE_CUE_ACTIVATED, false);
    }

    public void setVoiceCueActivated(boolean value) {
        setBoolean(SETTING_VOICE_CUE_ACTIVATED, value);
    }

    public boolean getShowLoadingTiles() {
        return getBoolean(SETTING_SHOW_LOADING_TILES, false);
    }

    public void setShowLoadingTiles(boolean value) {
        setBoolean(SETTING_SHOW_LOADING_TILES, value);
    }

    public boolean getLoadLeftToRight() {
        return getBoolean(SETTING_LOAD_LEFT_TO_RIGHT, false);
    }

    public void setLoadLeftToRight(boolean value) {
        setBoolean(SETTING_LOAD_LEFT_TO_RIGHT, value);
    }

    public boolean getUseShrunkenBackground() {
        return getBoolean(SETTING_USE_SHRUNKEN_BACKGROUND, false);
    }

    public void setUseShrunkenBackground(boolean useShrunkenBackground) {
        setBoolean(SETTING_USE_SHRUNKEN_BACKGROUND, useShrunkenBackground);
    }

    /**
     * Prime status last detected for the account; false with no account.
     */
    public boolean hasPrimeAccount() {
        return getBoolean(SETTING_PRIME_ACCOUNT, false);
    }

    public void setHasPrimeAccount(boolean isPrime) {
        setBoolean(SETTING_PRIME_ACCOUNT, isPrime);
    }

    public boolean hasPrimeFreeTrialEligibility() {
        return getBoolean(SETTING_PRIME_FREE_TRIAL_ELIGIBILITY, false);
    }

    public void setPrimeFreeTrialEligibility(boolean isEligible) {
        setBoolean(SETTING_PRIME_FREE_TRIAL_ELIGIBILITY, isEligible);
    }

    public int getMaxImageCacheInMemoryCountResourceId() {
        return DeviceInfo.getInstance().getDeviceType() == DeviceInfo.DeviceType.DEVICE_148
                ? R.integer.max_image_cache_in_memory_148 : R.integer.max_image_cache_in_memory_default;
    }

    public int getMaxImageCacheOnDiskCountResourceId() {
        return R.integer.max_image_cache_on_disk_default;
    }

    public boolean shouldUseMovieDetailsOverlayGradient() {
        return shouldUseItemDetailsBackgroundImage();
    }

    public boolean shouldUseTvDetailsOverlayGradient() {
        return shouldUseItemDetailsBackgroundImage();
    }

    public boolean hasAmazonAccount() {

        if (mAcctManager != null) {

            //check it
            return mAcctManager.getAccount() != null;
        } else {

            Log.e(TAG, "hasAmazonAccount: missing mAcctManager; was init() never called?");
            return false;
        }
    }

    /**
     * initialize this class
     */
    public void init(Context context) {

        //save
        mContext = context;
        super.init(context, "launcher_library_settings", Context.MODE_PRIVATE);

        // Calling init again replaces both the context and the account manager.
        mAcctManager = new MAPAccountManager(context);
    }

    public boolean isUpButtonGoingBackIn1d() {

        return getBoolean(SETTING_UP_GOES_BACK_IN_1D, true);
    }

    /**
     * Overwrites every customized value with its registered default. Every key iterated here is
     * registered, so none of the setters drop a value.
     */
    public void resetAnimToDefaultValues() {

        //put all our values into shared preferences from the defaults
        for (Object key : mDefaultAnimIntegers.keySet()) {

            setAnimInt((String) key, (Integer) mDefaultAnimIntegers.get(key));
        }

        for (Object key : mDefaultAnimFloats.keySet()) {

            setAnimFloat((String) key, (Float) mDefaultAnimFloats.get(key));
        }

        // Pixel defaults go through setAnimPixel, not setAnimDP, so they are stored as-is with no
        // density conversion.
        for (Object key : mDefaultAnimPixels.keySet()) {

            setAnimPixel((String) key, (Float) mDefaultAnimPixels.get(key));
        }

        for (Object key : mDefaultAnimFontPixels.keySet()) {

            setAnimFontPixel((String) key, (Float) mDefaultAnimFontPixels.get(key));
        }
    }

    /**
     * set a setting that will be stored in pixels, convert it from the input in dp
     */
    public void setAnimDP(String key, Float val, Context context) {

        // Inverse of getAnimDP. Example: 24 dp at density 1.5 is stored as 36 px. An unregistered
        // key is only logged; nothing is stored.
        if (mDefaultAnimPixels.containsKey(key)) {

            //conversion factor
            float conversion = context.getResources().getDisplayMetrics().density;

            //memory
            Float memory = val * conversion;

            setFloat(key, memory);
        } else {

            //todo fail
            Log.e(TAG, "default value for key: " + key + " not tracked");
        }
    }

    public void setAnimFloat(String key, Float val) {

        //we only want to set animation values that we know about...
        if (mDefaultAnimFloats.containsKey(key)) {

            setFloat(key, val);
        } else {

            //todo fail
            Log.e(TAG, "default value for key: " + key + " not tracked");
        }
    }

    public void setAnimFontPixel(String key, Float val) {

        //we only want to set animation values that we know about...
        if (mDefaultAnimFontPixels.containsKey(key)) {

            setFloat(key, val);
        } else {

            //todo fail
            Log.e(TAG, "default value for key: " + key + " not tracked");
        }
    }

    public void setAnimInt(String key, Integer val) {

        //we only want to set animation values that we know about...
        if (mDefaultAnimIntegers.containsKey(key)) {

            setInt(key, val);
        } else {

            //todo fail
            Log.e(TAG, "default value for key: " + key + " not tracked");
        }
    }

    public void setAnimPixel(String key, Float val) {

        //we only want to set animation values that we know about...
        if (mDefaultAnimPixels.containsKey(key)) {

            setFloat(key, val);
        } else {

            //todo fail
            Log.e(TAG, "default value for key: " + key + " not tracked");
        }
    }

    /**
     * Inverse of getAnimSP. Example: 12 sp at scaledDensity 3.0 is stored as 36 px.
     */
    public void setAnimSP(String key, Float val, Context context) {

        if (mDefaultAnimFontPixels.containsKey(key)) {

            //conversion factor
            float conversion = context.getResources().getDisplayMetrics().scaledDensity;

            //from sp to memory in pixels
            Float memory = val * conversion;

            setFloat(key, memory);
        } else {

            //todo fail
            Log.e(TAG, "default value for key: " + key + " not tracked");
        }
    }

    public boolean shouldUseItemDetailsBackgroundImage() {

        // Every listed device type, and any other type, returns true.
        switch (DeviceInfo.getInstance().getDeviceType()) {

            case DEVICE_148:

                return true;

            case MARGO:

                return true;

            case STARK:

                return true;
        }

        return true;
    }

    public void shutdown() {
    }
}
