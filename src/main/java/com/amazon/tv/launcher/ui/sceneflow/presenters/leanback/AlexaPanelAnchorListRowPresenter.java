/*
 * List row presenter whose tiles use one presenter for ReferenceItem items and another for String
 * items. It styles its grid as a row on both bind and unbind. During bind it also posts work that
 * gives a ChannelListRow's adapter a newly built presenter selector. Its data-observing hooks all
 * opt out: rows are never removed, data changes return false, and no removal debouncer is given.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class AlexaPanelAnchorListRowPresenter extends BaseListRowPresenter implements ListRowDataObservingPresenter {
    private static final String TAG = Utils.safeTag(AlexaPanelAnchorListRowPresenter.class.getSimpleName());
    /**
     * Kept here as well as passed to the base class because the tile presenters built in
     * createRowAdapterPresenterSelector need it.
     */
    private final RemoteSettings mRemoteSettings;

    public AlexaPanelAnchorListRowPresenter(Context context, SceneNodePresenterStyles sceneNodePresenterStyles, RowHeaderPresenter rowHeaderPresenter, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, EventBus eventBus, View.OnKeyListener onKeyListener, AdultContentManager adultContentManager, RemoteSettings remoteSettings, ItemKeyListener itemKeyListener) {
        super(sceneNodePresenterStyles, rowHeaderPresenter, sceneNodeLifecycleObservable, eventBus, onKeyListener, adultContentManager, remoteSettings, itemKeyListener);
        this.mRemoteSettings = remoteSettings;
    }

    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        // Each call builds a new selector and new presenter instances, so every bind that uses the
        // posted swap below gets its own.
        ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
        classPresenterSelector.addClassPresenter(ReferenceItem.class, new AlexaPanelAnchorTilePresenter(this.mLifecycleObservable, this.mRemoteSettings));
        classPresenterSelector.addClassPresenter(String.class, new RefItemPresenter(this.mLifecycleObservable, this.mRemoteSettings));
        return classPresenterSelector;
    }

    @Override
    public boolean shouldRemoveRow(DataListRow dataListRow, ObjectAdapter objectAdapter) {
        // An empty adapter is only logged; the row is still kept, so an empty row can stay on
        // screen.
        if (objectAdapter.size() == 0) {
            Log.e(TAG, "AlexaPanelAnchorListRowPresenter.shouldRemoveRow() returning false even though there are no items in adapter. User may see an empty row on screen.");
        }
        return false;
    }

    @Override
    public boolean rowDataChanged(DataListRow dataListRow, ArrayObjectAdapter arrayObjectAdapter) {
        return false;
    }

    @Override
    public Debouncer getRemovalDebouncer(DataListRow dataListRow) {
        return null;
    }

    @Override
    protected void onBindRowViewHolder(final RowPresenter.ViewHolder viewHolder, final Object item) {
        super.onBindRowViewHolder(viewHolder, item);
        ListRowPresenter.ViewHolder listRowViewHolder = (ListRowPresenter.ViewHolder) viewHolder;
        // The same row styling is applied again in onUnbindRowViewHolder, so the grid keeps it
        // after unbinding.
        listRowViewHolder.getGridView().styleAsRow(true, listRowViewHolder.getGridView().getResources().getDimension(2131165296));
        // Posting puts the selector swap on the view's message queue, so it runs after this bind
        // call returns. Items that are not a ChannelListRow are left unchanged.
        viewHolder.view.post(new Runnable() {
            @Override
            public void run() {
                if (item instanceof ChannelListRow) {
                    ((ChannelListRow) item).getAdapter().setPresenterSelector(AlexaPanelAnchorListRowPresenter.this.createRowAdapterPresenterSelector());
                }
            }
        });
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder viewHolder) {
        super.onUnbindRowViewHolder(viewHolder);
        ListRowPresenter.ViewHolder listRowViewHolder = (ListRowPresenter.ViewHolder) viewHolder;
        listRowViewHolder.getGridView().styleAsRow(true, listRowViewHolder.getGridView().getResources().getDimension(2131165296));
    }
}
