/*
 * Works out what the running TV device can do by pairing platform feature flags with a fixed model
 * table, and tracks whether the attached display currently offers UltraHD. Each capability check
 * first asks the package manager for a system feature and falls back to LegacyDeviceCapability
 * keyed by the DeviceType resolved from Build.MODEL, logging both values whenever the fallback
 * changed the answer. init stores the application context that every feature check reads, so it
 * must run before those checks. When asked, init starts a background task that registers an HDMI
 * plug receiver and refreshes the UltraHD state. That refresh writes the shared volatile fields
 * for UltraHD support and HDCP 2.2, which the getters then read.
 */
package com.amazon.tv.config;

import amazon.os.Build;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.BaseBundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class represents the static information available for each device.
 */
public abstract class DeviceInfoBase {

    /**
     * The tag is built from the DeviceInfo subclass name, so log lines from this base class and
     * its subclass share one tag.
     */
    protected static final String TAG = Utils.safeTag(DeviceInfo.class.getSimpleName());
    /**
     * Eagerly created when the class loads, so getInstance never returns null, but the instance
     * has no context until init is called on it.
     */
    protected static final DeviceInfo sInstance = new DeviceInfo();
    protected Context mContext;
    /**
     * Set only by refreshUltraHDSupportSettings when a refresh finds UltraHD available; nothing in
     * this class reads or clears it.
     */
    protected boolean mHasPendingChangeToUltraHDSupport = false;
    /**
     * Stays null until the first refresh runs retrieveUltraHDSupport. It is volatile because the
     * background refresh writes it while other threads read it through getUltraHDSupport.
     */
    protected volatile UltraHDSupport mCurrentUltraHDSupport;
    protected DeviceType mDeviceType;
    /**
     * Written by the background refresh and read by hasHdcp22Support; until the first refresh it
     * is false, so HDCP 2.2 reports unsupported.
     */
    protected volatile boolean mIsHdcp22Supported = false;

    /**
     * @return the DeviceInfo singleton instance
     */
    public static DeviceInfo getInstance() {
        return sInstance;
    }

    /**
     * Needs only the model lookup and not mContext, so this can be called before init.
     */
    public static boolean isJarvisLowPerfDevice() {
        return LegacyDeviceCapability.isJarvisLowPerfDevice(getInstance().getDeviceType());
    }

    /**
     * True if the always-HDR system feature is present or the legacy table lists the device type.
     * The extra log line appears only when the feature was absent and the table alone produced
     * true.
     */
    boolean deviceSupportsAlwaysHDRSetting() {
        final boolean hasSystemFeature = mContext.getPackageManager().hasSystemFeature(
                "com.amazon.hardware.always_hdr.supported");
        final boolean result = hasSystemFeature || LegacyDeviceCapability.deviceSupportsDynamicRangeSettings(getDeviceType());

        if (hasSystemFeature != result) {
            Log.d(TAG, "deviceSupportsAlwaysHDRSetting() hasSystemFeature result: " + hasSystemFeature
                    + ", final result: " + result);
        } else {
            Log.d(TAG, "deviceSupportsAlwaysHDRSetting() final result: " + result);
        }
        return result;
    }

    /**
     * Frozen mode is offered exactly when the device counts as a smart TV, so it inherits
     * isSmartTV's feature-or-table rule and its logging.
     */
    public boolean deviceSupportsFrozenMode() {
        return isSmartTV();
    }

    public boolean deviceSupportsOfflineYAC() {
        return LegacyDeviceCapability.deviceSupportsOfflineYAC(getDeviceType());
    }

    /**
     * @return true if the device is capable of UltraUD
     */
    public boolean deviceSupportsUltraUD() {
        // Reads the package manager through mContext, so calling this before init throws a
        // NullPointerException; the same holds for every method that reaches it.
        final boolean hasSystemFeature = mContext.getPackageManager().hasSystemFeature(
                "amazon.hardware.ultra_hd");
        final boolean result = hasSystemFeature || LegacyDeviceCapability.deviceSupportsUltraUD(getDeviceType());

        if (hasSystemFeature != result) {
            Log.d(TAG, "deviceSupportsUltraUD() hasSystemFeature result: " + hasSystemFeature + ", final result: " + result);
        } else {
            Log.d(TAG, "deviceSupportsUltraUD() final result: " + result);
        }
        return result;
    }

    /**
     * Returns the device type based on the current model.
     * If the model isn't found, the default device type is returned.
     *
     * @return the DeviceType
     */
    public DeviceType getDeviceType() {
        // Lazily cached without synchronization; concurrent first calls may both resolve the type,
        // which is harmless because the lookup always gives the same answer for the same model.
        if (mDeviceType == null) {
            mDeviceType = DeviceType.getDeviceTypeForModel(Build.MODEL);
        }

        return mDeviceType;
    }

    /**
     * Returns the encrypted device type id of the current device.
     */
    public String getEncryptedDeviceTypeId() {
        // For a model missing from the table this returns BUELLER's id, because
        // getDeviceTypeForModel falls back to that constant.
        return getDeviceType().mDeviceId;
    }

    /**
     * @return the pairing timeout
     */
    public int getPairingTimeout() {
        return 10;
    }

    public UltraHDSupport getUltraHDSupport() {
        return mCurrentUltraHDSupport;
    }

    public boolean hasHdcp22Support() {
        // Both conditions must hold: the device must be UltraHD-capable and the last refresh must
        // have found HDCP 2.2, so this stays false before any refresh.
        return deviceSupportsUltraUD() && mIsHdcp22Supported;
    }

    public boolean hasInputSupport() {
        // True for any smart TV, and also for the one listed device type regardless of its feature
        // flags.
        return isSmartTV() | getDeviceType() == DeviceType.DEVICE_6567418;
    }

    /**
     * Initialize device-specific information
     *
     * @param context        Caller context
     * @param setupUltraHDListener if the receiver for UltraHD detection should be setup
     */
    public void init(final Context context, boolean setupUltraHDListener) {
        // The application context is kept instead of the caller's, so a short-lived caller such as
        // an activity is not held for the life of the singleton.
        mContext = context.getApplicationContext();

        // UltraHD setup runs in the background
        if (setupUltraHDListener) {
            // Runs on a short-lived background executor, so init returns before the receiver is
            // registered and before mCurrentUltraHDSupport is first set; callers may briefly see
            // null or false.
            AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
                @Override
                public void run() {
                    setupUltraHDStatus(mContext);
                }
            });
        }
    }

    protected abstract boolean isHdcp22Supported(Context context);

    public boolean isHdrSupportedNon4kDevice() {
        // Despite its name, this value already includes the legacy fallback of
        // deviceSupportsAlwaysHDRSetting. It is true only when the device is not UltraHD-capable
        // but supports the always-HDR setting.
        final boolean hasSystemFeature = !deviceSupportsUltraUD() && deviceSupportsAlwaysHDRSetting();
        // The legacy table can still force true, for example for a device type listed as
        // HDR-capable even when the feature checks above yield false.
        final boolean result = hasSystemFeature ||
                LegacyDeviceCapability.isHdrSupportedNon4kDevice(getDeviceType());

        if (hasSystemFeature != result) {
            Log.d(TAG, "isHdrSupportedNon4kDevice() hasSystemFeature result: " + hasSystemFeature
                    + ", final result: " + result);
        } else {
            Log.d(TAG, "isHdrSupportedNon4kDevice() final result: " + result);
        }
        return result;
    }

    /**
     * The TV-screen system feature wins when present; otherwise the legacy table decides from the
     * resolved device type.
     */
    public boolean isSmartTV() {
        final boolean hasSystemFeature = mContext.getPackageManager().hasSystemFeature(
                "com.amazon.hardware.tv_screen");
        final boolean result = hasSystemFeature || LegacyDeviceCapability.isSmartTV(getDeviceType());

        if (hasSystemFeature != result) {
            Log.d(TAG, "isSmartTV() hasSystemFeature result: " + hasSystemFeature + ", final result: " + result);
        } else {
            Log.d(TAG, "isSmartTV() final result: " + result);
        }
        return result;
    }

    /**
     * Checks whether the UltraHD display mode is enabled.
     *
     * @param context The caller context
     * @return true if the device supports UltraHD and the display mode has UltraHD enabled
     */
    public boolean isUltraHDEnabled(Context context) {
        boolean result = false;

        // Devices without UltraHD capability skip the subclass query entirely and report false.
        if (deviceSupportsUltraUD()) {
            result = queryUltraHDMode(context, true);
        }

        return result;
    }

    /**
     * Checks if the current display mode is set to UltraHD.
     *
     * @param context        The caller context
     * @param fromSettings flag passed on by the callers
     * @return true if the current display mode is UltraHD, false otherwise.
     */
    protected abstract boolean queryUltraHDMode(Context context, boolean fromSettings);

    /**
     * Invoke when the UltraHD/HDMI settings have changed.
     * This method updates the mCurrentUltraHDSupport and mIsHdcp22Supported values.
     *
     * @param context The caller context
     */
    protected synchronized void refreshUltraHDSupportSettings(Context context) {
        // Runs first so that mCurrentUltraHDSupport is non-null before its name() is read below.
        // The call is synchronized on the same instance, so re-entering from this synchronized
        // method does not block.
        retrieveUltraHDSupport(context);

        final String ultraHDSupportString = mCurrentUltraHDSupport.name();
        if (mCurrentUltraHDSupport == UltraHDSupport.UNAVAILABLE) {
            Log.i(TAG, "Initializing persistent UltraHD support to " + ultraHDSupportString);
        } else {
            // Reached only when the refresh found UltraHD available; the pending-change flag is
            // raised so later code can act on the new mode.
            Log.i(TAG, "Display mode has changed from " + null + " -> " + ultraHDSupportString + " with delayed callback");

            mHasPendingChangeToUltraHDSupport = true;
        }

    }

    /**
     * @return true if the refresh rate is below 50 Hz and the display supports more than one mode.
     */
    public boolean requiresModeSwitch(Context context) {
        boolean ret = false;
        // Devices that cannot show UltraHD never need a switch, so they return false without
        // querying the display.
        if (deviceSupportsUltraUD()) {
            int hz = 0;
            int supportedModes = 0;
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display _display = windowManager.getDefaultDisplay();
            try {
                // Display.getMode, Display.Mode and getSupportedModes are looked up by reflection,
                // and any lookup or invocation failure lands in the catch below.
                Method getModeMethod = Display.class.getMethod("getMode");
                //getting mode
                Class<?> _modeClass = Class.forName("android.view.Display$Mode");
                Method getRefreshRateMethod = _modeClass.getMethod("getRefreshRate");
                //setting reflected methods accessible
                getModeMethod.setAccessible(true);
                getRefreshRateMethod.setAccessible(true);
                // The refresh rate comes from the first display returned by DisplayManager, while
                // the mode count below comes from the WindowManager default display.
                float hzFloat = (float) getRefreshRateMethod.invoke(getModeMethod.invoke(displayManager.getDisplays()[0]));
                Log.i(TAG, "floating refresh rate is" + hzFloat);
                // Rounded up so fractional rates compare as whole hertz: 23.976 becomes 24 and
                // counts as below 50, while 59.94 becomes 60 and does not.
                hz = (int) Math.ceil(hzFloat);

                Method getSupportedModesMethod = Display.class.getMethod("getSupportedModes");
                //setting reflected method accessible
                getSupportedModesMethod.setAccessible(true);
                Object[] _modes = (Object[]) getSupportedModesMethod.invoke(_display);
                // A null mode array is treated like zero modes, which makes the result false.
                if (_modes == null) {
                    Log.i(TAG, "display mode returns null");
                    supportedModes = 0;
                } else {
                    supportedModes = _modes.length;
                    Log.i(TAG, "refresh rate is:" + hz + " supported modes:" + supportedModes);
                }

            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                     ClassNotFoundException e) {
                // On any failure hz or supportedModes keeps its starting value of zero. Either
                // zero makes the check false, unless the failure happens after both values are
                // already set.
                Log.e(TAG, "getRefreshRate()", e);
            }
            // Example: a display at 24 Hz that lists 3 modes gives true; at 60 Hz, or with a
            // single mode, the result is false.
            ret = ((hz < 50) && (supportedModes >  1));
        }
        return ret;
    }

    /**
     * Configure the UltraHD state for this device.
     *
     * @param context The caller context
     */
    protected synchronized void retrieveUltraHDSupport(Context context) {
        // Short-circuit: queryUltraHDMode is asked only on UltraHD-capable devices, so other
        // devices always end as UNAVAILABLE.
        final boolean supportsUltraHD = deviceSupportsUltraUD() && queryUltraHDMode(context, true);
        final UltraHDSupport ultraHDSupport = supportsUltraHD ? UltraHDSupport.AVAILABLE : UltraHDSupport.UNAVAILABLE;

        mCurrentUltraHDSupport = ultraHDSupport;
        // HDCP 2.2 is queried from the subclass on every refresh, whatever the UltraHD result, and
        // is stored beside it.
        mIsHdcp22Supported = isHdcp22Supported(context);

        Log.i(TAG, "utlraHD Support determination:" + ultraHDSupport.name() + " hdcp2.2:" + mIsHdcp22Supported);
    }

    /**
     * Sets up a listener for HDMI audio events (plugged/unplugged) on UltraUD capable devices
     * that refreshes the UltraHD support when HDMI is plugged, then refreshes it once.
     *
     * @param context The caller context
     */
    protected void setupUltraHDStatus(final Context context) {
        // Only UltraHD-capable devices register for HDMI audio plug broadcasts; other devices get
        // just the single refresh at the end.
        if (deviceSupportsUltraUD()) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Defaults to -1 so a broadcast without extras, or without a state value, is
                    // logged as Unknown and triggers no refresh.
                    int state = -1;
                    final BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        state = extras.getInt("state", -1);
                    }

                    final String status;
                    switch (state) {
                        case 0:
                            status = "Unplugged";
                            break;
                        case 1:
                            status = "Plugged";
                            break;
                        default:
                            status = "Unknown";
                            break;
                    }

                    Log.i(TAG, "HDMI connection is now " + status);

                    // Only a plug event (state 1) refreshes; an unplug keeps the last computed
                    // UltraHD and HDCP values.
                    if (state == 1 /* HDMI_PLUGGED_STATE */) {
                        refreshUltraHDSupportSettings(context);
                    }
                }
            }, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
        }

        // Runs once on every device, even without the receiver, so mCurrentUltraHDSupport gets its
        // first value here.
        refreshUltraHDSupportSettings(context);
    }

    /**
     * UltraHD support of the device.
     */
    public enum UltraHDSupport {
        UNAVAILABLE, AVAILABLE
    }

    /**
     * Listing of all supported device types: mapping of the device id to the device model.
     * mDeviceId is actually the encrypted device id.
     */
    public enum DeviceType {
        /**
         * Each constant holds a device id string, the Build.MODEL value it matches, and a numeric
         * id; for the DEVICE_ entries the numeric id equals the suffix of the constant name.
         */
        DEVICE_148("ADVBD696BHNV5", "AFTM", 148),
        DEVICE_1534884("AKPGW064GI9HE", "AFTMM", 1534884),
        SLOANE("A12GXV8XMS007S", "AFTS", 112),
        BUELLER("A2E0SNTXJVT7WK", "AFTB", 144),
        TANK("A2LWARUGJLBYEW", "AFTT", 487),
        MARGO("AGHZIK8D6X7QR", "AFTRS", 537),
        KEIRA("A1F8D55J0FWDTN", "AFTKMST12", 753),
        JOYCE("AP4RS91ZQ0OOI", "AFTJMST12", 855),
        BLANCHE("A1P7E7V3FCZKU6", "AFTBAMR311", 752),
        ELKA("AFF5OAL5E3DIU", "AFTEAMR311", 854),
        STARK("A3HF4YRA2L7XGC", "AFTA", 672),
        NEEDLE("A2GFL5ZMWNE0PX", "AFTN", 632),
        DEVICE_5098280("A2MGXR8OYP6PPI", "AFTHA001", 5098280),
        DEVICE_5568582("A1GAVERFF7K6QE", "AFTHA003", 5568582),
        DEVICE_5565018("A3GX5HW2XVSRYM", "AFTHA002", 5565018),
        DEVICE_5073418("A2NYIDFQSJW39B", "AFTTIFF55", 5073418),
        DEVICE_3885204("A3SUJTTQGF9GNF", "AFTSO001", 3885204),
        DEVICE_5363466("A11LTYHMUA9IVC", "AFTSMST22", 5363466),
        DEVICE_5087430("AS9PISHXYUKN3", "AFTWMST22", 5087430),
        DEVICE_5542406("A3PP231UA7WSGV", "AFTL4MST22", 5542406),
        DEVICE_5180112("A38XLO5JMXD34F", "AFTLFMST22", 5180112),
        DEVICE_5182030("A23OB0X4CSIURJ", "AFTLFT962X3", 5182030),
        DEVICE_5085522("A1D8YU8R1NDU9J", "AFTLBT962E2", 5085522),
        DEVICE_5183232("A1J1VLGWV5DNH8", "AFTSKI001", 5183232),
        DEVICE_5363960("AX3IM6H23Z3E9", "AFTDUR001", 5363960),
        DEVICE_5364652("AJARKPEHE66NN", "AFTDOL001", 5364652),
        DEVICE_5361324("A1LC8PD6F18B9D", "AFTAME001", 5361324),
        DEVICE_5177546("A36URTS2ZYZ2VH", "AFTGRO001", 5177546),
        DEVICE_1594062("A346DYAAR4WSNS", "AFTSO001", 1594062),
        DEVICE_1709350("ARJHEDRXLP6DM", "AFTWI001", 1709350),
        DEVICE_1594076("A93SQJNJQLDSS", "AFTEU014", 1594076),
        DEVICE_3885214("A2WJI2JG7UW2O1", "AFTEU011", 3885214),
        DEVICE_1739748("A2JKHJ0PX4J3L3", "AFTR", 1739748),
        DEVICE_1551036("A8460TGQE1FL7", "AFTLE", 1551036),
        /**
         * This shares the model AFTMM with DEVICE_1534884. getDeviceTypeForModel stops at the
         * first match in declaration order, so AFTMM resolves to DEVICE_1534884; the same applies
         * to AFTSO001, which resolves to DEVICE_3885204.
         */
        DEVICE_5013850("A2WV8TTM37P2CB", "AFTMM", 5013850),
        DEVICE_5021858("A1AGU0A4YA5RF9", "AFTEUFF014", 5021858),
        DEVICE_5341696("AN630UQPG2CA4", "AFTDCT31", 5341696),
        DEVICE_5249280("A30OJ8LMIAF6GP", "AFSMWI", 5249280),
        DEVICE_5177410("AO41ONMTRU6WE", "AFTKING", 5177410),
        DEVICE_5077308("A31DTMEEVDDOIV", "AFTSS", 5077308),
        DEVICE_5085200("A265XOI9586NML", "AFTSSS", 5085200),
        DEVICE_5074398("A3MTL1JKF2IXY3", "AFTBU001", 5074398),
        DEVICE_5348806("A2FDUYD6UQ1BQ", "AFTPR001", 5348806),
        DEVICE_5566172("AQRMMA6JEEZF", "AFTMON001", 5566172),
        DEVICE_5145450("A2JVGI9LPO2C46", "AFTMON002", 5145450),
        DEVICE_5208958("A3EVMLQTU6WL1W", "AFTKA", 5208958),
        DEVICE_5513428("A3N03DFW19H57L", "AFTJULI1", 5513428),
        DEVICE_5426790("AHCEDGRIFN5RP", "AFTANNA0", 5426790),
        DEVICE_6270204("A8MCGN45KMHDH", "AFTTIFF43", 6270204),
        DEVICE_6270202("A33S43L213VSHQ", "AFTTI43", 6270202),
        DEVICE_5517380("A2AFH666ZTTTE8", "AFTKAUK002", 5517380),
        DEVICE_5517526("A3D5JL73E6MKZ1", "AFTKAUK001", 5517526),
        DEVICE_5568214("ADOUDFQX2QVX0", "AFTKADE001", 5568214),
        DEVICE_5739232("A2095X0TE4N6MG", "AFTP0001", 5739232),
        DEVICE_5785474("A344VUVLX0R7YR", "AFTSHAD1", 5785474),
        DEVICE_5834132("A3IKB0DFR7GKZW", "AFTALMO", 5834132),
        DEVICE_6798184("A3OR42JVG52D5C", "AFTMAN001", 6798184),
        DEVICE_6872526("A359HI7OGMDZRV", "AFTHA004", 6872526),
        DEVICE_6567418("A1VGB7MHSIEYFK", "AFTGAZL", 6567418),
        DEVICE_5510712("A1EIANJ7PNB0Q7", "AEOHY", 5510712),
        DEVICE_5517626("AXLL9HLUCP9OP", "AFTKA002", 5517626),
        DEVICE_8340478("A22ESFQMBY3BX", "AFTTOR001", 8340478),
        DEVICE_8353814("AIZ18PPJQ4UHN", "AFTGOLDFF", 8353814),
        DEVICE_8376866("A7QA44WH9WA8J", "AFTCON001", 8376866),
        DEVICE_8438428("AZZXWAJYUB122", "AFTMD001", 8438428),
        DEVICE_8275610("A1WZKXFLI43K86", "AFTKRT", 8275610),
        DEVICE_8209418("A1Q6UGEXJZWJQ0", "AFTKM", 8209418),
        DEVICE_9066816("AAHNMGR7ZV2EK", "AFTLAS01", 9066816),
        DEVICE_9056394("ABYP3V2B8VD67", "AFTGOLD01", 9056394),
        DEVICE_9060180("A2RCTCICBSSFQ8", "AFTWYM01", 9060180),
        DEVICE_9063676("A3UE99Z411FI1N", "ML65F602A", 9063676),
        DEVICE_9298754("ASA4NDZT8E80A", "ML65F602U", 9298754),
        DEVICE_9061446("AQ24620N8QD5Q", "AEOCY", 9061446),
        DEVICE_9270576("A1P9KBISGRY2FR", "AFTSWN01", 9270576),
        DEVICE_9270780("A3S38INW0NQ6XY", "AFTSWE01", 9270780),
        DEVICE_9270978("A2A6KZG5G101OX", "AFTGZJ01", 9270978),
        DEVICE_10192028("A2EP38BIS5JWPP", "AFTFSF4859", 10192028),
        Device_7184914("ATTOT0OOKAFEW", "AFTSHN01", 7184914),
        DEVICE_9265468("A2TR6JE0HFBA55", "AFT6E0FA", 9265468),
        DEVICE_9304182("A1TGF7GBNNZ9EE", "AFTCA002", 9304182),
        DEVICE_10767194("AW1D7RLBZYUOV", "AFTCO11E93", 10767194),
        DEVICE_10688750("A15HEVL2FX5FUP", "AFTDEC012E", 10688750)
        ;

        protected final String mDeviceId;
        protected final String mDeviceModel;
        protected final int mId;

        @Deprecated
        DeviceType(String id, int numId) {
            this.mDeviceId = id;
            this.mDeviceModel = getDeviceModelForTypeId(mDeviceId);
            this.mId = numId;
        }

        DeviceType(String deviceId, String model, int numId) {
            this.mDeviceId = deviceId;
            this.mDeviceModel = model;
            this.mId = numId;
        }

        /**
         * Linear scan over values() by device id. An unknown id logs a wtf message and falls back
         * to BUELLER's model rather than returning null.
         */
        protected static String getDeviceModelForTypeId(String deviceId) {
            String type = null;
            for (DeviceType dt : values()) {
                if (dt.mDeviceId.equals(deviceId)) {
                    type = dt.mDeviceModel;
                    break;
                }
            }
            if (type == null) {
                type = BUELLER.mDeviceModel;
                Log.wtf(TAG, "Device not listed, default to Bueller's model");
            }
            return type;
        }

        /**
         * Linear scan by exact, case-sensitive model string, starting from BUELLER as the default.
         * An unlisted or null model therefore yields BUELLER, and duplicate models resolve to the
         * earliest declared constant.
         */
        protected static DeviceType getDeviceTypeForModel(String model) {
            DeviceType ret = DeviceType.BUELLER;
            for (DeviceType modelEntry : DeviceType.values()) {
                if (modelEntry.mDeviceModel.equals(model)) {
                    ret = modelEntry;
                    break;
                }
            }
            return ret;
        }

        @Deprecated
        public String getDeviceId() {
            return mDeviceId;
        }

        public String getDeviceModel() {
            return mDeviceModel;
        }

        public int getId() {
            return mId;
        }
    }
}
