package com.amazon.tv.caching.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.tv.launcher.BuellerApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Live-TV producers write card data and per-profile favorites through the two manifest providers;
 * a widget reads them back by card ref, with the favorite falling back to the shared profile.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class LiveTvCardProvidersTest {
    private static final Uri CARDS = Uri.parse("content://com.amazon.tv.launcher.livetvcard/ch1");
    private static final Uri PROFILES = Uri.parse("content://com.amazon.tv.launcher.livetvcardprofile");

    // Room refuses database work on the main thread; producers call in on binder threads.
    private final ExecutorService mBinderThread = Executors.newSingleThreadExecutor();

    @Before
    public void startApp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
    }

    @After
    public void tearDown() {
        mBinderThread.shutdown();
    }

    @Test
    public void producerDataIsReadBackWithTheSharedProfileFavorite() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long now = System.currentTimeMillis();
        ContentValues current = new ContentValues();
        current.put("title", "News");
        current.put("startTime", now - 60_000);
        current.put("endTime", now + 60_000);
        current.put("favorite", false);
        ContentValues next = new ContentValues();
        next.put("title", "Weather");
        next.put("startTime", now + 60_000);
        next.put("endTime", now + 120_000);
        assertEquals(2, (int) onBinder(() -> resolver.bulkInsert(CARDS, new ContentValues[] {current, next})));

        String[] projection = {"title", "favorite", "hideAddToFavorites"};
        // The card on air now, then the next one by offset.
        assertEquals("News|false|false", row(onBinder(() -> resolver.query(CARDS, projection, null, null, null))));
        assertEquals("Weather|false|false", row(onBinder(() -> resolver.query(
                CARDS.buildUpon().appendQueryParameter("offset", "1").build(), projection, null, null, null))));

        // A favorite stored for the shared profile wins over the card's own flag when the active
        // profile has none.
        ContentValues favorite = new ContentValues();
        favorite.put("favorite", true);
        Uri global = PROFILES.buildUpon().appendPath("ch1").appendPath("global").build();
        assertEquals(global, onBinder(() -> resolver.insert(global, favorite)));
        assertEquals("News|true|false", row(onBinder(() -> resolver.query(CARDS, projection, null, null, null))));

        // Deleting the ref empties the widget.
        assertEquals(2, (int) onBinder(() -> resolver.delete(CARDS, null, null)));
        assertEquals(0, onBinder(() -> resolver.query(CARDS, projection, null, null, null)).getCount());
    }

    private <T> T onBinder(Callable<T> call) throws Exception {
        return mBinderThread.submit(call).get();
    }

    private static String row(Cursor cursor) {
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            out.append(i == 0 ? "" : "|").append(cursor.getString(i));
        }
        cursor.close();
        return out.toString();
    }
}
