/*
 * Fake binders are chained so the process's service manager hands out a coordinator, and the
 * coordinator hands out an in-test live device service holding one station. The test also fakes a
 * Burton device type, installs a Live TV player activity, and seeds the media browse cache with a
 * destination list, the guide screen, its channel, a featured rotator and a movie. It then starts
 * the home activity and reports validated Internet to every registered network callback. It polls,
 * laying out compose roots by hand, until the station's name shows. Finally it clicks the
 * station's tile through the guide view model and checks the started intent.
 */
package com.amazon.tv.launcher.live

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import com.amazon.livedevicesdk.client.aidl.ILiveDeviceService
import com.amazon.livedevicesdk.client.aidl.model.customization.ApplyCustomizationsRequest
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsRequest
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsResponse
import com.amazon.livedevicesdk.client.aidl.model.station.GetSparseManagerStationsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsResponse
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsRequest
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsResponse
import com.amazon.livedevicesdk.client.aidl.model.station.Station
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsRequest
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsResponse
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroup
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.live.browsearea.LiveBrowseAreaVMP
import com.amazon.tv.launcher.navigation.SceneflowShimFragment
import com.amazon.tv.launcher.navigation.SceneflowShimFragmentTest
import com.amazon.tv.launcher.putInMbCache
import com.amazon.tv.launcher.semanticsTexts
import com.amazon.tv.launcher.ui.HomeActivity_vNext
import com.amazon.tv.mediabrowse.model.Channel
import com.amazon.tv.mediabrowse.model.DestinationList
import com.amazon.tv.mediabrowse.model.FeaturedRotator
import com.amazon.tv.mediabrowse.model.Movie
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.amazon.tv.livetv.corev2.ui.tilerow.TileRowInteraction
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
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemProperties
import java.time.Duration

/**
 * On a Burton device (the stored state of SceneflowShimFragmentTest) that is online, media browse's
 * destination list names a guide tab (browse area "burton_guide_node"), whose screen holds the live "recommended
 * for you" row; the device's live device service (reached through the device's service coordinator) holds one channel.
 * The home opens the guide tab, the live row shows the channel, and selecting its tile (the click the row sends to the
 * guide's view model) tunes: the Live TV player is started for the channel.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(
    application = SceneflowShimFragmentTest.BurtonDevice::class,
    qualifiers = "w960dp-h540dp-land-television-xhdpi",
    shadows = [ShadowDeviceServiceManager::class],
)
class LiveBrowseAreaTest {

    /** The device's live device service, holding one antenna channel. */
    private val liveDeviceService = object : ILiveDeviceService.Stub() {
        // Only getStations returns data; every other call answers an empty response or does
        // nothing, so the row can show no station but this one.
        override fun getStations(request: GetStationsRequest) = GetStationsResponse().apply {
            stations = arrayOf(Station().apply {
                stationId = "s1"
                displayName = "KTV Live"
                displayNumber = "4.1"
                // This content id is what the tune intent's data must contain at the end of the
                // test.
                contentId = "42"
                attributes = emptyArray()
                programs = emptyArray()
                sourceGroup = StationGroup().apply { displayName = "Antenna" }
            })
        }
        override fun getStationCounts(request: GetStationCountsRequest) = GetStationCountsResponse()
        override fun getStationGroups(request: GetStationGroupsRequest) = GetStationGroupsResponse()
        override fun getProgramAirings(request: GetProgramAiringsRequest) = GetProgramAiringsResponse()
        override fun applyCustomization(request: ApplyCustomizationsRequest) {}
        override fun getBulkStations(fd: android.os.ParcelFileDescriptor, offset: Int, limit: Int, request: GetStationsRequest) {}
        override fun getSparseManagerStations(fd: android.os.ParcelFileDescriptor, offset: Int, limit: Int, request: GetSparseManagerStationsRequest) {}
        override fun startStationsProvidersGroupsWorkflow() {}
    }

    /** The device's service coordinator: it hands out the live device service, and takes releases. */
    private val coordinator = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Answers only transaction code 2 that names the live device service. The leading 0 is
            // the no-exception header an AIDL proxy reads before the result binder. Any other call
            // returns true with an empty reply.
            if (code == 2 && data.readString() == "com.amazon.livedeviceservice") {
                reply!!.writeInt(0)
                reply.writeStrongBinder(liveDeviceService)
            }
            return true
        }
    }

    /** The device's service manager, which knows the coordinator. */
    private val serviceManager = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Every transaction gets the coordinator, whatever code or name was asked for.
            reply!!.writeInt(0)
            reply.writeStrongBinder(coordinator)
            return true
        }
    }

    @Test
    fun theGuideTabShowsTheLiveChannelAndSelectingItTunes() {
        // ShadowDeviceServiceManager returns this binder as the process's context object, so it
        // must be set before anything looks up device services.
        ShadowDeviceServiceManager.sServiceManager = serviceManager
        // The loop below waits up to 100 × 100 ms for remote settings to list this type as an
        // eligible Burton device. It carries on even if that never happens.
        ShadowSystemProperties.override("ro.product.config.type", "A2BURTONTEST")
        val app = RuntimeEnvironment.getApplication()
        for (i in 0 until 100) {
            if (RemoteSettings.getInstance().eligibleBurtonDeviceTypes.value?.contains("A2BURTONTEST") == true) break
            Thread.sleep(100)
        }
        // The Live TV app's player is installed.
        val player = ComponentName("com.amazon.tv.livetv", "com.amazon.tv.livetv.TvChannelsPlayerActivity")
        // The package, its application and its activity are all enabled, and the activity is
        // exported, so the package manager can resolve an intent to the player.
        val liveTvApp = android.content.pm.ApplicationInfo().apply { packageName = player.packageName; enabled = true }
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = player.packageName
            applicationInfo = liveTvApp
            activities = arrayOf(android.content.pm.ActivityInfo().apply {
                packageName = player.packageName; name = player.className; exported = true; enabled = true; applicationInfo = liveTvApp
            })
        })

        // The only destination is the default one, and it has one default tab, guide_tab. Its vmp
        // id "burton_guide_node" and grid reference "[reftype=mb/screen,refid=LIVE]" lead to the
        // screen entry below.
        putInMbCache(DestinationList::class.java, """{"type":"com.amazon.mediabrowse.destinationlist@1","text":"Destinations",
            "ref":"[reftype=mb/destinationlist,refid=DESTINATION_LIST_BURTON]","ttl":3600,"expirationTime":EXP,
            "utilityDestinations":[],"destinations":[{"type":"com.amazon.mediabrowse.internaldestination@1",
            "destinationId":"live_destination","destinationText":"Live","csId":"live_destination","iconUrl":"",
            "isDefault":true,"nodeIds":[],"tabs":[{"type":"com.amazon.mediabrowse.texttab@1","tabId":"guide_tab",
            "csId":"guide_tab","text":"Guide","vmpReference":{"vmpId":"burton_guide_node","vmpReferenceData":{"frData":"",
            "gridData":"[reftype=mb/screen,refid=LIVE]"}},"isDefault":true,"nodeIds":[]}],"tabSpacing":"SMALL",
            "brandingLogoUrl":""}]}""")
        // The LIVE screen has one strip, mb/channel/rfyr, which matches the channel entry's ref;
        // that channel's refs name the movie entry cached below.
        putInMbCache(NavMenuScreen::class.java, """{"type":"com.amazon.mediabrowse.navmenuscreen@1","text":"Live","ref":"[reftype=mb/screen,refid=LIVE]","ttl":3600,"expirationTime":EXP,"strips":["mb/channel/rfyr"]}""")
        putInMbCache(Channel::class.java, """{"type":"com.amazon.mediabrowse.channel@1","text":"Recommended","ref":"mb/channel/rfyr","ttl":3600,"expirationTime":EXP,"refs":["amzn1.movie.test"],"csId":"bgn_epg_rfyr_device_override"}""")
        // The global featured rotator gets one item, so a read of it finds an entry.
        putInMbCache(FeaturedRotator::class.java, """{"type":"com.amazon.mediabrowse.featuredrotator@1","text":"FR","ref":"[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]",
            "ttl":3600,"expirationTime":EXP,"items":[{"backgroundImage":{"baseUrl":"https://images.example/bg.jpg","isMsa":false},
            "url":"https://example/watch","csId":"cs1","allowAutorotationDuringLiveStream":false,"urlText":"Watch the hero",
            "contentDescription":"The hero"}]}""")
        putInMbCache(Movie::class.java, """{"type":"com.amazon.mediabrowse.movie@1","ref":"amzn1.movie.test","text":"A Movie","image":"https://images.example/movie.jpg","ttl":3600,"expirationTime":EXP}""")

        // The home intent is limited to the app's own package, so it resolves to this launcher.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        val home = Robolectric.buildActivity(HomeActivity_vNext::class.java, launcher).setup().get()
        // Two seconds of looper time let the home start up first, so that the network callbacks it
        // registers exist for the loop below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The device's connectivity service reports validated Internet.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Only callbacks registered by now get the change; the fake network id is only there to
        // carry the capabilities.
        for (callback in shadowOf(connectivity).networkCallbacks) {
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(7), validated)
        }

        var shim: SceneflowShimFragment? = null
        var texts = emptyList<String>()
        // Runs at most 200 rounds of 100 ms looper time plus 50 ms sleep. Each round finds a shim
        // fragment whose view exists, lays out its compose roots and reads their texts. It stops
        // once the station name appears.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shim = home.supportFragmentManager.fragments.filterIsInstance<SceneflowShimFragment>().firstOrNull { it.view != null }
            // Robolectric draws no frames: lay the compose views out as a frame would.
            shim?.let { composeRoots(it.requireView()).forEach { root -> (root as RootForTest).measureAndLayoutForTest() } }
            texts = shim?.let { semanticsTexts(it.requireView()) } ?: emptyList()
            if (texts.contains("KTV Live")) break
            Thread.sleep(50)
        }
        // The guide tab being active shows that the default destination's default tab was opened.
        assertEquals("guide_tab", shim!!.navigationController.navigationState.value?.activeTab?.tabId)
        assertTrue(texts.toString(), texts.contains("KTV Live"))

        // Select the channel: the guide's view model gets the row's tile click (what the row's centre key sends).
        val guide = shim.navigationController.navigationState.value!!.viewModelDirectory.values.single().vmp as LiveBrowseAreaVMP
        val tile = guide.liveViewModel.heroRowComponentState.value.tileRowData.stations.single()
        assertEquals("KTV Live", tile.displayName)
        guide.liveViewModel.onViewInteraction(TileRowInteraction.TileClicked(home, tile))
        // Runs the posted work, so the activity start the click causes is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Takes started intents in order until one targets the player; if none does, started is
        // null and the !! below throws.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component == player }
        assertEquals(player, started!!.component)
        assertTrue(started.dataString, started.dataString!!.contains("42"))
    }

    /**
     * Searches the view tree depth first. A RootForTest is collected without looking inside it, so
     * a root nested within another root is not listed.
     */
    private fun composeRoots(view: View): List<View> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
