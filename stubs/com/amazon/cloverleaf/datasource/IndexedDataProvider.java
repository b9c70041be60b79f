// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.datasource.IndexedDataProvider
// (outside code no registry serves): one item of a list: it hands every question on to the list's
// provider with the item's index in front of the bound index.
package com.amazon.cloverleaf.datasource;

import android.view.View;

import com.amazon.cloverleaf.scene.Node;

public class IndexedDataProvider extends DataProviderV2 {

    private final DataProviderV2 mProvider;
    private final int mItemIndex;

    public IndexedDataProvider(DataProviderV2 provider, int itemIndex) {
        mProvider = provider;
        mItemIndex = itemIndex;
    }

    public int getItemIndex() {
        return mItemIndex;
    }

    private int[] scoped(int[] index) {
        int length = index == null ? 0 : index.length;
        int[] result = new int[length + 1];
        result[0] = mItemIndex;
        for (int i = 0; i < length; i++) {
            result[i + 1] = index[i];
        }
        return result;
    }

    @Override
    public int getItemCount(String field, int[] index) {
        return mProvider.getItemCount(field, scoped(index));
    }

    @Override
    public CharSequence getTextSpan(String field, int[] index, Node node) {
        return mProvider.getTextSpan(field, scoped(index), node);
    }

    @Override
    public CharSequence getDescription(String field, int[] index, Node node) {
        return mProvider.getDescription(field, scoped(index), node);
    }

    @Override
    public View getView(String field, int[] index, Node node) {
        return mProvider.getView(field, scoped(index), node);
    }

    @Override
    public View refreshView(View view, String field, int[] index, Node node) {
        return mProvider.refreshView(view, field, scoped(index), node);
    }

    @Override
    public void bindError(String field) {
        mProvider.bindError(field);
    }
}
