/*
 * Weblab feature that selects how WCAP2 refresh runs: disabled, in the background, or in the
 * foreground. Both reading the state and fetching a treatment first check a remotely configured
 * allow list of device types. A device not on the list always gets REFRESH_DISABLED and never
 * fetches. Once init has run, the treatment is fetched again on each sleep and on account
 * verification.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

public class Wcap2RefreshFeature extends WeblabFeature {
    /**
     * C and C_DEFAULT both map to REFRESH_DISABLED, T1 maps to REFRESH_BACKGROUND, and T2 maps to
     * REFRESH_FOREGROUND.
     */
    private static final Map STATE_MAP = ImmutableMap.builder()
            .put(FeatureTreatment.C.name(), Wcap2RefreshFeatureState.REFRESH_DISABLED)
            .put(FeatureTreatment.C_DEFAULT.name(), Wcap2RefreshFeatureState.REFRESH_DISABLED)
            .put(FeatureTreatment.T1.name(), Wcap2RefreshFeatureState.REFRESH_BACKGROUND)
            .put(FeatureTreatment.T2.name(), Wcap2RefreshFeatureState.REFRESH_FOREGROUND)
            .build();
    /**
     * Kept only so init can register observers; the superclass constructor receives just the name
     * and the task factory.
     */
    private final SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final BuellerApplication.UserAccountVerifiedObservable mUserAccountVerifiedObservable;
    /**
     * Source of the device-type allow list, read fresh on each getState and refreshTreatment call,
     * so a change to the list applies on the next call.
     */
    private final RemoteSettings mRemoteSettings;

    public enum Wcap2RefreshFeatureState {
        REFRESH_DISABLED(FeatureTreatment.C.name()),
        REFRESH_BACKGROUND(FeatureTreatment.T1.name()),
        REFRESH_FOREGROUND(FeatureTreatment.T2.name());

        private final String mName;

        Wcap2RefreshFeatureState(String name) {
            mName = name;

        }

        @Override
        public String toString() {
            return mName;
        }
    }

    @Inject
    public Wcap2RefreshFeature(AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
                               SleepIntentController.SleepStateObservable sleepStateObservable,
                               BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable,
                               RemoteSettings remoteSettings) {
        super("FTV_LAUNCHER_WCAP2_REFRESH_387115", treatmentTaskFactory);
        mSleepStateObservable = sleepStateObservable;
        mUserAccountVerifiedObservable = userAccountVerifiedObservable;
        mRemoteSettings = remoteSettings;
    }

    @Override
    protected Wcap2RefreshFeatureState getDefaultState() {
        return Wcap2RefreshFeatureState.REFRESH_DISABLED;
    }

    @Override
    public Wcap2RefreshFeatureState getState() {
        Collection wcap2RefreshAllowList = mRemoteSettings.getWCAP2_DEVICE_TYPE_ALLOW_LIST().getValue();
        // A null list counts as not allowed. For example, with a list holding only type A on a
        // device of type B, this returns REFRESH_DISABLED without calling the superclass, so no
        // weblab trigger is recorded.
        if (wcap2RefreshAllowList == null || !wcap2RefreshAllowList.contains(DeviceInfo.getInstance().getEncryptedDeviceTypeId())) {
            // not allowed to use refresh feature; default to control group
            mStale = false;
            return getDefaultState();
        } else {
            // Allowed devices use the base lookup, which records a trigger and falls back to
            // REFRESH_DISABLED if no treatment has been stored.
            return (Wcap2RefreshFeatureState) super.getState();
        }
    }

    @Override
    protected Map getStateMap() {
        return STATE_MAP;
    }

    /**
     * Must be called for the sleep and account-verified refreshes to happen, and each of those
     * refreshes still passes through the allow-list check below.
     */
    @Override
    public void init(Application app) {
        // refresh the treatment whenever the device goes to sleep
        mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
            @Override
            public void onSleep() {
                refreshTreatment();
            }
        });

        // refresh the treatment once the user account is verified
        mUserAccountVerifiedObservable.registerObserver(new BuellerApplication.IUserAccountVerifiedObserver() {
            @Override
            public void onUserAccountVerified() {
                refreshTreatment();
            }
        });
    }

    @Override
    void refreshTreatment() {
        Collection wcap2RefreshAllowList = mRemoteSettings.getWCAP2_DEVICE_TYPE_ALLOW_LIST().getValue();
        // Same test as in getState; when it fails, neither a local override nor a server fetch is
        // applied.
        if (wcap2RefreshAllowList != null && wcap2RefreshAllowList.contains(DeviceInfo.getInstance().getEncryptedDeviceTypeId())) {
            super.refreshTreatment();
        }
    }
}
