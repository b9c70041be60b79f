/*
 * Static helpers for the parental-controls SDK. They build length-capped log tags, read the
 * parental-controls state from secure settings and check the preferred marketplace against four
 * fixed IDs. They also pull the video territory record out of the geo-context and test for a
 * system feature. The methods don't call each other and share only constants.
 */
package com.amazon.tv.parentalcontrols.sdk;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.karma.Contract;
import com.amazon.tv.karma.Karma;
import com.amazon.tv.util.UserLocationManager;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * This works even though BASE_TAG and MAX_TAG_LENGTH are declared below, because both are
     * compile-time constants that are inlined. If either became a computed value, it would still
     * be null or 0 when this line runs.
     */
    private static final String TAG = getSafeTag(Utils.class.getSimpleName());
    private static final String BASE_TAG = "PCONLib-";
    /**
     * With the 8-character prefix, "Utils" gives "PCONLib-Utils" (13 characters, kept). A
     * 20-character class name gives 28 characters, which is cut to the first 23.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Prefixes the class name and truncates the result to the maximum log tag length.
     */
    public static String getSafeTag(String className) {
        String tag = BASE_TAG + className;
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    public static boolean isParentalControlsOn(Context context) {
        // A missing setting defaults to 0. Only a stored value of exactly PCON_ENABLED (1) counts
        // as on, and any other value reads as off.
        return Settings.Secure.getInt(context.getContentResolver(), SETTINGS_PARENTAL_CONTROL_STATE, 0) ==
                PCON_ENABLED;
    }

    public static boolean isClassicMarketplace() {
        String mkt = UserLocationManager.getInstance().getUserLocationOrDefaults().getPreferredMarketplace();

        // The match is exact and case-sensitive. A null marketplace gives false, because equals is
        // called on the literal.
        return "ATVPDKIKX0DER".equals(mkt) || "A1PA6795UKMFR9".equals(mkt)
                || "A1F83G8C2ARO7P".equals(mkt) || "A1VC38T7YXB528".equals(mkt);
    }

    private static final String GEO_CONTEXT_VTR_KEY = "vtr";

    /**
     * Reads the video territory record from the Base64-encoded geo-context (first two characters skipped).
     *
     * @return the upper-cased VTR, or null if it cannot be found
     */
    public static String getCustomerVTR(Context context) {
        Karma karmaInstance = Karma.getInstance(context);
        String geoContext = karmaInstance.get(Contract.Attribute.GEO_CONTEXT);
        if (TextUtils.isEmpty(geoContext)) {
            Log.e(TAG, "null/empty geo-context found; returning null VTR");
            return null;
        }

        // The first two characters are dropped, and only the rest is Base64-decoded. The bytes
        // then become a string in the platform's default charset.
        byte[] geoContextBytes = Base64.decodeBase64(geoContext.substring(2).getBytes());
        try {
            String geoContextString = new String(geoContextBytes);

            JSONObject jsonObject = new JSONObject(geoContextString);
            if (!jsonObject.has(GEO_CONTEXT_VTR_KEY)) {
                Log.e(TAG, "VTR not found in geo-context; returning null VTR");
                return null;
            } else {
                String vtr = jsonObject.getString(GEO_CONTEXT_VTR_KEY);
                if (null != vtr) {
                    // The value is upper-cased so that, for example, "us" becomes "US" and equals
                    // AmazonVideoTerritoryRecord.US.
                    vtr = vtr.toUpperCase();
                }
                Log.i(TAG, "VTR found in geo-context : " + vtr);
                return vtr;
            }
        } catch (JSONException jsonException) {
            // Malformed JSON falls through to the final null, so callers get null for every
            // failure: an empty geo-context, a missing key or a parse error.
            Log.wtf(TAG, "error occurred while parsing geo-context; returning null VTR", jsonException);
        }
        return null;
    }

    private static final String PROFILE_FEATURE_FLAG = "com.amazon.feature.profile_picker";

    public static boolean isProfileFeatureFlagSupported(final Context context) {
        return context.getPackageManager().hasSystemFeature(PROFILE_FEATURE_FLAG);
    }

    /**
     * Key read by isParentalControlsOn; PCON_ENABLED is the only value treated as on.
     */
    public static final String SETTINGS_PARENTAL_CONTROL_STATE = "PARENTAL_CONTROLS_STATE";
    public static final int PCON_DISABLED = 0;
    public static final int PCON_ENABLED = 1;
}
