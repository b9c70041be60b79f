package com.amazon.tv.launcher.featuredrotator.ui

import android.os.Looper
import android.view.View
import androidx.compose.animation.core.TweenSpec
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.TestBuellerApplication
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FRState
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState
import com.amazon.tv.launcher.semanticsTexts
import com.amazon.tv.mediabrowse.MBSystem
import com.amazon.tv.mediabrowse.model.FeaturedRotator
import com.amazon.tv.sceneflow.scene.SceneFlowActivity
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneRegistry
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The global hero node (tag "global_hero_compose", as SceneflowTagSelector picks when the compose
 * rotator is on), shown by the library's scene host with the app's scene presentation, loads the global
 * featured rotator from media browse (given to its memory cache) and shows its item with the item's call
 * to action.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication::class)
class FeaturedRotatorFragmentTest {

    /** Gives media browse the global rotator with [items] and opens the global hero node. */
    private fun showGlobalHero(items: String): SceneFlowActivity {
        val app = RuntimeEnvironment.getApplication()
        val ref = "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]"
        val json = """{"type":"com.amazon.mediabrowse.featuredrotator@1","text":"FR","ref":"$ref","ttl":3600,
            "expirationTime":${System.currentTimeMillis() + 3_600_000L},"items":$items}"""
        // Media browse's own model reader for the rotator.
        MBSystem.getInstance().memoryCache.put(
            FeaturedRotator.Deserializer.getInstance().deserialize(ObjectMapper().factory.createParser(json), null))

        val root = SceneNode("superRoot", "Home", "page", null)
        root.addChild(SceneNode("global_hero", "FR", "global_hero_compose", ref))
        val intent = SceneFlowActivity.newIntent(app, root, R.xml.scene_flow, null, 0, false, SceneRegistry.getInstance())
        return Robolectric.buildActivity(SceneFlowActivity::class.java, intent).setup().get()
    }

    @Test
    fun globalHeroShowsTheRotatorItem() {
        val activity = showGlobalHero("""[{"backgroundImage":
            {"baseUrl":"https://images.example/bg.jpg","isMsa":false},"url":"https://example/watch","csId":"cs1",
            "allowAutorotationDuringLiveStream":false,"urlText":"Watch the hero","contentDescription":"The hero"}]""")

        var texts = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = semanticsTexts(activity.window.decorView)
            if (texts.contains("Watch the hero")) break
            Thread.sleep(20)
        }
        assertTrue(activity.supportFragmentManager.fragments.any { it is FeaturedRotatorFragment })
        assertTrue(texts.toString(), texts.containsAll(listOf("The hero", "Watch the hero")))
    }

    @Test
    fun unfocusedHeroWithNoItemToPlayIsNotLivePlayable() {
        // With video preview on (the default) and no focused item, there is no live data: the
        // unfocused rotator takes normal auto-rotation rather than a live-playable state.
        val activity = showGlobalHero("[]")

        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val vm = activity.supportFragmentManager.fragments.filterIsInstance<FeaturedRotatorFragment>().single().vm
        assertTrue(vm.uiData.value.toString(), vm.uiData.value is FRState.Success)
        assertFalse(vm.videoPlayState.value.toString(), vm.videoPlayState.value is VideoPlayState.LivePlayable)
    }

    @Test
    fun heroFadesOutOnHideAndInOnShowWithTheMatchingTimings() {
        val config = FRAnimationConfig()
        val hide = frAlphaAnimationSpecProvider(config, ExpandState.SHORT, ExpandState.HIDDEN) as TweenSpec<Float>
        val show = frAlphaAnimationSpecProvider(config, ExpandState.HIDDEN, ExpandState.SHORT) as TweenSpec<Float>
        assertEquals(config.frFadeOutDuration to config.frFadeOutDelay, hide.durationMillis to hide.delay)
        assertEquals(config.frFadeInDuration to config.frFadeInDelay, show.durationMillis to show.delay)
    }
}
