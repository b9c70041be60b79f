package com.amazon.tv.launcher.util;

import android.os.Build;
import android.util.Log;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.utils.Utils;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class HintFetcher {
    private static final String TAG = Utils.safeTag(HintFetcher.class.getSimpleName());
    private static final Set BLOCKLISTED_DEVICES = ImmutableSet.of(DeviceInfo.DeviceType.DEVICE_148.getDeviceModel());
    private static final Set ALLOWLISTED_DEVICES = ImmutableSet.of(
            DeviceInfo.DeviceType.STARK.getDeviceModel(),
            DeviceInfo.DeviceType.DEVICE_1739748.getDeviceModel(),
            DeviceInfo.DeviceType.DEVICE_5249280.getDeviceModel()
    );

    private final BuellerApplication mBuellerApplication;
    private final CuesHintFetcher mCuesHintFetcher;
    private final List mHintContextList;
    private boolean mIsCuesSupported;

    /**
     * Interface used to notify the requestor of hints is available.
     */
    public interface IHintDataReadyCallback {
        void onHintsReady(ArrayList hints);
    }

    @Inject
    public HintFetcher(
        BuellerApplication buellerApplication,
        List<HintContext> hintContextList,
        CuesHintFetcher cuesHintFetcher) {
        mBuellerApplication = buellerApplication;
        mHintContextList = hintContextList;
        mCuesHintFetcher = cuesHintFetcher;
    }

    /**
     * Dispatches asynchronous call to Cues Client and invokes callback when hint response is received.
     * @param callback invoked with results of asynchronous call.
     */
    public void fetchHints(IHintDataReadyCallback callback) {
        boolean isAllowListedDevice = ALLOWLISTED_DEVICES.contains(Build.MODEL);
        boolean isBlockListedDevice = BLOCKLISTED_DEVICES.contains(Build.MODEL);
        // The allowlist wins over the blocklist, and any model in neither list is allowed. Only a
        // blocklisted model that is not allowlisted skips the fetch, and then the callback is
        // never invoked.
        if (isAllowListedDevice || !isBlockListedDevice) {
            // Support is checked again on every fetch. The result is kept for markShownHints().
            mIsCuesSupported = mCuesHintFetcher.isCuesSupported();
            if (mIsCuesSupported) {
                mCuesHintFetcher.fetchHintsFromCues(callback);
            } else {
                // The callback is not invoked on this path, so callers must not wait on it.
                Log.e(TAG, "CuesClient is not supported. No Hints are being retrieved.");
            }
        }
    }

    public Map getHintDelayConfigMap() {
        return mCuesHintFetcher.getHintDelayConfigMap();
    }

    /**
     * Mark hints shown by passing in hint id of the hint shown.
     * @param hintId of the hint being shown
     * @param clientContentId The client provided id for the hint placement.
     */
    public void markShownHints(String hintId, int clientContentId) {
        // Does nothing until a fetchHints() call has found Cues supported. It also does nothing on
        // skipped devices, where the flag stays false.
        if (mIsCuesSupported) {
            mCuesHintFetcher.markShownHints(hintId, clientContentId);
        }
    }
}
