/*
 * Wraps a row adapter together with its media-browse item data and answers questions about the row
 * by checking the runtime type and fields of the wrapped CacheableObject. The queries share
 * mItemData from the parent class. Missing item data, or data of a type that does not match, gives
 * a negative answer (false or null). updateItemData swaps the data in place, which changes the
 * answer of every later query, including isRowDataEquals.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.mediabrowse.model.BannerChannelV1;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ClientChannel;

/**
 * ChannelListRow extends DataListRow to hold list of {@link com.amazon.tv.mediabrowse.model.CacheableObject}
 */
public class ChannelListRow extends DataListRow<MediaBrowseItemData> {
    private static final String TRUE                                             = "true";
    private static final String IS_CONTINUEWATCHING_ROW = "isContinueWatchingRow";

    public ChannelListRow(ArrayObjectAdapter adapter, MediaBrowseItemData itemData) {
        super(adapter, itemData);
    }

    public ChannelListRow(HeaderItem headerItem, ArrayObjectAdapter adapter, MediaBrowseItemData itemData) {
        super(headerItem, adapter, itemData);
    }

    public ChannelListRow(long id, HeaderItem headerItem, ArrayObjectAdapter adapter, MediaBrowseItemData itemData) {
        super(id, headerItem, adapter, itemData);
    }

    /**
     * Reads mItemData without a null check, so item data must be set before calling this, unlike
     * the queries below.
     */
    public String getChannelRef() {
        return mItemData.getRef();
    }

    /**
     * Returns null when there is no item data or the data is not a ClientChannel, so callers
     * comparing the result with a type get false in those cases.
     */
    public ChannelType getClientChannelType() {
        ChannelType channelType = null;
        if (mItemData != null) {
            CacheableObject cacheableObject = mItemData.getData();
            if (cacheableObject instanceof ClientChannel) {
                ClientChannel channel = (ClientChannel)cacheableObject;
                channelType = channel.getChannelType();
            }
        }
        return channelType;
    }

    /**
     * True only when the data is a ChannelableObject whose getCsChannel map holds the
     * isContinueWatchingRow key with the exact value true; for example, a value of TRUE or yes
     * gives false.
     */
    public boolean isContinueWatchingRow() {
        boolean isContinueWatchingRow = false;
        if (mItemData != null) {
            CacheableObject cacheableObject = mItemData.getData();
            if (cacheableObject instanceof ChannelableObject) {
                if (((ChannelableObject)cacheableObject).getCsChannel() != null) {
                    if (((ChannelableObject) cacheableObject).getCsChannel().containsKey(IS_CONTINUEWATCHING_ROW)) {
                        String isContinueWatchingRowStrValue = ((ChannelableObject) cacheableObject).getCsChannel().get(IS_CONTINUEWATCHING_ROW);
                        isContinueWatchingRow = isContinueWatchingRowStrValue.equals(TRUE);
                    }
                }
            }
        }
        return isContinueWatchingRow;
    }

    public boolean isMBChannel() {
        boolean isMBChannel = false;
        if (mItemData != null) {
            if (mItemData.getData() instanceof Channel) {
                isMBChannel = true;
            }
        }
        return isMBChannel;
    }

    public boolean isMbBannerChannel() {
        boolean isMbBannerChannel = false;
        if (mItemData != null) {
            if (mItemData.getData() instanceof BannerChannelV1) {
                isMbBannerChannel = true;
            }
        }
        return isMbBannerChannel;
    }

    /**
     * Here and in isRemovalSupported the smartlist flag defaults to false when the data is not a
     * ChannelableObject or has no smartlist actions.
     */
    public boolean isNavigateToDetailPageSupported() {
        boolean isNavigateToDetailPageSupported = false;
        if (mItemData != null) {
            CacheableObject data = mItemData.getData();
            if (data instanceof ChannelableObject) {
                if (((ChannelableObject)data).getSmartlistActions() != null) {
                    isNavigateToDetailPageSupported = ((ChannelableObject)data).getSmartlistActions().getIsNavigateToDetailPageSupported();
                }
            }
        }
        return isNavigateToDetailPageSupported;
    }

    @Override
    public boolean isRecentRow() {
        // A null type from a row that is not a client channel compares unequal to WHATS_NEXT, so
        // such rows are never recent.
        ChannelType channelType = getClientChannelType();
        return channelType == ChannelType.WHATS_NEXT;
    }

    public boolean isRemovalSupported() {
        boolean isRemoveSupported = false;
        if (mItemData != null) {
            CacheableObject data = mItemData.getData();
            if (data instanceof ChannelableObject) {
                if (((ChannelableObject)data).getSmartlistActions() != null) {
                    isRemoveSupported = ((ChannelableObject)data).getSmartlistActions().getIsRemoveSupported();
                }
            }
        }
        return isRemoveSupported;
    }

    /**
     * Compares by reference rather than equals, so an equal but distinct object gives false; with
     * no item data or no data, it is true only for a null argument.
     */
    public boolean isRowDataEquals(CacheableObject cacheableObject) {
        if (getItemData() != null && getItemData().getData() != null) {
            return getItemData().getData() == cacheableObject;
        } else {
            return cacheableObject == null;
        }
    }

    /**
     * Replaces the data inside the item data object the row holds, so the presenter selector and
     * every query above see the new object afterwards.
     */
    public void updateItemData(CacheableObject data) {
        mItemData.setData(data);
    }
}
