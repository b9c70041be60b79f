package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * J4.2 (with J8.7): the far-field dense list screen, started as its launch helper starts it with the refs of a voice
 * answer, loads the refs from MediaBrowse and puts up the dense list node, whose strip shows a card per item.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class FarFieldDenseListNodeTest {

    @Test
    public void denseListShowsTheItemsOfItsRefs() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.one\",\"text\":\"First Movie\",\"availableOn\":[],\"image\":\"https://localhost/first.jpg\"}");
        // The row launch executors start it from the screen on show.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FarFieldDenseListActivityDI.start(caller, "[reftype=ff,refid=loc1]", "ff_rm", new String[] {"amzn1.movie.one"}, "Movies");
        Intent started = shadowOf(caller).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<FarFieldDenseListActivityDI> c = Robolectric.buildActivity(FarFieldDenseListActivityDI.class, started);
        c.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override public void onFragmentAttached(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f, android.content.Context cx) { System.out.println("DBG attached " + f); }
            @Override public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f, android.view.View v, android.os.Bundle b) { System.out.println("DBG view " + f); }
            @Override public void onFragmentDetached(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) { System.out.println("DBG detached " + f); }
        }, true);
        SceneFlowActivity activity = c.setup().get();

        FarFieldDenseListNodePresenterDI list = SceneTestSupport.await(activity, FarFieldDenseListNodePresenterDI.class, p -> true);
        SceneTestSupport.awaitText(activity, list.getView(), "First Movie");
        assertEquals(1, list.getAdapter().size());
    }
}
