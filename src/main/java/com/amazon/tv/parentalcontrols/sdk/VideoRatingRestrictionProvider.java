/*
 * Resolves the video ratings configuration from three sources: a config served by a parental
 * controls content provider, a copy cached in SharedPreferences, and a raw map bundled with the
 * app. getVideoRatingsConfig compares the cached version with the version held in a secure
 * setting. On a mismatch it queries the provider and caches the result with its version.
 * Otherwise, or when the provider yields nothing, it parses the cached JSON, which falls back to a
 * bundled map chosen by country code and marketplace. updateVideoRatingsVersion writes a new
 * version to the secure setting, which makes later calls refetch.
 */
package com.amazon.tv.parentalcontrols.sdk;

import static com.amazon.tv.parentalcontrols.sdk.contract.ParentalControlsContract.AUTHORITY;
import static com.amazon.tv.parentalcontrols.sdk.contract.ParentalControlsContract.PATH_VIDEO_RATINGS;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.amazon.tv.parentalcontrols.sdk.model.VideoRatingsRemoteConfig;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.UserLocationManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * A lazily created singleton with no instance fields, so every call reads settings, preferences
 * and resources afresh; platform and utility statics are wrapped in overridable instance methods.
 */
class VideoRatingRestrictionProvider {
    private static final String TAG = Utils.getSafeTag(VideoRatingRestrictionProvider.class.getSimpleName());

    private static final String SHARED_PREF_FILE_VIDEO_RATINGS_CONFIG = "video_ratings_config";
    static final String SHARED_PREF_KEY_VIDEO_RATINGS_VERSION = "video_ratings_version";
    static final String SHARED_PREF_KEY_VIDEO_RATINGS_CONFIG = "video_ratings_config";
    /**
     * The same setting name is observed by VideoRatingsVersionContentObserver, so writing it
     * notifies registered observers.
     */
    static final String SECURE_SETTING_PCON_VIDEO_RATINGS_VERSION = "pcon_video_ratings_version";
    static final String VIDEO_RATINGS_MAP_FILENAME = "video_ratings_map_filename";
    /**
     * Marketplace identifiers compared with the preferred marketplace to keep the AU and BR maps
     * behind the profiles feature flag.
     */
    static final String AU_MARKETPLACE = "A39IBJ37TRP1C6";
    static final String BR_MARKETPLACE = "A2Q3Y263D00KWC";
    static final String EMPTY_JSON_STRING = "{}";

    private static volatile VideoRatingRestrictionProvider sInstance = null;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second check inside the lock keeps two racing threads from each creating
     * one.
     */
    static VideoRatingRestrictionProvider getInstance() {
        if (sInstance == null) {
            synchronized (VideoRatingRestrictionProvider.class) {
                if (sInstance == null) {
                    sInstance = new VideoRatingRestrictionProvider();
                }
            }
        }
        return sInstance;
    }

    // Without a preferred marketplace, or for AU and BR marketplaces without the profiles feature flag,
    // the default video ratings map is used; otherwise the map named in the resources.
    private int getLocalVideoRatingsResIdBasedOnPfm(Context context) {
        String preferredMarketplace = getPreferredMarketplace();
        boolean isProfilesFFSupported = isProfileFeatureFlagSupported(context);
        // Example: with the AU constant and the flag off the condition is false and the default
        // map is returned; with the flag on, or any other non-null marketplace, the named resource
        // is looked up.
        if (preferredMarketplace != null &&
                (isProfilesFFSupported ||
                !(preferredMarketplace.equals(AU_MARKETPLACE) || preferredMarketplace.equals(BR_MARKETPLACE)))) {
            // getIdentifier resolves the name from the resource manager to a raw resource id in
            // this package, giving 0 when no such raw resource exists.
            return context.getResources().getIdentifier(getResourceMgr(context)
                    .getString(VIDEO_RATINGS_MAP_FILENAME), "raw", context.getPackageName());
        }
        return R.raw.video_ratings_map;
    }

    /**
     * Maps the customer country code to a bundled map. US, MP, PR, VI, AS and GU share the US map,
     * and GB, IM, JE and GG share the UK map. AU and BR get their own maps only with the profiles
     * flag on. Any other code, or none, defers to the marketplace-based choice.
     */
    int getLocalVideoRatingsResId(Context context) {
        String vtr = getCustomerVTR(context);
        boolean isProfilesFFSupported = isProfileFeatureFlagSupported(context);
        // The null check is required because a switch on a null String throws
        // NullPointerException.
        if (vtr != null) {
            switch (vtr) {
                case "AU":
                    return isProfilesFFSupported ? R.raw.video_ratings_map_au : R.raw.video_ratings_map;
                case "US":
                case "MP":
                case "PR":
                case "VI":
                case "AS":
                case "GU":
                    return R.raw.video_ratings_map_us;
                case "CA":
                    return R.raw.video_ratings_map_ca;
                case "DE":
                    return R.raw.video_ratings_map_de;
                case "GB":
                case "IM":
                case "JE":
                case "GG":
                    return R.raw.video_ratings_map_uk;
                case "IN":
                    return R.raw.video_ratings_map_in;
                case "JP":
                    return R.raw.video_ratings_map_jp;
                case "BR":
                    return isProfilesFFSupported ? R.raw.video_ratings_map_br : R.raw.video_ratings_map;
                default:
                    return getLocalVideoRatingsResIdBasedOnPfm(context);
            }
        }
        return getLocalVideoRatingsResIdBasedOnPfm(context);
    }

    /**
     * Reads the whole chosen map as text; on an IOException the literal empty JSON object is
     * returned, and the stream is closed quietly even when opening it failed and it is still null.
     */
    String getDefaultVideoRatings(Context context) {
        String defaultVideoRatingsJson = "{}";
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(getLocalVideoRatingsResId(context));
            defaultVideoRatingsJson = toString(is);
        } catch (IOException e) {
            Log.e(TAG, "Exception in parsing default video ratings; returning empty json", e);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return defaultVideoRatingsJson;
    }

    String getCustomerVTR(Context context) {
        return Utils.getCustomerVTR(context);
    }

    String getPreferredMarketplace() {
        return UserLocationManager.getPreferredMarketplace();
    }

    boolean isProfileFeatureFlagSupported(Context context) {
        return Utils.isProfileFeatureFlagSupported(context);
    }

    /**
     * Reads the stream to its end as one string through IOUtils.
     */
    String toString(InputStream is) throws IOException {
        return IOUtils.toString(is);
    }

    // update the secure setting with the new version
    boolean updateVideoRatingsVersion(Context context, String newVideoRatingsVersion) {
        boolean retValue = false;
        String currentVideoRatingsVersion = getVideoRatingsVersion(context);
        Log.i(TAG, "current video ratings version : " + currentVideoRatingsVersion +
                "; new video ratings version : " + newVideoRatingsVersion);
        // Writes only when the new version is non-null and differs from the stored one, so a
        // repeated version returns false and leaves the setting, and its observers, untouched;
        // otherwise returns what Settings.Secure.putString reports.
        if (newVideoRatingsVersion != null && !newVideoRatingsVersion.equals(currentVideoRatingsVersion)) {
            retValue = putSecureSettingString(context.getContentResolver(),
                    SECURE_SETTING_PCON_VIDEO_RATINGS_VERSION, newVideoRatingsVersion);
        }
        return retValue;
    }

    /**
     * The authoritative version, read from the secure setting; null when the setting has never
     * been written.
     */
    String getVideoRatingsVersion(Context context) {
        return getSecureSettingString(context.getContentResolver(), SECURE_SETTING_PCON_VIDEO_RATINGS_VERSION);
    }

    // fetch local version from SharedPreferences
    String getVideoRatingsVersionLocal(Context context) {
        return getVideoRatingsSharedPreferences(context)
                .getString(SHARED_PREF_KEY_VIDEO_RATINGS_VERSION, null);
    }

    /**
     * When nothing is cached, the bundled map is returned; getDefaultVideoRatings runs as the
     * argument on every call, even when a cached value exists.
     */
    String getVideoRatingsConfigLocal(Context context) {
        return getVideoRatingsSharedPreferences(context)
                .getString(SHARED_PREF_KEY_VIDEO_RATINGS_CONFIG, getDefaultVideoRatings(context));
    }

    Uri getVideoRatingsContentUri() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath(PATH_VIDEO_RATINGS);
        return uriBuilder.build();
    }

    /**
     * Returns the first column of the first row, or null when the provider is absent, the cursor
     * is empty or any exception is thrown. An unstable client means a crashed provider process
     * surfaces here as an exception instead of taking this process down.
     */
    String getVideoRatingsContent(Context context) {
        String videoRatingsContent = null;
        Cursor cursor = null;
        ContentProviderClient cpc = null;
        try {
            Uri contentUri = getVideoRatingsContentUri();
            cpc = context.getContentResolver().acquireUnstableContentProviderClient(contentUri);
            if (cpc == null) {
                Log.e(TAG, "PCON video ratings content provider not found");
                return null;
            }
            // Null projection, selection and sort order ask the provider for its default result.
            cursor = cpc.query(contentUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                videoRatingsContent = cursor.getString(0);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote exception occurred while getting video ratings content from PCON", e);
        } catch (Exception e) {
            Log.wtf(TAG, "Exception occurred while getting video ratings content from PCON", e);
        } finally {
            // The finally block also runs after the early return above, when both the cursor and
            // the client are still null.
            if (cursor != null) {
                cursor.close();
            }
            if (cpc != null) {
                cpc.close();
            }
        }
        return videoRatingsContent;
    }

    /**
     * Mismatch when nothing is cached (null or empty version) or the cached version differs from
     * the setting; e.g. cached "3" against setting "4" refetches, while "4" against "4" uses the
     * cache.
     */
    boolean isVideoRatingsVersionMismatch(Context context) {
        String localVideoRatingsVersion = getVideoRatingsVersionLocal(context);
        return (localVideoRatingsVersion == null || localVideoRatingsVersion.isEmpty() ||
                !localVideoRatingsVersion.equals(getVideoRatingsVersion(context)));
    }

    VideoRatingsRemoteConfig getVideoRatingsConfig(Context context) {
        VideoRatingsRemoteConfig videoRatingsRemoteConfig;
        if (isVideoRatingsVersionMismatch(context)) {
            Log.i(TAG, "video ratings version mismatch; fetching video ratings config from PCON");
            long fetchStartTime = System.currentTimeMillis();
            String videoRatingsContent = getVideoRatingsContent(context);
            // If the config was fetched, then store it
            if (videoRatingsContent != null) {
                Log.i(TAG, "video ratings config fetch from PCON took : " +
                        (System.currentTimeMillis() - fetchStartTime) + " ms");
                videoRatingsRemoteConfig = new Gson().fromJson(videoRatingsContent, VideoRatingsRemoteConfig.class);
                // The cached version comes from the parsed content rather than the secure setting,
                // so the cache only stops mismatching once the provider serves the version the
                // setting names.
                persistVideoRatingsLocal(context, videoRatingsContent, videoRatingsRemoteConfig.getVersion());
            } else {
                Log.i(TAG, "unable to fetch video ratings config from PCON; returning video ratings config from cache");
                // The cache is left unchanged here, so the next call still sees a mismatch and
                // tries the provider again.
                videoRatingsRemoteConfig =
                        new Gson().fromJson(getVideoRatingsConfigLocal(context), VideoRatingsRemoteConfig.class);
            }
        } else {
            Log.i(TAG, "video ratings version same; returning video ratings config from cache");
            videoRatingsRemoteConfig = new Gson().fromJson(getVideoRatingsConfigLocal(context), VideoRatingsRemoteConfig.class);
        }
        return videoRatingsRemoteConfig;
    }

    /**
     * commit writes synchronously instead of apply; both keys go in one edit so the config and its
     * version are stored together.
     */
    @SuppressLint("ApplySharedPref")
    void persistVideoRatingsLocal(Context context, String videoRatingsConfig, String videoRatingsVersion) {
        SharedPreferences.Editor sharedPrefsEditor = getVideoRatingsSharedPreferences(context).edit();
        sharedPrefsEditor.putString(SHARED_PREF_KEY_VIDEO_RATINGS_CONFIG, videoRatingsConfig);
        sharedPrefsEditor.putString(SHARED_PREF_KEY_VIDEO_RATINGS_VERSION, videoRatingsVersion);
        sharedPrefsEditor.commit();
    }

    String getSecureSettingString(ContentResolver contentResolver, String settingName) {
        return Settings.Secure.getString(contentResolver, settingName);
    }

    boolean putSecureSettingString(ContentResolver contentResolver, String settingName, String value) {
        return Settings.Secure.putString(contentResolver, settingName, value);
    }

    ResourceMgr getResourceMgr(Context context) {
        return ResourceMgr.getInstance(context);
    }

    /**
     * A private preferences file that holds only the cached config and its version.
     */
    SharedPreferences getVideoRatingsSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREF_FILE_VIDEO_RATINGS_CONFIG, Context.MODE_PRIVATE);
    }
}
