package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI;
import com.amazon.tv.leanback.widget.DenseView;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The far-field dense list screen, started the way the row launch executors start it with the refs
 * of a voice answer, loads the refs from MediaBrowse (its memory cache, seeded) and puts up the dense list node, whose
 * pages show a card per item.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FarFieldDenseListNodeTest {

    @Test
    public void denseListShowsTheItemsOfItsRefs() throws Exception {
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.one\",\"text\":\"First Movie\",\"availableOn\":[],\"image\":\"https://localhost/first.jpg\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FarFieldDenseListActivityDI.start(caller, "[reftype=ff,refid=loc1]", "ff_rm", new String[] {"amzn1.movie.one"}, "Movies");
        Intent started = shadowOf(caller).getNextStartedActivity();
        SceneFlowActivity activity = Robolectric.buildActivity(FarFieldDenseListActivityDI.class, started).setup().get();

        FarFieldDenseListNodePresenterDI list = SceneTestSupport.await(activity, FarFieldDenseListNodePresenterDI.class, p -> true);
        // The list's data reaches its adapter through a 100 ms debouncer.
        for (int i = 0; i < 50 && list.getAdapter().size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().size());
        // The movie's card, drawn by the far-field tile presenter, carries its title.
        SceneTestSupport.awaitText(activity, list.getView(), "First Movie");
        // Its page is as wide as the dense view's configured page width.
        DenseView dense = denseView(list.getView());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.lb_dense_view_default_page_width),
                dense.getChildAt(0).getLayoutParams().width);
    }

    static DenseView denseView(View view) {
        if (view instanceof DenseView) {
            return (DenseView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DenseView found = denseView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
