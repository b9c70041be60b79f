/*
 * An ItemBridgeAdapter that attaches click, focus and key listeners to each item view. The three
 * listeners are set through setters and read when views are created or bound. onCreate puts the
 * shared key listener on the item view and on BorderedImageView children of a RelativeLayout item.
 * When a click listener is set, onBind swaps the key listener for a wrapper that forwards every
 * key and reports the first DPAD_CENTER press, and adds a click callback. Independently, onBind
 * adds a focus callback when a focus listener is set. onUnbind removes the click and focus
 * callbacks but leaves key listeners in place.
 */
package com.amazon.tv.launcher.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.tv.jarvisuilibrary.cards.BorderedImageView;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.NavigationAppItemPresenter;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;

public class CommonListenerItemBridgeAdapter extends ItemBridgeAdapter {
    private ItemViewClickedListener mItemViewClickedListener = null;
    private ItemViewFocusChangeListener mItemViewFocusChangeListener = null;
    private View.OnKeyListener mOnKeyListener;
    /**
     * Stored by both constructors. No method shown here reads it.
     */
    private RemoteSettings mRemoteSettings;

    public CommonListenerItemBridgeAdapter(ObjectAdapter objectAdapter, RemoteSettings remoteSettings) {
        super(objectAdapter);
        mRemoteSettings = remoteSettings;
    }

    public CommonListenerItemBridgeAdapter(ObjectAdapter objectAdapter, PresenterSelector presenterSelector, RemoteSettings remoteSettings) {
        super(objectAdapter, presenterSelector);
        mRemoteSettings = remoteSettings;
    }

    /**
     * Wraps onKeyListener so it sees every key first, then reports a press on the first
     * DPAD_CENTER key-down. It always returns false, so the event is never consumed and the view's
     * own key handling still runs.
     */
    private void setViewOnKeyListener(final ItemBridgeAdapter.ViewHolder itemViewHolder, View view, final View.OnKeyListener onKeyListener) {
        view.setOnKeyListener((v, keyCode, keyEvent) -> {
            int action = keyEvent.getAction();
            int keycodeEvent = keyEvent.getKeyCode();
            int repeatCount = keyEvent.getRepeatCount();
            // The wrapped listener's return value is ignored, so it cannot stop the press report
            // below or consume the event.
            if (onKeyListener != null) {
                onKeyListener.onKey(v, keyCode, keyEvent);
            }
            // First DPAD_CENTER down event (no repeat) counts as a press
            if (keycodeEvent != 23 || action != 0 || repeatCount != 0) {
                return false;
            }
            // The field is read when the key arrives, not at bind time, so clearing the click
            // listener later stops press reports.
            if (this.mItemViewClickedListener != null) {
                this.mItemViewClickedListener.onItemPressed(itemViewHolder.getViewHolder());
            }
            return false;
        });
    }

    /**
     * Only direct children are scanned. BorderedImageViews nested deeper keep whatever key
     * listener they had.
     */
    private void setupOnKeyListenerForFarField(RelativeLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View viewChild = layout.getChildAt(i);
            if (viewChild instanceof BorderedImageView) {
                viewChild.setOnKeyListener(this.mOnKeyListener);
            }
        }
    }

    @Override
    public void onBind(final ItemBridgeAdapter.ViewHolder itemViewHolder) {
        // Without a click listener neither the key wrapper nor the click callback is installed,
        // and the key listener from onCreate stays.
        if (this.mItemViewClickedListener != null) {
            View view = itemViewHolder.getViewHolder().view;
            // A NavAppItemViewHolder keeps the key listener saved on its holder. The match is by
            // exact class, so subclasses get the adapter-wide listener like every other holder.
            setViewOnKeyListener(itemViewHolder, view, itemViewHolder.getViewHolder().getClass() == NavigationAppItemPresenter.NavAppItemViewHolder.class ? ((NavigationAppItemPresenter.NavAppItemViewHolder) itemViewHolder.getViewHolder()).getSavedOnKeyListener() : this.mOnKeyListener);
            // The callback checks the listener again at click time, since it may be cleared after
            // the view was bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonListenerItemBridgeAdapter.this.mItemViewClickedListener != null) {
                        CommonListenerItemBridgeAdapter.this.mItemViewClickedListener.onItemClicked(itemViewHolder.getViewHolder(), itemViewHolder.getItem());
                    }
                }
            });
        }
        // Independent of the click branch, so focus callbacks work even when no click listener is
        // set.
        if (this.mItemViewFocusChangeListener != null) {
            itemViewHolder.getViewHolder().view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (CommonListenerItemBridgeAdapter.this.mItemViewFocusChangeListener != null) {
                        CommonListenerItemBridgeAdapter.this.mItemViewFocusChangeListener.onItemFocusChange(itemViewHolder.getViewHolder(), itemViewHolder.getItem(), hasFocus);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(ItemBridgeAdapter.ViewHolder itemViewHolder) {
        super.onCreate(itemViewHolder);
        // Views created before setOnKeyListener is called never get the shared listener from this
        // method.
        if (this.mOnKeyListener != null) {
            View view = itemViewHolder.getViewHolder().view;
            view.setOnKeyListener(this.mOnKeyListener);
            if (view instanceof RelativeLayout) {
                RelativeLayout farFieldLayout = (RelativeLayout) view;
                setupOnKeyListenerForFarField(farFieldLayout);
            }
        }
    }

    /**
     * Clears only what onBind added for the listeners set now. Key listeners are left for the next
     * onCreate or onBind to overwrite.
     */
    @Override
    public void onUnbind(ItemBridgeAdapter.ViewHolder itemViewHolder) {
        if (this.mItemViewClickedListener != null) {
            itemViewHolder.getViewHolder().view.setOnClickListener(null);
        }
        if (this.mItemViewFocusChangeListener != null) {
            itemViewHolder.getViewHolder().view.setOnFocusChangeListener(null);
        }
    }

    /**
     * Set this before items bind; already bound views pick it up only on their next bind.
     */
    public final void setOnItemViewClickedListener(ItemViewClickedListener listener) {
        this.mItemViewClickedListener = listener;
    }

    public void setOnItemViewFocusChangeListener(ItemViewFocusChangeListener listener) {
        this.mItemViewFocusChangeListener = listener;
    }

    /**
     * Read in onCreate and onBind. Views created or bound earlier keep the old listener until they
     * are rebound.
     */
    public void setOnKeyListener(View.OnKeyListener listener) {
        this.mOnKeyListener = listener;
    }
}
