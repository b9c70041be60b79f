package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the current state of the readiness of the device.
 */
public class DeviceReadiness implements Parcelable {
    /**
     *  The device id to which this state pertains.
     */
    private String deviceId;

    /**
     * Platform's device type.
     */
    private String deviceType;

    /**
     * Whether the device is online.
     */
    private HealthStatus isOnline;

    /**
     * Whether the device has been time synced.
     */
    private HealthStatus isTimeSynced;

    /**
     * Whether the device is connected to a soft AP.
     */
    private HealthStatus isSoftAPConnected;

    /**
     * Whether the device is visible to other devices.
     */
    private HealthStatus isVisible;

    /**
     * Whether the device is in proximity with other devices.
     */
    private HealthStatus isInProximity;

    /**
     * The id of the active tss the device is connected to.
     */
    private String activeTSSId;

    /**
     * Whether the device has adaptive home theater software.
     */
    private HealthStatus hasAdHTSoftware;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only constructor. It reads two strings, five status ints, a string, then one more status
     * int, matching writeToParcel exactly. fromValue never returns null and turns unknown ints
     * into UNINITIALIZED, so every status field is always set.
     */
    protected DeviceReadiness(Parcel source) {
        deviceId = source.readString();
        deviceType = source.readString();
        isOnline = HealthStatus.fromValue(source.readInt());
        isTimeSynced = HealthStatus.fromValue(source.readInt());
        isSoftAPConnected = HealthStatus.fromValue(source.readInt());
        isVisible = HealthStatus.fromValue(source.readInt());
        isInProximity = HealthStatus.fromValue(source.readInt());
        activeTSSId = source.readString();
        hasAdHTSoftware = HealthStatus.fromValue(source.readInt());
    }

    /**
     * @return a human-friendly string representation of this object.
     */
    @Override
    public String toString() {
        // Statuses print as their ints, for example HEALTHY as 2 and UNINITIALIZED as -1.
        return String.format("DeviceReadiness: "
             + "[deviceId=%s"
             + ", deviceType=%s"
             + ", isOnline=%d"
             + ", isTimeSynced=%d"
             + ",isSoftAPConnected=%d"
             + ", isVisible=%d"
             + ", isInProximity=%d"
             + ", activeTSSId=%s"
             + ",hasAdHTSoftware=%d]", deviceId, deviceType, isOnline.getValue(), isTimeSynced.getValue(),
             isSoftAPConnected.getValue(), isVisible.getValue(),
             isInProximity.getValue(), activeTSSId, hasAdHTSoftware.getValue());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // activeTSSId sits between isInProximity and hasAdHTSoftware; it must keep that position
        // in both methods. A null string is written and read back as null.
        out.writeString(deviceId);
        out.writeString(deviceType);
        out.writeInt(isOnline.getValue());
        out.writeInt(isTimeSynced.getValue());
        out.writeInt(isSoftAPConnected.getValue());
        out.writeInt(isVisible.getValue());
        out.writeInt(isInProximity.getValue());
        out.writeString(activeTSSId);
        out.writeInt(hasAdHTSoftware.getValue());
    }

    public static final Parcelable.Creator<DeviceReadiness> CREATOR =
             new Parcelable.Creator<DeviceReadiness>() {
        @Override
        public DeviceReadiness createFromParcel(Parcel source) {
            return new DeviceReadiness(source);
        }

        @Override
        public DeviceReadiness[] newArray(int size) {
            return new DeviceReadiness[size];
        }
    };
}
