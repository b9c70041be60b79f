package com.amazon.storage.rro.commons.status;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.amazon.storage.rro.Utils;
import com.amazon.storage.rro.client.models.InstallationInfo;
import com.amazon.storage.rro.commons.utils.InstallationInfoSerializer;
import com.amazon.storage.rro.commons.utils.SecureSettingsHelper;

import java.util.Optional;

/**
 * Reads installation info that was saved as JSON in a secure setting keyed per overlay package.
 */
public class SecureSettingsPersistentStatusReader implements PersistentStatusReader {

    private static final String TAG = Utils.getSafeTag(SecureSettingsPersistentStatusReader.class.getSimpleName());

    private final Context mContext;
    private final SecureSettingsHelper mSecureSettingsHelper;

    public SecureSettingsPersistentStatusReader(Context context, SecureSettingsHelper secureSettingsHelper) {
        mContext = context;
        mSecureSettingsHelper = secureSettingsHelper;
    }

    @Override
    public Optional<InstallationInfo> getInstallationInfoForRROPackage(String rroPackageName) {
        // Get json from secure settings for given package
        ContentResolver contentResolver = mContext.getContentResolver();
        // The key is the package name with a fixed prefix, e.g. "languageChange:com.example.rro".
        // Writers must use the same prefix or this lookup finds nothing.
        String infoString = mSecureSettingsHelper.getString(contentResolver, "languageChange:" + rroPackageName);

        // Validate the string is not null or empty
        if (infoString == null || infoString.isEmpty()) {
            Log.w(TAG, "No installation info found for package: " + rroPackageName);
            return Optional.empty();
        }

        // Create optional with InstallationInfo object from infoString by deserializing the JSON using the Serialization utility
        return InstallationInfoSerializer.fromJson(infoString);
    }
}
