package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.details.movie.MovieDetailsActivity;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.model.Movie;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The item loader, opened from its detail content URI with an item ref, resolves the ref through
 * media browse (here a movie media browse already holds) and hands it to the movie details page under the
 * "UUID" extra. Opened without any id (no extra, or the detail URI with an empty ref), it shows the no-retry
 * error, whose OK closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class ItemLoadingActivityTest {
    @Test
    public void movieRefOpensTheMovieDetailsPage() throws Exception {
        RuntimeEnvironment.getApplication();
        Movie movie = new ObjectMapper().readValue("{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.test\","
                + "\"text\":\"A Movie\",\"ttl\":3600,\"expirationTime\":" + (System.currentTimeMillis() + 3600000L) + "}", Movie.class);
        MBSystem.getInstance().getMemoryCache().put(movie);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.amazon.mediabrowse/detail?ref=amzn1.movie.test"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(ItemLoadingActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        view.setClassName(RuntimeEnvironment.getApplication(), ItemLoadingActivity.class.getName());

        ItemLoadingActivity activity = Robolectric.buildActivity(ItemLoadingActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("amzn1.movie.test", details.getStringExtra("UUID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noIdShowsTheNoRetryErrorWhoseOkCloses() {
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), ItemLoadingActivity.class);
        // The detail content URI with an empty ref carries no id either.
        Intent emptyRef = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.amazon.mediabrowse/detail?ref="))
                .setClassName(RuntimeEnvironment.getApplication(), ItemLoadingActivity.class.getName());
        for (Intent noId : new Intent[] {empty, emptyRef}) {
            ItemLoadingActivity activity = Robolectric.buildActivity(ItemLoadingActivity.class, noId).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue("no error dialog for " + noId, dialog != null && dialog.isShowing());
            assertEquals(activity.getString(R.string.loading_activity_error_no_retry), shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }
}
