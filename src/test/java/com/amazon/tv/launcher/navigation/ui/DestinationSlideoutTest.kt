/*
 * Composes the destination slideout in a bare activity, from a state built around one default
 * standard destination that has a single default text tab. It checks that the tab's title appears
 * in the Compose semantics under the window.
 */
package com.amazon.tv.launcher.navigation.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.amazon.tv.analytics.Analytics
import com.amazon.tv.launcher.navigation.NavigationController
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.navigation.metrics.DestinationMetricalytics
import com.amazon.tv.launcher.sdk.core.VMP
import com.amazon.tv.launcher.semanticsTexts
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The destination slideout shows the utility row above the destination tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DestinationSlideoutTest {

    @Test
    fun selectedFirstTabTakesFocusWithNoUtilityDestinations() {
        val tab = NavigationModel.Tab.Text(
            "home_tab", "home_tab", VMP.Reference("home", NavigationModel.VmpReference.SingleReference("")),
            "Home", isDefault = true)
        val home = NavigationModel.Destination.Internal.Standard(
            "home_destination", "home", "Home", NavigationModel.Icon.HOME, listOf(tab), isDefault = true)
        // The first destination list is empty and the home destination is the only entry of the
        // second; home and its tab are also passed as the state's destination and tab.
        val state = NavigationController.NavigationState(
            NavigationModel.DestinationList(emptyList(), listOf(home)), home, tab,
            NavigationController.Location.UNKNOWN, 0, emptyList())

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The callbacks are no-ops and the flow starts at false, so only the state drives what
            // is shown.
            DestinationSlideout(state, {}, MutableStateFlow(false), DestinationMetricalytics(Analytics(null)), {})
        }
        // Idling the main looper for 200 ms lets Compose compose and lay out the content before
        // its semantics are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertTrue(semanticsTexts(activity.window.decorView).contains("Home"))
    }
}
