/*
 * Lays out a channel row as a grid that wraps its cards onto as many rows as needed, rather than
 * one line. createRowViewHolder puts a multi-row grid layout manager and accessibility collection
 * info on the row's grid. onBindRowViewHolder reads the bound channel's item height, aspect ratio
 * and card count, derives a span count and row count, sizes the grid to hold every row, and sets
 * that span count on the layout manager. A task posted from the bind then installs the card
 * presenters built by createRowAdapterPresenterSelector. The row-removal hooks return fixed
 * answers.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.DynamicallyUpdateContinueWatchingRowFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.MultiRowGridLayoutManager;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnChildSelectedListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

public class MultiRowListRowPresenter extends MediaBrowseChannelListRowPresenter implements ListRowDataObservingPresenter {
    private static final String TAG = MultiRowListRowPresenter.class.getSimpleName();
    /**
     * Kept so layout managers can be built both when the holder is created and when a bind finds a
     * grid without a GridLayoutManager.
     */
    private final Context mContext;
    /**
     * Passed to every card presenter that createRowAdapterPresenterSelector builds.
     */
    private final RemoteSettings mRemoteSettings;

    public MultiRowListRowPresenter(Context context, SceneNodePresenterStyles styles, RowHeaderPresenter rowHeaderPresenter, SceneNodeLifecycleObservable lifecycleObservable, EventBus bus, Handler handler, View.OnKeyListener keyListener, DataControllerFactory dataControllerFactory, AdultContentManager adultContentManager, RemoteSettings remoteSettings, DynamicallyUpdateContinueWatchingRowFeature dynamicallyUpdateContinueWatchingRowFeature, TileUtils tileUtils, ItemKeyListener itemKeyListener) {
        super(context, styles, rowHeaderPresenter, lifecycleObservable, bus, handler, keyListener, dataControllerFactory, adultContentManager, remoteSettings, dynamicallyUpdateContinueWatchingRowFeature, tileUtils, itemKeyListener);
        mContext = context;
        mRemoteSettings = remoteSettings;
    }
    /**
     * Reuses the parent's row view and grid, but wraps them in a BaseListRowPresenter.ViewHolder
     * tied to this presenter, which is the holder returned and later bound.
     */
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        ListRowPresenter.ViewHolder superRowVh = (ListRowPresenter.ViewHolder)super.createRowViewHolder(parent);
        final BaseListRowPresenter.ViewHolder vh = new BaseListRowPresenter.ViewHolder(superRowVh.view, superRowVh.getGridView(), this);

        // Five is only a starting span count; onBindRowViewHolder replaces it with a count derived
        // from the channel's card size.
        final MultiRowGridLayoutManager gridLayoutManager = new MultiRowGridLayoutManager(mContext, 5);
        // Forwards the layout manager's child selections to selectChildView together with the
        // wrapping holder.
        gridLayoutManager.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                selectChildView(vh, view, true);
            }
        });


        HorizontalGridView viewPagerGrid = vh.getGridView();
        viewPagerGrid.setDisableLayoutManagerFocus(true);
        viewPagerGrid.setLayoutManager(gridLayoutManager);

        viewPagerGrid.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        viewPagerGrid.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Reports a row count of 0 and one column per adapter item, as each card reports
                // row 0, including cards not laid out.
                int columns = vh.getGridView().getAdapter() != null ? vh.getGridView().getAdapter().getItemCount() : 0;
                info.setCollectionInfo(
                        AccessibilityNodeInfo.CollectionInfo.obtain(0, columns, false));
            }
        });

        return vh;
    }
    /**
     * This hook and the two after it ignore their arguments: no debouncer is supplied, and
     * shouldRemoveRow and rowDataChanged answer false for any row and adapter.
     */
    public Debouncer getRemovalDebouncer(DataListRow row) {
        return null;
    }
    @Override
    public boolean shouldRemoveRow(DataListRow row, ObjectAdapter adapter) {
        return false;
    }
    @Override
    public boolean rowDataChanged(DataListRow row, ArrayObjectAdapter adapter) {
        return false;
    }

    /**
     * Maps ReferenceItem objects to multi-row card presenters and String objects to
     * RefItemPresenter. Each call builds a new selector with new presenters, and each bind calls
     * it once from its posted task.
     */
    public PresenterSelector createRowAdapterPresenterSelector() {
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();

        presenterSelector.addClassPresenter(ReferenceItem.class,
                new MultiRowReferenceItemPresenter(mLifecycleObservable, mStyles, mRemoteSettings));
        presenterSelector.addClassPresenter(String.class,
                new RefItemPresenter(mLifecycleObservable, mRemoteSettings));
        return presenterSelector;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        Resources res = holder.view.getResources();
        // The standard card height and width from resources give the default aspect ratio, used
        // when the channel supplies no override.
        final int cardStandardHeight = (int) res.getDimension(R.dimen.channel_row_image_height_dimension);
        final int cardStandardWidth = (int) res.getDimension(R.dimen.channel_row_image_width_dimension);
        float aspectRatioOverride = ((float) cardStandardWidth) / ((float) cardStandardHeight);

        // These defaults (standard height, span 5, one row) stay in effect when the row has no
        // item data yet.
        int itemHeight = cardStandardHeight;
        int spanCount = 5;
        int rows = 1; //default value
        MediaBrowseItemData itemData = ((ChannelListRow) item).getItemData();
        if(itemData != null && itemData.hasData()) {
            Channel channel = (Channel) itemData.getData();
            int cardCount = channel.getRefs().size();
            if(channel.getItemHeight() != null) {
                itemHeight = channel.getItemHeight();
            }
            if(channel.getAspectRatioOverride() != null) {
                aspectRatioOverride = channel.getAspectRatioOverride();
            }
            int cardWidth = (int)(itemHeight*aspectRatioOverride);
            int containerWidth =  (int) res.getDimension(R.dimen.row_container_width);
            // Example: itemHeight 200 and ratio 1.6 give cardWidth 320; a container width of 1700
            // gives spanCount 1700 / 320 = 5, and 12 refs give rows ceil(12 / 5) = 3. Both
            // Math.max calls keep spanCount at least 1 and avoid a division by zero when cardWidth
            // rounds down to 0.
            spanCount = Math.max(1, containerWidth / Math.max(1, cardWidth));
            // A channel with no refs gives rows 0, which makes the height below 0 and also skips
            // the single-row padding.
            rows = (int) Math.ceil((double) cardCount / spanCount);
        }



        // Each row takes the item height scaled by 1.15, and the total is rounded up: 200 px and 3
        // rows give 690.
        final int cardAdjustedHeight = (int) Math.ceil(itemHeight * 1.15f * rows);
        int cardAdjustedHeightWithPadding = cardAdjustedHeight;

        // Extra foreground space is added only for a single row; grids of several rows get none.
        if(rows == 1){
                cardAdjustedHeightWithPadding += res.getDimensionPixelOffset(R.dimen.channel_row_item_foreground_extra_space);
        }

        // Width fills the parent, and height is the computed total, so the grid is tall enough for
        // every computed row.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)cardAdjustedHeightWithPadding
        );


        // Margins run left, top, right, bottom: the channel margin on both sides, the visible-row
        // offset on top and the row spacing below.
        layoutParams.setMargins(
                (int) res.getDimension(R.dimen.channel_row_margin_dimension),
                (int) res.getDimension(R.dimen.row_media_list_visible_row_offset),
                (int) res.getDimension(R.dimen.channel_row_margin_dimension),
                (int) res.getDimension(R.dimen.row_spacing)
        );

        ListRowPresenter.ViewHolder vh = (ListRowPresenter.ViewHolder) holder;
        vh.getGridView().setLayoutParams(layoutParams);


        // The anonymous Runnable can capture only effectively final locals, and itemHeight and
        // aspectRatioOverride are reassigned above, so final copies are taken.
        final float finalAspectRatioOverride = aspectRatioOverride;
        final int finalItemHeight = itemHeight;
        // Posting defers the presenter swap until the view's message queue runs it, after this
        // bind has returned; the task checks the item type again before casting.
        holder.view.post(new Runnable() {
            @Override
            public void run() {
                if (item instanceof ChannelListRow) {
                    ChannelListRow row = (ChannelListRow) item;
                    PresenterSelector presenterSelector =
                            createRowAdapterPresenterSelector();
                    row.getAdapter().setPresenterSelector(presenterSelector);
                    // Hands updatePresenterSelector the height and ratio resolved for this
                    // channel, the same values used to size the grid.
                    updatePresenterSelector(item, finalItemHeight, finalAspectRatioOverride);
                }
            }
        });

        // Replace a missing or foreign layout manager with a multi-row grid one
        if(!(vh.getGridView().getLayoutManager() instanceof GridLayoutManager)) {
            Log.e(TAG, " Invalid GridLayoutManager, received " + vh.getGridView() + ", " + vh.getGridView().getLayoutManager());
            // The replacement gets the same selection listener as in createRowViewHolder, so
            // selections are still forwarded, and the GridLayoutManager cast below relies on this
            // replacement.
            final MultiRowGridLayoutManager gridLayoutManager = new MultiRowGridLayoutManager(mContext, 5);
            gridLayoutManager.setOnChildSelectedListener(new OnChildSelectedListener() {
                @Override
                public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                    selectChildView(vh, view, true);
                }
            });
            vh.getGridView().setLayoutManager(gridLayoutManager);
        }
        ((GridLayoutManager)vh.getGridView().getLayoutManager()).setSpanCount(spanCount);
        // Passes the padded height and the same 1.15 factor used in the height calculation.
        vh.getGridView().styleAsRow(false, cardAdjustedHeightWithPadding, 1.15f);
    }
}
