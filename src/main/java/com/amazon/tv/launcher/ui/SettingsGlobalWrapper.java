/*
 * Thin wrapper over Settings.Global integer values, using the field-injected Context's content
 * resolver.
 */
package com.amazon.tv.launcher.ui;

import android.content.Context;
import android.provider.Settings;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;

import javax.inject.Inject;

public class SettingsGlobalWrapper {
    @Inject
    Context mContext;

    @Inject
    public SettingsGlobalWrapper() {
    }

    public int getInt(String key, int defaultValue) {
        // Reads synchronously and returns defaultValue when the key is absent.
        return Settings.Global.getInt(mContext.getContentResolver(), key, defaultValue);
    }

    public void putInt(final String key, final int value) {
        // The write runs later on a short-lived executor, so a getInt called right after this may
        // still return the old value.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(() ->
                Settings.Global.putInt(mContext.getContentResolver(), key, value));
    }
}
