/*
 * A media browse item that also carries a SmartlistManager.GlobalList. Its title is not passed in
 * but taken from the key's smartlist reference, and every other value goes to CmsMediaBrowseItem.
 */
package com.amazon.tv.launcher.ui.cmsmodel;

import com.amazon.tv.launcher.cms.MbCmsKey;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;

import java.util.Date;

public class CmsSmartlistItem extends CmsMediaBrowseItem {
    private final SmartlistManager.GlobalList mSmartlist;

    public CmsSmartlistItem(final CmsItemId id,
                            final Long cmsId,
                            final MbCmsKey mbCmsKey,
                            final String imageUrl,
                            final Date lastAccessed,
                            final SmartlistManager.GlobalList smartlist) {
        super(id, cmsId, mbCmsKey,
                mbCmsKey.getSmartlistRef(),
                imageUrl, lastAccessed);

        // Stored as given and only returned by getSmartlist.
        mSmartlist = smartlist;
    }

    public SmartlistManager.GlobalList getSmartlist() {
        return mSmartlist;
    }
}
