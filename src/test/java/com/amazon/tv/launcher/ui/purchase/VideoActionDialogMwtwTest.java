/*
 * Seeds the media browse memory cache with a movie and its linked viewing options, then opens the
 * DI video action dialog activity for the movie's ref. Inspects the dialog fragment's SceneView:
 * the title layer, the first group's header and its single item. Clicking that item must start a
 * VIEW intent for an amzn URI with the oobe authority and leave the page INVISIBLE.
 */
package com.amazon.tv.launcher.ui.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The video action dialog, opened for a movie whose viewing options media browse holds, shows the
 * MWTW page of the options' presentation: the page scene's title is the movie's name and the right panel
 * lists the MWTW dialog's group under its header, with a button for the group's action. Picking that rental
 * on a device with no Amazon account hides the page and opens account registration.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class VideoActionDialogMwtwTest {
    @Test
    public void movieRefShowsTheMwtwOptionsPage() throws Exception {
        // Gets the application before touching the MBSystem singleton's cache, because the
        // application loads lazily under this configuration.
        RuntimeEnvironment.getApplication();
        // One hour ahead, matching ttl 3600, so both cached entries are still unexpired when the
        // dialog reads them.
        long expires = System.currentTimeMillis() + 3600000L;
        ObjectMapper mapper = new ObjectMapper();
        // Parsed with Jackson into the model classes and put straight into the memory cache. The
        // movie's vORef links it to the options entry below.
        MBSystem.getInstance().getMemoryCache().put(mapper.readValue("{\"type\":\"com.amazon.mediabrowse.movie@1\","
                + "\"ref\":\"amzn1.movie.vad\",\"text\":\"A Movie\",\"vORef\":\"amzn1.vo.vad\",\"ttl\":3600,\"expirationTime\":"
                + expires + "}", Movie.class));
        // The shown action has type purchase and wraps a nested option action with optionId 1, the
        // rent option. Its primaryText is the text the list row must show.
        MBSystem.getInstance().getMemoryCache().put(mapper.readValue("{\"type\":\"com.amazon.mediabrowse.viewingoptions@2\","
                + "\"ref\":\"amzn1.vo.vad\",\"ttl\":3600,\"expirationTime\":" + expires + ",\"options\":[{\"type\":\"rent\","
                + "\"provider\":\"aiv\",\"providerId\":\"B0VAD\",\"quality\":\"HD\",\"duration\":172800,\"price\":\"$3.99\",\"optionId\":1}],"
                + "\"presentation\":{\"mwtwDialog\":{\"title\":{\"textFallback\":\"Ways to Watch\"},\"groups\":[{\"text\":\"Rent\","
                + "\"actions\":[{\"actionType\":\"purchase\",\"primaryText\":{\"textFallback\":\"Rent HD $3.99\"},\"refMarkerSuffix\":\"rent\","
                + "\"purchase\":{\"action\":{\"actionType\":\"option\",\"primaryText\":{\"textFallback\":\"Rent\"},\"refMarkerSuffix\":\"rent_confirm\","
                + "\"optionId\":1},\"purchaseText\":\"Rent for $3.99\",\"isSeasonPurchase\":false}}]}]}}}",
                ViewingOptions.class));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActionDialogActivityDI.class)
                .putExtra("ref", "amzn1.movie.vad");
        VideoActionDialogActivityDI activity = Robolectric.buildActivity(VideoActionDialogActivityDI.class, intent).setup().get();
        // Lets work posted during setup fill the page before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The cast holds only when the fragment under this tag is the DI fragment. Its root view
        // is a SceneView, so layers can be looked up by name.
        VideoActionDialogFragmentDI dialog = (VideoActionDialogFragmentDI) activity.getFragmentManager().findFragmentByTag("video_action_dialog");
        SceneView page = (SceneView) dialog.getView();
        assertEquals("A Movie", ((TextNode) page.findLayer("VideoActionOptionsTitles.contentTitleNoSubtitle")).getText().toString());
        // The first child of mainContent is the one group, which holds a header and an items list.
        ViewGroup group = (ViewGroup) ((ViewGroup) page.findViewById(R.id.mainContent)).getChildAt(0);
        assertEquals("Rent", ((TextView) group.findViewById(R.id.header)).getText().toString());

        ViewGroup items = (ViewGroup) group.findViewById(R.id.items_list);
        // One action in the group gives exactly one row.
        assertEquals(1, items.getChildCount());
        View rent = items.getChildAt(0);
        assertEquals("Rent HD $3.99", ((TextView) rent.findViewById(R.id.txt)).getText().toString());
        // The click is followed by an idle, so the started activity is recorded before it is read.
        rent.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On this device the rental leads to account registration, a VIEW intent whose URI has
        // scheme amzn and authority com.amazon.tv.oobe.
        Intent registration = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, registration.getAction());
        assertEquals("amzn", registration.getData().getScheme());
        assertEquals("com.amazon.tv.oobe", registration.getData().getAuthority());
        // The page is checked for INVISIBLE, not GONE, after registration opens.
        assertEquals(View.INVISIBLE, page.getVisibility());
    }
}
