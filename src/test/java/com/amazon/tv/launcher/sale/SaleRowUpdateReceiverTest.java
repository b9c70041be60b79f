package com.amazon.tv.launcher.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.amazon.media.recommendations.Recommendation;
import com.amazon.media.recommendations.RecommendationStore;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * In one test on the launcher's application: a sale row's observable, in its Android 14 form over the
 * receiver the app registers, is told of a ROW_UPDATED broadcast for its own uniqueRowId only; an unknown row id
 * reaches nobody. Then the app's sale controller follows the process lifecycle: while the home is started, an
 * app's full removal drops the configuration of the row it fills, and the row is no longer tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleRowUpdateReceiverTest {
    @Test
    @Config(application = TestBuellerApplication.class)
    public void rowUpdatedReachesItsRowOnlyAndARemovedAppLeavesNoRowConfiguration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SaleRowUpdateReceiver receiver = new SaleRowUpdateReceiver();
        receiver.registerReceiver(context);
        AtomicInteger rowA = new AtomicInteger();
        AtomicInteger rowB = new AtomicInteger();
        new SaleRowObservable(new SaleRow.Builder().withCsId("cs").withParams(Collections.singletonMap("uniqueRowID", "rowA"))
                .build(), receiver).registerObserver(rowA::incrementAndGet);
        new SaleRowObservable(new SaleRow.Builder().withCsId("cs").withParams(Collections.singletonMap("uniqueRowID", "rowB"))
                .build(), receiver).registerObserver(rowB::incrementAndGet);

        context.sendBroadcast(new Intent("amazon.media.recommendations.ROW_UPDATED").putExtra("uniqueRowId", "rowA"));
        context.sendBroadcast(new Intent("amazon.media.recommendations.ROW_UPDATED").putExtra("uniqueRowId", "rowC"));
        ShadowLooper.idleMainLooper();

        assertEquals(1, rowA.get());
        assertEquals(0, rowB.get());

        Recommendation movie = new Recommendation();
        movie.setTitle("A Movie");
        movie.setText("New this week");
        movie.setContentImageUri("file:///movie.png");
        movie.setDisplayName("Sale App");
        RecommendationStore.post(3707, "com.example.sale", movie);
        SaleController controller = Dependencies.get().getSaleController();
        SaleRow row = new SaleRow.Builder().withCsId("cs")
                .withParams(Map.of("uniqueRowID", "rowSale", "includePackageNameList", "com.example.sale")).build();
        controller.registerListener(row);
        Robolectric.buildActivity(HomeActivity_vNext.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName())).setup();
        assertEquals("A Movie", ((RecommendationItem) content(controller, row).get(0)).getTitle());

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.sale")));
        shadowOf(Looper.getMainLooper()).idle();
        controller.markDataDirty(row);
        // The removed app's row is no longer tracked, so it takes no query and a later registration is not refused.
        assertNull(content(controller, row));
    }

    /** The row's content as the controller's query hands it to the row (the row is tracked once registered). */
    private static List<?> content(SaleController controller, SaleRow row) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        SaleTaskCallback callback = new SaleTaskCallback() {
            @Override
            public void onComplete(Object items) {
                result.set(items);
            }

            @Override
            public void onError() {
            }

            @Override
            public void onTimeout() {
            }
        };
        boolean queried = false;
        for (int i = 0; i < 100 && result.get() == null; i++) {
            queried = queried || controller.getContent(row, callback, false);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (List<?>) result.get();
    }
}
