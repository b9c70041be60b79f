package com.amazon.tv.cardflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.launcher.TestBuellerApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * An app the store finished downloading for a profile becomes that profile's card in Recents, built
 * from the store's app library; when the package is fully removed, its card goes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class AppStoreReceiverTest {
    /** The cards of the profile (and the global ones), as the card agent hands them out. */
    private static final Uri PROFILE_CARDS = UriHelper.createUriForActor("profile1");
    private static final String PACKAGE = "com.example.game";
    /** An app whose locker data carries none of the optional keys; its icon comes from the row. */
    private static final String PACKAGE_NO_LOCKER_KEYS = "com.example.tool";

    /** The app store's library of apps (another app on the device). */
    public static class AppsLibrary extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (PACKAGE.equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {PACKAGE, "http://img/game.png", "Space Game", "B0001", null});
            } else if (PACKAGE_NO_LOCKER_KEYS.equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {PACKAGE_NO_LOCKER_KEYS, "http://img/tool.png", "Tool", "B0002", "{}"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void downloadedAppGetsAProfileCardThatGoesWithThePackage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AppsLibrary.class, "com.amazon.venezia.AppsLibraryContentProvider");
        String cardId = CardTarget.createTargetPath("profile1", CardTarget.TARGET_LIBRARY_RECENTS, PACKAGE);

        sendAndWait(app, new Intent("com.amazon.mas.client.download.DOWNLOAD_COMPLETE")
                .putExtra("packageName", PACKAGE).putExtra("initiatingProfileId", "profile1"));
        try (Cursor card = queryCard(app, PROFILE_CARDS, cardId)) {
            assertTrue(card.moveToFirst());
            assertEquals("profile1", card.getString(card.getColumnIndexOrThrow("actor_id")));
            String template = Compression.decompress(card.getBlob(card.getColumnIndexOrThrow("presentation_data")));
            assertTrue(template, template.contains("Space Game"));
        }

        // Sent to the receiver itself: the host matches no manifest filter that has package data.
        sendAndWait(app, new Intent("android.intent.action.PACKAGE_FULLY_REMOVED", Uri.parse("package:" + PACKAGE))
                .setComponent(new ComponentName(app, AppStoreReceiver.class))
                .putExtra("android.intent.extra.UID", 10001));
        try (Cursor card = queryCard(app, PROFILE_CARDS, cardId)) {
            assertEquals(0, card.getCount());
        }

        // Locker data without its optional keys still leaves the row's icon to the card.
        String toolCardId = CardTarget.createTargetPath("profile1", CardTarget.TARGET_LIBRARY_RECENTS, PACKAGE_NO_LOCKER_KEYS);
        sendAndWait(app, new Intent("com.amazon.mas.client.download.DOWNLOAD_COMPLETE")
                .putExtra("packageName", PACKAGE_NO_LOCKER_KEYS).putExtra("initiatingProfileId", "profile1"));
        try (Cursor card = queryCard(app, PROFILE_CARDS, toolCardId)) {
            assertTrue(card.moveToFirst());
            String template = Compression.decompress(card.getBlob(card.getColumnIndexOrThrow("presentation_data")));
            assertTrue(template, template.contains("http://img/tool.png"));
        }
    }

    static Cursor queryCard(Context app, Uri cards, String cardId) {
        return app.getContentResolver().query(cards, null, "card_id=?", new String[] {cardId}, null);
    }

    /**
     * Sends the broadcast in order and waits up to 10 s for its end: the receivers work on threads of their own
     * and finish the broadcast when done.
     */
    static void sendAndWait(Context app, Intent intent) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent result) {
                done.set(true);
            }
        }, null, 0, null, null);
        for (int i = 0; i < 200 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(intent.getAction(), done.get());
    }
}
