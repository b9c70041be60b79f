/*
 * Checks that SkillConnectionService, started with an ACTION_VIEW deep link, reads the link's
 * query parameters and passes them to a bound ISkillConnectionsService in one request Bundle. The
 * helper below installs a package that exposes a service for the BIND action and routes binds of
 * that intent to an in-process Stub. Robolectric is told to call onServiceConnected right away, so
 * the request reaches the stub inside startCommand. The stub records each request as "uri
 * requesterId input", so the one assertion checks all three values and that exactly one request
 * was made.
 */
package com.amazon.tv.launcher.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;

import amazon.speech.simclient.skillconnections.ISkillConnectionsService;
import amazon.speech.simclient.skillconnections.IStartConnectionEventCallback;

import com.amazon.tv.launcher.TestBuellerApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A skill connection deep link hands its uri, requester id and input to Alexa's skill connections
 * service as one connection request.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class SkillConnectionServiceTest {
    /**
     * Package name shared by the installed package, its application info and the service
     * component.
     */
    private static final String ALEXA = "com.example.alexa";
    /**
     * Action of the service's intent filter; the explicit bind intent mapped to the stub is built
     * from it too.
     */
    private static final String BIND = "amazon.speech.simclient.skillconnections.BIND";

    @Test
    public void deepLinkStartsTheSkillConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each startConnection call adds one entry, and the toString of a one-element list gives
        // the bracketed form asserted below.
        List<String> requests = new CopyOnWriteArrayList<>();
        installSkillConnectionsService(app, new ISkillConnectionsService.Stub() {
            @Override
            public void startConnection(Bundle request, IStartConnectionEventCallback callback) {
                requests.add(request.getString("uri") + " " + request.getString("requesterId") + " " + request.getString("input"));
            }
        });

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.tv.skillconnection/handleConnection"
                + "?uri=connection%3A%2F%2FAMAZON.PlayGame%2F1&requesterId=amzn1.ask.skill.test&input=%7B%22game%22%3A1%7D"))
                .setComponent(new ComponentName(app, SkillConnectionService.class));
        // startCommand(0, 1) delivers the intent through onStartCommand with flags 0 and start id
        // 1, after create has run.
        Robolectric.buildService(SkillConnectionService.class, intent).create().startCommand(0, 1);

        // The whole list is compared, so a second request, or a field the service left out (shown
        // as null), fails the test.
        assertEquals("[connection://AMAZON.PlayGame/1 amzn1.ask.skill.test {\"game\":1}]", requests.toString());
    }

    /** Alexa's skill connections service, guarded by Alexa's permission; its bind connects at once. */
    private static void installSkillConnectionsService(Application app, ISkillConnectionsService.Stub server) throws Exception {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = ALEXA;
        PackageInfo alexa = new PackageInfo();
        alexa.packageName = ALEXA;
        alexa.applicationInfo = appInfo;
        shadowOf(app.getPackageManager()).installPackage(alexa);
        // The service declares a permission and shares the application info of the installed
        // package, so it resolves as part of that package.
        ServiceInfo service = new ServiceInfo();
        service.packageName = ALEXA;
        service.name = ALEXA + ".SkillConnections";
        service.permission = "amazon.speech.permission.SEND_DATA_TO_ALEXA";
        service.applicationInfo = appInfo;
        shadowOf(app.getPackageManager()).addOrUpdateService(service);
        ComponentName component = new ComponentName(ALEXA, service.name);
        // The filter lets a BIND intent resolve to this component.
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(BIND));
        // A bind to the explicit BIND intent for this component returns the stub as its binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setComponent(component), component, server);
        // The connection callback runs inside the bindService call instead of being posted, so the
        // request is recorded before startCommand returns.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    }
}
