package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adaptive Home Theater Calibration Event.
 */
public enum FHTCalibrationEvent implements Parcelable {
    /**
     * Calibration was triggered by a device.
     */
    DEVICE_START(1),
    /**
     * Calibration was triggered by Fire TV.
     */
    FIRETV_START(2),
    /**
     * Calibration was triggered by the user.
     */
    USER_START(3),
    /**
     * Calibration coefficients are being generated.
     */
    GENERATING_COEFFICIENTS(4),
    /**
     * Calibration completed successfully.
     */
    CALIBRATION_SUCCESS(5),
    /**
     * Calibration completed with an unspecified error.
     */
    CALIBRATION_ERROR_OTHER(-1),
    /**
     * Calibration succeeded with a low result.
     */
    CALIBRATION_SUCCESS_LOW(6),
    /**
     * Calibration failed because the device mic is muted.
     */
    CALIBRATION_ERROR_MIC_MUTED(-2),
    /**
     * Calibration failed because of EFD playback.
     */
    CALIBRATION_ERROR_EFD_PLAYBACK(-3),
    /**
     * Calibration failed because of another EFD state.
     */
    CALIBRATION_ERROR_EFD_OTHER(-4),
    /**
     * Calibration failed because of TV playback.
     */
    CALIBRATION_ERROR_TV_PLAYBACK(-5),
    /**
     * Calibration failed because of another TV state.
     */
    CALIBRATION_ERROR_TV_OTHER(-6),
    /**
     * Calibration failed because of a wake word.
     */
    CALIBRATION_ERROR_WAKEWORD(-7);
    /**
     * The parcel carries this code, not the ordinal. Reordering constants therefore leaves the
     * format unchanged, as the interleaved -1 and 6 already show. Codes must stay unique.
     */
    private final int code;
    private FHTCalibrationEvent(int code) {
        this.code = code;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
    }
    public static final Creator<FHTCalibrationEvent> CREATOR = new Creator<FHTCalibrationEvent>() {
        @Override
        public FHTCalibrationEvent createFromParcel(Parcel in) {
            // Linear search over all constants. Unlike HealthStatus.fromValue, there is no
            // fallback: an unrecognized code, such as a new one from another sender, makes the
            // read throw.
            int code = in.readInt();
            for (FHTCalibrationEvent e : FHTCalibrationEvent.values()) {
                if (e.code == code) {
                    return e;
                }
            }
            throw new IllegalArgumentException("Unrecognized code " + code);
        }

        @Override
        public FHTCalibrationEvent[] newArray(int size) {
            return new FHTCalibrationEvent[size];
        }
    };
}
