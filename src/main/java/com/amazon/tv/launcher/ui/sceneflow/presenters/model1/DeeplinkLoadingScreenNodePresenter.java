/*
 * Shows a loading screen for a deep link. It gets a loader from the hosting activity, which must
 * implement IDeepLinkLoaderProvider, and feeds it the activity's launch intent. On success it
 * shows the loaded scene; for search scenes it then reports a "results displayed" latency
 * checkpoint, either as a broadcast or as an EventBus event. On failure it launches an optional
 * "fallbackIntent" extra after stripping URI grant flags and checking that it resolves to an
 * exported activity; otherwise it shows the error dialog. The loader is created in
 * onActivityCreated, started in onStart and stopped in onStop, so onStart depends on
 * onActivityCreated having run first.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoaderProvider;
import com.amazon.tv.launcher.deeplink.loaders.ISceneNodeLoaderListener;
import com.amazon.tv.launcher.eventbus.LatencyCheckpointAvailableEvent;
import com.amazon.tv.launcher.util.LatencyCheckpointUtil;
import com.amazon.tv.launcher.weblab.VoiceSearchLatencyFeature;
import com.amazon.tv.sceneflow.scene.SceneNode;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DeeplinkLoadingScreenNodePresenter extends LoadingScreenNodePresenter {
    private static final String TAG = "DeeplinkLoadingScreenNodePresenter";
    /**
     * Defaults to the process-wide EventBus; the package-private setter below can replace it.
     */
    private EventBus mEventBus = EventBus.getDefault();
    private LatencyCheckpointUtil mLatencyCheckpointUtil = new LatencyCheckpointUtil();
    private IDeepLinkLoader mDeepLinkLoader;
    /**
     * Taken from SystemClock.elapsedRealtime, a time since boot, so it cannot be compared directly
     * with the System.currentTimeMillis wall-clock timestamp used for the search checkpoint.
     */
    private long onActivityCreatedStartTime;
    private VoiceSearchLatencyFeature mVoiceSearchLatencyFeature;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Injection runs after super.onActivityCreated and fills the @Inject setter at the bottom
        // of the class.
        AndroidSupportInjection.inject(this);
        onActivityCreatedStartTime = SystemClock.elapsedRealtime();
        // Throws ClassCastException if the hosting activity does not implement
        // IDeepLinkLoaderProvider.
        mDeepLinkLoader = ((IDeepLinkLoaderProvider) getActivity()).createLoader();
    }

    @Override
    public void onStart() {
        super.onStart();
        mDeepLinkLoader.startLoading(getActivity().getIntent(), new ISceneNodeLoaderListener() {
            @Override
            public void onSuccess(SceneNode node) {
                // The start time travels with the node under "deeplinkLoadingScreenStartTimeMS" so
                // that later code can measure from the moment this screen was created.
                node.setAdditionalProperty("deeplinkLoadingScreenStartTimeMS", onActivityCreatedStartTime);
                // The scene is shown before any latency reporting, so the search timestamp below
                // is taken after showLoadedScene has returned.
                showLoadedScene(node);

                if (!mLatencyCheckpointUtil.nodeIsForSearch(node)) {
                    // Early return if not related to search
                    return;
                }

                // Time at which the search results are displayed
                long searchResultDisplayedTimestamp = System.currentTimeMillis();

                // Retrieve relevant directive ID and invalidate timestamp if it can't
                // be resolved
                String directiveId = mLatencyCheckpointUtil.getSearchDirectiveId(getActivity().getIntent());
                if (directiveId == null) {
                    Log.i(TAG, "Invalid or missing directive ID. Not propagating timestamp.");
                    return;
                }

                // Emit appropriate search acknowledgement signal according to
                // legacy or new logging pathways
                if (mLatencyCheckpointUtil.searchIsLegacyPathway(getActivity().getIntent())) {
                    Intent ackBroadcast = mLatencyCheckpointUtil.getLegacySearchAckBroadcastIntent(
                            searchResultDisplayedTimestamp,
                            directiveId
                    );
                    getActivity().sendBroadcast(ackBroadcast);

                    Log.i(TAG, "Sent legacy search acknowledgement broadcast intent.");
                } else {
                    LatencyCheckpointAvailableEvent ackEvent = mLatencyCheckpointUtil.getSearchResultsDisplayedCheckpointEvent(
                            searchResultDisplayedTimestamp,
                            directiveId,
                            node.getTag()
                    );
                    mEventBus.post(ackEvent);

                    Log.i(TAG, "Posted SEARCH_RESULTS_DISPLAYED LatencyCheckpointEvent to EventBus.");
                }
            }

            @Override
            public void onFailure() {
                final Activity activity = getActivity();

                // Support failure fallback intent
                Intent fallbackIntent = (Intent) activity.getIntent().getParcelableExtra("fallbackIntent");

                if (fallbackIntent != null) {
                    // Clears the read, write, persistable and prefix URI grant flags and keeps all
                    // other flags, so launching the extra cannot pass this app's URI permissions
                    // to the target.
                    fallbackIntent.setFlags(fallbackIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    // An intent that resolves to no activity, or to one that is not exported, is
                    // dropped, and the error dialog is shown instead.
                    if (!resolvesToExportedActivity(activity, fallbackIntent)) {
                        fallbackIntent = null;
                    }
                }

                if (fallbackIntent != null) {
                    Log.i(TAG, "Failed to load detail page. Launching fallback intent.");
                    activity.startActivity(fallbackIntent);
                    // Finishing the activity keeps the loading screen out of the back stack once
                    // the fallback has started.
                    activity.finish();
                } else {
                    showErrorDialog();
                }

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "Loading stopped");
        // The same loader instance is started again on the next onStart, because it is created
        // only in onActivityCreated.
        mDeepLinkLoader.stopLoading();
    }


    private static boolean resolvesToExportedActivity(Activity activity, Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(activity.getPackageManager(), 0);
        // resolveActivityInfo is called with flags 0 and returns null when nothing matches; only a
        // match marked exported counts.
        return info != null && info.exported;
    }

    void setEventBus(EventBus bus) {
        mEventBus = bus;
    }

    void setLatencyCheckpointUtil(LatencyCheckpointUtil latencyCheckpointUtil) {
        mLatencyCheckpointUtil = latencyCheckpointUtil;
    }

    @Inject
    void setVoiceSearchLatencyFeature(VoiceSearchLatencyFeature voiceSearchLatencyFeature) {
        mVoiceSearchLatencyFeature = voiceSearchLatencyFeature;
    }
}
