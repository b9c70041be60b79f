package com.amazon.alexa.multimodal.settings.mapping;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Factory that picks the mapping of settings to their providers based on the
 * settings store policy in the application's metadata.
 */
public class SettingsMappingFactory implements ISettingsStoreMappingFactory {

    private static final String TAG = "SettingsMappingFactory";

    private Context mContext;

    public SettingsMappingFactory(Context context) {
        mContext = context;
    }

    /**
     * Gets the settings store mapping for the configured policy.
     *
     * @return the mapping object.
     */
    @Override
    public ISettingsStoreMapping getSettingsStoreMapping() {
        SettingsStoreMapping settingsStoreMapping;

        try {
            final PackageManager packageManager =
                    mContext.getPackageManager();

            final ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

            // metaData is null when the manifest declares no meta-data at all.
            Bundle bundle = applicationInfo.metaData;
            String policy = null;

            if (bundle != null) {
                policy = bundle.getString(
                        "com.amazon.alexa.multimodal.SettingsStorePolicy");
            }

            // Default to Fire OS when no policy is set in the manifest.
            if ((policy == null) || policy.isEmpty()) {
                Log.e(TAG, "Settings Store policy is missing. Using FOS as default");

                policy = "FOS";
            }

            // Only the exact, case-sensitive string "STOCK_ANDROID" selects the stock mapping. Any
            // other value, including unknown ones, gets Fire OS.
            if ("STOCK_ANDROID".equals(policy)) {
                settingsStoreMapping = new AOSPSettingsStoreMapping();
            } else {
                settingsStoreMapping = new FireOsSettingsStoreMapping();
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "Exception occurred when reading "
                    + "application metadata. Using FOS settings store policy as default.", ex);
            settingsStoreMapping = new FireOsSettingsStoreMapping();
        }
        return settingsStoreMapping;
    }
}
