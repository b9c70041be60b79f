package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import androidx.fragment.app.FragmentActivity;

import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.leanback.widget.Row;

/**
 * Implementations are registered per item class in ContextMenuPresenterSelector. A single instance
 * may serve several item classes, so it must not assume one concrete type for selectedObject.
 */
public interface IContextMenuPresenter {
    /**
     * To be called in response to a MenuButtonUp event for an item (if that item supports context menus).
     *
     * @param activity
     *               The activity invoking this method.
     * @param selectedObject
     *               The selected item.
     * @param row
     *               The row containing the item.
     * @param clickStreamContext
     *               The click stream context for the selection.
     * @param optimisticActionListener
     *               A listener to be notified when "optimistic actions" occur.
     */
    void onMenuButtonUp(FragmentActivity activity, Object selectedObject, Row row, ClickStreamContext clickStreamContext, ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener);
}
