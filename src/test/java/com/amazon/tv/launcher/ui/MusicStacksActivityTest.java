package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * J2.10: a music search stack opens the music stacks container, which shows the stack's tracks under the
 * stack's title (the adapter handed over through the static field).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MusicStacksActivityTest {
    @Test
    public void musicStackOpensWithItsTracksUnderItsTitle() {
        // The music search results page builds the stack with its own activity as context.
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CmsMusicItem> tracks = new ArrayList<>(Arrays.asList(
                new CmsMusicItem(1L, "k1", MusicItem.Kind.Track, "First", null, null, "Artist", 1, 1),
                new CmsMusicItem(2L, "k2", MusicItem.Kind.Track, "Second", null, null, "Artist", 1, 1),
                new CmsMusicItem(3L, "k3", MusicItem.Kind.Track, "Third", null, null, "Artist", 1, 1)));
        StackItemWrapper stack = new StackItemWrapper(new CmsMusicItem("Songs", "track_stack", MusicItem.Kind.Track),
                results, tracks, new WrapperFactoryPolicy.Builder().build());

        stack.displayMusicStacks();
        Intent started = shadowOf(results).getNextStartedActivity();
        assertEquals(MusicStacksActivity.class.getName(), started.getComponent().getClassName());

        MusicStacksActivity activity = Robolectric.buildActivity(MusicStacksActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
        MusicStackFragment fragment = (MusicStackFragment) activity.getFragment();
        assertEquals(3, fragment.getCarousel().getAdapter().getCount());
        assertEquals("Songs", ((TextView) fragment.getView().findViewById(R.id.title_ribbon_layout)).getText().toString());
    }
}
