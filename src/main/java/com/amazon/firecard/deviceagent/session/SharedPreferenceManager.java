/*
 * Persists two values in a private SharedPreferences file: the last recorded CDA version code and
 * a flag for ignoring the DCP suppression setting. Each setter writes through
 * PreferenceUtils.commit. Each getter reads the value back and falls back to a default when the
 * key has never been written.
 */
package com.amazon.firecard.deviceagent.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.firecard.deviceagent.utils.PreferenceUtils;

import javax.inject.Inject;

/**
 * Uses SharedPreferences to store data present for CDA.
 */
public class SharedPreferenceManager {
    private static final String CDA_PREFERENCES = "CDA_PREFERENCES";
    private static final String CDA_VERSION_CODE = "CDA_VERSION_CODE";
    private static final String IGNORE_DCP_SUPPRESSION_SETTING = "IGNORE_DCP_SUPPRESSION_SETTING";

    /**
     * Opened once in the constructor and shared by every getter and setter, so all of them see the
     * same preferences instance.
     */
    private final SharedPreferences sharedPreferences;

    @Inject
    public SharedPreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(CDA_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Returns the last recorded CDA version code.
     * @return the recorded version code, or 0 if none was recorded.
     */
    public int getLastRecordedCdaVersionCode() {
        return sharedPreferences.getInt(CDA_VERSION_CODE, 0);
    }

    /**
     * Overwrites any earlier code. On the main thread the write reaches disk asynchronously, but
     * SharedPreferences updates its in-memory copy at once, so getLastRecordedCdaVersionCode sees
     * the new value right away.
     */
    public void recordedCdaVersionCode(int versionCode) {
        PreferenceUtils.commit(sharedPreferences
                                      .edit()
                                      .putInt(CDA_VERSION_CODE, versionCode));
    }

    public void setShouldIgnoreDcpSuppressionSetting(boolean ignore) {
        PreferenceUtils.commit(sharedPreferences
                                       .edit()
                                       .putBoolean(IGNORE_DCP_SUPPRESSION_SETTING, ignore));
    }

    public boolean shouldIgnoreDcpSuppressionSetting() {
        // Returns false until setShouldIgnoreDcpSuppressionSetting(true) has been stored.
        return sharedPreferences.getBoolean(IGNORE_DCP_SUPPRESSION_SETTING, false);
    }
}
