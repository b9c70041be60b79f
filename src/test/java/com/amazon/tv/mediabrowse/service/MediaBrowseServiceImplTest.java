package com.amazon.tv.mediabrowse.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.provider.Settings;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;

/**
 * The media-browse service in its own process: a client sets the request context through the
 * binder, and a ref request is scheduled against the context's server and answered.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MediaBrowseServiceImplTest {
    private IMediaBrowseService mService;

    @Before
    public void startServiceProcess() throws Exception {
        // The manifest runs the service in its own process; the application starts by process name.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                "com.amazon.tv.launcher:MediaBrowseServiceProcess", android.os.Process.myPid(), null);
        // The process list is device-wide; the application is not created yet.
        shadowOf(Shadow.newInstanceOf(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
        mService = IMediaBrowseService.Stub.asInterface(Robolectric.buildService(MediaBrowseServiceImpl.class)
                .create().get().onBind(new Intent()));
    }

    @Test
    public void requestContextIsSetAndRequestsAreAnswered() throws Exception {
        MediaBrowseRequestContext context = new MediaBrowseRequestContext("account", "http://localhost:1/");
        mService.setRequestContext(context, true);
        assertEquals(context, MBSystem.getInstance().getRequestContext());

        // No server answers at the context's address: the ref comes back as a failed result.
        BlockingQueue<ServiceResult> results = new ArrayBlockingQueue<>(4);
        mService.makeRequest(Collections.singletonList("[reftype=mb/screen,refid=HOME_DEFAULT]"), 1, true,
                new IMediaBrowseResponseHandler.Stub() {
                    @Override
                    public void update(ServiceResult response) {
                        results.add(response);
                    }
                });
        ServiceResult result = results.poll(30, TimeUnit.SECONDS);
        assertNotNull(result);
        assertTrue(result.getResultCode().toString(), result.getResultCode().isError());
    }

    @Test
    public void inFreeTimeAFlushingRequestContextIsSetWithoutSchedulers() throws Exception {
        // Started in Free Time the service stops itself before creating its schedulers; a client
        // may still hold its binder and set a new context.
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "device_op_mode", "freetime");
        IMediaBrowseService service = IMediaBrowseService.Stub.asInterface(
                Robolectric.buildService(MediaBrowseServiceImpl.class).create().get().onBind(new Intent()));
        MediaBrowseRequestContext context = new MediaBrowseRequestContext("account", "http://localhost:2/");
        service.setRequestContext(context, true);
        assertEquals(context, MBSystem.getInstance().getRequestContext());
    }
}
