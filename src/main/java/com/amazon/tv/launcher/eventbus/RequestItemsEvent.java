package com.amazon.tv.launcher.eventbus;

/**
 * This is a request for up to maxItems items of a single ref type.
 */
public class RequestItemsEvent {

    private final int mRowOffset;
    private final int mColunmOffset;
    private final int mMaxItems;
    private final String mRefType;

    /**
     * @param rowOffset the number of row of items preloaded before or after the item.
     * @param colunmOffset the number of item columns preloaded before an item
     * @param maxItems the maximum number of items requested
     * @param refType tells the list of items to which this request refers.
     */
    public RequestItemsEvent(int rowOffset, int colunmOffset, int maxItems, String refType) {
        // No checks are made. Negative offsets or a zero maxItems are stored as given and left to
        // the handler.
        mRowOffset = rowOffset;
        mColunmOffset = colunmOffset;
        mMaxItems = maxItems;
        mRefType = refType;
    }

    public int getColunmOffset() {
        return mColunmOffset;
    }

    public int getMaxItems() {
        return mMaxItems;
    }

    public String getRefType() {
        return mRefType;
    }

    public int getRowOffset() {
        return mRowOffset;
    }
}
