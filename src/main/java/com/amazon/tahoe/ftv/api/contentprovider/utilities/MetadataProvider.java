/*
 * Reads string values under a fixed key prefix from a fixed other package's application metadata;
 * getStringArray splits a value on commas without trimming. A null key returns null without any
 * lookup, and an absent package throws NameNotFoundException to the caller.
 */
package com.amazon.tahoe.ftv.api.contentprovider.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetadataProvider {
    private final Context context;

    public MetadataProvider(Context context) {
        this.context = context;
    }

    public String getString(String key) throws PackageManager.NameNotFoundException {
        if (key == null) {
            return null;
        }
        PackageManager packageManager = this.context.getPackageManager();
        Bundle bundle = packageManager.getApplicationInfo("com.amazon.tahoe", 128).metaData;
        return bundle.getString("com.amazon.tahoe.ftv.metadata." + key);
    }

    public String[] getStringArray(String key) throws PackageManager.NameNotFoundException {
        String data = getString(key);
        return data == null ? null : data.split(",");
    }
}
