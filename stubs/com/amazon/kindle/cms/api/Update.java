// Stand-in for the CMS API: a batch of writes to the library, applied as they come (CmsStore).
package com.amazon.kindle.cms.api;

import android.net.Uri;

public class Update {
    private boolean mClosed;

    Update() {
    }

    public void updateItem(Item item) throws CommunicationException {
        check();
        CmsStore.put(item.type(), item);
    }

    public void deleteItem(String user, Uri libraryUri, String itemId) throws CommunicationException {
        check();
        CmsStore.delete(libraryUri.getLastPathSegment(), itemId);
    }

    public void close() throws CommunicationException {
        check();
        mClosed = true;
    }

    private void check() throws CommunicationException {
        if (mClosed) {
            throw new CommunicationException("Update already closed");
        }
    }
}
