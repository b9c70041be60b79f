package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import android.content.pm.PackageInfo;
import android.net.Uri;

import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;

import java.util.List;
import java.util.stream.Collectors;

/**
 * An app the user just used is reported to the app store as launched; an install of a
 * package the launcher's menus depend on is announced in the media browse requests.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class AppRecencyReceiverTest {
    private Application mApp;

    @Before
    public void startApp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    private List<String> launched() {
        return shadowOf(mApp).getBroadcastIntents().stream()
                .filter(i -> "com.amazon.venezia.action.LIBRARY_ITEM_LAUNCHED".equals(i.getAction()))
                .map(i -> i.getStringExtra("com.amazon.venezia.extra.LIBRARY_ITEM_ID"))
                .collect(Collectors.toList());
    }

    @Test
    public void recentAppIsReportedAsLaunched() throws Exception {
        mApp.sendBroadcast(new Intent("com.amazon.action.PACKAGE_RECENCY_NOTIFICATION").putExtra("packageName", "com.example.game"));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver hands the notification to its own thread.
        for (int i = 0; i < 100 && launched().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of("com.example.game"), launched());
    }

    @Test
    public void gameHubInstallIsAnnouncedInTheRequestContext() throws Exception {
        // The platform's package broadcasts carry the package's uid.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.amazon.gamehub"))
                .putExtra(Intent.EXTRA_UID, 10077);
        // The start registers the receiver on its listeners task.
        for (int i = 0; i < 400 && shadowOf(mApp).getReceiversForIntent(added).stream()
                .noneMatch(r -> r instanceof PackageChangeEventReceiver); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PackageInfo gameHub = new PackageInfo();
        gameHub.packageName = "com.amazon.gamehub";
        gameHub.setLongVersionCode(7);
        shadowOf(mApp.getPackageManager()).installPackage(gameHub);
        mApp.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        // The handler runs on a worker thread and sets the request context from there.
        String capabilities = null;
        for (int i = 0; i < 100 && (capabilities == null || !capabilities.contains("x-amzn-gamehub-supported")); i++) {
            Thread.sleep(100);
            MediaBrowseRequestContext context = MBSystem.getInstance().getRequestContext();
            capabilities = context == null ? null : context.getDeviceCapabilities();
        }
        assertEquals(true, capabilities.contains("x-amzn-gamehub-supported=7"));
    }
}
