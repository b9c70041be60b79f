/*
 * A leanback ListRow that also carries one data object of any type and the data source requester
 * tied to the row, along with selection and click hooks that subclasses can override. Only item
 * selection has a default action: when the requester supports paging, it asks for data at the
 * selected index.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.datarequesters.IPagingDataSourceRequester;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;

/**
 * Base ListRow class.  This class is a container for any common functionality between ListRow types
 */
public class BaseListRow<T> extends ListRow implements IDataSourceRequesterRow {

    /**
     * Both fields are final and are set once by whichever constructor runs. No constructor checks
     * them, so either one can be null.
     */
    private final T mData;
    private final IDataSourceRequester mDataSourceRequester;

    /**
     * The three constructors differ only in what they pass to ListRow: an explicit id and header,
     * a header only, or the adapter alone.
     */
    public BaseListRow(long id, HeaderItem headerItem, ObjectAdapter adapter, T data,
                IDataSourceRequester dataSourceRequester) {
        super(id, headerItem, adapter);
        mData = data;
        mDataSourceRequester = dataSourceRequester;
    }

    public BaseListRow(HeaderItem headerItem, ObjectAdapter adapter, T data,
                IDataSourceRequester dataSourceRequester) {
        super(headerItem, adapter);
        mData = data;
        mDataSourceRequester = dataSourceRequester;
    }

    public BaseListRow(ObjectAdapter adapter, T data, IDataSourceRequester dataSourceRequester) {
        super(adapter);
        mData = data;
        mDataSourceRequester = dataSourceRequester;
    }

    public T getData() {
        return mData;
    }

    @Override
    public IDataSourceRequester getDataSourceRequester() {
        return mDataSourceRequester;
    }

    public void onSelected() {
        // Do nothing by default
    }

    public void onUnselected() {
        // Do nothing by default
    }

    /**
     * A negative index skips the request. A requester that does not support paging is left alone,
     * so selection then has no effect.
     */
    public void onItemSelected(Object item, int index) {
        // A paging requester loads data around the newly selected index
        if (mDataSourceRequester instanceof IPagingDataSourceRequester && index >= 0) {
            ((IPagingDataSourceRequester) mDataSourceRequester).requestDataForIndex(index);
        }
    }

    public void onItemClicked(Object item, int index) {
        // Do nothing by default
    }
}
