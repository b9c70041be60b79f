/*
 * Checks that UserModeManager's mode flow follows what a real NetworkMonitor learns from
 * connectivity callbacks. The test builds the monitor and the manager on the Robolectric
 * application and starts a background collector on the mode flow. It then plays capability and
 * loss events into every callback registered with the shadow ConnectivityManager. Each expected
 * mode is awaited with a bounded wait rather than asserted at once, because the collector runs on
 * the default dispatcher and not on the test thread.
 */
package com.amazon.tv.launcher.usermode.ui;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;

import com.amazon.tv.launcher.common.coroutine.DefaultCoroutineContextProvider;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.nonmember.NonMemberMode;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The mode the offline / page-unavailable screens switch on: no validated Internet means
 * offline, and a validated network brings the normal mode back. Driven through the real
 * NetworkMonitor and the connectivity callbacks it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class UserModeManagerTest {
    /**
     * Owns the background collector under its own Job, so tearDown can cancel the collection and
     * it does not outlive the test.
     */
    private final CoroutineScope collectorScope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null));

    @After
    public void tearDown() {
        // Runs after every test, including one that fails midway, so a failed assertion still
        // stops the collector.
        CoroutineScopeKt.cancel(collectorScope, null);
    }

    @Test
    public void modeFollowsValidatedInternet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetworkMonitor networkMonitor = new NetworkMonitor(context);
        UserModeManager manager = new UserModeManager(networkMonitor, new NonMemberMode(context),
                new DefaultCoroutineContextProvider());
        Flow<UserModeManager.UserMode> userMode = manager.getUserMode();
        // Keeps the shared flow subscribed, so the manager's listener stays registered.
        FlowKt.launchIn(userMode, CoroutineScopeKt.plus(collectorScope, Dispatchers.getDefault()));

        // No network has announced validated Internet yet.
        awaitMode(userMode, UserModeManager.UserMode.OfflineMode);

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same Network object is passed to every callback, so the loss below refers to the
        // network whose capabilities were reported.
        Network network = ShadowNetwork.newInstance(7);
        // The two capability sets differ only by NET_CAPABILITY_VALIDATED, so validation alone is
        // what the mode change depends on.
        NetworkCapabilities unvalidated = ShadowNetworkCapabilities.newInstance();
        shadowOf(unvalidated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

        // Internet without validation (e.g. a captive portal) still counts as offline.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, unvalidated);
        }
        // This is checked on the monitor directly, because the mode was already OfflineMode and
        // awaiting it again would pass even if the event were ignored.
        assertFalse(networkMonitor.isInternetPossible());

        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, validated);
        }
        awaitMode(userMode, UserModeManager.UserMode.Normal);

        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            // Losing the only network that had validated Internet should take the mode back to
            // OfflineMode.
            callback.onLost(network);
        }
        awaitMode(userMode, UserModeManager.UserMode.OfflineMode);
    }

    /**
     * Blocks the calling thread until the flow emits the expected mode, using runBlocking around
     * withTimeout(5_000L) around Flow.first with an equality predicate. If no match arrives within
     * five seconds, withTimeout throws and the test fails. The continuations are passed explicitly
     * because Java calls the suspend functions directly. The matching mode is returned, but
     * callers ignore it.
     */
    private static UserModeManager.UserMode awaitMode(Flow<UserModeManager.UserMode> userMode,
            UserModeManager.UserMode expected) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                TimeoutKt.withTimeout(5_000L, (timeoutScope, timeoutContinuation) ->
                        FlowKt.first(userMode, (mode, c) -> mode == expected, timeoutContinuation),
                        continuation));
    }
}
