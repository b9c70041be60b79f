/*
 * Presents a row of tile ads and reports each ad request outcome to the VisibilityOrchestrator the
 * same way the inline banner presenter does. A failure posts adFailed, and a success posts
 * adSucceeded with the ads' image URLs. The presenter takes its row height from its own dimension
 * resource and returns no removal debouncer. It treats the row data as changed only when it is
 * non-empty and leaves removal to the superclass's shouldRemoveInlineRow.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.amazon.kso.blackbird.placementManager.presentation.launcher.TileAdListRowPresenter;
import com.amazon.kso.blackbird.placementManager.trackers.AdResolutionTracker;
import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.visibilityorchestration.AdResolutionTrackerFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
The MBTileAdListRow Presenter extends the TileAdListRowPresenter and
loads tile ads from Blackbird.
 */
public class MBTileAdListRowPresenter extends TileAdListRowPresenter implements ListRowDataObservingPresenter {
    private static final String TAG = Utils.safeTag(MBInlineAdListRowPresenter.class.getSimpleName());

    public MBTileAdListRowPresenter(Context context, SceneNodePresenterStyles sceneNodePresenterFactory,
                                    RowHeaderPresenter rowHeaderPresenter,
                                    SceneNodeLifecycleObservable lifecycleObservable,
                                    ImageRequest.OnImageLoadedListener onImageLoadedListener,
                                    View.OnKeyListener onKeyListener) {
        super(context, sceneNodePresenterFactory, rowHeaderPresenter, lifecycleObservable, onKeyListener,
              onImageLoadedListener);
    }

    @Override
    public AdResolutionTracker getAdResolutionTracker() {
        return AdResolutionTrackerFactory.getInstance();
    }

    /**
     * Returns the height that the row will be.
     *
     * @param context The context used to read the dimension
     * @return the height that the row will be.
     */
    @Override
    protected int getHeight(Context context) {
        // Uses a different dimension resource from the inline rows, and the cast truncates the
        // float pixel size to an int.
        return (int) context.getResources().getDimension(2131165794);
    }

    @Override
    public Debouncer getRemovalDebouncer(DataListRow rowData) {
        return null;
    }

    @Override
    public void onAdCallbackFailure(String error) {
        VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.adFailed());
    }

    @Override
    public void onAdCallbackSuccess(List inlineAdItems) {
        // A null list is ignored without posting anything, while an empty list posts adSucceeded
        // with no URLs.
        if(inlineAdItems == null){
            return;
        }

        try {
            List<String> imageUrls = new ArrayList<>(inlineAdItems.size());
            for (Object o : inlineAdItems) {
                // Each entry is read as an InlineAd. An entry of another type throws
                // ClassCastException, and the catch then posts success with an empty URL list.
                InlineAd adItem = (InlineAd) o;
                imageUrls.add(adItem.getImageUrl());
            }

            VisibilityOrchestrator.INSTANCE.postEvent(
                    VisibilityOrchestrationEventFactory.adSucceeded(imageUrls));
        } catch (Exception e) {
            // on any failure, still post a success event with no image urls
            VisibilityOrchestrator.INSTANCE
                    .postEvent(VisibilityOrchestrationEventFactory.adSucceeded(Collections.emptyList()));
            Log.e(TAG, "Error while extracting ad image urls", e);
        }
    }

    @Override
    public boolean rowDataChanged(DataListRow dataListRow, ArrayObjectAdapter newData) {
        // Returns true for one or more items and false for an empty adapter; unlike the inline
        // banner presenter, no count metric is recorded here.
        return newData.size() > 0;
    }

    @Override
    public boolean shouldRemoveRow(DataListRow dataListRow, ObjectAdapter adapter) {
        // Both arguments are ignored, and the superclass's shouldRemoveInlineRow decides.
        return shouldRemoveInlineRow();
    }
}
