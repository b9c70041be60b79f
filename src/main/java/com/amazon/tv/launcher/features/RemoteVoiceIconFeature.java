/*
 * Picks the voice icon for the remote from the pid of the last paired voice controller. The
 * constructor fills a per-instance set of pids that map to the microphone icon. getState checks
 * that set first, then the -1 unpaired value, and otherwise returns ALEXA. A separate static set
 * collects icon references passed to cacheRef.
 */
package com.amazon.tv.launcher.features;

import android.app.Application;
import android.content.Context;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.util.VoiceRemoteHelper;
import com.amazon.tv.util.Utils;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class RemoteVoiceIconFeature {
    /**
     * Each state's toString returns its lowercase icon key instead of the constant name, so ALEXA
     * prints as "alexa".
     */
    public enum RemoteVoiceIconFeatureState {
        MICROPHONE("microphone"),
        ALEXA("alexa"),
        UNPAIRED("unpaired");

        private final String mIcon;

        RemoteVoiceIconFeatureState(final String icon) {
            mIcon = icon;
        }

        @Override
        public String toString() {
            return mIcon;
        }
    }

    private static final String TAG = Utils.safeTag(RemoteVoiceIconFeature.class.getSimpleName());

    @Inject
    public RemoteVoiceIconFeature(final LogWrapper logWrapper, final Context applicationContext) {
        this.mLogWrapper = logWrapper;
        init((Application) applicationContext);
    }

    /**
     * Stores the reference in a set shared by every instance, and adding the same uri twice keeps
     * only one entry.
     */
    public static void cacheRef(final String uri) {
        sCachedIconRefs.add(uri);
    }

    public RemoteVoiceIconFeatureState getState() {
        final int pid = VoiceRemoteHelper.getLastPairedVoiceControllerPid();

        // The int pid is boxed to Integer, which matches the boxed values added in init. Any pid
        // that is not in the set and is not -1 gets ALEXA, for example 1044 on one of the four
        // excluded device types.
        if (mLegacyMicrophoneIconRemotes.contains(pid)) {
            return RemoteVoiceIconFeatureState.MICROPHONE;
        }

        if (pid == -1) {
            return RemoteVoiceIconFeatureState.UNPAIRED;
        }

        return RemoteVoiceIconFeatureState.ALEXA;
    }

    /**
     * This method is public and is also called by the constructor. Calling it again adds nothing
     * new, because the set ignores duplicates.
     */
    public void init(final Application application) {
        // The following pids should use the microphone icon
        mLegacyMicrophoneIconRemotes.add(1025);
        mLegacyMicrophoneIconRemotes.add(1030);
        mLegacyMicrophoneIconRemotes.add(1031);
        mLegacyMicrophoneIconRemotes.add(1027);
        mLegacyMicrophoneIconRemotes.add(1040);
        mLegacyMicrophoneIconRemotes.add(1041);
        mLegacyMicrophoneIconRemotes.add(1042);
        mLegacyMicrophoneIconRemotes.add(1039);
        mLegacyMicrophoneIconRemotes.add(1043);
        mLegacyMicrophoneIconRemotes.add(1052);
        mLegacyMicrophoneIconRemotes.add(1048);

        // These pids use the microphone icon on all but the listed device types
        if (DeviceInfo.getInstance().getDeviceType() != DeviceInfo.DeviceType.DEVICE_6270204
            && DeviceInfo.getInstance().getDeviceType() != DeviceInfo.DeviceType.DEVICE_6270202
            && DeviceInfo.getInstance().getDeviceType() != DeviceInfo.DeviceType.DEVICE_5517526
            && DeviceInfo.getInstance().getDeviceType() != DeviceInfo.DeviceType.DEVICE_5568214
        ) {
            // These pids are added only when the device type matches none of the four listed. On
            // those four devices, they fall through to ALEXA in getState.
            mLegacyMicrophoneIconRemotes.add(1044);
            mLegacyMicrophoneIconRemotes.add(1055);
        }
    }

    private LogWrapper mLogWrapper;

    private static Set sCachedIconRefs = new HashSet();
    private Set mLegacyMicrophoneIconRemotes = new HashSet();
}
