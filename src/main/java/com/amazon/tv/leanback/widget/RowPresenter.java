/*
 * Builds each row holder through a subclass's createRowViewHolder and, when a header presenter is
 * set, wraps it in a ContainerViewHolder whose RowContainerView stacks the header holder above the
 * row view. The final entry points accept either holder shape and unwrap it with getRowViewHolder,
 * so the protected hooks see only the row holder. Selection, expansion and select level are stored
 * on the row holder. They then drive header visibility and alpha, the view's activated state under
 * the sync policy, and the item-selected listener.
 */
package com.amazon.tv.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Presents a whole row: the row's own view, optionally under a header shown by the header
 * presenter. Subclasses create and bind the row view; this class keeps the row's selected and
 * expanded state and hands selection to the row's listeners.
 */
public abstract class RowPresenter extends Presenter {

    /**
     * Sync policies: 0 leaves activation to the subclass, and 1, 2 and 3 make it follow expanded,
     * selected, or both.
     */
    public static final int SYNC_ACTIVATED_CUSTOM = 0;
    public static final int SYNC_ACTIVATED_TO_EXPANDED = 1;
    public static final int SYNC_ACTIVATED_TO_SELECTED = 2;
    public static final int SYNC_ACTIVATED_TO_EXPANDED_AND_SELECTED = 3;

    /**
     * Three-state value; while it is NOT_ASSIGNED, syncActivatedStatus leaves the view's activated
     * flag untouched.
     */
    private static final int ACTIVATED_NOT_ASSIGNED = 0;
    private static final int ACTIVATED = 1;
    private static final int NOT_ACTIVATED = 2;

    /**
     * Holds the container of header and row, and the row's own holder.
     */
    static class ContainerViewHolder extends Presenter.ViewHolder {
        final ViewHolder mRowViewHolder;

        /**
         * The row view is added first and the header goes into the dock, which sits above it. The
         * back reference lets initializeRowViewHolder and updateHeaderViewVisibility reach the
         * container.
         */
        public ContainerViewHolder(RowContainerView containerView, ViewHolder rowViewHolder) {
            super(containerView);
            containerView.addRowView(rowViewHolder.view);
            if (rowViewHolder.mHeaderViewHolder != null) {
                containerView.addHeaderView(rowViewHolder.mHeaderViewHolder.view);
            }
            mRowViewHolder = rowViewHolder;
            mRowViewHolder.mContainerViewHolder = this;
        }
    }

    /**
     * The holder of one row: the bound row, its header holder and its state.
     */
    public static class ViewHolder extends Presenter.ViewHolder {
        ContainerViewHolder mContainerViewHolder;
        RowHeaderPresenter.ViewHolder mHeaderViewHolder;
        Row mRow;
        Object mRowObject;
        int mActivated = ACTIVATED_NOT_ASSIGNED;
        boolean mSelected;
        boolean mExpanded;
        /**
         * Only the base initializeRowViewHolder sets this; onCreateViewHolder throws if an
         * override never called it.
         */
        boolean mInitialzed;
        float mSelectLevel = 0f;
        private View.OnKeyListener mOnKeyListener;
        OnItemViewSelectedListener mOnItemViewSelectedListener;
        private OnItemViewClickedListener mOnItemViewClickedListener;
        private OnSelectedItemUpdatedListener mOnSelectedItemUpdatedListener;

        public ViewHolder(View view) {
            super(view);
        }

        public final Row getRow() {
            return mRow;
        }

        public final Object getRowObject() {
            return mRowObject;
        }

        public final boolean isExpanded() {
            return mExpanded;
        }

        public final boolean isSelected() {
            return mSelected;
        }

        public final float getSelectLevel() {
            return mSelectLevel;
        }

        public final RowHeaderPresenter.ViewHolder getHeaderViewHolder() {
            return mHeaderViewHolder;
        }

        public final void setActivated(boolean activated) {
            mActivated = activated ? ACTIVATED : NOT_ACTIVATED;
        }

        /**
         * Applies the activated state set by setActivated to the row's view, once.
         */
        public final void syncActivatedStatus(View view) {
            // Until setActivated is first called, neither branch runs and the view keeps its
            // current activated flag.
            if (mActivated == ACTIVATED) {
                view.setActivated(true);
            } else if (mActivated == NOT_ACTIVATED) {
                view.setActivated(false);
            }
        }

        public void setOnKeyListener(View.OnKeyListener keyListener) {
            mOnKeyListener = keyListener;
        }

        public View.OnKeyListener getOnKeyListener() {
            return mOnKeyListener;
        }

        public final void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
            mOnItemViewSelectedListener = listener;
        }

        public final OnItemViewSelectedListener getOnItemViewSelectedListener() {
            return mOnItemViewSelectedListener;
        }

        public final void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
            mOnItemViewClickedListener = listener;
        }

        public final OnItemViewClickedListener getOnItemViewClickedListener() {
            return mOnItemViewClickedListener;
        }

        public final void setOnSelectedItemUpdatedListener(OnSelectedItemUpdatedListener listener) {
            mOnSelectedItemUpdatedListener = listener;
        }

        public final OnSelectedItemUpdatedListener getOnSelectedItemUpdatedListener() {
            return mOnSelectedItemUpdatedListener;
        }

        /**
         * Both return null here, matching the null item that dispatchItemSelectedListener reports
         * for the row.
         */
        public Presenter.ViewHolder getSelectedItemViewHolder() {
            return null;
        }

        public Object getSelectedItem() {
            return null;
        }
    }

    /**
     * Setting the header presenter to null makes needsRowContainerView false, so new holders get
     * neither a container nor a header.
     */
    private RowHeaderPresenter mHeaderPresenter = new RowHeaderPresenter();
    boolean mSelectEffectEnabled = true;
    int mSyncActivatePolicy = SYNC_ACTIVATED_TO_EXPANDED;

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder vh = createRowViewHolder(parent);
        // Cleared first so the check below proves that the base initializeRowViewHolder ran.
        vh.mInitialzed = false;
        Presenter.ViewHolder result;
        if (needsRowContainerView()) {
            RowContainerView containerView = new RowContainerView(parent.getContext());
            if (mHeaderPresenter != null) {
                // The row view is cast to ViewGroup only here, when a header presenter is set.
                // RowHeaderPresenter uses the parent only for its context, and the header view
                // lands in the container's dock.
                vh.mHeaderViewHolder = (RowHeaderPresenter.ViewHolder)
                        mHeaderPresenter.onCreateViewHolder((ViewGroup) vh.view);
            }
            result = new ContainerViewHolder(containerView, vh);
        } else {
            result = vh;
        }
        // Runs after the container exists, so initializeRowViewHolder can already reach
        // mContainerViewHolder.
        initializeRowViewHolder(vh);
        if (!vh.mInitialzed) {
            throw new RuntimeException("super.initializeRowViewHolder() must be called");
        }
        return result;
    }

    protected abstract ViewHolder createRowViewHolder(ViewGroup parent);

    protected boolean isClippingChildren() {
        return false;
    }

    protected void initializeRowViewHolder(ViewHolder vh) {
        vh.mInitialzed = true;
        // Unless a subclass turns clipping on, neither the row view nor its container clips its
        // children.
        if (!isClippingChildren()) {
            if (vh.view instanceof ViewGroup) {
                ((ViewGroup) vh.view).setClipChildren(false);
            }
            if (vh.mContainerViewHolder != null) {
                ((ViewGroup) vh.mContainerViewHolder.view).setClipChildren(false);
            }
        }
    }

    public final void setHeaderPresenter(RowHeaderPresenter headerPresenter) {
        mHeaderPresenter = headerPresenter;
    }

    public final RowHeaderPresenter getHeaderPresenter() {
        return mHeaderPresenter;
    }

    /**
     * The row holder inside a holder this presenter created (which may be the container's).
     */
    public final ViewHolder getRowViewHolder(Presenter.ViewHolder holder) {
        // A container holder unwraps to its row holder; any other holder is cast, so a holder from
        // an unrelated presenter throws ClassCastException.
        if (holder instanceof ContainerViewHolder) {
            return ((ContainerViewHolder) holder).mRowViewHolder;
        }
        return (ViewHolder) holder;
    }

    public final void setRowViewExpanded(Presenter.ViewHolder holder, boolean expanded) {
        ViewHolder rowViewHolder = getRowViewHolder(holder);
        rowViewHolder.mExpanded = expanded;
        // The flag is stored before the hook runs, so the hook and the getters see the new state.
        onRowViewExpanded(rowViewHolder, expanded);
    }

    public final void setRowViewSelected(Presenter.ViewHolder holder, boolean selected) {
        ViewHolder rowViewHolder = getRowViewHolder(holder);
        rowViewHolder.mSelected = selected;
        onRowViewSelected(rowViewHolder, selected);
    }

    protected void onRowViewExpanded(ViewHolder vh, boolean expanded) {
        // Expansion sets header visibility and, under the expanded policies, the activated state.
        updateHeaderViewVisibility(vh);
        updateActivateStatus(vh, vh.view);
    }

    private void updateActivateStatus(ViewHolder vh, View view) {
        switch (mSyncActivatePolicy) {
            case SYNC_ACTIVATED_TO_EXPANDED:
                vh.setActivated(vh.isExpanded());
                break;
            case SYNC_ACTIVATED_TO_SELECTED:
                vh.setActivated(vh.isSelected());
                break;
            case SYNC_ACTIVATED_TO_EXPANDED_AND_SELECTED:
                // Expanded but not selected gives activated false under this policy.
                vh.setActivated(vh.isExpanded() && vh.isSelected());
                break;
            // Custom and unknown policies leave mActivated as the subclass set it, and the sync
            // below reapplies that value.
            default:
                break;
        }
        vh.syncActivatedStatus(view);
    }

    public final void setSyncActivatePolicy(int syncActivatePolicy) {
        mSyncActivatePolicy = syncActivatePolicy;
    }

    public final int getSyncActivatePolicy() {
        return mSyncActivatePolicy;
    }

    /**
     * A selected row with no selected item reports the row itself to its listener.
     */
    protected void dispatchItemSelectedListener(ViewHolder vh, boolean selected) {
        // Deselection reports nothing. Selection reports a null item and item holder with this
        // holder and its row, which is null when the bound item is not a Row.
        if (selected && vh.mOnItemViewSelectedListener != null) {
            vh.mOnItemViewSelectedListener.onItemSelected(null, null, vh, vh.getRow());
        }
    }

    protected void onRowViewSelected(ViewHolder vh, boolean selected) {
        dispatchItemSelectedListener(vh, selected);
        updateHeaderViewVisibility(vh);
        updateActivateStatus(vh, vh.view);
    }

    private void updateHeaderViewVisibility(ViewHolder vh) {
        if (mHeaderPresenter != null && vh.mHeaderViewHolder != null) {
            // A header holder exists only on holders built with a container, so this cast and
            // dereference hold. The header is shown by expansion, not by selection.
            RowContainerView containerView = (RowContainerView) vh.mContainerViewHolder.view;
            containerView.showHeader(vh.isExpanded());
        }
    }

    public final void setSelectLevel(Presenter.ViewHolder vh, float level) {
        ViewHolder rowViewHolder = getRowViewHolder(vh);
        // The level is kept on the row holder; onSelectLevelChanged hands it to the header
        // presenter as the header's own level.
        rowViewHolder.mSelectLevel = level;
        onSelectLevelChanged(rowViewHolder);
    }

    public final float getSelectLevel(Presenter.ViewHolder vh) {
        return getRowViewHolder(vh).mSelectLevel;
    }

    protected void onSelectLevelChanged(ViewHolder vh) {
        // With the effect off or no header, the level is only stored and has no visible result in
        // this class.
        if (getSelectEffectEnabled() && mHeaderPresenter != null && vh.mHeaderViewHolder != null) {
            mHeaderPresenter.setSelectLevel(vh.mHeaderViewHolder, vh.mSelectLevel);
        }
    }

    public final void setSelectEffectEnabled(boolean applyDimOnSelect) {
        mSelectEffectEnabled = applyDimOnSelect;
    }

    public final boolean getSelectEffectEnabled() {
        return mSelectEffectEnabled;
    }

    public boolean isUsingDefaultSelectEffect() {
        return true;
    }

    final boolean needsRowContainerView() {
        // Checked only when a holder is created; a later change of header presenter does not add
        // or remove headers on existing holders.
        return mHeaderPresenter != null;
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        onBindRowViewHolder(getRowViewHolder(viewHolder), item);
    }

    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        vh.mRowObject = item;
        // Non-Row items are accepted: mRowObject keeps them, while mRow stays null and the header
        // is not bound.
        vh.mRow = item instanceof Row ? (Row) item : null;
        if (vh.mHeaderViewHolder != null && vh.getRow() != null) {
            mHeaderPresenter.onBindViewHolder(vh.mHeaderViewHolder, item);
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        onUnbindRowViewHolder(getRowViewHolder(viewHolder));
    }

    protected void onUnbindRowViewHolder(ViewHolder vh) {
        if (vh.mHeaderViewHolder != null) {
            mHeaderPresenter.onUnbindViewHolder(vh.mHeaderViewHolder);
        }
        // Both references are cleared, so an unbound holder keeps no item.
        vh.mRow = null;
        vh.mRowObject = null;
    }

    @Override
    public final void onViewAttachedToWindow(Presenter.ViewHolder holder) {
        onRowViewAttachedToWindow(getRowViewHolder(holder));
    }

    protected void onRowViewAttachedToWindow(ViewHolder vh) {
        if (vh.mHeaderViewHolder != null) {
            mHeaderPresenter.onViewAttachedToWindow(vh.mHeaderViewHolder);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(Presenter.ViewHolder holder) {
        onRowViewDetachedFromWindow(getRowViewHolder(holder));
    }

    protected void onRowViewDetachedFromWindow(ViewHolder vh) {
        if (vh.mHeaderViewHolder != null) {
            mHeaderPresenter.onViewDetachedFromWindow(vh.mHeaderViewHolder);
        }
        // Cancels running animations through the row view tree, descending only into views that
        // have transient state.
        cancelAnimationsRecursive(vh.view);
    }

    /**
     * Stops or resumes the row's own motion, e.g. while the rows are being animated in.
     */
    public void freeze(ViewHolder holder, boolean freeze) {
    }

    public void setEntranceTransitionState(ViewHolder holder, boolean afterEntrance) {
        // Headers hidden with GONE, such as null-item headers, are left alone. Others are
        // INVISIBLE before the entrance, keeping their space, and VISIBLE after it.
        if (holder.mHeaderViewHolder != null && holder.mHeaderViewHolder.view.getVisibility() != View.GONE) {
            holder.mHeaderViewHolder.view.setVisibility(afterEntrance ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
