package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.keyboardlibrary.AmazonKeyboardView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The navigator's menus, opened by navigator intents. The offline menu's id comes from the intent, and a new
 * intent moves the fragment to its menu; the search menu opens with its keyboard, and a selected key reaches the
 * search text.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class OfflineActivityTest {
    private static Intent navigatorIntent(Class<?> activity, String menu) {
        return new Intent().setComponent(new ComponentName("com.amazon.tv.launcher", activity.getName()))
                .putExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU", menu);
    }

    @Test
    public void navigatorIntentsMoveTheOfflineMenuAndOpenTheSearchMenuThatTypes() {
        ActivityController<OfflineActivity> controller = Robolectric.buildActivity(OfflineActivity.class,
                navigatorIntent(OfflineActivity.class, "menu_a")).setup();
        LauncherMenuFragment fragment = controller.get().getFragment();
        assertEquals("menu_a", fragment.getFragmentId());

        controller.newIntent(navigatorIntent(OfflineActivity.class, "menu_b"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment, controller.get().getFragment());
        assertEquals("menu_b", fragment.getFragmentId());

        SearchMenuActivity search = Robolectric.buildActivity(SearchMenuActivity.class,
                navigatorIntent(SearchMenuActivity.class, "search")
                        .putExtra("com.amazon.device.navigator.extras.DEVICE_SUPPORTS_VOICE", false)).setup().get();
        // The window's focus is on the keyboard, at its first key.
        AmazonKeyboardView keyboard = search.findViewById(R.id.keyboardview);
        assertTrue(keyboard.isFocused());
        assertEquals("a", keyboard.getKeyboard().getFocusedKey().getLabel().toString());

        // The remote's select types the focused key.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        ListView suggestions = search.findViewById(R.id.disambiguation_list);
        // The typed text's row heads the suggestions list.
        TextView typed = suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.title);
        assertEquals("A", typed.getText().toString());
    }
}
