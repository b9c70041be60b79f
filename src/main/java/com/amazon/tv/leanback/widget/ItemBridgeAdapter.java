/*
 * Adapts an ObjectAdapter's items to a RecyclerView. Each item's presenter comes from this
 * adapter's own selector, or else from the ObjectAdapter's selector, and gets a slot in a growing
 * presenter list; the slot's index becomes the view type, and that presenter creates, binds and
 * unbinds the holders. A data observer forwards every change in the ObjectAdapter to
 * RecyclerView's notify calls. A per-position cache of item and type keeps a position's view type
 * steady between calls. Each lifecycle event goes to the presenter, to overridable hooks and to an
 * optional listener.
 */
package com.amazon.tv.leanback.widget;

import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges an ObjectAdapter to a RecyclerView: each item is shown by the presenter its selector
 * picks, one view type per presenter.
 */
public class ItemBridgeAdapter extends RecyclerView.Adapter implements FacetProviderAdapter {

    /**
     * Hears the life of the adapter's view holders.
     */
    public static class AdapterListener {
        public void onAddPresenter(Presenter presenter, int type) {
        }

        public void onCreate(ViewHolder viewHolder) {
        }

        public void onBind(ViewHolder viewHolder) {
        }

        /**
         * By default the payloads are dropped and the plain onBind runs, so a listener that
         * ignores payloads only needs to override that one.
         */
        public void onBind(ViewHolder viewHolder, List payloads) {
            onBind(viewHolder);
        }

        public void onUnbind(ViewHolder viewHolder) {
        }

        public void onAttachedToWindow(ViewHolder viewHolder) {
        }

        public void onDetachedFromWindow(ViewHolder viewHolder) {
        }
    }

    /**
     * Puts each item view in a container view.
     */
    public static abstract class Wrapper {
        /**
         * Called with the RecyclerView as root to make the container; the presenter's view is then
         * created against the same parent and passed to wrap.
         */
        public abstract View createWrapper(View root);

        public abstract void wrap(View wrapper, View wrapped);
    }

    /**
     * A RecyclerView holder around the presenter's own holder and the item it shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements FacetProvider {
        final Presenter mPresenter;
        final Presenter.ViewHolder mHolder;
        /**
         * Set on bind and set to null on recycle, so it is null while the holder sits in the pool.
         */
        Object mItem;
        Object mExtraObject;

        ViewHolder(Presenter presenter, View view, Presenter.ViewHolder holder) {
            super(view);
            mPresenter = presenter;
            mHolder = holder;
        }

        public final Presenter getPresenter() {
            return mPresenter;
        }

        public final Presenter.ViewHolder getViewHolder() {
            return mHolder;
        }

        public final Object getItem() {
            return mItem;
        }

        public final Object getExtraObject() {
            return mExtraObject;
        }

        public void setExtraObject(Object object) {
            mExtraObject = object;
        }

        @Override
        public Object getFacet(Class facetClass) {
            return mHolder.getFacet(facetClass);
        }
    }

    private ObjectAdapter mAdapter;
    private Wrapper mWrapper;
    private PresenterSelector mPresenterSelector;
    private AdapterListener mAdapterListener;
    /**
     * View types are indices into this list, and getItemViewType only appends to it, so an index
     * keeps naming the same presenter.
     */
    private ArrayList<Presenter> mPresenters = new ArrayList<>();
    /**
     * The item each position held when its view type was last given, with that type: a selector
     * may build a new presenter on each call (ItemCardPresenterSelector does).
     */
    private final SparseArray<Pair<Object, Integer>> mItemTypes = new SparseArray<>();

    private final ObjectAdapter.DataObserver mDataObserver = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            // A full change drops every cached type. Range events keep the cache, because each
            // entry is checked against the item now at its position before it is used.
            mItemTypes.clear();
            ItemBridgeAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            ItemBridgeAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            ItemBridgeAdapter.this.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            ItemBridgeAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            ItemBridgeAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            ItemBridgeAdapter.this.notifyItemMoved(fromPosition, toPosition);
        }
    };

    public ItemBridgeAdapter(ObjectAdapter adapter, PresenterSelector presenterSelector) {
        setAdapter(adapter);
        mPresenterSelector = presenterSelector;
    }

    public ItemBridgeAdapter(ObjectAdapter adapter) {
        this(adapter, null);
    }

    public ItemBridgeAdapter() {
    }

    public void setAdapter(ObjectAdapter adapter) {
        // Setting the same adapter again does nothing, not even a refresh.
        if (adapter == mAdapter) {
            return;
        }
        if (mAdapter != null) {
            // The old adapter stops reporting to this bridge before it is replaced.
            mAdapter.unregisterObserver(mDataObserver);
        }
        mAdapter = adapter;
        mItemTypes.clear();
        if (mAdapter == null) {
            notifyDataSetChanged();
            return;
        }
        mAdapter.registerObserver(mDataObserver);
        // RecyclerView's Adapter throws on setHasStableIds while observers are registered, so it
        // is called only when the value actually changes.
        if (hasStableIds() != mAdapter.hasStableIds()) {
            setHasStableIds(mAdapter.hasStableIds());
        }
        notifyDataSetChanged();
    }

    public void setPresenter(PresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
        // Cached types came from the old selector and could point to other presenters.
        mItemTypes.clear();
        notifyDataSetChanged();
    }

    public void setWrapper(Wrapper wrapper) {
        mWrapper = wrapper;
    }

    public Wrapper getWrapper() {
        return mWrapper;
    }

    public void clear() {
        setAdapter(null);
    }

    public void setPresenterMapper(ArrayList<Presenter> presenters) {
        mPresenters = presenters;
        // Cached types were indices into the old list, so they are dropped.
        mItemTypes.clear();
    }

    public ArrayList<Presenter> getPresenterMapper() {
        return mPresenters;
    }

    @Override
    public int getItemCount() {
        // With no adapter the count is 0, so RecyclerView asks for no position from the methods
        // below that read mAdapter.
        return mAdapter != null ? mAdapter.size() : 0;
    }

    /**
     * The view type is the index of the item's presenter in the presenter list; a presenter seen
     * for the first time is added to it. An item still at its position keeps its type, and so its
     * view, through later layout passes.
     */
    @Override
    public int getItemViewType(int position) {
        // A selector set on this bridge takes precedence over the adapter's own.
        PresenterSelector presenterSelector = mPresenterSelector != null
                ? mPresenterSelector : mAdapter.getPresenterSelector();
        Object item = mAdapter.get(position);
        Pair<Object, Integer> known = mItemTypes.get(position);
        // The check is identity, not equals, so the cache holds only while the very same object
        // sits at that position. After an insert at 0, position 1 now holds the item formerly at
        // 0, while its cache entry names the item formerly at 1, so position 1 is looked up
        // afresh.
        if (known != null && known.first == item) {
            return known.second;
        }
        Presenter presenter = presenterSelector.getPresenter(item);
        // indexOf compares with equals, so a selector that returns a new but equal presenter
        // reuses the existing type, while an unequal new instance gets a new type on every lookup.
        int type = mPresenters.indexOf(presenter);
        if (type < 0) {
            mPresenters.add(presenter);
            // indexOf found nothing a moment before, so the new presenter sits in the last slot; a
            // list of size 3 before the add gives type 3.
            type = mPresenters.indexOf(presenter);
            onAddPresenter(presenter, type);
            if (mAdapterListener != null) {
                mAdapterListener.onAddPresenter(presenter, type);
            }
        }
        // This overwrites whatever entry the position held before.
        mItemTypes.put(position, Pair.create(item, type));
        return type;
    }

    protected void onAddPresenter(Presenter presenter, int type) {
    }

    protected void onCreate(ViewHolder viewHolder) {
    }

    protected void onBind(ViewHolder viewHolder) {
    }

    protected void onUnbind(ViewHolder viewHolder) {
    }

    protected void onAttachedToWindow(ViewHolder viewHolder) {
    }

    protected void onDetachedFromWindow(ViewHolder viewHolder) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index produced by getItemViewType, so the presenter is already in the
        // list.
        Presenter presenter = mPresenters.get(viewType);
        Presenter.ViewHolder presenterVh;
        View view;
        // With a wrapper, the RecyclerView holds the container, while the presenter's holder keeps
        // its own view inside it.
        if (mWrapper != null) {
            view = mWrapper.createWrapper(parent);
            presenterVh = presenter.onCreateViewHolder(parent);
            mWrapper.wrap(view, presenterVh.view);
        } else {
            presenterVh = presenter.onCreateViewHolder(parent);
            view = presenterVh.view;
        }
        ViewHolder viewHolder = new ViewHolder(presenter, view, presenterVh);
        onCreate(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onCreate(viewHolder);
        }
        return viewHolder;
    }

    public void setAdapterListener(AdapterListener listener) {
        mAdapterListener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The item is read fresh at bind time and kept on the holder, where getItem finds it.
        viewHolder.mItem = mAdapter.get(position);
        viewHolder.mPresenter.onBindViewHolder(viewHolder.mHolder, viewHolder.mItem);
        onBind(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onBind(viewHolder);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mItem = mAdapter.get(position);
        viewHolder.mPresenter.onBindViewHolder(viewHolder.mHolder, viewHolder.mItem, payloads);
        onBind(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onBind(viewHolder, payloads);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mPresenter.onUnbindViewHolder(viewHolder.mHolder);
        onUnbind(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onUnbind(viewHolder);
        }
        // Cleared last, so the hooks and the listener can still read the item while unbinding.
        viewHolder.mItem = null;
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // The holder is unbound as in normal recycling, and returning false tells RecyclerView not
        // to reuse its view.
        onViewRecycled(holder);
        return false;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        onAttachedToWindow(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onAttachedToWindow(viewHolder);
        }
        // On attach, the hooks and listener are told before the presenter; detach reverses this,
        // telling the presenter first.
        viewHolder.mPresenter.onViewAttachedToWindow(viewHolder.mHolder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mPresenter.onViewDetachedFromWindow(viewHolder.mHolder);
        onDetachedFromWindow(viewHolder);
        if (mAdapterListener != null) {
            mAdapterListener.onDetachedFromWindow(viewHolder);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids come straight from the ObjectAdapter; RecyclerView relies on them when stable ids
        // are on, as synced in setAdapter.
        return mAdapter.getId(position);
    }

    @Override
    public FacetProvider getFacetProvider(int type) {
        // The type is the presenter's index, so the presenter itself serves as that type's facet
        // provider.
        return mPresenters.get(type);
    }
}
