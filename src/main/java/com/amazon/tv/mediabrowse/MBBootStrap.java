package com.amazon.tv.mediabrowse;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.launcher.AuthModule;
import com.amazon.tv.launcher.ConnectivityModule;
import com.amazon.tv.launcher.EndpointModule;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.http.MediaBrowseHttpUtils;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

/**
 * This class is the application entry point for MediaBrowse and initializes
 * the object graph and related api.
 */
public class MBBootStrap {

    public enum ProcessMode {
        STAND_ALONE, // binds to the MediaBrowse service
        CLIENT, // binds to the MediaBrowse service
        SERVER // does not bind to the MediaBrowse service
    }

    private static final String TAG = MBBootStrap.class.getSimpleName();

    private final ProcessMode mProcessMode;
    private final MetricsModule mMetricsModule;
    private final Context mContext;
    private UserIdentityManager mUserIdentityManager;
    private boolean mServiceBound = false;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    /**
     * MediaBrowse bootstrap to initialize required components and services
     * to access cache.
     *
     * @param processMode - current client process mode
     * @param metricsModule - metric module
     * @param context - android context or system context
     * @param userIdentityManager - user identity manager
     * @param videoRatingRestrictionHelper - video rating restriction helper passed to the http utils
     */
    public MBBootStrap(
            final ProcessMode processMode,
            final MetricsModule metricsModule,
            final Context context,
            final UserIdentityManager userIdentityManager,
            final VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        mProcessMode = processMode;
        mMetricsModule = metricsModule;
        // Only the application context is kept. This is what gets passed to the modules and used
        // for binding, so a shorter-lived context passed in is not held. A null context throws
        // here.
        mContext = context.getApplicationContext();
        mUserIdentityManager = userIdentityManager;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
    }

    /**
     * Binds to the MediaBrowse service when the process mode is
     * stand alone or client and the service is not bound yet.
     */
    public void connectServer() {
        // Once a bind succeeds, later calls do nothing. After a failed bind the flag stays false,
        // so the next call tries again. In SERVER mode the flag is never set, so every call logs
        // and returns without binding.
        if (!mServiceBound) {
            final boolean bindToService = ProcessMode.STAND_ALONE.equals(mProcessMode) ||
                    ProcessMode.CLIENT.equals(mProcessMode);
            Log.i(TAG, "Starting bind to MB service " + bindToService);
            if (bindToService) {
                // Bind to MB OOP service
                final ServiceController svcController =
                        MBSystem.getInstance().getServiceController();
                final Intent svcIntent = new Intent(mContext, MediaBrowseServiceImpl.class);
                // BIND_AUTO_CREATE starts the service if it is not running and keeps it alive
                // while this binding exists. The result is false when the system could not bind to
                // it.
                mServiceBound = mContext.bindService(svcIntent, svcController, Context.BIND_AUTO_CREATE);
                if (!mServiceBound) {
                    Log.w(TAG, "MediaBrowse service not bound.");
                }
            }
        }
    }

    /**
     * Builds the MediaBrowse object graph, initializes the http utils
     * and registers the result as the MBSystem instance.
     *
     * @param endpointConfig      - application specific endpoint config
     */
    public MBSystem createSystem(final IEndpointConfig endpointConfig) {
        // Each call builds a new graph, so its single instances are not shared with any earlier
        // MBSystem. The profiles and auth modules are only null-checked by the builder. A null
        // metrics module throws here.
        final MBSystem mbSystem = DaggerMBSystem.builder()
            .mediaBrowseInternalModule(new MediaBrowseInternalModule(mProcessMode, mContext, mUserIdentityManager))
            .metricsModule(mMetricsModule)
            .authModule(new AuthModule(mContext))
            .connectivityModule(new ConnectivityModule(mContext))
            .profilesModule(new ProfilesModule(mContext))
            .endpointModule(new EndpointModule(endpointConfig))
            .build();

        // The http utils are initialized before the new system is registered. Callers that obtain
        // it through MBSystem.getInstance() therefore find them ready.
        MediaBrowseHttpUtils.initialize(mbSystem.getMBContext());
        MediaBrowseLogger.initialize(mbSystem.getMBContext());
        // Replaces any instance registered by an earlier call.
        MBSystem.setInstance(mbSystem);
        return mbSystem;
    }

}
