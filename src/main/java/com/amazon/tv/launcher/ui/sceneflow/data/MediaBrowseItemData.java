/*
 * Specializes ItemData to a string ref and a CacheableObject payload; the overrides only narrow
 * the return types and delegate to the base class.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.mediabrowse.model.CacheableObject;

public class MediaBrowseItemData extends ItemData<String, CacheableObject> {
    public MediaBrowseItemData(String ref) {
        super(ref);
    }

    public MediaBrowseItemData(String ref, CacheableObject cacheableObject) {
        super(ref, cacheableObject);
    }

    @Override
    public CacheableObject getData() {
        return super.getData();
    }

    @Override
    public String getRef() {
        return super.getRef();
    }
}
