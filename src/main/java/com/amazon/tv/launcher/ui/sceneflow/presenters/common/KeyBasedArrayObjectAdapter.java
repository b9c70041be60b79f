package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.google.common.base.Preconditions;

import java.util.Map;

/**
 * Adapter whose item ids come from subclass string keys, so stable ids follow the item rather than
 * its position.
 */
public abstract class KeyBasedArrayObjectAdapter extends ArrayObjectAdapter {

    public KeyBasedArrayObjectAdapter() {
        super();
        setHasStableIds(true);
    }

    public KeyBasedArrayObjectAdapter(final PresenterSelector presenterSelector) {
        super(presenterSelector);
        setHasStableIds(true);
    }

    @Override
    public long getId(final int position) {
        // The id is the key's String hashCode, so two different keys can share an id. The key must
        // not be null at any position.
        return getStringId(position).hashCode();
    }

    public abstract String getStringId(final int position);

    /**
     * Update a set of value replacement in the field of specified item.
     * This method automatically notifies the adapter of underlying data change.
     * @param itemId identifies which item should be updated.
     * @param fieldNameValuePackage the replacement, described as a Map of field name to field value
     */
    public void updateByKey(final String itemId, final Map<String, Object> fieldNameValuePackage) {
        // Every position whose key matches is updated and notified singly, so duplicate keys
        // update all copies. No match changes nothing.
        Preconditions.checkArgument(itemId != null);
        for (int i = 0; i < size(); ++i)  {
            Object asostService = get(i);
            if (itemId.equals(getStringId(i))) {
                updateItem(asostService, fieldNameValuePackage);
                notifyItemRangeChanged(i, 1);
            }
        }
    }

    protected abstract void updateItem(final Object item, final Map<String, Object> fieldNameValuePackage);
}
