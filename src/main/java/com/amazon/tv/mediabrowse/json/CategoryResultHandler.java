/*
 * Registry for CategoryResult models that maps the two category type strings, one local and one
 * server, to their deserializers and serializers. It uses the same lazy shared instance and
 * PolymorphicObjectHandler dispatch as the CacheableObject handler.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.LocalCategory;
import com.amazon.tv.mediabrowse.model.ServerCategory;

public class CategoryResultHandler extends PolymorphicObjectHandler<CategoryResult> {
    private static CategoryResultHandler sInstance = null;
    public static CategoryResultHandler getInstance() {
        if (null == sInstance) {
            sInstance = new CategoryResultHandler();
        }
        return sInstance;
    }

    private CategoryResultHandler() {
        initializeMaps();
    }

    /**
     * Both maps need the same keys so that a category read from JSON can be written back.
     */
    private void initializeMaps() {
        mDeserializers.put("com.amazon.mediabrowse.localcategory@1", LocalCategory.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.servercategory@1", ServerCategory.Deserializer.getInstance());

        mSerializers.put("com.amazon.mediabrowse.localcategory@1", LocalCategory.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.servercategory@1", ServerCategory.Serializer.getInstance());
    }
}
