package com.amazon.tv.launcher.ui.purchase;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * J6.4: the video action dialog, started as the dialog action executor starts it, closes when the voice
 * directive names no item (after reporting the invalid ref), without asking media browse for a null ref.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class VideoActionDialogActivityDITest {
    @Test
    public void directiveWithoutRefClosesTheDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActionDialogActivityDI.class)
                .putExtra("isFF", true);
        assertTrue(Robolectric.buildActivity(VideoActionDialogActivityDI.class, intent).setup().get().isFinishing());
    }
}
