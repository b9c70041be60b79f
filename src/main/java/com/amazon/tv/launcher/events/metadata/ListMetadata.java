/*
 * Immutable description of one on-screen list: its type, name, size, position on screen, data
 * source and extra data, exposed through IListMetadata. Values are fixed at construction and each
 * getter returns its field unchanged. The additional-metadata map is stored by reference, so the
 * caller's later edits to it show through.
 */
package com.amazon.tv.launcher.events.metadata;

import com.amazon.tv.leanback.metadata.IListMetadata;
import com.amazon.tv.leanback.metadata.ListType;

import java.util.Map;

public class ListMetadata implements IListMetadata {
    private final int mDataSourceId;
    private final int mListPosOnScreen;
    private final int mListSize;
    private final Map mAdditionalMetadata;
    private final String mListName;
    private final ListType mListType;

    /**
     * Order is type, name, size, screen position, data source; listSize and listPosOnScreen are
     * adjacent ints and can be swapped at a call site without any compile error.
     */
    public ListMetadata(ListType mListType, String mListName, int mListSize, int mListPosOnScreen, int mDataSourceId, Map mAdditionalMetadata) {
        this.mListType = mListType;
        this.mListName = mListName;
        this.mListSize = mListSize;
        this.mListPosOnScreen = mListPosOnScreen;
        this.mDataSourceId = mDataSourceId;
        this.mAdditionalMetadata = mAdditionalMetadata;
    }

    @Override
    public String getListName() {
        return this.mListName;
    }

    @Override
    public int getListPositionOnScreen() {
        return this.mListPosOnScreen;
    }

    @Override
    public ListType getListType() {
        return this.mListType;
    }

    @Override
    public Map getAdditionalMetadata() {
        return this.mAdditionalMetadata;
    }

    @Override
    public int getDataSourceId() {
        return this.mDataSourceId;
    }

    @Override
    public int getListSize() {
        return this.mListSize;
    }
}
