/*
 * Holds presentation toggles that are fixed when the object is constructed. By default it enables
 * cross-fade, browse content caching and high-quality backgrounds, with 1920x1080 and 980x551
 * image transform strings. DEVICE_148 flips every flag, turns on the baked-in vignette and uses
 * 960x540 strings for both transforms.
 */
package com.amazon.tv.launcher.util.config;

import com.amazon.tv.config.DeviceInfo;

/**
 * Presentation configuration that can be enabled or disabled based on the device
 */
public class PresentationConfig {
    private boolean mIsCrossFadeEnabled = true;
    private boolean mIsContentCachingEnabledForBrowse = true;
    private boolean mIsBakedInVignetteEnabled = false;
    private boolean mHighQualityBackgroundEnabled = true;
    /**
     * These transform strings are public, non-final fields with no getters. On DEVICE_148 both
     * become the same 960x540 instruction.
     */
    public String mMiniDetailBackgroundMsaTransformInstructions = "_UX980_CR0,0,980,551_UY551_CR0,0,980,551_";
    public String mBackgroundMsaTransformInstructions = "_UX1920_CR0,0,1920,1080_UY1080_CR0,0,1920,1080_";

    public PresentationConfig(DeviceInfo deviceInfo) {
        if (deviceInfo.getDeviceType() == DeviceInfo.DeviceType.DEVICE_148) {
            mIsCrossFadeEnabled = false;
            mIsContentCachingEnabledForBrowse = false;
            mIsBakedInVignetteEnabled = true;
            mHighQualityBackgroundEnabled = false;
            mBackgroundMsaTransformInstructions = "_UX960_CR0,0,960,540_UY540_CR0,0,960,540_";
            mMiniDetailBackgroundMsaTransformInstructions = "_UX960_CR0,0,960,540_UY540_CR0,0,960,540_";
        }
    }

    public boolean isBakedInVignetteEnabled() {
        return mIsBakedInVignetteEnabled;
    }

    public boolean isCrossFadeEnabled() {
        return mIsCrossFadeEnabled;
    }
    
    public boolean isHighQualityBackgroundEnabled() { return mHighQualityBackgroundEnabled; }

    /**
     * Only scenario 1, browse, reads the config flag; every other value falls through the switch
     * and returns true. For example, scenario 2 gives true, and scenario 1 on DEVICE_148 gives
     * false.
     */
    public boolean shouldContentCacheOnDwell(int scenario) {
        boolean shouldCache = true;
        switch (scenario) {
            // browse scenario
            case 1:
                shouldCache = mIsContentCachingEnabledForBrowse;
                break;
        }
        return shouldCache;
    }
}
