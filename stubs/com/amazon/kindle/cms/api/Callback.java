// Stand-in for the CMS API: a producer's answer to commands the content management service sends it.
package com.amazon.kindle.cms.api;

import android.net.Uri;

public interface Callback {
    Result execute(CMSServer server, Uri producerUri, Uri itemType, String itemId, String command);

    void sync(CMSServer server, Uri producerUri);

    /** What a command did. */
    final class Result {
        private final boolean mSuccess;

        public Result(boolean success) {
            mSuccess = success;
        }

        public boolean isSuccess() {
            return mSuccess;
        }
    }
}
