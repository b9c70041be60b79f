/*
 * Follows a music search stack into its container screen. A StackItemWrapper built over four
 * CmsMusicItem albums, with a plain host activity as its context, starts MusicStacksActivity.
 * Robolectric records the intent instead of launching anything. The test then builds the container
 * from that recorded intent and checks its MusicStackFragment: the carousel holds all four albums,
 * the title ribbon shows the stack's title, and the first album's artist appears among the
 * fragment's texts.
 */
package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amazon.kindle.cms.api.MusicItem;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.carousel.fragment.MusicStackFragment;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMusicItem;
import com.amazon.tv.launcher.ui.list.StackItemWrapper;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A music search stack opens the music stacks container, which shows the stack's albums under the
 * stack's title (the adapter handed over through the static field), with the selected album's mini details.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MusicStacksActivityTest {
    @Test
    public void musicStackOpensWithItsAlbumsUnderItsTitle() {
        // The music search results page builds the stack with its own activity as context.
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        // Each album gets a distinct title and artist, so the count of four and the first album's
        // artist can both be pinned down later.
        ArrayList<CmsMusicItem> albums = new ArrayList<>(Arrays.asList(
                new CmsMusicItem(1L, "k1", MusicItem.Kind.Album, "First", null, null, "Artist One", 10, 1),
                new CmsMusicItem(2L, "k2", MusicItem.Kind.Album, "Second", null, null, "Artist Two", 10, 1),
                new CmsMusicItem(3L, "k3", MusicItem.Kind.Album, "Third", null, null, "Artist Three", 10, 1),
                new CmsMusicItem(4L, "k4", MusicItem.Kind.Album, "Fourth", null, null, "Artist Four", 10, 1)));
        // The wrapper item's title, "Albums for you", is the text later expected in the
        // container's title ribbon; the default WrapperFactoryPolicy from an empty builder is
        // enough here.
        StackItemWrapper stack = new StackItemWrapper(new CmsMusicItem("Albums for you", "album_stack", MusicItem.Kind.Album),
                results, albums, new WrapperFactoryPolicy.Builder().build());

        // The start request goes through the host activity, so its shadow, not the application's,
        // records the intent.
        stack.displayMusicStacks();
        Intent started = shadowOf(results).getNextStartedActivity();
        assertEquals(MusicStacksActivity.class.getName(), started.getComponent().getClassName());

        // Building the container from the recorded intent reproduces exactly what the stack asked
        // for, extras included.
        MusicStacksActivity activity = Robolectric.buildActivity(MusicStacksActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
        MusicStackFragment fragment = (MusicStackFragment) activity.getFragment();
        // Four matches the size of the albums list handed to the wrapper, so no album is dropped
        // on the way.
        assertEquals(4, fragment.getCarousel().getAdapter().getCount());
        // The ribbon is looked up in the fragment's own view, which exists because setup() ran the
        // activity through resume.
        assertEquals("Albums for you", ((TextView) fragment.getView().findViewById(R.id.title_ribbon_layout)).getText().toString());
        // The selected album's mini details name its artist.
        assertTrue(SceneTestSupport.texts(fragment.getView()).stream()
                .anyMatch(t -> "Artist One".equals(t.getText().toString().trim())));
    }
}
