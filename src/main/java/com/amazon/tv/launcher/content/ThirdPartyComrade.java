package com.amazon.tv.launcher.content;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsLauncher;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.purchase.IPurchaseConfirmationHandler;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.ProviderItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.AnimationUtils;
import com.amazon.tv.util.ObjectCallback;

import java.util.Collections;
import java.util.Set;

/**
 * Implements the business logic for playback and purchase with a Third-Party apps.
 */
public class ThirdPartyComrade extends BaseThirdPartyComrade {

    private static final String TAG = ThirdPartyComrade.class.getSimpleName();

    /* Fields supplied via {@link ComradeReceiver} */
    private String mDisplayName;
    /**
     * Fixed at construction. For a placeholder it equals the display name it was created with.
     */
    private final String mPartnerId;
    private ComradeReceiver.IntentFactory mIntentFactory;
    private Entitlement mEntitled;
    private String mPackageName;
    /**
     * True once a capabilities broadcast has set the intent factory, entitlement and package.
     * While true, provider-screen updates no longer change the display name.
     */
    private boolean mCapabilitiesReceived;
    /**
     * Together with mCapabilitiesReceived, this decides whether getEntitled answers at all.
     */
    private boolean mIsPlaceHolder;
    private final UserAccountManager mUserAccountManager;
    private String mTrialString;
    private ProviderItem.Treatment mTreatment = null;
    /**
     * What the partner app last broadcast, for a comrade built by the comrade state events; null
     * for one built from the receiver.
     */
    private Capabilities mCapabilities;

    private static final String CS_PAGE_TYPE = "ktb_3p_play";
    private static final String CS_PAGE_ACTION_WATCH = "PlayStream";
    private static final String CS_PAGE_ACTION_LAUNCH_APP_STORE = "LaunchAppStore";


    /**
     * Creates a simple placeholder comrade that sets the provider display name and the entitlement to "signup".
     * @param displayName  The provider, used as both display name and partner ID.
     * @param userAccountManager A reference to the UserAccountManager.
     */
    public ThirdPartyComrade(String displayName, UserAccountManager userAccountManager) {
        super(displayName);
        // A placeholder has no intent factory or package until a capabilities broadcast arrives.
        // Its SIGNUP entitlement is only reported after a provider-screen or capabilities update.
        Log.i(TAG, "Placeholder comrade for " + displayName);
        mEntitled = Entitlement.SIGNUP;
        mDisplayName = displayName;
        mPartnerId = displayName;
        mIntentFactory = null;
        mCapabilitiesReceived = false;
        mPackageName = null;

        mUserAccountManager = userAccountManager;
        mIsPlaceHolder = true;
    }

    /**
     * Called from the {@link ComradeReceiver}
     * @param displayName The name of the provider.
     * @param partnerId The partner ID of this comrade.
     * @param intentFactory The intentFactory used to launch playback via this comrade.
     * @param entitled The entitlement level for the current user.
     * @param packageName Optional packageName of the partner's app.
     * @param userAccountManager A reference to the UserAccountManager.
     */
    ThirdPartyComrade(String displayName, String partnerId,
                      ComradeReceiver.IntentFactory intentFactory, Entitlement entitled,
                      String packageName, UserAccountManager userAccountManager) {
        super(partnerId);
        mDisplayName = displayName;
        mPartnerId = partnerId;
        mEntitled = entitled;
        mIntentFactory = intentFactory;
        mCapabilitiesReceived = true;
        mPackageName = packageName;

        mUserAccountManager = userAccountManager;
        mIsPlaceHolder = false;
    }

    /**
     * Built by the comrade state events from the capabilities the partner app broadcast. The
     * partner id stands in as display name until the provider screen names it.
     */
    ThirdPartyComrade(String partnerId, Capabilities capabilities,
                      VideoRatingRestrictionHelper videoRatingRestrictionHelper,
                      ProviderMetadataController providerMetadataController, IMetricsReporter metricsReporter,
                      AppTransitionManager appTransitionManager, ComradePokeManager comradePokeManager) {
        this(partnerId, partnerId,
                new ComradeReceiver.IntentFactory(capabilities.getIntentAction(), capabilities.getPackageName(),
                        capabilities.getClassName(), capabilities.getDataExtraName(), capabilities.getFlags()),
                capabilities.getEntitlement(), capabilities.getPackageName(), UserAccountManager.getInstance());
        mCapabilities = capabilities;
    }

    /**
     * @return The capabilities the partner app broadcast, or null for a comrade built from the receiver.
     */
    public Capabilities getCapabilities() {
        return mCapabilities;
    }

    /**
     * The intent that opens the content in the partner app.
     */
    public Intent getNewIntent(String contentId, String contentDiscoveryType) {
        return mIntentFactory.getNewIntent(contentId);
    }

    @Override
    public Set<String> getSubscriptions(ViewingOption.OptionType optionType) {
        if (mCapabilities != null && ViewingOption.OptionType.COMRADE.equals(optionType)) {
            return mCapabilities.getSubscriptions();
        }
        return Collections.emptySet();
    }

    @Override
    public boolean isAutoPlayEnabled(String mediaSource) {
        return false;
    }

    @Override
    BaseThirdPartyComrade processEvent(IComradeStateChangeEvent event) {
        return event.processTransition(this);
    }

    @Override
    public String getDisplayName(Context context, ViewingOption viewingOption) {
        return mDisplayName;
    }

    @Override
    public void updateFromProviderScreen(final String displayName, final ProviderItem.Treatment treatment, final String trialString) {
        Log.i(TAG, "Update from providerScreen " + mPartnerId + " (" + displayName + ", " + treatment + ", " + trialString + ")");
        // The broadcast's display name wins over the provider screen's. A screen update still
        // clears the placeholder state, so getEntitled starts returning mEntitled.
        if (!mCapabilitiesReceived) {
            mDisplayName = displayName;
            mIsPlaceHolder = false;
        }
        // Treatment and trial string are always replaced, including with null, which falls back to
        // the plain "available" texts.
        mTrialString = trialString;
        mTreatment = treatment;
    }


    public void updateFromCapabilitiesReceiver(final String displayName,
                                               ComradeReceiver.IntentFactory factory,
                                               Entitlement entitled,
                                               final String packageName) {
        Log.i(TAG, "Update from capabilities broadcast " + mPartnerId + " (" + displayName + ", " + entitled + ", " + packageName + ")");
        mCapabilitiesReceived = true;
        mIsPlaceHolder = false;
        mDisplayName = displayName;
        mIntentFactory = factory;
        mEntitled = entitled;
        mPackageName = packageName;
    }

    /**
     * The display name, treatment and mIsPlaceHolder are left as they are. For SUBSCRIPTION,
     * getEntitled then reports SIGNUP rather than INVALID.
     */
    public void updateOnPackageUninstall() {
        mEntitled = Entitlement.SIGNUP;
        mIntentFactory = null;
        mPackageName = null;
        mCapabilitiesReceived = false;
    }

    /**
     * @return the partner ID associated with this comrade.
     */
    @Override
    public String getPartnerId() {
        return mPartnerId;
    }

    @Override
    public final boolean isThirdParty() {
        return true;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public void playContent(PlaybackContext playbackContext) {
        ViewingOption ownedOption = playbackContext.getChosenOption();
        Context context = playbackContext.getActivity().getApplicationContext();
        // Only options for this partner are played. A mismatch is logged and nothing is launched.
        if (!ownedOption.getProvider().equals(mPartnerId)) {
            Log.e(TAG, "Third Party Comrade " + mPartnerId +
                    " asked to play content for " + ownedOption.getProvider() +
                    ", doing nothing");
            return;
        }

        // If it is a music item, add it to the local CMS if the music feature is on.
        // If music feature is off, add the app associated with this music item.
        if ("com.amazon.mediabrowse.musicvideoitem@1".equals(playbackContext.getChosenItem().getType())) {
            if (BuellerSettings.getInstance().isMusicShowingRecentCarousel()) {
                CmsProducer.getInstance(context).addMBCmsItem(
                        CmsItemFactory.createCmsMediaBrowseItem(playbackContext.getChosenItem(), false));
            } else {
                addAppToCms(context, ownedOption.getProvider());
            }
        }

        // The package comes from the comrade registered for the option, which is not necessarily
        // read from this instance's field.
        if (Util.isAppInstalled(context, mUserAccountManager.getComrade(ownedOption).getPackageName())) {
            Entitlement entitled = getEntitled(ownedOption.getOptionType());
            // Both AVAILABLE and SIGNUP launch the partner app. INVALID or any other value only
            // logs.
            if (entitled == Entitlement.AVAILABLE || entitled == Entitlement.SIGNUP) {
                String contentId = ownedOption.getProviderId();
                Log.i(TAG, "Launching " + contentId + " with " + mPartnerId + " comrade");

                ParentalControlsManager parentalControls = new ParentalControlsManager(context);
                if (parentalControls.isParentalControlsOn() && parentalControls.isAppsLocked()) {
                    // When apps are locked, launching is handed to the parental-controls activity
                    // with content id, option and ref marker as extras.
                    Intent i = new Intent(playbackContext.getActivity(), ParentalControlsLauncher.class)
                            .putExtra("contentId", contentId)
                            .putExtra("viewingOption", ownedOption)
                            .putExtra("refmarker", playbackContext.getRefMarker());
                    playbackContext.getActivity().startActivity(i);
                    AnimationUtils.applyLaunchIntoContentAnimation(playbackContext.getActivity());
                } else {
                    launchThirdPartyApp(playbackContext.getActivity(), contentId, ownedOption, playbackContext.getRefMarker());
                }
            } else {
                Log.e(TAG, "Unknown entitlement for 3P when trying to play content:" + entitled);
            }
        } else {
            launchAppStoreToComradeApp(playbackContext.getActivity(), ownedOption, playbackContext.getRefMarker());
        }
    }

    private void addAppToCms(final Context context, final String providerId) {
        ProviderAppItemController.getInstance().getAppItemForProvider(
                new ObjectCallback<AppItem>() {
                    @Override
                    public void onCallback(AppItem bindable) {
                        if (bindable != null) {
                            String asin = bindable.getAsin();
                            CmsProducer.getInstance(context).addAppItemUsingAsin(asin, context);
                        } else {
                            Log.e(TAG, "Asin for " + mPartnerId + " did not return from KTPX, couldn't add to CMS");
                        }
                    }
                }, providerId
        );
    }

    /**
     * The launch animation applies only when the context is an Activity; AutoPlay launches from
     * its service. The intent factory must be set, which is only the case after capabilities
     * were received.
     */
    public void launchThirdPartyApp(Context context, String contentId, ViewingOption ownedOption, String refMarker) {
        try {
            Intent intent = mIntentFactory.getNewIntent(contentId);
            context.startActivity(intent);
            if (context instanceof Activity) {
                AnimationUtils.applyLaunchIntoContentAnimation((Activity) context);
            }
            // CMS and click-stream recording happen only after startActivity returned. A missing
            // activity skips them and goes to the app store.
            addAppToCms(context, ownedOption.getProvider());
            // The page type is the constant, an underscore and the provider, e.g. provider "abc"
            // gives "ktb_3p_play_abc".
            ClickStreamMetricsEvent playAppEvent = ClickStreamReporter.getInstance().createUsageInfo(CS_PAGE_TYPE + "_" + ownedOption.getProvider(), ClickStreamReporter.HitType.ACTION,
                    ownedOption.getClickStreamId(), CS_PAGE_ACTION_WATCH, UserAccountManager.getInstance().getAmazonAccount());
            ClickStreamReporter.getInstance().recordClickStreamEvent(playAppEvent, refMarker);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Cannot launch comrade " + ownedOption.getProvider() + " although it was reported installed");
            launchAppStoreToComradeApp(context, ownedOption, refMarker);
        }
    }

    /**
     * Opens the app store detail page for the provider's app.
     *
     * @param context The context used to start the app store.
     * @param ownedOption The current option the user owns/can buy/watch with.
     * @param refMarker  The reference marker.
     */
    private void launchAppStoreToComradeApp(final Context context, final ViewingOption ownedOption, final String refMarker) {
        // Asynchronous. The store page opens only if an AppItem for the provider comes back,
        // otherwise the request only logs.
        ProviderAppItemController.getInstance().getAppItemForProvider(
                new ObjectCallback<AppItem>() {
                    @Override
                    public void onCallback(AppItem bindable) {
                        if (bindable != null) {
                            Intent appStoreIntent = Util.createAppStoreDetailPageIntent(bindable.getAsin(), refMarker, null);
                            context.startActivity(appStoreIntent);
                            ClickStreamMetricsEvent playAppEvent = ClickStreamReporter.getInstance().createUsageInfo(CS_PAGE_TYPE + "_" + ownedOption.getProvider(), ClickStreamReporter.HitType.ACTION,
                                    ownedOption.getClickStreamId(), CS_PAGE_ACTION_LAUNCH_APP_STORE, UserAccountManager.getInstance().getAmazonAccount());
                            ClickStreamReporter.getInstance().recordClickStreamEvent(playAppEvent, refMarker);
                        } else {
                            Log.e(TAG, "install asin for " + mPartnerId + " did not return from KTPX, can't launch install page");
                        }
                    }
                }, ownedOption.getProvider()
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Entitlement getEntitled(final ViewingOption.OptionType optionType) {
        // Only SUBSCRIPTION and COMRADE options are handled, and only once this comrade is no longer a bare placeholder
        if ((optionType.equals(ViewingOption.OptionType.SUBSCRIPTION) || optionType.equals(ViewingOption.OptionType.COMRADE))
                && (mCapabilitiesReceived || !mIsPlaceHolder)) {
             return mEntitled;
        }
        Log.w(TAG, "Don't know how to handled entitlement for option type \"" + optionType + "\" for 3P!");
        return Entitlement.INVALID;
    }

    @Override
    public View getMovieBuyButton(final Context context, final ViewingOptionsController.ComradeViewingOptionEntitlement comradeVO, final ViewGroup container) {
        Log.e(TAG, "Third Party do not support MovieDetailBuyButtons!");
        // We don't display anything.
        return null;
    }


    @Override
    public View getMovieDetailBanner(final Context context, ViewingOption ownedOption, final ViewGroup container) {
        return null;
    }

    @Override
    public String getTvZeroBannerText(final Context context, final ViewingOption viewingOption) {
        String str;
        Entitlement entitled = getEntitled(viewingOption.getOptionType());
        // AVAILABLE takes precedence over any treatment. Otherwise the treatment picks the text,
        // and no treatment or an unlisted one gives the generic "available on" text.
        if (Entitlement.AVAILABLE == entitled) {
            str = context.getString(R.string.tv_zero_item_watch_on_provider_banner, getDisplayName(context, viewingOption));
        } else if (mTreatment != null) {
            switch (mTreatment) {
                case SUBSCRIBE:
                    if (mTrialString != null) {
                        str = context.getString(R.string.tv_zero_banner_free_trial, mDisplayName, mTrialString);
                    } else {
                        str = context.getString(R.string.tv_zero_item_unentitled_3p_subscribe, mDisplayName);
                    }
                    break;
                case SIGNON:
                    str = context.getString(R.string.tv_zero_item_unentitled_3p_signon, mDisplayName);
                    break;
                default:
                    str = context.getString(R.string.tv_zero_item_available_on_provider, mDisplayName);
            }
        } else {
            // There is no treatment provided, put in default string.
            str = context.getString(R.string.tv_zero_item_available_on_provider, mDisplayName);
        }
        return str;
    }

    @Override
    public void executePurchase(final PurchaseContext purchaseContext, final IPurchaseConfirmationHandler purchaseHandler) {
        // Third party comrades don't purchase content; report an error.
        Log.e(TAG, mPartnerId + " comrade asked to purchase content, should never happen.");
        // Always reports an error to the handler, with null as the error argument.
        purchaseHandler.onPurchaseError(null);
    }

    /**
     * This method produces the proper text for MWTW calls to action.
     * For signup entitlement it labels "signup" and for not installed products, "install app",
     * unless a free trial string is available for a subscribe treatment.
     * @param context the calling context
     * @param ownedOption the viewing option that has no entitlement.
     * @return The text to display, or Null is no text should be displayed with an icon.
     */
    @Override
    public String getMwtwCallToActionText(Context context, ViewingOption ownedOption) {
        String callToAction = null;
        Entitlement entitled = getEntitled(ownedOption.getOptionType());
        // A missing app overrides entitlement: a subscribe trial string if present, else "install
        // app". The result is null when the app is installed and the entitlement is not SIGNUP.
        if (!Util.isAppInstalled(context, mUserAccountManager.getComrade(ownedOption).getPackageName())) {
            if (mTreatment == ProviderItem.Treatment.SUBSCRIBE && mTrialString != null) {
                callToAction = mTrialString;
            } else {
                callToAction = context.getResources().getString(R.string.item_zero_install_app);
            }
        } else {
            switch (entitled) {
                case SIGNUP:
                    if (mTreatment == ProviderItem.Treatment.SUBSCRIBE && mTrialString != null) {
                        callToAction = mTrialString;
                    } else {
                        callToAction = context.getResources().getString(R.string.item_zero_3p_signup);
                    }
                    break;
                default:
                    break;
            }
        }
        return callToAction;
    }

    /**
     * Destroys this comrade. Nothing to release.
     */
    @Override
    public void destroy() {
    }

    /**
     * Gets the label for subscribe on detail pages and on VO dialog
     *
     * @param context application context activity
     * @param ownedOption the VO the user can either buy, watch, or play with.
     * @param isMovie if this is a movie buy page.
     * @return the text for the subscribe button.
     */
    @Override
    public String getSubscribeButtonText(final Context context,
                                         final ViewingOption ownedOption,
                                         final boolean isMovie) {
        String callToAction = null;
        Entitlement entitled = getEntitled(ownedOption.getOptionType());

        // The result is null when the option is AVAILABLE or belongs to another partner, so
        // callers must handle no text.
        if (Entitlement.AVAILABLE != entitled) {
            if (!ownedOption.getProvider().equals(getPartnerId())) {
                Log.w(TAG, "ViewingOption and comrade don't match.");
            } else {
                if (mTreatment == null) {
                    // no treatment
                    callToAction = context.getString(R.string.option_available, mDisplayName);
                } else {
                    switch (mTreatment) {
                        case SUBSCRIBE:
                            if (mTrialString != null) {
                                // Movies and single items use different free-trial strings. Both
                                // take the display name and trial string.
                                if (isMovie) {
                                    callToAction = context.getString(R.string.option_free_trial, mDisplayName, mTrialString);
                                } else {
                                    callToAction = context.getString(R.string.option_single_ondevice_freetrial, mDisplayName, mTrialString);
                                }
                            } else {
                                callToAction = context.getString(R.string.option_single_ondevice_actionable, mDisplayName);
                            }
                            break;

                        case SIGNON:
                            callToAction = context.getString(R.string.option_single_offdevice_actionable, mDisplayName);
                            break;

                        default:
                            callToAction = context.getString(R.string.option_available, mDisplayName);
                            break;
                    }
                }
            }
        }

        return callToAction;
    }


    /**
     * Gets the label for a watch with button on detail pages and on VO dialog
     *
     * @param context application context activity.
     * @param ownedOption the VO the user can either buy, watch, or play with.
     * @return the text for the watch from button.
     */
    @Override
    public String getAvailableButtonText(final Context context, final ViewingOption ownedOption) {
        return context.getString(R.string.option_watch_on_provider_list, getDisplayName(context, ownedOption));
    }

    @Override
    public ProviderItem.Treatment getTreatment() {
        return mTreatment;
    }
}
