package com.amazon.tv.launcher.parentalcontrols;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.Log;

import com.amazon.android.settings.GlobalControlSettingsProvider;
import com.amazon.tv.launcher.R;
import com.amazon.tv.util.Utils;

import java.util.HashMap;

/**
 * Access information about parental controls.
 */
public final class ParentalControlsManager {

    private static final String ACTION_PC_AGE_VERIFICATION =
            "com.amazon.parentalcontrols.AGE_VERIFICATION";
    private static final String EXTRA_PC_AGE_VERIFICATION =
            "com.amazon.parentalcontrols.AGE_VERIFICATION_TYPE";

    /**
     * Declares private tag identifier.
     */
    private static final String TAG = ParentalControlsManager.class.getSimpleName();

    /**
     * Settings.Global key holding the highest video rating the user allows; 0 means no restriction.
     */
    private static final String VIDEO_RATING_RESTRICTION_SETTING = "video_rating_restriction";

    private final Context mContext;
    private final GlobalControlSettingsProvider mSettingsProvider;

    /**
     * Sized for the four menu items added in the constructor.
     */
    private final HashMap<String, ParentalControlsValue> mPCVs = new HashMap<String,
            ParentalControlsValue>(4);

    /**
     * Static, so mocking applies to every instance at once.
     */
    private static boolean sIsMocking = false;

    /**
     * Constructor.
     *
     * @param context application context
     */
    public ParentalControlsManager(final Context context) {
        mContext = context;
        mSettingsProvider = new GlobalControlSettingsProvider(context);
        // Map keys are localized resource strings, so callers must pass ids read from the same
        // resources or the lookup falls through to null.
        String id = context.getString(R.string.menu_id_music);
        mPCVs.put(id, new ParentalControlsValue("content.music", "com.amazon.mp3"));
        id = context.getString(R.string.menu_id_games);
        mPCVs.put(id, new ParentalControlsValue("content.games", "com.amazon.ags.app"));
        id = context.getString(R.string.menu_id_apps);
        mPCVs.put(id, new ParentalControlsValue("content.apps", "com.amazon.venezia"));
        id = context.getString(R.string.menu_id_photos);
        mPCVs.put(id, new ParentalControlsValue("content.gallery", "com.amazon.photos"));
     }

    /**
     * An Age verification request code. Must be handled in onActivityResult.
     */
    public static final int AGE_VERIFICATION_REQUEST = 1;

    /**
     * Request code when launching with CHECK_PARENTAL_PASSWORD action.
     */
    public static final int PASSWORD_REQUEST = 0;

    /**
     * Age Verification Type. Whether to show FSK or USK dialogs with numeric keypad.
     */
    public enum AgeVerificationType { FSK, USK };


    /**
     * Creates Age Verification Intent. Must be sent with startActivityForResult.
     */
    public static Intent getAgeVerificationIntent(final AgeVerificationType type) {
        // The extra carries the enum name, either "FSK" or "USK", not its ordinal.
        return new Intent(ACTION_PC_AGE_VERIFICATION)
                .putExtra(EXTRA_PC_AGE_VERIFICATION, type.name());
    }

    /**
     * Hold the mapping of parental control content type and permission value.
     */
    private static final class ParentalControlsValue {

         private final String mContentType;
         private final String mPermissionName;

        /**
         * Constructor.
         *
         * @param contentType   parental control content type
         * @param permissionName permission value
         */
        ParentalControlsValue(final String contentType, final String permissionName) {
             mContentType = contentType;
             mPermissionName = permissionName;
        }

    }

    /**
     * Checks whether a menu item is enabled.
     *
     * @param id    the menu item id, such as settings
     *
     * @return true if the id item enabled, otherwise, false
     */
    public boolean isMenuItemEnabled(final String id) {
        // Mocking overrides every other check, so every menu item is reported as disabled.
        if (sIsMocking) {
            return false;
        }

        // With device policy off, every id is enabled. With it on, ids that have no mapping, such
        // as settings, are still always enabled.
        if (mSettingsProvider.isDevicePolicyEnabled()) {
            final String contentType = getContentType(id);
            if (contentType != null) {
                return mSettingsProvider.getPermissionValue(contentType);
            }
        }

        return true;
     }

    /**
     * Control whether code is mocking parental control permissions or not.
     *
     * @param isMocking if true, all menu items are reported as disabled until it is false
     */
    private static void setIsMocking(final boolean isMocking) {
        // On user builds the request is only logged, and sIsMocking keeps its previous value.
        if (Utils.isUserBuild()) {
            Log.e(TAG, "setIsMocking not available on user build");
        } else {
            sIsMocking = isMocking;
        }
    }

    /**
     * Checks whether parental control is turned on.
     *
     * @return true if parental control is turned on, otherwise, false
     */
    public boolean isParentalControlsOn() {
        return mSettingsProvider.isParentalPINOn();
    }

    /**
     * Gets the parental control content type of a menu item.
     *
     * @param id    the menu item id
     *
     * @return parental control content type
     */
    public String getContentType(final String id) {
        final ParentalControlsValue pcv = mPCVs.get(id);
        // Returns null for ids with no parental controls mapping.
        return pcv == null ? null : pcv.mContentType;
    }

    /**
     * Checks whether all purchases are blocked.
     *
     * @return true if purchases are blocked, else false.
     */
    public boolean isPurchaseLocked() {
        if (!mSettingsProvider.isDevicePolicyEnabled()) {
            return false;
        }
        return mSettingsProvider.getPermissionValue("com.lab126.settings.purchase");
    }

    /**
     * Checks whether user has access to apps.
     *
     * @return true if apps are locked, else false.
     */
    public boolean isAppsLocked() {
        if (!mSettingsProvider.isDevicePolicyEnabled()) {
            return false;
        }
        // The permission value is true when apps are allowed, so it is negated to mean "locked".
        // The purchase check above returns its value unchanged, so there true means purchases are
        // blocked.
        return !mSettingsProvider.getPermissionValue("content.apps");
    }

    /**
     * Checks whether launching an app needs the parental PIN first.
     */
    public boolean isAppLaunchLocked() {
        return isAppsLocked();
    }

    /**
     * The video rating restriction the user set, or 0 when videos are not restricted.
     */
    public int getVideoRatingRestrictionValue() {
        return Settings.Global.getInt(mContext.getContentResolver(), VIDEO_RATING_RESTRICTION_SETTING, 0);
    }

    /**
     * Asks the restrictions provider for the parental PIN. The answer comes back as a broadcast to
     * PCONPermissionsReceiver, which hands it to the callback when its request id matches.
     */
    public void sendPermissionRequest(final String requestId, final PersistableBundle request,
            final PCONPermissionsReceiver.PinResultCallback callback) {
        new PCONPermissionsReceiver().registerPinResultCallback(requestId, callback);
        final RestrictionsManager restrictionsManager =
                (RestrictionsManager) mContext.getSystemService(Context.RESTRICTIONS_SERVICE);
        restrictionsManager.requestPermission(RestrictionsManager.REQUEST_TYPE_APPROVAL, requestId, request);
    }
}
