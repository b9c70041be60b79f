package com.amazon.tv.launcher.sale;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * J3.7: a sale row's observable, in its Android 14 form over the receiver the app registers, is told of
 * a ROW_UPDATED broadcast for its own uniqueRowId only; an unknown row id reaches nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleRowUpdateReceiverTest {
    @Test
    public void rowUpdatedReachesTheObserverOfThatRowOnly() {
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
    }
}
