/*
 * Dialog fragment that lists a video item's watch, purchase and subscribe options and carries a
 * chosen purchase through age or parental checks to confirmation. newInstance stores the item,
 * default selection and ref marker as arguments. onCreateDialog builds a dimmed fullscreen dialog
 * and sets mContext, which onActivityCreated then uses to build a PurchaseOptionsController. That
 * controller renders through mViewAdapter, whose bind calls createSections. Selections go to the
 * VideoLibraryManager's handlers, and switchToConfirm may launch a check activity whose result
 * returns through onActivityResult. onStop releases the image observer and the controller.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.details.ItemZeroDialog;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.mediabrowse.manager.VideoLibraryManager;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.util.ImageViewSicsObserver;
import com.amazon.tv.launcher.util.ItemImageUtil;
import com.amazon.tv.sics.ImageManager;

/**
 * Dialog that lists the watch, purchase and subscribe options for a video item.
 */
public class MwtwDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    private static final String TAG = MwtwDialogFragment.class.getSimpleName();
    /**
     * Action of the parental-password check activity, started with request code 0 by
     * showParentalControl.
     */
    private static final String PC_CHECK_PASSWORD_INTENT = "com.amazon.settings.CHECK_PARENTAL_PASSWORD";
    private static final String PC_PACKAGE = "com.amazon.parentalcontrols";
    /**
     * Argument keys; CHOSEN_OPTION_KEY is used only for saved instance state.
     */
    private static final String ITEM_KEY = "mwtw.item";
    private static final String REFMARKER_KEY = "mwtw.refmarker";
    private static final String DEFAULT_SELECTION_KEY = "mwtw.default_selection";
    private static final String CHOSEN_OPTION_KEY = "mwtw.chosen_option";

    /**
     * A simple struct that holds the title and subtitle strings to display in a
     * {@link ItemZeroDialog}'s banner.
     */
    private static class BannerText {
        /**
         * The title text.
         */
        public final String mTitle;
        /**
         * The subtitle text.
         */
        public final String mSubtitle;

        /**
         * @param title    The title text.
         * @param subtitle The subtitle text.
         */
        public BannerText(final String title, final String subtitle) {
            // Either value may be null; getBanner passes null subtitles and, for unknown item
            // types, a null title as well.
            mTitle = title;
            mSubtitle = subtitle;
        }
    }

    /**
     * Handles the options shown in this dialog.
     */
    public interface IMwtwOptionHandler {
        /**
         * Called when the user selects an option for a video item.
         *
         * @param item          The selected video item.
         * @param option        The selected option.
         * @param isWatchingNow Flag passed along with the selection.
         */
        void onOptionSelected(final VideoItem item, final ViewingOption option, final boolean isWatchingNow);

        /**
         * Called from this fragment's onCancel when the dialog is cancelled.
         */
        void onCancel();
    }

    private ItemZeroDialog mView;
    private ImageViewSicsObserver mSicsImageObserver;
    private PurchaseOptionsController mController;
    private VideoLibraryManager mVideoLibraryManager;
    private Context mContext;
    /**
     * Top padding in pixels between option sections; getDimension's float value is truncated by
     * the int cast, so 40.7 becomes 40.
     */
    private int mInterSectionPadding;
    /**
     * View that had focus when the last non-repeat nav key went down, compared on key up by
     * handleNavKey.
     */
    private View mLastViewKeyDown;

    private VideoItem mItem;
    private ViewingOption mDefaultSelection;
    private String mRefMarker;
    /**
     * Option picked for purchase; while it is non-null, dismissing the dialog or failing a check
     * reports a purchase cancel for it.
     */
    private ViewingOption mChosenOption;

    /**
     * @return A new instance of {@link MwtwDialogFragment} to display.
     */
    public static MwtwDialogFragment newInstance(final VideoItem item, final ViewingOption defaultSelection, final String refMarker) {
        // Values travel in the arguments Bundle so they are still there when the framework
        // recreates the fragment.
        MwtwDialogFragment dialog = new MwtwDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ITEM_KEY, item);
        bundle.putParcelable(DEFAULT_SELECTION_KEY, defaultSelection);
        bundle.putString(REFMARKER_KEY, refMarker);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Get data passed in through newInstance
        final Bundle bundle = getArguments();
        // Arguments set in newInstance; mItem must be non-null here because getBanner calls
        // getType on it.
        mItem = bundle.getParcelable(ITEM_KEY);
        mDefaultSelection = (ViewingOption) bundle.getParcelable(DEFAULT_SELECTION_KEY);
        mRefMarker = bundle.getString(REFMARKER_KEY);

        // Inflates the dialog's view from its layout XML
        mView = (ItemZeroDialog) inflater.inflate(R.layout.item_zero_dialog, container);
        final BannerText banner = getBanner(mView.getResources(), mItem);
        mView.setBannerText(banner.mTitle, banner.mSubtitle);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mView != null) {
            // onStop drops the image observer, so every resume loads and observes the box art
            // again.
            loadItemImage(mView.getBoxArt());
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext was set in onCreateDialog, which runs before this callback.
        mInterSectionPadding = (int) mContext.getResources().getDimension(R.dimen.ux_leading_XLarge);

        // The controller is created only when an item is present; without one, no options are ever
        // bound.
        if (mItem != null && mViewAdapter != null) {
            mController = new PurchaseOptionsController(mItem,
                    mViewAdapter, UserAccountManager.getInstance());
        }
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimations);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        mContext = getActivity();
        final BuellerApplication application = (BuellerApplication) mContext.getApplicationContext();
        mVideoLibraryManager = application.getVideoLibraryManager();

        if (savedInstanceState != null) {
            // Restores a pending chosen option after recreation, the counterpart of
            // onSaveInstanceState.
            mChosenOption = savedInstanceState.getParcelable(CHOSEN_OPTION_KEY);
        }

        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams wlp = window.getAttributes();

        // FLAG_DIM_BEHIND dims whatever lies under the translucent fullscreen window.
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // Routes every key of the dialog to onKey before normal dispatch.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        // Tells the option handler that the user backed out without picking anything.
        mVideoLibraryManager.getMwtwOptionHandler().onCancel();
    }

    @Override
    public void onStop() {
        super.onStop();

        /* Remove SICS listeners */
        if (mSicsImageObserver != null) {
            // Stops image callbacks to the box-art view while stopped; nulling the field keeps
            // later calls from deregistering twice.
            mSicsImageObserver.deregisterImageObservation();
            mSicsImageObserver = null;
        }
        if (mController != null) {
            // The controller is released and is rebuilt only when onActivityCreated runs again.
            mController.onViewStop();
            mController = null;
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // Any option still pending at dismissal is reported as a cancelled purchase.
        if (mChosenOption != null) {
            mVideoLibraryManager.getPurchaseConfirmHandler().onPurchaseConfirmCancel(mItem, mChosenOption);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /* Result from launched intent to check AV and PC requirements */
        if (mVideoLibraryManager.getMwtwOptionHandler() != null && (requestCode == 0 || requestCode == 1)) {
            // On success the dialog is made visible again, moves to purchase confirmation and
            // reloads the box art.
            if (resultCode == Activity.RESULT_OK) {
                /* Requirements satisfied so continue to purchase dialog */
                mView.setVisibility(View.VISIBLE);
                MwtwPurchaseConfirmFragment.showConfirmDialog(mView, mContext, mItem, mChosenOption,
                        mVideoLibraryManager.getPurchaseConfirmHandler(), mRefMarker);
                loadItemImage(mView.getBoxArt());
            } else {
                // Any non-OK result, including the user backing out of the check, cancels the
                // purchase; clearing mChosenOption keeps onDismiss from reporting it a second
                // time.
                mVideoLibraryManager.getPurchaseConfirmHandler().onPurchaseConfirmCancel(mItem, mChosenOption);
                mChosenOption = null;
            }
        }
    }

    /**
     * Transitions the dialog fragment from option selection to purchase confirmation.
     */
    public void switchToConfirm(final VideoItem item, final ViewingOption chosenOption,
                                final String refMarker) {
        // Replaces the shown item, so later image loads and handler callbacks use the newly passed
        // item.
        mItem = item;
        mChosenOption = chosenOption;

        // An FSK18 rating triggers age verification and takes precedence over the parental
        // purchase lock; either check defers confirmation until onActivityResult.
        if ((mItem != null) && (mItem.getContentRating() == ContentRating.FSK18)) {
            showAgeVerification();
        } else if (shouldUseParentalControl()) {
            showParentalControl();
        } else {
            /* Requirements satisfied so continue to purchase confirmation */
            MwtwPurchaseConfirmFragment.showConfirmDialog(mView, mContext, mItem, mChosenOption,
                    mVideoLibraryManager.getPurchaseConfirmHandler(), refMarker);
            // loadItemImage first releases any earlier observer, so the box-art view never ends up
            // with two observers.
            loadItemImage(mView.getBoxArt());
        }
    }

    private void showAgeVerification() {
        startActivityForResult(ParentalControlsManager.getAgeVerificationIntent(
                ParentalControlsManager.AgeVerificationType.FSK), 1);
    }

    private boolean shouldUseParentalControl() {
        final ParentalControlsManager parentalControlsManager =
                new ParentalControlsManager(mContext.getApplicationContext());
        return parentalControlsManager.isPurchaseLocked();
    }

    private void showParentalControl() {
        // setPackage limits the intent to the parental-controls package, so only that app can
        // answer the action.
        final Intent pcIntent = new Intent(PC_CHECK_PASSWORD_INTENT)
                .setPackage(PC_PACKAGE);
        startActivityForResult(pcIntent, 0);
    }

    private void loadItemImage(final ImageView imageHolder) {

        // The previous observer is removed first so only the latest image request updates
        // imageHolder.
        if (mSicsImageObserver != null) {
            mSicsImageObserver.deregisterImageObservation();
            mSicsImageObserver = null;
        }

        // When no purchase image is wanted, imageHolder's visibility and content are left as they
        // were.
        if (ItemImageUtil.shouldDownloadPurchaseImageForItem(mItem)) {
            final ImageManager imageManager = mViewAdapter.getAppContext().getImageManager();
            imageHolder.setVisibility(View.VISIBLE);

            // The observer is built for the image's file identifier before loadImage is requested.
            final IFileIdentifier coverImage = imageManager.getImageId(ItemImageUtil.getPurchaseImageUrl(mItem));
            mSicsImageObserver = new ImageViewSicsObserver(imageHolder, coverImage, imageManager);

            imageManager.loadImage(coverImage);
        }
    }

    /**
     * Adapt the {@link PurchaseOptionsController.PurchaseOptionsViewModel}'s data into option views with
     * proper label and heading data.
     *
     * @param vm        The {@link PurchaseOptionsController.PurchaseOptionsViewModel} holding the options to show.
     * @param container The {@link ViewGroup} container parent that will contain all of the view sections.
     */
    private void createSections(final PurchaseOptionsController.PurchaseOptionsViewModel vm,
                                final ViewGroup container) {
        // The option views take the two-argument handler; their selections do not restart playback.
        final com.amazon.tv.launcher.ui.purchase.IMwtwOptionHandler optionHandler = new com.amazon.tv.launcher.ui.purchase.IMwtwOptionHandler() {
            // Adapts the two-argument callback of the option views to the fragment handler, which
            // is looked up at selection time and always gets false for isWatchingNow.
            @Override
            public void onOptionSelected(VideoItem item, ViewingOption option) {
                mVideoLibraryManager.getMwtwOptionHandler().onOptionSelected(item, option, false);
            }
        };

        //Create MwtwProviderOption for watch options
        if (!vm.mWatchOptions.isEmpty()) {
            // Inflated with a null parent and added to the container below, so attachment order
            // sets the section order: watch, then purchase, then subscribe.
            final MwtwProviderOption holder = (MwtwProviderOption) LayoutInflater.from(mContext)
                    .inflate(R.layout.mwtw_provider_options, null);
            final TextView headerText = (TextView) holder.findViewById(R.id.header);
            headerText.setText(mContext.getString(R.string.option_watch_now_with));
            for (int i = 0, size = vm.mWatchOptions.size(); i < size; i++) {
                holder.addOption(mItem, vm.mWatchOptions.get(i), optionHandler,
                        mDefaultSelection);
            }
            container.addView(holder);
        }

        //Create MwtwPurchaseOption
        if (!vm.mPurchaseOptions.isEmpty()) {
            final MwtwPurchaseOption holder = (MwtwPurchaseOption) LayoutInflater.from(mContext)
                    .inflate(R.layout.mwtw_purchase_option, null);
            for (int i = 0, size = vm.mPurchaseOptions.size(); i < size; i++) {
                holder.addOption(vm.mPurchaseOptions.get(i), optionHandler,
                        mDefaultSelection);
            }
            // Top padding separates this section only when a watch section was already added.
            if (container.getChildCount() > 0) {
                holder.setPadding(holder.getPaddingLeft(), mInterSectionPadding, holder.getPaddingRight(), holder.getPaddingBottom());
            }

            container.addView(holder);
        }

        //Create MwtwProviderOption for subscribe option
        if (!vm.mSubscribeOptions.isEmpty()) {
            // The subscribe header depends on earlier sections: subscribe options alone get
            // option_available_on without padding, while watch plus subscribe get
            // option_additional and top padding.
            final MwtwProviderOption holder = (MwtwProviderOption) LayoutInflater.from(mContext)
                    .inflate(R.layout.mwtw_provider_options, null);
            final TextView headerText = (TextView) holder.findViewById(R.id.header);
            if (container.getChildCount() > 0) {
                headerText.setText(mContext.getString(R.string.option_additional));
            } else {
                headerText.setText(mContext.getString(R.string.option_available_on));
            }

            for (int i = 0, size = vm.mSubscribeOptions.size(); i < size; i++) {
                holder.addOption(mItem, vm.mSubscribeOptions.get(i),
                        optionHandler, mDefaultSelection);
            }
            if (container.getChildCount() > 0) {
                holder.setPadding(holder.getPaddingLeft(), mInterSectionPadding, holder.getPaddingRight(), holder.getPaddingBottom());
            }

            container.addView(holder);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending option so a check result or dismissal after recreation can still
        // report it.
        outState.putParcelable(CHOSEN_OPTION_KEY, mChosenOption);
    }


    /**
     * Display adapter through which the {@link PurchaseOptionsController} renders its view model into this dialog.
     */
    private final PurchaseOptionsController.IPurchaseOptionsDisplay mViewAdapter =
            new PurchaseOptionsController.IPurchaseOptionsDisplay() {

                @Override
                public BuellerApplication getAppContext() {
                    // Also supplies the ImageManager used by loadItemImage.
                    return (BuellerApplication) mContext.getApplicationContext();
                }

                @Override
                public void bind(final PurchaseOptionsController.PurchaseOptionsViewModel vm) {
                    // Called by the controller with its view model; sections are appended to the
                    // dialog's container.
                    createSections(vm, mView.getContainer());
                    // Without a default selection the container itself requests focus.
                    if (mDefaultSelection == null) {
                        mView.getContainer().requestFocus();
                    }
                }
            };

    /*
     *  Makes nav-up and nav-left act as "back" and cancel the dialog when pressed
     *  and released on the same focused view
     */
    private void handleNavKey(final KeyEvent event) {
        /* Ignore key repeats */
        if (event.getRepeatCount() <= 0) {
            // A key listener on a Dialog runs before the window dispatches the key, so on key down
            // this is the focus before any navigation moves it.
            final View viewCur = getDialog().getCurrentFocus();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mLastViewKeyDown = viewCur;
                // startTracking marks the down event as tracked, so the key up that follows is
                // reported as a tracked press.
                event.startTracking();

            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Cancels only if focus did not move between down and up: pressing up on the top
                // option moves focus nowhere and cancels, while pressing up on a lower option
                // moves focus and keeps the dialog open.
                if ((mLastViewKeyDown != null) && (mLastViewKeyDown == viewCur))  /* Equal views only */ {
                    getDialog().cancel();
                }
                // Cleared after every key up so a later up without a matching down never cancels.
                mLastViewKeyDown = null;
            }
        }
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        try {
            // Keys are handled only while resumed and attached to a dialog, because handleNavKey
            // calls getDialog.
            if (isResumed() && (getDialog() != null)) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (LauncherLibrarySettings.getInstance().getNavUpBehaviorIsBack()) {
                            handleNavKey(event);
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack()) {
                            handleNavKey(event);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (final Throwable t) {
            /* Logs exceptions */
            final String LOG_TAG = MwtwDialogFragment.TAG;
            // Any throwable is reported and swallowed so key handling never throws into the
            // dialog.
            UnhandledException.onException(LOG_TAG, t);
        }

        // Always returns false so the dialog still processes the key normally, including moving
        // focus.
        return false;
    }

    /**
     * @param res  A valid resources object for the current activity.
     * @param item The current video item.
     * @return A {@link BannerText} object with title and subtitle strings.
     */
    private static BannerText getBanner(final Resources res, final VideoItem item) {
        BannerText text;

        // The type string selects the model class for the cast; a season yields a title from its
        // season number, and an episode in season 2 with number 3 formats tv_zero_item_episode
        // with 2 and 3.
        if (item.getType().equals("com.amazon.mediabrowse.tvseason@1")) {
            final TvSeason tvSeason = (TvSeason) item;
            text = new BannerText(res.getString(R.string.tv_zero_item_season,
                    tvSeason.getSeasonNumber()), null);
        } else if (item.getType().equals("com.amazon.mediabrowse.tvepisode@1")) {
            final TvEpisode tvEpisode = (TvEpisode) item;
            text = new BannerText(res.getString(
                    R.string.tv_zero_item_episode,
                    tvEpisode.getSeasonNumber(), tvEpisode.getEpisodeNumberInSeason()), null);
        } else {
            text = new BannerText(null, null);
        }

        return text;
    }
}
