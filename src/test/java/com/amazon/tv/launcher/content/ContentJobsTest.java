package com.amazon.tv.launcher.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsLauncher;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The content broadcasts reach their manifest receivers in the started app (comrade registration and
 * uninstall, subscription signup), the comrade status provider answers its content URIs, and
 * play-content falls back to launching the app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = ContentJobsTest.PartnerDevice.class)
public class ContentJobsTest {
    private Context mApp;

    /** A device whose synced remote configuration lets one partner package register its capabilities unchecked. */
    public static class PartnerDevice extends TestBuellerApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("com.amazonaws.mobileconnectors.remoteconfiguration", Context.MODE_PRIVATE).edit()
                    .putString("FireTVLauncher", "{\"comradeHandlerOverridePackages\":[\"com.example.capable\"]}").commit();
            super.onCreate();
        }
    }

    @Before
    public void startApp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void contentJobsRunInTheStartedApp() throws Exception {
        // A partner's capabilities broadcast makes its comrade playable through its package.
        send(new Intent("com.example.COMRADE").setComponent(new ComponentName(mApp, ComradeReceiver.class))
                .putExtra("amazon.intent.extra.PARTNER_ID", "partnerA")
                .putExtra("amazon.intent.extra.DISPLAY_NAME", "Example")
                .putExtra("amazon.intent.extra.PLAY_INTENT_ACTION", "com.example.PLAY")
                .putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", "com.example.player")
                .putExtra("amazon.intent.extra.PLAY_INTENT_CLASS", "com.example.player.Play"));
        IComrade comrade = UserAccountManager.getInstance().getComrade("partnerA");
        assertEquals("com.example.player", comrade.getPackageName());
        assertEquals(Entitlement.AVAILABLE, comrade.getEntitled(ViewingOption.OptionType.COMRADE));

        // A package under a reserved prefix is refused: the comrade keeps its last registration.
        send(new Intent("com.example.COMRADE").setComponent(new ComponentName(mApp, ComradeReceiver.class))
                .putExtra("amazon.intent.extra.PARTNER_ID", "partnerA")
                .putExtra("amazon.intent.extra.SIGNIN_INTENT_ACTION", "com.example.SIGNIN")
                .putExtra("amazon.intent.extra.SIGNIN_INTENT_PACKAGE", "com.amazon.fake")
                .putExtra("amazon.intent.extra.SIGNIN_INTENT_CLASS", "com.amazon.fake.SignIn"));
        assertEquals("com.example.player", comrade.getPackageName());

        // Removing the app (not replacing it) drops it to signup.
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.player"))
                .setComponent(new ComponentName(mApp, ComradeReceiver.class))
                .putExtra(Intent.EXTRA_UID, 10123).putExtra(Intent.EXTRA_REPLACING, false));
        assertNull(comrade.getPackageName());
        assertEquals(Entitlement.SIGNUP, comrade.getEntitled(ViewingOption.OptionType.COMRADE));

        // A partner sanctioned in an earlier run broadcasts its new capabilities; the receiver hands
        // them to the comrade service, which updates the comrade manager that the status provider reads.
        for (int i = 0; i < 100 && !RemoteSettings.getInstance().getComradeHandlerOverridePackages().getValue()
                .contains("com.example.capable"); i++) {
            Thread.sleep(100);
        }
        ComradeTestState.restore(mApp, "partnerCap", "com.example.old");
        send(new Intent("com.amazon.device.CAPABILITIES")
                .putExtra("amazon.intent.extra.PARTNER_ID", "partnerCap")
                .putExtra("amazon.intent.extra.PLAY_INTENT_ACTION", "com.example.PLAY")
                .putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", "com.example.capable")
                .putExtra("amazon.intent.extra.PLAY_INTENT_CLASS", "com.example.capable.Play"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(intent -> "com.amazon.device.CAPABILITIES".equals(intent.getAction())).findFirst().get();
        // A capabilities intent without extras comes first; the worker goes on to the next one.
        Robolectric.buildService(ComradeService.class, new Intent("com.amazon.device.CAPABILITIES")).create()
                .startCommand(0, 1).withIntent(started).startCommand(0, 2);
        Uri status = Uri.parse("content://com.amazon.tv.launcher.comrades/status/provider/partnerCap");
        Cursor partner = mApp.getContentResolver().query(status, null, null, null, null);
        // The service handles its intent on a worker thread.
        for (int i = 0; i < 100 && partner.moveToFirst()
                && !"com.example.capable".equals(partner.getString(partner.getColumnIndexOrThrow("packageName"))); i++) {
            Thread.sleep(100);
            partner = mApp.getContentResolver().query(status, null, null, null, null);
        }
        assertTrue(partner.moveToFirst());
        assertEquals("com.example.capable", partner.getString(partner.getColumnIndexOrThrow("packageName")));
        assertEquals("true", partner.getString(partner.getColumnIndexOrThrow("status")));

        // The gate asks the parental controls app for the PIN; only RESULT_OK launches the
        // registered partner's play intent with the content id.
        send(new Intent("com.example.COMRADE").setComponent(new ComponentName(mApp, ComradeReceiver.class))
                .putExtra("amazon.intent.extra.PARTNER_ID", "partnerPin")
                .putExtra("amazon.intent.extra.PLAY_INTENT_ACTION", "com.example.PLAY")
                .putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", "com.example.player")
                .putExtra("amazon.intent.extra.PLAY_INTENT_CLASS", "com.example.player.Play"));
        ViewingOption option = new ObjectMapper().readValue(
                "{\"type\":\"comrade\",\"provider\":\"partnerPin\",\"providerId\":\"content-9\"}", ViewingOption.class);
        Intent gate = new Intent().setComponent(new ComponentName(mApp, ParentalControlsLauncher.class))
                .putExtra("contentId", "content-9").putExtra("viewingOption", option).putExtra("refmarker", "rm");

        ParentalControlsLauncher refused = Robolectric.buildActivity(ParentalControlsLauncher.class, gate).setup().get();
        Intent pin = shadowOf(refused).getNextStartedActivity();
        assertEquals("com.amazon.settings.CHECK_PARENTAL_PASSWORD", pin.getAction());
        assertEquals("com.amazon.parentalcontrols", pin.getPackage());
        shadowOf(refused).receiveResult(pin, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        ParentalControlsLauncher allowed = Robolectric.buildActivity(ParentalControlsLauncher.class, gate).setup().get();
        shadowOf(allowed).receiveResult(shadowOf(allowed).getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent play = shadowOf(allowed).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.player", "com.example.player.Play"), play.getComponent());
        assertEquals(Uri.parse("content-9"), play.getData());

        // An unknown provider id reads as one row that is not available; the whole table holds
        // it and the partner above, no row for the first-party comrades.
        Cursor one = mApp.getContentResolver().query(
                Uri.parse("content://com.amazon.tv.launcher.comrades/status/provider/unknownPartner"), null, null, null, null);
        assertEquals(1, one.getCount());
        assertTrue(one.moveToFirst());
        assertEquals("unknownPartner", one.getString(one.getColumnIndexOrThrow("provider")));
        assertEquals("false", one.getString(one.getColumnIndexOrThrow("status")));
        Cursor all = mApp.getContentResolver().query(
                Uri.parse("content://com.amazon.tv.launcher.comrades/status"), null, null, null, null);
        assertEquals(2, all.getCount());
        assertEquals("vnd.android.cursor.item/vnd.com.amazon.tv.launcher.comrades", mApp.getContentResolver()
                .getType(Uri.parse("content://com.amazon.tv.launcher.comrades/status/provider/x")));

        // A projection is refused.
        try {
            mApp.getContentResolver().query(Uri.parse("content://com.amazon.tv.launcher.comrades/status"),
                    new String[] {"provider"}, null, null, null);
            throw new AssertionError("projection accepted");
        } catch (UnsupportedOperationException expected) {
            assertFalse(expected.getMessage().isEmpty());
        }

        // Without a landing screen ref the caches are cleared and the sticky event is posted at once.
        EventBus.getDefault().removeStickyEvent(SubscriptionSignupEvent.class);
        send(new Intent("com.amazon.tv.launcher.primefreetrial.FREETRIAL_DONE"));
        assertNotNull(EventBus.getDefault().getStickyEvent(SubscriptionSignupEvent.class));
    }

    private void send(Intent intent) {
        if (intent.getComponent() == null) {
            intent.setPackage(mApp.getPackageName());
        }
        mApp.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
