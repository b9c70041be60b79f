package com.amazon.tv.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.android.amazonprofile.Profile;
import com.amazon.firecard.Card;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.template.TvSettingsItemTemplate;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.launcher.usermode.viewmodel.OfflineModeViewModel;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * On a device whose type the remote settings list as eligible for Burton, with the Burton weblab's T1
 * treatment persisted from an earlier run, the home loads the Burton shell (scene root "shim") and its presenter,
 * whose navigation controller shows the offline destinations (no network here); the settings destination
 * opens in it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = SceneflowShimFragmentTest.BurtonDevice.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SceneflowShimFragmentTest {
    private static final String DEVICE_TYPE = "A2BURTONTEST";
    private static final String PROFILE = "amzn1.actor.person.oid.TESTPROFILE";

    /**
     * The device's stored state before the start: the configuration synced and the treatment triggered last time, and
     * the profile active on the device. The profile service's per-process instance is dropped first, as a new process
     * would have none (the earlier test's start registered its callbacks there).
     */
    public static class BurtonDevice extends TestBuellerApplication {
        public BurtonDevice() {
            try {
                Field instance = AmazonProfileManager.class.getDeclaredField("sInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onCreate() {
            AmazonProfileManager.getAmazonProfileManager(this).setActiveProfile(new Profile(PROFILE, "Ann", null, 0, true));
            getSharedPreferences("com.amazonaws.mobileconnectors.remoteconfiguration", Context.MODE_PRIVATE).edit()
                    .putString("FireTVLauncher", "{\"eligibleBurtonDeviceTypes\":[\"" + DEVICE_TYPE + "\"]}")
                    .commit();
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("burtonFeatureWeblabTreatment", "T1").commit();
            super.onCreate();
        }
    }

    /** Starts the device's application (the device type is read once, at its start). */
    private static Application startDevice() throws Exception {
        ShadowSystemProperties.override("ro.product.config.type", DEVICE_TYPE);
        Application app = RuntimeEnvironment.getApplication();
        // The remote settings load on a worker thread.
        for (int i = 0; i < 100 && !RemoteSettings.getInstance().getEligibleBurtonDeviceTypes().getValue()
                .contains(DEVICE_TYPE); i++) {
            Thread.sleep(100);
        }
        return app;
    }

    /** Starts the home from the launcher intent and waits for the shell's view, asserting its scene and view. */
    static SceneflowShimFragment startBurtonHome() throws Exception {
        return burtonShell(startHome().get());
    }

    /** Starts the home from the launcher intent. */
    static ActivityController<HomeActivity_vNext> startHome() throws Exception {
        startDevice();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<HomeActivity_vNext> home = Robolectric.buildActivity(HomeActivity_vNext.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    /** Waits for the home's shell view. */
    static SceneflowShimFragment burtonShell(HomeActivity_vNext home) throws Exception {
        Field scene = SceneFlowActivity.class.getDeclaredField("mScene");
        scene.setAccessible(true);
        for (int i = 0; i < 100 && home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof SceneflowShimFragment && f.getView() != null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("shim", ((Scene) scene.get(home)).getRoot().getId());
        SceneflowShimFragment shim = (SceneflowShimFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SceneflowShimFragment).findFirst().get();
        assertTrue(shim.getView().isAttachedToWindow());
        return shim;
    }

    static NavigationController.NavigationState waitForViewModels(SceneflowShimFragment shim) throws Exception {
        NavigationController.NavigationState state = null;
        for (int i = 0; i < 100 && ((state = shim.getNavigationController().getNavigationState().getValue()) == null
                || state.getViewModelDirectory().isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return state;
    }

    @Test
    public void theHomeLoadsTheBurtonShell() throws Exception {
        SceneflowShimFragment shim = startBurtonHome();
        // With no network the user mode is offline, so the controller's destinations are the offline list,
        // and the browse area's view model for its home tab is the offline mode's.
        NavigationController.NavigationState state = waitForViewModels(shim);
        assertEquals("home_destination", state.getActiveInternalDestination().getId());
        assertEquals("offline_home_tab_id", state.getActiveTab().getTabId());
        assertTrue(state.getViewModelDirectory().get(new NavigationController.ViewModelDirectoryKey(
                "home_destination", "offline_home_tab_id")).getVm() instanceof OfflineModeViewModel);
    }

    /**
     * A home that is destroyed and started again (as when the system recreates it) gets a new shell, which binds the
     * slideout service again through the app's one connector; each shell's destroy unbinds its binding.
     */
    @Test
    public void aSecondShellBindsTheSlideoutServiceAgain() throws Exception {
        ShadowApplication app = shadowOf(startDevice());
        // As on a device, an unbind does not call the connection's onServiceDisconnected.
        app.setUnbindServiceCallsOnServiceDisconnected(false);
        ActivityController<HomeActivity_vNext> first = startHome();
        burtonShell(first.get());
        assertEquals(1, slideoutBindings(app));
        first.pause().stop().destroy();
        assertEquals(0, slideoutBindings(app));

        ActivityController<HomeActivity_vNext> second = startHome();
        burtonShell(second.get());
        assertEquals("the second shell's binding", 1, slideoutBindings(app));
        second.pause().stop().destroy();
        assertEquals(0, slideoutBindings(app));
    }

    /** The bindings the navigation service connector holds. */
    private static long slideoutBindings(ShadowApplication app) {
        return app.getBoundServiceConnections().stream()
                .filter(c -> c.getClass().getName().startsWith(NavigationServiceConnector.class.getName())).count();
    }

    /**
     * A navigation request for the settings destination makes its tab active with the settings view model, whose
     * tiles are the settings cards that the device's CDA holds for the active profile (pushed through the CDA provider the
     * app hosts, as a card producer does).
     */
    @Test
    public void theSettingsDestinationOpensInTheShell() throws Exception {
        Application app = startDevice();
        TvSettingsItemTemplate tile = new TvSettingsItemTemplate.Builder()
                .withPackageName("com.amazon.tv.settings").withSharedElementId("network")
                .withImageBytes(new byte[0]).withImageMD5("0f1e2d").withImageExtension("png")
                .withDisplayName("Network")
                .withPrimaryAction(new AndroidIntentAction.Builder("android.settings.WIFI_SETTINGS",
                        AndroidIntentAction.LaunchMode.ACTIVITY, "Network").build())
                .build();
        CardProducerClient.create(app).push(Collections.singletonList(new Card.Builder(app.getPackageName(),
                "settings_network", "settings", Compression.compress(new SerializationHelper().writeObjectAsString(tile)), 1)
                .withActorId(PROFILE).withExtra("card_type", CardType.ITEM.getTypeString()).build()));
        SceneflowShimFragment shim = startBurtonHome();
        NavigationController.NavigationState state = waitForViewModels(shim);
        shim.getNavigationController().onNavigationInteraction(new NavigationController.NavigationInteraction.NavigationRequest(
                "settings_destination", null, NavigationController.FocusTarget.DEFAULT,
                com.amazon.tv.launcher.ui.data.NavigateToNode.NavigationSource.REMOTE, false));
        for (int i = 0; i < 100 && !"settings_destination".equals(
                (state = shim.getNavigationController().getNavigationState().getValue()).getActiveInternalDestination().getId()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 100 && state.getViewModelDirectory().get(new NavigationController.ViewModelDirectoryKey(
                "settings_destination", "settings_tab")) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            state = shim.getNavigationController().getNavigationState().getValue();
        }
        assertEquals("settings_destination", state.getActiveInternalDestination().getId());
        assertEquals("settings_tab", state.getActiveTab().getTabId());
        assertTrue(state.getViewModelDirectory().get(new NavigationController.ViewModelDirectoryKey(
                "settings_destination", "settings_tab")).getVm() instanceof com.amazon.tv.launcher.settings.ui.SettingsViewModel);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("Network"); i++) {
            Thread.sleep(50);
            // Compose recomposes on the display's frames, which come as the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts = semanticsTexts(shim.getView());
        }
        assertTrue(texts.toString(), texts.contains("Network"));
    }

    /**
     * The texts and content descriptions in the Compose semantics under a view. Pending Compose layout is done
     * first, as Compose's test framework does: the host here draws no frames, which would do it on a device.
     */
    static List<String> semanticsTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof RootForTest) {
            ((RootForTest) view).measureAndLayoutForTest();
            collect(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(semanticsTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void collect(SemanticsNode node, List<String> out) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            text.forEach(t -> out.add(t.getText()));
        }
        List<String> description = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (description != null) {
            out.addAll(description);
        }
        node.getChildren().forEach(child -> collect(child, out));
    }
}
