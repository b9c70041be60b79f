package com.amazon.tv.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A frame-locked coast runs on update counts, one 60 Hz frame per update, not on the wall clock.
 */
@RunWith(RobolectricTestRunner.class)
public class CoastTest {

    @Test
    public void frameLockedCoastCompletesAfterItsDurationInFrames() {
        final Coast coast = Coast.coast(0.5f, 2.0f, 1.0f, true);

        float position = 0.0f;
        for (int i = 0; i < 30; i++) {   // 30 frames at 60 Hz = 0.5 s
            position = coast.update();
        }

        assertTrue(coast.isComplete());
        assertEquals(2.0f, position, 0.0001f);   // 1 + 2 * 0.5
    }
}
