/*
 * Handles an ordered broadcast that turns the parental-controls mocking flag on or off. Before
 * changing anything it asserts that the build is not a user build, that the broadcast is ordered,
 * and that the code runs in the global navigation process. The flag value comes from the
 * IS_MOCKING extra.
 */
package com.amazon.tv.launcher.ui.leftmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.util.Utils;

import java.lang.reflect.Method;

import junit.framework.Assert;

public class MockNavBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = MockNavBroadcastReceiver.class.getSimpleName();

    private static final String EXTRA_IS_MOCKING = "IS_MOCKING";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.d(TAG, "MockNavBroadcastReceiver.onReceive");

            // Assertion failures are thrown as errors and land in the catch below, so later steps
            // do not run.
            Assert.assertFalse("Only allowed on userdebug",
                    Utils.isUserBuild());

            Assert.assertTrue(isOrderedBroadcast());

            // isGlobalNavProcess is looked up by reflection and made accessible before being
            // called on the application instance.
            Method isGlobalNavProcessMethod = BuellerApplication.class
                    .getDeclaredMethod("isGlobalNavProcess");
            isGlobalNavProcessMethod.setAccessible(true);
            Assert.assertTrue((Boolean) isGlobalNavProcessMethod
                    .invoke(BuellerApplication.getApplication()));

            Method setIsMockingMethod = ParentalControlsManager.class.getDeclaredMethod(
                    "setIsMocking", boolean.class);
            setIsMockingMethod.setAccessible(true);
            // Passing null as the target means setIsMocking is invoked as a static method; the
            // flag defaults to true when the extra is missing.
            setIsMockingMethod.invoke(null, intent.getBooleanExtra(
                    EXTRA_IS_MOCKING,
                    true));

            // Reached only after every check and the reflective call succeed.
            setResultCode(Activity.RESULT_OK);

            Log.d(TAG, "MockNavBroadcastReceiver.onReceive done");
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }
    }
}
