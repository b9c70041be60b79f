/*
 * Collects, per row reference marker, the set of items the user selects in launcher rows, held in
 * a concurrent map. Visibility updates give each new marker an empty set. Selections pass through
 * a 350 ms debouncer on a background handler thread and are then added as free-form entries
 * holding the item's adapter index and page type data. flush empties the map.
 * quitHandlerThreadsAndDebouncers tears down the debouncer and thread, and the next selection
 * builds them again.
 */
package com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.amazon.tv.launcher.metrics.clickstream.BaseImpressionTracker;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.google.common.base.Function;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

public class ClickstreamImpressionTracker extends BaseImpressionTracker {
    private static final String TAG = "ClickstreamImpressionTracker";

    /**
     * Accepts every row unconditionally; handed out by getPredicate.
     */
    private final Function mPredicate = (Function<Row, Boolean>) input -> true;
    /**
     * Maps a marker string to a LinkedHashSet of selection entries; written both from the caller's
     * thread and from runnables run through the selection debouncer's handler.
     */
    private final ConcurrentHashMap mRowTileImpressionsMap;
    /**
     * These three are null until the first selection and are built together; the updater is reset
     * to null on teardown.
     */
    private Debouncer mSelectionUpdater;
    private HandlerThread mSelectionHandlerThread;
    private Handler mSelectionHandler;
    private ClickstreamHelper mClickstreamHelper = new ClickstreamHelper();

    class ClickstreamHelper {

    }

    @Inject
    public ClickstreamImpressionTracker() {
        this.mRowTileImpressionsMap = new ConcurrentHashMap();
    }

    /**
     * Drops every marker and its collected selections, so later impressions start empty.
     */
    public void flush(String x) {
        if (this.mRowTileImpressionsMap != null) {
            this.mRowTileImpressionsMap.clear();
        }
    }

    @Override
    public int getDebounceDuration() {
        // Same 350 ms window the selection debouncer is built with.
        return 350;
    }

    @Override
    protected Function getPredicate() {
        return this.mPredicate;
    }

    @Override
    protected void onVisibleItemsChanged(List list) {
        if (list != null) {
            Iterator<RowPositionVisibility> iterator = list.iterator();
            while (iterator.hasNext()) {
                RowPositionVisibility rowPositionVisibility = (RowPositionVisibility) iterator.next();
                final String refmarker = ClickStreamUtils.generateRowRefMarker(
                        rowPositionVisibility.getRow(),
                        rowPositionVisibility.getPosition());
                // StringUtils.isEmpty also covers null markers. Only absent markers get a fresh
                // set, so selections already recorded for a row survive repeated visibility
                // updates.
                if (!StringUtils.isEmpty(refmarker) && !this.mRowTileImpressionsMap.containsKey(refmarker)) {
                    this.mRowTileImpressionsMap.put(refmarker, new LinkedHashSet());
                }
            }
        }
    }

    public void itemSelected(final ListRow row, final int rowPosition, final Object item) {
        if (item != null &&
                row != null &&
                this.mRowTileImpressionsMap != null) {

            String refmarker = ClickStreamUtils.generateRowRefMarker(row, rowPosition);
            // A null marker is only logged here; the runnable is still scheduled but returns at
            // once.
            if (refmarker == null) {
                Log.e(TAG, "ERROR: For Row: " + row.getHeaderItem().getName() + " with row position: " + rowPosition + " generated clickstream marker is null.");
            }

            // Lazy setup: the thread must be started before its looper can back the handler.
            if (this.mSelectionUpdater == null) {
                this.mSelectionHandlerThread = new HandlerThread("SelectionHandler");
                this.mSelectionHandlerThread.start();
                this.mSelectionHandler = new Handler(this.mSelectionHandlerThread.getLooper());
                this.mSelectionUpdater = new Debouncer(350, null, this.mSelectionHandler);
            }

            // Effectively final copy so the anonymous runnable can capture it.
            final String finalRefmarker = refmarker;

            this.mSelectionUpdater.call(new Runnable() {

                @SuppressWarnings("unchecked")
                public void run() {
                    if (finalRefmarker == null) {
                        return;
                    }
                    // Seeds the set again in case flush cleared the map after the row became
                    // visible.
                    if (!mRowTileImpressionsMap.containsKey(finalRefmarker)) {
                        mRowTileImpressionsMap.put(finalRefmarker, new LinkedHashSet());
                    }
                    Set itemSelectionDataSet = (Set) mRowTileImpressionsMap.get(finalRefmarker);
                    ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) row.getAdapter();

                    int adapterPos = rowAdapter.indexOf(item);

                    String pageTypeSourceId = ClickStreamUtils.getPageTypeIdSourceForItem(item);
                    // Null page type values become empty strings before the entry is built.
                    if (pageTypeSourceId == null) {
                        pageTypeSourceId = "";
                    }

                    String pageTypeId = ClickStreamUtils.getPageTypeIdForItem(item);
                    if (pageTypeId == null) {
                        pageTypeId = "";
                    }

                    // The LinkedHashSet keeps insertion order and skips an entry equal to one
                    // already recorded.
                    itemSelectionDataSet.add(ClickStreamUtils.createFreeFormItemSelectionEntry(
                            adapterPos,
                            pageTypeSourceId,
                            pageTypeId
                    ));
                    mRowTileImpressionsMap.put(finalRefmarker, itemSelectionDataSet);
                }
            });
        }
    }

    public void quitHandlerThreadsAndDebouncers() {
        if (this.mSelectionUpdater != null) {
            // Pending debounced work is cancelled before the reference is dropped, which makes the
            // next selection recreate the debouncer.
            this.mSelectionUpdater.cancel();
            this.mSelectionUpdater = null;
        }

        if (this.mSelectionHandlerThread != null) {
            // quitSafely lets messages already due finish before the looper stops; the field still
            // points at the stopped thread until a later selection replaces it.
            this.mSelectionHandlerThread.quitSafely();
        }
    }
}
