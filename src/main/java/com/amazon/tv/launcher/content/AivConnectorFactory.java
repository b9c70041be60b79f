/*
 * Builds AivConnector objects for callers that supply a connection listener. The constructor keeps
 * the injected context, remote settings, identity manager and two executors for the factory's
 * lifetime. Each createFrom call requests a playback handle from the AmazonInstantVideo SDK and
 * hands it, with all of those objects, to a new connector.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;

import com.amazon.avod.sdk.AivPlayback;
import com.amazon.avod.sdk.AmazonInstantVideo;
import com.amazon.avod.sdk.ConnectionListener;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

public class AivConnectorFactory {

    private final Context mContext;
    private final RemoteSettings mRemoteSettings;
    private final UserIdentityManager mUserIdentityManager;
    private final ExecutorService mShortLivedParallelExecutorService;
    private final ExecutorService mShortLivedSerialExecutorService;

    @Inject
    public AivConnectorFactory(Context context, RemoteSettings remoteSettings,
                               UserIdentityManager userIdentityManager,
                               @Named("ShortLivedSerial") ExecutorService shortLivedSerialExecutorService,
                               @Named("ShortLivedParallel") ExecutorService shortLivedParallelExecutorService) {
        mContext = context;
        mRemoteSettings = remoteSettings;
        mUserIdentityManager = userIdentityManager;
        mShortLivedSerialExecutorService = shortLivedSerialExecutorService;
        mShortLivedParallelExecutorService = shortLivedParallelExecutorService;
    }

    public AivConnector createFrom(ConnectionListener aivListener) {
        // A playback handle is requested on every call, bound to the listener given for that call.
        AivPlayback aivPlayback = AmazonInstantVideo.getPlayback(mContext, aivListener);
        return new AivConnector(aivPlayback, mRemoteSettings, mUserIdentityManager,
                mShortLivedSerialExecutorService, mShortLivedParallelExecutorService);
    }
}
