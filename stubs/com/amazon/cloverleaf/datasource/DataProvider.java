// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.datasource.DataProvider (outside
// code no registry serves): the first data provider form, asked for a field's text or view by the
// field's name and one index (the first of the binding's index, 0 when it has none).
package com.amazon.cloverleaf.datasource;

import android.view.View;

import com.amazon.cloverleaf.scene.Node;

public abstract class DataProvider extends DataProviderBase {

    public String getText(String label, int field) {
        return null;
    }

    public View getView(String label, int field) {
        return null;
    }

    @Override
    public CharSequence getTextSpan(String field, int[] index, Node node) {
        return getText(field, firstIndex(index));
    }

    @Override
    public View getView(String field, int[] index, Node node) {
        return getView(field, firstIndex(index));
    }

    private static int firstIndex(int[] index) {
        return index != null && index.length > 0 ? index[0] : 0;
    }
}
