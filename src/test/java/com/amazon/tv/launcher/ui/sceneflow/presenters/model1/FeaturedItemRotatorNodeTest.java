/*
 * Seeds the MediaBrowse cache with a featured rotator holding one item and starts the scene flow
 * with a tree whose only child is the global hero node. It then polls until a featured item view
 * with a content description appears under the hero's view. Next it detaches and reattaches the
 * rotator's child fragment and checks that the same item is found under the fragment's recreated
 * view. ROTATOR is shared with KsoRefreshStateTest, which builds the same hero.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView;
import com.amazon.tv.mediabrowse.model.FeaturedRotator;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The global featured rotator node as the nav-menu controller builds it (tag global_hero, id "FR", the
 * global rotator's MB ref, frozen and basic mode off), presented from the launcher's scene presentation, shows the
 * featured item MediaBrowse holds for that ref in its FeatureContentView scene, described by the item's title.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class FeaturedItemRotatorNodeTest {
    /**
     * The same ref is used as the cached rotator's ref and, after an MB// prefix, as the scene
     * node's ref, so the two must stay in step.
     */
    static final String ROTATOR = "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]";

    @Test
    public void heroShowsTheFeaturedItem() throws Exception {
        SceneTestSupport.cache(FeaturedRotator.class, "{\"type\":\"com.amazon.mediabrowse.featuredrotator@1\",\"text\":\"Featured\","
                + "\"ref\":\"" + ROTATOR + "\",\"items\":[{\"logoImage\":{\"baseUrl\":\"https://localhost/logo.png\",\"isMsa\":false},"
                + "\"backgroundImage\":{\"baseUrl\":\"https://localhost/hero.jpg\",\"isMsa\":false},\"contentDescription\":\"First Show\","
                + "\"url\":\"https://localhost/first\",\"csId\":\"first\"}]}");

        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"superRoot\", \"children\": ["
                + "{\"@type\": \"SceneNode\", \"id\": \"FR\", \"label\": \"FR\", \"tag\": \"global_hero\", \"ref\": \"MB//" + ROTATOR + "\","
                + " \"additionalProperties\": {\"frozen_mode\": false, \"basic_mode\": false}, \"children\": []}]}");
        // Any presenter of this class is accepted, so its view may still lack the featured item at
        // this point.
        FeaturedItemRotatorNodePresenterDI hero = SceneTestSupport.await(activity, FeaturedItemRotatorNodePresenterDI.class, p -> true);
        CloverleafFeaturedItemView item = null;
        // Each of up to 150 rounds drains the main looper and, if nothing is found, sleeps 100 ms
        // of real time, which lets work off the main looper progress. That gives about 15 seconds
        // before the assertion runs with a null item.
        for (int i = 0; i < 150 && item == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            item = featuredItem(hero.getView());
            if (item == null) {
                Thread.sleep(100);
            }
        }
        // String.valueOf turns a missing item into the text null, so a timeout fails as a plain
        // mismatch rather than a NullPointerException.
        assertEquals("First Show", String.valueOf(item == null ? null : item.getContentDescription()));

        // The rotator's view is destroyed and created again; the rotator view it keeps moves to the new root.
        Fragment rotator = hero.getChildFragmentManager().findFragmentById(R.id.frag_rotator);
        // commitNow runs each transaction synchronously, so the detach tears down the fragment's
        // view before the attach builds a new one.
        hero.getChildFragmentManager().beginTransaction().detach(rotator).commitNow();
        hero.getChildFragmentManager().beginTransaction().attach(rotator).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The search runs under the fragment's new view rather than hero.getView(), so the item
        // view must be present under the recreated root.
        item = featuredItem(rotator.getView());
        assertEquals("First Show", String.valueOf(item == null ? null : item.getContentDescription()));
    }

    /**
     * Depth-first search that includes the view itself and returns the first
     * CloverleafFeaturedItemView that already has a content description. Item views without a
     * description are skipped so an unbound view does not end the polling. It returns null when
     * none is found.
     */
    static CloverleafFeaturedItemView featuredItem(View view) {
        if (view instanceof CloverleafFeaturedItemView && view.getContentDescription() != null) {
            return (CloverleafFeaturedItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CloverleafFeaturedItemView found = featuredItem(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
