/*
 * Launches the DI video action dialog activity twice with the isFF extra set. The first launch has
 * no ref extra. The second has a ref whose movie and viewing options are first put into the media
 * browse cache. The first must be finishing once setup returns. The second must hold the fragment
 * tagged video_action_dialog and must not be finishing.
 */
package com.amazon.tv.launcher.ui.purchase;

import static com.amazon.tv.launcher.MbCacheKt.putInMbCache;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The video action dialog, started as the dialog action executor starts it, closes when the voice
 * directive names no item (after reporting the invalid ref), without asking media browse for a null ref.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class VideoActionDialogActivityDITest {
    @Test
    public void directiveWithoutRefClosesTheDialog() {
        // No ref extra is given, so the activity is already finishing when setup returns and no
        // looper idling is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActionDialogActivityDI.class)
                .putExtra("isFF", true);
        assertTrue(Robolectric.buildActivity(VideoActionDialogActivityDI.class, intent).setup().get().isFinishing());
    }

    @Test
    public void voiceStartedDialogForAMovieWithOptionsStaysOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActionDialogActivityDI.class)
                .putExtra("ref", "amzn1.movie.vad").putExtra("isFF", true);
        // The movie's vORef equals the ref of the viewing options cached next, which links the two
        // entries, so the activity can resolve the options from the cache.
        putInMbCache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.vad\",\"text\":\"A Movie\","
                + "\"vORef\":\"amzn1.vo.vad\",\"ttl\":3600,\"expirationTime\":EXP}");
        // One rent option with optionId 1, and a presentation whose mwtwDialog has one group with
        // one option action pointing at that same optionId.
        putInMbCache(ViewingOptions.class, "{\"type\":\"com.amazon.mediabrowse.viewingoptions@2\",\"ref\":\"amzn1.vo.vad\","
                + "\"ttl\":3600,\"expirationTime\":EXP,\"options\":[{\"type\":\"rent\",\"provider\":\"aiv\",\"providerId\":\"B0VAD\","
                + "\"quality\":\"HD\",\"duration\":172800,\"price\":\"$3.99\",\"optionId\":1}],\"presentation\":{\"mwtwDialog\":{"
                + "\"title\":{\"textFallback\":\"Ways to Watch\"},\"groups\":[{\"text\":\"Rent\",\"actions\":[{\"actionType\":\"option\","
                + "\"primaryText\":{\"textFallback\":\"Rent HD $3.99\"},\"refMarkerSuffix\":\"rent\",\"optionId\":1}]}]}}}");
        VideoActionDialogActivityDI activity = Robolectric.buildActivity(VideoActionDialogActivityDI.class, intent).setup().get();
        // Runs work posted during setup, so the dialog fragment is in place before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        // The options have a presentation, so the voice-started dialog shows their MWTW page and stays open.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("video_action_dialog"));
        assertFalse("the dialog closed as if the viewing options were missing", activity.isFinishing());
    }
}
