/*
 * Turns outside signals into refreshes of the details page through the detail node update
 * listener. It listens on three sources: EventBus events (sign-up, viewing-options and purchase
 * events), a ContentObserver on the comrades status content URI, and the scene node lifecycle's
 * resume callback. registerEventHandler attaches all three and unregisterEventHandler detaches
 * them, so the two must be called in pairs. Viewing-options updates go through a debouncer made
 * with a 1000 ms period instead of refreshing straight away. On resume, a playback event ref
 * stored in the playback helper is cleared and, on any resume after the first, becomes a new
 * loading root node.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.externalhandler;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.launcher.eventbus.MbUpdateViewingOptionsEvent;
import com.amazon.tv.launcher.eventbus.NonMemberSignupEvent;
import com.amazon.tv.launcher.eventbus.PurchaseCompleteEvent;
import com.amazon.tv.launcher.eventbus.PurchaseProgressEvent;
import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class represents all external handlers, and how they modify the scenenode
 */
public class VideoItemDetailsEventHandler extends SceneNodeLifecycleObserver {

    private static final String TAG = Utils.safeTag(VideoItemDetailsEventHandler.class.getSimpleName());

    /**
     * Period handed to the debouncer factory in the constructor; only the viewing-options refresh
     * goes through the debouncer.
     */
    private static final int DEBOUNCE_PERIOD_MS = 1000;
    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private final Context mContext;
    private final CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener mDetailNodeUpdateListener;
    private final EventBus mEventBus;
    private final ContentObserver mComradeContentObserver;
    private final Uri mComradeContentProviderUri = new Uri.Builder().scheme("content").authority("com.amazon.tv.launcher.comrades").path("status").build();
    private final Debouncer mDebouncer;
    private final AivPlaybackReceiver.IAivPlaybackReceiverHelper mAivPlaybackReceiverHelper;
    /**
     * True until the first onResume finishes, so checkForPlayback can tell the first resume apart
     * from a later thaw.
     */
    private boolean mFirstThaw = true;

    public VideoItemDetailsEventHandler(SceneNodeLifecycleObservable lifecycleObservable, Context context, CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener detailNodeUpdateListener, EventBus bus, AivPlaybackReceiver.IAivPlaybackReceiverHelper helper, ComradeContentObserver comradeContentObserver, DebouncerFactory debouncerFactory) {
        mSceneNodeLifecycleObservable = lifecycleObservable;
        mContext = context;
        mDetailNodeUpdateListener = detailNodeUpdateListener;
        mEventBus = bus;
        mAivPlaybackReceiverHelper = helper;
        // The observer comes in already built with its own listener, so its refreshes go to that
        // listener and not necessarily to mDetailNodeUpdateListener.
        mComradeContentObserver = comradeContentObserver;
        mDebouncer = debouncerFactory.createDebouncer(DEBOUNCE_PERIOD_MS);
    }

    // Checks the playback helper for last set event-ref, forces a load of a replace as we return
    // to the details page. No-op if event-ref is null
    private void checkForPlayback() {
        final String eventRef = mAivPlaybackReceiverHelper.getLastEventRef();
        if (eventRef != null) {
            Log.i(TAG, "We had a playback doing a replace node - new ref: " + eventRef);
            // The ref is cleared before anything else, so a later resume never replays it, even
            // when this resume makes no new node.
            mAivPlaybackReceiverHelper.clearLastEventRef();

            // On the first resume this node is built but not used, so the first resume uses up the
            // ref without replacing the root.
            SceneNode sceneNode = new SceneNode("details_loading", "label", "detail_ref_loading_screen", eventRef);
            if (!mFirstThaw) {
                //we have been frozen then thawed, we need to create a replace and return
                mDetailNodeUpdateListener.onNewRootNode(sceneNode);
            }
        }
    }

    /**
     * MAIN delivers on the Android main thread whatever thread posted the event; the same holds
     * for onSubscriptionSignup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNonMemberSignup(NonMemberSignupEvent nonMemberSignupEvent) {
        Log.i(TAG, "We got a non member signup event");
        mDetailNodeUpdateListener.onDataProviderRefresh();
    }

    /**
     * With no thread mode, EventBus calls this on the posting thread; this handler and
     * onPurchaseProgress only log.
     */
    @Subscribe
    public void onPurchaseCompleteEvent(PurchaseCompleteEvent purchaseCompleteEvent) {
        Log.i(TAG, "Purchase complete: " + purchaseCompleteEvent.getCompleteCode());
    }

    @Subscribe
    public void onPurchaseProgress(PurchaseProgressEvent purchaseProgressEvent) {
        Log.i(TAG, "Purchase progress: " + purchaseProgressEvent.getStatus());
    }

    @Override
    public void onResume() {
        // checkForPlayback must run before the flag is cleared, or the first resume would be taken
        // for a thaw and replace the root node.
        checkForPlayback();
        mFirstThaw = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionSignup(SubscriptionSignupEvent subscriptionSignupEvent) {
        Log.i(TAG, "We got a subscription signup event");
        mDetailNodeUpdateListener.onDataProviderRefresh();
    }

    /**
     * Runs on the posting thread; the refresh itself runs inside the Runnable whenever the
     * debouncer runs it.
     */
    @Subscribe
    public void onViewingOptionsUpdated(MbUpdateViewingOptionsEvent event) {
        Log.i(TAG, "Got updated viewingOptions");
        // The item description is built only when debug logging is allowed for this tag.
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Got updated viewingOptions for " + Util.getItemLogString(event.mVideoItem));
        }
        // Events go to the debouncer instead of calling onDataProviderRefresh directly, so each
        // one does not trigger its own refresh.
        mDebouncer.call(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Updating viewing options after debounce");
                mDetailNodeUpdateListener.onDataProviderRefresh();
            }
        });
    }


    public void registerEventHandler() {
        // With notifyForDescendants set to true, changes to URIs under the status path also reach
        // the observer.
        mContext.getContentResolver().registerContentObserver(mComradeContentProviderUri, true,
                mComradeContentObserver);

        mSceneNodeLifecycleObservable.registerObserver(this);
        mEventBus.register(this);
    }

    /**
     * Reverses each registration made in registerEventHandler, in a different order; each is
     * independent of the others.
     */
    public void unregisterEventHandler() {
        mContext.getContentResolver().unregisterContentObserver(mComradeContentObserver);
        mEventBus.unregister(this);

        mSceneNodeLifecycleObservable.unregisterObserver(this);
    }

    /**
     * Static nested observer; the Handler given to the constructor sets the thread that onChange
     * runs on.
     */
    public static class ComradeContentObserver extends ContentObserver {
        private final CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener mDetailNodeUpdateListener;

        public ComradeContentObserver(Handler handler, CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener detailNodeUpdateListener) {
            super(handler);

            mDetailNodeUpdateListener = detailNodeUpdateListener;
        }

        @Override
        public void onChange(boolean selfChange) {
            // TAG here is the static field of the outer class, so these logs share its tag.
            Log.i(TAG, "We have had a comrade change refresh the details page");
            mDetailNodeUpdateListener.onDataProviderRefresh();
        }
    }
}
