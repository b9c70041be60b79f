/*
 * Shows the offline or unregistered home-not-available page and wires its buttons. bind reads up
 * to five Boolean flags from the node's additional properties and picks mLayoutId from them. After
 * injection in onAttach, onCreateView takes the superclass view and applies the same flag test to
 * fill it with one of three builders: the T1 page with diagnostics and Wi-Fi buttons, the control
 * page with one Wi-Fi button, or the frozen page whose button runs the action executor. Each
 * builder sets texts and listeners and records analytics and metric counters.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.util.WifiNetUnifiedStatusReceiver;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class OfflineNavNodePresenterDI extends SceneNodePresenter {
    /**
     * These are screen and button names passed to the analytics tracker; the NSA constants build
     * the explicit intent that the diagnostics button launches.
     */
    private static final String FROZEN_NO_WIFI_SCREEN = "frozen_hna_screen";
    private static final String GO_TO_OOBE_ACTIVITY = "Go_To_OOBE_Activity";
    private static final String GO_TO_WIFI_BUTTON = "Go_To_Network_Settings";
    private static final String NETWORK_DIAGNOSTICS = "Network_Diagnostics";
    private static final String NETWORK_SETTINGS = "Network_Settings";
    private static final String NSA_CLASS_NAME = "com.amazon.ssmsys.NSAActivity";
    private static final String NSA_INTENT_EXTRA_NAME = "launched_from";
    private static final String NSA_INTENT_EXTRA_VALUE = "LauncherHomeNotAvailable";
    private static final String NSA_PACKAGE_NAME = "com.amazon.ssmsys";
    private static final String OFFLINE_SCREEN = "offline_hna_screen";
    private static final String UNABLE_TO_CONNECT_SCREEN = "unable_to_connect_screen";
    private static final String TAG = Util.safeTag(OfflineNavNodePresenterDI.class.getSimpleName());
    private BaseExecutorSelector mActionExecutorSelector;
    /**
     * These flags start false and are overwritten in bind only when the node carries the matching
     * property, so a property missing on a later bind keeps the value from an earlier one.
     */
    private boolean mIsFrozenMode = false;
    private boolean mIsHnaArcusEnabled = false;
    private boolean mIsHnaT1Enabled = false;
    private boolean mIsProfilePeek = false;
    private boolean mIsWifiConnected = false;
    private IMetricsReporter mMetricsReporter;
    private OfflinePageAnalyticsTracker mOfflinePageAnalyticsTracker;

    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        // Each property is read twice, once for the null check and once for the cast. A present
        // value must be a Boolean, or the cast throws ClassCastException.
        if (node.getAdditionalProperty("frozen_mode") != null) {
            this.mIsFrozenMode = ((Boolean) node.getAdditionalProperty("frozen_mode")).booleanValue();
        }
        if (node.getAdditionalProperty("profile_peek") != null) {
            this.mIsProfilePeek = ((Boolean) node.getAdditionalProperty("profile_peek")).booleanValue();
        }
        if (node.getAdditionalProperty("unregistered_wifi_connected") != null) {
            this.mIsWifiConnected = ((Boolean) node.getAdditionalProperty("unregistered_wifi_connected")).booleanValue();
        }
        if (node.getAdditionalProperty("is_hna_offline_t1") != null) {
            this.mIsHnaT1Enabled = ((Boolean) node.getAdditionalProperty("is_hna_offline_t1")).booleanValue();
            Logger.i(TAG, "Is HOME_NOT_AVAILABLE_OFFLINE_NEW_UX_1225040 receiving T1: " + this.mIsHnaT1Enabled);
        }
        if (node.getAdditionalProperty("is_hna_frozen_v2_enabled") != null) {
            this.mIsHnaArcusEnabled = ((Boolean) node.getAdditionalProperty("is_hna_frozen_v2_enabled")).booleanValue();
            Logger.i(TAG, "frozenModeHnaV2: " + this.mIsHnaArcusEnabled);
        }
        // Outside frozen mode the T1 flag picks between two layouts. In frozen mode the frozen
        // layout is used unless Wi-Fi is off, profile peek is off and the v2 flag is on, in which
        // case the T1 layout is reused. Example: frozen true, Wi-Fi false, peek false, v2 true
        // gives 2131624077, the same id as non-frozen with T1 on.
        if (!this.mIsFrozenMode) {
            this.mLayoutId = this.mIsHnaT1Enabled ? 2131624077 : 2131624076;
        } else if (this.mIsWifiConnected || this.mIsProfilePeek || !this.mIsHnaArcusEnabled) {
            this.mLayoutId = 2131624085;
        } else {
            this.mLayoutId = 2131624077;
        }
    }

    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach so that the three @Inject setters have filled their
        // fields before any later callback, such as onCreateView, uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null view skips all setup and tracking and is returned as is.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView != null) {
            // This branch must repeat the test in bind so that each builder runs against the
            // layout chosen there, whose view ids it looks up.
            if (this.mIsFrozenMode) {
                if (this.mIsWifiConnected || this.mIsProfilePeek || !this.mIsHnaArcusEnabled) {
                    createControlHnaFrozen(contentView);
                } else {
                    createHnaT1Ui(contentView);
                }
            } else {
                if (this.mIsHnaT1Enabled) {
                    createHnaT1Ui(contentView);
                } else {
                    createHnaControlUi(contentView);
                }
                // OfflineShown is counted only outside frozen mode; on the frozen paths the
                // builders count UnregisteredShown instead.
                this.mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.OfflineShown);
            }
            // The node-level appearance is tracked for every non-null view, on top of any
            // screen-level trackAppear the builder made.
            this.mOfflinePageAnalyticsTracker.trackAppear(this.mNode);
        }
        return contentView;
    }

    /**
     * Builds the T1 page with two buttons. It is used outside frozen mode when T1 is enabled, and
     * in frozen mode when the v2 layout applies; in the frozen case it also counts
     * UnregisteredShown.
     */
    private void createHnaT1Ui(View rootContainer) {
        TextView offlineTitle = (TextView) rootContainer.findViewById(2131428085);
        int pageTitle = 2131821603;
        // Profile peek swaps the title and also suppresses the screen appear event and the
        // HomeUnavailableCount metric below.
        if (this.mIsProfilePeek) {
            pageTitle = 2131821604;
        }
        offlineTitle.setText(getString(pageTitle));
        if (!this.mIsProfilePeek) {
            this.mOfflinePageAnalyticsTracker.trackAppear(UNABLE_TO_CONNECT_SCREEN);
            // The counter is picked by the current unified network status string, so each status
            // value is counted separately.
            String netUnifiedStatus = WifiNetUnifiedStatusReceiver.getNetUnifiedStatus(TAG);
            this.mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.HomeUnavailableCount.get(netUnifiedStatus));
            Log.i(TAG, String.format("Record HomeUnavailableCount metric with netUnifiedStatus: %s", new Object[]{netUnifiedStatus}));
        }
        Button netBtn = (Button) rootContainer.findViewById(2131428056);
        Button settingsBtn = (Button) rootContainer.findViewById(2131428057);
        // Impressions for both buttons are logged once per view creation, before any focus or
        // click.
        this.mOfflinePageAnalyticsTracker.trackButtonImpression(NETWORK_DIAGNOSTICS);
        this.mOfflinePageAnalyticsTracker.trackButtonImpression("Network_Settings");
        netBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                // An explicit intent naming package and class; the extra tells the started
                // activity where it was launched from.
                intent.setClassName("com.amazon.ssmsys", OfflineNavNodePresenterDI.NSA_CLASS_NAME);
                intent.putExtra(OfflineNavNodePresenterDI.NSA_INTENT_EXTRA_NAME, OfflineNavNodePresenterDI.NSA_INTENT_EXTRA_VALUE);
                OfflineNavNodePresenterDI.this.startActivity(intent);
                OfflineNavNodePresenterDI.this.mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.OfflineScreenV2.OfflineNsaButtonClickedT1);
                OfflineNavNodePresenterDI.this.mOfflinePageAnalyticsTracker.trackButtonClick(OfflineNavNodePresenterDI.NETWORK_DIAGNOSTICS);
            }
        });
        netBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    OfflineNavNodePresenterDI.this.mOfflinePageAnalyticsTracker.trackButtonFocus(OfflineNavNodePresenterDI.NETWORK_DIAGNOSTICS);
                }
            }
        });
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An implicit intent by action string, so whichever activity handles Wi-Fi network
                // picking is started.
                OfflineNavNodePresenterDI.this.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                OfflineNavNodePresenterDI.this.mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.OfflineScreenV2.OfflineSettingsButtonClickedT1);
                OfflineNavNodePresenterDI.this.mOfflinePageAnalyticsTracker.trackButtonClick("Network_Settings");
            }
        });
        settingsBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    OfflineNavNodePresenterDI.this.mOfflinePageAnalyticsTracker.trackButtonFocus("Network_Settings");
                }
            }
        });
        TextView offlineMsg = (TextView) rootContainer.findViewById(2131428083);
        // The spoken description joins title, message and button text with ". ", for example
        // "Title. Message. Button". It runs after setText, so the chosen title is included.
        netBtn.setContentDescription(((Object) offlineTitle.getText()) + ". " + ((Object) offlineMsg.getText()) + ". " + ((Object) netBtn.getText()));
        settingsBtn.setContentDescription(settingsBtn.getText());
        this.mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.OfflineScreenV2.OfflineShownT1);
        if (this.mIsFrozenMode) {
            this.mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.UnregisteredShown);
        }
    }

    /**
     * Builds the non-frozen control page with a single button to the Wi-Fi picker; unlike the T1
     * builder, it records no OfflineShownT1 counter.
     */
    private void createHnaControlUi(View rootContainer) {
        TextView offlineTitle = (TextView) rootContainer.findViewById(2131428084);
        int pageTitle = 2131821597;
        if (this.mIsProfilePeek) {
            pageTitle = 2131821604;
        }
        offlineTitle.setText(getString(pageTitle));
        if (!this.mIsProfilePeek) {
            this.mOfflinePageAnalyticsTracker.trackAppear(OFFLINE_SCREEN);
            String netUnifiedStatus = WifiNetUnifiedStatusReceiver.getNetUnifiedStatus(TAG);
            this.mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.HomeUnavailableCount.get(netUnifiedStatus));
            Log.i(TAG, String.format("Record HomeUnavailableCount metric with netUnifiedStatus: %s", new Object[]{netUnifiedStatus}));
        }
        Button offlineBtn = (Button) rootContainer.findViewById(2131427865);
        this.mOfflinePageAnalyticsTracker.trackButtonImpression(GO_TO_WIFI_BUTTON);
        offlineBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                OfflineNavNodePresenterDI.this.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                OfflineNavNodePresenterDI.this.mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.OfflineButtonClicked);
                OfflineNavNodePresenterDI.this.mOfflinePageAnalyticsTracker.trackButtonClick(OfflineNavNodePresenterDI.GO_TO_WIFI_BUTTON);
            }
        });
        offlineBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    OfflineNavNodePresenterDI.this.mOfflinePageAnalyticsTracker.trackButtonFocus(OfflineNavNodePresenterDI.GO_TO_WIFI_BUTTON);
                }
            }
        });
        TextView offlineMsg = (TextView) rootContainer.findViewById(2131428082);
        // Read after the title is set, so the description carries the profile-peek or default
        // title.
        offlineBtn.setContentDescription(((Object) offlineTitle.getText()) + ". " + ((Object) offlineMsg.getText()) + ". " + ((Object) offlineBtn.getText()));
    }

    /**
     * Builds the frozen page. Title and message follow a priority: profile peek first, then Wi-Fi
     * connected, else the default. For example, with both peek and Wi-Fi true, the peek texts are
     * shown. Only the default case tracks FROZEN_NO_WIFI_SCREEN.
     */
    private void createControlHnaFrozen(View rootContainer) {
        TextView offlineTitle = (TextView) rootContainer.findViewById(2131428442);
        TextView offlineMsg = (TextView) rootContainer.findViewById(2131428441);
        // This default message id is replaced in the peek and Wi-Fi cases, while the title is set
        // directly in each branch.
        int pageMsg = 2131821592;
        if (this.mIsProfilePeek) {
            offlineTitle.setText(getString(2131821617));
            pageMsg = 2131821618;
        } else if (this.mIsWifiConnected) {
            offlineTitle.setText(getString(2131821615));
            pageMsg = 2131821616;
        } else {
            this.mOfflinePageAnalyticsTracker.trackAppear(FROZEN_NO_WIFI_SCREEN);
            offlineTitle.setText(getString(2131821591));
        }
        offlineMsg.setText(getString(pageMsg));
        Button offlineBtn = (Button) rootContainer.findViewById(2131427864);
        this.mOfflinePageAnalyticsTracker.trackButtonImpression(GO_TO_OOBE_ACTIVITY);
        offlineBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The click is handed to the injected selector with the button's context and view
                // and null for the other three arguments, so what runs depends on that selector.
                OfflineNavNodePresenterDI.this.mActionExecutorSelector.findAndExecute(v.getContext(), v, null, null, null);
                OfflineNavNodePresenterDI.this.mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.UnregisteredButtonClicked);
                OfflineNavNodePresenterDI.this.mOfflinePageAnalyticsTracker.trackButtonClick(OfflineNavNodePresenterDI.GO_TO_OOBE_ACTIVITY);
            }
        });
        offlineBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    OfflineNavNodePresenterDI.this.mOfflinePageAnalyticsTracker.trackButtonFocus(OfflineNavNodePresenterDI.GO_TO_OOBE_ACTIVITY);
                }
            }
        });
        // Counted on every frozen-page build, whichever branch chose the texts.
        this.mMetricsReporter.recordCounterMetric(LauncherMetrics.Content.UnregisteredShown);
    }

    @Inject
    void setActionExecutorSelector(BaseExecutorSelector actionExecutorSelector) {
        this.mActionExecutorSelector = actionExecutorSelector;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }

    @Inject
    void setOfflinePageAnalyticsTracker(OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        this.mOfflinePageAnalyticsTracker = offlinePageAnalyticsTracker;
    }
}
