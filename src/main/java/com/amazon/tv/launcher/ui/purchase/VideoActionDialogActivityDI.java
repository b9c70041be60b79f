/*
 * Shows a purchase or viewing-options dialog for one video, chosen by the content ref in the
 * launching Intent. The ref is looked up through MediaBrowseItemDataSource, and its first
 * VideoItem goes to a VideoItemDataLoader that fetches the viewing options. showDialog then picks
 * either the dialog of the action passed in the Intent or the MWTW dialog, and hands it to
 * VideoActionDialogFragmentDI. When the isFF extra is true, a missing ref, a failed or empty
 * lookup, or viewing options without a presentation are reported to AlexaClient as
 * INVALID_DIRECTIVE before the activity finishes. The nested VideoActionHandler finishes the
 * activity when the user cancels or plays an item, so the activity lasts only as long as the
 * dialog flow.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.VideoItemDataLoader;
import com.amazon.tv.launcher.util.FeatureSetUtils;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.mediabrowse.model.presentation.Selection;
import com.amazon.tv.mediabrowse.model.presentation.ViewingOptionPresentation;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import dagger.android.AndroidInjection;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VideoActionDialogActivityDI extends Activity {

    /**
     * Set by setAlexaClient during AndroidInjection.inject in onCreate; used only to report errors
     * when isFF is true.
     */
    private AlexaClient mAlexaClient;

    /**
     * Read from the "selectedActionExtra" parcelable extra; it is null when the extra is absent,
     * which makes showDialog pick the MWTW dialog.
     */
    private Action mSelectedAction;

    /**
     * Returns the first element of actions that equals action, or null if none does, so the caller
     * gets the list's own instance. For example, with actions [A, B] and an action equal to B, the
     * list's B is returned. A null list throws NullPointerException through Preconditions.
     */
    private Action findActionFromViewingOptions(List<Action> actions, Action action) {
        Preconditions.checkNotNull(actions);
        Action selectedAction = null;
        for (Action a : actions) {
            if (a.equals(action)) {
                selectedAction = a;
                break;
            }
        }
        return selectedAction;
    }

    /**
     * Gathers every action the presentation offers, in this order: the primary action, the actions
     * nested in its dialog as flattened by ViewingOptionUtils, then the secondary and extra
     * actions. A null vop or a null part adds nothing, so the result is empty rather than null.
     * Guava's builder throws on a null element inside the added lists.
     */
    private List<Action> getVOPresentationActions(ViewingOptionPresentation vop) {
        ImmutableList.Builder<Action> actions = new ImmutableList.Builder<>();
        if (vop != null) {
            if (vop.getPrimaryAction() != null) {
                actions.add(vop.getPrimaryAction());
                actions.addAll(ViewingOptionUtils.getFlattenedActionsInDialog(vop.getPrimaryAction()));
            }
            if (vop.getSecondaryActions() != null) actions.addAll(vop.getSecondaryActions());
            if (vop.getExtraActions() != null) actions.addAll(vop.getExtraActions());
        }
        return actions.build();
    }

    /**
     * All three checks are needed: without the DIALOG type or a non-null dialog, showDialog could
     * not use the action's dialog as the selection.
     */
    private boolean isDialogActionSelected() {
        return mSelectedAction != null && mSelectedAction.getDialog() != null
                && Action.ActionType.DIALOG.equals(mSelectedAction.getActionType());
    }

    /**
     * Does nothing until the loader holds viewing options with a presentation. It is called once
     * right after the loader is created and again from onDataLoaded, so a dialog appears from
     * whichever call first sees the presentation.
     */
    private void showDialog(VideoItemDataLoader loader, boolean isFF) {
        ViewingOptions vo = loader.getViewingOptions();
        if (vo != null && vo.getPresentation() != null) {
            Selection selection;
            ViewingOptionPresentation vop = vo.getPresentation();
            String dialogType;
            if (isDialogActionSelected()) {
                // Fall back to the MWTW dialog when the selected action is not part of the presentation
                Action selectedActionFromVo = findActionFromViewingOptions(getVOPresentationActions(vop), mSelectedAction);
                // dialogType stays "dialogOption" even on the fallback, so loadDialogFragment
                // still calls showDialogSelector, but with the MWTW selection.
                selection = selectedActionFromVo != null ? mSelectedAction.getDialog() : vop.getMwtwDialog();
                dialogType = "dialogOption";
            } else {
                selection = vop.getMwtwDialog();
                dialogType = "MWTW";
            }
            loadDialogFragment(loader.getVideoItem(), vo, selection, dialogType);
        }
    }

    /**
     * Builds a VideoActionContext whose handler finishes this activity, then dispatches on
     * dialogType. Only "dialogOption" and "MWTW" show anything, and any other string shows no
     * dialog.
     */
    protected void loadDialogFragment(final VideoItem videoItem, final ViewingOptions viewingOptions, Selection selection, String dialogType) {
        IUserVideoActionHandler actionHandler = new VideoActionHandler(this);
        VideoActionContext actionContext = new VideoActionContext(this /*context*/, 
                                                                  videoItem /*videoItem*/,
                                                                  actionHandler,
                                                                  LauncherMetrics.MetricLocation.MOVIE_DETAIL,
                                                                  "", "KTBDetail",
                                                                  dialogType,
                                                                  VideoActionContext.ContentDiscoveryType.BROWSE);

        if ("dialogOption".equals(dialogType)) {
            VideoActionDialogFragmentDI.showDialogSelector(viewingOptions, selection, actionContext, FeatureSetUtils.isBuyBoxExperienceV2EnabledForViewingOptions(viewingOptions));
        } else if ("MWTW".equals(dialogType)) {
            VideoActionDialogFragmentDI.showMwtw(viewingOptions, selection, actionContext, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that mAlexaClient is set before any of the early
        // error paths below can use it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String ref = intent.getStringExtra("ref");
        // Defaults to false when the extra is absent; the error paths then only finish without
        // telling AlexaClient.
        final boolean isFF = intent.getBooleanExtra("isFF", false);
        mSelectedAction = intent.getParcelableExtra("selectedActionExtra");

        // A missing or empty ref ends the activity without a lookup. The return is needed because
        // finish does not stop the rest of onCreate from running.
        if (ref == null || TextUtils.isEmpty(ref)) {

            if (isFF) {
                mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE,
                        "Invalid ref found in the directive: " + ref);
            }

            finish();
            return;
        }

        IDataSource<VideoItem> dataSource = new MediaBrowseItemDataSource();
        // Requests exactly one ref, and the result map is keyed by that same ref string.
        dataSource.requestItems(Collections.singletonList(ref), new IDataSource.IDataRequestCallback<VideoItem>() {
            @Override
            public void onSuccess(Map<String, List<VideoItem>> resultMap) {

                // A missing key and an empty list are handled the same way as an invalid ref.
                if (!resultMap.containsKey(ref) || resultMap.get(ref).size() == 0) {

                    if (isFF) {
                        mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE,
                                "Invalid ref found in the directive: " + ref);
                    }

                    finish();
                    return;
                }

                // Only the first item is used if the data source returns several for the ref.
                VideoItem videoItem = resultMap.get(ref).get(0);
                final VideoItemDataLoader loader = new VideoItemDataLoader(videoItem, Dependencies.get().getMediaBrowse());
                // The listener is registered before the immediate showDialog call, so viewing
                // options that arrive later still trigger a dialog.
                loader.setListener(new VideoItemDataLoader.Listener() {
                    @Override
                    public void onDataLoaded() {
                        showDialog(loader, isFF);
                        ViewingOptions vo = loader.getViewingOptions();
                        // An error is sent only when viewing options exist but have no
                        // presentation. If the viewing options are still null after loading, no
                        // dialog is shown and the activity is not finished here.
                        if (isFF && vo != null && vo.getPresentation() == null) {
                            mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE,
                                    "ViewingOptions not found for the provided ref: " + loader.getVideoItem().getRef());
                            finish();
                        }
                    }
                });
                showDialog(loader, isFF);
            }

            @Override
            public void onFailure(List<String> errors) {

                if (isFF) {
                    mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE,
                            "Invalid ref found in the directive: " + ref);
                }

                finish();
            }

            // Left empty; all outcomes are handled in onSuccess and onFailure.
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Package-private so that VideoActionDialogActivityDI_MembersInjector in the same package can
     * call it.
     */
    @Inject
    void setAlexaClient(AlexaClient alexaClient) {
        mAlexaClient = alexaClient;
    }

    /**
     * An inner class holding the activity given at construction; only cancel and play close it.
     */
    class VideoActionHandler implements IUserVideoActionHandler {
        private final Activity mActivity;

        public VideoActionHandler(Activity activity) {
            mActivity = activity;
        }

        @Override
        public DialogInterface.OnClickListener getErrorDialogClickListener() {
            return null;
        }

        @Override
        public void onUserCancel(VideoItem videoItem) {
            mActivity.finish();
        }

        @Override
        public boolean onItemPlayed(Item item, ViewingOption viewingOption) {
            mActivity.finish();
            return true;
        }

        @Override
        public void onUserPurchasedItem(PurchaseContext purchaseContext, ViewingOption viewingOption) { }
    }

}
