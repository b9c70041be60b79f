/*
 * Accepts a ways-to-watch directive through the generic listener interface and casts it to the
 * typed overload, which ends every call by throwing. The constructor only stores the context,
 * Alexa client and caching manager it is given.
 */
package com.amazon.tv.csm.directives;

import android.content.Context;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.content.ContentCachingManager;

public class ShowMoreWaysToWatchDirectiveListener implements IDirectiveListener {

    private final Context mContext;
    private final AlexaClient mAlexaClient;
    private final ContentCachingManager mContentCachingManager;

    public ShowMoreWaysToWatchDirectiveListener(
            final Context context,
            AlexaClient alexaClient,
            ContentCachingManager contentCachingManager) {
        mContext = context;
        mAlexaClient = alexaClient;
        mContentCachingManager = contentCachingManager;
    }

  @Override
  public void onReceiveDirective(IDirective directive, IReceiveDirectiveCallback callback) {
    // A directive of any other type fails here with ClassCastException before reaching the typed
    // handler.
    onReceiveDirective((ShowMoreWaysToWatchDirective) directive, callback);

  }

    /**
     * throw null raises a NullPointerException, so no call to this method ever returns normally.
     */
    public void onReceiveDirective(ShowMoreWaysToWatchDirective showMoreWaysToWatchDirective, IReceiveDirectiveCallback receiveDirectiveCallback) {
        // This directive is not supported.
        throw null;
    }
}
