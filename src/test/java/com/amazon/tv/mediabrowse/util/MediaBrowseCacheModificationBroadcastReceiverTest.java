package com.amazon.tv.mediabrowse.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.BuellerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The cache-modification broadcasts reach the manifest receiver, which runs the handler of the
 * action and hands the handler's result code and data back to the ordered broadcast's sender.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MediaBrowseCacheModificationBroadcastReceiverTest {
    private int mCode = -2;
    private String mData;

    @Before
    public void startApp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
    }

    @Test
    public void handlerResultIsTheBroadcastResult() {
        // A range that runs backwards is refused before the cache is touched; the sender gets the reason.
        send(new Intent("com.amazon.tv.launcher.mediabrowse.EXPIRE_CACHE_BY_POSITION")
                .putExtra("start_row", 3).putExtra("end_row", 1));
        assertEquals(Activity.RESULT_CANCELED, mCode);
        assertTrue(mData, mData.startsWith("Invalid range: start_row (3)"));

        // A valid row on the (empty) home screen expires nothing and returns the refs asked for.
        send(new Intent("com.amazon.tv.launcher.mediabrowse.EXPIRE_CACHE_BY_POSITION")
                .putExtra("row_position", 0).putExtra("return_refs", true));
        assertEquals(Activity.RESULT_OK, mCode);
        assertEquals("{\"rowRefs\":[],\"itemRefs\":[]}", mData);

        // An entity clear without a payload fails and keeps the sender's initial data.
        send(new Intent("com.amazon.tv.launcher.mediabrowse.CLEAR_CACHE_FOR_ENTITY"));
        assertEquals(Activity.RESULT_CANCELED, mCode);
        assertEquals("initial", mData);
    }

    private void send(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendOrderedBroadcast(intent.setPackage(app.getPackageName()), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                mCode = getResultCode();
                mData = getResultData();
            }
        }, null, 42, "initial", null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
