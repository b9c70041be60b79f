package com.amazon.ftv.profilepickersharedlib.datasources;

import android.content.Intent;

/**
 * Only builds intents; starting them and handling any result is left to callers.
 */
public interface KidsOperation {
    /**
     * Get pin activity intent to be started to check pin.
     *
     * @return pin activity intent.
     */
    Intent getPinActivityIntent();

    /**
     * Get Kids Mode setting intent.
     *
     * @return Kids Mode setting intent.
     */
    Intent getKidsModeSettingIntent();
}
