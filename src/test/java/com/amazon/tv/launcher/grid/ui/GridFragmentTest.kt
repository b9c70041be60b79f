package com.amazon.tv.launcher.grid.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import com.amazon.dcp.messaging.Message
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.TestBuellerApplication
import com.amazon.tv.launcher.putInMbCache
import com.amazon.tv.launcher.semanticsTexts
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode
import com.amazon.tv.mediabrowse.CacheBustingAsynchronousReceiver
import com.amazon.tv.mediabrowse.model.Channel
import com.amazon.tv.mediabrowse.model.Movie
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.amazon.tv.sceneflow.scene.SceneFlowActivity
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles
import com.amazon.tv.sceneflow.scene.SceneRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The compose home grid, hosted in the library's scene host for a nav-menu screen node (as the
 * navigator's showPresenter hosts a node presenter: bound to its node, added to the activity), loads the
 * screen from media browse (its strips, a channel and the movie it lists, given to media browse's memory
 * cache) and shows the channel as a row headed by its title with the movie's tile. Busted by its tag and served
 * again with one strip of its three, it shows the one row left, and its visible-items snapshot skips the rows left
 * over from the first data (an exception on the main thread, which would end the app's process, fails the test).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication::class)
class GridFragmentTest {

    @Test
    fun navMenuScreenShowsItsChannelRowsAndTheOneLeftWhenServedWithFewer() {
        val app = RuntimeEnvironment.getApplication()
        putInMbCache(NavMenuScreen::class.java, """{"type":"com.amazon.mediabrowse.navmenuscreen@1","text":"Home","ref":"mb/screen/TEST","ttl":3600,"expirationTime":EXP,"tags":["home"],"strips":["mb/channel/1","mb/channel/2","mb/channel/3"]}""")
        putInMbCache(Channel::class.java, """{"type":"com.amazon.mediabrowse.channel@1","text":"Top Movies","ref":"mb/channel/1","ttl":3600,"expirationTime":EXP,"refs":["amzn1.movie.test"]}""")
        putInMbCache(Movie::class.java, """{"type":"com.amazon.mediabrowse.movie@1","ref":"amzn1.movie.test","text":"A Movie","image":"https://images.example/movie.jpg","ttl":3600,"expirationTime":EXP}""")
        putInMbCache(Channel::class.java, """{"type":"com.amazon.mediabrowse.channel@1","text":"New Movies","ref":"mb/channel/2","ttl":3600,"expirationTime":EXP,"refs":["amzn1.movie.test"]}""")
        putInMbCache(Channel::class.java, """{"type":"com.amazon.mediabrowse.channel@1","text":"Old Movies","ref":"mb/channel/3","ttl":3600,"expirationTime":EXP,"refs":["amzn1.movie.test"]}""")

        val crashes = ArrayList<Throwable>()
        val mainThread = Thread.currentThread()
        val handler = mainThread.uncaughtExceptionHandler
        mainThread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val root = SceneNode("superRoot", "Home", "page", null)
            val intent = SceneFlowActivity.newIntent(app, root, R.xml.scene_flow, null, 0, false, SceneRegistry.getInstance())
            val activity = Robolectric.buildActivity(SceneFlowActivity::class.java, intent).setup().get()

            val page = NavMenuScreenSceneNode("nav_menu_screen", "Home", "navmenu_screen_compose", "mb/screen/TEST", false)
            val grid = GridFragment()
            grid.bind(page, SceneNodePresenterStyles())
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, grid).commitNow()

            var texts = awaitTexts(grid) { it.containsAll(listOf("Top Movies", "A Movie", "New Movies")) }
            assertTrue(texts.toString(), texts.containsAll(listOf("Top Movies", "A Movie", "New Movies")))

            // The screen now lists only its first strip; a cache-busting message for its tag has it fetched again.
            putInMbCache(NavMenuScreen::class.java, """{"type":"com.amazon.mediabrowse.navmenuscreen@1","text":"Home","ref":"mb/screen/TEST","ttl":3600,"expirationTime":EXP,"strips":["mb/channel/1"]}""")
            app.sendBroadcast(Intent().setComponent(ComponentName(app, CacheBustingAsynchronousReceiver::class.java))
                .putExtra(Message.EXTRA_PAYLOAD, """{"operationType":"expire","tags":["home"]}""".toByteArray()))
            texts = awaitTexts(grid) { "New Movies" !in it }
            // A further second passes the snapshot's 150 ms sampling.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            crashes.firstOrNull()?.let { throw it }
            assertEquals(texts.toString(), setOf("Top Movies"), texts.filter { it.endsWith(" Movies") }.toSet())
            assertTrue(texts.toString(), "A Movie" in texts)
        } finally {
            mainThread.uncaughtExceptionHandler = handler
        }
    }

    /** Runs the main looper (100 rounds of 100 ms at most) until the grid's texts satisfy [done]; returns the last texts. */
    private fun awaitTexts(grid: GridFragment, done: (List<String>) -> Boolean): List<String> {
        var texts = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            texts = semanticsTexts(grid.requireView())
            if (done(texts)) break
            Thread.sleep(50)
        }
        return texts
    }
}
