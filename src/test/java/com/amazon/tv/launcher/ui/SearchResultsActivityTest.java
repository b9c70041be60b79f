package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v4.content.LocalBroadcastManager;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.MbServer;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Search results opened as the search controller builds their intent wait on the result ref (the empty page
 * without the error text). Once MediaBrowse is joined to its server (a loopback one, which MB's request context names,
 * with an account signed in), the server answers the result ref asked through the MediaBrowse service that the start
 * binds; the page shows the answer's categories as tabs, the recommended one's items in the carousel, and a focused tab
 * its own items; the legacy home press closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class SearchResultsActivityTest {
    private static final String SEARCH = "[reftype=mb/searchresult,refid=comedy]";

    /** A movie as MediaBrowse's data answer holds it. */
    private static String movie(String ref, String text) {
        return "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"" + ref + "\",\"text\":\"" + text + "\",\"ttl\":3600,"
                + "\"expirationTime\":" + (System.currentTimeMillis() + 3600000L) + ",\"description\":\"A comedy\",\"availableOn\":[],"
                + "\"vORef\":\"[reftype=mb/viewingoptions,refid=" + ref + "]\"}";
    }

    private static String category(String id, String name, String... refs) {
        return "{\"type\":\"com.amazon.mediabrowse.servercategory@1\",\"displayName\":\"" + name + "\",\"categoryId\":\""
                + id + "\",\"refs\":[\"" + String.join("\",\"", refs) + "\"]}";
    }

    /** What MediaBrowse's server holds: the search's result, with two categories of items, and the items. */
    private static Map<String, String> serverObjects() {
        Map<String, String> objects = new HashMap<>();
        objects.put(SEARCH, "{\"type\":\"com.amazon.mediabrowse.searchresult@4\",\"text\":\"comedy\",\"ref\":\"" + SEARCH
                + "\",\"ttl\":3600,\"expirationTime\":" + (System.currentTimeMillis() + 3600000L) + ",\"searchResultCategories\":["
                + category("movies", "Movies", "amzn1.movie.m1", "amzn1.movie.m2") + "," + category("tv", "TV Shows", "amzn1.movie.t1")
                + "],\"recommendedCategory\":\"movies\"}");
        objects.put("amzn1.movie.m1", movie("amzn1.movie.m1", "First Comedy"));
        objects.put("amzn1.movie.m2", movie("amzn1.movie.m2", "Second Comedy"));
        objects.put("amzn1.movie.t1", movie("amzn1.movie.t1", "Comedy Show"));
        return objects;
    }

    /**
     * Waits until the carousel shows these items, drawing the window as the display does each frame (the carousel
     * places its covers as it draws).
     */
    private static List<String> awaitItems(SearchResultsActivity activity, List<String> titles) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 100 && !shownItems(activity).equals(titles); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(new Canvas(frame));
            Thread.sleep(50);
        }
        return shownItems(activity);
    }

    /** The titles of the items the carousel shows, in their order. */
    private static List<String> shownItems(SearchResultsActivity activity) {
        ViewGroup carousel = activity.findViewById(R.id.search_carousel);
        Map<Integer, String> titles = new TreeMap<>();
        for (int i = 0; i < carousel.getChildCount(); i++) {
            DecoratedCoverView cover = (DecoratedCoverView) carousel.getChildAt(i);
            titles.put(cover.getPosition(), String.valueOf(cover.getContentDescription()));
        }
        return new ArrayList<>(titles.values());
    }

    @Test
    public void resultsWaitOnTheirRefThenShowTheServersTabsAndCloseOnHomePress() throws Exception {
        BuellerApplication app = (BuellerApplication) RuntimeEnvironment.getApplication();
        // The server's answer carries an unknown nested field before its "response"; it is skipped.
        try (MbServer server = new MbServer(serverObjects(), "\"meta\":{\"a\":1},")) {
            // Opened as the search controller builds their intent, the results wait on their ref: the empty page
            // without the error text, while MediaBrowse is not yet joined to the server.
            Intent results = app.getSearchController().createSearchResultsIntent(SEARCH,
                    SearchResultsActivity.SearchSource.TEXT, "comedy", "comedy");
            SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.no_search_container).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.no_search_text).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.search_hurley_hint_container).getVisibility());
            assertFalse(activity.isFinishing());

            server.bindMediaBrowse(app);
            List<String> movies = Arrays.asList("First Comedy", "Second Comedy");
            assertEquals(server.getAsked().toString(), movies, awaitItems(activity, movies));
            ViewGroup tabs = activity.findViewById(R.id.search_sort);
            List<String> shownTabs = new ArrayList<>();
            for (TextView text : SceneTestSupport.texts(tabs)) {
                shownTabs.add(text.getText().toString());
            }
            assertEquals(Arrays.asList("Movies", "2", "TV Shows", "1"), shownTabs);
            assertEquals(View.GONE, activity.findViewById(R.id.no_search_container).getVisibility());

            // Focus moves onto the other tab, which shows its item.
            tabs.getChildAt(1).requestFocus();
            List<String> shows = Collections.singletonList("Comedy Show");
            assertEquals(shows, awaitItems(activity, shows));

            // The legacy home press closes the page.
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(HomeActivity.ACTION_HOME_PRESSED));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void resultsStoppedBeforeTheirAnswerAskAgainWhenShownAgain() throws Exception {
        BuellerApplication app = (BuellerApplication) RuntimeEnvironment.getApplication();
        try (MbServer server = new MbServer(serverObjects())) {
            Intent results = app.getSearchController().createSearchResultsIntent(SEARCH,
                    SearchResultsActivity.SearchSource.TEXT, "comedy", "comedy");
            ActivityController<SearchResultsActivity> controller =
                    Robolectric.buildActivity(SearchResultsActivity.class, results).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The page goes to the background while its result is still on its way.
            controller.pause().stop();
            server.bindMediaBrowse(app);
            shadowOf(Looper.getMainLooper()).idle();

            // Back in front, the page asks for its result again and shows the recommended category's items.
            controller.restart().resume();
            List<String> movies = Arrays.asList("First Comedy", "Second Comedy");
            assertEquals(server.getAsked().toString(), movies, awaitItems(controller.get(), movies));
            assertEquals(View.GONE, controller.get().findViewById(R.id.no_search_container).getVisibility());
        }
    }
}
