/*
 * Supplies an inline ad row presenter that takes its row height from a fixed dimension resource
 * and decides row visibility from the size of the row data alone. The superclass does the ad
 * loading and binding. This subclass only answers the height question and the row-data questions
 * asked through ListRowDataObservingPresenter, and it returns no removal debouncer.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.view.View;

import com.amazon.kso.blackbird.placementManager.presentation.launcher.InlineAdListRowPresenter;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

/*
 * The CdaInlineAdListRow Presenter extends the InlineAdListRowPresenter.
 */
public class CdaInlineAdListRowPresenter extends InlineAdListRowPresenter implements ListRowDataObservingPresenter {

    public CdaInlineAdListRowPresenter(Context context, SceneNodePresenterStyles sceneNodePresenterFactory,
                                       RowHeaderPresenter rowHeaderPresenter,
                                       SceneNodeLifecycleObservable lifecycleObservable,
                                       ImageRequest.OnImageLoadedListener onImageLoadedListener,
                                       View.OnKeyListener onKeyListener) {
        super(context, sceneNodePresenterFactory, rowHeaderPresenter, lifecycleObservable, onKeyListener,
              onImageLoadedListener);
    }

    /**
     * Returns the height that the row will be.
     *
     * @param context The context used to read the dimension
     * @return the height that the row will be.
     */
    @Override
    protected int getHeight(Context context) {
        // getDimension returns a pixel size as a float, and the cast truncates it toward zero, so
        // 120.7 becomes 120.
        return (int) context.getResources().getDimension(2131165281);
    }

    @Override
    public Debouncer getRemovalDebouncer(DataListRow rowData) {
        return null;
    }

    @Override
    public boolean rowDataChanged(DataListRow dataListRow, ArrayObjectAdapter newData) {
        // Reports a change only when the new data holds at least one item, so an empty adapter
        // gives false.
        return newData.size() > 0;
    }

    @Override
    public boolean shouldRemoveRow(DataListRow dataListRow, ObjectAdapter adapter) {
        // Mirrors rowDataChanged: the row is removed once its adapter is empty, so a size of 0
        // gives true and a size of 1 gives false.
        return adapter.size() <= 0;
    }
}
