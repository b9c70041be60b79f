/*
 * Remove-from-list action for a media-browse cacheable object in a channel row, which also carries
 * an identifier for the target list.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.mbitemaction;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.itemaction.RemoveItemFromListAction;
import com.amazon.tv.mediabrowse.model.CacheableObject;

public class RemoveMbItemFromListAction extends RemoveItemFromListAction<CacheableObject, ChannelListRow> {
    private final String listIdentifier;

    public RemoveMbItemFromListAction(CacheableObject cacheableObject, ChannelListRow channelListRow, String primaryText, String listIdentifier) {
        super(cacheableObject, channelListRow, primaryText);
        // Unlike the item and row, the list identifier is not null-checked and is stored as given.
        this.listIdentifier = listIdentifier;
    }

    public String getListIdentifier() {
        return this.listIdentifier;
    }
}
