package com.amazon.tv.csm.directives;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.IDirectiveHolder;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;
import com.amazon.voice.dismissal.VoiceUiDismissalContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Method;

/**
 * A directive the speech service broadcasts reaches the manifest's DirectiveReceiver, the
 * notification manager parses it and hands it to the listener the start registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuellerApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DirectiveReceiverTest {
    private static final String VOICE = "com.example.voice";
    private static final String DISMISSAL_BIND = "com.amazon.voice.dismissal.BIND";

    private Application mApp;
    /** What the voice UI's dismissal service answers; the manager asks it before each directive. */
    private volatile String mDismissalAnswer = "SUCCESS";

    @Before
    public void startApplication() throws Exception {
        // Robolectric answers a bind with a null ComponentName unless told which component serves it.
        Method map = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class);
        map.setAccessible(true);
        for (Class<?> service : new Class<?>[] {MediaBrowseServiceImpl.class, BlackbirdServiceImpl.class}) {
            ComponentName name = new ComponentName("com.amazon.tv.launcher", service.getName());
            map.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), new Intent().setComponent(name), name, null);
        }
        installDismissalService(map);
        mApp = RuntimeEnvironment.getApplication();
    }

    /** The voice UI's dismissal service, in a package that holds Alexa's permission, there before the start. */
    private void installDismissalService(Method map) throws Exception {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = VOICE;
        PackageInfo voice = new PackageInfo();
        voice.packageName = VOICE;
        voice.applicationInfo = appInfo;
        voice.requestedPermissions = new String[] {"amazon.speech.permission.SEND_DATA_TO_ALEXA"};
        voice.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // The application is not built yet; the package manager's state is shared by all its shadows.
        ShadowPackageManager packageManager = new ShadowPackageManager();
        packageManager.installPackage(voice);
        ServiceInfo service = new ServiceInfo();
        service.packageName = VOICE;
        service.name = VOICE + ".Dismissal";
        service.applicationInfo = appInfo;
        packageManager.addOrUpdateService(service);
        ComponentName component = new ComponentName(VOICE, service.name);
        packageManager.addIntentFilterForService(component, new IntentFilter(DISMISSAL_BIND));
        map.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), new Intent(DISMISSAL_BIND).setComponent(component),
                component, new VoiceUiDismissalContract.Stub() {
                    @Override
                    public String dismissVoiceUi(long timeout) {
                        return mDismissalAnswer;
                    }
                }.asBinder());
    }

    /** The intent the speech service sends: the directive sits behind a holder binder. */
    private static Intent directiveIntent(String namespace, String name, String payload) {
        final Directive directive = new Directive("d-1", "s-1", namespace, name, payload, new Directive.Keys(false));
        Bundle extras = new Bundle();
        extras.putBinder("directiveHolder", new IDirectiveHolder.Stub() {
            @Override
            public Directive getDirective() {
                return directive;
            }
        }.asBinder());
        return new Intent(namespace + "_" + name).putExtras(extras);
    }

    @Test
    public void showDetailsDirectiveForAnAppOpensItsStorePage() throws Exception {
        Intent intent = directiveIntent("Alexa.MediaDetailDisplay", "ShowDetails",
                "{\"entities\":[{\"type\":\"Video\",\"externalIds\":{\"asin\":\"B00TESTAPP\"}}]}");
        // The start registers the listeners from a worker thread through the main looper; the
        // directive is sent until the listener is there to open the page.
        Intent started = null;
        for (int i = 0; i < 300 && started == null; i++) {
            mApp.sendBroadcast(intent);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(mApp).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(100);
            }
        }
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("B00TESTAPP", started.getData().getQueryParameter("asin"));
    }

    @Test
    public void dismissalAnswerTheClientDoesNotKnowStillOpensTheStorePage() throws Exception {
        mDismissalAnswer = "DISMISSED_LATER";
        showDetailsDirectiveForAnAppOpensItsStorePage();
    }
}
