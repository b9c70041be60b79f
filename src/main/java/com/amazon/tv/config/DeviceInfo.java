/*
 * Holds one process-wide description of the running device: which known device type its build
 * model maps to, which features it supports, and whether 4K output and HDCP 2.2 are available.
 * Feature checks ask the capability provider first and fall back to a per-device-type legacy
 * table, and they log when the fallback changed the answer. init must run first, because it stores
 * the application context and creates the provider that most checks read. When init is asked to
 * defer, 4K and HDCP state is probed on a background thread, and on 4K devices it is probed again
 * on each HDMI plug-in, so those getters return defaults until then.
 */
package com.amazon.tv.config;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.amazon.ftvcapabilitylibrary.DeviceCapabilityProvider;
import com.amazon.ftvcapabilitylibrary.constants.Capability;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.sysappsinternal.SystemPropertyUtil;
import com.amazon.tv.util.Utils;
import com.google.android.exoplayer2.C;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceInfo {

  /**
   * Result of the last 4K probe; AVAILABLE only when the device supports 4K and the display lists
   * a mode at least 2160 pixels tall.
   */
  public enum UltraHDSupport {
    UNAVAILABLE,
    AVAILABLE
  }

  protected static final String TAG = Utils.safeTag(DeviceInfo.class.getSimpleName());

  /**
   * Application context stored by init; isLowMemory and the capability provider dereference it, so
   * they cannot work before init.
   */
  protected Context mContext;

  /**
   * Cached by getDeviceType on first call; null until then.
   */
  protected DeviceType mDeviceType;
  /**
   * Filled by setEncryptedDeviceTypeId and read again on a later call while it is still null.
   */
  protected String mEncryptedDeviceTypeId;

  /**
   * Written by retrieveUltraHDSupport, possibly on the background executor, and read from other
   * threads, hence volatile; null until the first probe.
   */
  protected volatile UltraHDSupport mCurrentUltraHDSupport;
  /**
   * Set when a probe finds 4K available; nothing in this class clears it.
   */
  protected boolean mHasPendingChangeToUltraHDSupport = false;
  /**
   * Same threading as the 4K field; false until the first probe runs.
   */
  protected volatile boolean mIsHdcp22Supported = false;

  /**
   * Created eagerly at class load; its fields stay empty until init is called on it.
   */
  protected static final DeviceInfo sInstance = new DeviceInfo();

  /**
   * Each constant pairs a type id string with the model string matched against Build.MODEL and a
   * numeric id. Lookups scan in declaration order, so where two constants share a model the
   * earlier wins: a model of AFTMM resolves to DEVICE_1534884, never DEVICE_5013850.
   */
  public enum DeviceType {
    /**
     * Fallback for any model or type id that matches no entry.
     */
    INVALID("Invalid", "Invalid", 1),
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
    DEVICE_9063676("A3UE99Z411FI1N", "AFTOMNA003", 9063676),
    DEVICE_9298754("ASA4NDZT8E80A", "AFTGE224", 9298754),
    DEVICE_9061446("AQ24620N8QD5Q", "AEOCY", 9061446),
    DEVICE_9270576("A1P9KBISGRY2FR", "AFTSWN01", 9270576),
    DEVICE_9270780("A3S38INW0NQ6XY", "AFTSWE01", 9270780),
    DEVICE_9270978("A2A6KZG5G101OX", "AFTGZJ01", 9270978),
    DEVICE_10192028("A2EP38BIS5JWPP", "AFTFSF4859", 10192028),
    Device_7184914("ATTOT0OOKAFEW", "AFTSHN01", 7184914),
    DEVICE_9265468("A2TR6JE0HFBA55", "AFT6E0FA", 9265468),
    DEVICE_10767194("AW1D7RLBZYUOV", "AFTCO11E93", 10767194),
    DEVICE_10688750("A15HEVL2FX5FUP", "AFTDEC012E", 10688750),
    DEVICE_10531630("AZANTNEUTYY6L", "AEOSY", 10531630),
    DEVICE_10741210("A6BWM508RGNV6", "AFTSH3F7EF", 10741210),
    DEVICE_10822536("A29YEJUCSO2KM3", "AFTMA475B1", 10822536),
    DEVICE_11157458("A3DBYOYWCZ0AR3", "AFTDEEA5C8", 11157458),;

    protected final String mDeviceId;
    protected final int mId;
    protected final String mDeviceModel;

    @Deprecated
    DeviceType(String deviceId, int id) {
      mDeviceId = deviceId;
      mDeviceModel = getDeviceModelForTypeId(deviceId);
      mId = id;
    }

    DeviceType(String deviceId, String deviceModel, int id) {
      mDeviceId = deviceId;
      mDeviceModel = deviceModel;
      mId = id;
    }

    /**
     * Exact, case-sensitive comparison; an unlisted model yields INVALID, and so does null, since
     * equals on a non-null model string returns false.
     */
    protected static DeviceType getDeviceTypeForModel(String deviceModel) {
      for (DeviceType deviceType : DeviceType.values()) {
        if (deviceType.mDeviceModel.equals(deviceModel)) {
          return deviceType;
        }
      }
      return DeviceType.INVALID;
    }

    /**
     * Reverse lookup from type id to model; an unknown id gives the model string of INVALID.
     */
    protected static String getDeviceModelForTypeId(String typeId) {
      for (DeviceType deviceType : DeviceType.values()) {
        if (deviceType.mDeviceId.equals(typeId)) {
          return deviceType.mDeviceModel;
        }
      }
      Log.d(TAG, "Device not listed, default to Invalid model");
      return DeviceType.INVALID.mDeviceModel;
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

  /**
   * Created lazily, normally by init; isSmartTV and the Ultra HD and HDR checks read this field
   * directly and expect it to be set.
   */
  private DeviceCapabilityProvider mDeviceCapabilityProvider;

  /**
   * Builds the provider from mContext, so the context must already be stored, which init does just
   * before calling this.
   */
  private DeviceCapabilityProvider getDeviceCapabilityProvider() {
    if (mDeviceCapabilityProvider == null) {
      mDeviceCapabilityProvider = new DeviceCapabilityProvider(mContext);
    }
    return mDeviceCapabilityProvider;
  }

  public static DeviceInfo getInstance() {
    return sInstance;
  }

  private boolean checkHdcp22ForAndroidP(MediaDrm mediaDrm) {
    // 5 is HDCP 2.2 and 6 is HDCP 2.3, matching the pre-P string path.
    int level = mediaDrm.getConnectedHdcpLevel();
    return level == 5 || level == 6;
  }

  /**
   * Older releases expose the level only as a property string; getHdcpLevelFromString maps both
   * HDCP-2.2 and HDCP-2.3 to 4, so either gives true.
   */
  private boolean checkHdcp22ForPreP(MediaDrm mediaDrm) {
    return getHdcpLevelFromString(mediaDrm.getPropertyString("hdcpLevel"))
        == 4;
  }

  private boolean isAndroidPOrLater() {
    return Build.VERSION.SDK_INT >= 28;
  }

  /**
   * Accepts null so the finally block in isHdcp22Supported can call it even when construction
   * threw; API 28 and later close, earlier releases release.
   */
  private void releaseMediaDrm(MediaDrm mediaDrm) {
    if (mediaDrm == null) {
      return;
    }
    if (isAndroidPOrLater()) {
      mediaDrm.close();
    } else {
      mediaDrm.release();
    }
  }

  /**
   * Kept as a separate overridable step so isHdcp22Supported can be handed another MediaDrm;
   * throws when the scheme is not supported.
   */
  protected MediaDrm createMediaDrm(UUID mUuid) throws UnsupportedSchemeException {
    return new MediaDrm(mUuid);
  }

  public DeviceType getDeviceType() {
    // Resolved once, since Build.MODEL is fixed for the life of the process.
    if (mDeviceType == null) {
      mDeviceType = DeviceType.getDeviceTypeForModel(Build.MODEL);
    }
    return mDeviceType;
  }

  public String getEncryptedDeviceTypeId() {
    return mEncryptedDeviceTypeId;
  }

  // Maps the "hdcpLevel" DRM property string to a numeric HDCP level
  int getHdcpLevelFromString(String hdcpLevel) {
    // Null, empty or unknown strings give 0. Matching ignores case: hdcp-2.1 becomes HDCP-2.1 and
    // maps to 2, while HDCP-3.0 falls to default and gives 0.
    if (hdcpLevel != null && !hdcpLevel.isEmpty()) {
      switch (hdcpLevel.toUpperCase()) {
        case "HDCP-1.0":
        case "HDCP-1.1":
        case "HDCP-1.2":
        case "HDCP-1.3":
        case "HDCP-1.4":
        case "HDCP-1.X":
          return 1;
        case "HDCP-2.0":
        case "HDCP-2.1":
          return 2;
        case "HDCP-2.2":
        case "HDCP-2.3":
          return 4;
        // 255 marks a device with no digital output, kept apart from the 1 to 4 range of actual
        // levels.
        case "HDCP_NO_DIGITAL_OUTPUT":
          return 255;
        default:
          return 0;
      }
    }
    return 0;
  }

  public int getPairingTimeout() {
    return 10;
  }

  public UltraHDSupport getUltraHDSupport() {
    return mCurrentUltraHDSupport;
  }

  /**
   * False until a probe has set the HDCP flag, and false on any device without 4K support even if
   * the probe found HDCP 2.2.
   */
  public boolean hasHdcp22Support() {
    return deviceSupportsUltraUD() && mIsHdcp22Supported;
  }

  public boolean hasInputSupport() {
    // The single bar evaluates both sides, so isSmartTV always runs and logs; true for smart TVs
    // and for the DEVICE_6567418 model.
    return isSmartTV() | getDeviceType() == DeviceType.DEVICE_6567418;
  }

  public void init(Context context, boolean deferInitBlockingSetup) {
    // Keeps the application context rather than the caller's, so the singleton outlives no
    // shorter-lived context.
    mContext = context.getApplicationContext();

    setEncryptedDeviceTypeId();
    // Created here because the feature checks read the provider field without creating it
    // themselves.
    getDeviceCapabilityProvider();

    // Only this path starts the 4K and HDCP probe; with false, getUltraHDSupport stays null and
    // hasHdcp22Support stays false unless setupUltraHDStatus is called elsewhere.
    if (deferInitBlockingSetup) {
      // Runs off the calling thread because the probe opens a DRM session and queries the display.
      AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
        @Override
        public void run() {
          DeviceInfo.this.setupUltraHDStatus(mContext);
        }
      });
    }
  }

  protected boolean isHdcp22Supported() {
    // Declared outside the try so the finally block can release it.
    MediaDrm mediaDrm = null;

    try {
      // Widevine is the DRM scheme queried for the connected HDCP level.
      mediaDrm = createMediaDrm(C.WIDEVINE_UUID);
      return isAndroidPOrLater()
          ? checkHdcp22ForAndroidP(mediaDrm)
          : checkHdcp22ForPreP(mediaDrm);
    } catch (UnsupportedSchemeException e) {
      // A device without this scheme counts as lacking HDCP 2.2.
      return false;
    } finally {
      releaseMediaDrm(mediaDrm);
    }
  }

  /**
   * True when the system counts this device as low on RAM. Needs init to have run.
   */
  /** Devices too weak for the full animations of the Jarvis UI: the low-RAM ones. */
  public static boolean isJarvisLowPerfDevice() {
    return getInstance().isLowMemory();
  }

  /**
   * Needs init to have set mContext; a missing ActivityManager counts as not low on RAM.
   */
  public boolean isLowMemory() {
    ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    return activityManager != null && activityManager.isLowRamDevice();
  }

  public boolean isSmartTV() {
    // The first log form appears only when the legacy table turned a false capability answer into
    // true.
    boolean hasSmartTVProvider =
        mDeviceCapabilityProvider.isSupported(Capability.TV_SCREEN);
    boolean result = hasSmartTVProvider || LegacyDeviceCapability.isSmartTV(getDeviceType());
    if (hasSmartTVProvider != result) {
      Log.d(
          TAG, "isSmartTV() hasSystemFeature result: " + hasSmartTVProvider + ", final result: " + result);
    } else {
      Log.d(TAG, "isSmartTV() final result: " + result);
    }
    return result;
  }

  public boolean isUltraHDEnabled(Context context) {
    // Queried live on each call, unlike getUltraHDSupport, which returns the last probe's stored
    // result.
    return (deviceSupportsUltraUD() && queryUltraHDMode(context, true));
  }

  protected boolean queryUltraHDMode(Context context, boolean legacyBehavior) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    // Any listed mode counts, not just the current one: a display listing 1920x1080 and 3840x2160
    // returns true at the second mode.
    Display.Mode[] supportedModes = wm.getDefaultDisplay().getSupportedModes();
    if (supportedModes == null) {
      return false;
    }
    for (Display.Mode mode : supportedModes) {
      if (mode.getPhysicalHeight() >= 2160) {
        return true;
      }
    }
    return false;
  }

  /**
   * Whether a display mode switch is required: the current refresh rate is below 50 Hz
   * and the display supports more than one mode.
   *
   * @param context {@link Context}
   *
   * @return Whether a mode switch is required.
   */
  public boolean requiresModeSwitch(Context context) {
    // Devices without 4K support never report a mode switch.
    if (deviceSupportsUltraUD()) {
      DisplayManager displayManager =
          (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
      Display display =
          ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      int refreshRate = 0;
      int supportedModeCount = 0;
      // Reflection failures are logged and leave the mode count at 0, so the result is then false.
      try {
        Method method = Display.class.getMethod("getMode");
        Method getRefreshRateMethod = Class.forName("android.view.Display$Mode")
            .getMethod("getRefreshRate");
        method.setAccessible(true);
        getRefreshRateMethod.setAccessible(true);
        // The rate comes from the first display listed by DisplayManager, while the mode list
        // comes from the default display.
        float floatRefreshRate = (float) getRefreshRateMethod.invoke(
            method.invoke(displayManager.getDisplays()[0])
        );
        Log.i(TAG, "floating refresh rate is" + floatRefreshRate);
        // Rounded up, so 23.976 Hz becomes 24 and 59.94 Hz becomes 60.
        refreshRate = (int) Math.ceil(floatRefreshRate);

        Method getSupportedModesMethod = Display.class.getMethod("getSupportedModes");
        getSupportedModesMethod.setAccessible(true);
        Object[] supportedModes = (Object[]) getSupportedModesMethod.invoke(display);
        if (supportedModes == null) {
          Log.i(TAG, "display mode returns null");
        } else {
          supportedModeCount = supportedModes.length;
          Log.i(TAG, "refresh rate is:" + refreshRate + " supported modes:" + supportedModeCount);
        }
      } catch (NoSuchMethodException | IllegalAccessException |
          InvocationTargetException | ClassNotFoundException e) {
        Log.e(TAG, "getRefreshRate()", e);
      }
      // Example: at 24 Hz with three modes the result is true; at 60 Hz, or with a single mode, it
      // is false.
      return refreshRate < 50 && supportedModeCount > 1;
    }

    return false;
  }

  /**
   * Synchronized with retrieveUltraHDSupport, so a probe from the HDMI receiver and the initial
   * probe do not interleave their writes.
   */
  protected synchronized void refreshUltraHDSupportSettings(Context context) {
    retrieveUltraHDSupport(context);
    String currentUltraHDSupportString = mCurrentUltraHDSupport.name();

    // UNAVAILABLE only logs; an AVAILABLE result also raises the pending-change flag.
    if (mCurrentUltraHDSupport
        == UltraHDSupport.UNAVAILABLE) {
      Log.i(TAG, "Initializing persistent UltraHD support to " + currentUltraHDSupportString);
    } else {
      Log.i(
          TAG,
          "Display mode has changed from "
              + null
              + " -> "
              + currentUltraHDSupportString
              + " with delayed callback");
      mHasPendingChangeToUltraHDSupport = true;
    }
  }

  protected synchronized void retrieveUltraHDSupport(Context context) {
    // Starts as UNAVAILABLE so any failed condition leaves it there.
    UltraHDSupport newUltraHDSupport = UltraHDSupport.UNAVAILABLE;
    if (deviceSupportsUltraUD()
        && (queryUltraHDMode(context, true))) {
      newUltraHDSupport = UltraHDSupport.AVAILABLE;
    }
    mCurrentUltraHDSupport = newUltraHDSupport;

    // Probed on every refresh whatever the 4K result; hasHdcp22Support applies the 4K condition
    // when read.
    mIsHdcp22Supported = isHdcp22Supported();

    Log.i(
        TAG,
        "utlraHD Support determination:"
            + newUltraHDSupport.name()
            + " hdcp2.2:"
            + mIsHdcp22Supported);
  }

  protected void setEncryptedDeviceTypeId() {
    // Fills the field only while it is null, so repeated init calls keep the first value read.
    if (mEncryptedDeviceTypeId == null) {
      mEncryptedDeviceTypeId = SystemPropertyUtil.getProperty("ro.product.config.type");
    }
  }

  protected void setupUltraHDStatus(final Context context) {
    // The plug receiver is registered only on 4K-capable devices, but the refresh at the end runs
    // on every device.
    if (deviceSupportsUltraUD()) {
      context.registerReceiver(
          new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
              // -1 stands for missing extras or a missing state entry, and is logged as Unknown.
              int state = -1;
              BaseBundle extras = intent.getExtras();
              if (extras != null) {
                state = extras.getInt("state", -1);
              }

              String stateString;
              switch (state) {
                case 0:
                  stateString = "Unplugged";
                  break;
                case 1:
                  stateString = "Plugged";
                  break;
                default:
                  stateString = "Unknown";
                  break;
              }
              Log.i(TAG, "HDMI connection is now " + stateString);

              // Only a plug-in triggers a new probe; unplugging leaves the last result in place.
              if (state == 1) {
                refreshUltraHDSupportSettings(receiverContext);
              }
            }
          },
          new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"));
    }

    // Sets the first result without waiting for an HDMI broadcast.
    refreshUltraHDSupportSettings(context);
  }

  /**
   * Reads the provider without a null check, so init must have run; the legacy table can only add
   * support, never remove it.
   */
  public boolean deviceSupportsUltraUD() {
    // new check
    boolean hasNewCapability = mDeviceCapabilityProvider.isSupported(Capability.ULTRA_HD);
    // legacy check
    boolean result = hasNewCapability
        || LegacyDeviceCapability.deviceSupportsUltraUD(getDeviceType());
    if (hasNewCapability != result) {
      Log.d(
          TAG,
          "deviceSupportsUltraUD() hasSystemFeature result: "
              + hasNewCapability
              + ", final result: "
              + result);
    } else {
      Log.d(TAG, "deviceSupportsUltraUD() final result: " + result);
    }
    return result;
  }

  /**
   * Package-private and used by isHdrSupportedNon4kDevice; follows the same capability-or-legacy
   * rule.
   */
  boolean deviceSupportsAlwaysHDRSetting() {
    boolean hasNewCapability = mDeviceCapabilityProvider.isSupported(Capability.ALWAYS_HDR_SUPPORT);
    // legacy check
    boolean result = hasNewCapability || LegacyDeviceCapability
        .deviceSupportsDynamicRangeSettings(getDeviceType());
    if (hasNewCapability != result) {
      Log.d(
          TAG,
          "deviceSupportsAlwaysHDRSetting() hasSystemFeature result: "
              + hasNewCapability
              + ", final result: "
              + result);
    } else {
      Log.d(TAG, "deviceSupportsAlwaysHDRSetting() final result: " + result);
    }
    return result;
  }

  public boolean deviceSupportsFrozenMode() {
    return isSmartTV();
  }

  public boolean deviceSupportsOfflineYAC() {
      // Unlike the other checks, this one tolerates a missing provider and then relies on the
      // legacy table alone.
      boolean newCapability = mDeviceCapabilityProvider != null
                              ? mDeviceCapabilityProvider.isSupported(Capability.OFFLINE_YAC) : false;
      boolean result =
          newCapability || LegacyDeviceCapability.deviceSupportsOfflineYAC(getInstance().getDeviceType());

      if (newCapability != result) {
          Log.d(TAG, "deviceSupportsOfflineYAC() hasSystemFeature result: " + newCapability
                     + ", final result: " + result);
      } else {
          Log.d(TAG, "deviceSupportsOfflineYAC() final result: " + result);
      }
      return result;

  }

  public boolean isHdrSupportedNon4kDevice() {
    // The capability path counts only on a device without 4K that has the always-HDR setting; a 4K
    // device gets false here and depends on the legacy table alone.
    boolean useAlwaysHDRFallback =
        !deviceSupportsUltraUD() && deviceSupportsAlwaysHDRSetting();
    boolean result = useAlwaysHDRFallback
        || LegacyDeviceCapability.isHdrSupportedNon4kDevice(getDeviceType());
    if (useAlwaysHDRFallback != result) {
      Log.d(
          TAG,
          "isHdrSupportedNon4kDevice() hasSystemFeature result: "
              + useAlwaysHDRFallback
              + ", final result: "
              + result);
    } else {
      Log.d(TAG, "isHdrSupportedNon4kDevice() final result: " + result);
    }
    return result;
  }
}
