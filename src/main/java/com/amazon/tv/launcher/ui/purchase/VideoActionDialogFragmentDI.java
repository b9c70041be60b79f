/*
 * Shows a full-screen dialog for a video item in one of three modes: a viewing-options list
 * (dialog type 1, MwtwPresenter), a selection dialog (type 2, SelectionDialogPresenter), or a
 * purchase confirmation (PurchaseConfirmPresenter). The static show methods pack "vad.*" keys into
 * the argument Bundle. onCreateView reads those keys back, or the saved state, builds a
 * VideoActionContext and a presenter, and binds that presenter's DataAdapter to the view holder.
 * onSaveInstanceState writes the same keys so recreation takes the same path. When the SISI
 * far-field feature is on and the dialog is type 2, the option list is published as voice UI
 * elements, and spoken SELECT directives are mapped back to an Action by matching text.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.superbowltypes.JsonProcessor;
import com.amazon.superbowltypes.context.alexauicontroller.UIElements;
import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.ActionOnUIElementDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.Scene;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.ConfirmDialogAnalyticsTracker;
import com.amazon.tv.analytics.ViewingOptionsScreenAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.csm.directives.IDirectiveListener;
import com.amazon.tv.csm.directives.IReceiveDirectiveCallback;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.IUserVideoActionHandler;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.content.PlaybackContext;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.PurchaseActivityInfo;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.eventbus.PurchaseCompleteEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver;
import com.amazon.tv.launcher.ui.error.PurchaseError;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelector;
import com.amazon.tv.launcher.util.AccidentalPurchaseMitigationManager;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.launcher.util.csm.BaseVoiceMetadataExtractor;
import com.amazon.tv.launcher.util.csm.CsmUtils;
import com.amazon.tv.launcher.util.csm.FarFieldItemSimClientDataExtractorSelector;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractor;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.util.csm.ViewingOptionSimClientDataExtractor;
import com.amazon.tv.launcher.weblab.AccidentalPurchasesFeature;
import com.amazon.tv.mediabrowse.IMBForceSyncManager;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.mediabrowse.model.presentation.ActionGroup;
import com.amazon.tv.mediabrowse.model.presentation.PurchaseConfirmationInfo;
import com.amazon.tv.mediabrowse.model.presentation.Selection;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Passed as "this" into every presenter it builds, so presenter callbacks such as onOptionSelected
 * come back to this fragment.
 */
public class VideoActionDialogFragmentDI extends DialogFragment implements IMwtwOptionHandler, IPurchaseActionHandler {
    private static final String TAG = "VideoActionDialogFragmentDI";
    private AccidentalPurchasesFeature mAccidentalPurchasesFeature;
    private CdaProducer mCdaProducer;
    private Context mContext;
    private DirectiveNotificationManager mDirectiveNotificationManager;
    private IMBForceSyncManager mForceSyncManager;
    private ImageLoader mImageLoader;
    private MwtwPresenter mMwtwPresenter;
    private PlaybackManager mPlaybackManager;
    private boolean mPlaybackOnPurchase;
    /**
     * Holds -1 while no purchase activity is pending; processPurchase sets it and onActivityResult
     * resets it.
     */
    private int mPurchaseActionRequestCode;
    /**
     * Holds -100 while no purchase is pending; a result code equal to this value counts as a
     * successful purchase.
     */
    private int mPurchaseActionSuccessResponse;
    private PurchaseConfirmPresenter mPurchaseConfirmPresenter;
    private RemoteSettings mRemoteSettings;
    /**
     * Set by createDialog or restore(). onCreateView copies it into mVideoActionContext, so a
     * handler set after onCreateView never reaches the context.
     */
    private IUserVideoActionHandler mRestoredVideoActionHandler;
    private SISIFarFieldFeatureUtil mSISIFarFieldFeatureUtil;
    /**
     * Set to false by processPurchase so that onStop does not dismiss the dialog while the
     * purchase activity covers it. It becomes true again in onCreateView and onActivityResult.
     */
    private boolean mSafeToDismiss;
    private SelectionDialogPresenter mSelectionDialogPresenter;
    /**
     * Saved into the bundle so that recreation reopens the confirmation screen. The options path
     * sets it to true only when the confirmation is actually displayed.
     */
    private boolean mShowPurchaseConfirmation;
    private ISimClientDataExtractorSelector mSimClientDataExtractorSelector;
    private UIControllerManagerClient mUiControllerManagerClient;
    private VideoActionContext mVideoActionContext;
    private VideoActionContextFactory mVideoActionContextFactory;
    private VideoActionDialogViewHolder mVideoActionDialogViewHolder;
    private VideoActionDialogViewHolderFactory mVideoActionDialogViewHolderFactory;
    private View mView;
    private ViewingOptions mViewingOptions;
    private ViewingOptionsScreenAnalyticsTracker mViewingOptionsScreenAnalyticsTracker;
    private VizziniClient mVizziniClient;
    private MwtwPresenterFactory mWtwPresenterFactory;
    /**
     * Writes into mVideoActionDialogViewHolder, so it only works after onCreateView has created
     * the view holder.
     */
    private final MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener mBackgroundImageUrlListener = new MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener() {
        public void onUrlAvailable(String bgImageUrl) {
            VideoActionDialogFragmentDI.this.mVideoActionDialogViewHolder.setBackgroundImageUrl(bgImageUrl);
        }
    };
    /**
     * Shared with the view holder and every presenter. The fragment forwards its onCreate,
     * onResume, onPause and onDestroy events to it.
     */
    protected SceneNodeLifecycleObservable mLifecycleObservable = new SceneNodeLifecycleObservable();

    /**
     * Being a static nested class, it keeps no reference to the enclosing fragment. It runs on
     * mExecutorService using only the four values captured in its constructor.
     */
    static class AddUIElementsContextStaticRunnable implements Runnable {
        private static final String TAG = Utils.safeTag(AddUIElementsContextStaticRunnable.class.getSimpleName());
        private final DirectiveNotificationManager mDirectiveNotificationManager;
        private final UIElements mUIElements;
        private final UIControllerManagerClient mUiControllerManagerClient;
        private final VizziniClient mVizziniClient;

        public AddUIElementsContextStaticRunnable(UIElements uiElements, VizziniClient vizziniClient, UIControllerManagerClient uiControllerManagerClient, DirectiveNotificationManager directiveNotificationManager) {
            this.mUIElements = uiElements;
            this.mVizziniClient = vizziniClient;
            this.mUiControllerManagerClient = uiControllerManagerClient;
            this.mDirectiveNotificationManager = directiveNotificationManager;
        }

        // Reports the UI state to the controller service, or falls back to the device context.
        public void run() {
            // Stays empty if serialization throws, and in that case the empty string is what the
            // device-context fallback receives.
            String serializedElements = "";
            try {
                serializedElements = JsonProcessor.serializeQuietly(this.mUIElements);
            } catch (RuntimeException e) {
                Log.d(TAG, "Could not serialize " + this.mUIElements);
            }
            String obfuscatedContext = CsmUtils.obfuscateUIElement(this.mUIElements);
            // The full JSON is logged only when debug logging is allowed for this tag; otherwise
            // only the CsmUtils-derived string is logged at info level.
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, serializedElements);
            } else {
                Log.i(TAG, obfuscatedContext);
            }
            if (this.mUiControllerManagerClient.isServiceAvailable()) {
                this.mUiControllerManagerClient.reportUIStateUpdate(this.mUIElements);
            } else {
                this.mVizziniClient.addDeviceContext(serializedElements);
            }
            // The acknowledgement comes after the state has been reported or added, so a blocking
            // directive is released only once the new UI context has been sent.
            if (this.mDirectiveNotificationManager.isBlockingDirectiveWaitingForAck()) {
                this.mDirectiveNotificationManager.acknowledgeBlockingDirective();
            }
        }
    }

    /**
     * Each presenter supplies one of these through getAdapter. setAdapter reads the title and
     * subtitle from it and then triggers the background image load.
     */
    public interface DataAdapter {
        CharSequence getSubTitle(Context context);

        CharSequence getTitle(Context context);

        void loadBackgroundImage();
    }

    /**
     * Registered in onStart and unregistered in onStop, in both cases only when the feature is
     * enabled and the dialog is type 2.
     */
    class ActionOnUIElementDirectiveListener implements IDirectiveListener{
        @Override
        public void onReceiveDirective(IDirective iDirective, IReceiveDirectiveCallback iReceiveDirectiveCallback) {
            // The cast holds because onStart registers this listener only for
            // ActionOnUIElementDirective.
            onReceiveDirective((ActionOnUIElementDirective) iDirective, iReceiveDirectiveCallback);
        }

        public void onReceiveDirective(ActionOnUIElementDirective directive, IReceiveDirectiveCallback callback) {
            UIAction action = directive.getUIAction();
            // SELECT is the only action advertised in ALLOWED_WATCH_NOW_OPTIONS_UI_ACTIONS, so
            // every other action is logged and ignored.
            if (action == UIAction.SELECT) {
                Log.i(VideoActionDialogFragmentDI.TAG, "Received directive '" + action + "', handling directive...");
                VideoActionDialogFragmentDI.this.handleUISelection(directive);
            } else {
                Log.i(VideoActionDialogFragmentDI.TAG, "Skipping processing directive '" + action + "'...");
            }
        }
    }
    /**
     * Looks up an Action by the spoken entity name and runs it as if the user had clicked it,
     * using the current mViewingOptions. If no action matches, nothing happens.
     */
    private void handleUISelection(ActionOnUIElementDirective directive) {
        Action associatedAction = getAssociatedAction(directive.getElement().getEntity().getName().getValue());
        if (associatedAction != null) {
            Log.i(TAG, "Found associated action for this directive; Executing action");
            onOptionSelected(this.mViewingOptions, associatedAction);
        } else {
            Log.i(TAG, "No associated action for this directive; Skipping execution...");
        }
    }

    /**
     * Normalizes each action's fallback text by turning hyphens into spaces, collapsing runs of
     * whitespace and trimming. It then compares the result with the spoken name, ignoring case.
     * For example, "Watch  with-Ads" becomes "Watch with Ads" and matches "watch with ads". The
     * first match in flattenActions order wins, and the method returns null when nothing matches.
     */
    private Action getAssociatedAction(String voiceContext) {
        for (Action action : flattenActions()) {
            String actionText = StringUtils.normalizeSpace(action.getPrimaryText().getTextFallback().replaceAll("-", " "));
            if (voiceContext.equalsIgnoreCase(actionText)) {
                Log.i(TAG, "Found action text matching '" + actionText + "'");
                return action;
            }
        }
        Log.i(TAG, "Did not find matching action text!");
        return null;
    }

    /**
     * Walks the primary action's dialog groups in order and keeps only actions that have an
     * optionId. It returns an empty list when there are no groups.
     */
    private List<Action> flattenActions() {
        List<Action> actions = new ArrayList();
        List<ActionGroup> actionGroups = this.mViewingOptions.getPresentation().getPrimaryAction().getDialog().getGroups();
        if (!actionGroups.isEmpty()) {
            for (ActionGroup actionGroup : actionGroups) {
                for (Action action : actionGroup.getActions()) {
                    if (action.getOptionId() != null) {
                        actions.add(action);
                    }
                }
            }
        }
        return actions;
    }

    /**
     * Runs AddUIElementsContextStaticRunnable instances, so reporting the UI state happens off the
     * lifecycle callback's thread.
     */
    private ExecutorService mExecutorService = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true);
    /**
     * The same list instance is handed to every published element and to the video item root
     * element.
     */
    private static final List ALLOWED_WATCH_NOW_OPTIONS_UI_ACTIONS = new ArrayList(Arrays.asList(new UIAction[]{UIAction.SELECT}));

    private ActionOnUIElementDirectiveListener mActionOnUIElementDirectiveListener = new ActionOnUIElementDirectiveListener();
    /**
     * Groups are keys of a HashMap, so the order in which groups are iterated is unspecified.
     * Groups whose actions all lack an optionId are left out entirely.
     */
    private Map<ActionGroup, List<Action>> getWatchNowOptionsPageGroupsWithActions() {
        Map<ActionGroup, List<Action>> groups = new HashMap();
        for (ActionGroup actionGroup : this.mViewingOptions.getPresentation().getPrimaryAction().getDialog().getGroups()) {
            for (Action action : actionGroup.getActions()) {
                if (action.getOptionId() != null) {
                    if (!groups.containsKey(actionGroup)) {
                        groups.put(actionGroup, new ArrayList());
                    }
                    ((List) groups.get(actionGroup)).add(action);
                }
            }
        }
        return groups;
    }

    /**
     * Names the scene after the first element's id, or "Empty_Context" when the list is empty, as
     * it is in onPause. The report is queued on the executor rather than sent inline.
     */
    private void addUIElementContext(List<ElementWithChildren> seedElements) {
        Scene pageScene = seedElements.isEmpty() ? new Scene("Empty_Context") : new Scene(((ElementWithChildren) seedElements.get(0)).getElementId());
        this.mExecutorService.execute(new AddUIElementsContextStaticRunnable(new UIElements(pageScene, seedElements), this.mVizziniClient, this.mUiControllerManagerClient, this.mDirectiveNotificationManager));
    }

    /**
     * Builds one element per optioned action. Its id is the optionId string, and its entity name
     * variant is the group text plus the voice-friendly title; for example, group "Rent" and title
     * "HD" give "Rent HD". If no extractor is found, the element is still added, with an empty id
     * and a null entity.
     */
    private List<Element> buildWatchNowOptionsPageElements() {
        List<Element> elements = new ArrayList();
        for (Map.Entry<ActionGroup, List<Action>> groupWithActionsEntry : getWatchNowOptionsPageGroupsWithActions().entrySet()) {
            for (Action action : groupWithActionsEntry.getValue()) {
                ViewingOptionSimClientDataExtractor viewingOptionExtractor;
                Entity actionEntity = null;
                String elementId = "";
                ISimClientDataExtractor  iSimClientDataExtractor = this.mSimClientDataExtractorSelector.getSimClientDataExtractor(action);
                if (iSimClientDataExtractor != null) {
                    String actionGroup = ((ActionGroup) groupWithActionsEntry.getKey()).getText();
                    // Assumes that any extractor the selector returns for an Action is a
                    // ViewingOptionSimClientDataExtractor; any other type would make this cast
                    // throw.
                    viewingOptionExtractor = (ViewingOptionSimClientDataExtractor) iSimClientDataExtractor;
                    viewingOptionExtractor.setEntityNameVariants(new String[]{actionGroup + " " + viewingOptionExtractor.getVoiceFriendlyTitle(action)});
                    actionEntity = viewingOptionExtractor.getUIElementEntity(action);
                    elementId = action.getOptionId().toString();
                } else {
                    Log.wtf(TAG, "Could not find ISimClientDataExtractor for action object: " + action);
                }
                elements.add(((Element.Builder) ((Element.Builder) new Element.Builder().setElementId(elementId)).setEntity(actionEntity)).setUISupportedActions(ALLOWED_WATCH_NOW_OPTIONS_UI_ACTIONS).build());
            }
        }
        return elements;
    }

    /**
     * Returns a single-element list whose root is the video item, with every option element from
     * buildWatchNowOptionsPageElements as its children.
     */
    private List<ElementWithChildren> buildWatchNowOptionsPageVideoItemWithChildren() {
        List<ElementWithChildren> parentElements = new ArrayList(1);
        VideoItem videoItem = this.mVideoActionContext.getItem();
        String elementId = "";
        BaseVoiceMetadataExtractor simClientDataExtractor = (BaseVoiceMetadataExtractor) this.mSimClientDataExtractorSelector.getSimClientDataExtractor(videoItem);
        Entity itemEntity = null;
        if (simClientDataExtractor != null) {
            itemEntity = simClientDataExtractor.getUIElementEntity(videoItem);
            elementId = simClientDataExtractor.getElementId(videoItem);
        } else {
            Log.wtf(TAG, "Could not find ISimClientDataExtractor for video item object: " + videoItem);
        }
        List<UIAction> elementUiSupportedActions = ALLOWED_WATCH_NOW_OPTIONS_UI_ACTIONS;
        ElementWithChildren videoItemElementWithChildren = ((ElementWithChildren.Builder) ((ElementWithChildren.Builder) new ElementWithChildren.Builder().setElementId(elementId).setEntity(itemEntity)).setUISupportedActions(elementUiSupportedActions)).setElements(buildWatchNowOptionsPageElements()).build();
        parentElements.add(0, videoItemElementWithChildren);
        return parentElements;
    }

    /**
     * Only the common arguments and the handler are set here. Callers then add mode-specific keys
     * to the same Bundle through getArguments before the dialog is shown.
     */
    private static DialogFragment createDialog(VideoActionContext context) {
        DialogFragment fragment = new VideoActionDialogFragmentDI();
        Bundle args = new Bundle();
        putCommonArgs(context, args);
        fragment.setArguments(args);
        ((VideoActionDialogFragmentDI) fragment).setVideoActionHandler(context.getHandler());
        return fragment;
    }

    /**
     * Makes the view visible again, because the parental-control and non-member paths hide it. It
     * then binds the confirm adapter and lets the presenter display.
     */
    private void displayConfirm() {
        this.mView.setVisibility(View.VISIBLE);
        setAdapter(this.mPurchaseConfirmPresenter.getAdapter(this.mBackgroundImageUrlListener));
        this.mPurchaseConfirmPresenter.display();
    }

    /**
     * When purchases are locked, this sends a PIN request. mPinResultCallback later either shows
     * the confirmation or dismisses the dialog. When purchases are not locked, it does nothing.
     */
    private void displayPurchaseRestrictions(VideoItem videoItem) {
        if (shouldUseParentalControl()) {
            showParentalControl();
        }
    }

    /**
     * Reads the ordinal written by putCommonArgs. A missing value (-1) is reported through
     * UnhandledException and mapped to UNKNOWN instead of throwing.
     */
    static VideoActionContext.ContentDiscoveryType getContentDiscoveryType(Bundle args) {
        int ordinal = args.getInt("vad.content_discovery_type", -1);
        if (ordinal != -1) {
            return VideoActionContext.ContentDiscoveryType.values()[ordinal];
        }
        UnhandledException.onException(TAG, new IllegalStateException("No content discovery type on bundle, should never happen."));
        return VideoActionContext.ContentDiscoveryType.UNKNOWN;
    }

    /**
     * This key is optional: putCommonArgs omits it when the location is null, so this method
     * returns null in that case.
     */
    static LauncherMetrics.MetricLocation getMetricLocation(Bundle args) {
        int ordinal = args.getInt("vad.playback_location", -1);
        if (ordinal >= 0) {
            return LauncherMetrics.MetricLocation.values()[ordinal];
        }
        return null;
    }

    /**
     * Type 2 is the selection dialog. A missing key defaults to 1, which is the options list.
     */
    private boolean isWatchNowOptionsPage() {
        return getArguments().getInt("vad.dialog_type", 1) == 2;
    }

    /**
     * Used both at creation time and in onSaveInstanceState, so these keys must stay in step with
     * what onCreateView reads.
     */
    static void putCommonArgs(VideoActionContext context, Bundle args) {
        args.putParcelable("vad.item", context.getItem());
        args.putString("vad.refmarker", context.getRefMarker());
        args.putString("vad.page_type", context.getPageType());
        args.putString("vad.sub_page_type", context.getSubPageType());
        args.putInt("vad.content_discovery_type", context.getContentDiscoveryType().ordinal());
        LauncherMetrics.MetricLocation location = context.getPlaybackLocation();
        if (location != null) {
            args.putInt("vad.playback_location", location.ordinal());
        }
    }

    /**
     * Reattaches a handler to a dialog that survived activity recreation; if no dialog is present
     * under the tag, it does nothing.
     */
    public static void restore(Activity activity, IUserVideoActionHandler handler) {
        VideoActionDialogFragmentDI afd = (VideoActionDialogFragmentDI) activity.getFragmentManager().findFragmentByTag("video_action_dialog");
        if (afd != null) {
            afd.setVideoActionHandler(handler);
        }
    }

    /**
     * Requires mView and mVideoActionDialogViewHolder, so it must only run after onCreateView has
     * created them.
     */
    private void setAdapter(DataAdapter adapter) {
        this.mVideoActionDialogViewHolder.setTitleText(adapter.getTitle(this.mView.getContext()), adapter.getSubTitle(this.mView.getContext()));
        adapter.loadBackgroundImage();
        this.mVideoActionDialogViewHolder.showView();
    }

    private void setVideoActionHandler(IUserVideoActionHandler handler) {
        this.mRestoredVideoActionHandler = handler;
    }

    private static boolean shouldUseParentalControl() {
        return BuellerApplication.getApplication().getParentalControlsMgrInstance().isPurchaseLocked();
    }

    /**
     * Guards against duplicates: if a dialog already exists under the tag, the new fragment is
     * silently dropped. commitAllowingStateLoss avoids an exception after the state has been
     * saved, but the add may then be lost on restore.
     */
    private static void showDialog(DialogFragment fragment, Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag("video_action_dialog") == null) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(fragment, "video_action_dialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Does not put "vad.purchase_confirmation", so onCreateView falls back to its default of false
     * and takes the options path.
     */
    public static void showDialogSelector(ViewingOptions viewingOptions, Selection selection, VideoActionContext context, boolean playbackOnPurchase) {
        DialogFragment fragment = createDialog(context);
        Bundle args = fragment.getArguments();
        args.putParcelable("vad.viewing_options", viewingOptions);
        args.putParcelable("vad.dialog_spec", selection);
        args.putInt("vad.dialog_type", 2);
        args.putBoolean("vad.playback_on_purchase", playbackOnPurchase);
        showDialog(fragment, context.getActivity());
    }

    /**
     * Opens the type 1 options list and explicitly marks it as not a confirmation screen.
     */
    public static void showMwtw(ViewingOptions viewingOptions, Selection selection, VideoActionContext context, boolean playbackOnPurchase) {
        DialogFragment fragment = createDialog(context);
        Bundle args = fragment.getArguments();
        args.putParcelable("vad.viewing_options", viewingOptions);
        args.putParcelable("vad.dialog_spec", selection);
        args.putBoolean("vad.playback_on_purchase", playbackOnPurchase);
        args.putBoolean("vad.purchase_confirmation", false);
        args.putInt("vad.dialog_type", 1);
        showDialog(fragment, context.getActivity());
    }

    /**
     * The result arrives asynchronously through mPinResultCallback; nothing is shown until then.
     */
    private void showParentalControl() {
        BuellerApplication.getApplication().getParentalControlsMgrInstance().sendPermissionRequest("pcon_requestId_video_action_dialog", new PersistableBundle(), this.mPinResultCallback);
        if (Utils.isSafeLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "PCON Permission request sent");
        }
    }

    /**
     * A failed or cancelled PIN closes the whole dialog, while a correct PIN reveals the
     * confirmation screen that was hidden.
     */
    private final PCONPermissionsReceiver.PinResultCallback mPinResultCallback = new PCONPermissionsReceiver.PinResultCallback() {
        public void onFailure() {
            VideoActionDialogFragmentDI.this.dismissAllowingStateLoss();
        }

        public void onSuccess() {
            VideoActionDialogFragmentDI.this.displayConfirm();
        }
    };

    /**
     * PurchaseContext is accepted by createDialog, so it is a VideoActionContext. This mode opens
     * directly on the confirmation screen as type 1 and carries the chosen option, the item and
     * the confirmation info.
     */
    public static void showPurchaseConfirmation(PurchaseContext purchaseContext) {
        DialogFragment fragment = createDialog(purchaseContext);
        Bundle args = fragment.getArguments();
        args.putBoolean("vad.playback_on_purchase", purchaseContext.getPlaybackOnPurchase());
        args.putParcelable("vad.chosen_option", purchaseContext.getChosenOption());
        args.putParcelable("vad.chosen_item", purchaseContext.getItem());
        args.putBoolean("vad.purchase_confirmation", true);
        args.putParcelable("vad.purchase_confirmation_info", purchaseContext.getPurchaseConfirmationInfo());
        args.putInt("vad.dialog_type", 1);
        showDialog(fragment, purchaseContext.getActivity());
    }

    /**
     * Only handles results whose request code matches the one stored by processPurchase. Any
     * result code other than the stored success value, including a cancellation, is reported as a
     * purchase error. Afterwards the codes return to their sentinels and dismissal is allowed
     * again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mPurchaseActionRequestCode == requestCode) {
            if (resultCode == this.mPurchaseActionSuccessResponse) {
                this.mPurchaseConfirmPresenter.onPurchaseSuccess();
            } else {
                this.mPurchaseConfirmPresenter.onPurchaseError(new PurchaseError(getActivity(), PurchaseError.PurchaseErrorType.ERR_AIV_PURCHASE_UNSUCCESSFUL));
            }
            this.mPurchaseActionRequestCode = -1;
            this.mPurchaseActionSuccessResponse = -100;
            this.mSafeToDismiss = true;
        }
    }

    /**
     * Injection happens here so that the factories and managers are set before onCreateView uses
     * them.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AndroidInjection.inject(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLifecycleObservable.notifyOnCreate();
    }

    /**
     * mContext is set here, and onCreateView relies on it both for the view holder and as the
     * Activity passed to the context factory.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.mContext = getActivity();
        return new Dialog(this.mContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DataAdapter adapter;
        this.mSafeToDismiss = true;
        this.mVideoActionDialogViewHolder = this.mVideoActionDialogViewHolderFactory.createFrom(this.mContext, inflater, container, this.mImageLoader, this.mLifecycleObservable);
        this.mView = this.mVideoActionDialogViewHolder.getView();
        // Saved state takes priority over the original arguments, so a recreated dialog resumes
        // what was on screen rather than what it was opened with.
        Bundle data = savedInstanceState == null ? getArguments() : savedInstanceState;
        // The defaults -1 and -100 match the sentinels that onActivityResult resets to.
        this.mPurchaseActionRequestCode = data.getInt("vad.purchase_action_request_code", -1);
        this.mPurchaseActionSuccessResponse = data.getInt("vad.purchase_success_response_code", -100);
        this.mShowPurchaseConfirmation = data.getBoolean("vad.purchase_confirmation", false);
        this.mPlaybackOnPurchase = data.getBoolean("vad.playback_on_purchase");
        VideoItem item = (VideoItem) data.getParcelable("vad.item");
        this.mVideoActionContext = this.mVideoActionContextFactory.createFrom((Activity) this.mContext, item, this.mRestoredVideoActionHandler, getMetricLocation(data), data.getString("vad.refmarker"), data.getString("vad.page_type"), data.getString("vad.sub_page_type"), getContentDiscoveryType(data));
        if (this.mShowPurchaseConfirmation) {
            ViewingOption viewingOption = (ViewingOption) data.getParcelable("vad.chosen_option");
            VideoItem chosenItem = (VideoItem) data.getParcelable("vad.chosen_item");
            this.mPurchaseConfirmPresenter = new PurchaseConfirmPresenter(new PurchaseContext(this.mVideoActionContext, chosenItem, viewingOption, this.mPlaybackOnPurchase, (PurchaseConfirmationInfo) data.getParcelable("vad.purchase_confirmation_info")), getDialog(), this.mVideoActionDialogViewHolder, this, EventBus.getDefault(), new ConfirmDialogAnalyticsTracker(Dependencies.get().getAnalytics()), this.mLifecycleObservable, this.mRemoteSettings, this.mPlaybackManager, this.mCdaProducer, this.mAccidentalPurchasesFeature);
            // Non-member mode hides the dialog and starts account registration instead; no adapter
            // is bound on this path.
            if (UserAccountManager.getInstance().isNonMemberMode()) {
                this.mView.setVisibility(View.INVISIBLE);
                NonMemberUtil.startAccountRegistration(this.mVideoActionContext.getActivity(), this.mVideoActionContext.getRefMarker());
            } else {
                // With purchases locked, the view stays invisible until a correct PIN triggers
                // displayConfirm.
                if (shouldUseParentalControl()) {
                    this.mView.setVisibility(View.INVISIBLE);
                    displayPurchaseRestrictions(chosenItem);
                } else {
                    displayConfirm();
                }
                // Runs on both branches, so on the locked path the title and background are bound
                // while the view is still hidden.
                adapter = this.mPurchaseConfirmPresenter.getAdapter(this.mBackgroundImageUrlListener);
                setAdapter(adapter);
            }
        } else {
            this.mViewingOptions = (ViewingOptions) data.getParcelable("vad.viewing_options");
            Selection selection = (Selection) data.getParcelable("vad.dialog_spec");
            // A type other than 1 or 2 creates no presenter and binds no adapter, but the
            // impression below is still tracked.
            int dialogType = data.getInt("vad.dialog_type", 1);
            if (dialogType == 1) {
                this.mMwtwPresenter = this.mWtwPresenterFactory.createFrom(this, this.mVideoActionContext, this.mViewingOptions, selection, this.mVideoActionDialogViewHolder, this.mImageLoader, this.mLifecycleObservable);
                adapter = this.mMwtwPresenter.getAdapter(this.mBackgroundImageUrlListener);
                setAdapter(adapter);
            } else if (dialogType == 2) {
                this.mSelectionDialogPresenter = this.mWtwPresenterFactory.createSelectionDialogPresenterFrom(this, this.mVideoActionContext, this.mViewingOptions, selection, this.mVideoActionDialogViewHolder, this.mImageLoader, this.mLifecycleObservable);
                adapter = this.mSelectionDialogPresenter.getAdapter(this.mBackgroundImageUrlListener);
                setAdapter(adapter);
            }
            this.mViewingOptionsScreenAnalyticsTracker.trackImpression(this.mViewingOptions, item, selection, dialogType);
        }
        return this.mView;
    }

    public void onDestroy() {
        super.onDestroy();
        this.mLifecycleObservable.notifyOnDestroy();
        this.mViewingOptionsScreenAnalyticsTracker.trackDisappear();
    }

    /**
     * Runs on every dismissal, however it happens. It tells the handler the user cancelled and
     * posts PurchaseCompleteEvent(-1).
     */
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.mVideoActionContext.getHandler() != null) {
            this.mVideoActionContext.getHandler().onUserCancel(this.mVideoActionContext.getItem());
        }
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().post(new PurchaseCompleteEvent(-1));
        }
    }

    /**
     * An OPTION action plays the item with the matching ViewingOption. A PURCHASE action replaces
     * mPurchaseConfirmPresenter and moves into the confirmation flow.
     */
    public void onOptionSelected(ViewingOptions options, Action action) {
        Preconditions.checkNotNull(action, "Action cannot be null");
        Preconditions.checkNotNull(options, "Options cannot be null");
        Log.i(TAG, new StringBuilder().append("onMwtwOptionSelected ").append(action.getPrimaryText() == null ? "" : action.getPrimaryText().getTextFallback()).toString());
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, new StringBuilder().append("onMwtwOptionSelected ").append(Util.getItemLogString(this.mVideoActionContext.getItem())).append(" ").append(action.getPrimaryText() != null ? action.getPrimaryText().getTextFallback() : "").toString());
        }
        switch (action.getActionType()) {
            case OPTION:
                // If no ViewingOption matches the action, only an error is logged and nothing
                // plays, but the click is still tracked below.
                ViewingOption viewingOption = ViewingOptionUtils.getViewingOption(this.mViewingOptions, action);
                if (viewingOption != null) {
                    this.mPlaybackManager.playItem(new PlaybackContext(this.mVideoActionContext, this.mVideoActionContext.getItem(), viewingOption, false));
                    break;
                }
                Log.e(TAG, "Call to onOptionSelected with type OPTION and no applicable ViewingOption");
                break;
            case PURCHASE:
                // The action's purchase info becomes the confirmation info, and the chosen option
                // may be null if no ViewingOption matches.
                PurchaseContext item = new PurchaseContext(this.mVideoActionContext, this.mVideoActionContext.getItem(), ViewingOptionUtils.getViewingOption(this.mViewingOptions, action), this.mPlaybackOnPurchase, action.getPurchase());
                Log.i(TAG, "starting purchase ");
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, new StringBuilder().append("starting purchase ").append(Util.getItemLogString(this.mVideoActionContext.getItem())).toString());
                }
                this.mPurchaseConfirmPresenter = new PurchaseConfirmPresenter(item, getDialog(), this.mVideoActionDialogViewHolder, this, EventBus.getDefault(), new ConfirmDialogAnalyticsTracker(Dependencies.get().getAnalytics()), this.mLifecycleObservable, this.mRemoteSettings, this.mPlaybackManager, this.mCdaProducer, this.mAccidentalPurchasesFeature);
                // The early return skips trackButtonClick, so a purchase click in non-member mode
                // is not recorded as a button click.
                if (UserAccountManager.getInstance().isNonMemberMode()) {
                    this.mView.setVisibility(View.INVISIBLE);
                    NonMemberUtil.startAccountRegistration(this.mVideoActionContext.getActivity(), this.mVideoActionContext.getRefMarker());
                    return;
                } else if (shouldUseParentalControl()) {
                    displayPurchaseRestrictions(item.getItem());
                    break;
                } else {
                    // Set before displaying so that a save in the meantime records the
                    // confirmation screen.
                    this.mShowPurchaseConfirmation = true;
                    displayConfirm();
                    break;
                }
            default:
                Log.e(TAG, "Unknown actionType" + action.getActionType());
                break;
        }
        this.mViewingOptionsScreenAnalyticsTracker.trackButtonClick(action);
    }

    /**
     * Replaces the published voice context with an empty one (scene "Empty_Context") while the
     * dialog is not in the foreground.
     */
    public void onPause() {
        super.onPause();
        AccidentalPurchaseMitigationManager.getInstance().setVideoActionClickedFromDetailsPage(false);
        if (this.mSISIFarFieldFeatureUtil.isFeatureEnabled() && isWatchNowOptionsPage()) {
            addUIElementContext(Collections.emptyList());
        }
        this.mLifecycleObservable.notifyOnPause();
    }

    /**
     * Republishes the video item and its options each time the dialog resumes, pairing with the
     * empty report in onPause.
     */
    public void onResume() {
        super.onResume();
        this.mLifecycleObservable.notfiyOnResume();
        if (this.mSISIFarFieldFeatureUtil.isFeatureEnabled() && isWatchNowOptionsPage()) {
            addUIElementContext(buildWatchNowOptionsPageVideoItemWithChildren());
        }
    }

    /**
     * The confirmation block runs first. If an options presenter also exists, the second block
     * overwrites "vad.purchase_confirmation" with false, so a purchase started from the list
     * recreates the list rather than the confirmation.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        putCommonArgs(this.mVideoActionContext, outState);
        outState.putBoolean("vad.playback_on_purchase", this.mPlaybackOnPurchase);
        if (this.mPurchaseConfirmPresenter != null) {
            PurchaseContext purchaseContext = this.mPurchaseConfirmPresenter.getPurchaseContext();
            outState.putParcelable("vad.chosen_option", purchaseContext.getChosenOption());
            outState.putParcelable("vad.chosen_item", purchaseContext.getItem());
            outState.putBoolean("vad.purchase_confirmation", this.mShowPurchaseConfirmation);
            outState.putParcelable("vad.purchase_confirmation_info", purchaseContext.getPurchaseConfirmationInfo());
            outState.putInt("vad.purchase_action_request_code", this.mPurchaseActionRequestCode);
            outState.putInt("vad.purchase_success_response_code", this.mPurchaseActionSuccessResponse);
        }
        if (this.mMwtwPresenter != null || this.mSelectionDialogPresenter != null) {
            outState.putParcelable("vad.viewing_options", this.mViewingOptions);
            // SelectionDialogPresenter can be held as an MwtwPresenter, so one
            // getDialogSpecification call covers both dialog types.
            MwtwPresenter presenter = this.mMwtwPresenter;
            if (presenter == null) {
                presenter = this.mSelectionDialogPresenter;
            }
            outState.putParcelable("vad.dialog_spec", presenter.getDialogSpecification());
            outState.putBoolean("vad.playback_on_purchase", this.mPlaybackOnPurchase);
            outState.putBoolean("vad.purchase_confirmation", false);
        }
    }

    /**
     * Registration here is paired with unregistration in onStop under the same feature-flag and
     * dialog-type checks.
     */
    public void onStart() {
        super.onStart();
        if (this.mSISIFarFieldFeatureUtil.isFeatureEnabled() && isWatchNowOptionsPage()) {
            Log.i(TAG, "SISI \"Watch Now Options\" page feature is enabled.");
            this.mDirectiveNotificationManager.registerDirectiveListener(this.mActionOnUIElementDirectiveListener, ActionOnUIElementDirective.class);
            return;
        }
        Log.i(TAG, "SISI \"Watch Now Options\" page feature is disabled.");
    }

    /**
     * Closes the dialog whenever it leaves the screen, unless a purchase activity is pending
     * (mSafeToDismiss is false) or the fragment is already detached.
     */
    public void onStop() {
        super.onStop();
        if (this.mSafeToDismiss && !isDetached()) {
            dismissAllowingStateLoss();
        }
        if (this.mSISIFarFieldFeatureUtil.isFeatureEnabled()) {
            if (isWatchNowOptionsPage()) {
                this.mDirectiveNotificationManager.unregisterDirectiveListener(this.mActionOnUIElementDirectiveListener, ActionOnUIElementDirective.class);
            }
        }
    }

    /**
     * Applies a fixed window animation style to the dialog's window when a dialog exists.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(2131886313);
        }
    }

    /**
     * Stores the request and success codes that onActivityResult will match against and blocks
     * dismissal in onStop. It then launches the purchase intent with a "pconApplied" flag. Without
     * an activity, the codes are stored and dismissal stays blocked, but nothing is launched.
     */
    public void processPurchase(PurchaseActivityInfo purchaseActivityInfo) {
        Preconditions.checkNotNull(purchaseActivityInfo);
        this.mPurchaseActionRequestCode = purchaseActivityInfo.getPurchaseActivityRequestCode();
        this.mPurchaseActionSuccessResponse = purchaseActivityInfo.getPurchaseSuccessResponse();
        this.mSafeToDismiss = false;
        if (getActivity() != null) {
            Intent purchaseActivityIntent = purchaseActivityInfo.getPurchaseActivityIntent();
            purchaseActivityIntent.putExtra("pconApplied", shouldUseParentalControl());
            Log.i(TAG, "Purchase request will be processed by PVDE. Invoking FireTvAIVProxy intent for purchasing.");
            startActivityForResult(purchaseActivityIntent, this.mPurchaseActionRequestCode);
        }
    }

    /**
     * These setters are called by AndroidInjection.inject in onAttach and fill the fields used
     * from onCreateView onward.
     */
    @Inject
    void setAccidentalPurchasesFeature(AccidentalPurchasesFeature accidentalPurchasesFeature) {
        this.mAccidentalPurchasesFeature = accidentalPurchasesFeature;
    }

    @Inject
    void setCdaProducer(CdaProducer producer) {
        this.mCdaProducer = producer;
    }

    @Inject
    void setDirectiveNotificationManager(DirectiveNotificationManager directiveNotificationManager) {
        this.mDirectiveNotificationManager = directiveNotificationManager;
    }

    @Inject
    void setForceSyncManager(IMBForceSyncManager mbForceSyncManager) {
        this.mForceSyncManager = mbForceSyncManager;
    }

    @Inject
    void setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
    }

    @Inject
    void setMwtwPresenterFactory(MwtwPresenterFactory mwtwPresenterFactory) {
        this.mWtwPresenterFactory = mwtwPresenterFactory;
    }

    @Inject
    void setPlaybackManager(PlaybackManager playbackManager) {
        this.mPlaybackManager = playbackManager;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }

    @Inject
    void setSISIFarFieldFeatureUtil(SISIFarFieldFeatureUtil sISIFarFieldFeatureUtil) {
        this.mSISIFarFieldFeatureUtil = sISIFarFieldFeatureUtil;
    }

    /**
     * Takes the concrete FarFieldItemSimClientDataExtractorSelector but stores it as the
     * interface; both element builders depend on it.
     */
    @Inject
    void setSimClientDataExtractorSelector(FarFieldItemSimClientDataExtractorSelector simClientDataExtractorSelector) {
        this.mSimClientDataExtractorSelector = simClientDataExtractorSelector;
    }

    @Inject
    void setUiControllerManagerClient(UIControllerManagerClient uiControllerManagerClient) {
        this.mUiControllerManagerClient = uiControllerManagerClient;
    }

    @Inject
    void setVideoActionContextFactory(VideoActionContextFactory videoActionContextFactory) {
        this.mVideoActionContextFactory = videoActionContextFactory;
    }

    @Inject
    void setVideoActionDialogViewHolderFactory(VideoActionDialogViewHolderFactory videoActionDialogViewHolderFactory) {
        this.mVideoActionDialogViewHolderFactory = videoActionDialogViewHolderFactory;
    }

    @Inject
    void setViewingOptionsScreenAnalyticsTracker(ViewingOptionsScreenAnalyticsTracker viewingOptionsScreenAnalyticsTracker) {
        this.mViewingOptionsScreenAnalyticsTracker = viewingOptionsScreenAnalyticsTracker;
    }

    @Inject
    void setVizziniClient(VizziniClient vizziniClient) {
        this.mVizziniClient = vizziniClient;
    }
}
