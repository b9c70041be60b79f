package com.amazon.tv.launcher.primefreetrial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/** Prime signup: with no account on the device the user is sent to account registration, not to the offer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class PrimeSignupActivityDITest {
    @Test
    public void signupWithoutAccountOpensRegistration() {
        Context app = RuntimeEnvironment.getApplication();
        Intent signup = new Intent(Intent.ACTION_VIEW,
                Uri.parse("amzn://com.amazon.tv.launcher/primesignup?onSuccessUri=amzn%3A%2F%2Fexample%2Fdone"))
                .setComponent(new ComponentName(app, PrimeSignupActivityDI.class)).putExtra("refMarker", "rm");
        PrimeSignupActivityDI activity = Robolectric.buildActivity(PrimeSignupActivityDI.class, signup).setup().get();
        ShadowActivity.IntentForResult registration = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21, registration.requestCode);
        assertEquals("com.amazon.tv.oobe", registration.intent.getData().getAuthority());
        assertEquals("/account/promote", registration.intent.getData().getPath());
    }
}
