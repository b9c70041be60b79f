/*
 * Gives the skip-go-home treatment, with remote settings able to override it for this device's
 * encrypted device type ID. getState checks the allow list first and forces ENABLED, then the
 * block list and forces DISABLED, and otherwise uses the inherited state. refreshTreatment returns
 * early when either list matches, so a forced device never starts a fetch. Sleep and account
 * observables go to the sleep-aware base class.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

public class SkipGoHomeFeature extends SleepAwareWeblabFeature<SkipGoHomeFeature.SkipGoHomeFeatureState> {

    private final RemoteSettings mRemoteSettings;

    /**
     * Static lookup shared by all instances: T1 gives ENABLED, and C and C_DEFAULT give DISABLED.
     */
    private static final Map STATE_MAP;
    static {
        STATE_MAP = new ImmutableMap.Builder()
                .put(FeatureTreatment.T1.name(), SkipGoHomeFeatureState.ENABLED)
                .put(FeatureTreatment.C.name(), SkipGoHomeFeatureState.DISABLED)
                .put(FeatureTreatment.C_DEFAULT.name(), SkipGoHomeFeatureState.DISABLED)
                .build();
    }

    public enum SkipGoHomeFeatureState {
        ENABLED (FeatureTreatment.T1.name()),
        DISABLED (FeatureTreatment.C.name());

        private final String mName;
        SkipGoHomeFeatureState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    @Inject
    public SkipGoHomeFeature(AsyncWeblabTreatmentTaskFactory asyncWeblabTreatmentTaskFactory,
                                        SleepIntentController.SleepStateObservable sleepStateObservable,
                                        BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable,
                                        RemoteSettings remoteSettings) {
        // The base class receives the sleep and account-verified observables along with the
        // treatment name and task factory.
        super("FTV_SKIP_GOHOME_387988", asyncWeblabTreatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
        mRemoteSettings = remoteSettings;
    }

    @Override
    public SkipGoHomeFeatureState getState() {
        // The allow list is checked first, so a device type in both lists gets ENABLED.
        if(isInAllowList()) {
            // Clears the inherited mStale flag before returning a forced value.
            mStale = false;
            return SkipGoHomeFeatureState.ENABLED;
        } else if(isInBlockList()) {
                mStale = false;
                // A blocked device type always gets DISABLED, whatever its treatment.
                return getDefaultState();
        } else {
            // Only device types in neither list get the inherited treatment-based state.
            return super.getState();
        }
    }

    private boolean isInAllowList() {
        // The list is read from remote settings on every call, so a change to it applies at the
        // next getState or refresh.
        Collection deviceTypeIdAllowList =
                mRemoteSettings.getNOT_GOHOME_ON_FIRST_HOME_BUTTON_PRESS_ALLOW_LIST().getValue();
        return deviceTypeIdAllowList.contains(DeviceInfo.getInstance().getEncryptedDeviceTypeId());
    }

    private boolean isInBlockList() {
        Collection deviceTypeIdBlockList =
                mRemoteSettings.getNOT_GOHOME_ON_FIRST_HOME_BUTTON_PRESS_WEBLAB_BLOCK_LIST().getValue();
        return deviceTypeIdBlockList.contains(DeviceInfo.getInstance().getEncryptedDeviceTypeId());
    }


    @Override
    protected SkipGoHomeFeatureState getDefaultState() {
        return SkipGoHomeFeatureState.DISABLED;
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    @Override
    void refreshTreatment() {
        // Forced device types skip the fetch, because getState would ignore its result anyway.
        if(isInAllowList() || isInBlockList()) {
            return;
        }
        super.refreshTreatment();
    }
}
