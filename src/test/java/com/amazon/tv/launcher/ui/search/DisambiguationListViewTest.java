/*
 * setUp gives every test the same start: three rows laid out at 800 by 600 with row 0 selected.
 * press sends only a key-down straight to onKeyDown and reports whether the list handled it, then
 * lays the list out again before the selection is read.
 */
package com.amazon.tv.launcher.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The suggestion list moves its selection one row per DPAD press and keeps DPAD up/down to itself. */
@RunWith(RobolectricTestRunner.class)
public class DisambiguationListViewTest {

    private DisambiguationListView mList;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mList = new DisambiguationListView(activity);
        mList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("Star", "Star Wars", "Star Trek")));
        activity.setContentView(mList);
        mList.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        mList.layout(0, 0, 800, 600);
        mList.setSelection(0);
    }

    private boolean press(int keyCode) {
        boolean handled = mList.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // No frame runs between presses, so a layout pass is forced here rather than waiting for
        // one to be requested.
        mList.layout(0, 0, 800, 600);
        return handled;
    }

    @Test
    public void dpadMovesOneRowAndStopsAtTheEndsStillConsumed() {
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(1, mList.getSelectedItemPosition());
        // From row 1 this press reaches row 2; the next one, at the last row, must leave the
        // selection at 2 yet still return true.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(2, mList.getSelectedItemPosition());
        // Two presses bring the selection from row 2 back to 0; the third, at the top, must stay
        // at 0 and still be consumed.
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(press(KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(0, mList.getSelectedItemPosition());
    }

    @Test
    public void disabledListConsumesDpadWithoutMoving() {
        // Disabled, the list must still claim the key so that it does not reach other views, while
        // the selection stays at 0.
        mList.setEnabled(false);
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(0, mList.getSelectedItemPosition());
    }
}
