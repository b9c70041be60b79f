/*
 * Presents a fallback screen in place of a scene node whose content failed to load, and lets the
 * user reload that node or take further steps. bind reads a feature flag from the node to switch
 * back to and picks a layout. onCreateView first tries an automatic reload, then fills the title,
 * message and single button of one screen. With the flag on, click flags kept in
 * HomeUnavailableSharedPreferencesRepository move the user from retry, to restart (which reboots
 * the device), to a no-connection screen across presenter instances. onResume stamps when the
 * screen first showed, and hero messages hide or reveal the whole view.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.ui.data.HomeUnavailableSharedPreferencesRepository;
import com.amazon.tv.launcher.ui.sceneflow.data.GridRetryNode;
import com.amazon.tv.launcher.util.WifiNetUnifiedStatusReceiver;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class GridRetryNodePresenterDI extends SceneNodePresenter {
    protected static final String CSS_APP = "com.amazon.tv.csapp";
    private static final float DIMMED_OPACITY_VALUE = 0.3F;
    public static final float NORMAL_OPACITY_VALUE = 1.0F;
    public static final float INVISIBLE_OPACITY_VALUE = 0.0F;

    private static final String TAG = Util.safeTag(GridRetryNodePresenterDI.class.getSimpleName());

    /**
     * Reason string passed to PowerManager.reboot when the restart button is clicked.
     */
    private static final String REBOOT_MESSAGE = " com.amazon.tv.launcher.REBOOT_REQUESTED";
    /***
     * offline page analytics tracker
     */
    private OfflinePageAnalyticsTracker mOfflinePageAnalyticsTracker;
    /**
     * shared preference implementation
     * used to synchronize state between presenter instances
     */
    private HomeUnavailableSharedPreferencesRepository mHomeUnavailableSharedPreferencesRepository;

    /**
     * Supplies the minimum active-retry interval that getRetryIntervalMillis reads on each check.
     */
    private RemoteSettings mRemoteSettings;

    /**
     * Button labels passed to the analytics tracker for impressions, focus and clicks.
     * RETRY_BUTTON belongs to the control screen and the numbered labels to the three-step flow.
     */
    protected static final String HELP_BTN3 = "help_btn3";
    protected static final String RESTART_BTN2 = "restart_btn2";
    protected static final String RETRY_BTN1 = "retry_btn1";
    protected static final String RETRY_BUTTON = "retry";

    /**
     * Screen labels that reportTelemetry records when a three-step screen appears.
     */
    protected static final String RETRY_SCREEN = "retry_screen_1";
    protected static final String RESTART_SCREEN = "restart_screen_2";
    protected static final String HELP_SCREEN = "help_screen_3";

    protected static final String HELP_SCREEN_INTENT_ACTION = "com.amazon.device.settings.action.HELP";

    protected static final int GRID_SLIDE_DOWN_ANIMATION_DURATION = 666;
    /**
     * Vertical translations in pixels: the view slides down to GRID_EXPAND_Y when the hero expands
     * and back to GRID_ORIGINAL_Y when it collapses.
     */
    protected static final int GRID_ORIGINAL_Y = 0;
    protected static final int GRID_EXPAND_Y = 600;
    /**
     * Key of a Boolean additional property on the node to switch to; bind reads it to choose
     * between the three-step layout and the control layout.
     */
    public static final String IS_HNA_CODE_TWO_FEATURE_ENABLED = "is_hna_code_two_feature_enabled";
    /**
     * Duration of both the hide and the show animation in onReceiveMessage.
     */
    protected static final int HERO_STATE_CHANGED_DURATION_MS = 666;
    private IMetricsReporter mMetricsReporter;
    /**
     * Set in bind only when the node carries the flag; otherwise it keeps its previous value,
     * which is false for a fresh instance.
     */
    private boolean mIsHnaCodeTwoT1Enabled;
    /**
     * Key of a Long additional property on the retry node: written once in onResume, then compared
     * and cleared in activeRetryIfNeeded.
     */
    protected static final String FIRST_RETRY_SCREEN_SHOWN_TIMESTAMP_KEY = "firstRetryScreenShownTimestamp";

    @Inject
    void setOfflinePageAnalyticsTracker(OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        this.mOfflinePageAnalyticsTracker = offlinePageAnalyticsTracker;
    }

    @Inject
    void setHomeUnavailableSharedPreferencesRepository(HomeUnavailableSharedPreferencesRepository mPreferencesRepo) {
        this.mHomeUnavailableSharedPreferencesRepository = mPreferencesRepo;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;

    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }


    public GridRetryNodePresenterDI() {
        Logger.w(TAG, () -> "Creating server retry screen. Network is assumed to be working, services aren't responding as expected.");
    }


    /**
     * Retry failed loading of the node <br>
     * <b>Note that: </b> it does node self replacement
     */
    private boolean activeRetryIfNeeded() {
        GridRetryNode node = (GridRetryNode) getNode();

        Long firstRetryScreenShownTimeStamp = (Long) node.getAdditionalProperty(FIRST_RETRY_SCREEN_SHOWN_TIMESTAMP_KEY);
        Logger.d(TAG, () -> "First retry screen shown Timestamp for " + node.getSceneNodeToSwitch().getRef() + ": " + firstRetryScreenShownTimeStamp);

        // Retries only once the screen has been up longer than a jittered interval. A null stamp
        // means onResume has not yet run for this node or a retry just cleared it, so nothing
        // happens. Example: a stamp of 1,000,000 and an interval of 35,000 retry only once the
        // clock passes 1,035,000 ms.
        if (firstRetryScreenShownTimeStamp != null && System.currentTimeMillis() - firstRetryScreenShownTimeStamp > getRetryIntervalMillis()) {
            // Without a navigator the node cannot be replaced, so the method reports no retry and
            // the screen is built as usual.
            if (mNavigator != null) {
                String nodeLabel = node.getSceneNodeToSwitch().getLabel();
                Logger.i(TAG, () -> "Active Retry, attempting to reload node "
                        + nodeLabel + " with ref "
                        + node.getSceneNodeToSwitch().getRef());

                mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.ActiveRetryInRetryScreen);
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.ActiveRetryInRetryScreenWithType.get(nodeLabel));

                // Clearing the stamp before replacing lets the next retry screen for this node
                // start its own wait in onResume.
                node.setAdditionalProperty(FIRST_RETRY_SCREEN_SHOWN_TIMESTAMP_KEY, null);
                mNavigator.replaceNode(node, node.getSceneNodeToSwitch(), false);
                // True tells onCreateView to skip the "screen shown" analytics while still
                // building the view.
                return true;
            }

        }
        return false;
    }



    /**
     * Fills the single-button control screen used when the three-step feature is off. Its retry
     * button reloads the node without touching the repository flags, so this path stays on the
     * same screen after each failure. Appearance metrics are skipped when an active retry has
     * already replaced the node.
     */
    private void getControlHnaScreen(View view, final GridRetryNode node, final String lastRetryLabel, boolean isActiveRetry) {
        if (!isActiveRetry) {
            mOfflinePageAnalyticsTracker.trackAppear(mNode);
            mOfflinePageAnalyticsTracker.trackButtonImpression(RETRY_BUTTON);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.RetryScreenShown);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.RetryScreenShownWithType.get(lastRetryLabel));
        }

        TextView  mtitleView = (TextView) view.findViewById(R.id.screen_title);
        Button mButton = (Button) view.findViewById(R.id.retry_button);
        TextView mCTitleView = (TextView) view.findViewById(R.id.screen_text);
        setViewResources(mtitleView, mCTitleView, mButton, R.string.failed_loading_default, R.string.failed_loading, R.string.retry, getRetryCButtonClickListener(node, lastRetryLabel), getRetryCButtonFocusChangeListener());
    }

    /**
     * Button of the no-connection screen: records the click, sets the help flag in the repository
     * and reloads the switched-to node, as the retry buttons do.
     */
    private View.OnClickListener getHelpButtonClickListener(final GridRetryNode node, final String lastRetryLabel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ServersUnreachableScreenV2.NoConnectionHelpButtonClicked.get(lastRetryLabel));
                mOfflinePageAnalyticsTracker.trackButtonClick(HELP_BTN3);

                mHomeUnavailableSharedPreferencesRepository.setHelpClicked(true);

                Logger.i(TAG, () -> "Help clicked, showing help screen from settings " + node.getSceneNodeToSwitch().getLabel() + " with ref " + node.getSceneNodeToSwitch().getRef());
                mNavigator.replaceNode(node, node.getSceneNodeToSwitch(), false);
            }
        };
    }

    /**
     * Records a focus event on every focus change, both gaining and losing, whereas the retry
     * listeners record only on gain.
     */
    private View.OnFocusChangeListener getHelpButtonFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mOfflinePageAnalyticsTracker.trackButtonFocus(HELP_BTN3);
            }
        };
    }
    /**
     * Final step of the three-step flow. The restart metric flag set just before the reboot is
     * consumed here: the restart button's impression and click are recorded now, after the device
     * came back, and the flag is cleared so they count once.
     */
    private void getNoConnectionScreen(View view, final GridRetryNode node, final String lastRetryLabel, boolean isActiveRetry, TextView mtitleView, Button mButton, TextView mCTitleView) {
        if (mHomeUnavailableSharedPreferencesRepository.getRestartClickedMetric()){
            mOfflinePageAnalyticsTracker.trackButtonImpression(RESTART_BTN2);
            mOfflinePageAnalyticsTracker.trackButtonClick(RESTART_BTN2);
            mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ServersUnreachableScreenV2.RetryFailedRestartButtonClicked.get(lastRetryLabel));
            mHomeUnavailableSharedPreferencesRepository.setRestartClickedMetric(false);
        }
        if (!isActiveRetry) {
            reportTelemetry(HELP_SCREEN, HELP_BTN3);
            mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ServersUnreachableScreenV2.NoConnectionHelpScreenShown.get(lastRetryLabel));
        }
        setViewResources(mtitleView , mCTitleView, mButton, R.string.no_connection_title, R.string.no_connection_message, R.string.no_connection_button, getHelpButtonClickListener(node, lastRetryLabel), getHelpButtonFocusChangeListener());

    }

    /**
     * Restart button: writes the flags that send the next retry screen to the no-connection step,
     * then asks PowerManager to reboot. The flags are written before the permission check, so they
     * stay set even when the reboot is refused and only an error is logged.
     */
    private View.OnClickListener getRestartButtonClickListener(final GridRetryNode node, final String lastRetryLabel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i(TAG, () -> "Restart clicked, rebooting device from: " + node.getSceneNodeToSwitch().getLabel() + " with ref " + node.getSceneNodeToSwitch().getRef());
                // Remember the restart so that the next screen shown is the no connection screen
                mHomeUnavailableSharedPreferencesRepository.setRestartClicked(true);
                mHomeUnavailableSharedPreferencesRepository.setRetryClicked(false);
                // Marks the restart click for getNoConnectionScreen, which records its metrics
                // after the reboot.
                mHomeUnavailableSharedPreferencesRepository.setRestartClickedMetric(true);
                PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
                // PowerManager.reboot needs the REBOOT permission; checking first keeps a missing
                // permission from raising a SecurityException.
                if (getContext().checkCallingOrSelfPermission(Manifest.permission.REBOOT) == PackageManager.PERMISSION_GRANTED) {
                    pm.reboot(REBOOT_MESSAGE);
                } else {
                    Logger.e(TAG, () -> "Reboot permission denied");
                }
            }
        };
    }

    private View.OnFocusChangeListener getRestartButtonFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mOfflinePageAnalyticsTracker.trackButtonFocus(RESTART_BTN2);
            }
        };
    }

    /**
     * Second step, reached after a three-step retry click; its button offers a device restart.
     */
    private void getRestartScreen(View view, final GridRetryNode node, final String lastRetryLabel, boolean isActiveRetry, TextView mtitleView, Button mButton, TextView mCTitleView) {
        if (!isActiveRetry) {
            reportTelemetry(RESTART_SCREEN, RESTART_BTN2);
            mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ServersUnreachableScreenV2.RetryFailedRestartScreenShown.get(lastRetryLabel));
        }
        setViewResources(mtitleView , mCTitleView, mButton, R.string.restart_title, R.string.restart_message, R.string.restart_button, getRestartButtonClickListener(node, lastRetryLabel), getRestartButtonFocusChangeListener());
    }

    /**
     * Control-screen retry: records the click and replaces this node with the node to switch to,
     * which reloads it.
     */
    private View.OnClickListener getRetryCButtonClickListener(final GridRetryNode node, final String lastRetryLabel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOfflinePageAnalyticsTracker.trackButtonClick(RETRY_BUTTON);
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.RetryButtonClicked);
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.RetryButtonClickedWithType.get(lastRetryLabel));
                Logger.i(TAG, () -> "Retry clicked, attempting to reload node " + node.getSceneNodeToSwitch().getLabel() + " with ref " + node.getSceneNodeToSwitch().getRef());
                mNavigator.replaceNode(node, node.getSceneNodeToSwitch(), false);
            }
        };
    }

    private View.OnFocusChangeListener getRetryCButtonFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mOfflinePageAnalyticsTracker.trackButtonFocus(RETRY_BUTTON);
                }
            }
        };
    }

    /**
     * Adds up to a third of the remote minimum as random jitter, so the result lies in [min, min +
     * min/3). Example: a minimum of 30,000 ms gives 30,000 to just under 40,000 ms. The value is
     * recomputed on each call, so the threshold varies between checks.
     */
    private long getRetryIntervalMillis() {
        long minInterval = mRemoteSettings.getRETRY_NODE_ACTIVE_RETRY_INTERVAL_MILLIS().getValue();
        long interval = minInterval + (long) (Math.random() * minInterval / 3);
        return interval;
    }

    /**
     * First step of the three-step flow, shown while neither repository flag is set.
     */
    private void getRetryScreen(View view, final GridRetryNode node, final String lastRetryLabel, boolean isActiveRetry, TextView mtitleView, Button mButton, TextView mCTitleView) {
        if (!isActiveRetry) {
            reportTelemetry(RETRY_SCREEN, RETRY_BTN1);
            mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ServersUnreachableScreenV2.NetworkErrorRetryScreenShown.get(lastRetryLabel));
        }
        setViewResources(mtitleView , mCTitleView, mButton, R.string.retry_title, R.string.retry_message, R.string.retry, getRetryT1ButtonClickListener(node, lastRetryLabel), getRetryT1ButtonFocusChangeListener());
    }

    /**
     * Three-step retry: sets retryClicked before reloading, so if the reload fails again the next
     * retry screen shows the restart step.
     */
    private View.OnClickListener getRetryT1ButtonClickListener(final GridRetryNode node, final String lastRetryLabel){
        return new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mOfflinePageAnalyticsTracker.trackButtonClick(RETRY_BTN1);
                mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ServersUnreachableScreenV2.NetworkErrorRetryButtonClicked.get(lastRetryLabel));
                Logger.i(TAG, () -> "Retry clicked, attempting to reload node " + node.getSceneNodeToSwitch().getLabel() + " with ref " + node.getSceneNodeToSwitch().getRef());
                // Remember the retry so that the next screen shown offers a restart
                mHomeUnavailableSharedPreferencesRepository.setRetryClicked(true);
                mNavigator.replaceNode(node, node.getSceneNodeToSwitch(), false);
            }
        };
    }

    private View.OnFocusChangeListener getRetryT1ButtonFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mOfflinePageAnalyticsTracker.trackButtonFocus(RETRY_BTN1);
                }
            }
        };
    }

    /**
     * Records the appearance of the node and of the named screen, then an impression for that
     * screen's only button.
     */
    private void reportTelemetry(String screenLabel, String btnLabel) {
        mOfflinePageAnalyticsTracker.trackAppear(mNode);
        mOfflinePageAnalyticsTracker.trackAppear(screenLabel);
        mOfflinePageAnalyticsTracker.trackButtonImpression(btnLabel);
    }

    /**
     * Shared by all four screens: sets the three texts and both listeners on the given views,
     * which must be non-null, so the layout chosen in bind must contain the ids the caller looks
     * up. The content description joins the texts, e.g. title "A", message "B" and button "C" give
     * "A. B. C", so an accessibility reader announces the whole screen on the button.
     */
    private void setViewResources(TextView mTitleView , TextView mMessageView, Button mButton, int titleID, int messageID, int buttonTextID, View.OnClickListener mClickListener, View.OnFocusChangeListener mFocusChangeListener) {
        mTitleView.setText(getString(titleID));
        mMessageView.setText(messageID);
        mButton.setText(getString(buttonTextID));
        mButton.setOnClickListener(mClickListener);
        mButton.setOnFocusChangeListener(mFocusChangeListener);
        mButton.setContentDescription(mTitleView.getText() + ". " + mMessageView.getText() + ". " + mButton.getText());
    }

    /**
     * Picks the layout before the view is built: the T1 layout when the node to switch to carries
     * the flag as true. A non-Boolean value under that key fails the cast.
     */
    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles sceneNodePresenterStyles) {
        super.bind(node, sceneNodePresenterStyles);

        final GridRetryNode gridNode = (GridRetryNode) node;
        String lastRetryLabel = gridNode.getSceneNodeToSwitch().getRef();
        final SceneNode lastRetryNode = gridNode.getSceneNodeToSwitch();
        Logger.w(TAG, () -> "Binding server retry screen for node ref " + lastRetryLabel);

        if(lastRetryNode.getAdditionalProperty(IS_HNA_CODE_TWO_FEATURE_ENABLED) != null){
            mIsHnaCodeTwoT1Enabled = (Boolean) lastRetryNode.getAdditionalProperty(IS_HNA_CODE_TWO_FEATURE_ENABLED);
        }
        Logger.i(TAG, () -> "mIsHnaCodeTwoT1Enabled: " + mIsHnaCodeTwoT1Enabled);
        mLayoutId = mIsHnaCodeTwoT1Enabled ? R.layout.fragment_hna_scene_t1 : R.layout.fragment_hna_scene;
    }

    @Override
    public void onAttach(Activity activity) {
        // Injects the four collaborators before super.onAttach, so they are set before any later
        // lifecycle callback uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        Logger.w(TAG, () -> "Attaching server retry screen (a).");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.w(TAG, () -> "Attaching server retry screen (c).");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Logger.w(TAG, () -> "Creating server retry screen view.");

        // Whether an active retry already replaced the node
        boolean isActiveRetry = activeRetryIfNeeded();

        final GridRetryNode node = (GridRetryNode) getNode();

        // The label, not the ref used in bind, keys the per-type metrics and analytics of every
        // screen.
        final String lastRetryLabel = node.getSceneNodeToSwitch().getLabel();

        // The superclass may return no view; then nothing is recorded or filled.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            // The screen takes only as much space as its content needs.
            if (layoutParams != null) {
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);
            }
            // Counts every build of the view, tagged with the current network status, including
            // builds that follow an active retry.
            String netUnifiedStatus = WifiNetUnifiedStatusReceiver.getNetUnifiedStatus(TAG);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.HomeUnavailableCount.get(netUnifiedStatus));
            Logger.i(TAG, () -> String.format("Record HomeUnavailableCount metric with netUnifiedStatus: %s", netUnifiedStatus));

            /**
             * Launcher states
             *1) Retry screen
             *2) Restart screen
             *3) No connection screen
             */
            if(mIsHnaCodeTwoT1Enabled){
                // The flags are read from the repository rather than from fields, so a click on an
                // earlier presenter instance decides the step shown here. Restart takes
                // precedence: restartClicked set gives the no-connection screen, else retryClicked
                // gives the restart screen, else the retry screen.
                boolean mRetryClicked = mHomeUnavailableSharedPreferencesRepository.getRetryClicked();
                boolean mRestartClicked = mHomeUnavailableSharedPreferencesRepository.getRestartClicked();

                // The T1 layout uses its own ids; these must match the layout chosen in bind.
                TextView mtitleView = (TextView) view.findViewById(R.id.screen_title_t1);
                Button mButton = (Button) view.findViewById(R.id.retry_button_t1);
                TextView mCTitleView = (TextView) view.findViewById(R.id.screen_text_t1);

                if (mRestartClicked) {
                    getNoConnectionScreen(view, node, lastRetryLabel, isActiveRetry, mtitleView , mButton, mCTitleView);
                } else if(mRetryClicked) {
                    getRestartScreen(view, node, lastRetryLabel, isActiveRetry, mtitleView, mButton, mCTitleView);
                } else {
                    getRetryScreen(view, node, lastRetryLabel, isActiveRetry, mtitleView, mButton, mCTitleView);
                }

            } else {
                // The control screen looks up the ids of the default layout.
                getControlHnaScreen(view, node, lastRetryLabel, isActiveRetry);
            }

        }
        return view;
    }

    /**
     * Hides the screen when the hero expands and shows it again when the hero collapses up.
     * @param message The string of the message received.
     */
    @Override
    public void onReceiveMessage(final String message, Object from, Object data) {
        Logger.i(TAG, () -> "receives message: " + message);
        super.onReceiveMessage(message, from, data);
        View root = this.getView();
        // Messages that arrive before the view exists or after it is gone are ignored.
        if (root == null) return;
            // Fades to transparent while sliding down 600 px over 666 ms, then sets INVISIBLE at
            // the end so the faded view can no longer take focus.
            if ("hero_expanded".equals(message)) {
                root.animate().alpha(INVISIBLE_OPACITY_VALUE)
                        .translationY(GRID_EXPAND_Y)
                        .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                root.setVisibility(View.INVISIBLE);
                            }
                        });
            } else if ("hero_collapsed_up".equals(message)) {
                // Made visible and fully transparent first, so the fade starts from zero even if
                // the hide animation was cut short, then the view slides back to 0 while fading
                // in.
                root.setVisibility(View.VISIBLE);
                root.setAlpha(INVISIBLE_OPACITY_VALUE);
                root.animate().translationY(GRID_ORIGINAL_Y).alpha(NORMAL_OPACITY_VALUE)
                        .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
            }
    }

    /**
     * Record the timestamp when the retry screen is first resumed. activeRetryIfNeeded later compares it with the
     * current time to decide whether to retry loading the node.
     */
    @Override
    public void onResume() {
        super.onResume();
        GridRetryNode gridNode = (GridRetryNode)getNode();
        // Only the first resume stamps the node, so later resumes keep the original time and the
        // active-retry wait is measured from when the screen first showed.
        if (gridNode.getAdditionalProperty(FIRST_RETRY_SCREEN_SHOWN_TIMESTAMP_KEY) == null) {
            gridNode.setAdditionalProperty(FIRST_RETRY_SCREEN_SHOWN_TIMESTAMP_KEY, System.currentTimeMillis());
            Logger.d(TAG, () -> "On Resume. Recording the first retry screen timestamp: " + gridNode.getAdditionalProperty(FIRST_RETRY_SCREEN_SHOWN_TIMESTAMP_KEY)
                    + " for ref" + gridNode.getSceneNodeToSwitch().getRef());
        }
    }
}
