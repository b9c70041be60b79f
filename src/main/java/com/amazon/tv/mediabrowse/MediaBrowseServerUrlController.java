/*
 * Holds the process-wide MediaBrowse server URL. It starts from a string resource and is replaced
 * by a marketplace override from remote settings only when that override is a valid URL. A
 * non-empty debug URL from settings takes precedence each time the URL is read. init must run
 * before getInstance returns anything but null, and each call to init builds a new instance.
 */
package com.amazon.tv.mediabrowse;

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
    private String mLastDebugUrl;
    private String mServerUrl;
    private ResourceMgr mResourceMgr;

    public static void init(Context context, ResourceMgr resourceMgr) {
        sInstance = new MediaBrowseServerUrlController(context, resourceMgr);
    }

    /**
     * Returns null until init has run.
     */
    public static MediaBrowseServerUrlController getInstance() {
        return sInstance;
    }

    private MediaBrowseServerUrlController(Context context, ResourceMgr resourceMgr) {
        // Keeping the application context rather than the caller's context keeps the singleton
        // from holding a shorter-lived context.
        this.mContext = context.getApplicationContext();
        this.mResourceMgr = resourceMgr;
        // The resource default is set first, so a rejected override in the following update still
        // leaves a usable URL.
        this.mServerUrl = this.mContext.getResources().getString(R.string.uri_mediabrowse);
        updateMediaBrowseServerUrl();
    }

    private String getMediaBrowseServerUrl(BuellerSettings buellerSettings) {
        String debugUrl = buellerSettings.getDebugServerUrl();
        // A null or empty debug setting means no debug URL, so the configured URL is returned.
        if (debugUrl == null || debugUrl.isEmpty()) {
            debugUrl = this.mServerUrl;
        } else if (!debugUrl.equals(this.mLastDebugUrl)) {
            this.mLastDebugUrl = debugUrl;
            Log.i(TAG, String.format("Using debug MediaBrowse url %s intead of default MediaBrowse url %s", new Object[]{debugUrl, this.mServerUrl}));
        }
        return debugUrl;
    }

    public String getMediaBrowseServerUrl() {
        return getMediaBrowseServerUrl(BuellerSettings.getInstance());
    }

    /**
     * @return the configured server url (the resource default or the last valid override), without
     * the debug url.
     */
    public String getCurrentServerUrl() {
        return this.mServerUrl;
    }

    private void updateMediaBrowseServerUrl(String marketplaceToServerUrlMap) {
        String override_url = this.mResourceMgr.getStringWithOverrides(marketplaceToServerUrlMap, ResourceMgr.Resource.URI_MEDIABROWSE);
        // An invalid override is logged and ignored, and the previous mServerUrl stays in use.
        if (URLUtil.isValidUrl(override_url)) {
            this.mServerUrl = override_url;
        } else {
            Log.e(TAG, "Rejecting invalid mediabrowse uri: " + override_url);
        }
    }

    /**
     * Can be called again to pick up a changed marketplace map from remote settings.
     */
    public void updateMediaBrowseServerUrl() {
        updateMediaBrowseServerUrl(RemoteSettings.MARKETPLACE_TO_SERVER_URL_MAP.getValue());
    }
}
