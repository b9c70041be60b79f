// Stand-in for the sign-in library's time helper (outside code, no registry serves it).
package com.amazon.identity.auth.device.utils;

import java.util.concurrent.TimeUnit;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static long fromMinutesTo(int minutes, TimeUnit unit) {
        return unit.convert(minutes, TimeUnit.MINUTES);
    }
}
