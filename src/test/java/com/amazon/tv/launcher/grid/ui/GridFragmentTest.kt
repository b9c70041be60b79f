package com.amazon.tv.launcher.grid.ui

import android.os.Looper
import android.view.View
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.TestBuellerApplication
import com.amazon.tv.launcher.putInMbCache
import com.amazon.tv.launcher.semanticsTexts
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode
import com.amazon.tv.mediabrowse.model.Channel
import com.amazon.tv.mediabrowse.model.Movie
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.amazon.tv.sceneflow.scene.SceneFlowActivity
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles
import com.amazon.tv.sceneflow.scene.SceneRegistry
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
 * J3.1: the compose home grid, hosted in the library's scene host for a nav-menu screen node (as the
 * navigator's showPresenter hosts a node presenter: bound to its node, added to the activity), loads the
 * screen from media browse (its strips, a channel and the movie it lists, given to media browse's memory
 * cache) and shows the channel as a row headed by its title with the movie's tile.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication::class)
class GridFragmentTest {

    @Test
    fun navMenuScreenShowsItsChannelRow() {
        val app = RuntimeEnvironment.getApplication()
        putInMbCache(NavMenuScreen::class.java, """{"type":"com.amazon.mediabrowse.navmenuscreen@1","text":"Home","ref":"mb/screen/TEST","ttl":3600,"expirationTime":EXP,"strips":["mb/channel/1"]}""")
        putInMbCache(Channel::class.java, """{"type":"com.amazon.mediabrowse.channel@1","text":"Top Movies","ref":"mb/channel/1","ttl":3600,"expirationTime":EXP,"refs":["amzn1.movie.test"]}""")
        putInMbCache(Movie::class.java, """{"type":"com.amazon.mediabrowse.movie@1","ref":"amzn1.movie.test","text":"A Movie","image":"https://images.example/movie.jpg","ttl":3600,"expirationTime":EXP}""")

        val root = SceneNode("superRoot", "Home", "page", null)
        val intent = SceneFlowActivity.newIntent(app, root, R.xml.scene_flow, null, 0, false, SceneRegistry.getInstance())
        val activity = Robolectric.buildActivity(SceneFlowActivity::class.java, intent).setup().get()

        val page = NavMenuScreenSceneNode("nav_menu_screen", "Home", "navmenu_screen_compose", "mb/screen/TEST", false)
        val grid = GridFragment()
        grid.bind(page, SceneNodePresenterStyles())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, grid).commitNow()

        var texts = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            texts = semanticsTexts(grid.requireView())
            if (texts.containsAll(listOf("Top Movies", "A Movie"))) break
            Thread.sleep(50)
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Top Movies", "A Movie")))
    }
}
