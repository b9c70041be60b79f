/*
 * Builds a scene tree whose only child is a retry node wrapping a failed nav-menu screen node, and
 * starts the scene host activity on it with the app's scene_flow XML and the shared scene
 * registry. It then steps the main looper until the retry label shows among the window's semantics
 * texts. Last, it requires exactly one resumed HomeUnavailableFragment and all three
 * home-unavailable strings on screen.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import android.os.Looper
import android.view.View
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.TestBuellerApplication
import com.amazon.tv.launcher.semanticsTexts
import com.amazon.tv.launcher.ui.sceneflow.data.GridRetryNode
import com.amazon.tv.sceneflow.scene.SceneFlowActivity
import com.amazon.tv.sceneflow.scene.SceneNode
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
import java.time.Duration

/**
 * A grid that failed to load is replaced by a retry node tagged "home_unavailable" (as GridFragment does
 * with the tag SceneflowTagSelector picks); the library's scene host, given that scene and the app's scene
 * presentation, shows the home-unavailable screen: its title, subtitle and retry button.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication::class)
class HomeUnavailableFragmentTest {

    @Test
    fun retryNodeShowsTheHomeUnavailableScreen() {
        val app = RuntimeEnvironment.getApplication()
        val root = SceneNode("superRoot", "Home", "page", null)
        val failed = SceneNode("nav_menu_screen", "Home", "navmenu_screen_compose", "mb/screen/TEST")
        // The failed screen node goes in as the last argument; the tag "home_unavailable" is what
        // picks the screen shown for this child.
        root.addChild(GridRetryNode("grid_failure", "Home", "home_unavailable", null, failed))
        val intent = SceneFlowActivity.newIntent(app, root, R.xml.scene_flow, null, 0, false, SceneRegistry.getInstance())
        val activity = Robolectric.buildActivity(SceneFlowActivity::class.java, intent).setup().get()

        var texts = emptyList<String>()
        // Polls at most 50 rounds of 100 ms looper time plus 20 ms real sleep, which is about 5 s
        // of looper time. It stops as soon as the retry label appears. If the label never appears,
        // the assertions below fail on the last texts read.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = semanticsTexts(activity.window.decorView)
            if (texts.contains(app.getString(R.string.retry))) break
            Thread.sleep(20)
        }
        // single() throws if no fragment of this type was added, or if more than one was.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HomeUnavailableFragment>().single()
        assertTrue(fragment.isResumed)
        // The collected texts are the failure message, so a failing run shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.home_unavailable_title),
            app.getString(R.string.home_unavailable_subtitle), app.getString(R.string.retry))))
    }
}
