/*
 * A CmsItem backed by an MbCmsKey: the key supplies the item type, the CMS key string stays null,
 * and the watching state is read and changed through the key.
 */
package com.amazon.tv.launcher.ui.cmsmodel;

import com.amazon.tv.launcher.cms.MbCmsKey;

import java.util.Date;

import org.apache.commons.lang.Validate;

public class CmsMediaBrowseItem extends CmsItem {

    private final MbCmsKey mMbCmsKey;

    public CmsMediaBrowseItem(final CmsItemId id, final Long cmsId, final MbCmsKey mbCmsKey, final String title,
                              final String imageUrl, final Date lastAccessed) {
        super(id, cmsId, null, mbCmsKey.getType(), title, imageUrl, lastAccessed);
        Validate.notNull(mbCmsKey, "mbCmsKey may not be null");
        mMbCmsKey = mbCmsKey;
    }

    public boolean startedWatchingSeriesOnDevice() {
        return mMbCmsKey.hasStartedWatching();
    }

    /**
     * Changes state on the key object this item holds, so any other holder of that same instance
     * sees the change.
     */
    public void startWatching() {
        mMbCmsKey.startWatching();
    }

    public MbCmsKey getMbCmsKey() {
        return mMbCmsKey;
    }
}
