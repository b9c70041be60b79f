package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport.box;
import static com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport.key;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.NavigationNodePresenterDI;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The settings node of the nav root (tag settings_row, as the nav-menu scenes hold it), presented from the
 * launcher's scene presentation, asks the card agent for the settings cards and shows them side by side, each with its
 * name, below the nav bar; the focused card shows its frame around its title, and the third row hides the nav bar.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsNodeTest {
    @Test
    public void settingsNodeShowsTheSettingsCards() throws Exception {
        // The cards the settings app pushes to the card agent for its entries: twelve, three rows of the grid, each with
        // an image of its own, PNG and JPEG, 50x35 to 110x40.
        String[] names = new String[12];
        byte[][] images = new byte[names.length][];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Setting " + (i + 1);
            images[i] = SceneTestSupport.picture(50 + 60 * i / 11, 35 + 5 * i / 11, 0xff3366cc,
                    i % 2 == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        }
        SceneTestSupport.pushSettingsCards(images, names);

        SceneFlowActivity activity = SceneTestSupport.start("{\"@type\": \"SceneNode\", \"id\": \"root\", \"label\": \"Root\","
                + " \"tag\": \"nav\", \"children\": [{\"@type\": \"SceneNode\", \"id\": \"l_settings\", \"label\":"
                + " \"com.amazon.tv.launcher:string/navigation_item_settings\", \"tag\": \"settings_row\", \"children\": []},"
                + " {\"@type\": \"SceneNode\", \"id\": \"KT_NAV_MENU_HOME\", \"label\":"
                + " \"com.amazon.tv.launcher:string/navigation_item_home\", \"tag\": \"page\","
                + " \"additionalProperties\": {\"defaultScreen\": true}, \"children\": []}]}");
        View decor = activity.getWindow().getDecorView();
        decor.getViewRootImpl().windowFocusChanged(true);
        NavigationNodePresenterDI nav = SceneTestSupport.await(activity, NavigationNodePresenterDI.class, p -> true);
        View tab = SceneTestSupport.awaitText(activity, nav.getView(), "Navigation item home");
        // RIGHT along the nav bar to the settings icon shows the settings grid; DOWN focuses a card of its first row.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        SettingsNodePresenterDI settings = SceneTestSupport.await(activity, SettingsNodePresenterDI.class, p -> true);
        View first = (View) SceneTestSupport.awaitText(activity, settings.getView(), "Setting 1").getParent();
        View second = (View) SceneTestSupport.awaitText(activity, settings.getView(), "Setting 2").getParent();
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        View focused = decor.findFocus();
        assertTrue(focused == first || focused == second);
        View unfocused = focused == first ? second : first;
        // The cards stand side by side below the nav bar: the second to the right of the first, at its height.
        assertEquals(box(first)[1], box(second)[1]);
        assertTrue(box(second)[0] >= box(first)[2]);
        assertTrue(box(first)[1] >= box(tab)[3]);
        // The focused card shows its frame, which the unfocused card lacks, and its title is drawn inside it.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        int[] at = box(focused);
        int[] other = box(unfocused);
        int frame = shot.getPixel(at[0] + 1, (at[1] + at[3]) / 2);
        assertNotEquals(shot.getPixel(other[0] + 1, (other[1] + other[3]) / 2), frame);
        int[] title = box(SceneTestSupport.texts(focused).get(0));
        boolean drawn = false;
        for (int x = title[0]; x < title[2] && !drawn; x++) {
            for (int y = title[1]; y < title[3] && !drawn; y++) {
                drawn = shot.getPixel(x, y) != frame && shot.getPixel(x, y) != shot.getPixel(title[0], title[1]);
            }
        }
        assertTrue(drawn);
        SceneTestSupport.draw(activity, "target/settings-node.png");
        // DOWN to the third row hides the nav bar, the focused card on the screen, its title drawn whole, not clipped by
        // an ancestor; UP to the first row shows it again.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1f, alpha(tab), 0f);
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        focused = decor.findFocus();
        at = box(focused);
        assertTrue(SceneTestSupport.texts(focused).get(0).getText().toString().matches("Setting 1[12]"));
        assertEquals(0f, alpha(tab), 0f);
        assertTrue(at[1] >= 0 && at[3] <= decor.getHeight());
        View name = SceneTestSupport.texts(focused).get(0);
        Rect visible = new Rect();
        assertTrue(name.getGlobalVisibleRect(visible));
        assertEquals(name.getWidth(), visible.width());
        assertEquals(name.getHeight(), visible.height());
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(1f, alpha(tab), 0f);
        assertTrue(box(decor.findFocus())[1] >= box(tab)[3]);
    }

    /** The view's alpha as drawn: its own times each parent's. */
    private static float alpha(View view) {
        float alpha = view.getAlpha();
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            alpha *= ((View) parent).getAlpha();
        }
        return alpha;
    }
}
