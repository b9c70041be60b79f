/*
 * Both tests launch SubscriptionWebViewActivity through Robolectric with a view deep link naming
 * its component, run its lifecycle with setup, and inspect what it started or whether it is
 * finishing. The link's query decides the branch: with benefitTypeId present and no account on the
 * test device, the activity asks for registration for a result; without benefitTypeId it finishes
 * and starts nothing.
 */
package com.amazon.tv.launcher.banksysignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** Subscription signup: with no account on the device the user is sent to account registration first. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class SubscriptionWebViewActivityTest {
    /**
     * Reading the application here also starts it under lazy loading, before either test builds
     * the activity.
     */
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Test
    public void signupWithoutAccountOpensRegistration() {
        Intent signup = new Intent(Intent.ACTION_VIEW,
                Uri.parse("amzn://com.amazon.tv.launcher/subscription?benefitTypeId=channelX&sourceTag=home&refMarker=rm"))
                .setComponent(new ComponentName(mApp, SubscriptionWebViewActivity.class));
        // setup drives the activity through create, start, resume and visible, so whatever it
        // started during those steps is recorded before the checks.
        SubscriptionWebViewActivity activity = Robolectric.buildActivity(SubscriptionWebViewActivity.class, signup).setup().get();
        // Registration is started for a result, so the recorded entry carries the request code the
        // activity gets back with the result.
        ShadowActivity.IntentForResult registration = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21, registration.requestCode);
        // Only the authority and path of the registration link are checked, not its query.
        assertEquals("com.amazon.tv.oobe", registration.intent.getData().getAuthority());
        assertEquals("/account/promote", registration.intent.getData().getPath());
    }

    @Test
    public void signupWithoutBenefitEnds() {
        // No benefitTypeId parameter here; sourceTag alone does not let the signup proceed.
        Intent signup = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://com.amazon.tv.launcher/subscription?sourceTag=home"))
                .setComponent(new ComponentName(mApp, SubscriptionWebViewActivity.class));
        SubscriptionWebViewActivity activity = Robolectric.buildActivity(SubscriptionWebViewActivity.class, signup).setup().get();
        assertTrue(activity.isFinishing());
        // The activity finished without starting any other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
