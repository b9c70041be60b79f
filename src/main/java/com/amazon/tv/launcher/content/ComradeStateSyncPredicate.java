package com.amazon.tv.launcher.content;

import android.util.Log;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.config.compat.SettingStringList;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.weblab.TieredSubscriptionsUploadFeature;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

/**
 * This class exposes 1 API. The API is to check if we can sync data to ODOT and cloud.
 */
public class ComradeStateSyncPredicate {
    private static final String TAG =
        Utils.safeTag(ComradeStateSyncPredicate.class.getSimpleName());

    private final RemoteSettings mRemoteSettings;

    private final UserAccountManager mUserAccountManager;

    @Inject
    public ComradeStateSyncPredicate(final RemoteSettings remoteSettings,
                                     final UserAccountManager userAccountManager) {
        mRemoteSettings = remoteSettings;
        mUserAccountManager = userAccountManager;
    }

    /**
     * A missing setting or a null list counts as blocked. Upload fails closed when remote settings
     * are unavailable.
     */
    private boolean isComradeDataUploadBlockedForCurrentDeviceModel() {
        final SettingStringList blockedDeviceModels =
            mRemoteSettings.getCOMRADE_SUBSCRIPTIONS_DATA_DEVICE_BLOCK_LIST();
        if (blockedDeviceModels == null || blockedDeviceModels.getValue() == null) {
            // Something might have gone wrong with remote settings. Safe to block.
            Log.w(TAG, "Subscriptions data upload blocklist value is null");
            return true;
        }

        final String deviceModel = DeviceInfo.getInstance().getDeviceType().getDeviceModel();
        // Only an exact match on the device model string blocks the upload.
        return blockedDeviceModels.getValue().contains(deviceModel);
    }

    /**
     * Checks if we are able to proceed with an upload.
     *
     * @return true if we can upload data to cloud, i.e. the feature is enabled, upload is not
     * blocked for the current device model by the remote blocklist, and the user has an Amazon
     * account, otherwise false
     */
    public boolean canSync(final TieredSubscriptionsUploadFeature.FeatureState featureState) {
        // ENABLED.equals makes a null featureState give false. Because of short-circuiting, the
        // blocklist and the account are read only when the feature is enabled.
        return TieredSubscriptionsUploadFeature.FeatureState.ENABLED.equals(featureState) &&
            !isComradeDataUploadBlockedForCurrentDeviceModel() &&
            mUserAccountManager.hasAmazonAccount();
    }
}
