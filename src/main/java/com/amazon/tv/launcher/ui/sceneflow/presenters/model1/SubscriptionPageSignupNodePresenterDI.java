/*
 * Shows a rotator with one subscription banner and reacts to clicks on it. The banner is built
 * from a landing screen that is fetched asynchronously each time the presenter attaches to an
 * activity. bind() must run first: it stores the sourceTag that every click appends to the
 * banner's launch URI. The flags mIsItemBound and mIsMetricRecorded ensure the banner's appear
 * event is tracked at most once per visible period. They are set when the item arrives, cleared on
 * pause or destroy, and checked on resume. The callback kept in mLandingScreenCallback is removed
 * from the shared ServiceController on destroy and before each new request.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.SubscriptionBannerItemAnalyticsFactory;
import com.amazon.tv.analytics.SubscriptionPageSignupNodePresenterAnalytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.content.AivPrimeComrade;
import com.amazon.tv.launcher.content.FBAComrade;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.data.SubscriptionBannerItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.SubscriptionBannerItemPresenter;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.LandingScreen;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/*
 * Presenter for the Subscription Page Signup node.
 * It requests the node's LandingScreen object and populates the rotator with a single
 * SubscriptionBannerItem built from it.
 */
public class SubscriptionPageSignupNodePresenterDI extends RotatorNodePresenter {

    private static final String TAG = Utils.safeTag(SubscriptionPageSignupNodePresenterDI.class.getSimpleName());
    /**
     * Intent extra carrying the landing screen's ref to the launched activity.
     */
    private static final String LANDING_SCREEN_EXTRA_KEY = "landingScreenRef";

    private ServiceController mController;
    private IMetricsReporter mMetrics;
    /**
     * Kept so the same callback object can be removed from mController later.
     */
    private RedirectAwareCallback mLandingScreenCallback;
    private LandingScreen mLandingScreen;
    private String mLandingScreenRef;
    private SubscriptionBannerItem mBoundItem;
    private final SubscriptionPageSignupNodePresenterAnalytics mTracker;
    /**
     * True once the appear event has been tracked for the current visible period.
     */
    private boolean mIsMetricRecorded;
    private boolean mIsItemBound = false;
    private String mSourceTag; // The tag to use for the Source deep link parameter
    private final AnalyticElement mParentElement = new AnalyticElement("SubscriptionPage");

    @SuppressWarnings("unused")
    public SubscriptionPageSignupNodePresenterDI() {
        // The no-argument constructor builds its analytics from the global Dependencies.
        this(
                new SubscriptionPageSignupNodePresenterAnalytics(
                        Dependencies.get().getAnalytics(), new SubscriptionBannerItemAnalyticsFactory()));
    }

    @SuppressLint("ValidFragment")
    public SubscriptionPageSignupNodePresenterDI(SubscriptionPageSignupNodePresenterAnalytics subscriptionPageAnalytics) {
        super(FeaturedItemRotatorFragment.newInstance());
        // Verifies the superclass stored the rotator fragment it was handed, before the line below
        // dereferences it.
        Preconditions.checkNotNull(mFeaturedItemRotatorFragment);
        mFeaturedItemRotatorFragment.setHasCTAButton(false);
        mTracker = subscriptionPageAnalytics;
        mShouldShowSlices = false;
    }

    /**
     * Method injection runs after the constructor, so mController and mMetrics are still null
     * inside either constructor.
     */
    @Inject
    void setServiceController(ServiceController controller) {
        mController = controller;
    }

    @Inject
    void setMetrics(IMetricsReporter metrics) {
        mMetrics = metrics;
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        // The node property must be a String, or this cast throws ClassCastException. For example,
        // both null and "" become "UNKNOWN".
        mSourceTag = (String) node.getAdditionalProperty("sourceTag");
        // If mSourceTag is empty or null, we call this "UNKNOWN"
        mSourceTag = TextUtils.isEmpty(mSourceTag) ? "UNKNOWN" : mSourceTag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every attach issues a new landing screen request.
        getLandingScreenInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops this callback from receiving further results. mLandingScreenCallback stays
        // non-null afterwards, so a later attach also clears the adapter.
        if (mLandingScreenCallback != null) {
            mController.removeCallback(mLandingScreenCallback);
        }
        mIsItemBound = false;
        mIsMetricRecorded = false;
        mBoundItem = null;
        mTracker.clearElements();
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item) {
        // A null item throws NullPointerException before anything is tracked.
        Preconditions.checkNotNull(item, "Item must not be null");
        mTracker.trackClick(item);
        final Context context = viewHolder.view.getContext();
        final String intentStr = ((SubscriptionBannerItem) item).getLaunchIntentString();
        // An empty or null launch string means the click is tracked but nothing is launched.
        if (!TextUtils.isEmpty(intentStr)) {
            mMetrics.recordCounterMetric(LauncherMetrics.Content.SubscriptionBannerClickAttempt);

            final Uri intentUri = Uri.parse(intentStr)
                    .buildUpon()
                    .appendQueryParameter("sourceTag", mSourceTag)
                    .build();

            final Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);

            if (item instanceof SubscriptionBannerItem) {
                final CacheableObject landingScreen = ((SubscriptionBannerItem) item).getLandingScreen();
                if (landingScreen != null && landingScreen.getRef() != null) {
                    intent.putExtra(LANDING_SCREEN_EXTRA_KEY, landingScreen.getRef());
                }
            }

            // Subscription-offer URIs go through the presenter's inherited startActivity. All
            // other URIs are launched from the view's context.
            if (FBAComrade.uriMatchesSubscriptionOffer(intentUri) ||
                    AivPrimeComrade.uriMatchesPrimeSubscriptionOffer(intentUri)) {
                startActivity(intent);
            }
            else if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
            else { // No activity handles the intent, fall back to the details page deep link
                mMetrics.recordCounterMetric(LauncherMetrics.Content.SubscriptionBannerClickFail);
                Log.w(TAG, "Attempted to launch banner intent, no activity found, intent = " + intent.toUri(0));
                context.startActivity(new Intent(Intent.ACTION_VIEW, DetailsPageDeepLinkActivityDI.getUri()));
            }
        }
    }

    @Override
    public void onItemPressed(Presenter.ViewHolder viewHolder) {
        // Do nothing.
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsMetricRecorded = false;
        mTracker.clearElements();
    }

    @Override
    public void onResume() {
        // For example, the item loaded and was tracked, then the user paused and resumed: the
        // pause cleared mIsMetricRecorded, so the appear event fires again.
        if (mIsItemBound && !mIsMetricRecorded) {
            mTracker.trackAppear(mBoundItem, 0 /* position */, mParentElement);
            mIsMetricRecorded = true;
        }

        // Tracking happens before the superclass resumes.
        super.onResume();
    }

    @Override
    public void onReceiveMessage(String message, Object sender, Object data) {
        super.onReceiveMessage(message, sender, data);

        // getView() must be non-null here, or this check throws.
        Preconditions.checkNotNull(getView());
        // Hides the banner while the far-field multi-row grid is active and shows it again when
        // the grid turns inactive. Any other message leaves visibility unchanged.
        if (message.equals("farfield_multi_row_grid_active")) {
            getView().setVisibility(View.INVISIBLE);
        } else if (message.equals("farfield_multi_row_grid_inactive")) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the request callback. It throws if the adapter does not exist yet. Because it
     * sets mIsMetricRecorded, the onResume that follows does not track the same appearance twice.
     */
    protected void addLandingScreenInfo(LandingScreen landingScreen) {
        if (mDataAdapter == null) {
            throw new IllegalStateException(
                    "LandingPageFeaturedNodePresenter got the LandingScreen object but there is no data adapter!");
        }
        else {
            final SubscriptionBannerItem subscriptionBannerItem = new SubscriptionBannerItem(landingScreen);
            mDataAdapter.add(subscriptionBannerItem);
            mTracker.trackAppear(subscriptionBannerItem, 0 /* position */, mParentElement);
            mIsItemBound = true;
            mIsMetricRecorded = true;
            mBoundItem = subscriptionBannerItem;
        }
    }

    private void getLandingScreenInfo() {
        // On a repeated attach, the old callback is removed and the adapter is cleared, so only
        // one banner remains. The first attach skips this block because no callback exists yet.
        if (mLandingScreenCallback != null) {
            mController.removeCallback(mLandingScreenCallback);
            mDataAdapter.clear();
        }

        mLandingScreenCallback = new RedirectAwareCallback(mController) {
            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String requestRef, String error) {
                // A failure only logs. mIsItemBound stays false, so onResume tracks nothing.
                Log.e(TAG, "Failed to get a SubscriptionLandingScreen for " +
                        SubscriptionPageSignupNodePresenterDI.class.getSimpleName());
            }

            @Override
            protected void onReceiveSuccessResult(String requestRef, CacheableObject result) {
                // Any other CacheableObject type here throws ClassCastException.
                onReceiveSuccessResult(requestRef, (LandingScreen) result);
            }

            protected void onReceiveSuccessResult(String requestRef, LandingScreen result) {
                mLandingScreen = result;
                addLandingScreenInfo(mLandingScreen);
            }
        };

        // Perform an async call for the LandingScreen object.
        mController.requestCacheableObject(mNode.getRef(), mLandingScreenCallback);
    }

    @Override
    protected PresenterSelector getPresenterSelector() {
        // Every item in the adapter is rendered by one SubscriptionBannerItemPresenter tied to
        // this presenter's lifecycle observable.
        return new SinglePresenterSelector(new SubscriptionBannerItemPresenter(mLifecycleObservable));
    }
}
