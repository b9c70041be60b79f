/*
 * Starts the directive search results activity with a search response carried in its intent. It
 * then runs the main looper until the Compose results show the response's category name and its
 * movie. First the device type is set by a system property, and the test waits for remote settings
 * to list that type as eligible. The intent holds the response JSON in its data extra. The results
 * fragment may sit inside other fragments, so it is found by walking every fragment manager.
 */
package com.amazon.tv.launcher.grid.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI
import com.amazon.tv.launcher.navigation.SceneflowShimFragmentTest
import com.amazon.tv.launcher.semanticsTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSystemProperties

/**
 * On a Burton device (the stored state of SceneflowShimFragmentTest), the voice search results screen started
 * as the Alexa agent starts it (the directive's search response in "data", with the spoken text) loads the Compose
 * search results: the result's category becomes a row headed by its name, holding the movie the response carried.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = SceneflowShimFragmentTest.BurtonDevice::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SearchResultsFragmentTest {

    @Test
    fun voiceSearchShowsTheComposeResults() {
        ShadowSystemProperties.override("ro.product.config.type", "A2BURTONTEST")
        val app = RuntimeEnvironment.getApplication()
        // The remote settings load on a worker thread.
        for (i in 0 until 100) {
            // Polls up to 100 times, 100 ms apart, until the eligible types contain the overridden
            // type. The loop ends either way and the test goes on.
            if (RemoteSettings.getInstance().eligibleBurtonDeviceTypes.value?.contains("A2BURTONTEST") == true) break
            Thread.sleep(100)
        }
        // Expiry one hour ahead in epoch milliseconds, used for both the search result and the
        // movie.
        val expiry = System.currentTimeMillis() + 3_600_000L
        // One search result whose single category lists the movie by its ref, with the movie
        // itself placed under additional.
        val data = """{"type":"com.amazon.mediabrowse.response@1","response":[{"type":"com.amazon.mediabrowse.searchresult@4",""" +
            """"ref":"[reftype=search,refid=q1]","text":"comedies","ttl":3600,"expirationTime":$expiry,"searchResultCategories":[""" +
            """{"type":"com.amazon.mediabrowse.servercategory@1","displayName":"Comedies","categoryId":"c1","refs":["amzn1.movie.test"]}]}],""" +
            """"additional":[{"type":"com.amazon.mediabrowse.movie@1","ref":"amzn1.movie.test","text":"A Movie",""" +
            """"image":"https://images.example/movie.jpg","ttl":3600,"expirationTime":$expiry}]}"""
        val intent = Intent(app, DirectiveSearchResultsActivityDI::class.java)
            .putExtra("text", "funny films").putExtra("term", "funny films")
            .putExtra("ref", "[reftype=search,refid=q1]").putExtra("source", "DEFAULT").putExtra("data", data)
        val activity = Robolectric.buildActivity(DirectiveSearchResultsActivityDI::class.java, intent).setup().get()

        var texts = emptyList<String>()
        for (i in 0 until 150) {
            // Each round advances the looper clock by 100 ms and reads the first results fragment
            // that already has a view. The sleep gives background threads time between rounds, for
            // up to 150 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            val results = allFragments(activity.supportFragmentManager.fragments)
                .filterIsInstance<SearchResultsFragment>().firstOrNull { it.view != null }
            texts = results?.let { semanticsTexts(it.requireView()) } ?: emptyList()
            if (texts.containsAll(listOf("Comedies", "A Movie"))) break
            Thread.sleep(50)
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Comedies", "A Movie")))
    }

    /**
     * Depth-first list in which each fragment comes before those of its child fragment manager.
     */
    private fun allFragments(fragments: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }
}
