/*
 * Checks that the purchase activity's launch action resolves to it within the app. With both
 * provider extras set, the activity stays open and shows the loading fragment and its formatted
 * text right after setup. Launches with a missing providerId, or with an empty provider, must be
 * finishing after create alone.
 */
package com.amazon.tv.launcher.ui.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The purchase dialog by provider id, started from its action, shows the purchase-options loading
 * screen while it asks media browse for the provider's item (no purchase option is offered before the item
 * and its viewing options arrive). Launches without a full provider pair close at once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class VideoItemPurchaseActivityTest {
    /**
     * Also acts as a check: the manifest must resolve LAUNCH_ACTION within this package to
     * VideoItemPurchaseActivity. The explicit class name is then set so Robolectric builds that
     * activity.
     */
    private static Intent purchaseIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(VideoItemPurchaseActivity.LAUNCH_ACTION).setPackage(app.getPackageName());
        assertEquals(VideoItemPurchaseActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent.setClassName(app, VideoItemPurchaseActivity.class.getName());
    }

    @Test
    public void providerItemShowsThePurchaseOptionsLoadingScreen() {
        Intent intent = purchaseIntent().putExtra("provider", "aiv").putExtra("providerId", "B00TEST");
        VideoItemPurchaseActivity activity = Robolectric.buildActivity(VideoItemPurchaseActivity.class, intent)
                .setup().get();
        assertFalse(activity.isFinishing());
        // Read straight after setup with no looper idling, so this is the state before any media
        // browse answer.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container_view)
                instanceof VideoItemPurchaseActivity.PurchaseOptionsLoadingFragment);
        TextView loading = activity.findViewById(R.id.container_view).findViewById(R.id.loading_text);
        // The expected text is loading_with_title formatted with purchase_options_loading_text, so
        // the check follows both resources.
        assertEquals(activity.getString(R.string.loading_with_title, activity.getString(R.string.purchase_options_loading_text)),
                loading.getText().toString());
    }

    @Test
    public void missingOrEmptyProviderExtrasCloseAtOnce() {
        // Only create() runs, so finishing must be decided in onCreate. Here providerId is absent,
        // and in the next case provider is an empty string.
        assertTrue(Robolectric.buildActivity(VideoItemPurchaseActivity.class,
                purchaseIntent().putExtra("provider", "aiv")).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(VideoItemPurchaseActivity.class,
                purchaseIntent().putExtra("provider", "").putExtra("providerId", "B00TEST")).create().get().isFinishing());
    }
}
