/*
 * Handles playback-start and purchase broadcasts by resolving the ASIN extra to a media-browse
 * item through an asynchronous lookup, then doing the rest of the work in AivAsinToMBCallback. On
 * success the callback refreshes the item through ItemUpdateManager, records its ref both in a
 * static field and in the injected helper, and notifies every registered static listener according
 * to the action and the fling flag. The helper and playback manager are read when onReceive runs
 * and handed to the callback, and the listener list is static and shared by all receiver
 * instances.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.ItemReturnedCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.FreeTimeUtil;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

public class AivPlaybackReceiver extends BroadcastReceiver {
	private static final String TAG = AivPlaybackReceiver.class.getSimpleName();

    /**
     * Static and shared across instances; listeners are notified in the order they were added, and
     * one added twice is notified twice.
     */
    private static List<AivPlaybackListener> sListeners = new ArrayList<AivPlaybackListener>();

    static final String INTENT_START_PLAYBACK_ACTION = "com.amazon.avod.event.START_PLAYBACK";
    static final String INTENT_PURCHASE_ACTION = "com.amazon.avod.event.PURCHASE";
    static final String INTENT_EXTRA_FLING = "com.amazon.avod.EXTRA_IS_FLING";
    static final String INTENT_EXTRA_ASIN = "com.amazon.avod.EXTRA_ASIN";

    /**
     * Set on each successful lookup alongside the helper's copy, and null until the first success
     * or after clearLastEventRef.
     */
    private static String sLastEventRef = null;

    /**
     * Keeps the ref of the item last played or bought for the details screens.
     */
    public interface IAivPlaybackReceiverHelper {
        void clearLastEventRef();

        String getLastEventRef();

        void setLastEventRef(String lastEventRef);
    }

    private IAivPlaybackReceiverHelper mAivPlaybackReceiverHelper;
    private PlaybackManager mPlaybackManager;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if (intent == null) {
	    	Log.e(TAG, "Null intent received in playback receiver");
	    	return;
	    }
		// Runs after the null check and before the fetch call reads mAivPlaybackReceiverHelper and
		// mPlaybackManager.
		AndroidInjection.inject(this, ctx);
		// Events in either FreeTime state are dropped before the action is checked, so no metric
		// is recorded for them.
		if (FreeTimeUtil.isInFreeTime(ctx) || FreeTimeUtil.isFreeTimeRebooted(ctx)) {
	        Log.e(TAG, "onReceive: unexpected call while in KFT mode");
	        return;
	    }
		// Any other action is ignored without a log or a metric.
		if (INTENT_START_PLAYBACK_ACTION.equals(intent.getAction())
				|| INTENT_PURCHASE_ACTION.equals(intent.getAction())) {
			String asin = intent.getStringExtra(INTENT_EXTRA_ASIN);
			// TextUtils.isEmpty covers both a missing extra and an empty string, and both count as
			// a MissingAsin failure.
			if(TextUtils.isEmpty(asin)) {
		    	Metrics.getMetrics().recordCounterMetric(LauncherMetrics.AivPlaybackEvent.AivPlaybackEventFailure.get("MissingAsin"));
		    	Log.e(TAG, "Null or empty string received for asin in playback receiver");
		    	return;
			}
			MBSystem.getInstance().getReferenceItemFetchController().fetchItemFromMb("aiv",
					asin, new AivAsinToMBCallback(intent, mAivPlaybackReceiverHelper, mPlaybackManager)
			);
		}
	}
	
	private static class AivAsinToMBCallback implements ItemReturnedCallback {
		private final Intent mIntent;
		private final IAivPlaybackReceiverHelper mHelper;
		private final PlaybackManager mPlaybackManager;
		
		public AivAsinToMBCallback(Intent intent, IAivPlaybackReceiverHelper helper, PlaybackManager playbackManager) {
			mIntent = intent;
			mHelper = helper;
			mPlaybackManager = playbackManager;
		}

		@Override
		public void onSuccess(String providerName, String asin, final Item item) {
			// Only for a VideoItem is a fresh copy requested, so its viewing options can be
			// invalidated and the refresh waits until onFinish; any other item is refreshed at
			// once.
			if(item instanceof VideoItem) {
				ServiceController controller = BuellerApplication.getApplication().getServiceController();
				controller.requestCacheableObject(item.getRef(), new RedirectAwareCallback<VideoItem>(controller) {
					// Set only when the fresh item comes back under a different ref than the one
					// requested.
					private String mNewRef = null;

					@Override
					protected void onReceiveSuccessResult(String origRef, VideoItem vi) {
						mPlaybackManager.invalidateItemViewingOptions(vi.getViewingOptionsRef());
						// For example, requesting ref A and receiving a VideoItem whose ref is B
						// sets mNewRef to B, so onFinish refreshes both A and B.
						if(!origRef.equals(vi.getRef())) {
							mNewRef = vi.getRef();
						}
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						ItemUpdateManager.getInstance().updateItem(item.getRef());
						if(mNewRef != null) {
							ItemUpdateManager.getInstance().updateItem(mNewRef);
						}
					}
				});
			} else {
				ItemUpdateManager.getInstance().updateItem(item.getRef());
			}
	    	// Runs right away without waiting for the video request above, so listeners may see
	    	// the item before its viewing options are invalidated.
	    	sLastEventRef = item.getRef();
	    	mHelper.setLastEventRef(item.getRef());
            int len = sListeners.size();
            String action = mIntent.getAction();
	    	for (int i = 0; i < len; i++) {
	            AivPlaybackListener listener = sListeners.get(i);
	    		if (INTENT_START_PLAYBACK_ACTION.equals(action)) {
	    			// The extra defaults to false, so a start event without it is reported as
	    			// playback started, not as a fling.
	    			boolean isFling = mIntent.getBooleanExtra(INTENT_EXTRA_FLING, false);
	    			if (isFling) {
		                listener.onFlingEvent(item);
	    			} else {
		                listener.onPlaybackStarted(item);
	    			}
	            } else if (INTENT_PURCHASE_ACTION.equals(action)) {
	                listener.onUserPurchased(item);
	            }
	        }
            // The success counter is keyed by the action string.
            Metrics.getMetrics().recordCounterMetric(LauncherMetrics.AivPlaybackEvent.AivPlaybackEventSuccess.get(action));
		}

		@Override
		public void onFailure(String providerName, String asin,
				MediaBrowseResultCode resultCode) {
			// On failure no listener is notified and neither stored ref changes.
			Metrics.getMetrics().recordCounterMetric(LauncherMetrics.AivPlaybackEvent.AivPlaybackEventFailure.get("ItemFetchFailed"));
			Log.e(TAG, "Failed to request mb ref for asin: " + asin + ". Returned MB code: " + resultCode);
		}
		
	}
	
    /**
     * Clears only the static copy; the helper keeps its own ref.
     */
    public static void clearLastEventRef() {
    	sLastEventRef = null;
    }

    public static String getLastEventRef() {
    	return sLastEventRef;
   }

    void setAivPlaybackReceiverHelper(IAivPlaybackReceiverHelper helper) {
        mAivPlaybackReceiverHelper = helper;
    }

    void setPlaybackManager(PlaybackManager playbackManager) {
        mPlaybackManager = playbackManager;
    }

	/**
	 * Null is ignored, and no duplicate check is made.
	 */
	public static void addListener(AivPlaybackListener listener) {
		if(listener != null) {
			sListeners.add(listener);
		}
	}

	/**
	 * ArrayList.remove drops only the first matching entry.
	 */
	public static void removeListener(AivPlaybackListener listener) {
		if(listener != null) {
	        sListeners.remove(listener);
		}
	}
}
