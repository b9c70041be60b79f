package com.amazon.tv.launcher.find.ui

import android.content.Intent
import android.net.Uri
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
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI
import com.amazon.tv.launcher.find.model.FindPageSearchSuggestionData
import com.amazon.tv.launcher.search.models.SuggestionSearchQuery
import com.amazon.tv.launcher.semanticsNodes
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport
import com.amazon.tv.mediabrowse.MBSystem
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext
import com.amazon.tv.mediabrowse.model.Channel
import com.amazon.tv.mediabrowse.model.Movie
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The find page node (tag "find_page_v2_navmenu_screen_compose", as SceneflowTagSelector names it for a
 * find nav entry with the find page v2 parameter), shown by the scene host with the app's scene presentation,
 * draws its keyboard and the find page grid that media browse holds for FIND_PAGE_V2 (given to its memory
 * cache); letters typed on the focused keyboard become the page's search text. For each text the page asks media
 * browse's suggestion service (a loopback server here, which MB's request context names) for the term's
 * suggestions and shows the answered one; selecting it starts the search results with that suggestion's query.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class FindPageFragmentTest {

    @Test
    fun findPageShowsItsGridTakesTypedTextAndLaunchesASuggestion() {
        SceneTestSupport.cache(Movie::class.java, """{"type":"com.amazon.mediabrowse.movie@1","ref":"amzn1.movie.find","text":"Found Movie","availableOn":[],"image":"https://localhost/found.jpg"}""")
        SceneTestSupport.cache(Channel::class.java, """{"type":"com.amazon.mediabrowse.channel@1","text":"Popular Searches","ref":"[reftype=mb/channel,refid=FIND_TOP]","refs":["amzn1.movie.find"]}""")
        SceneTestSupport.cache(NavMenuScreen::class.java, """{"type":"com.amazon.mediabrowse.navmenuscreen@1","text":"Find","csId":"find","ref":"[reftype=mb/screen,refid=FIND_PAGE_V2]","strips":["[reftype=mb/channel,refid=FIND_TOP]"]}""")
        val activity = SceneTestSupport.start("""{"@type": "SceneNode", "id": "superRoot", "children": [
            {"@type": "SceneNode", "id": "find_rows", "label": "Find", "tag": "find_page_v2_navmenu_screen_compose", "children": []}]}""")
        val page = SceneTestSupport.await(activity, FindPageFragment::class.java) { true }

        var texts = emptyList<String>()
        for (i in 0 until 150) {
            // The grid's data may come after the first frame (MediaBrowse answers on the main thread): the next frames lay it out.
            relayout(page.requireView())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts = semanticsNodes(page.requireView()).flatMap { texts(it) }
            if (texts.containsAll(listOf("0", "Clear", "Popular Searches"))) break
            Thread.sleep(100)
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("a", "b", "0", "Clear", "Popular Searches")))

        // Media browse's suggestion service: for any term it answers one suggestion, "<term>bey road".
        val asked = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            asked.add(exchange.requestURI.toString())
            val term = Uri.parse(exchange.requestURI.toString()).getQueryParameter("term")
            if (!exchange.requestURI.path.endsWith("/search/suggestion") || term == null) {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
                return@createContext
            }
            val body = ("""{"type":"com.amazon.mediabrowse.response@1","response":[{"type":"com.amazon.mediabrowse.suggestion@2",""" +
                """"text":"${term}bey road","ref":"[reftype=suggestion,refid=$term]","ttl":3600,"expirationTime":""" +
                "${System.currentTimeMillis() + 3600000L}" + ""","displayName":"${term}bey road","rsltRef":"[reftype=mb/searchresult,refid=${term}bey]"}]}""")
                .toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
        try {
            MBSystem.getInstance().setRequestContext(
                MediaBrowseRequestContext("amzn1.account.test", "http://127.0.0.1:${server.address.port}"))
            RuntimeEnvironment.getApplication().sendBroadcast(Intent("com.amazon.tv.networkmonitor.INTERNET_UP"))

            // Focus the keyboard's "a" key, then type "ab" on a hardware keyboard; each text's suggestions are
            // awaited before the next key.
            semanticsNodes(page.requireView()).first { it.config.getOrNull(SemanticsProperties.TestTag) == "a" }
                .config[SemanticsActions.RequestFocus].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            for (code in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B)) {
                press(activity, code)
                for (i in 0 until 100) {
                    shadowOf(Looper.getMainLooper()).idle()
                    val shown = page.vm.autocompleteSuggestions.value
                    if (shown is FindPageSearchSuggestionData.Success && shown.displayString == page.vm.searchText.value) break
                    Thread.sleep(50)
                }
            }
            assertEquals("ab", page.vm.searchText.value)
            // The next frames' layout: the suggestion list composes its rows when it is laid out.
            for (i in 0 until 20) {
                relayout(page.requireView())
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                texts = semanticsNodes(page.requireView()).flatMap { texts(it) }
                if (texts.contains("abbey road")) break
            }
            // One suggestion request per typed text, the last for "ab".
            val terms = asked.filter { it.startsWith("/mb/search/suggestion?") }.map { Uri.parse(it).getQueryParameter("term") }
            assertEquals(asked.toString(), listOf("a", "ab"), terms)
            assertTrue(texts.toString(), texts.containsAll(listOf("ab", "abbey road")))

            // Select the suggestion.
            semanticsNodes(page.requireView()).first {
                it.config.getOrNull(SemanticsProperties.TestTag) == "SearchTextSuggestion" && it.children.any { c -> "abbey road" in texts(c) }
            }.config[SemanticsActions.RequestFocus].action!!.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            var started: Intent? = null
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                if (started != null) break
                Thread.sleep(50)
            }
            assertEquals(SearchResultsDeepLinkActivityDI::class.java.name, started!!.component!!.className)
            val query = started.getParcelableExtra<SuggestionSearchQuery>("internalQuery")!!
            assertEquals("abbey road", query.searchTerm)
            assertEquals("[reftype=mb/searchresult,refid=abbey]", query.ref)
        } finally {
            server.stop(0)
        }
    }

    private fun press(activity: android.app.Activity, code: Int) {
        val now = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            activity.dispatchKeyEvent(KeyEvent(now, now, action, code, 0, 0, -1, 0, 0, InputDevice.SOURCE_KEYBOARD))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun relayout(view: View) {
        if (view is RootForTest) view.requestLayout()
        if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.TestTag))
}
