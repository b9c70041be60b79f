package com.amazon.tv.launcher.primefreetrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.tv.launcher.ExampleHost;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Prime signup: with no account on the device the user is sent to account registration, not to the offer. With an
 * account and primeCheck=false the sign-up page opens at the configured URL with the ref marker; when the page
 * reaches the completed path the activity finishes with RESULT_OK and sends FREETRIAL_DONE. The Prime benefits check
 * answers on loopback, unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class PrimeSignupActivityDITest {
    @Test
    public void signupOpensRegistrationWithoutAnAccountAndTheSignupPageWithOne() throws Exception {
        try (ExampleHost services = new ExampleHost()) {
            // The outside services on loopback, open before the application makes its HTTP clients: the Prime benefits
            // check finds no benefit (unpaid); the offer service, which the account change also asks, finds nothing.
            services.answer("/prime/benefits/authenticated-customer/benefits", 200, "{\"benefits\":[]}");
            Application app = RuntimeEnvironment.getApplication();
            Intent signup = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("amzn://com.amazon.tv.launcher/primesignup?onSuccessUri=amzn%3A%2F%2Fexample%2Fdone"))
                    .setComponent(new ComponentName(app, PrimeSignupActivityDI.class)).putExtra("refMarker", "rm");
            PrimeSignupActivityDI activity = Robolectric.buildActivity(PrimeSignupActivityDI.class, signup).setup().get();
            ShadowActivity.IntentForResult registration = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(21, registration.requestCode);
            assertEquals("com.amazon.tv.oobe", registration.intent.getData().getAuthority());
            assertEquals("/account/promote", registration.intent.getData().getPath());

            // The device is online and signs an account in.
            app.sendBroadcast(new Intent("com.amazon.tv.networkmonitor.INTERNET_UP"));
            AccountManager.get(app).addAccountExplicitly(new Account("amzn1.account.TESTACCOUNT", "com.amazon.account"),
                    null, null);
            app.sendBroadcast(new Intent("com.amazon.dcp.sso.action.account.added"),
                    "com.amazon.dcp.sso.permission.account.changed");
            shadowOf(Looper.getMainLooper()).idle();

            Intent offer = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("amzn://com.amazon.tv.launcher/primesignup?primeCheck=false"))
                    .setComponent(new ComponentName(app, PrimeSignupActivityDI.class)).putExtra("refMarker", "rm");
            PrimeSignupActivityDI signupActivity = Robolectric.buildActivity(PrimeSignupActivityDI.class, offer).setup().get();
            for (int i = 0; i < 100 && signupActivity.findViewById(R.id.sign_up_webview) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            WebView webView = (WebView) ((ViewGroup) signupActivity.findViewById(R.id.sign_up_webview)).getChildAt(0);
            String page = shadowOf(webView).getLastLoadedUrl();
            assertEquals("https://www.example.com/prime/signup", Uri.parse(page).buildUpon().clearQuery().build().toString());
            assertEquals("rm", Uri.parse(page).getQueryParameter("ref"));

            // The page loads, then goes to the completed path.
            WebViewClient client = shadowOf(webView).getWebViewClient();
            client.onPageStarted(webView, page, null);
            client.onPageFinished(webView, page);
            assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example.com/signupComplete"));
            // Unpaid, the Prime status is awaited for its propagation time (10 s), then the activity finishes.
            for (int i = 0; i < 600 && !signupActivity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(signupActivity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(signupActivity).getResultCode());
            Intent done = shadowOf(app).getBroadcastIntents().stream()
                    .filter(sent -> "com.amazon.tv.launcher.primefreetrial.FREETRIAL_DONE".equals(sent.getAction()))
                    .findFirst().get();
            assertFalse(done.getBooleanExtra("com.amazon.tv.launcher.primefreetrial.USER_GOT_PRIME", true));
        }
    }
}
