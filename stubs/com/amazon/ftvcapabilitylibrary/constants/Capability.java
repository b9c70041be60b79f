// Stand-in for the Fire TV capability library (outside code): the device capabilities the
// launcher asks about, each named by the system feature a device declares for it.
package com.amazon.ftvcapabilitylibrary.constants;

public enum Capability {
    ALWAYS_HDR_SUPPORT("com.amazon.hardware.always_hdr.supported"),
    OFFLINE_YAC("com.amazon.hardware.offline_yac"),
    TV_SCREEN("com.amazon.hardware.tv_screen"),
    ULTRA_HD("com.amazon.hardware.ultra_hd");

    private final String mSystemFeature;

    Capability(String systemFeature) {
        mSystemFeature = systemFeature;
    }

    public String getSystemFeature() {
        return mSystemFeature;
    }
}
