/*
 * Remove action for a media-browse Item in a channel row, adding nothing beyond the base remove
 * action.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.mbitemaction;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.itemaction.RemoveItemFromListAction;
import com.amazon.tv.mediabrowse.model.Item;

public class RemoveMbItemFromRecentListAction extends RemoveItemFromListAction<Item, ChannelListRow> {
    /**
     * The item and row must be non-null, because the base constructor checks both.
     */
    public RemoveMbItemFromRecentListAction(Item item, ChannelListRow channelListRow, String primaryText) {
        super(item, channelListRow, primaryText);
    }
}
