/*
 * Resolves which DeviceType the running device is, by matching Build.MODEL against the model
 * strings in the enum table. The single eagerly built instance from getInstance caches the result
 * on the first getDeviceType call. The lookup scans constants in declaration order and returns the
 * first match, falling back to BUELLER when nothing matches, so the result is never null.
 */
package com.amazon.tv.jarvisuilibrary.util;

import android.os.Build;
import android.util.Log;

/** Singleton holding the detected device type. */
public class DeviceInfoUtil {

  private static final String TAG = DeviceInfoUtil.class.getSimpleName();

  /**
   * Built when the class loads, so getInstance needs no locking or null check.
   */
  private static final DeviceInfoUtil sInstance = new DeviceInfoUtil();

  /*
   * Properties of a device type following the format:
   *    String deviceId
   *    String deviceModel
   *    int id
   */
  public enum DeviceType {
    /**
     * Declaration order matters. Some models appear more than once, for example "AFTMM" on
     * DEVICE_1534884 and DEVICE_5013850, and the model lookup returns whichever comes first.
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
    DEVICE_6270204("A8MCGN45KMHDH", "AFTTIFF43", 6270204),
    DEVICE_5073418("A2NYIDFQSJW39B", "AFTTIFF55", 5073418),
    DEVICE_5077308("A31DTMEEVDDOIV", "AFTSS", 5077308),
    DEVICE_5085200("A265XOI9586NML", "AFTSSS", 5085200),
    DEVICE_5074398("A3MTL1JKF2IXY3", "AFTBU001", 5074398),
    DEVICE_5348806("A33S43L213VSHQ", "AFTPR001", 5348806),
    DEVICE_5566172("AQRMMA6JEEZF", "AFTMON001", 5566172),
    DEVICE_5145450("A2JVGI9LPO2C46", "AFTMON002", 5145450),
    DEVICE_5208958("A3EVMLQTU6WL1W", "AFTKA", 5208958),
    DEVICE_5513428("A3N03DFW19H57L", "AFTJULI1", 5513428),
    DEVICE_5426790("AHCEDGRIFN5RP", "AFTANNA0", 5426790),
    DEVICE_6331382("AZ5T5ULN6IP46", "AFTKAFF001", 6331382),
    DEVICE_5517486("ARP7IW0A8JKH8", "AFTKA001", 5517486),
    DEVICE_5517626("AXLL9HLUCP9OP", "AFTKA002", 5517626),
    DEVICE_5517526("A3D5JL73E6MKZ1", "AFTKAUK001", 5517526),
    DEVICE_5517380("A2AFH666ZTTTE8", "AFTKAUK002", 5517380),
    DEVICE_5568214("ADOUDFQX2QVX0", "AFTKADE001", 5568214),
    DEVICE_5739232("A2095X0TE4N6MG", "AFTP0001", 5739232),
    DEVICE_5785474("A344VUVLX0R7YR", "AFTSHAD1", 5785474),
    DEVICE_5098280("A2MGXR8OYP6PPI", "AFTHA001", 5098280),
    DEVICE_5568582("A1GAVERFF7K6QE", "AFTHA003", 5568582),
    DEVICE_5565018("A3GX5HW2XVSRYM", "AFTHA002", 5565018),
    DEVICE_5834132("A3IKB0DFR7GKZW", "AFTALMO", 5834132);

    private final String mDeviceId;
    private final String mDeviceModel;
    private final int mId;

    DeviceType(String deviceId, String deviceModel, int id) {
      mDeviceId = deviceId;
      mDeviceModel = deviceModel;
      mId = id;
    }

    @Deprecated
    DeviceType(String deviceId, int id) {
      mDeviceId = deviceId;
      mDeviceModel = getDeviceModelForTypeId(deviceId);
      mId = id;
    }

    /**
     * Returns the model of the first constant whose id equals deviceId; if none does, it logs
     * through Log.wtf and returns BUELLER's model.
     */
    private static String getDeviceModelForTypeId(String deviceId) {
      for (DeviceType deviceType : values()) {
        if (deviceType.mDeviceId.equals(deviceId)) {
          return deviceType.mDeviceModel;
        }
      }
      Log.wtf(TAG, "Device not listed, default to Bueller's model");
      return BUELLER.mDeviceModel;
    }

    /**
     * Trace: with model "AFTSO001" the loop reaches DEVICE_3885204 before DEVICE_1594062 and
     * returns it. Matching uses exact, case-sensitive equals, so a model differing only in case
     * falls through to BUELLER.
     */
    private static DeviceType getDeviceTypeForModel(String model) {
      for (DeviceType deviceType : values()) {
        if (deviceType.mDeviceModel.equals(model)) {
          return deviceType;
        }
      }

      // An unlisted model is reported silently as BUELLER, with no log, so callers cannot tell a
      // real BUELLER device from an unknown one.
      return BUELLER;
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

  public static DeviceInfoUtil getInstance() {
    return sInstance;
  }

  /**
   * Stays null until the first getDeviceType call and is never reset, so a device's type is fixed
   * for the life of the process.
   */
  private DeviceType mDeviceType;

  public DeviceType getDeviceType() {
    // Build.MODEL is read only while the cached value is null. Because the lookup never returns
    // null, later calls on the same instance return the cached value without scanning again.
    if (null == mDeviceType) {
      mDeviceType = DeviceType.getDeviceTypeForModel(Build.MODEL);
    }
    return mDeviceType;
  }
}
