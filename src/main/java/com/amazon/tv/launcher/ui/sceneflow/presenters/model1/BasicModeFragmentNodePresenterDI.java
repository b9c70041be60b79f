/*
 * Presents a scene node holding a sign-in button and a create-account button. Its collaborators
 * arrive through the injected setters when onAttach runs, which must happen before onCreate,
 * because onCreate passes the event bus, feature, settings and reporter into a new
 * GridLTSEventManager. onCreateView wires both buttons to the same view intent, each with its own
 * registration extra, and reports impressions, focus and clicks. The manager posts a snapshot on
 * start and an empty one on stop, and is cleaned up on destroy. Hero messages slide the whole view
 * vertically.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.events.util.GridLTSEventManager;
import com.amazon.tv.launcher.events.util.TriggerTypeObserver;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class BasicModeFragmentNodePresenterDI extends SceneNodePresenter {

    private static final String TAG = Utils.safeTag(BasicModeFragmentNodePresenterDI.class.getSimpleName());
    /**
     * Milliseconds for both hero slide animations in onReceiveMessage.
     */
    private static final int HERO_EXPAND_ANIMATION_DURATION = 666;
    /**
     * Scheme, authority and path segment of the view URI that createIntent builds.
     */
    private static final String ACCOUNT_REGISTER_SCHEME = "amzn";
    private static final String ACCOUNT_REGISTER_AUTHORITY = "com.amazon.tv.oobe";
    private static final String ACCOUNT_REGISTER_PATH = "account/promote";
    /**
     * Extra key read by whoever handles the intent; its value is SIGN_IN or SIGN_UP, and those
     * same strings name the buttons in analytics calls.
     */
    private static final String REGISTRATION_METHOD = "registration_method";
    private static final String SIGN_IN = "SIGN_IN";
    private static final String SIGN_UP = "SIGN_UP";

    /**
     * One instance per presenter, passed to GridLTSEventManager in onCreate; this class never
     * attaches it itself.
     */
    private final RowsFragment mRowsFragment = new RowsFragment();

    private LeakCanaryAppWatcher mAppWatcher;
    private OfflinePageAnalyticsTracker mOfflinePageAnalyticsTracker;
    private IMetricsReporter mMetricsReporter;
    private GridLTSEventManager mGridLTSEventManager;
    private RemoteSettings mRemoteSettings;
    private Wcap2RefreshFeature mWcap2RefreshFeature;
    protected EventBus mEventBus;

    public BasicModeFragmentNodePresenterDI() {
        // Layout resource that super.onCreateView inflates.
        mLayoutId = 2131624058;
    }

    /**
     * Builds a new intent on every click, so the extra put by one button never carries over to the
     * other.
     */
    private Intent createIntent() {
        final Uri registrationUri = new Uri.Builder()
                .scheme(BasicModeFragmentNodePresenterDI.ACCOUNT_REGISTER_SCHEME)
                .authority(BasicModeFragmentNodePresenterDI.ACCOUNT_REGISTER_AUTHORITY)
                .appendPath(BasicModeFragmentNodePresenterDI.ACCOUNT_REGISTER_PATH).build();
        return new Intent(Intent.ACTION_VIEW, registrationUri);
    }

    @Override
    public void onAttach(final Activity activity) {
        // Injection runs before super.onAttach, so every field is set before onCreate reads them;
        // moving it later would hand null collaborators to GridLTSEventManager.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The observer shares the injected event bus and this presenter's lifecycle observable
        // with the manager built next.
        final TriggerTypeObserver triggerTypeObserver =
                new TriggerTypeObserver(getNode().getContext(), mEventBus, mLifecycleObservable);
        mGridLTSEventManager = new GridLTSEventManager(
                mEventBus,
                getNode(),
                mRowsFragment,
                triggerTypeObserver,
                mWcap2RefreshFeature,
                mRemoteSettings,
                mMetricsReporter);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // When super returns no view, the buttons are skipped, but the shown metric and appear
        // event below are still recorded.
        if (view != null) {
            final Button signInButton = (Button) view.findViewById(R.id.button_sign_in);
            // The impression is counted when the view is built, not when the button becomes
            // visible.
            mOfflinePageAnalyticsTracker.trackButtonImpression(SIGN_IN);
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Intent registerIntent = createIntent();
                    registerIntent.putExtra(REGISTRATION_METHOD, SIGN_IN);
                    // The click is tracked only after startActivity returns, so if no activity
                    // handles the URI and it throws, neither the analytics nor the counter is
                    // recorded.
                    startActivity(registerIntent);
                    mOfflinePageAnalyticsTracker.trackButtonClick(SIGN_IN);
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.BasicModeSignInButtonClicked);
                }
            });

            signInButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    // Only gaining focus is tracked; losing focus is ignored.
                    if (hasFocus) {
                        mOfflinePageAnalyticsTracker.trackButtonFocus(SIGN_IN);
                    }
                }
            });

            final Button createAccountButton = (Button) view.findViewById(R.id.button_create_account);
            mOfflinePageAnalyticsTracker.trackButtonImpression(SIGN_UP);
            createAccountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Intent registerIntent = createIntent();
                    registerIntent.putExtra(REGISTRATION_METHOD, SIGN_UP);
                    startActivity(registerIntent);
                    mOfflinePageAnalyticsTracker.trackButtonClick(SIGN_UP);
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.BasicModeCreateAccountButtonClicked);
                }
            });

            createAccountButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    if (hasFocus) {
                        mOfflinePageAnalyticsTracker.trackButtonFocus(SIGN_UP);
                    }
                }
            });
        }

        // Counted on every view creation, even when view is null.
        mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.BasicModeProfilePickerShown);
        mOfflinePageAnalyticsTracker.trackAppear(mNode);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both checks cover a presenter that was destroyed before injection or onCreate had run.
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
        if (mGridLTSEventManager != null) {
            mGridLTSEventManager.cleanup();
        }
    }


    @Override
    public void onReceiveMessage(final String state, final Object message, final Object sender) {
        super.onReceiveMessage(state, message, sender);
        // Any other state is ignored; a null state would throw a NullPointerException, since Java
        // switches on strings call hashCode.
        switch (state) {
            case "hero_collapsed_down":
            case "hero_collapsed_up":
                // Both collapsed states slide to the same resource offset with deceleration, and
                // the expanded state slides to another offset with accelerate-decelerate; each
                // call replaces the offset targeted by any earlier animation.
                getView().animate()
                        .translationY(getResources().getDimension(2131166350))
                        .setDuration(BasicModeFragmentNodePresenterDI.HERO_EXPAND_ANIMATION_DURATION)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
                break;
            case "hero_expanded":
                getView().animate()
                        .translationY(getResources().getDimension(2131166349))
                        .setDuration(BasicModeFragmentNodePresenterDI.HERO_EXPAND_ANIMATION_DURATION)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGridLTSEventManager != null) {
            // Paired with onStop: a started presenter publishes its current grid snapshot and a
            // stopped one publishes an empty snapshot.
            mGridLTSEventManager.postCurrentSnapshot();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGridLTSEventManager != null) {
            mGridLTSEventManager.postEmptySnapShot();
        }
    }

    @Inject
    void setAppWatcher(final LeakCanaryAppWatcher appWatcher) {
        // Debug log confirming that injection reached this setter.
        Log.d(TAG, "SetAppWatcher");
        mAppWatcher = appWatcher;
    }

    @Inject
    void setEventBus(final EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Inject
    void setOfflinePageAnalyticsTracker(final OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        mOfflinePageAnalyticsTracker = offlinePageAnalyticsTracker;
    }

    @Inject
    void setMetricsReporter(final IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Inject
    void setWcap2RefreshFeature(final Wcap2RefreshFeature wcap2RefreshFeature) {
        mWcap2RefreshFeature = wcap2RefreshFeature;
    }

    @Inject
    void setRemoteSettings(final RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }
}
