package com.amazon.tv.carousel;

import android.widget.AdapterView;

/**
 * Told when the items a carousel shows have changed.
 */
public interface ItemListListener {
    void onItemListChanged(AdapterView<?> carousel);
}
