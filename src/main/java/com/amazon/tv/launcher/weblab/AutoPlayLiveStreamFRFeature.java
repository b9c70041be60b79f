package com.amazon.tv.launcher.weblab;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.RemoteSettings;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Live stream auto play is enabled when the FTV_TNF_AUTO_PLAY_475495 treatment is T1
 * and the device type is not on the remotely configured block list.
 * */
public class AutoPlayLiveStreamFRFeature extends WeblabIntervalRefreshFeature {

    private final RemoteSettings mRemoteSettings;

    @Inject
    public AutoPlayLiveStreamFRFeature(
            AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
            final RemoteSettings remoteSettings) {
        super("FTV_TNF_AUTO_PLAY_475495", treatmentTaskFactory);
        mRemoteSettings = remoteSettings;
    }

    /**
     * A missing (null) block list means no device is blocked.
     */
    private boolean isInBlockList() {
        Collection<String> blockList = mRemoteSettings.getFR_LIVESTREAM_AUTOPLAY_FEATURE_BLOCK_LIST().getValue();
        return blockList != null && blockList.contains(DeviceInfo.getInstance().getEncryptedDeviceTypeId());
    }

    /**
     * A blocked device type stays disabled whatever the treatment. Otherwise only T1 enables the
     * feature, and C or any other treatment disables it.
     */
    public boolean isEnabled() {
        return !isInBlockList()
                && getState().equals(FeatureTreatment.T1);
    }
}
