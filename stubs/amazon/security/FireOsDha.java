// Stand-in for the platform's device attestation extension: the device type, taken from the system
// property the platform keeps it in (empty on this host).
package amazon.security;

import java.lang.reflect.Method;

public final class FireOsDha {
    private FireOsDha() {
    }

    public static String getDeviceType() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.firetv.devicetype", "");
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
