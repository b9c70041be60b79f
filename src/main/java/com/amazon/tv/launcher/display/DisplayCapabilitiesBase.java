/*
 * Tracks whether the default display supports Ultra HD and which HDR types it reports, and tells a
 * registered listener when either changes. init stores the context and device info and, when
 * asked, runs setupUltraHDStatus, which may register an HDMI plug receiver and then performs a
 * first refresh. Each refresh asks the subclass's queryUltraHDMode, builds the HDR type string,
 * and compares both with the values the listener last saved. A change found before any listener is
 * attached is held in a pending flag and delivered by setDeviceChangedHandler. init must run
 * before any refresh, since a refresh reads the stored context and device info.
 */
package com.amazon.tv.launcher.display;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.mediabrowse.http.MBHDRDisplayContext;

public abstract class DisplayCapabilitiesBase {
    protected static final String TAG = DisplayCapabilitiesBase.class.getSimpleName();

    protected Context mContext;
    /**
     * Set when a change was found while no listener was attached; cleared once
     * setDeviceChangedHandler delivers it.
     */
    protected boolean mHasPendingChangeToUltraHDSupport = false;
    protected UltraHDSupport mCurrentUltraHDSupport;
    protected boolean mIsHdcp22Supported = false;
    protected DeviceInfo mDeviceInfo;
    protected IDeviceInfoChangedListener mDeviceChangedHandler;
    protected WindowManager mWindowManager;
    protected Display mDefaultDisplay;
    /**
     * Null until a refresh runs on a device that supports Ultra HD or HDR without 4K; otherwise it
     * keeps whatever an earlier refresh stored.
     */
    protected String mCurrentSupportedHdrTypes;

    /**
     * Subclasses report whether the display is in an Ultra HD mode; retrieveUltraHDSupport always
     * passes true for isRetryAllowed.
     */
    protected abstract boolean queryUltraHDMode(final boolean isRetryAllowed);
    public abstract boolean isHdcp22Supported();

    public String getCurrentSupportedHdrTypes() {
        return mCurrentSupportedHdrTypes;
    }

    /**
     * Reads mDefaultDisplay, so it only works after retrieveUltraHDSupport has fetched the
     * display.
     */
    protected int[] getSupportedHdrTypes() {
        return mDefaultDisplay.getHdrCapabilities().getSupportedHdrTypes();
    }

    protected void refreshUltraHDSupportSettings() {
        String cachedHdrTypes;
        UltraHDSupport cachedUltraHdMode;

        retrieveUltraHDSupport();

        // Without a listener both cached values stay null, so the comparison below always treats
        // the state as new.
        if (mDeviceChangedHandler != null) {
            cachedUltraHdMode = mDeviceChangedHandler.getLastKnownUltraHdMode();
            cachedHdrTypes = mDeviceChangedHandler.getLastKnownSupportedHdrTypes();
        } else {
            cachedUltraHdMode = null;
            cachedHdrTypes = null;
        }

        if (cachedUltraHdMode == null
                || !cachedUltraHdMode.equals(mCurrentUltraHDSupport)
                || cachedHdrTypes == null
                || !cachedHdrTypes.equals(mCurrentSupportedHdrTypes)) {

            String currentMode = mCurrentUltraHDSupport.name();
            // First-time case: nothing is cached yet and either Ultra HD is unavailable on a
            // device that lacks HDR without 4K, or there are no HDR types at all; it only logs and
            // saves nothing.
            if ((cachedUltraHdMode == null && mCurrentUltraHDSupport == DisplayCapabilitiesBase.UltraHDSupport.UNAVAILABLE && !mDeviceInfo.isHdrSupportedNon4kDevice())
                    || (cachedHdrTypes == null && mCurrentSupportedHdrTypes == null)) {
                // We are initializing the cached value for ultra HD support
                Log.i(TAG, "Initializing persistent UltraHD support to " + currentMode);
            } else if (mDeviceChangedHandler != null) {
                Log.i(TAG, "Display mode has changed from " + cachedUltraHdMode + " -> " + currentMode);

                // Notify the handler and make sure we also save the reported values
                mDeviceChangedHandler.onUltraHdStatusChanged(mCurrentUltraHDSupport, mCurrentSupportedHdrTypes);
                // The listener is notified first and then stores the values, so a later refresh
                // with the same display state finds them equal and stays quiet.
                mDeviceChangedHandler.setLastKnownUltraHdMode(mCurrentUltraHDSupport);
                mDeviceChangedHandler.setLastKnownSupportedHdrTypes(mCurrentSupportedHdrTypes);
            } else {
                Log.i(TAG, "Display mode has changed from " + cachedUltraHdMode + " -> " + currentMode + " with delayed callback");
                // Example: a first refresh with no listener finds AVAILABLE and a non-null HDR
                // string; both cached values are null, the first branch does not match, so the
                // change waits for setDeviceChangedHandler.
                mHasPendingChangeToUltraHDSupport = true;
            }
        }
    }

    protected void retrieveUltraHDSupport() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mDefaultDisplay = mWindowManager.getDefaultDisplay();
        final UltraHDSupport ultraHd;
        // Ultra HD counts as available only when the device supports it and the subclass query
        // agrees; the query is not made otherwise.
        if (mDeviceInfo.deviceSupportsUltraUD() && queryUltraHDMode(true)) {
            ultraHd = UltraHDSupport.AVAILABLE;
        } else {
            ultraHd = UltraHDSupport.UNAVAILABLE;
        }

        mCurrentUltraHDSupport = ultraHd;
        mIsHdcp22Supported = isHdcp22Supported();

        boolean ultraHdSupported = (getUltraHDSupport() == UltraHDSupport.AVAILABLE);

        // On other devices the HDR string keeps its previous value.
        if (ultraHdSupported || mDeviceInfo.isHdrSupportedNon4kDevice()) {
            mCurrentSupportedHdrTypes = MBHDRDisplayContext.getHdrDisplayContext(getSupportedHdrTypes(), ultraHdSupported);
        }

        Log.i(TAG, "ultraHD Support determination:" + ultraHd.name() + " hdcp2.2:" + mIsHdcp22Supported + " hdr support:" + mCurrentSupportedHdrTypes);

    }

    protected void setupUltraHDStatus() {
        if (mDeviceInfo.deviceSupportsUltraUD() || mDeviceInfo.isHdrSupportedNon4kDevice()) {
            mContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BaseBundle extras = intent.getExtras();
                    // The "state" extra is 0 for unplugged and 1 for plugged; a missing bundle or
                    // key becomes -1.
                    int plugState = extras != null ? extras.getInt("state", -1) : -1;
                    String plugStateName;
                    if (plugState == 0) {
                        plugStateName = "Unplugged";
                    } else if (plugState == 1) {
                        plugStateName = "Plugged";
                    } else {
                        plugStateName = "Unknown";
                    }

                    Log.i(TAG, "HDMI connection is now " + plugStateName);

                    // Only plugging in triggers a fresh read; unplugging and unknown states just
                    // log.
                    if (plugState == 1) {
                        refreshUltraHDSupportSettings();
                    }
                }
            }, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
        }

        // Runs even when no receiver was registered, so every device gets one initial read.
        refreshUltraHDSupportSettings();
    }

    public void init(final Context iContext, final boolean isRefreshNeeded) {
        // Convenience form that takes the application context and the shared DeviceInfo instance.
        init(iContext.getApplicationContext(), isRefreshNeeded, DeviceInfo.getInstance());
    }

    public void init(final Context iContext, final boolean isRefreshNeeded, final DeviceInfo iDeviceInfo) {
        mContext = iContext;
        mDeviceInfo = iDeviceInfo;

        // With false, nothing is read and getUltraHDSupport returns null until a refresh happens.
        if (isRefreshNeeded) {
            setupUltraHDStatus();
        }
    }

    public void setDeviceChangedHandler(final IDeviceInfoChangedListener deviceChangedHandler) {
        mDeviceChangedHandler = deviceChangedHandler;
        if (mHasPendingChangeToUltraHDSupport) {
            Log.i(TAG, "Calling delayed onUltraHdStatusChanged callback");

            UltraHDSupport ultraHdSupport = getUltraHDSupport();
            String hdrTypes = getCurrentSupportedHdrTypes();

            // Saving the values before the callback keeps the listener's cache matching what it is
            // told, so the next refresh sees no change.
            mDeviceChangedHandler.setLastKnownUltraHdMode(ultraHdSupport);
            mDeviceChangedHandler.setLastKnownSupportedHdrTypes(hdrTypes);

            deviceChangedHandler.onUltraHdStatusChanged(ultraHdSupport, hdrTypes);
            mHasPendingChangeToUltraHDSupport = false;
        }
    }

    public UltraHDSupport getUltraHDSupport() {
        return mCurrentUltraHDSupport;
    }

    public interface IDeviceInfoChangedListener {
        void setLastKnownUltraHdMode(UltraHDSupport ultraHdMode);
        void setLastKnownSupportedHdrTypes(String supportedHdrTypes);

        UltraHDSupport getLastKnownUltraHdMode();
        String getLastKnownSupportedHdrTypes();

        void onUltraHdStatusChanged(final UltraHDSupport iUltraHD, final String iSupportedHdrType);
    }

    public enum UltraHDSupport {
        UNAVAILABLE,
        AVAILABLE
    }
}
