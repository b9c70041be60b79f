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

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * J8.25: for a signed-in user the status row comes from the Prime benefits check. The endpoint this build
 * is configured with is not a URL, so the check fails and the row holds no status (neither Prime nor not
 * Prime), at once instead of after the provider's wait. No offer exists before one is created.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class PrimeAIVProviderTest {
    @Test
    public void statusRowComesFromTheBenefitsCheck() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account("amzn1.account.test", "com.amazon.account"));

        long start = System.currentTimeMillis();
        try (Cursor status = app.getContentResolver().query(Uri.parse("content://com.amazon.avod.prime/prime_status"),
                null, null, null, null)) {
            assertTrue(System.currentTimeMillis() - start < 30000);
            assertEquals(1, status.getCount());
            assertTrue(status.moveToFirst());
            assertTrue(status.isNull(0));
        }
        assertNull(app.getContentResolver().query(Uri.parse("content://com.amazon.avod.prime/free_trial_offer"),
                null, null, null, null));
    }
}
