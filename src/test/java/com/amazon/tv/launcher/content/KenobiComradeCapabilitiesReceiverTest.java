/*
 * Saves two partners straight to a ComradePersistManager built on the test application, then
 * installs a fake Alexa package whose discovery service is a local binder stub. The test sends the
 * comrade update broadcast and collects whatever batch requests the stub receives. The receiver
 * publishes from a pool thread while the bind completes on the main looper, so the test alternates
 * idling the looper with short sleeps until requests arrive. Each collected request is then read
 * back through a Parcel and keyed by partner id for the assertions.
 */
package com.amazon.tv.launcher.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.Parcel;

import com.amazon.alexa.router.capabilityagent.discovery.IEndpointDiscoveryServer;
import com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointsChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.model.AddOrUpdateEndpointRequest;
import com.amazon.tv.launcher.TestBuellerApplication;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A comrade update publishes one Alexa endpoint per stored partner to the Alexa app's endpoint
 * discovery service; a partner that can only be signed up for is published without capabilities.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class KenobiComradeCapabilitiesReceiverTest {
    /**
     * ALEXA is the package name given to the fake Alexa app. BIND is the action its discovery
     * service's intent filter answers.
     */
    private static final String ALEXA = "com.example.alexa";
    private static final String BIND = "com.amazon.alexa.router.capabilityagent.discovery.BIND";

    @Test
    public void comradeUpdatePublishesEndpoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComradePersistManager store = new ComradePersistManager(app);
        store.saveComradeToPersistentStorage("partnerPlay", new Capabilities(Entitlement.AVAILABLE, "com.example.player",
                "com.example.PLAY", "com.example.player.Play", null, Collections.emptySet(), -1, 1L), true);
        store.saveComradeToPersistentStorage("partnerSignup", new Capabilities(Entitlement.SIGNUP, "com.example.signup",
                "com.example.SIGNIN", "com.example.signup.SignIn", null, Collections.emptySet(), -1, 1L), true);
        // A CopyOnWriteArrayList is used because the stub adds requests from another thread while
        // the test thread polls isEmpty.
        List<AddOrUpdateEndpointRequest> published = new CopyOnWriteArrayList<>();
        installDiscoveryService(app, new IEndpointDiscoveryServer.Stub() {
            // The single-endpoint call is left empty and only the batch call is recorded. A
            // publish through the single call would leave the list empty, and the loop would time
            // out.
            @Override
            public void addOrUpdateEndpoint(AddOrUpdateEndpointRequest request, IEndpointChangeCallback callback) {
            }

            @Override
            public void addOrUpdateEndpoints(List<AddOrUpdateEndpointRequest> requests, IEndpointsChangeCallback callback) {
                published.addAll(requests);
            }
        });

        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("com.amazon.tv.launcher.content.COMRADE_UPDATE").setPackage(app.getPackageName()));
        // The receiver publishes from a worker of the long-lived pool, which the start's tasks share; the service
        // connects on the main thread.
        for (int i = 0; i < 400 && published.isEmpty(); i++) {
            // Idling the main looper on each pass lets the service connection be delivered. 400
            // passes of 50 ms cap the wait at about twenty seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A TreeMap sorts the keys, so the keySet string always reads [partnerPlay, partnerSignup]
        // whatever order the requests came in. A repeated partner id would overwrite the earlier
        // entry.
        Map<String, String[]> byPartner = new TreeMap<>();
        for (AddOrUpdateEndpointRequest request : published) {
            // Reading the parcel back assumes writeToParcel writes strings first. The first string
            // becomes the map key, and the next three fill the array by position: index 0, 1 and
            // 2.
            Parcel parcel = Parcel.obtain();
            request.writeToParcel(parcel, 0);
            // The position is rewound to the start, because after writing it sits past the data
            // and reads would return nothing useful.
            parcel.setDataPosition(0);
            byPartner.put(parcel.readString(), new String[] {parcel.readString(), parcel.readString(), parcel.readString()});
            parcel.recycle();
        }
        assertEquals("[partnerPlay, partnerSignup]", byPartner.keySet().toString());
        assertEquals("RemoteVideoPlayer-CAL", byPartner.get("partnerPlay")[0]);
        assertEquals("com.example.player", byPartner.get("partnerPlay")[1]);
        // Passing the field as the message shows its full text if the SearchAndPlay check fails.
        assertTrue(byPartner.get("partnerPlay")[2], byPartner.get("partnerPlay")[2].contains("SearchAndPlay"));
        assertEquals("com.example.signup", byPartner.get("partnerSignup")[1]);
        // partnerSignup was saved with Entitlement.SIGNUP, so its third field must lack
        // SearchAndPlay while it still carries its package.
        assertFalse(byPartner.get("partnerSignup")[2], byPartner.get("partnerSignup")[2].contains("SearchAndPlay"));
    }

    /** The Alexa app: its discovery service, guarded by the bind permission, in a package that holds Alexa's. */
    private static void installDiscoveryService(Application app, IEndpointDiscoveryServer.Stub server) throws Exception {
        // The package and its service share this ApplicationInfo, so the service belongs to the
        // installed package.
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = ALEXA;
        PackageInfo alexa = new PackageInfo();
        alexa.packageName = ALEXA;
        alexa.applicationInfo = appInfo;
        alexa.requestedPermissions = new String[] {"amazon.speech.permission.SEND_DATA_TO_ALEXA"};
        // requestedPermissionsFlags runs parallel to requestedPermissions, so index 0 marks the
        // one requested permission as granted.
        alexa.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(alexa);
        ServiceInfo service = new ServiceInfo();
        service.packageName = ALEXA;
        service.name = ALEXA + ".Discovery";
        // Callers binding to this service need this permission.
        service.permission = "com.amazon.alexa.router.capabilityagent.permission.SEND_DATA_TO_ALEXA";
        service.applicationInfo = appInfo;
        shadowOf(app.getPackageManager()).addOrUpdateService(service);
        ComponentName component = new ComponentName(ALEXA, service.name);
        // The filter lets a query for the BIND action resolve to this component. The mapping below
        // then returns the stub as the binder when the app binds with an intent naming that
        // component.
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(BIND));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BIND).setComponent(component), component, server);
    }
}
