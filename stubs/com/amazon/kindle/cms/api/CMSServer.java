// Stand-in for the CMS API: a connection to the content management service (CmsStore).
package com.amazon.kindle.cms.api;

import android.net.Uri;

public class CMSServer {
    private boolean mConnected = true;

    CMSServer() {
    }

    public Update beginUpdate(Uri producerUri) throws CommunicationException {
        check();
        return new Update();
    }

    public void addToCarousel(String user, Uri libraryUri, String itemId, boolean notify)
            throws CommunicationException {
        check();
        CmsStore.addToCarousel(libraryUri.getLastPathSegment(), itemId);
    }

    public void removeFromCarousel(String user, Uri libraryUri, String itemId, boolean notify)
            throws CommunicationException {
        check();
        CmsStore.removeFromCarousel(libraryUri.getLastPathSegment(), itemId);
    }

    public void disconnect() {
        mConnected = false;
    }

    private void check() throws CommunicationException {
        if (!mConnected) {
            throw new CommunicationException("Disconnected from CMS");
        }
    }
}
