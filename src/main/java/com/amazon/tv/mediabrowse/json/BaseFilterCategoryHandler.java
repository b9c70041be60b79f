/*
 * Registers two filter types, under the same two type keys, in the deserializer and serializer
 * maps inherited from PolymorphicObjectHandler, so each key finds a matching reader and writer
 * singleton. One shared handler is created lazily by getInstance, and its constructor fills both
 * maps once.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.search.BaseFilterCategory;
import com.amazon.tv.mediabrowse.model.search.HierarchyFilter;
import com.amazon.tv.mediabrowse.model.search.RefinementFilter;

/**
 * Serialization helpers for {@link BaseFilterCategory}.
 */
public class BaseFilterCategoryHandler extends PolymorphicObjectHandler<BaseFilterCategory>
{
    private static BaseFilterCategoryHandler sInstance = null;

    private BaseFilterCategoryHandler()
    {
        super();
        initializeMaps();
    }

    public static BaseFilterCategoryHandler getInstance()
    {
        if (null == sInstance) {
            sInstance = new BaseFilterCategoryHandler();
        }
        return sInstance;
    }

    /**
     * Each key string must be spelled identically in both maps; adding a filter type means putting
     * the same key into each.
     */
    private void initializeMaps()
    {
        mDeserializers.put("com.amazon.mediaBrowse.search.refinementFilter@1", RefinementFilter.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediaBrowse.search.hierarchyFilter@1", HierarchyFilter.Deserializer.getInstance());

        mSerializers.put("com.amazon.mediaBrowse.search.refinementFilter@1", RefinementFilter.Serializer.getInstance());
        mSerializers.put("com.amazon.mediaBrowse.search.hierarchyFilter@1", HierarchyFilter.Serializer.getInstance());
    }
}
