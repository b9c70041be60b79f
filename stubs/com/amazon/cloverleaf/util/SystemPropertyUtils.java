// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.util.SystemPropertyUtils (outside code
// no registry serves): tells a debug build (userdebug or eng) from a user build by the build type.
package com.amazon.cloverleaf.util;

import android.os.Build;

public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    public static boolean isDebugBuild() {
        return !"user".equals(Build.TYPE);
    }
}
