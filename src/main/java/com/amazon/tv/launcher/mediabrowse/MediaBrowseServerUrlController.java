/*
 * Resolves the MediaBrowse server URL through one shared instance, which init must create before
 * getInstance returns anything but null. The stored URL starts as a string resource and is
 * replaced by the remote marketplace override only when that value passes URLUtil validation. A
 * non-empty debug URL from BuellerSettings wins on each read without changing the stored value.
 */
package com.amazon.tv.launcher.mediabrowse;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.util.ResourceMgr;

public class MediaBrowseServerUrlController {
    private static final String TAG = "MBServerUrl";

    private static MediaBrowseServerUrlController sInstance;

    private Context mContext;
    private ResourceMgr mResourceMgr;
    private String mServerUrl;
    /**
     * Holds the last debug URL that was logged, so repeated reads of the same debug URL log only
     * once.
     */
    private String mLastDebugUrl;

    public static void init(Context context, ResourceMgr resourceMgr) {
        sInstance = new MediaBrowseServerUrlController(context, resourceMgr);
    }

    public static MediaBrowseServerUrlController getInstance() {
        return sInstance;
    }

    private MediaBrowseServerUrlController(Context context, ResourceMgr resourceMgr) {
        mContext = context.getApplicationContext();
        mResourceMgr = resourceMgr;
        mServerUrl = mContext.getResources().getString(R.string.uri_mediabrowse);
        // Applies the remote override during construction, so the first read already reflects it.
        updateMediaBrowseServerUrl();
    }

    private String getMediaBrowseServerUrl(BuellerSettings buellerSettings) {
        String url = buellerSettings.getDebugServerUrl();
        // An empty debug URL counts as unset and falls back to the stored URL.
        if (url == null || url.isEmpty()) {
            url = mServerUrl;
        } else if (!url.equals(mLastDebugUrl)) { // Log only if the mediabrowse url has changed.
            mLastDebugUrl = url;
            Log.i(TAG, String.format("Using debug MediaBrowse url %s intead of default MediaBrowse url %s", url, mServerUrl));
        }
        return url;
    }

    public String getMediaBrowseServerUrl() {
        return getMediaBrowseServerUrl(BuellerSettings.getInstance());
    }

    private void updateMediaBrowseServerUrl(String marketplaceToServerUrlMap) {
        final String serverUrl = mResourceMgr.getStringWithOverrides(marketplaceToServerUrlMap,
                ResourceMgr.Resource.URI_MEDIABROWSE);
        // On an invalid value the previous URL stays, either the resource default or the last
        // accepted override.
        if (URLUtil.isValidUrl(serverUrl)) {
            mServerUrl = serverUrl;
        } else {
            Log.e(TAG, "Rejecting invalid mediabrowse uri: " + serverUrl);
        }
    }

    public void updateMediaBrowseServerUrl() {
        updateMediaBrowseServerUrl(RemoteSettings.MARKETPLACE_TO_SERVER_URL_MAP.getValue());
    }
}
