package com.amazon.tv.launcher.primefreetrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.tv.launcher.ExampleHost;
import com.amazon.tv.launcher.TestBuellerApplication;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * For a signed-in user the status row comes from the Prime benefits check. Another app's query arrives on a
 * binder thread; the benefits service (a loopback stand-in) answers without the FREE_STREAMING_VIDEO benefit, so the
 * row says not Prime, well before the provider's own wait would say so. No offer exists before one is created.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class PrimeAIVProviderTest {
    @Test
    public void statusRowComesFromTheBenefitsCheck() throws Exception {
        try (ExampleHost host = new ExampleHost()) {
            host.answer("/prime/benefits/authenticated-customer/benefits", 200,
                    "{\"benefits\":[{\"type\":\"FREE_SHIPPING\"}]}");
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(AccountManager.get(app)).addAccount(new Account("amzn1.account.test", "com.amazon.account"));

            // The process makes its providers on the main thread as it starts.
            app.getContentResolver().getType(Uri.parse("content://com.amazon.avod.prime/prime_status"));
            FutureTask<Cursor> query = new FutureTask<>(() -> app.getContentResolver().query(
                    Uri.parse("content://com.amazon.avod.prime/prime_status"), null, null, null, null));
            new Thread(query, "binder:test").start();
            try (Cursor status = query.get(30, TimeUnit.SECONDS)) {
                assertEquals(1, status.getCount());
                assertTrue(status.moveToFirst());
                assertEquals("false", status.getString(0));
            }
            assertEquals(1, host.getAsked().size());
            assertTrue(host.getAsked().get(0), host.getAsked().get(0).startsWith("GET "
                    + "/prime/benefits/authenticated-customer/benefits?benefitTypes=FREE_STREAMING_VIDEO&deviceType="));
            assertNull(app.getContentResolver().query(
                    Uri.parse("content://com.amazon.avod.prime/free_trial_offer"), null, null, null, null));
        }
    }
}
