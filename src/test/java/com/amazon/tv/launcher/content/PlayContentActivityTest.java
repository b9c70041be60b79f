package com.amazon.tv.launcher.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.amazon.tv.launcher.TestBuellerApplication;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Play content in another app: a partner app the launcher holds a comrade for is deep-linked to the
 * content at once; an app it holds none for is poked for its capabilities, and when it never
 * answers its TV launcher activity is started instead.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class PlayContentActivityTest {
    private static final ComponentName MAIN = new ComponentName("com.example.tvapp", "com.example.tvapp.Main");
    private Context mApp;

    @Before
    public void installApp() {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(MAIN);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(MAIN, filter);
    }

    @Test
    public void knownPartnerIsDeepLinkedToTheContent() throws Exception {
        ComradeTestState.restore(mApp, "partnerA", "com.example.tvapp");

        Intent playContent = new Intent().setComponent(new ComponentName(mApp, PlayContentActivity.class))
                .putExtra("contentId", "content-1").putExtra("packageName", "com.example.tvapp")
                .putExtra("placementName", "hero");
        PlayContentActivity activity = Robolectric.buildActivity(PlayContentActivity.class, playContent).setup().get();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.tvapp", "com.example.tvapp.Play"), play.getComponent());
        assertEquals("com.example.PLAY", play.getAction());
        assertEquals(Uri.parse("content-1"), play.getData());
        assertTrue(activity.isFinishing());
        assertEquals(0, pokes().size());
    }

    @Test
    public void unknownAppIsPokedThenLaunched() {
        Intent playContent = new Intent().setComponent(new ComponentName(mApp, PlayContentActivity.class))
                .putExtra("contentId", "content-1").putExtra("packageName", "com.example.tvapp")
                .putExtra("placementName", "hero");
        // Making the window visible runs the loading text's fade, which lasts the whole poke
        // budget (3 pokes, 2 s apart), so setup ends after the fallback.
        PlayContentActivity activity = Robolectric.buildActivity(PlayContentActivity.class, playContent).setup().get();
        assertEquals(3, pokes().size());
        assertTrue(pokes().stream().allMatch(poke -> "com.example.tvapp".equals(poke.getPackage())));
        assertTrue(activity.isFinishing());
        assertEquals(MAIN, shadowOf(activity).getNextStartedActivity().getComponent());

        // Missing extras end in onCreate (the platform then skips the rest of the start).
        // No content id: the app is launched at once.
        Intent noContent = new Intent().setComponent(new ComponentName(mApp, PlayContentActivity.class))
                .putExtra("packageName", "com.example.tvapp");
        PlayContentActivity launched = Robolectric.buildActivity(PlayContentActivity.class, noContent).create().get();
        assertTrue(launched.isFinishing());
        assertEquals(MAIN, shadowOf(launched).getNextStartedActivity().getComponent());

        // No package: nothing is launched.
        Intent noPackage = new Intent().setComponent(new ComponentName(mApp, PlayContentActivity.class))
                .putExtra("contentId", "content-1");
        PlayContentActivity ended = Robolectric.buildActivity(PlayContentActivity.class, noPackage).create().get();
        assertTrue(ended.isFinishing());
        assertNull(shadowOf(ended).getNextStartedActivity());
        assertEquals(3, pokes().size());
    }

    private List<Intent> pokes() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "com.amazon.device.REQUEST_CAPABILITIES".equals(intent.getAction()))
                .collect(Collectors.toList());
    }
}
