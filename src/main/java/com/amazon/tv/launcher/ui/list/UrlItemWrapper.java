/*
 * Binds a UrlItem to a list row so that a click hands the item's URL, URL type and tracking URL to
 * UrlLauncher.
 */
package com.amazon.tv.launcher.ui.list;

import android.view.View;

import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.launcher.mediabrowse.model.UrlItem;
import com.amazon.tv.launcher.util.UrlLauncher;

public class UrlItemWrapper extends ItemWrapper {

    public UrlItemWrapper(Item item) {
        super(item);
    }

    @Override
    public void onItemClick(View view) {

        // Assumes the wrapped item is a UrlItem; any other Item throws ClassCastException here.
        UrlItem item = (UrlItem) getItem();
        UrlLauncher.launchUrl(view.getContext(), item.getUrl(), item.getUrlType(), item.getTrackingUrl(), null);
    }
}
