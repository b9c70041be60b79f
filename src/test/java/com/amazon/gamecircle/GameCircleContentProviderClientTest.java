package com.amazon.gamecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.amazon.gamecircle.provider.GameCircleUris;
import com.amazon.gamecircle.provider.model.LibraryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class GameCircleContentProviderClientTest {

    /** The GameCircle app's library table (an outside provider): two games, one without GameCircle data. */
    public static class LibraryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (GameCircleUris.LIBRARY_URI.equals(uri) && "asin=?".equals(selection)) {
                if ("B0GAME".equals(args[0])) {
                    cursor.addRow(row(projection, "B0GAME", "game-1", 3, 12, 2, -1, 4));
                } else if ("B0PLAIN".equals(args[0])) {
                    cursor.addRow(row(projection, "B0PLAIN", "game-2", 0, 0, 0, 0, 5));
                }
            }
            return cursor;
        }

        private static Object[] row(String[] projection, String asin, String gameId, int unlocked,
                int total, int leaderboards, int percentile, int friends) {
            Object[] values = {1L, "Title", "LOCAL", 0, null, null, unlocked, total, friends,
                    percentile, leaderboards, asin, gameId, "com.example.game", null, 1, 0};
            assertEquals(LibraryEntry.PROJECTION.length, projection.length);
            return values;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static GameCircleContentProviderClient.GameMiniDetails query(final String asin) throws Exception {
        final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The lookup refuses the main thread, as AppItemWrapper runs it in an AsyncTask.
        return Executors.newSingleThreadExecutor().submit(
                new Callable<GameCircleContentProviderClient.GameMiniDetails>() {
                    @Override
                    public GameCircleContentProviderClient.GameMiniDetails call() {
                        return GameCircleContentProviderClient.getMiniDetailsForAsin(resolver, asin);
                    }
                }).get();
    }

    @Test
    public void gameOfAsinGivesItsAchievementsLeaderboardsAndFriends() throws Exception {
        Robolectric.setupContentProvider(LibraryProvider.class, GameCircleUris.AUTHORITY);

        GameCircleContentProviderClient.GameMiniDetails details = query("B0GAME");
        assertEquals("B0GAME", details.asin);
        assertEquals("game-1", details.gameId);
        assertEquals(12, details.totalAchievements);
        assertEquals(3, details.unlockedAchievements);
        assertTrue(details.hasLeaderboards);
        assertEquals(-1, details.leaderboardRank);
        assertEquals(4, details.numFriends);

        // No such game, a game without achievements or leaderboards, and no asin give nothing.
        assertNull(query("B0OTHER"));
        assertNull(query("B0PLAIN"));
        assertNull(query(null));
    }

    @Test
    public void noGameCircleProviderGivesNothing() throws Exception {
        assertNull(query("B0GAME"));
    }
}
