/*
 * Runs playback and paid purchase of library video items. playItem checks that an item can be
 * played and lets an optional handler veto it. It then picks an IComrade for the chosen viewing
 * option, releases content caching and starts playback. A purchase is one transaction kept in
 * mCurrentUserPurchase and started by showPurchaseOptions or purchaseAndPlayImmediate. Dialog
 * callbacks go through MwtwOptionHandler and mPurchaseConfirmationHandler to executePurchase,
 * whose comrade result flows through ConfirmPurchaseHandler into VlmPurchaseHandler and on to the
 * caller's handler. saveState and restoreState carry an open transaction across activity
 * recreation, and finishPurchaseTransaction ends it.
 */
package com.amazon.tv.launcher.mediabrowse.manager;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.launcher.ui.purchase.MwtwDialogFragment;
import com.amazon.tv.launcher.ui.purchase.MwtwPurchaseConfirmFragment;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.config.PlayVideoItemMgr;
import com.amazon.tv.util.AnimationUtils;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import java.util.List;

/**
 * Adds to ChannelManager the library screen reference and all playback and purchase handling for
 * that channel.
 */
public class VideoLibraryManager extends ChannelManager {

	private static final String TAG = VideoLibraryManager.class.getSimpleName();
	/**
	 * Used after a purchase to reach the service controller, the CMS producer and this channel's
	 * refresh, and to build ConfirmPurchaseHandler.
	 */
	private final BuellerApplication mApplication;

	/**
	 * Bundle keys shared by saveState and restoreState; the other two keys are read only when the
	 * in-progress flag is true.
	 */
	static final String PURCHASE_IN_PROGRESS_KEY = "vlm.purchase.in_progress";
	static final String PURCHASE_START_PLAYBACK_KEY = "vlm.purchase.start_playback";
	static final String PURCHASE_ITEM_KEY = "vlm.purchase.item";

	/**
	 * The same tag is used when the options dialog is added and when restoreState finds it again,
	 * so the two must match.
	 */
	private static final String MWTW_DIALOG_TAG = "mwtw_dialog";

	/**
	 * State of the single open purchase: the activity that hosts dialogs and later playback, the
	 * caller's handler, and whether to play once the purchase succeeds.
	 */
	static class UserPurchaseMemo {
		final ActivityBase mPurchaseActivity;
		final IUserVideoActionHandler mHandler;
		final boolean mStartPlayback;

		/**
		 * Not final because onOptionSelected replaces it when the user picks an item with a
		 * different ref.
		 */
		VideoItem mItem;

		private UserPurchaseMemo(ActivityBase activity, VideoItem item,
				IUserVideoActionHandler handler, boolean startPlaybackOnPurchase) {
			mPurchaseActivity = activity;
			mItem = item;
			mHandler = handler;
			mStartPlayback = startPlaybackOnPurchase;
		}
	}

	/**
	 * When set, confirmation is shown inside this dialog through switchToConfirm; when null, a
	 * standalone fragment is created in mConfirmationDialog.
	 */
	private MwtwDialogFragment mPurchaseOptionsDialog;
	private DialogFragment mConfirmationDialog;

	/**
	 * Null when no purchase is open; while non-null, showPurchaseOptions and
	 * purchaseAndPlayImmediate refuse to start another and only log.
	 */
	private UserPurchaseMemo mCurrentUserPurchase;

	public VideoLibraryManager(BuellerApplication application, ServiceController serviceController) {
		super(serviceController);
		this.mApplication = application;
	}

	private PlayVideoItemMgr getPlayVideoItemManager() {
		return MgrFactory.getInstance().getPlayVideoItemMgr();
	}

	public void invalidateItemViewingOptions(String viewingOptionsRef) {
		// Drops the cached viewing options so the next request for this ref fetches them again.
		MediaBrowseCacheContext.getInstance().removeFromCaches(viewingOptionsRef);
	}

	@Override
	protected String getScreenRef() {
		// Fixed reference that identifies the library screen, returned unchanged on every call.
		return "[reftype=mb/screen,refid=library]";
	}

	public boolean hasTrailer(VideoItem videoItem){
		return UserAccountManager.getInstance().getAivConnector().hasTrailer(videoItem);
	}

	public boolean playTrailer(VideoItem videoItem){
		// Delegates to the AIV connector, passing null as its second argument.
		return UserAccountManager.getInstance().getAivConnector().playTrailer(videoItem, null);
	}
	/**
	 * Plays the item's content
	 *
	 * @param activityBase currently tied to the item being viewed in the app.
	 * @param item the item whose content will be played.
	 * @param option the viewing option to be played (watch, rent, etc.).
	 * @param handler optional (preferably) callback for lifecycle events during
     *                the viewing and/or playing.
	 * @param forceRestartPlaybackFromBeginning first playback position will be the beginning instead of clever offset
     */
	public void playItem(final ActivityBase activityBase, final Item item,
						 final ViewingOption option, final IUserVideoActionHandler handler,
						 boolean forceRestartPlaybackFromBeginning, MetricsUtil.MetricLocation playbackLocation,
						 String refMarker) {

		// Unsupported items are reported through PlayVideoItemMgr, and the handler is never called
		// for them.
		if (!canPlayItem(item)) {
			Log.w(TAG, "Request to play unsupported item " + item);
			getPlayVideoItemManager().handlePlayUnsupported();
			return;
		}

		Log.i(TAG, "playing item " + item);

		// With no handler, playback always goes ahead; a handler returning false skips everything
		// below, metrics included.
		boolean continuePlayingContent = true;
		if (handler != null) {
			continuePlayingContent = handler.onItemPlayed(item, option);
		}
		if (continuePlayingContent) {
			// Restart is true when forced, otherwise when the option counts as fully watched. With
			// force false and watchCompleted true, playback starts from the beginning; with both
			// false, the stored offset is used.
			boolean restart = (forceRestartPlaybackFromBeginning) ? forceRestartPlaybackFromBeginning : ViewingOptionsController.watchCompleted(option);
			// Two counters per playback: a total and a per-provider count keyed by the option's
			// provider.
			MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.Content.VideoPlaybackCount);
			MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.Content.VideoPlaybackCountByProvider.get(option.getProvider()));
			// Pick the comrade to use for playback
			final IComrade comrade = UserAccountManager.getInstance().getComrade(option);

			if (handler != null) {
				// Runs on the activity's next resume after playback returns, then removes itself
				// so the handler hears about the return only once per playItem call.
				activityBase.addPostResumeListener(new Runnable() {
					@Override
					public void run() {
						Log.i(TAG, "Return from playback of " + item);
						handler.onPlaybackReturn(item, option);
						activityBase.removePostResumeListener(this);
					}
				});
			}
			if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "playing with comrade " + comrade.getPartnerId());
			}
			// Third-party playback must wait until caching has actually stopped, so it starts
			// inside the release callback; otherwise the release and playContent run one after the
			// other on this thread.
			boolean needToDisablePreCaching = comrade.isThirdParty();

			if (needToDisablePreCaching) {
				Log.i(TAG, "Need to disable caching before third party playback");
				// Captured by the callback, which runs only after the caching manager reports that
				// it has released control.
				final boolean restartPlayback = restart;
				AivContentCachingManager.getInstance().releaseControl(
						new ObjectCallback<Boolean>() {
							@Override
							public void onCallback(Boolean object) {
								Log.i(TAG, "Caching cancelled, continue to playback");
								comrade.playContent(new PlaybackContext(activityBase, item, null, playbackLocation, refMarker, null, option, restartPlayback));
								// Both branches start playContent first and then apply the launch
								// animation to the same activity.
								AnimationUtils.applyLaunchIntoContentAnimation(activityBase);
							}
						});
			} else {
				AivContentCachingManager.getInstance().releaseControlForPlayback();
				comrade.playContent(new PlaybackContext(activityBase, item, null, playbackLocation, refMarker, null, option, restart));
				AnimationUtils.applyLaunchIntoContentAnimation(activityBase);
			}
		} else {
			if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "Skipping playback at request of handler");
			}
		}
	}


	/**
	 * @return Returns true if this item type can be played, false otherwise.
	 */
	private boolean canPlayItem(final Item item){
		// True for a video item when PlayVideoItemMgr supports video playback, or for the music
		// video type whatever that setting is.
		return (Util.isVideoItem(item)
				&& getPlayVideoItemManager().isPlayVideoItemSupported())
				|| item.getType().equals("com.amazon.mediabrowse.musicvideoitem@1");
	}

	/**
	 * Shows a dialog for the user so that they can select which purchase option to buy.
	 * @param item Item that is to be bought.
	 */
	public void showPurchaseOptions(ActivityBase currentActivity, final VideoItem item, final IUserVideoActionHandler handler,
									boolean playbackOnPurchase, final ViewingOption defaultSelection,
									MetricsUtil.MetricLocation playbackLocation, String refMarker) {
		// Only one options dialog and transaction can be open at a time; a second request is
		// logged and dropped.
		if (mCurrentUserPurchase == null) {
			Log.i(TAG, "Showing Purchase Options " + item.toString());

			// Stored on the shared option handler so a later onOptionSelected can pass them to
			// playItem; each call overwrites the previous values.
			mPurchaseOptionHandler.setMetricsData(playbackLocation, refMarker);

			// The transaction must exist before the dialog is added, because the option handler's
			// callbacks read mCurrentUserPurchase.
			startNewPurchaseTransaction(currentActivity, item, handler, playbackOnPurchase);

			mPurchaseOptionsDialog = MwtwDialogFragment.newInstance(item, defaultSelection, refMarker);
			FragmentTransaction ft = currentActivity.getFragmentManager().beginTransaction();
			ft.disallowAddToBackStack();
			ft.add(mPurchaseOptionsDialog, MWTW_DIALOG_TAG);
			// Added without back stack and committed allowing state loss, so the dialog can still
			// be shown after the activity has saved its state.
			ft.commitAllowingStateLoss();
		} else {
			Log.e(TAG, "Attempted to show MWTW dialog but it is already showing!");
		}
	}

	/**
	 * User has selected an item for purchase, execute that purchase and immediately play the result
     */
	public void purchaseAndPlayImmediate(ActivityBase currentActivity, VideoItem item, ViewingOption chosenOption,
										 IUserVideoActionHandler purchaseHandler,
										 boolean restart, MetricsUtil.MetricLocation playbackLocation, String refMarker) {
		Log.i(TAG, "purchase and play " + item);
		IComrade comrade = UserAccountManager.getInstance().getComrade(chosenOption);

		// Only an entitlement of NO leads to a purchase; any other value plays at once. In the
		// purchase branch the restart flag is not used.
		if (comrade.getEntitled(chosenOption.getOptionType()) == Entitlement.NO) {
			Log.i(TAG, "starting purchase " + item);
			if (mCurrentUserPurchase == null) {

				// Passing true means a successful purchase always goes on to playback.
				startNewPurchaseTransaction(currentActivity, item, purchaseHandler, true);
				// Shown inside the options dialog if one is tracked, otherwise as a standalone
				// retained fragment.
				showPurchaseConfirmation(item, chosenOption, refMarker);

			} else {
				Log.e(TAG, "Attempted to purchase confirmation dialog but it is already showing!");
			}
		} else {
			// Looks like we don't need to purchase... let's play instead
			playItem(currentActivity, item, chosenOption, purchaseHandler, restart, playbackLocation, refMarker);
		}
	}

	/**
	 * Handle onSaveInstanceState
	 */
	public void saveState(Bundle outState) {
		// Nothing is written without an open transaction, so restoreState finds the flag at its
		// default of false.
		if (mCurrentUserPurchase != null) {
			Log.i(TAG, "Saving purchase state");
			outState.putBoolean(PURCHASE_IN_PROGRESS_KEY, true);
			outState.putBoolean(PURCHASE_START_PLAYBACK_KEY, mCurrentUserPurchase.mStartPlayback);
			// Only the item and the playback flag are saved; restoreState supplies a fresh
			// activity and handler.
			outState.putParcelable(PURCHASE_ITEM_KEY, mCurrentUserPurchase.mItem);
		}
	}

	/**
	 * Handle on onRestoreInstanceState
	 */
	public void restoreState(Bundle inState, ActivityBase activity, IUserVideoActionHandler handler) {
		boolean purchaseInProgress = inState.getBoolean(PURCHASE_IN_PROGRESS_KEY, false);

		if (purchaseInProgress) {
			Log.i(TAG, "Restoring purchase state");
			boolean startPlayback = inState.getBoolean(PURCHASE_START_PLAYBACK_KEY);
			VideoItem item = (VideoItem) inState.getParcelable(PURCHASE_ITEM_KEY);

			// Rebuilds the memo around the recreated activity, because the saved activity and
			// handler are not kept in the bundle.
			mCurrentUserPurchase = new UserPurchaseMemo(activity, item, handler, startPlayback);
			// Finds the dialog that the fragment manager restored; if no fragment has that tag the
			// field becomes null, and a later confirmation uses a standalone fragment.
			mPurchaseOptionsDialog = (MwtwDialogFragment) activity.getFragmentManager()
					.findFragmentByTag(MWTW_DIALOG_TAG);
		}
	}


	/**
	 * Exposes the option and confirmation callbacks so dialog fragments can report back to this
	 * manager.
	 */
	public MwtwDialogFragment.IMwtwOptionHandler getMwtwOptionHandler() {
		return mPurchaseOptionHandler;
	}

	public IPurchaseConfirmationHandler getPurchaseConfirmHandler() {
		return mPurchaseConfirmationHandler;
	}

	/**
	 * One instance serves every transaction and keeps the metrics data set by the latest
	 * showPurchaseOptions.
	 */
	private final MwtwOptionHandler mPurchaseOptionHandler = new MwtwOptionHandler();

	private class MwtwOptionHandler implements MwtwDialogFragment.IMwtwOptionHandler {

		private MetricsUtil.MetricLocation mPlaybackLocation;
		private String mRefMarker;

		public void setMetricsData(MetricsUtil.MetricLocation playbackLocation, String refMarker) {
			mPlaybackLocation = playbackLocation;
			mRefMarker = refMarker;
		}

		@Override
		public void onOptionSelected(VideoItem item, ViewingOption chosenOption, boolean restart) {
			Log.i(TAG, "onPurchaseOptionSelected " + item.toString() + " " + chosenOption.toString());
			// Selections that arrive without an open transaction or a stored item are only logged.
			if (mCurrentUserPurchase != null && mCurrentUserPurchase.mItem != null) {

				// Track the item the user actually selected if it differs from the one stored
				if (!(mCurrentUserPurchase.mItem.getRef().equals(item.getRef()))) {
					mCurrentUserPurchase.mItem = item;
				}
				IComrade comrade = UserAccountManager.getInstance().getComrade(chosenOption);

				// Same rule as purchaseAndPlayImmediate: NO keeps the transaction open and moves
				// to confirmation; otherwise the stored activity and handler are used to play,
				// then dialogs close and the transaction ends.
				if (comrade.getEntitled(chosenOption.getOptionType()) == Entitlement.NO) {
					Log.i(TAG, "starting purchase " + item);
					showPurchaseConfirmation(item, chosenOption, mRefMarker);
				} else {
					playItem(mCurrentUserPurchase.mPurchaseActivity, item, chosenOption,
							mCurrentUserPurchase.mHandler, restart, mPlaybackLocation, mRefMarker);
					// The arguments to playItem are taken from the memo before these calls clear
					// it.
					cleanupUIDialogs();
					finishPurchaseTransaction();
				}
			} else {
				Log.i(TAG, "onOptionSelected: null mCurrentUserPurchase");
			}

		}

		@Override
		public void onCancel() {
			Log.i(TAG, "onPurchaseOptionCancel user canceled purchase options");
			// The transaction is ended only in the branch where the memo has a handler, after that
			// handler hears of the cancel.
			if (mCurrentUserPurchase != null && mCurrentUserPurchase.mHandler != null) {
				mCurrentUserPurchase.mHandler.onUserCancel(mCurrentUserPurchase.mItem);
				finishPurchaseTransaction();
			}

		}

	}

	/**
	 * Shows the purchase confirmation dialog.
	 */
	private void showPurchaseConfirmation(VideoItem item, ViewingOption chosenOption,
										  String refMarker) {
		Log.i(TAG, "Show purchase confirmation");
		// Assertions state the preconditions: an open transaction, an item and an option.
		assert mCurrentUserPurchase != null;
		assert item != null;
		assert chosenOption != null;

		if (mPurchaseOptionsDialog != null) {
			mPurchaseOptionsDialog.switchToConfirm(item, chosenOption, refMarker);
		} else {
			mConfirmationDialog = new MwtwPurchaseConfirmFragment(item, chosenOption,
					mPurchaseConfirmationHandler, refMarker);
			// Wired to mPurchaseConfirmationHandler so that confirm and cancel come back to this
			// manager.
			addFragmentToActivity(mConfirmationDialog, "purchase confirmation");
		}
	}

	private void addFragmentToActivity(DialogFragment dialogFragment, String fragmentTitle) {
		// A retained instance lives through configuration changes; the host activity comes from
		// the memo, so a transaction must be open.
		dialogFragment.setRetainInstance(true);
		FragmentTransaction ft = mCurrentUserPurchase.mPurchaseActivity.getFragmentManager()
				.beginTransaction();
		ft.disallowAddToBackStack();
		ft.add(dialogFragment, fragmentTitle);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Close the MWTW and purchase dialogs without
	 * concluding a purchase action.
	 */
	public void cancelPendingPurchaseDialogs() {
		// Closes both dialogs and drops the transaction without calling the caller's handler.
		cleanupUIDialogs();
		finishPurchaseTransaction();
	}

	/**
	 * Clean-up a purchase transaction. Remove any dialogs
	 */
	private void cleanupUIDialogs() {
		if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Cleanup UI");
		}
		// Dismissal allows state loss so it works after state is saved, and the fields are nulled
		// so a repeat cleanup does nothing.
		if (mConfirmationDialog != null) {
			mConfirmationDialog.dismissAllowingStateLoss();
			mConfirmationDialog = null;
		}
		if (mPurchaseOptionsDialog != null) {
			mPurchaseOptionsDialog.dismissAllowingStateLoss();
			mPurchaseOptionsDialog = null;
		}
	}

	// Callback invoked by the dialog when the user has confirmed or cancelled the purchase of the item.
	private final IPurchaseConfirmationHandler mPurchaseConfirmationHandler = new IPurchaseConfirmationHandler() {

		@Override
		public void onPurchaseConfirmed(VideoItem item, ViewingOption chosenOption, String refMarker) {
			Log.i(TAG, "Purchase confirmed " + item.toString() + " " + chosenOption.toString());
			executePurchase(item, chosenOption, refMarker);
		}

		@Override
		public void onPurchaseConfirmCancel(VideoItem item, ViewingOption chosenOption) {
			Log.i(TAG, "Purchase cancelled " + item.toString() + " " + chosenOption.toString());
			if (mCurrentUserPurchase != null) {
				if (mCurrentUserPurchase.mHandler != null) {
					mCurrentUserPurchase.mHandler.onUserCancel(item);
				}
				cleanupUIDialogs();
				finishPurchaseTransaction();
			}

		}

	};
	/**
	 * Executes any long running purchase operation.
	 */
	private void executePurchase(VideoItem item, ViewingOption chosenOption,
								 String refMarker) {
		// A confirmation can arrive after the transaction has ended, for example after
		// cancelPendingPurchaseDialogs, and is then ignored.
		if (mCurrentUserPurchase == null) {
			Log.e(TAG, "Cannot execute purchase no active purchase transaction");
			return;
		}

		Log.i(TAG, "Execute purchase " + item);

		IComrade comrade = UserAccountManager.getInstance().getComrade(chosenOption);

		// Build a listener to execute the purchase
		IUserVideoActionHandler purchaseExecutor =
				new VlmPurchaseHandler(mCurrentUserPurchase.mPurchaseActivity,
						mCurrentUserPurchase.mHandler,
						mCurrentUserPurchase.mStartPlayback);

		// Install a handler for confirmation of purchase intercept
		// so we can post process the transaction
		IUserVideoActionHandler purchaseConfirmationHandler =
				new ConfirmPurchaseHandler(
						this, mApplication.getServiceController(),
						mCurrentUserPurchase.mPurchaseActivity,
						purchaseExecutor);

		// With purchases disabled the comrade is skipped and success is reported at once with the
		// option's price.
		if (BuellerSettings.getInstance().isPurchaseDisabled()) {
			// Simulate a successful purchase (purchase is disabled)
			purchaseConfirmationHandler.onUserPurchasedItem(item, chosenOption, chosenOption.getPrice(), refMarker);
		} else {
			// Final hand off to comrade world to set things in motion
			// The comrade reports the outcome through the purchase handler, which passes it to the
			// confirmation handler as the purchase-disabled branch does.
			final VideoActionContext actionContext = new VideoActionContext(mCurrentUserPurchase.mPurchaseActivity,
					item, null, null, refMarker, null);
			// The playback flag travels with the purchase context. Only success and error are
			// forwarded; onPurchaseComplete does nothing.
			comrade.executePurchase(new PurchaseContext(actionContext, item, chosenOption, mCurrentUserPurchase.mStartPlayback),
					new com.amazon.tv.launcher.ui.purchase.IPurchaseConfirmationHandler() {
						@Override
						public void onPurchaseComplete(ViewingOption selectedViewingOption) {
						}

						@Override
						public void onPurchaseError(PurchaseError error) {
							purchaseConfirmationHandler.onPurchaseError(item, chosenOption, error);
						}

						@Override
						public void onPurchaseSuccess() {
							purchaseConfirmationHandler.onUserPurchasedItem(item, chosenOption, chosenOption.getPrice(), refMarker);
						}
					});
		}
	}

	private void startNewPurchaseTransaction(ActivityBase activity, VideoItem item,
											 IUserVideoActionHandler handler, boolean playOnPurchase) {
		// Assertions require an activity, an item and a handler for every new transaction.
		assert (activity != null);
		assert (item != null);
		assert (handler != null);

		Log.i(TAG, "starting purchase action " + item.toString());

		// Cancel any purchase transaction still in progress
		if (mCurrentUserPurchase != null) {
			Log.e(TAG, "Start new purchase transaction while previous in action");
			if (mCurrentUserPurchase.mHandler != null) {
				mCurrentUserPurchase.mHandler.onUserCancel(mCurrentUserPurchase.mItem);
			}
		}
		mCurrentUserPurchase = new UserPurchaseMemo(activity, item, handler, playOnPurchase);
	}

	/**
	 * User has completed an purchase transaction...
	 */
	private void finishPurchaseTransaction() {
		Log.i(TAG, "Finished purchase action");
		// Clears the memo and the options dialog reference but not mConfirmationDialog, which only
		// cleanupUIDialogs resets.
		mCurrentUserPurchase = null;
		mPurchaseOptionsDialog = null;
	}

	/**
	 * A purchase handler that injects VLM specific operations such as launching the viewable after the purchase
	 */
	private class VlmPurchaseHandler implements IUserVideoActionHandler {

		/**
		 * Captured when the purchase runs, so the outcome is handled without reading
		 * mCurrentUserPurchase, which is cleared partway through.
		 */
		private final ActivityBase mActivityBase;
		private final IUserVideoActionHandler mApplicationCallback;
		private final boolean mStartPlayback;

		private VlmPurchaseHandler(ActivityBase activity, IUserVideoActionHandler applicationCallback,
								   boolean startPlayback) {

			mActivityBase = activity;
			mApplicationCallback = applicationCallback;
			mStartPlayback = startPlayback;
		}

		@Override
		public boolean onItemPlayed(Item item, ViewingOption option) {
			// Playback goes ahead when there is no application callback; otherwise the callback
			// decides.
			return  (mApplicationCallback == null || mApplicationCallback.onItemPlayed(item, option));
		}

		@Override
		public void onPlaybackReturn(Item item, ViewingOption option) {
			if (mApplicationCallback != null) {
				mApplicationCallback.onPlaybackReturn(item, option);
			}
		}

		@Override
		public void onUserPurchasedItem(final VideoItem item,
										   ViewingOption postPurchaseModel, String purchasedItemPrice, String refMarker) {
			Log.i(TAG, "Purchase confirmed " + item + " " + postPurchaseModel);

			// Season purchase: add the next-up episode of the season to the CMS
			if ("com.amazon.mediabrowse.tvseason@1".equals(item.getType())) {
				if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG,
							"Requesting NextUp of Series after the season purchase."
									+ item);
				}
				String nextUpRefInSeason = item.getNextUpRef();
				MediaBrowseCacheContext.getInstance()
						.removeFromCaches(nextUpRefInSeason);
				ServiceController controller = mApplication
						.getServiceController();
				AddNextUpToCMSAfterSeasonPurchaseCallback addNextUpToCMSAfterSeasonPurchaseCallback = new AddNextUpToCMSAfterSeasonPurchaseCallback(
						mApplication.getServiceController());
				controller.requestCacheableObject(nextUpRefInSeason,
						addNextUpToCMSAfterSeasonPurchaseCallback);
			} else if(!mStartPlayback) {
				// Add the purchased item to the CMS when it is not played right away
				if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Adding purchased video item to CMS: " + item);
				}

				CmsProducer.getInstance(
						mApplication).addMBCmsItem(
							CmsItemFactory.createCmsMediaBrowseItem(item, false));

	 		}

			// Refresh the library channel
			mApplication.getVideoLibraryManager().refreshChannel();
			// Dialogs close before the application callback runs, so it sees the purchase UI
			// already gone.
			cleanupUIDialogs();

			// Inform application that the user has purchased an item
			if (mApplicationCallback != null) {
				mApplicationCallback.onUserPurchasedItem(item, postPurchaseModel, purchasedItemPrice, refMarker);
			}

			// The transaction ends before playback begins; playItem uses only this handler's own
			// fields.
			finishPurchaseTransaction();

			if (mStartPlayback) {
				// Launch the item after purchase completes, if the purchasing activity is still alive
				if (mActivityBase.isDestroyed() || mActivityBase.isFinishing()) {
					Log.e(TAG, "Cannot play purchased content, purchasing activity has closed");
				} else {
					// Passes this handler so that veto and return events reach the application
					// callback; restart is false, so watch state picks the start point.
					playItem(mActivityBase, item, postPurchaseModel, this, false, MetricsUtil.MetricLocation.AFTER_PURCHASE, refMarker);
				}
			}
		}

		@Override
		public void onUserCancel(final VideoItem item) {
			// Inform application that the user canceled the purchase action
			if (mApplicationCallback != null) {
				mApplicationCallback.onUserCancel(item);
			}
			finishPurchaseTransaction();
		}

		@Override
		public void onPurchaseError(final VideoItem item, final ViewingOption chosenOption, PurchaseError purchaseError) {
			// Dialogs are closed whether or not an error object was supplied.
			cleanupUIDialogs();

			// An error dialog appears only with a non-null error and a live activity, using the
			// application callback's click listener when there is one.
			if (purchaseError != null) {
				if (mActivityBase.isDestroyed() || mActivityBase.isFinishing()) {
					// No activity is available to show the dialog
					Log.e(TAG, "Cannot show purchase error dialog, purchasing activity has closed");
				} else {
					BuellerApplication.getApplication().getDialogCreator()
						.showNewErrorDialog(mActivityBase, purchaseError,
							mApplicationCallback != null ? mApplicationCallback.getErrorDialogClickListener() : null);
				}
			}
			// Inform application of the purchase error
			if (mApplicationCallback != null) {
				// The application callback gets a null error, because any error dialog has already
				// been shown above.
				mApplicationCallback.onPurchaseError(item, chosenOption, null);
			}

			finishPurchaseTransaction();
		}

		@Override
		public DialogInterface.OnClickListener getErrorDialogClickListener() {
			// Has no listener of its own, so it returns null.
			return null;
		}


		@Override
		public List<VideoItem> additionalItemsToUpdateOnPurchase(VideoItem mViewingItem,
																 ViewingOption mSelectedViewingOption) {

			// Returns null when there is no application callback to ask.
			return (mApplicationCallback != null) ? mApplicationCallback.additionalItemsToUpdateOnPurchase(mViewingItem, mSelectedViewingOption) : null;
		}

		@Override
		public void onUpdatedViewingOption(VideoItem item, ViewingOptions viewingOptions) {
			if (mApplicationCallback != null) {
				mApplicationCallback.onUpdatedViewingOption(item, viewingOptions);
			}
		}
	}


	/**
	 * Handles the fresh next-up episode fetch after a season purchase: success adds the episode to
	 * the CMS, and failure is only logged.
	 */
	private class AddNextUpToCMSAfterSeasonPurchaseCallback extends
			RedirectAwareCallback<TvEpisode> {
		public AddNextUpToCMSAfterSeasonPurchaseCallback(
				ServiceController controller) {
			super(controller);
		}

		@Override
		public void onReceiveSuccessResult(String originalRef,
										   TvEpisode resultNextUpTvEpisode) {
			// Builds the CMS producer from the application context, not from the application
			// object as the direct item path does.
			CmsProducer
					.getInstance(mApplication.getApplicationContext())
					.addMBCmsItem(
							CmsItemFactory.createCmsMediaBrowseItem(
									resultNextUpTvEpisode, false));
		}

		@Override
		protected void onReceiveFailureResult(
				MediaBrowseResultCode resultCode, String originalRef,
				String finalRef) {
			Log.w(TAG,
					"AddNextUpToCMSAfterSeasonPurchaseCallback got a failure response from services. ResultCode: "
							+ resultCode);
		}
	};
}
