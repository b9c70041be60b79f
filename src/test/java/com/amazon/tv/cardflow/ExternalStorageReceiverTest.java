/*
 * Signs in profile1 and waits until the launcher's start has registered a receiver for the
 * external-apps-unavailable broadcast. It then downloads the same package for both profile1 and
 * profile2 through the app store broadcast. After the unavailable broadcast names that package,
 * the active profile's Recents card is gone and profile2's card remains. Each card is counted by
 * its card id under that profile's actor URI.
 */
package com.amazon.tv.cardflow;

import static com.amazon.tv.cardflow.AppStoreReceiverTest.queryCard;
import static com.amazon.tv.cardflow.AppStoreReceiverTest.sendAndWait;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.android.amazonprofile.Profile;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * When the external apps become unavailable, the app-store cards of their packages go from the active
 * profile's Recents; another profile's cards stay.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class ExternalStorageReceiverTest {
    private static final String PACKAGE = "com.example.game";

    @Test
    public void unavailableAppsLeaveOnlyTheActiveProfilesRecents() throws Exception {
        // A profile is signed in on the device before the launcher starts (the stand-in service needs no context).
        AmazonProfileManager.getAmazonProfileManager(null).setActiveProfile(new Profile("profile1", "Ann", null, 0, true));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AppStoreReceiverTest.AppsLibrary.class,
                "com.amazon.venezia.AppsLibraryContentProvider");
        Intent unavailable = new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE)
                .putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[] {PACKAGE});
        // The start registers the receiver on its listeners task.
        for (int i = 0; i < 400 && shadowOf(app).getReceiversForIntent(unavailable).isEmpty(); i++) {
            // Polls up to 400 times at 50 ms, about 20 s, idling the main looper so the start's
            // queued work can run. If the broadcast were sent before the receiver existed, it
            // would reach nobody and profile1's card would stay.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One card per profile for the same package, so a single broadcast shows which profile
        // loses its card.
        for (String profile : new String[] {"profile1", "profile2"}) {
            sendAndWait(app, new Intent("com.amazon.mas.client.download.DOWNLOAD_COMPLETE")
                    .putExtra("packageName", PACKAGE).putExtra("initiatingProfileId", profile));
        }

        sendAndWait(app, unavailable);
        // profile1 is the active profile, so its card goes, while profile2's card stays at one
        // row.
        assertEquals(0, count(app, "profile1"));
        assertEquals(1, count(app, "profile2"));
    }

    private static int count(Application app, String profile) {
        // Builds the card id the same way the download's Recents cards are keyed and queries that
        // profile's actor URI; the try block closes the cursor.
        String cardId = CardTarget.createTargetPath(profile, CardTarget.TARGET_LIBRARY_RECENTS, PACKAGE);
        try (Cursor card = queryCard(app, UriHelper.createUriForActor(profile), cardId)) {
            return card.getCount();
        }
    }
}
