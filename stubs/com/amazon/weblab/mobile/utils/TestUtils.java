// Stand-in for the mobile weblab (A/B test) client library: whether the client runs under its automation tests, and their debug log.
package com.amazon.weblab.mobile.utils;

public final class TestUtils {
    private TestUtils() {
    }

    public static boolean isUnderTest() {
        return Boolean.getBoolean("com.amazon.weblab.mobile.underTest");
    }

    public static void logDebugForAutomation(String message) {
        android.util.Log.d("MWAC-Automation", message);
    }
}
