/*
 * Renders the home screen of a device set up as in SceneflowShimFragmentTest and checks that an
 * app card pushed to the card store shows up in the YAC row. First the test makes the device type
 * eligible and pushes the card. It then fills the media browse cache with a destination list, a
 * screen, a channel and a featured rotator that point at each other by ref. Next it starts
 * HomeActivity_vNext, reports validated Internet to every connectivity callback and polls the
 * compose tree until the app's name appears. composeRoots finds the compose roots so each can be
 * laid out by hand.
 */
package com.amazon.tv.launcher.yac

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import com.amazon.firecard.Card
import com.amazon.firecard.action.AndroidIntentAction
import com.amazon.firecard.card.CardType
import com.amazon.firecard.producer.CardProducerClient
import com.amazon.firecard.template.AppMetricMetadata
import com.amazon.firecard.template.TvAppItemTemplate
import com.amazon.firecard.template.utils.SerializationHelper
import com.amazon.firecard.utility.Compression
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.navigation.SceneflowShimFragment
import com.amazon.tv.launcher.navigation.SceneflowShimFragmentTest
import com.amazon.tv.launcher.putInMbCache
import com.amazon.tv.launcher.semanticsTexts
import com.amazon.tv.launcher.ui.HomeActivity_vNext
import com.amazon.tv.mediabrowse.model.DestinationList
import com.amazon.tv.mediabrowse.model.FeaturedRotator
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemProperties
import java.time.Duration

/**
 * On a Burton device (the stored state of SceneflowShimFragmentTest) that is online, media browse's destination
 * list names a standard browse home tab whose screen holds one strip: a local data source channel of CDA cards for the
 * your-apps-and-channels target. The device's CDA holds one app card there for the active profile (pushed as a card
 * producer does). The home tab's grid shows that channel as the YAC row (the row the peek overlay copies), with the
 * app's tile.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = SceneflowShimFragmentTest.BurtonDevice::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class YacPeekRowTest {

    @Test
    fun theYacRowShowsTheAppCard() {
        // Sets the device type that the eligibility loop below looks for.
        ShadowSystemProperties.override("ro.product.config.type", "A2BURTONTEST")
        val app = RuntimeEnvironment.getApplication()
        for (i in 0 until 100) {
            // The loop waits until the eligible list holds the overridden type and gives up after
            // about 10 s, in which case the final assertion is what fails.
            if (RemoteSettings.getInstance().eligibleBurtonDeviceTypes.value?.contains("A2BURTONTEST") == true) break
            Thread.sleep(100)
        }
        val template = TvAppItemTemplate.Builder().withDisplayName("Sample App").withImageUrl("file:///sample.png")
            .withMetricMetadata(AppMetricMetadata.Builder().withRefTag("sample").withPageTypeId("home").build())
            .withPrimaryAction(AndroidIntentAction.Builder("com.example.sample.LAUNCH",
                AndroidIntentAction.LaunchMode.ACTIVITY, "Launch").build())
            .build()
        // The card's sub-category matches the filter of the channel cached below, and its actor id
        // is the active profile's, so the channel picks this card up.
        CardProducerClient.create(app).push(listOf(Card.Builder(app.packageName, "sample1", "home @@ yourAppsAndChannels",
            Compression.compress(SerializationHelper().writeObjectAsString(template)), 1)
            .withActorId("amzn1.actor.person.oid.TESTPROFILE").withExtra("card_type", CardType.ITEM.typeString).build()))

        // The home tab's gridData ref equals the screen's ref and its frData ref equals the
        // rotator's ref, so each cached object resolves the next.
        putInMbCache(DestinationList::class.java, """{"type":"com.amazon.mediabrowse.destinationlist@1","text":"Destinations",
            "ref":"[reftype=mb/destinationlist,refid=DESTINATION_LIST_BURTON]","ttl":3600,"expirationTime":EXP,
            "utilityDestinations":[],"destinations":[{"type":"com.amazon.mediabrowse.internaldestination@1",
            "destinationId":"home_destination","destinationText":"Home","csId":"home_destination","iconUrl":"",
            "isDefault":true,"nodeIds":[],"tabs":[{"type":"com.amazon.mediabrowse.texttab@1","tabId":"home_tab",
            "csId":"home_tab","text":"Home","vmpReference":{"vmpId":"standard_browse","vmpReferenceData":{
            "frData":"[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]","gridData":"[reftype=mb/screen,refid=HOME]"}},
            "isDefault":true,"nodeIds":[]}],"tabSpacing":"SMALL","brandingLogoUrl":""}]}""")
        // The screen's one strip is the channel's ref, so the grid has a single row.
        putInMbCache(NavMenuScreen::class.java, """{"type":"com.amazon.mediabrowse.navmenuscreen@1","text":"Home","ref":"[reftype=mb/screen,refid=HOME]","ttl":3600,"expirationTime":EXP,"strips":["mb/channel/yac"]}""")
        // categoryId and subCategoryId select the CDA cards pushed above.
        putInMbCache(LocalDataSourceChannel::class.java, """{"type":"com.amazon.mediabrowse.localdatasourcechannel@1","text":"Your Apps","ref":"mb/channel/yac","ttl":3600,"expirationTime":EXP,
            "categoryId":"cards","filters":{"subCategoryId":"home @@ yourAppsAndChannels"}}""")
        putInMbCache(FeaturedRotator::class.java, """{"type":"com.amazon.mediabrowse.featuredrotator@1","text":"FR","ref":"[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]",
            "ttl":3600,"expirationTime":EXP,"items":[{"backgroundImage":{"baseUrl":"https://images.example/bg.jpg","isMsa":false},
            "url":"https://example/watch","csId":"cs1","allowAutorotationDuringLiveStream":false,"urlText":"Watch the hero",
            "contentDescription":"The hero"}]}""")

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        // setup() runs the activity through create, start, resume and visible.
        val home = Robolectric.buildActivity(HomeActivity_vNext::class.java, launcher).setup().get()
        // Two seconds of looper time let posted start-up work run before the network is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The device's connectivity service reports validated Internet.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Every callback the home screen registered hears the validated capabilities, as if the
        // network had come up.
        for (callback in shadowOf(connectivity).networkCallbacks) {
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(7), validated)
        }

        var texts = emptyList<String>()
        // Up to 200 rounds; each one idles 100 ms of looper time and sleeps 50 ms so work on other
        // threads can post back.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Only a shim fragment whose view exists is read; until one does, the texts stay
            // empty.
            val shim = home.supportFragmentManager.fragments.filterIsInstance<SceneflowShimFragment>().firstOrNull { it.view != null }
            // Robolectric draws no frames: lay the compose views out as a frame would.
            shim?.let { composeRoots(it.requireView()).forEach { root -> (root as RootForTest).measureAndLayoutForTest() } }
            // Compose text reaches the check only through the semantics tree of the laid-out
            // roots.
            texts = shim?.let { semanticsTexts(it.requireView()) } ?: emptyList()
            if (texts.any { it.contains("Sample App") }) break
            Thread.sleep(50)
        }
        // The failure message lists every text found, which shows what the grid held when the card
        // did not appear.
        assertTrue(texts.toString(), texts.any { it.contains("Sample App") })
    }

    /**
     * A depth-first walk that stops at a compose root and does not search inside it.
     */
    private fun composeRoots(view: View): List<View> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
