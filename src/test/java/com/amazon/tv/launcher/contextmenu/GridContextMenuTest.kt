/*
 * Drives the compose home grid end to end. It seeds MediaBrowse's memory cache with a nav-menu
 * screen whose single strip holds one app item, then hosts a GridFragment bound to that screen
 * inside a SceneFlowActivity. It polls until the grid's view model holds a tile for the app and
 * the row title has been drawn. It then sends the tile's context menu to the view model and
 * collects the activities that get started. The loading and show-after-loading intents are
 * replayed into a ContextMenuActivity, the show-app-details entry is clicked, and the test polls
 * for a started intent carrying the app's ASIN.
 */
package com.amazon.tv.launcher.contextmenu

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuActivity
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.TestBuellerApplication
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.ui.GridFragment
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.semanticsTexts
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode
import com.amazon.tv.mediabrowse.MBSystem
import com.amazon.tv.mediabrowse.model.AppItem
import com.amazon.tv.mediabrowse.model.Channel
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.amazon.tv.sceneflow.scene.SceneFlowActivity
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles
import com.amazon.tv.sceneflow.scene.SceneRegistry
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertNotNull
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
 * On the compose home grid, the menu key on an app tile opens the tile's context menu (the
 * legacy menu of an app item offers "show app details"); choosing that option in the menu activity
 * runs the show-app-details executor, which starts the app store's detail page for the app's ASIN.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication::class)
class GridContextMenuTest {

    /**
     * Each poll step moves the main looper clock on by 100 ms, running any tasks that fall due. It
     * then sleeps 50 ms of real time so work on other threads can post back; a 100-step loop
     * therefore waits for at most 10 s of looper time.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(50)
    }

    @Test
    fun showAppDetailsFromAnAppTileMenuStartsTheDetailPage() {
        val app = RuntimeEnvironment.getApplication()
        // One hour ahead, in milliseconds, so the cached entries are still current when the grid
        // reads them; it matches the ttl of 3600 seconds.
        val expiry = System.currentTimeMillis() + 3_600_000L
        // The three entries chain by ref: the screen's strip names mb/channel/1, and that
        // channel's refs name amzn1.app.test, which is the app item.
        val screen = """{"type":"com.amazon.mediabrowse.navmenuscreen@1","text":"Home","ref":"mb/screen/TEST","ttl":3600,"expirationTime":$expiry,"strips":["mb/channel/1"]}"""
        // The nav-menu screen is built through its Deserializer with a null context, while the
        // channel and app item go through ObjectMapper.readValue.
        MBSystem.getInstance().memoryCache.put(
            NavMenuScreen.Deserializer.getInstance().deserialize(ObjectMapper().factory.createParser(screen), null))
        MBSystem.getInstance().memoryCache.put(ObjectMapper().readValue(
            """{"type":"com.amazon.mediabrowse.channel@1","text":"Top Apps","ref":"mb/channel/1","ttl":3600,"expirationTime":$expiry,"refs":["amzn1.app.test"]}""",
            Channel::class.java))
        MBSystem.getInstance().memoryCache.put(ObjectMapper().readValue(
            """{"type":"com.amazon.mediabrowse.appitem@1","ref":"amzn1.app.test","text":"An App","asin":"B0TESTAPP1","image":"https://images.example/app.jpg","ttl":3600,"expirationTime":$expiry}""",
            AppItem::class.java))

        val root = SceneNode("superRoot", "Home", "page", null)
        // The scene flow activity starts from a bare root node and the scene_flow XML; the grid
        // under test is added on top of it below.
        val intent = SceneFlowActivity.newIntent(app, root, R.xml.scene_flow, null, 0, false, SceneRegistry.getInstance())
        val activity = Robolectric.buildActivity(SceneFlowActivity::class.java, intent).setup().get()
        val grid = GridFragment()
        // The grid is bound to the screen ref mb/screen/TEST before it is added, so it knows which
        // cached screen to load when its view is created.
        grid.bind(NavMenuScreenSceneNode("nav_menu_screen", "Home", "navmenu_screen_compose", "mb/screen/TEST", false),
            SceneNodePresenterStyles())
        // commitNow attaches the fragment and creates its view synchronously, so the view model
        // lookup and requireView below find them.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, grid).commitNow()

        // The grid's own view model (the one the fragment created) holds the app tile once loaded.
        val vm = ViewModelProvider(grid)[GridViewModel::class.java]
        var tile: GridItem.Tile? = null
        // Stops only when the view model holds the tile and the composed semantics contain the row
        // title "Top Apps", so both the data and its drawing have arrived.
        for (i in 0 until 100) {
            idle()
            // Yields null until gridData is LoadSuccess. After that it flattens the rows, dropping
            // null rows and items, and takes the first Tile whose legacy object is an AppItem.
            tile = ((vm.gridData.value as? GridData.LoadSuccess)?.rows?.filterNotNull()?.flatMap { it.items.filterNotNull() })
                ?.filterIsInstance<GridItem.Tile>()?.firstOrNull { it.legacyObject is AppItem }
            if (tile != null && semanticsTexts(grid.requireView()).contains("Top Apps")) break
        }
        assertNotNull("app tile", tile)

        // The menu key on the tile, as the tile's onMenuClick hands it to the view model.
        vm.onViewInteraction(ViewInteraction.ShowContextMenu(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU), tile!!.contextMenu))
        // The menu shows as the menu activity: first loading, then with the tile's options.
        val started = ArrayList<android.content.Intent>()
        // Up to 50 poll steps, ending once the show-after-loading intent has been seen.
        for (i in 0 until 50) {
            idle()
            // nextStartedActivity removes one intent per call, so every intent started so far is
            // drained into the list until it returns null.
            while (true) started.add(shadowOf(activity).nextStartedActivity ?: break)
            if (started.any { it.action == "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING" }) break
        }
        // Both intents are needed: the loading one creates the menu activity, and the shown one
        // reaches it as a new intent carrying the options.
        val loading = started.first { it.action == "ACTION_CONTEXT_MENU_LOADING" }
        val shown = started.first { it.action == "ACTION_CONTEXT_MENU_SHOW_AFTER_LOADING" }
        val controller = Robolectric.buildActivity(ContextMenuActivity::class.java, loading).setup()
        controller.newIntent(shown)
        val menu = controller.get()
        val list = menu.findViewById<ListView>(com.amazon.tv.jarvisuilibrary.R.id.menu_item_list)
        // Labels are taken from each adapter item's toString, and matched below by containing the
        // localized show-app-details text.
        val labels = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        val index = labels.indexOfFirst { it.contains(app.getString(R.string.show_app_details)) }
        // On failure the message lists every label the menu offered.
        assertTrue(labels.toString(), index >= 0)
        // Clicks the row as the list itself would, passing its view, its position and the
        // adapter's id for it.
        list.performItemClick(list.getChildAt(index), index, list.adapter.getItemId(index))
        var details: android.content.Intent? = null
        // Up to 20 poll steps; the detail page may be started from the application context or from
        // the host activity, so both queues are checked.
        for (i in 0 until 20) {
            idle()
            details = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
            if (details != null) break
        }
        assertNotNull("detail page started", details)
        // The intent's full URI must contain the cached item's ASIN B0TESTAPP1; the URI is also
        // the failure message.
        assertTrue(details!!.toUri(0), details!!.toUri(0).contains("B0TESTAPP1"))
    }
}
