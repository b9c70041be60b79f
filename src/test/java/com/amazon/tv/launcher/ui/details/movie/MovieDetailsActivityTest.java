package com.amazon.tv.launcher.ui.details.movie;

import static com.amazon.tv.launcher.MbCacheKt.putInMbCache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.details.ItemLoadingFragment;
import com.amazon.tv.launcher.ui.details.people.PeopleDetailsActivity;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ProviderScreen;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The movie details page, started as the item loader starts it (the movie ref in "UUID"), loads the
 * item behind the loading fragment with its tab menu hidden, its first tab being Overview; once media
 * browse answers with the movie it holds (with its viewing options and the providers screen), the Overview
 * tab shows the movie's title, runtime (hours and minutes with their units) and description. The person page
 * does the same for a person.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MovieDetailsActivityTest {
    @Test
    public void movieRefShowsLoadingThenTheMovieAndPersonRefThePerson() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class)
                .putExtra("UUID", "amzn1.movie.ref");
        putMovieInMbCache();
        ActivityController<MovieDetailsActivity> controller = Robolectric.buildActivity(MovieDetailsActivity.class, intent).create();
        MovieDetailsActivity activity = controller.get();

        assertFalse(activity.isFinishing());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.details_fragment_content) instanceof ItemLoadingFragment);
        assertEquals(View.GONE, activity.getFragmentManager().findFragmentById(R.id.list_fragment).getView().getVisibility());
        assertEquals(activity.getString(R.string.detail_tab_overview), activity.getMenuOptions().get(0).getTabName());

        controller.start().postCreate(null).resume().visible();

        assertEquals("A Movie", shownText(activity, R.id.title));
        assertEquals("A quiet story.", shownText(activity, R.id.longdescription));
        // MB gives the runtime in minutes; the page shows it in hours and minutes with their units.
        assertEquals("1h 30min", shownText(activity, R.id.duration));

        // The person page, for a person MB holds who played in that movie, shows the person's name and biography.
        putInMbCache(PersonItem.class, "{\"type\":\"com.amazon.mediabrowse.personitem@2\",\"ref\":\"amzn1.person.ref\",\"text\":\"A Person\","
                + "\"bio\":[{\"text\":\"Born by the sea.\"}],\"filmography\":[{\"category\":\"actor\",\"refs\":[\"amzn1.movie.ref\"]}],"
                + "\"ttl\":3600,\"expirationTime\":EXP}");
        PeopleDetailsActivity person = Robolectric.buildActivity(PeopleDetailsActivity.class,
                new Intent(activity, PeopleDetailsActivity.class).putExtra("UUID", "amzn1.person.ref")).setup().get();

        assertEquals("A Person", shownText(person, R.id.name));
        assertEquals(person.getString(R.string.detail_biography, "Born by the sea."), shownText(person, R.id.biography));
    }

    @Test
    public void movieStoppedBeforeItsItemArrivesAsksAgainWhenShownAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class)
                .putExtra("UUID", "amzn1.movie.ref");
        // The page asks for the movie, which media browse does not hold yet, and goes to the background.
        ActivityController<MovieDetailsActivity> controller = Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        controller.pause().stop();

        // Back in front once media browse holds the movie, the page gets it: its cover shows the movie's picture.
        putMovieInMbCache();
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        assertNotNull("no cover: the movie was not asked for again", ((ImageView) controller.get().findViewById(R.id.cover)).getDrawable());
    }

    /**
     * Media browse holds the movie, with its viewing options and the providers screen. The movie comes with no
     * expiration time (-1) and a long ttl (40000 minutes, about 28 days), so its expiry is derived from the ttl.
     */
    private static void putMovieInMbCache() {
        putInMbCache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.ref\",\"text\":\"A Movie\","
                + "\"description\":\"A quiet story.\",\"runtime\":90,\"vORef\":\"amzn1.movie.ref.vo\",\"ttl\":40000,\"expirationTime\":-1}");
        putInMbCache(ViewingOptions.class, "{\"type\":\"com.amazon.mediabrowse.viewingoptions@2\",\"ref\":\"amzn1.movie.ref.vo\","
                + "\"options\":[],\"ttl\":3600,\"expirationTime\":EXP}");
        putInMbCache(ProviderScreen.class, "{\"type\":\"com.amazon.mediabrowse.providerscreen@1\","
                + "\"ref\":\"[reftype=mb/screen,refid=providers]\",\"providers\":[],\"ttl\":3600,\"expirationTime\":EXP}");
    }

    /** The text of the view the page shows under the given id, once the page has filled it. */
    private static String shownText(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            TextView view = activity.findViewById(id);
            if (view != null && view.getText().length() > 0) {
                return view.getText().toString();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return null;
    }
}
