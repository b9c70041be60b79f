package com.amazon.tv.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.time.Duration;

import androidx.lifecycle.Lifecycle;

import com.amazon.tv.launcher.ui.HomeActivity_vNext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.GraphicsMode;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OfflineNavNodePresenterDI;
import androidx.fragment.app.Fragment;

/**
 * The app starts: the manifest's application is created, then the home activity reaches RESUMED with its first
 * scene. The screen as drawn and its view tree are left in target/home.png and target/home-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void homeActivityStartsOnTheLauncherIntent() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<HomeActivity_vNext> controller =
                Robolectric.buildActivity(HomeActivity_vNext.class, launcher).setup();
        // Lets the start's timed main-thread work run (the content cache's initial release is at 500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity_vNext home = controller.get();
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
        // onCreate found the scene container and painted it black for the scene to load into.
        ColorDrawable background = (ColorDrawable) home.findViewById(R.id.scene_node_container).getBackground();
        assertEquals(home.getColor(R.color.black), background.getColor());
        // The nav menu controller put the offline scene (no network here) under its super root,
        // and the home loaded that scene.
        Field scene = SceneFlowActivity.class.getDeclaredField("mScene");
        scene.setAccessible(true);
        // The controller loads the scene on a worker thread and posts it to the main thread.
        for (int i = 0; i < 300 && scene.get(home) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SceneNode root = ((Scene) scene.get(home)).getRoot();
        assertEquals("superRoot", root.getId());
        SceneNode navRoot = root.getChildren().stream()
                .filter(node -> "root".equals(node.getId())).findFirst().get();
        assertEquals(true, navRoot.getAdditionalProperty("is_offline"));
        // The scene presenter (R.xml.scene_flow) drew the offline screen into the scene container.
        for (int i = 0; i < 100 && home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof OfflineNavNodePresenterDI && f.getView() != null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment offline = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OfflineNavNodePresenterDI).findFirst().get();
        View container = home.findViewById(R.id.scene_node_container);
        assertTrue(offline.getView().isAttachedToWindow());
        for (View v = offline.getView(); v != container; v = (View) v.getParent()) {
            assertTrue(v.getParent() instanceof View);
        }
        // The offline screen tells what to do and names its button.
        assertEquals(home.getString(R.string.frozen_featured_content_text),
                ((TextView) offline.getView().findViewById(R.id.offline_hna_message)).getText().toString());
        assertEquals(home.getString(R.string.network_settings_button_text),
                ((TextView) offline.getView().findViewById(R.id.offline_hna_button)).getText().toString());
        // The start's record: the home screen as drawn, and its view tree.
        View decor = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/home-views.txt")) {
            writeTree(decor, "", out);
        }
    }

    private static void writeTree(View view, String indent, PrintWriter out) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " " + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getName() + id + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " hidden") + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
