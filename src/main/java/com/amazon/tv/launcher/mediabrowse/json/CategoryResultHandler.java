/*
 * Registers the two CategoryResult subtypes, local and server categories, under their type strings
 * in both inherited maps so the base dispatchers can read or write either one. The shared instance
 * is built lazily by getInstance() and fills its maps once in the constructor.
 */
package com.amazon.tv.launcher.mediabrowse.json;

import com.amazon.tv.launcher.mediabrowse.model.CategoryResult;
import com.amazon.tv.launcher.mediabrowse.model.LocalCategory;
import com.amazon.tv.launcher.mediabrowse.model.ServerCategory;

public class CategoryResultHandler extends PolymorphicObjectHandler<CategoryResult> {
    private static CategoryResultHandler sInstance;

    public static CategoryResultHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CategoryResultHandler();
        }
        return sInstance;
    }

    private CategoryResultHandler() {
        this.initializeMaps();
    }

    /**
     * A type outside these two keys makes either dispatcher throw IllegalArgumentException.
     */
    private void initializeMaps() {
        this.mDeserializers.put("com.amazon.mediabrowse.localcategory@1", LocalCategory.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.servercategory@1", ServerCategory.Deserializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.localcategory@1", LocalCategory.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.servercategory@1", ServerCategory.Serializer.getInstance());
    }
}
