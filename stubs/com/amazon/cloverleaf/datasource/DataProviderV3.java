// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.datasource.DataProviderV3 (outside
// code no registry serves): the data provider the program's data sources extend. A field's text
// comes from getText, its view from getView, and a view bound once is kept up to date through
// updateView.
package com.amazon.cloverleaf.datasource;

import android.view.View;

import com.amazon.cloverleaf.scene.Node;

import java.util.List;

public abstract class DataProviderV3 extends DataProviderV2 {

    public CharSequence getText(String field, int[] index) {
        return null;
    }

    @Override
    public CharSequence getTextSpan(String field, int[] index, Node node) {
        return getText(field, index);
    }

    public View getView(String field, int[] index) {
        return null;
    }

    @Override
    public View getView(String field, int[] index, Node node) {
        return getView(field, index);
    }

    /**
     * Updates a view this provider gave out for field.
     */
    public void updateView(View view, String field, int[] index, Node node) {
    }

    @Override
    public View refreshView(View view, String field, int[] index, Node node) {
        updateView(view, field, index, node);
        return view;
    }

    public String getImageUrl(String field, int[] index) {
        return null;
    }

    public List getBadges(String field, int[] index) {
        return null;
    }
}
