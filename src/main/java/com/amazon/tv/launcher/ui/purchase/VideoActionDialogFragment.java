/*
 * Shows one full-screen dialog, tagged so that only one exists per activity, that lets the user
 * choose how to watch a video item and then either starts playback or moves into a purchase
 * confirmation step. Two static entry points fill an argument bundle: one opens the option menu
 * and one jumps straight to purchase confirmation. onCreateView reads that bundle, or the saved
 * state, and builds a MwtwPresenter or a PurchaseConfirmPresenter. When the user picks an option,
 * onOptionSelected either plays it or runs age-verification or parental-password activities first,
 * and onActivityResult resumes or dismisses the flow based on their result codes. The handler from
 * the VideoActionContext cannot go into the bundle, so restore() must reattach it after the
 * activity is recreated, before onCreateView runs.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.details.ItemZeroDialog;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.IComrade;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.util.ImageViewSicsObserver;
import com.amazon.tv.launcher.util.ItemImageUtil;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.sics.ImageManager;

public class VideoActionDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener,
        IMwtwOptionHandler {
    private static final String TAG = VideoActionDialogFragment.class.getSimpleName();

    private Context mContext;

    private VideoActionContext mVideoActionContext;

    private PurchaseConfirmPresenter mPurchaseConfirmPresenter;

    private ImageViewSicsObserver mSicsImageObserver;

    private ItemZeroDialog mView;

    /**
     * Handler from the creating context or from restore(); onCreateView passes it into the rebuilt
     * VideoActionContext, so it is null if restore() was not called after recreation.
     */
    private IUserVideoActionHandler mRestoredVideoActionHandler;

    // option that said video should play on purchase instead of continuing to purchase flow
    private boolean mPlaybackOnPurchase;

    /**
     * Saved flag that tells onCreateView to build the purchase confirmation path instead of the
     * option menu.
     */
    private static final String ATTEMPT_SHOW_PURCHASE_SCREEN_KEY = "vad.purchase_screen_showing";

    // flag used for saving instance state and what to do in onResults if some relevant to activities with results
    private boolean mAttemptingToShowPurchaseScreen;

    private static final String PAGE_TYPE_KEY = "vad.page_type";

    private static final String REFMARKER_KEY = "vad.refmarker";

    private static final String DEFAULT_SELECTION_KEY = "vad.default_selection";

    private static final String PLAYBACK_ON_PURCHASE_KEY = "vad.playback_on_purchase";

    // item that is originally used for make choices
    private static final String ITEM_KEY = "vad.item";

    // option that was chosen from MWTW menu
    private static final String CHOSEN_OPTION_KEY = "vad.chosen_option";

    // chosen_item is the item to show on the purchase screen, could be item or another representative item
    private static final String CHOSEN_ITEM_KEY = "vad.chosen_item";

    private static final String PLAYBACK_LOCATION_KEY = "vad.playback_location";

    /**
     * Fragment-manager tag that showDialog uses to prevent duplicates and restore() uses to find
     * the live instance.
     */
    private static final String VIDEO_ACTION_DIALOG_TAG = "video_action_dialog";

    private static final String PC_PACKAGE = "com.amazon.parentalcontrols";

    private static final String PC_CHECK_PASSWORD_INTENT = "com.amazon.settings.CHECK_PARENTAL_PASSWORD";

    /**
     * Non-null only while the option menu is in use; onStop forwards the stop to it.
     */
    private MwtwPresenter mMwtwPresenter;

    /**
     * Opens the option menu for the item, with defaultSelection preselected and the
     * playback-on-purchase choice kept for any later purchase.
     */
    public static void showMwtw(VideoActionContext context, ViewingOption defaultSelection,
            boolean playbackOnPurchase) {
        final DialogFragment frag = createDialog(context);

        final Bundle args = frag.getArguments();
        args.putParcelable(DEFAULT_SELECTION_KEY, defaultSelection);
        args.putBoolean(PLAYBACK_ON_PURCHASE_KEY, playbackOnPurchase);
        showDialog(frag, context.getActivity());
    }

    /**
     * Skips the option menu: the bundle carries the chosen item and option and sets the
     * purchase-screen flag, so onCreateView goes straight to confirmation.
     */
    public static void showPurchaseConfirmation(PurchaseContext context) {
        final DialogFragment frag = createDialog(context);

        final Bundle args = frag.getArguments();
        args.putBoolean(PLAYBACK_ON_PURCHASE_KEY, context.getPlaybackOnPurchase());
        args.putParcelable(CHOSEN_OPTION_KEY, context.getChosenOption());
        args.putParcelable(CHOSEN_ITEM_KEY, context.getItem());
        args.putBoolean(ATTEMPT_SHOW_PURCHASE_SCREEN_KEY, true);
        showDialog(frag, context.getActivity());
    }

    /**
     * After the activity is recreated, the handler must be set again on the restored fragment; if
     * no dialog with the tag exists, this does nothing.
     */
    public static void restore(Activity activity, IUserVideoActionHandler videoActionHandler) {
        final VideoActionDialogFragment frag = (VideoActionDialogFragment) activity.getFragmentManager()
                .findFragmentByTag(VIDEO_ACTION_DIALOG_TAG);

        if (frag != null) {
            frag.setVideoActionHandler(videoActionHandler);
        }
    }

    /**
     * The handler is set on the instance rather than bundled, so it lasts only as long as this
     * fragment object.
     */
    private static DialogFragment createDialog(VideoActionContext context) {
        final VideoActionDialogFragment dialog = new VideoActionDialogFragment();
        final Bundle args = new Bundle();

        putCommonArgs(context, args);
        dialog.setArguments(args);
        dialog.setVideoActionHandler(context.getHandler());
        return dialog;
    }

    /**
     * Writes the keys that both entry points and onSaveInstanceState share, so onCreateView can
     * rebuild the VideoActionContext from either source.
     */
    private static void putCommonArgs(VideoActionContext videoActionContext, Bundle bundle) {
        bundle.putParcelable(ITEM_KEY, videoActionContext.getItem());
        bundle.putString(REFMARKER_KEY, videoActionContext.getRefMarker());
        bundle.putString(PAGE_TYPE_KEY, videoActionContext.getPageType());
        // Stores the enum ordinal; onCreateView turns it back with values()[ordinal], so the
        // MetricLocation constants must keep their order.
        bundle.putInt(PLAYBACK_LOCATION_KEY, videoActionContext.getPlaybackLocation().ordinal());
    }

    private static void showDialog(DialogFragment dialogFragment, Activity activity) {
        FragmentManager fm = activity.getFragmentManager();

        // Ensure we don't have a dialog already in this activity
        Fragment existingDialog = fm.findFragmentByTag(VIDEO_ACTION_DIALOG_TAG);
        // If a dialog is already showing, the new fragment is dropped without being shown, and its
        // handler receives no callbacks.
        if (existingDialog == null) {
            dialogFragment.show(fm, VIDEO_ACTION_DIALOG_TAG);
        }
    }

    private void setVideoActionHandler(IUserVideoActionHandler videoActionHandler) {
        mRestoredVideoActionHandler = videoActionHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateDialog has already run by now, so mContext is set for the steps below.
        mView = (ItemZeroDialog) inflater.inflate(R.layout.item_zero_dialog, container);

        // After recreation, the saved state holds the same keys as the original arguments, so both
        // are read the same way.
        final Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        mAttemptingToShowPurchaseScreen = args.getBoolean(ATTEMPT_SHOW_PURCHASE_SCREEN_KEY, false);
        mPlaybackOnPurchase = args.getBoolean(PLAYBACK_ON_PURCHASE_KEY);

        VideoItem videoItem = args.getParcelable(ITEM_KEY);
        mVideoActionContext = new VideoActionContext((ActivityBase) mContext, videoItem, mRestoredVideoActionHandler,
                LauncherMetrics.MetricLocation.values()[args.getInt(PLAYBACK_LOCATION_KEY, -1)],
                args.getString(REFMARKER_KEY), args.getString(PAGE_TYPE_KEY));

        // The purchase path covers showPurchaseConfirmation and any saved state written after an
        // option led to purchase.
        if (mAttemptingToShowPurchaseScreen) {
            ViewingOption chosenOption = args.getParcelable(CHOSEN_OPTION_KEY);
            VideoItem chosenItem = args.getParcelable(CHOSEN_ITEM_KEY);
            final PurchaseContext purchaseContext = new PurchaseContext(mVideoActionContext, chosenItem, chosenOption,
                    mPlaybackOnPurchase);

            mPurchaseConfirmPresenter = new PurchaseConfirmPresenter(purchaseContext, getDialog(), mView);
            // On a fresh start, restrictions are checked once; with saved state, the restriction
            // activity may already have returned, so the check is not run again.
            if (savedInstanceState == null) {
                if (shouldRestrictPurchase(chosenItem)) {
                    // hide the dialog view until the restriction check has passed
                    mView.setVisibility(View.INVISIBLE);
                    displayPurchaseRestrictions(chosenItem);
                }
                // Confirmation is displayed even while the view is hidden; a successful
                // restriction result in onActivityResult then only makes it visible.
                mPurchaseConfirmPresenter.display();
            } else {
                // With saved state, the menu presenter is rebuilt with no default selection, and
                // confirmation is not displayed here.
                mMwtwPresenter = new MwtwPresenter(this, mVideoActionContext, null, mView);
            }
        } else {
            // The option-menu path starts from the default selection passed to showMwtw.
            ViewingOption defaultSelection = args.getParcelable(DEFAULT_SELECTION_KEY);
            mMwtwPresenter = new MwtwPresenter(this, mVideoActionContext, defaultSelection, mView);
        }

        // The banner reflects the original item; switchToConfirm updates it if the purchase item
        // differs.
        updateBannerText(mVideoActionContext.getItem());
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the view exists, because loadItemImage writes into its box-art
        // ImageView.
        loadItemImage(mVideoActionContext.getItem());

        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimations);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Captured here because this runs before onCreateView, which casts the context to
        // ActivityBase.
        mContext = getActivity();

        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        // Routes remote key presses to onKey for the up/left-as-back handling.
        dialog.setOnKeyListener(this);

        return dialog;
    }

    /**
     * The dialog is dismissed on every stop, so it does not stay open across a pause, and the
     * image observer is released before that.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mSicsImageObserver != null) {
            mSicsImageObserver.deregisterImageObservation();
            mSicsImageObserver = null;
        }

        if (mMwtwPresenter != null) {
            mMwtwPresenter.onViewStop();
        }

        if (!this.isDetached()) {
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs for every dismissal, including the one after playback starts in
        // onOptionSelected, so onUserCancel is always reported.
        super.onDismiss(dialog);
        // Tell the video action handler that the user cancelled, so it can take appropriate action.
        mVideoActionContext.getHandler().onUserCancel(mVideoActionContext.getItem());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the parental-password check and 1 is age verification; other codes are
        // ignored.
        if (requestCode == 0 || requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // An invisible view means confirmation was already displayed in onCreateView, so
                // it only needs to be shown; otherwise the request came from onOptionSelected and
                // confirmation still has to be built.
                if (mView.getVisibility() == View.INVISIBLE) {
                    mView.setVisibility(View.VISIBLE);
                } else {
                    switchToConfirm();
                }
            } else {
                // Any result other than RESULT_OK, including backing out of the check, ends the
                // flow.
                dismiss();
            }
        }
    }

    /**
     * Moves from the menu or a passed check to the purchase screen; it requires
     * mPurchaseConfirmPresenter to be set.
     */
    private void switchToConfirm() {
        final PurchaseContext purchaseContext = mPurchaseConfirmPresenter.getPurchaseContext();
        final VideoItem item = purchaseContext.getItem();
        // Identity comparison: image and banner are reloaded only when the purchase item is a
        // different object from the menu item.
        if (item != mVideoActionContext.getItem()) {
            loadItemImage(item);
            updateBannerText(item);
        }
        mPurchaseConfirmPresenter.display();
    }

    private void showAgeVerification() {
        Intent ageVerificationIntent = ParentalControlsManager
                .getAgeVerificationIntent(ParentalControlsManager.AgeVerificationType.FSK);
        // Request code 1 is what onActivityResult checks for this activity's result.
        startActivityForResult(ageVerificationIntent, 1);
    }

    /**
     * Reads the purchase-lock setting on each call, so one restriction pass can query it twice:
     * once in shouldRestrictPurchase and once in displayPurchaseRestrictions.
     */
    private boolean shouldUseParentalControl() {
        ParentalControlsManager parentalControlsManager =
                new ParentalControlsManager(mContext.getApplicationContext());
        return parentalControlsManager.isPurchaseLocked();
    }

    private void showParentalControl() {
        // ask parental controls to check the password
        Intent pcIntent = new Intent(PC_CHECK_PASSWORD_INTENT).setPackage(PC_PACKAGE);
        // Request code 0 is what onActivityResult checks for this activity's result.
        startActivityForResult(pcIntent, 0);
    }

    /**
     * At most one check runs, and age verification comes first: an FSK18 item never gets the
     * password check, even if purchase is locked.
     */
    private void displayPurchaseRestrictions(VideoItem videoItem) {
        if (shouldUseAgeVerification(videoItem)) {
            showAgeVerification();
        } else if (shouldUseParentalControl()) {
            showParentalControl();
        }
    }

    /**
     * Must agree with displayPurchaseRestrictions; when this returns true, exactly one restriction
     * activity is started.
     */
    private boolean shouldRestrictPurchase(VideoItem item) {
        return shouldUseAgeVerification(item) || shouldUseParentalControl();
    }

    /**
     * Only FSK18-rated items need age verification; a null item never does.
     */
    private boolean shouldUseAgeVerification(VideoItem item) {
        return item != null
                && item.getContentRating() == ContentRating.FSK18;
    }

    private void loadItemImage(VideoItem item) {
        // The old observer is dropped first so a late image for the previous item cannot land in
        // the reused ImageView.
        if (mSicsImageObserver != null) {
            mSicsImageObserver.deregisterImageObservation();
            mSicsImageObserver = null;
        }

        // Show box art for certain content types
        if (ItemImageUtil.shouldDownloadPurchaseImageForItem(item)) {
            // Box art appears only when this check passes; otherwise the ImageView keeps whatever
            // visibility it already had.
            final BuellerApplication app = (BuellerApplication) mContext.getApplicationContext();
            final ImageManager imageManager = app.getImageManager();
            final ImageView imageHolder = mView.getBoxArt();
            imageHolder.setVisibility(View.VISIBLE);

            // The observer is registered before loadImage so it is watching the image when loading
            // begins.
            final IFileIdentifier coverImage = imageManager.getImageId(ItemImageUtil.getPurchaseImageUrl(item));
            mSicsImageObserver = new ImageViewSicsObserver(imageHolder, coverImage, imageManager);
            imageManager.loadImage(coverImage);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the arguments, so onCreateView can treat saved state and arguments
        // alike.
        putCommonArgs(mVideoActionContext, outState);
        outState.putBoolean(PLAYBACK_ON_PURCHASE_KEY, mPlaybackOnPurchase);
        // Purchase fields are saved only after a purchase presenter exists; otherwise the
        // purchase-screen flag is left out and onCreateView defaults it to false, which restores
        // the option menu.
        if (mPurchaseConfirmPresenter != null) {
            final PurchaseContext purchaseContext = mPurchaseConfirmPresenter.getPurchaseContext();
            outState.putParcelable(CHOSEN_OPTION_KEY, purchaseContext.getChosenOption());
            outState.putParcelable(CHOSEN_ITEM_KEY, purchaseContext.getItem());
            outState.putBoolean(ATTEMPT_SHOW_PURCHASE_SCREEN_KEY, mAttemptingToShowPurchaseScreen);
        }
    }

    /**
     * Callback from the menu: if the account for the option is not entitled, the purchase path
     * runs; any other entitlement value plays right away.
     */
    @Override
    public void onOptionSelected(VideoItem item, ViewingOption chosenOption) {
        Log.i(TAG, "onMwtwOptionSelected " + item + " " + chosenOption.toString());
        final IComrade comrade = UserAccountManager.getInstance().getComrade(chosenOption);
        // Entitlement is checked against the account returned for this option and the option's
        // type.
        if (comrade.getEntitled(chosenOption.getOptionType()) == Entitlement.NO) {
            final PurchaseContext purchaseContext =
                    new PurchaseContext(mVideoActionContext, item, chosenOption, mPlaybackOnPurchase);
            Log.i(TAG, "starting purchase " + item);
            mPurchaseConfirmPresenter = new PurchaseConfirmPresenter(purchaseContext, getDialog(), mView);
            // Set before any restriction activity starts, so the purchase state is saved if the
            // fragment is recreated while that activity is showing.
            mAttemptingToShowPurchaseScreen = true;
            // When restricted, confirmation waits for onActivityResult; otherwise it is shown
            // right away.
            if (shouldRestrictPurchase(purchaseContext.getItem())) {
                displayPurchaseRestrictions(purchaseContext.getItem());
            } else {
                switchToConfirm();
            }
        } else {
            Log.i(TAG, "playing item " + item);
            // The final false is a PlaybackContext setting whose meaning is defined in that class.
            final PlaybackContext playbackContext = new PlaybackContext(mVideoActionContext, item, chosenOption, false);
            PlaybackManager.getInstance().playItem(playbackContext);
            // Dismissing after playback also triggers onDismiss and its onUserCancel call.
            dismiss();
        }
    }

    /**
     * Returning false passes the key on to normal handling; true is returned only when up or left
     * closes the dialog.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        try {
            // Keys can reach this listener while the fragment is not resumed; those are passed
            // through unchanged.
            if (!isResumed() || getDialog() == null) {
                // ignore, the Fragment isn't resumed or has no dialog
                return false;
            }

            // Only the first key-down counts, so holding the key down cannot cancel repeatedly.
            if (event.getAction() != KeyEvent.ACTION_DOWN
                    || (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() != 0)) {
                return false;
            }

            View focusedView = mView.findFocus();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up acts as back only if the setting is on and no view can take focus above
                    // the current one, meaning the user is at the top edge.
                    if (LauncherLibrarySettings.getInstance().getNavUpBehaviorIsBack() && focusedView != null
                            && focusedView.focusSearch(View.FOCUS_UP) == null) {
                        // cancel() leads to onDismiss, which reports the cancel to the handler.
                        getDialog().cancel();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Same edge test as for up, using the left-navigation setting and leftward
                    // focus search.
                    if (LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack() && focusedView != null
                            && focusedView.focusSearch(View.FOCUS_LEFT) == null) {
                        getDialog().cancel();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable t) {
            // Any exception is reported, and the method falls through to return false.
            UnhandledException.onException(TAG, t);
        }
        return false;
    }

    /**
     * The subtitle is always null in the current banners; a null title is used for items that are
     * neither seasons nor episodes.
     */
    private void updateBannerText(VideoItem item) {
        BannerText text = getBanner(mView.getResources(), item);
        mView.setBannerText(text.mTitle, text.mSubtitle);
    }

    /**
     * The item's type string selects the banner, and the item is cast to that subclass to read its
     * numbers; for example, episode 3 of season 2 fills the episode string with 2 and 3.
     */
    private static BannerText getBanner(Resources res, VideoItem item) {
        BannerText text;
        if (item.getType().equals("com.amazon.mediabrowse.tvseason@1")) {
            final TvSeason tvSeason = (TvSeason) item;
            text = new BannerText(res.getString(R.string.tv_zero_item_season, tvSeason.getSeasonNumber()), null);
        } else if (item.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            final TvEpisode tvEpisode = (TvEpisode) item;
            text = new BannerText(res.getString(R.string.tv_zero_item_episode, tvEpisode.getSeasonNumber(),
                    tvEpisode.getEpisodeNumberInSeason()), null);
        } else {
            // Other item types get an empty banner rather than a generic title.
            text = new BannerText(null, null);
        }

        return text;
    }

    /**
     * Holds the pair of banner strings passed to the dialog view.
     */
    private static class BannerText {
        public final String mTitle;
        public final String mSubtitle;

        public BannerText(String title, String subtitle) {
            mTitle = title;
            mSubtitle = subtitle;
        }
    }

}
