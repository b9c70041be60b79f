/*
 * Presents a horizontal row of BillboardChannel cards, each drawn by a BillboardItemPresenter that
 * receives the button click listener, metrics reporter and remote settings held here. The row view
 * holder widens the gap between cards, and when the row gains selection outside far-field mode,
 * focus moves from the focused card to its subscribe button. The row is kept while its adapter
 * holds any item and is removed once it is empty, with no removal debouncer.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.GridNodePresenterDI;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

public class MBBillboardListRowPresenter extends BaseListRowPresenter
        implements ListRowDataObservingPresenter {

    private final GridNodePresenterDI.ButtonClickListener mButtonClickListener;
    private final IMetricsReporter mMetricsReporter;
    /**
     * Unboxed in onRowViewSelected, so it must be non-null whenever a row becomes selected.
     */
    private final Boolean mIsFarFieldActive;
    private final RemoteSettings mRemoteSettings;

    /**
     * Constructor
     */
    public MBBillboardListRowPresenter(SceneNodePresenterStyles presenterStyles,
                                       RowHeaderPresenter headerPresenter,
                                       SceneNodeLifecycleObservable lifecycleObservable,
                                       EventBus eventBus,
                                       View.OnKeyListener onKeyListener,
                                       GridNodePresenterDI.ButtonClickListener listener,
                                       AdultContentManager adultContentManager,
                                       RemoteSettings remoteSettings,
                                       Boolean isFarFieldActive,
                                       IMetricsReporter metricsReporter,
                                       ItemKeyListener itemKeyListener) {
        super(presenterStyles, headerPresenter, lifecycleObservable, eventBus, onKeyListener,
                adultContentManager, remoteSettings, itemKeyListener);
        mRemoteSettings = remoteSettings;
        mIsFarFieldActive = isFarFieldActive;
        mButtonClickListener = listener;
        mMetricsReporter = metricsReporter;
    }

    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        // A new item presenter is built on each call, using lifecycle and screen-tab state
        // inherited from the base presenter.
        BillboardItemPresenter billboardItemPresenter = new BillboardItemPresenter(mLifecycleObservable, mButtonClickListener, mScreenTab, mRemoteSettings, mMetricsReporter);

        ClassPresenterSelector rowAdapterPresenterSelector = new ClassPresenterSelector();
        // Only BillboardChannel items get a presenter here; the selector maps by class, so items
        // of unrelated classes get none from it.
        rowAdapterPresenterSelector.addClassPresenter(
                BillboardChannel.class, billboardItemPresenter);

        return rowAdapterPresenterSelector;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // Set large spacing to compensate for the lack of card shadows
        ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) super.createRowViewHolder(parent);
        HorizontalGridView horizontalGridView = viewHolder.getGridView();
        // Spacing is the sum of two dimension resources read through the grid's own resources,
        // which getDimension returns already scaled to pixels for the device.
        final float horizontalSpacing = horizontalGridView.getResources().getDimension(2131165380)
                + horizontalGridView.getResources().getDimension(2131165362);

        horizontalGridView.styleAsRow(false, horizontalSpacing, 1f);

        // The returned holder reuses the view and grid built by the superclass, so the spacing set
        // above is kept.
        return new BaseListRowPresenter.ViewHolder(viewHolder.view, horizontalGridView, this);
    }

    @Override
    public Debouncer getRemovalDebouncer(final DataListRow dataListRow) {
        // Returns null for every row, so no row gets a removal debouncer from this presenter.
        return null;
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        super.onRowViewSelected(holder, selected);

        ListRowPresenter.ViewHolder listRowViewHolder = (ListRowPresenter.ViewHolder) holder;
        HorizontalGridView horizontalGridView = listRowViewHolder.getGridView();

        // Focus moves only on selection, not on deselection, and is skipped in far-field mode.
        if (selected && !mIsFarFieldActive) {
            View focusedChild = horizontalGridView.getFocusedChild();
            // Each lookup that finds nothing ends the method quietly, leaving focus where the grid
            // put it.
            if (focusedChild == null) {
                return;
            }

            LinearLayout linearLayout = focusedChild.findViewById(R.id.channel_button_layout);
            if (linearLayout == null) {
                return;
            }

            Button button = linearLayout.findViewById(R.id.billboard_subscribe_button);
            if (button == null) {
                return;
            }

            // The text colour is set from a resource before focus is requested, so the button
            // shows that colour as soon as it takes focus from the card.
            button.setTextColor(button.getResources().getColor(2131099709));
            button.requestFocus();
        }
    }

    /**
     * Complements shouldRemoveRow: with 3 items this returns true and that returns false; with 0
     * items this returns false and that returns true.
     */
    @Override
    public boolean rowDataChanged(DataListRow dataListRow, ArrayObjectAdapter rowAdapter) {
        // keep the row if there are items
        return rowAdapter.size() > 0;
    }

    @Override
    public boolean shouldRemoveRow(DataListRow dataListRow, ObjectAdapter rowAdapter) {
        // remove the row if it has no items
        return rowAdapter.size() == 0;
    }
}
