/*
 * Starts CollectionDetailsActivity from collection deep links through create() only. A link
 * carrying a ref keeps the activity running and registers a view model keyed by
 * "CollectionDetails_" plus the ref. A link without a ref finishes the activity during onCreate.
 */
package com.amazon.tv.launcher.deeplink.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class CollectionDetailsActivityTest {
    /**
     * Explicit intent whose data is the link; the bracketed ref stays unescaped in the query.
     */
    private static Intent collection(String uri) {
        return new Intent(RuntimeEnvironment.getApplication(), CollectionDetailsActivity.class).setData(Uri.parse(uri));
    }

    @Test
    public void collectionDetailsOpensTheLinksCollection() {
        // The collection link's ref picks the grid the screen shows; a link without one closes it.
        CollectionDetailsActivity shown = Robolectric.buildActivity(CollectionDetailsActivity.class,
                collection("amzn://com.amazon.tv.launcher/collection?ref=[reftype=collection,refid=k1]")).create().get();
        assertFalse(shown.isFinishing());
        // The view model store's keys show that a view model was created for exactly the ref the
        // link carried.
        assertTrue(shown.getViewModelStore().keys().contains("CollectionDetails_[reftype=collection,refid=k1]"));

        CollectionDetailsActivity closed = Robolectric.buildActivity(CollectionDetailsActivity.class,
                collection("amzn://com.amazon.tv.launcher/collection")).create().get();
        // With no ref query parameter, the activity has already called finish by the end of
        // onCreate.
        assertTrue(closed.isFinishing());
    }
}
