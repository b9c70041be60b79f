/*
 * Checks that deep-link activities, once created, have the members their loaders and key handling
 * use. A search-results loader with a ref leaves a pending request in MediaBrowse. Loaders given
 * an unknown source, or no text, report failure. The recents screen leaves the menu key unhandled.
 * Each activity is only created; its loader is obtained with createLoader and run by hand on the
 * activity's own intent.
 */
package com.amazon.tv.launcher.deeplink.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.deeplink.loaders.ISceneNodeLoaderListener;
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.IndentingPrintWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Deep-link screens get the members their loaders and keys use from the app's graph. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class DeepLinkInjectionTest {

    @Test
    public void searchLinkWithARefAsksMediaBrowseForIt() {
        // A search results link with a ref asks MediaBrowse for the results under that ref.
        SearchResultsDeepLinkActivityDI activity = Robolectric.buildActivity(SearchResultsDeepLinkActivityDI.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultsDeepLinkActivityDI.class)
                        .putExtra("ref", "[reftype=search,refid=q1]")).create().get();
        // Both callbacks are empty because only the request sent to MediaBrowse is checked, not
        // the outcome.
        activity.createLoader().startLoading(activity.getIntent(), new ISceneNodeLoaderListener() {
            @Override
            public void onSuccess(SceneNode node) {
            }

            @Override
            public void onFailure() {
            }
        });
        // Runs posted work so the loader's request is registered before the dump is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // dumpActiveRequests writes each pending request as its ref followed by " for ", which the
        // substring check relies on; the cast expects the app graph to supply a
        // ServiceControllerImpl.
        StringWriter out = new StringWriter();
        ((ServiceControllerImpl) Dependencies.get().getMediaBrowse()).dumpActiveRequests(
                new IndentingPrintWriter(new PrintWriter(out)));
        // The whole dump is the failure message.
        assertTrue(out.toString(), out.toString().contains("[reftype=search,refid=q1] for "));
    }

    @Test
    public void searchLinkWithAnUnknownSourceOrWithoutTextReportsFailure() {
        // First case: term and text are both present, but the source is KEYBOARD. Second case: the
        // source is TEXT, but there is no text extra.
        assertTrue(searchLinkFails(new Intent().putExtra("term", "cats").putExtra("text", "cats")
                .putExtra("source", "KEYBOARD")));
        assertTrue(searchLinkFails(new Intent().putExtra("term", "cats").putExtra("source", "TEXT")));
    }

    /**
     * Creates the search screen with the given extras, runs its loader and reports whether
     * onFailure was called.
     */
    private static boolean searchLinkFails(Intent extras) {
        SearchResultsDeepLinkActivityDI activity = Robolectric.buildActivity(SearchResultsDeepLinkActivityDI.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultsDeepLinkActivityDI.class)
                        .putExtras(extras)).create().get();
        // A one-element array lets the anonymous listener set a flag, since it can only capture
        // effectively final locals.
        final boolean[] failed = {false};
        activity.createLoader().startLoading(activity.getIntent(), new ISceneNodeLoaderListener() {
            @Override
            public void onSuccess(SceneNode node) {
            }

            @Override
            public void onFailure() {
                failed[0] = true;
            }
        });
        // Lets a failure that was posted to the main looper arrive before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        // False whenever onFailure was not called, whether the loader succeeded or never answered.
        return failed[0];
    }

    @Test
    public void menuKeyOnADeepLinkScreenIsNotRemappedWithoutBurton() {
        RecentDeepLinkActivityDI activity = Robolectric.buildActivity(RecentDeepLinkActivityDI.class,
                new Intent(RuntimeEnvironment.getApplication(), RecentDeepLinkActivityDI.class)).create().get();
        // onKeyDown returning false means the menu key is not consumed, so it goes on to default
        // handling.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    }
}
