/*
 * Opens MoviesCastFilmographyActivity twice. With an id list and a breadcrumb title, it must stay
 * open, show a MovieCastFilmographyFragment, and put the given title in the fragment's title
 * ribbon. With neither extra, it must already be finishing after onCreate alone.
 */
package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The cast filmography container shows the titles whose ids it is given under the caller's title, and closes without any. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MoviesCastFilmographyActivityTest {

    /**
     * Builds an explicit intent for the given activity class in the launcher's package, without
     * extras; callers add what each case needs.
     */
    private static Intent intentFor(Class<?> activity) {
        return new Intent().setComponent(new ComponentName("com.amazon.tv.launcher", activity.getName()));
    }

    @Test
    public void filmographyShowsTheGivenIdsAndClosesWithoutThem() {
        // The ids are copied into an ArrayList because putStringArrayListExtra accepts only that
        // type.
        Intent withIds = intentFor(MoviesCastFilmographyActivity.class)
                .putStringArrayListExtra(MoviesCastFilmographyActivity.INTENT_EXTRA_ID_LIST, new ArrayList<>(Arrays.asList("id1", "id2")))
                .putExtra(CategoryScreenContainerActivity.INTENT_EXTRA_BREADCRUMB_TITLE, "Cast");
        MoviesCastFilmographyActivity shown = Robolectric.buildActivity(MoviesCastFilmographyActivity.class, withIds).setup().get();
        assertFalse(shown.isFinishing());
        assertTrue(shown.getFragment() instanceof com.amazon.tv.launcher.ui.carousel.fragment.MovieCastFilmographyFragment);
        // The caller's title heads the list.
        assertEquals("Cast", ((TextView) shown.getFragment().getView().findViewById(R.id.title_ribbon_layout)).getText().toString());

        // Only create() is driven here, so isFinishing being true shows the activity calls finish
        // during onCreate when no id list is given.
        MoviesCastFilmographyActivity empty = Robolectric.buildActivity(MoviesCastFilmographyActivity.class,
                intentFor(MoviesCastFilmographyActivity.class)).create().get();
        assertTrue(empty.isFinishing());
    }
}
