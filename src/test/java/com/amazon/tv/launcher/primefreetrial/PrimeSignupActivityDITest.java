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

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.UserLocationManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
        Application app = RuntimeEnvironment.getApplication();
        Intent signup = new Intent(Intent.ACTION_VIEW,
                Uri.parse("amzn://com.amazon.tv.launcher/primesignup?onSuccessUri=amzn%3A%2F%2Fexample%2Fdone"))
                .setComponent(new ComponentName(app, PrimeSignupActivityDI.class)).putExtra("refMarker", "rm");
        PrimeSignupActivityDI activity = Robolectric.buildActivity(PrimeSignupActivityDI.class, signup).setup().get();
        ShadowActivity.IntentForResult registration = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21, registration.requestCode);
        assertEquals("com.amazon.tv.oobe", registration.intent.getData().getAuthority());
        assertEquals("/account/promote", registration.intent.getData().getPath());

        // The outside services on loopback: the Prime benefits check finds no benefit (unpaid). The account change also
        // asks the offer service, which goes to this machine too and finds nothing there.
        HttpServer services = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        services.createContext("/benefits/authenticated-customer/benefits", exchange -> {
            byte[] body = "{\"benefits\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        services.start();
        String servicesUrl = "http://127.0.0.1:" + services.getAddress().getPort();
        Field resourceMgr = ResourceMgr.class.getDeclaredField("sInstance");
        resourceMgr.setAccessible(true);
        Object resources = resourceMgr.get(null);
        resourceMgr.set(null, new ResourceMgr(app, UserLocationManager.getInstance()) {
            @Override
            public String getString(String resourceBaseName) {
                return "uri_prime".equals(resourceBaseName) || "uri_aiv_prime".equals(resourceBaseName) ? servicesUrl
                        : super.getString(resourceBaseName);
            }
        });
        try {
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
        } finally {
            resourceMgr.set(null, resources);
            services.stop(0);
        }
    }
}
