/*
 * Shows a full-screen confirmation for buying or renting a video, then hands the user's answer to
 * an IPurchaseConfirmationHandler. onCreateDialog runs first: it stores the context and, for FSK18
 * items or when purchases are locked, starts an age or parental-password activity. onCreateView
 * then inflates the ItemZeroDialog and keeps it hidden while that check is pending. onViewCreated
 * fills in the text, button and box art, and onActivityResult either shows the view or reports a
 * cancel. Confirming swaps the content for a processing view. Dismissing reports a cancel whenever
 * the handler is still set.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.details.ItemZeroDialog;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.mediabrowse.manager.IPurchaseConfirmationHandler;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.util.ImageViewSicsObserver;
import com.amazon.tv.launcher.util.ItemImageUtil;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;
import com.amazon.tv.sics.ImageManager;

/**
 * Confirmation dialog for purchase
 */
public class MwtwPurchaseConfirmFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    private static final String TAG = MwtwPurchaseConfirmFragment.class.getSimpleName();
    /**
     * Action and package of the parental-password activity that showParentalControl starts with
     * request code 0.
     */
    private static final String PC_PACKAGE = "com.amazon.parentalcontrols";
    private static final String PC_CHECK_PASSWORD_INTENT = "com.amazon.settings.CHECK_PARENTAL_PASSWORD";

    private final VideoItem mVideoItem;
    private final ViewingOption mChosenOption;
    /**
     * False only for the no-arg constructor, whose item and option are null; onCreateView checks
     * it before touching them.
     */
    private final boolean mShowDialog;
    private final String mRefMarker;
    /**
     * Set in onCreateDialog; shouldUseParentalControl and loadItemImage read it, so they only work
     * after that call.
     */
    private Context mContext;

    private ItemZeroDialog mView;
    private ImageViewSicsObserver mSicsImageObserver;
    /**
     * Gets the confirm and cancel callbacks; onActivityResult clears it after a failed check so
     * that onDismiss does not report the cancel again.
     */
    private IPurchaseConfirmationHandler mHandler;

    /*
     * Need to have a default constructor when class is created by Android system
     */
    public MwtwPurchaseConfirmFragment() {
        mVideoItem = null;
        mChosenOption = null;
        mShowDialog = false;
        mRefMarker = null;
    }

    /**
     * Main constructor; the only path that sets mShowDialog, and the only one that gives the
     * fragment an item to show.
     */
    public MwtwPurchaseConfirmFragment(final VideoItem item,
                                       final ViewingOption chosenOption,
                                       final IPurchaseConfirmationHandler handler,
                                       final String refMarker) {
        mVideoItem = item;
        mChosenOption = chosenOption;
        mHandler = handler;
        mShowDialog = true;
        mRefMarker = refMarker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An instance made by the no-arg constructor has nothing to display, so it closes itself
        // and returns no view.
        if (!mShowDialog) {
            Log.i(TAG, "auto-closing mwtw not started from android system");
            setShowsDialog(false);
            dismiss();
            return null;
        }

        mView = (ItemZeroDialog) inflater.inflate(R.layout.item_zero_dialog, container);

        // Blank out the screen while FSK18 age verification or parental controls are pending,
        // in order to avoid someone just reading the title off the screen without knowing the parental password.
        if ((mVideoItem != null && mVideoItem.getContentRating() == ContentRating.FSK18) || shouldUseParentalControl()) {
            mView.setVisibility(View.INVISIBLE);
        }

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content is built before the image is loaded; showConfirmDialog clears the container, so
        // the order does not affect the box art view.
        showConfirmDialog(mView, mContext, mVideoItem, mChosenOption, mHandler, mRefMarker);
        loadItemImage(mView.getBoxArt());

        // getDialog() is null when the fragment is not shown as a dialog, so the animation is only
        // set when it is.
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimations);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // In a DialogFragment this runs before onCreateView, so the context is ready when
        // onCreateView calls shouldUseParentalControl.
        mContext = getActivity();
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // FSK18 age verification takes precedence, so at most one check is launched; onCreateView
        // tests the same two conditions to keep the view invisible until the result arrives.
        if (mVideoItem != null && mVideoItem.getContentRating() == ContentRating.FSK18) {
            showAgeVerification();
        } else if (shouldUseParentalControl()) {
            showParentalControl();
        }
        // Routes D-pad keys to onKey so that left or up can act as back.
        dialog.setOnKeyListener(this);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops image updates to a view that no longer exists; loadItemImage does the same before
        // it makes a new observer.
        if (mSicsImageObserver != null) {
            mSicsImageObserver.deregisterImageObservation();
            mSicsImageObserver = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs for every dismissal, including after a confirm, as long as the handler has not been
        // cleared.
        if (mHandler != null) {
            mHandler.onPurchaseConfirmCancel(mVideoItem, mChosenOption);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHandler != null) {
            // Request code 0 comes from showParentalControl and 1 from showAgeVerification; other
            // codes are ignored.
            if ((requestCode == 0 || requestCode == 1)) {
                if (resultCode == Activity.RESULT_OK) {
                    mView.setVisibility(View.VISIBLE);
                } else {
                    // A failed or backed-out check reports a cancel once, then drops the handler
                    // so later callbacks send nothing.
                    mHandler.onPurchaseConfirmCancel(mVideoItem, mChosenOption);
                    mHandler = null;
                }
            }
        }
    }

    /**
     * Static and driven only by its arguments, so it does not depend on fragment state; it fills
     * the dialog's container with the confirm view and wires the confirm button.
     */
    public static void showConfirmDialog(final ItemZeroDialog dialog,
                                         final Context context,
                                         final VideoItem videoItem,
                                         final ViewingOption chosenOption,
                                         final IPurchaseConfirmationHandler handler,
                                         final String refMarker) {
        dialog.getContainer().removeAllViews();

        View primary = LayoutInflater.from(context).inflate(R.layout.mwtw_confirm_primary, null);
        dialog.getContainer().addView(primary);

        primary.findViewById(R.id.header).setSelected(true);

        // Joins title, quality and price, skipping null parts; for example title "X", quality null
        // and price "3.99" give "X 3.99".
        StringBuilder msgText = new StringBuilder();
        if (videoItem.getTitle() != null) {
            msgText.append(videoItem.getTitle()).append(" ");
        }
        if (chosenOption.getQuality() != null) {
            msgText.append(chosenOption.getQuality()).append(" ");
        }
        if (chosenOption.getPrice() != null) {
            msgText.append(chosenOption.getPrice());
        }

        TextView txtView = (TextView) primary.findViewById(R.id.txt);
        txtView.setText(msgText.toString());

        TextView btnConfirm = (TextView) primary.findViewById(R.id.btnConfirm);

        // The option type picks the button label; RENT formats duration, quality and price into
        // its string, and any other type gets the generic confirm label.
        switch (chosenOption.getOptionType()) {
            case PURCHASE:
                btnConfirm.setText(R.string.item_zero_purchase_buy);
                break;
            case RENT:
                btnConfirm.setText(
                    context.getString(R.string.item_zero_purchase_rent,
                        chosenOption.getDuration(), chosenOption.getQuality(), chosenOption.getPrice()));
                break;
            default:
                btnConfirm.setText(R.string.item_zero_purchase_confirm);
                break;
        }
        SimpleConfigMgr config = MgrFactory.getInstance().getSimpleConfigMgr();
        // Called after the label is set, so the config manager works on the finished button.
        config.updateButtonForConfig(btnConfirm);

        // Reports the confirm first, then replaces the content with the processing view; the
        // button is removed with it and cannot be pressed a second time.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.onPurchaseConfirmed(videoItem, chosenOption, refMarker);
                switchToProcessing(dialog, context);
            }
        });

        // Focus goes to the container so D-pad input reaches the new content.
        dialog.getContainer().requestFocus();
    }

    /**
     * Replaces the confirm content with the processing layout; its processing view is marked
     * selected, as the header is in showConfirmDialog.
     */
    private static void switchToProcessing(ItemZeroDialog dialog, Context context) {
        dialog.getContainer().removeAllViews();

        View view = LayoutInflater.from(context).inflate(R.layout.mwtw_confirm_secondary, null);

        view.findViewById(R.id.processing).setSelected(true);

        dialog.getContainer().addView(view);
    }

    private void showAgeVerification() {
        Intent ageCheckIntent = ParentalControlsManager.getAgeVerificationIntent(ParentalControlsManager.AgeVerificationType.FSK);
        startActivityForResult(ageCheckIntent, 1);
    }

    /**
     * Builds a new ParentalControlsManager on each call from mContext's application context, so
     * mContext must already be set.
     */
    private boolean shouldUseParentalControl() {
        ParentalControlsManager parentalControlsManager = new ParentalControlsManager(mContext.getApplicationContext());
        return parentalControlsManager.isPurchaseLocked();
    }

    private void showParentalControl() {
        Intent pcIntent = new Intent(PC_CHECK_PASSWORD_INTENT).setPackage(PC_PACKAGE);
        startActivityForResult(pcIntent, 0);
    }

    /**
     * Drops any earlier observer, then shows the box art view only for items that need a purchase
     * image, resolves its id from the item's URL and binds an observer to the view before asking
     * the ImageManager to load it.
     */
    private void loadItemImage(ImageView imageHolder) {
        if (mSicsImageObserver != null) {
            mSicsImageObserver.deregisterImageObservation();
            mSicsImageObserver = null;
        }
        if (ItemImageUtil.shouldDownloadPurchaseImageForItem(mVideoItem)) {
            BuellerApplication app = (BuellerApplication) mContext.getApplicationContext();
            ImageManager imageManager = app.getImageManager();
            imageHolder.setVisibility(View.VISIBLE);
            IFileIdentifier coverImage = imageManager.getImageId(ItemImageUtil.getPurchaseImageUrl(mVideoItem));
            mSicsImageObserver = new ImageViewSicsObserver(imageHolder, coverImage, imageManager);
            imageManager.loadImage(coverImage);
        }
    }


    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        try {
            // Keys are only handled while the fragment is resumed and has a dialog; any throwable
            // is passed to UnhandledException rather than thrown out of the key dispatch.
            if (isResumed() && getDialog() != null) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack()) {
                            getDialog().cancel();
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (LauncherLibrarySettings.getInstance().getNavUpBehaviorIsBack()) {
                            getDialog().cancel();
                        }
                        break;
                }
                }
            } catch (Throwable t) {
                UnhandledException.onException(TAG, t);
            }

        // Always returns false, so every key still gets the dialog's default handling, even after
        // a cancel.
        return false;
    }
}
