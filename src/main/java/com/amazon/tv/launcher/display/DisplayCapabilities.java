/*
 * Works out whether the TV's default display supports Ultra HD and which HDR types it offers,
 * checks HDCP 2.2 through Widevine MediaDrm, and reports changes to a listener. After init,
 * setupUltraHDStatus registers for HDMI audio plug broadcasts and runs a first refresh on a
 * short-lived executor, and each later plug-in refreshes again. A refresh recomputes the state in
 * retrieveUltraHDSupport and compares it with the last-known values the listener stores. With no
 * listener yet, a change is flagged and setDeviceChangedHandler delivers it; both are synchronized
 * so the flag and handler stay consistent.
 */
package com.amazon.tv.launcher.display;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.BaseBundle;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.mediabrowse.http.MBHDRDisplayContext;
import com.google.android.exoplayer2.C;

import java.util.concurrent.ExecutorService;

/**
 * Device Info for TV
 */
public class DisplayCapabilities {
    protected static final String TAG = Logger.getTag(DisplayCapabilities.class.getSimpleName());

    public enum UltraHDSupport {
        UNAVAILABLE, AVAILABLE
    }

    /**
     * Serves both as the change callback and as the store of last-known values; a null from either
     * getter counts as a change on the next refresh.
     */
    public interface IDeviceInfoChangedListener {
        void onUltraHdStatusChanged(UltraHDSupport ultraHDSupport, String supportedHdrTypes);
        void setLastKnownUltraHdMode(UltraHDSupport ultraHDSupport);
        UltraHDSupport getLastKnownUltraHdMode();
        void setLastKnownSupportedHdrTypes(String supportedHdrTypes);
        String getLastKnownSupportedHdrTypes();
    }

    /**
     * Null until retrieveUltraHDSupport first computes it.
     */
    public String getCurrentSupportedHdrTypes() {
        return mCurrentSupportedHdrTypes;
    }

    protected Context mContext;
    protected ExecutorService mExecutorService;
    protected WindowManager mWindowManager;
    protected Display mDefaultDisplay;
    protected UltraHDSupport mCurrentUltraHDSupport;
    protected IDeviceInfoChangedListener mDeviceChangedHandler;
    /**
     * Set when a change is found while no listener is registered; setDeviceChangedHandler replays
     * and clears it.
     */
    protected boolean mHasPendingChangeToUltraHDSupport = false;
    protected String mCurrentSupportedHdrTypes;
    protected boolean mIsHdcp22Supported = false;
    protected DeviceInfo mDeviceInfo;
    /**
     * Last "state" extra from an HDMI audio plug broadcast: 1 plugged, 0 unplugged, -1 when
     * unknown or missing.
     */
    protected int pluggedState = -1;

    public DisplayCapabilities() {
        this.mExecutorService = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);
    }

    /**
     * Case-insensitive mapping of the MediaDrm "hdcpLevel" string; null, empty or unrecognised
     * input gives 0. For example "hdcp-2.3" upper-cases to "HDCP-2.3" and returns 4, the only
     * value isHdcp22Supported accepts.
     */
    int getHdcpLevelFromString(String level) {
        switch (level == null || level.isEmpty() ? "" : level.toUpperCase()) {
            case "HDCP_NO_DIGITAL_OUTPUT":
                return 255;
            case "HDCP-1.X":
            case "HDCP-1.0":
            case "HDCP-1.1":
            case "HDCP-1.2":
            case "HDCP-1.3":
            case "HDCP-1.4":
                return 1;
            case "HDCP-2.0":
            case "HDCP-2.1":
                return 2;
            case "HDCP-2.2":
            case "HDCP-2.3":
                return 4;
            default:
                return 0;
        }
    }


    public boolean isHdcp22Supported() {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
                int hdcpLevelConnected;
                // The finally blocks free the MediaDrm object even when the query throws.
                try {
                    hdcpLevelConnected = mediaDrm.getConnectedHdcpLevel();
                } finally {
                    mediaDrm.close();
                }
                // HDCP_NO_DIGITAL_OUTPUT is numerically larger than HDCP_V2_2, so it has to be
                // excluded or a device with no digital output would pass the >= test.
                return hdcpLevelConnected >= MediaDrm.HDCP_V2_2
                        && hdcpLevelConnected != MediaDrm.HDCP_NO_DIGITAL_OUTPUT;
            } else {
                MediaDrm mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
                String property;
                try {
                    property = mediaDrm.getPropertyString("hdcpLevel");
                } finally {
                    mediaDrm.release();
                }
                int hdcpLevel = getHdcpLevelFromString(property);
                // Level as mapped by getHdcpLevelFromString for HDCP 2.2 and above
                return (hdcpLevel == 4);
            }
        } catch (UnsupportedSchemeException|MediaDrm.MediaDrmStateException e) {
            // Only an unsupported Widevine scheme or a DRM state error becomes false; other
            // runtime exceptions reach the caller.
            Exception finalE = e;
            Logger.e(TAG, () -> "return isHdcp22Supported false because of exception " + finalE.getMessage());
            return false;
        }
    }


    protected int getHeightForMode(Display.Mode mode) {
        if (mode == null) {
            return 0;
        }

        return mode.getPhysicalHeight();
    }

    /**
     * Needs mDefaultDisplay set by retrieveUltraHDSupport; a display without HDR capabilities
     * yields an empty array, not null.
     */
    protected int[] getSupportedHdrTypes() {
        Display.HdrCapabilities hdrCapabilities =
                mDefaultDisplay.getHdrCapabilities();

        if (hdrCapabilities != null) {
            return hdrCapabilities.getSupportedHdrTypes();
        } else {
            return new int[0];
        }
    }

    /**
     * True on the first mode at least 2160 rows high, such as 3840x2160; a null list, or modes
     * topping out at 1080 or with null entries (height 0), give false.
     */
    protected boolean queryUltraHDMode(boolean failFast) {
        Display.Mode[] modes = mDefaultDisplay.getSupportedModes();
        if (modes == null) {
            return false;
        }
        for (Display.Mode mode : modes) {
            int height = getHeightForMode(mode);
            boolean isUHDSupported = height >= 2160;
            if (isUHDSupported) {
                return true;
            }
        }

        return false;
    }

    protected synchronized void refreshUltraHDSupportSettings() {
        retrieveUltraHDSupport();
        UltraHDSupport lastKnownUltraHdMode = null;
        String lastKnownHdrTypes = null;
        if (mDeviceChangedHandler != null) {
            lastKnownUltraHdMode = mDeviceChangedHandler.getLastKnownUltraHdMode();
            lastKnownHdrTypes = mDeviceChangedHandler.getLastKnownSupportedHdrTypes();
        }

        if (lastKnownUltraHdMode == null || !lastKnownUltraHdMode.equals(mCurrentUltraHDSupport) ||
                lastKnownHdrTypes == null || !lastKnownHdrTypes.equals(mCurrentSupportedHdrTypes)) {
            UltraHDSupport finalLastKnownUltraHdMode = lastKnownUltraHdMode;
            String ultraHdName = mCurrentUltraHDSupport.name();
            // A first-time state is only logged, with no callback and nothing stored: no stored
            // mode while the display is non-UHD on a device without non-4K HDR, or both stored and
            // current HDR types null. Example: stored AVAILABLE, current UNAVAILABLE, equal HDR
            // strings skips this branch and reaches the callback.
            if ((lastKnownUltraHdMode == null && mCurrentUltraHDSupport == UltraHDSupport.UNAVAILABLE && !mDeviceInfo.isHdrSupportedNon4kDevice()) || (lastKnownHdrTypes == null && mCurrentSupportedHdrTypes == null)) {
                Logger.i(TAG, () -> "Initializing persistent UltraHD support to " + ultraHdName);
            } else if (mDeviceChangedHandler != null) {
                Logger.i(TAG, () -> "Display mode has changed from " + finalLastKnownUltraHdMode + " -> " + ultraHdName);
                mDeviceChangedHandler.onUltraHdStatusChanged(mCurrentUltraHDSupport, mCurrentSupportedHdrTypes);
                mDeviceChangedHandler.setLastKnownUltraHdMode(mCurrentUltraHDSupport);
                mDeviceChangedHandler.setLastKnownSupportedHdrTypes(mCurrentSupportedHdrTypes);
            } else {
                // The change is only flagged; setDeviceChangedHandler later delivers the state
                // current at that time.
                Logger.i(TAG, () -> "Display mode has changed from " + finalLastKnownUltraHdMode + " -> " + ultraHdName + " with delayed callback");
                mHasPendingChangeToUltraHDSupport = true;
            }
        }
    }

    /**
     * Returns at once unless the device can do Ultra HD or HDR without 4K, so on other devices no
     * refresh runs and getUltraHDSupport stays null.
     */
    protected void setupUltraHDStatus() {
        if (!mDeviceInfo.deviceSupportsUltraUD() && !mDeviceInfo.isHdrSupportedNon4kDevice()) {
            return;
        }
        // Register for HDMI speakers detection
        final IntentFilter filter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
        // Registration and the first refresh run on the executor, so the initial state may not be
        // known yet when init returns.
        mExecutorService.execute(() -> {
            mContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        pluggedState = extras.getInt("state", -1);
                    } else {
                        pluggedState = -1;
                    }

                    String msgState;
                    switch (pluggedState) {
                        case 0:
                            msgState = "Unplugged";
                            break;
                        case 1:
                            msgState = "Plugged";
                            // Only a plug-in triggers a refresh; unplugging is logged and the last
                            // computed state is kept.
                            mExecutorService.execute(() -> refreshUltraHDSupportSettings());
                            break;
                        default:
                            msgState = "Unknown";
                    }

                    Logger.i(TAG, () -> "HDMI connection is now " + msgState);
                }
            }, filter);

            refreshUltraHDSupportSettings();
        });
    }

    public void init(Context context, boolean setupUltraHd) {
        this.init(context.getApplicationContext(), setupUltraHd, DeviceInfo.getInstance());
    }

    /**
     * Must run before any refresh, since it sets the context and DeviceInfo that
     * setupUltraHDStatus and retrieveUltraHDSupport read.
     */
    public void init(Context context, boolean setupUltraHd, DeviceInfo deviceInfo) {
        this.mContext = context;
        this.mDeviceInfo = deviceInfo;

        if (setupUltraHd) {
            setupUltraHDStatus();
        }
    }

    public UltraHDSupport getUltraHDSupport() {
        return mCurrentUltraHDSupport;
    }

    protected void retrieveUltraHDSupport() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mDefaultDisplay = mWindowManager.getDefaultDisplay();
        // AVAILABLE needs both the DeviceInfo flag and a display mode of 2160 or more rows; either
        // one alone gives UNAVAILABLE.
        mCurrentUltraHDSupport =
                mDeviceInfo.deviceSupportsUltraUD()
                        && queryUltraHDMode(true) ?
                        UltraHDSupport.AVAILABLE :
                        UltraHDSupport.UNAVAILABLE;
        mIsHdcp22Supported = isHdcp22Supported();
        boolean isUHDSupported = getUltraHDSupport() == UltraHDSupport.AVAILABLE;
        // HDR types are recomputed only here; on other devices the field keeps any earlier value.
        if (isUHDSupported || mDeviceInfo.isHdrSupportedNon4kDevice()) {
            mCurrentSupportedHdrTypes = MBHDRDisplayContext.getHdrDisplayContext(getSupportedHdrTypes(), isUHDSupported);
        }
        UltraHDSupport ultraHDSupport = mCurrentUltraHDSupport;
        Logger.i(TAG, () -> "ultraHD Support determination:" + ultraHDSupport.name() + " hdcp2.2:" + mIsHdcp22Supported + " hdr support:" + mCurrentSupportedHdrTypes);
    }

    /**
     * Replays a flagged change: the current values are stored first, then the callback fires, and
     * clearing the flag makes it fire only once.
     */
    public synchronized void setDeviceChangedHandler(IDeviceInfoChangedListener changedHandler) {
        this.mDeviceChangedHandler = changedHandler;

        if (mHasPendingChangeToUltraHDSupport) {
            Logger.i(TAG, () -> "Calling delayed onUltraHdStatusChanged callback");
            UltraHDSupport supportState = getUltraHDSupport();
            String hdrSupport = getCurrentSupportedHdrTypes();
            mDeviceChangedHandler.setLastKnownUltraHdMode(supportState);
            mDeviceChangedHandler.setLastKnownSupportedHdrTypes(hdrSupport);
            mDeviceChangedHandler.onUltraHdStatusChanged(supportState, hdrSupport);
            mHasPendingChangeToUltraHDSupport = false;
        }
    }
}
