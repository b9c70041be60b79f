package com.amazon.tv.launcher.deeplink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.tv.caltrain.images.CrossfadeDrawable;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.ui.MainSettingsActivity;
import com.amazon.tv.launcher.ui.sceneflow.data.LandingPageSingleListNode;
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.PageTitleNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LauncherBadgedViewKt;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.BreadcrumbNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DeeplinkLoadingScreenNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldDenseListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldEpisodesListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FarFieldSeasonsListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingPageNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.LandingScreenTwoDNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBBackgroundImageNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MBMiniDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.MediaBrowseSingleListNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.NavMenuScreenNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.RecentRowNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchResultsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SettingsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.LandingScreen;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.IndentingPrintWriter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deep-link screens started from their intents: the screen's scene holds a loading node, whose presenter asks
 * the screen for its loader, runs it on the intent and puts the scene it yields in its own place (or, while
 * MediaBrowse has not answered, stays on screen with the request waiting).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkLoadersTest {

    /** A screen started from an intent, and the loading node's presenter its scene put up. */
    private static class Screen {
        BaseDeepLinkActivityDI activity;
        final List<DeeplinkLoadingScreenNodePresenter> loading = new ArrayList<>();
        final List<Fragment> attached = new ArrayList<>();

        /** Waits for the presenter of the type, on the window and laid out larger than 0x0. */
        <F extends Fragment> F presenter(Class<F> type) throws InterruptedException {
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment f : attached) {
                    View view = f.getView();
                    if (type.isInstance(f) && view != null && view.isAttachedToWindow()
                            && view.getWidth() > 0 && view.getHeight() > 0) {
                        return type.cast(f);
                    }
                }
                Thread.sleep(100);
            }
            throw new AssertionError("no laid-out " + type.getSimpleName() + " among " + attached);
        }

        /** Leaves the screen as drawn in target/deeplink-NAME.png. */
        void draw(String name) throws Exception {
            SceneTestSupport.draw(activity, "target/deeplink-" + name + ".png");
        }

        /** What stands where the loading node was: the loaded scene, or the loading node itself. */
        SceneNode shown() {
            return loading.get(0).getNavigator().getRootNode().getChildren().get(0);
        }
    }

    /** Starts the screen the intent resolves to (as the manifest routes it) and lets its scene load. */
    private static Screen open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        ActivityController<? extends BaseDeepLinkActivityDI> controller = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(BaseDeepLinkActivityDI.class),
                new Intent(intent).setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
        final Screen screen = new Screen();
        screen.activity = controller.get();
        screen.activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull android.content.Context context) {
                        screen.attached.add(f);
                        if (f instanceof DeeplinkLoadingScreenNodePresenter) {
                            screen.loading.add((DeeplinkLoadingScreenNodePresenter) f);
                        }
                    }
                }, true);
        controller.setup();
        // The scene document is parsed off the main thread; its load is posted back to it.
        for (int i = 0; i < 100 && screen.loading.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.loading.size());
        return screen;
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static Intent explicit(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    /** The screen still shows its loading node while MediaBrowse holds a request for the ref. */
    private static void assertWaitsForMediaBrowse(Screen screen, String ref) {
        assertEquals("deeplink_loading", screen.shown().getTag());
        StringWriter out = new StringWriter();
        ((ServiceControllerImpl) Dependencies.get().getMediaBrowse()).dumpActiveRequests(
                new IndentingPrintWriter(new PrintWriter(out)));
        assertTrue(ref + " in " + out, out.toString().contains(ref + " for "));
    }

    @Test
    public void detailsLinkAsksForTheItem() throws Exception {
        // The details link asks MediaBrowse for the item under its ref.
        assertWaitsForMediaBrowse(open(view("amzn://com.amazon.tv.launcher/detail?ref=[reftype=item,refid=m1]&refMarker=rm")),
                "[reftype=item,refid=m1]");
    }

    /** Puts into MB's cache a nav-menu screen under the ref, with one strip: "Top Films", holding one film. */
    private static void cacheScreen(String ref, String text) throws Exception {
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.one\","
                + "\"text\":\"First Movie\",\"availableOn\":[],\"image\":\"https://localhost/first.jpg\"}");
        SceneTestSupport.cache(Channel.class, "{\"type\":\"com.amazon.mediabrowse.channel@1\",\"text\":\"Top Films\","
                + "\"ref\":\"[reftype=mb/channel,refid=TOP]\",\"refs\":[\"amzn1.movie.one\"]}");
        SceneTestSupport.cache(NavMenuScreen.class, "{\"type\":\"" + NavMenuScreen.TYPE + "\",\"text\":\"" + text
                + "\",\"ref\":\"" + ref + "\",\"strips\":[\"[reftype=mb/channel,refid=TOP]\"]}");
    }

    /** The page shows its title and its grid, faded in (as its visibility orchestration lets it), with the cached strip's row. */
    private static NavMenuScreenNodePresenterDI showsPage(Screen screen, String title) throws Exception {
        assertEquals(title, ((TextView) screen.presenter(PageTitleNodePresenter.class).getView()
                .findViewById(R.id.title_text)).getText().toString());
        NavMenuScreenNodePresenterDI grid = screen.presenter(NavMenuScreenNodePresenterDI.class);
        SceneTestSupport.awaitText(screen.activity, grid.getView(), "Top Films");
        for (int i = 0; i < 100 && grid.getView().getAlpha() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1f, grid.getView().getAlpha(), 0f);
        return grid;
    }

    @Test
    public void primeVideoScreenAsksForThePrimeRoot() throws Exception {
        // Whatever the intent holds, the Prime Video screen asks for the Prime root menu and shows the
        // screen MediaBrowse holds under it: its strip's row.
        cacheScreen("[reftype=browse/menu,refid=prime_root]", "Prime Video");
        Screen screen = open(explicit(PrimeVideoScreenDeepLinkActivityDI.class).putExtra("ref", "[reftype=browse/menu,refid=movies]"));
        NavMenuScreenNodePresenterDI grid = showsPage(screen, "Prime Video");
        assertEquals("[reftype=browse/menu,refid=prime_root]", grid.getNode().getRef());
        screen.presenter(MBBackgroundImageNodePresenterDI.class);
        screen.draw("prime-video");
    }

    @Test
    public void fireChannelLinkAsksForItsChannel() throws Exception {
        // The fire channel link asks for its channel screen (its session carries the device's advertising id)
        // and shows it: its strip's row.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "advertising_id", "ad-1");
        cacheScreen("[reftype=channel,refid=fc1]", "Channel One");
        Screen screen = open(view("amzn://com.amazon.tv.launcher/firechannel?ref=[reftype=channel,refid=fc1]&experienceId=e1&ingressType=voice"));
        NavMenuScreenNodePresenterDI grid = showsPage(screen, "Channel One");
        assertEquals("fire_channel_screen", grid.getNode().getTag());
        assertEquals("[reftype=channel,refid=fc1]", grid.getNode().getRef());
        screen.draw("fire-channel");
    }

    @Test
    public void landingLinkShowsItsRefTaggedWithTheSource() throws Exception {
        // A landing page given its MediaBrowse ref shows the landing screen of that ref, tagged with the caller's source.
        SceneTestSupport.cache(Channel.class, "{\"type\":\"com.amazon.mediabrowse.channel@1\",\"text\":\"HBO Hits\","
                + "\"ref\":\"[reftype=mb/channel,refid=hbo_hits]\",\"refs\":[]}");
        SceneTestSupport.cache(LandingScreen.class, "{\"type\":\"com.amazon.mediabrowse.landingscreen@1\",\"text\":\"HBO\","
                + "\"ref\":\"[reftype=landing,refid=hbo]\",\"strips\":[\"[reftype=mb/channel,refid=hbo_hits]\"]}");
        Screen screen = open(explicit(ChannelLandingPageDeepLinkActivityDI.class)
                .setData(Uri.parse("amzn://com.amazon.tv.launcher/landing?mbRef=[reftype=landing,refid=hbo]&sourceTag=alexa")));
        SceneNode landing = screen.shown();
        assertEquals("[reftype=landing,refid=hbo]", landing.getRef());
        assertEquals("alexa", landing.getAdditionalProperty("sourceTag"));
        screen.presenter(LandingPageNodePresenter.class);
        // The page's landing screen shows a row per strip of the screen the ref names, headed by its channel's title.
        SceneTestSupport.awaitText(screen.activity, screen.presenter(LandingScreenTwoDNodePresenterDI.class).getView(), "HBO Hits");
        screen.presenter(MBBackgroundImageNodePresenterDI.class);
        screen.draw("landing");
    }

    @Test
    public void listLinkShowsTheRefsItCarries() throws Exception {
        // The 1-D list link (as the code builds it) with refs in the extras lists those refs, and the
        // caller's refmarker goes into the click stream. The refs' items are in MB's cache, as once the home has shown them.
        List<String> titles = Arrays.asList("Orchard Road", "Winter Bells", "Copper Sky");
        for (int i = 0; i < titles.size(); i++) {
            SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.l" + (i + 1)
                    + "\",\"text\":\"" + titles.get(i) + "\",\"availableOn\":[],\"image\":\"https://localhost/l" + (i + 1) + ".jpg\"}");
        }
        Intent list = view(List1DDeepLinkActivityDI.getUri("[reftype=channel,refid=lst]", "home_rm").toString())
                .putExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REFS", new String[] {"amzn1.movie.l1", "amzn1.movie.l2", "amzn1.movie.l3"})
                .putExtra("description", "Cosy Dramas");
        Screen screen = open(list);
        LandingPageSingleListNode listNode = (LandingPageSingleListNode) screen.shown();
        assertEquals(Arrays.asList("amzn1.movie.l1", "amzn1.movie.l2", "amzn1.movie.l3"), listNode.getList1DModel().getMbRefs());
        assertEquals("Cosy Dramas", listNode.getList1DModel().getDescription());
        assertEquals("home_rm", ((ClickStreamContext) listNode.getAdditionalProperty("ClickStreamContextKey")).getRefMarker());
        // The list shows its one row, headed by the description, with a card per item carrying its title.
        View shown = screen.presenter(MediaBrowseSingleListNodePresenterDI.class).getView();
        SceneTestSupport.awaitText(screen.activity, shown, "Cosy Dramas");
        ArrayList<View> cards = new ArrayList<>();
        for (int i = 0; i < 100 && cards.size() < titles.size(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            cards.clear();
            for (String title : titles) {
                shown.findViewsWithText(cards, title, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            }
        }
        assertEquals(titles.size(), cards.size());
        screen.presenter(MBBackgroundImageNodePresenterDI.class);
        screen.draw("list");
    }

    @Test
    public void farFieldListAsksForItsLocation() throws Exception {
        // The far-field dense list asks for its location and lists the items of the channel held there, under
        // its title.
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.one\","
                + "\"text\":\"First Movie\",\"availableOn\":[]}");
        SceneTestSupport.cache(Channel.class, "{\"type\":\"com.amazon.mediabrowse.channel@1\",\"text\":\"Action Films\","
                + "\"ref\":\"[reftype=ff,refid=loc1]\",\"refs\":[\"amzn1.movie.one\"]}");
        Screen dense = open(explicit(FarFieldDenseListActivityDI.class).putExtra("locationID", "[reftype=ff,refid=loc1]"));
        FarFieldDenseListNodePresenterDI list = dense.presenter(FarFieldDenseListNodePresenterDI.class);
        assertEquals("[reftype=ff,refid=loc1]", list.getNode().getRef());
        SceneTestSupport.awaitText(dense.activity, dense.presenter(BreadcrumbNodePresenter.class).getView(), "Action Films");
        // The list's data reaches its adapter through a 100 ms debouncer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SceneTestSupport.awaitText(dense.activity, list.getView(), "First Movie");
        dense.presenter(MBBackgroundImageNodePresenterDI.class);
        dense.draw("farfield-dense");

        // The linear list shows the refs it is given, under the caller's description; the card list of a CDA target
        // shows its description.
        Screen linear = open(explicit(FarFieldListActivityDI.class).putExtra("description", "Picks")
                .putExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REFS", new String[] {"amzn1.movie.one"}));
        SceneTestSupport.awaitText(linear.activity, linear.presenter(BreadcrumbNodePresenter.class).getView(), "Picks");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SceneTestSupport.awaitText(linear.activity, linear.presenter(FarFieldDenseListNodePresenterDI.class).getView(), "First Movie");
        linear.draw("farfield-linear");
        Screen cda = open(explicit(FarFieldCdaDenseListActivityDI.class).putExtra("target", "t1").putExtra("description", "Games"));
        cda.presenter(FarFieldDenseListNodePresenterDI.class);
        SceneTestSupport.awaitText(cda.activity, cda.presenter(BreadcrumbNodePresenter.class).getView(), "Games");
        cda.draw("farfield-cda");
    }

    @Test
    public void farFieldSeasonsAskForTheShow() throws Exception {
        // The seasons screen asks for the show and lists its seasons; the episodes screen lists a season's episodes.
        SceneTestSupport.cache(TvSeries.class, "{\"type\":\"com.amazon.mediabrowse.tvseries@1\",\"ref\":\"[reftype=show,refid=s1]\","
                + "\"text\":\"A Show\",\"availableOn\":[],\"seasonRefs\":[\"amzn1.season.1\"]}");
        SceneTestSupport.cache(TvSeason.class, "{\"type\":\"com.amazon.mediabrowse.tvseason@1\",\"ref\":\"amzn1.season.1\",\"text\":\"Season 1\","
                + "\"seriesTitle\":\"A Show\",\"availableOn\":[],\"seriesRef\":\"[reftype=show,refid=s1]\",\"seasonNumber\":1,"
                + "\"episodeRefs\":[\"amzn1.ep.1\"]}");
        SceneTestSupport.cache(TvEpisode.class, "{\"type\":\"com.amazon.mediabrowse.tvepisode@1\",\"ref\":\"amzn1.ep.1\",\"text\":\"Episode 1\","
                + "\"subtitle\":\"Pilot\",\"availableOn\":[],\"vORef\":\"amzn1.vo.ep1\",\"seriesRef\":\"[reftype=show,refid=s1]\","
                + "\"seasonRef\":\"amzn1.season.1\",\"seasonNumber\":1,\"episodeNumberInSeason\":1}");
        Screen seasons = open(explicit(FarFieldSeasonListActivityDI.class)
                .putExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REF", "[reftype=show,refid=s1]"));
        FarFieldSeasonsListNodePresenterDI seasonList = seasons.presenter(FarFieldSeasonsListNodePresenterDI.class);
        assertEquals("[reftype=show,refid=s1]", seasonList.getNode().getRef());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SceneTestSupport.awaitText(seasons.activity, seasonList.getView(), "Season 1");
        seasons.presenter(MBBackgroundImageNodePresenterDI.class);
        seasons.draw("farfield-seasons");
        Screen episodes = open(explicit(FarFieldEpisodeListActivityDI.class)
                .putExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REF", "amzn1.season.1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SceneTestSupport.awaitText(episodes.activity, episodes.presenter(FarFieldEpisodesListNodePresenterDI.class).getView(), "Pilot");
        episodes.draw("farfield-episodes");
    }

    @Test
    public void textSearchActionOpensTheTextSearchScreen() throws Exception {
        // The text-search action opens the text-search screen.
        Screen screen = open(new Intent("com.amazon.intent.action.SHOW_TEXT_SEARCH"));
        assertEquals("text_search_screen", screen.shown().getTag());
        // Its search box asks for a voice search.
        SceneTestSupport.awaitText(screen.activity, screen.presenter(TextSearchNodePresenterDI.class).getView(),
                screen.activity.getString(R.string.alexa_voice_search_box_text));
        screen.draw("text-search");
    }

    @Test
    public void voiceSearchResultsShowTheDirectivesResult() throws Exception {
        // The directive's search response (the "data" extra) becomes the results node, for the spoken text.
        long expiry = System.currentTimeMillis() + 3600000L;
        String data = "{\"type\":\"com.amazon.mediabrowse.response@1\",\"response\":[{\"type\":\"com.amazon.mediabrowse.searchresult@4\","
                + "\"ref\":\"[reftype=search,refid=q1]\",\"text\":\"comedies\",\"ttl\":3600,\"expirationTime\":" + expiry
                + ",\"searchResultCategories\":[{\"type\":\"com.amazon.mediabrowse.servercategory@1\",\"displayName\":\"Comedies\","
                + "\"categoryId\":\"c1\",\"refs\":[\"amzn1.movie.test\"]}]}]}";
        // The result's item is in MB's cache before the screen opens.
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.test\",\"text\":\"A Movie\","
                + "\"description\":\"A comedy\",\"availableOn\":[],\"vORef\":\"[reftype=mb/viewingoptions,refid=m]\",\"image\":\"https://localhost/movie.jpg\"}");
        Screen screen = open(explicit(DirectiveSearchResultsActivityDI.class)
                .putExtra("data", data).putExtra("text", "funny films").putExtra("term", "comedy"));
        SearchResultsNode results = (SearchResultsNode) screen.shown();
        assertEquals("search_results", results.getTag());
        assertEquals("funny films", results.getSearchResultsModel().getDisplayText());
        assertEquals("comedy", results.getSearchResultsModel().getSearchTerm());
        // The result's card carries the item's title.
        View shown = screen.presenter(SearchResultsNodePresenterDI.class).getView();
        ArrayList<View> cards = new ArrayList<>();
        for (int i = 0; i < 100 && cards.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            shown.findViewsWithText(cards, "A Movie", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        assertEquals(1, cards.size());
        screen.presenter(MBBackgroundImageNodePresenterDI.class);
        screen.draw("voice-search");

        // A result with no categories shows the no-results hint, and no row.
        Screen none = open(explicit(DirectiveSearchResultsActivityDI.class).putExtra("text", "qwxz films").putExtra("term", "qwxz")
                .putExtra("data", "{\"type\":\"com.amazon.mediabrowse.response@1\",\"response\":[{\"type\":"
                + "\"com.amazon.mediabrowse.searchresult@4\",\"ref\":\"[reftype=search,refid=q2]\",\"text\":\"qwxz films\","
                + "\"ttl\":3600,\"expirationTime\":" + expiry + ",\"searchResultCategories\":[]}]}"));
        View noResults = none.presenter(SearchResultsNodePresenterDI.class).getView();
        SceneTestSupport.awaitText(none.activity, noResults, none.activity.getString(R.string.search_results_alexa_hint));
        assertEquals(View.GONE, noResults.findViewById(R.id.row_grid).getVisibility());
        none.draw("voice-search-no-results");
    }

    @Test
    public void legacyVoiceSearchResultsShowWithoutADirectiveId() throws Exception {
        // The legacy search action's payload names no directive to acknowledge: the results show all the same.
        long expiry = System.currentTimeMillis() + 3600000L;
        Screen screen = open(explicit(DirectiveSearchResultsActivityDI.class).setAction("com.amazon.tv.action.SHOW_SEARCH_RESULTS")
                .putExtra("searchPayload", "{}").putExtra("text", "qwxz films").putExtra("term", "qwxz")
                .putExtra("data", "{\"type\":\"com.amazon.mediabrowse.response@1\",\"response\":[{\"type\":"
                + "\"com.amazon.mediabrowse.searchresult@4\",\"ref\":\"[reftype=search,refid=q3]\",\"text\":\"qwxz films\","
                + "\"ttl\":3600,\"expirationTime\":" + expiry + ",\"searchResultCategories\":[]}]}"));
        assertEquals("search_results", screen.shown().getTag());
        SceneTestSupport.awaitText(screen.activity, screen.presenter(SearchResultsNodePresenterDI.class).getView(),
                screen.activity.getString(R.string.search_results_alexa_hint));
    }

    @Test
    public void recentsScreenShowsTheRecentsRow() throws Exception {
        // The recents screen shows the recents row under its breadcrumb: the recent cards of the apps the card
        // agent holds.
        Application app = RuntimeEnvironment.getApplication();
        SceneTestSupport.pushRecentApps(2);
        Screen screen = open(explicit(RecentDeepLinkActivityDI.class));
        SceneNode root = screen.shown();
        assertEquals("root", root.getTag());
        assertEquals("recents_row", root.getChildren().get(0).getTag());
        View row = screen.presenter(RecentRowNodePresenterDI.class).getView();
        SceneTestSupport.awaitText(screen.activity, screen.presenter(BreadcrumbNodePresenter.class).getView(),
                screen.activity.getString(R.string.recents_breadcrumb));
        TextView header = SceneTestSupport.awaitText(screen.activity, row, screen.activity.getString(R.string.recent_apps));
        assertEquals(screen.activity.getResources().getDimensionPixelSize(R.dimen.apps_header_text_size), header.getTextSize(), 0f);
        View decor = screen.activity.getWindow().getDecorView();
        for (String name : new String[] {"App 1", "App 2"}) {
            ArrayList<View> cards = new ArrayList<>();
            for (int i = 0; i < 100 && cards.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                row.findViewsWithText(cards, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            }
            assertEquals(name, 1, cards.size());
            // The tile lies fully on the screen, its image filling it.
            View tile = cards.get(0);
            int[] at = new int[2];
            tile.getLocationOnScreen(at);
            assertTrue(name, at[0] >= 0 && at[0] + tile.getWidth() <= decor.getWidth() && at[1] + tile.getHeight() <= decor.getHeight());
            ImageView image = ((LauncherBadgedViewKt) tile).getMainImageView();
            assertTrue(name, tile.getHeight() > 0 && image.getWidth() == tile.getWidth() && image.getHeight() == tile.getHeight());
        }
        // Each tile shows the placeholder (the app's image fails to load): as it is, or as the crossfade's target when
        // the failure comes while the tile shows. The mini details show the selected app's title.
        Drawable.ConstantState placeholder = screen.activity.getDrawable(R.drawable.tile_placeholder).getConstantState();
        View tile = null;
        for (String name : new String[] {"App 1", "App 2"}) {
            ArrayList<View> shownTiles = new ArrayList<>();
            row.findViewsWithText(shownTiles, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            tile = shownTiles.get(0);
            ImageView image = ((LauncherBadgedViewKt) tile).getMainImageView();
            Drawable.ConstantState shown = null;
            for (int i = 0; i < 200 && shown != placeholder; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                Drawable drawable = image.getDrawable();
                drawable = drawable instanceof CrossfadeDrawable ? ((CrossfadeDrawable) drawable).getTargetDrawable() : drawable;
                shown = drawable == null ? null : drawable.getConstantState();
            }
            assertEquals(name, placeholder, shown);
        }
        HorizontalGridView grid = (HorizontalGridView) tile.getParent();
        TextView title = SceneTestSupport.awaitText(screen.activity, screen.presenter(MBMiniDetailsNodePresenterDI.class).getView(),
                String.valueOf(grid.getLayoutManager().findViewByPosition(grid.getSelectedPosition()).getContentDescription()));
        // The title lies below the row, clear of the breadcrumb, and on the screen.
        int[] titleBox = SceneTestSupport.box(title);
        assertTrue(titleBox[1] >= SceneTestSupport.box(tile)[3] && titleBox[3] <= decor.getHeight());
        screen.presenter(MBBackgroundImageNodePresenterDI.class);
        screen.draw("recents");

        // With no recent cards left, the screen says so and closes.
        CardProducerClient.create(app).deleteAllFromTarget(CardTarget.TARGET_HOME_RECENTS);
        Screen empty = open(explicit(RecentDeepLinkActivityDI.class));
        TextView none = SceneTestSupport.awaitText(empty.activity, empty.presenter(RecentRowNodePresenterDI.class).getView(),
                empty.activity.getString(R.string.no_recents_data));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, none.getAlpha(), 0f);
        empty.draw("recents-none");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(empty.activity.isFinishing());
    }

    @Test
    public void mainSettingsLinkShowsTheSettingsGrid() throws Exception {
        // The main settings screen shows its breadcrumb, the settings grid and the background; the grid holds
        // the cards the settings app pushed to the card agent side by side below the breadcrumb, all on the screen, each
        // card showing its own image: Network and Applications one PNG, Display & Audio another of another size.
        String[] names = {"Network", "Display & Audio", "Applications"};
        int[][] sizes = {{24, 16}, {32, 20}, {24, 16}};
        byte[][] images = new byte[names.length][];
        for (int i = 0; i < names.length; i++) {
            images[i] = SceneTestSupport.picture(sizes[i][0], sizes[i][1], 0xff3366cc, Bitmap.CompressFormat.PNG);
        }
        SceneTestSupport.pushSettingsCards(images, names);
        Screen screen = open(explicit(MainSettingsActivity.class));
        SceneNode settings = screen.shown();
        assertEquals("main_settings", settings.getTag());
        List<String> tags = new ArrayList<>();
        for (Object child : settings.getChildren()) {
            tags.add(((SceneNode) child).getTag());
        }
        assertEquals(Arrays.asList("main_settings_breadcrumb", "main_settings_grid", "backgroundimage"), tags);
        assertEquals("Settings", ((TextView) screen.presenter(BreadcrumbNodePresenter.class).getView()
                .findViewById(R.id.text)).getText().toString());
        View grid = screen.presenter(SettingsNodePresenterDI.class).getView();
        View breadcrumb = screen.presenter(BreadcrumbNodePresenter.class).getView();
        View decor = screen.activity.getWindow().getDecorView();
        int[] at = new int[2];
        breadcrumb.getLocationOnScreen(at);
        int below = at[1] + breadcrumb.getHeight();
        int top = 0;
        int right = 0;
        // Once the grid shows them, each card's image view shows its own image, as the image loader fits it to the view:
        // a bitmap of its image's shape (Network and Applications one PNG, Display & Audio another).
        for (int i = 0; i < names.length; i++) {
            ImageView image = ((View) SceneTestSupport.awaitText(screen.activity, grid, names[i]).getParent())
                    .findViewById(R.id.main_image);
            for (int wait = 0; wait < 200 && !(image.getDrawable() instanceof BitmapDrawable); wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertEquals(names[i], sizes[i][0] * shown.getHeight(), sizes[i][1] * shown.getWidth());
        }
        for (int i = 0; i < names.length; i++) {
            TextView title = SceneTestSupport.awaitText(screen.activity, grid, names[i]);
            View card = (View) title.getParent();
            card.getLocationOnScreen(at);
            if (i == 0) {
                assertTrue(at[1] >= below);
                top = at[1];
            }
            assertEquals(names[i], top, at[1]);
            assertTrue(names[i], at[0] >= right && card.getWidth() > 0 && card.getHeight() > 0);
            right = at[0] + card.getWidth();
            assertTrue(names[i], right <= decor.getWidth() && at[1] + card.getHeight() <= decor.getHeight());
            // The title shows whole: it lies within its card, in the lines it may take, each line within the title,
            // unellipsized, and broken between words only.
            assertTrue(names[i], title.getRight() <= card.getWidth() && title.getLayout().getLineCount() <= title.getMaxLines());
            for (int line = 0; line < title.getLayout().getLineCount(); line++) {
                assertTrue(names[i], title.getLayout().getLineWidth(line) <= title.getWidth()
                        && title.getLayout().getEllipsisCount(line) == 0
                        && (line == 0 || names[i].charAt(title.getLayout().getLineStart(line) - 1) == ' '));
            }
        }
        screen.presenter(MBBackgroundImageNodePresenterDI.class);
        screen.draw("main-settings");
    }

    @Test
    public void navMenuLinkShowsTheScreenMediaBrowseHolds() throws Exception {
        // The nav-menu link's ref names a screen MediaBrowse holds; the page is built from it, titled
        // with the link's text, and shows the screen's strip's row.
        cacheScreen("[reftype=browse/menu,refid=movies]", "Films");
        Screen screen = open(view("amzn://com.amazon.tv.launcher/navmenu?ref=[reftype=browse/menu,refid=movies]&text=Movies"));
        SceneNode page = screen.shown();
        assertEquals("Films", page.getLabel());
        assertEquals("Movies", page.getChildren().get(1).getLabel());
        assertEquals("page_title", page.getChildren().get(1).getTag());
        showsPage(screen, "Movies");
        screen.presenter(MBBackgroundImageNodePresenterDI.class);
        screen.draw("navmenu");
    }

    @Test
    public void aLinkThatFailsToLoadShowsTheErrorOrItsExportedFallback() throws Exception {
        // Links without what they load by fail: the loading node shows the error dialog and the screen stays.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "advertising_id", "ad-1");
        for (Intent link : new Intent[] {view("amzn://com.amazon.tv.launcher/detail?provider=aiv"),
                view("amzn://com.amazon.tv.launcher/firechannel?experienceId=e1"),
                explicit(ChannelLandingPageDeepLinkActivityDI.class).setData(Uri.parse("amzn://com.amazon.tv.launcher/landing?pageId=p1")),
                view(List1DDeepLinkActivityDI.getUri("x", null).buildUpon().clearQuery().build().toString())}) {
            ShadowDialog.reset();
            Screen screen = open(link);
            assertEquals(link.toString(), "deeplink_loading", screen.shown().getTag());
            assertTrue(link.toString(), ShadowDialog.getLatestDialog().isShowing());
            assertFalse(screen.activity.isFinishing());
        }

        // A fallback intent the caller gave is started instead, when it opens an exported screen.
        Intent fallback = explicit(MainSettingsActivity.class);
        Screen withFallback = open(view("amzn://com.amazon.tv.launcher/detail").putExtra("fallbackIntent", fallback));
        assertEquals(MainSettingsActivity.class.getName(),
                shadowOf(withFallback.activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(withFallback.activity.isFinishing());

        // A fallback to a screen that is not exported is not started: the error shows.
        ShadowDialog.reset();
        Screen unexported = open(view("amzn://com.amazon.tv.launcher/detail")
                .putExtra("fallbackIntent", explicit(PrimeVideoScreenDeepLinkActivityDI.class)));
        assertNull(shadowOf(unexported.activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(unexported.activity.isFinishing());
    }
}
