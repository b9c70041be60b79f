/*
 * Matches hand-built intents against the receiver's static FILTER. The enrolled intent with the
 * expected action, data URI and category must match, and changing the data path or the action, or
 * adding one more category, must each make the match fail.
 */
package com.amazon.ftv.profilepickersharedlib.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The picker registers its receiver with FILTER; only profile events of the Fire TV program on the
 * Prism authority, with the Prism categories, may reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEventBroadcastReceiverTest {

    @Test
    public void filterTakesProgramProfileEventsOnly() {
        IntentFilter filter = ProfileEventBroadcastReceiver.Companion.getFILTER();
        Intent enrolled = new Intent("com.amazon.prism.ACTION_PROFILE_ENROLLED",
                Uri.parse("content://prism.amazon.com/PCA_FIRE_TV")).addCategory("com.amazon.prism.LOCAL_EVENTS");
        // IntentFilter.match returns a negative code on a mismatch and a non-negative match
        // category on success, so >= 0 means the intent is accepted.
        assertTrue(filter.match(null, enrolled, false, "test") >= 0);

        // Copies the enrolled intent so that only the data path differs. A longer path with the
        // same start is rejected, so the path must match as a whole.
        Intent otherProgram = new Intent(enrolled).setData(Uri.parse("content://prism.amazon.com/PCA_FIRE_TV_KIDS"));
        assertTrue(filter.match(null, otherProgram, false, "test") < 0);

        Intent otherAction = new Intent(enrolled).setAction("com.amazon.prism.ACTION_PROFILE_SWITCHED");
        assertTrue(filter.match(null, otherAction, false, "test") < 0);

        // Every category of an intent must be in the filter, so one extra category that the filter
        // lacks is enough to reject the intent.
        Intent foreignCategory = new Intent(enrolled).addCategory("android.intent.category.DEFAULT");
        assertFalse(filter.match(null, foreignCategory, false, "test") >= 0);
    }
}
