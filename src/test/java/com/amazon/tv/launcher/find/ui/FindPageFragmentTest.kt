package com.amazon.tv.launcher.find.ui

import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.amazon.tv.launcher.TestBuellerApplication
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport
import com.amazon.tv.mediabrowse.model.Channel
import com.amazon.tv.mediabrowse.model.Movie
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * J2.5: the find page node (tag "find_page_v2_navmenu_screen_compose", as SceneflowTagSelector names it for a
 * find nav entry with the find page v2 parameter), shown by the scene host with the app's scene presentation,
 * draws its keyboard and the find page grid that media browse holds for FIND_PAGE_V2 (given to its memory
 * cache); letters typed on the focused keyboard become the page's search text. Suggestions, and the submit that
 * starts the search results from one, come from media browse's suggestion service, which this host lacks.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication::class, qualifiers = "w960dp-h540dp-land-television")
class FindPageFragmentTest {

    @Test
    fun findPageShowsItsGridAndTakesTypedText() {
        SceneTestSupport.cache(Movie::class.java, """{"type":"com.amazon.mediabrowse.movie@1","ref":"amzn1.movie.find","text":"Found Movie","availableOn":[],"image":"https://localhost/found.jpg"}""")
        SceneTestSupport.cache(Channel::class.java, """{"type":"com.amazon.mediabrowse.channel@1","text":"Popular Searches","ref":"[reftype=mb/channel,refid=FIND_TOP]","refs":["amzn1.movie.find"]}""")
        SceneTestSupport.cache(NavMenuScreen::class.java, """{"type":"com.amazon.mediabrowse.navmenuscreen@1","text":"Find","csId":"find","ref":"[reftype=mb/screen,refid=FIND_PAGE_V2]","strips":["[reftype=mb/channel,refid=FIND_TOP]"]}""")
        val activity = SceneTestSupport.start("""{"@type": "SceneNode", "id": "superRoot", "children": [
            {"@type": "SceneNode", "id": "find_rows", "label": "Find", "tag": "find_page_v2_navmenu_screen_compose", "children": []}]}""")
        val page = SceneTestSupport.await(activity, FindPageFragment::class.java) { true }

        var texts = emptyList<String>()
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = semantics(page.requireView()).flatMap { texts(it) }
            if (texts.containsAll(listOf("0", "Clear", "Popular Searches"))) break
            Thread.sleep(100)
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("a", "b", "0", "Clear", "Popular Searches")))

        // Focus the keyboard's "a" key, then type "ab" on a hardware keyboard.
        semantics(page.requireView()).first { it.config.getOrNull(SemanticsProperties.TestTag) == "a" }
            .config[SemanticsActions.RequestFocus].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        for (code in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B)) {
            val now = SystemClock.uptimeMillis()
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
                activity.dispatchKeyEvent(KeyEvent(now, now, action, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_KEYBOARD))
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals("ab", page.vm.searchText.value)
    }

    private fun semantics(view: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out.add(node)
            node.children.forEach { walk(it) }
        }
        fun find(v: View) {
            if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(view)
        return out
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag))
}
