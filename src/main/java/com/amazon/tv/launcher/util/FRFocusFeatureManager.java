/*
 * Derives boolean decisions for FR focus, auto-expand, back-to-home blocking, muting, sound
 * reduction and auto ingress skipping, from mode flags that callers set and from remote settings
 * and injected feature objects. Most focus and expand queries pass through one shared gate that
 * combines the test switch, global hero presence, frozen, offline and basic modes, the device
 * block list and autoplay. Every query reads the fields at call time, so setters must run before
 * the queries they should affect. The constructor also relays state changes from the auto-expand
 * feature to registered nav bar listeners.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.features.IStateChangeListener;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.FRFocusAndAutoExpandFeature;
import com.amazon.tv.launcher.weblab.FRFocusSoundLevelReduceFeature;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * The class {@link FRFocusFeatureManager} manages feature FR playback for FR focus feature and Burton feature.
 */
public class FRFocusFeatureManager {
    private static final String TAG = Utils.safeTag(FRFocusFeatureManager.class.getSimpleName());
    private final RemoteSettings mRemoteSettings;
    private final boolean mDisableAutoFocusForTest;
    private final FRAutoplayFeatureManager mFRAutoplayFeatureManager;
    private final FRFocusSoundLevelReduceFeature mFRFocusSoundLevelReduceFeature;
    private final FRFocusAndAutoExpandFeature mFRFocusAndAutoExpandFeature;
    private final BurtonFeature mBurtonFeature;
    private final FrameworkUtils mFrameworkUtils;

    /**
     * Until the setters are called, queries assume a global hero exists and is shown; every other
     * mode flag starts false.
     */
    private boolean mHasGlobalHero = true;
    private boolean mIsGlobalHeroShown = true;
    private boolean mIsFrozenMode = false;
    private boolean mIsOfflineMode = false;
    private boolean mIsBasicMode = false;
    private boolean mIsFRLaunchFirstTime = false;
    private boolean mFocusedFirstTime = false;
    /**
     * Listeners are notified in registration order. A listener added twice is notified twice.
     */
    private List<IStateChangeListener> mNavBarFeatureListeners;

    @Inject
    public FRFocusFeatureManager(RemoteSettings remoteSettings,
                                 FRAutoplayFeatureManager frAutoplayFeatureManager,
                                 FRFocusSoundLevelReduceFeature frFocusSoundLevelReduceFeature,
                                 FRFocusAndAutoExpandFeature frExpandFeature,
                                 BurtonFeature burtonFeature,
                                 FrameworkUtils frameworkUtils) {
        mRemoteSettings = remoteSettings;
        mDisableAutoFocusForTest = Util.disableFRAutoFocusForTest();
        mFRAutoplayFeatureManager = frAutoplayFeatureManager;
        mFRFocusSoundLevelReduceFeature = frFocusSoundLevelReduceFeature;
        mFRFocusAndAutoExpandFeature = frExpandFeature;
        mBurtonFeature = burtonFeature;
        mNavBarFeatureListeners = new ArrayList<>();
        // The lambda reads the list when each event fires, so listeners registered after
        // construction still receive updates.
        mFRFocusAndAutoExpandFeature.addStateChangeListener(
                (Object featureState) -> {
                    for (IStateChangeListener listener : mNavBarFeatureListeners) {
                        listener.onStateUpdated(featureState);
                    }
                }
        );
        mFrameworkUtils = frameworkUtils;
    }

    /**
     * Every condition must hold. For example, offline mode alone or autoplay being enabled makes
     * the gate false, whatever the other flags are.
     */
    private boolean isFRFocusAndAutoExpandEnabled() {
        return !mDisableAutoFocusForTest && mHasGlobalHero && !mIsFrozenMode && !mIsOfflineMode && !mIsBasicMode
                && !isInBlockList() && !mFRAutoplayFeatureManager.isAutoplayEnabled();
    }

    private boolean isInBlockList() {
        // A null setting value means there is no block list, so the device is not blocked. The
        // match is made against the encrypted device type id.
        Collection regionBlacklist = mRemoteSettings.getFR_FOCUS_FEATURE_BLOCK_LIST().getValue();
        return regionBlacklist != null && regionBlacklist.contains(DeviceInfo.getInstance().getEncryptedDeviceTypeId());
    }

    public boolean getIsFRLaunchFirstTime() {
        Log.i(TAG, "getIsFRLaunchFirstTime: " + mIsFRLaunchFirstTime);
        return mIsFRLaunchFirstTime;
    }

    /**
     * This function is used to determine whether the Fire TV is prepared for FR autofocus. It does not imply
     * that the FR is in focus. It is only about the readiness for the focus action.
     */
    public boolean isFRAutoFocusEnabled() {
        // The gate must be open and either Burton or the feature's auto-focus treatment must be
        // on. VoiceView must also be off.
        return !mDisableAutoFocusForTest
                && isFRFocusAndAutoExpandEnabled()
                && (mBurtonFeature.isBurtonEnabled() || mFRFocusAndAutoExpandFeature.shouldAutoFocus())
                && !mFrameworkUtils.isVoiceViewEnabled();
    }
    
    public boolean playAutoExpandAnimation() {
        // The && chain short-circuits. When this is not the first launch, neither auto-focus nor
        // auto-expand is evaluated, so the auto-expand log line is not written.
        boolean playAutoExpandAnimation = getIsFRLaunchFirstTime() && shouldFRAutoFocused()
                && shouldFRAutoExpand();
        Log.i(TAG, "playAutoExpandAnimation: " + playAutoExpandAnimation);
        return playAutoExpandAnimation;
    }
    
    public void registerNavBarFeatureChangeListener(IStateChangeListener listener) {
        mNavBarFeatureListeners.add(listener);
    }

    public void setFRFocusedFirstTime(boolean frFocusedFirstTime) {
        Log.i(TAG, "Set frFocusedFirstTime: " + frFocusedFirstTime);
        this.mFocusedFirstTime = frFocusedFirstTime;
    }

    public void setHasGlobalHero(boolean hasGlobalHero) {
        Log.i(TAG, "Set has global hero: " + hasGlobalHero);
        this.mHasGlobalHero = hasGlobalHero;
    }

    public void setIsBasicMode(boolean basicMode) {
        Log.i(TAG, "Set basic mode: " + basicMode);
        this.mIsBasicMode = basicMode;
    }

    public void setIsFRLaunchFirstTime(boolean isFRLaunchFirstTime) {
        Log.i(TAG, "Set isFRLaunchFirstTime: " + isFRLaunchFirstTime);
        this.mIsFRLaunchFirstTime = isFRLaunchFirstTime;
    }

    public void setIsFrozenMode(boolean frozenMode) {
        Log.i(TAG, "Set frozen mode: " + frozenMode);
        this.mIsFrozenMode = frozenMode;
    }

    public void setIsGlobalHeroShown(boolean isGlobalHeroShown) {
        Log.i(TAG, "Set is global hero shown: " + isGlobalHeroShown);
        this.mIsGlobalHeroShown = isGlobalHeroShown;
    }

    public void setIsOfflineMode(boolean offlineMode) {
        Log.i(TAG, "Set offline mode: " + offlineMode);
        this.mIsOfflineMode = offlineMode;
    }

    public boolean shouldBlockBackToHome() {
        // The result is true only on the first FR launch while auto-focus applies.
        boolean shouldBlockBackToHome = shouldFRAutoFocused() && mIsFRLaunchFirstTime;
        Log.i(TAG, "Should FR block back action: " + shouldBlockBackToHome);
        return shouldBlockBackToHome;
    }

    public boolean shouldFRAutoExpand() {
        // Because this is an OR, the result is true when the hero is hidden or the gate is closed.
        // It is false only when the hero is shown, the gate is open, Burton is off and the feature
        // declines auto-expand. For example, mIsGlobalHeroShown false returns true without
        // checking the rest.
        boolean shouldAutoExpand = !mIsGlobalHeroShown
                || !isFRFocusAndAutoExpandEnabled()
                || mBurtonFeature.isBurtonEnabled()
                || mFRFocusAndAutoExpandFeature.shouldAutoExpand();
        Log.i(TAG, "Should auto expand: " + shouldAutoExpand);
        return shouldAutoExpand;
    }
    public boolean shouldFRAutoFocused() {
        // The hero must currently be shown, in addition to every auto-focus condition.
        boolean shouldAutoFocused = mIsGlobalHeroShown && isFRAutoFocusEnabled();
        return shouldAutoFocused;
    }

    public boolean shouldMuteFR() {
        // The condition is identical to shouldSkipAutoIngress. It needs the remote flag, home
        // theater enabled and a prior setFRFocusedFirstTime(true).
        boolean shouldMuteFR = mRemoteSettings.getFRFocusAHTMuteFRSkipAutoIngress().getValue()
                && mFrameworkUtils.isHomeTheaterEnabled()
                && mFocusedFirstTime;
        // The supplier reads the flag and home theater state again instead of reusing the computed
        // values.
        Logger.i(TAG, () ->
                "Should mute FR: " + shouldMuteFR
                        + " arcusflag: " + mRemoteSettings.getFRFocusAHTMuteFRSkipAutoIngress().getValue()
                        + " homeTheaterEnabled: " + mFrameworkUtils.isHomeTheaterEnabled()
                        + " focusedFirstTime: " + mFocusedFirstTime
        );
        return shouldMuteFR;
    }

    public boolean shouldReduceFRSoundLevel() {
        // Unlike the focus queries, this one ignores the shared gate and the hero state.
        boolean shouldReduceSoundLevel = mFRFocusSoundLevelReduceFeature.isEnabled()
                && mFocusedFirstTime;
        Log.i(TAG, "Should reduce FR sound level: " + shouldReduceSoundLevel);
        return shouldReduceSoundLevel;
    }
    public boolean shouldSkipAutoIngress() {
        boolean shouldSkipAutoIngress = mRemoteSettings.getFRFocusAHTMuteFRSkipAutoIngress().getValue()
                && mFrameworkUtils.isHomeTheaterEnabled()
                && mFocusedFirstTime;
        Logger.i(TAG, () ->
                "Should skip Auto Ingress: " + shouldSkipAutoIngress
                        + " arcusflag: " + mRemoteSettings.getFRFocusAHTMuteFRSkipAutoIngress().getValue()
                        + " homeTheaterEnabled: " + mFrameworkUtils.isHomeTheaterEnabled()
                        + " focusedFirstTime: " + mFocusedFirstTime
        );
        return shouldSkipAutoIngress;
    }

    public boolean showNavBarWhenExpanded() {
        // This has the same structure as isFRAutoFocusEnabled, but it uses the feature's nav bar
        // treatment, requires the hero to be shown and has no VoiceView check.
        return mIsGlobalHeroShown
                && isFRFocusAndAutoExpandEnabled()
                && (mBurtonFeature.isBurtonEnabled() || mFRFocusAndAutoExpandFeature.showNavBarWhenExpanded());
    }
    
    public void unregisterNavBarFeatureChangeListener(IStateChangeListener listener) {
        // This removes only the first matching occurrence and does nothing if the listener was
        // never registered.
        mNavBarFeatureListeners.remove(listener);
    }
}
