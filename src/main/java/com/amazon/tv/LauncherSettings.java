/*
 * Singleton store over SettingsBase for launcher state: Prime status, the metrics session id,
 * last-known HDR and Ultra HD strings, a CDA backup flag and recent-content caches. Each value
 * sits under a fixed string key, and the getters pass defaults of null, false or 0. init passes
 * the same name and mode that LauncherLibrarySettings uses, and both classes read and write the
 * "primeAccount" key.
 */
package com.amazon.tv;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.util.SettingsBase;

import java.util.Set;

public class LauncherSettings extends SettingsBase {

    private static final String TAG = "LauncherSettings";

    //static reference to the singleton
    private static final LauncherSettings sInstance = new LauncherSettings();

    /**
     * The instance is built when the class loads, before any call to init.
     */
    public static LauncherSettings getInstance() {

        return sInstance;
    }

    public String getHDRCapabilities() {
        return getString("lastKnownHdrCapabilities", null);
    }

    public String getMetricsSessionId() {

        return getString("clickstreamSessionID", null);
    }

    public String getRecentCache() {

        return getString("recentCache", null);
    }

    public String getRecentGTICache() {

        return getString("recentGTITime", null);
    }

    /**
     * get the known items in the cache
     */
    public Set getRecentItemCache() {
        // Returns null if no set has been stored.
        return getStringSet("recentItemCache", null);
    }

    public long getRecentTime() {

        return getLong("recentTime", 0L);
    }

    public String getUltraHDMode() {
        return getString("lastKnownUltraHDMode", null);
    }

    public boolean hasPrimeAccount() {

        return getBoolean("primeAccount", false);
    }

    public void init(Context context) {

        //pass up
        super.init(context, "launcher_library_settings", Context.MODE_PRIVATE);
    }

    public boolean isCdaBackupDone() {
        return getBoolean("cdaBackupDone", false);
    }

    public void setHDRCapabilities(String hdrCapabilities) {
        setString("lastKnownHdrCapabilities", hdrCapabilities);
    }

    public void setHasPrimeAccount(boolean isPrime) {

        setBoolean("primeAccount", isPrime);
    }

    public void setMetricsSessionId(String sessionId) {

        setString("clickstreamSessionID", sessionId);
    }

    public void setSettingCdaBackupDone(boolean isBackedUp) {
        setBoolean("cdaBackupDone", isBackedUp);
    }

    public void setUltraHDMode(String ultraHDMode) {
        setString("lastKnownUltraHDMode", ultraHDMode);
    }

    /**
     * A null argument means the status is unknown. It is stored as false rather than left
     * unchanged, so a failed lookup clears an earlier true.
     */
    public void updateHasPrimeAccount(Boolean hasPrimeAccount) {

        if (hasPrimeAccount != null) {

            // The log line reads "User HAS prime account" or "User DOES NOT HAVE prime account".
            Log.i(TAG, String.format("User %1$s prime account", hasPrimeAccount ? "HAS" : "DOES NOT HAVE"));
            setHasPrimeAccount(hasPrimeAccount);
        } else {

            Log.i(TAG, "Could not determine prime status");
            setHasPrimeAccount(false);
        }
    }

    public void updateRecentCache(String cache) {

        setString("recentCache", cache);
    }

    public void updateRecentGTICache(String cache) {

        setString("recentGTITime", cache);
    }

    /**
     * update the known items in the cache
     */
    public void updateRecentItemCache(Set set) {
        setStringSet("recentItemCache", set);
    }

    public void updateRecentTime(long time) {

        setLong("recentTime", time);
    }
}
