/*
 * A CmsItem for an app that adds one value, the package name given at construction, and passes
 * every other field to the CmsItem constructor that sets size to zero.
 */
package com.amazon.tv.launcher.ui.cmsmodel;

import java.util.Date;

public class CmsAppItem extends CmsItem {
    @SuppressWarnings("unused")
    private static final String TAG = CmsAppItem.class.getName();

    private final String mPackageName;

    public CmsAppItem(CmsItemId id, String packageName, Long cmsId, String cmsKey, String type, String title,
                      String imageUrl, Date lastAccessed) {
        super(id, cmsId, cmsKey, type, title, imageUrl, lastAccessed);

        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
