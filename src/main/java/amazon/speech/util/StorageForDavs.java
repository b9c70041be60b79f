/*
 * Chooses a storage root: the app's files directory in debug mode, otherwise a fixed path that
 * getSecuredStoragePath also returns.
 */
package amazon.speech.util;

import android.content.Context;

/**
 * Simple class used to control system paths for DAVS
 */
public class StorageForDavs {
    static final String SECURED_STORAGE_PATH = "/data/securedStorageLocation";

    public StorageForDavs() {
    }

    public String getRootDir(Context context, boolean isDebugMode) {
        if (context == null) {
            // Context is required even when debug mode is off and it goes unused.
            throw new IllegalArgumentException("Context must not be null");
        }
        return isDebugMode ? context.getFilesDir().getAbsolutePath() : SECURED_STORAGE_PATH;
    }

    public String getSecuredStoragePath() {
        return SECURED_STORAGE_PATH;
    }
}
