/*
 * Builds a debug screen inside the launcher menu. It fills checkboxes, toggle buttons and text
 * fields from the current settings and writes each change straight back to the settings
 * singletons, the memory logger or the demo helpers. onActivityCreated must run first, because it
 * looks up and caches the views, fills them and attaches their listeners; onFragmentShow later
 * re-reads several of those cached views each time the menu returns to the front. Slow work runs
 * off the UI thread: GetIPAddressTask does the IP lookup, and two chained AsyncTasks write the
 * media browse CSV dumps. Other buttons clear the media browse and image caches, show cache sizes
 * in a dialog, override the media browse service URL or the proxy, open system or helper
 * activities, and can kill every launcher process after a delay.
 */
package com.amazon.tv.launcher.ui.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.MenuState;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.demo.DemoUtil;
import com.amazon.tv.launcher.ui.AppsDebugActivity;
import com.amazon.tv.launcher.ui.details.movie.MovieDetailsActivity;
import com.amazon.tv.launcher.ui.details.people.PeopleDetailsActivity;
import com.amazon.tv.launcher.ui.details.tvzero.TvZeroDetailsActivity;
import com.amazon.tv.launcher.util.AnimationControlActivity;
import com.amazon.tv.launcher.util.MemoryInfoLogger;
import com.amazon.tv.launcher.util.VoiceRemoteHelper;
import com.amazon.tv.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.sics.SicsUtils;
import com.amazon.tv.util.LowPowerChargerHelper;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.TvDemoManager;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * DebugFragment is a debug menu. It allows a tech to toggle debug options, delete the cache, and open developer options.
 */
public final class DebugFragment extends LauncherMenuFragment {

    private static final String TAG = "DebugFragment";
    /**
     * These view fields are only assigned in onActivityCreated, and the refresh helpers
     * dereference them without checks. Those helpers must therefore never run before
     * onActivityCreated has run.
     */
    private TextView mConnectivityTextBox;
    private CheckBox mLeftNavCheckBox;
    private CheckBox mUpNavCheckBox;
    private CheckBox mMemoryCheckBox;
    private CheckBox mUseShunkBgCheckBox;
    /**
     * Set in onActivityCreated and read by clearImages, logCacheInfo, saveMediaBrowseLogs and the
     * demo-mode checkbox. The cast there assumes the application object is a BuellerApplication
     * and throws ClassCastException otherwise.
     */
    private BuellerApplication mApplication;
    private Button mCommitServiceUrl;
    private TextView mServiceURL;
    private Spinner mKnownServerUrls;
    /**
     * A LinkedHashMap keeps insertion order, so values() and keySet() list entries in the same
     * order. The spinner shows the values, and the selection handler maps the chosen position back
     * to a key by index, so both sides must come from this one map.
     */
    private static final LinkedHashMap<String, String> sMarketPlaces = new LinkedHashMap<String, String>();

    static {
        sMarketPlaces.put("ATVPDKIKX0DER", "US");
        sMarketPlaces.put("A1PA6795UKMFR9", "DE");
        sMarketPlaces.put("A1F83G8C2ARO7P", "UK");
    }

    private Button mCommitProxy;
    private TextView mProxyServer;

    private Button mToggleVoiceCue;
    private Button mToggleUpGoesBack;
    private Button mToggleUpGoesBackSearchResults;
    private Button mToggleSingleSuggestionGoesToResults;

    /**
     * A read-only map from content-type identifier strings to the details activity class for each.
     * Wrapping it in unmodifiableMap makes any later put throw UnsupportedOperationException.
     */
    private static final Map<String, Class<?>> ACTIVITY_SELECTOR;
    static {
        Map<String, Class<?>> activitySelector = new HashMap<String, Class<?>>();
        activitySelector.put("com.amazon.mediabrowse.movie@1", MovieDetailsActivity.class);
        activitySelector.put("com.amazon.mediabrowse.personitem@2", PeopleDetailsActivity.class);
        activitySelector.put("com.amazon.mediabrowse.tvseries@1", TvZeroDetailsActivity.class);
        ACTIVITY_SELECTOR = Collections.unmodifiableMap(activitySelector);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated layout unattached, because the
        // fragment framework adds the returned view to the container itself.
        return inflater.inflate(R.layout.fragment_debug, container, false);
    }

    /**
     * Attach events to the buttons and refresh the check boxes to their current state.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mApplication = (BuellerApplication) getActivity().getApplication();
        mConnectivityTextBox = (TextView) getView().findViewById(R.id.text_connectivity);
        mLeftNavCheckBox = (CheckBox) getView().findViewById(R.id.navigation_left_toggle);
        mUpNavCheckBox = (CheckBox) getView().findViewById(R.id.navigation_up_toggle);
        mMemoryCheckBox = (CheckBox) getView().findViewById(R.id.debug_toggle_memory_log);
        mUseShunkBgCheckBox = (CheckBox) getView().findViewById(R.id.debug_toggle_use_shrunk_bg);

        // use this button to check the user's Prime status (instead of going to Account in settings).
        Button refreshPrimeStatus = (Button) getView().findViewById(R.id.button_prime_status);
        refreshPrimeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) getView().findViewById(R.id.prime_status)).setText("Refreshing");
                // The callback ignores the Boolean it receives and re-reads the state through
                // refreshPrimeStatusText. That method posts the text via runOnUiThread, so the
                // update works whichever thread delivers the callback.
                UserAccountManager.getInstance().hasPrimeAccount(new ObjectCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean object) {
                        refreshPrimeStatusText();
                    }
                });
            }
        });

        Button clearCaches =
                (Button) getView().findViewById(R.id.button_clear_mb_cache);
        // Clears through the shared cache context. The next button clears only the first-level
        // cache, which logCacheInfo reports as the in-memory layer.
        clearCaches.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaBrowseCacheContext.getInstance().clearCaches();
            }
        });

        // use this button to clear memory cache
        clearCaches =
                (Button) getView().findViewById(R.id.button_clear_mb_mem_cache);
        clearCaches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaBrowseCacheContext.getInstance().getFirstLevelCache().clear();
            }
        });

        // use this button to clear the image cache
        Button clear = (Button) getView().findViewById(R.id.button_clear_disk_image_cache);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearImages();
            }
        });

        // use this button to log information about the cache to the user
        Button log = (Button) getView().findViewById(R.id.button_cache_info);
        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logCacheInfo();
            }
        });

        // use this button to preload images in the caches
        Button preload = (Button) getView().findViewById(R.id.button_preload);
        // Both preload buttons call preloadHomescreens: this one passes false and the next one
        // passes true for the memory-cache preload.
        preload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BuellerApplication) getActivity().getApplication()).preloadHomescreens(false);
            }
        });

        // use this button to preload images in memory cache
        preload = (Button) getView().findViewById(R.id.button_preload_images_to_mem);
        preload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BuellerApplication) getActivity().getApplication()).preloadHomescreens(true);
            }
        });

        // refresh the checkbox status from the current settings
        refreshLeftNavCheckBox();
        // The box is set from settings before its listener is attached, so this initial setChecked
        // does not write the value back. The same order is kept for the other refreshed boxes
        // below.
        mLeftNavCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                LauncherLibrarySettings.getInstance().setNavLeftBehaviorIsBack(isChecked);
            }
        });

        refreshUpNavCheckBox();
        mUpNavCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                LauncherLibrarySettings.getInstance().setNavUpBehaviorIsBack(isChecked);
            }
        });

        // present the Developer Settings Panel
        Button devSettings = (Button) getView().findViewById(R.id.developer_settings);
        devSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // Opens the platform developer options screen through the standard Settings
                // action, with no explicit component.
                intent.setAction(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                startActivity(intent);
            }
        });

        //Show App Store Content
        Button appStoreButton = (Button) getView().findViewById(R.id.appStore_button);
        appStoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Catching Throwable means any failure while building or starting the apps screen
                // is only logged, and the debug screen stays up.
                try {
                    showAppFragment();
                } catch (Throwable e) {
                    Log.e(TAG, "onClick: exception", e);
                }
            }
        });

        // enable/disable memory logging
        refreshMemoryLoggingCheckBox();
        mMemoryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                MemoryInfoLogger memLogger = MemoryInfoLogger.getInstance();
                // The logger mirrors the box. refreshMemoryLoggingCheckBox reads isRunning when
                // the screen is shown again, so the box follows the logger's actual state.
                if (isChecked) {
                    memLogger.start();
                } else {
                    memLogger.stop();
                }
            }
        });

        // toggles use of the shrunk background
        refreshShrunkBgCheckBox();
        mUseShunkBgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                LauncherLibrarySettings settings = LauncherLibrarySettings.getInstance();
                settings.setUseShrunkenBackground(isChecked);
            }
        });

        CheckBox mBrightButton = (CheckBox) getView().findViewById(R.id.debug_toggle_bright);
        // Unlike the refresh helpers, this box and the ones below are set from settings only once,
        // at creation. onFragmentShow does not re-read them.
        mBrightButton.setChecked(BuellerSettings.getInstance().isLoadingBrightBackground());

        mBrightButton.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                BuellerSettings.getInstance().setLoadingBrightBackground(b);
            }
        });

        CheckBox mMusicVideoRecentButton = (CheckBox) getView().findViewById(R.id.debug_toggle_music_video_recent);
        mMusicVideoRecentButton.setChecked(BuellerSettings.getInstance().isMusicShowingRecentCarousel());
        mMusicVideoRecentButton.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                BuellerSettings.getInstance().setMusicShowingRecentCarousel(b);
            }
        });

        CheckBox disablePurchaseButton = (CheckBox) getView().findViewById(R.id.debug_toggle_disablePurchase);

        disablePurchaseButton.setChecked(BuellerSettings.getInstance().isPurchaseDisabled());
        disablePurchaseButton.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
                BuellerSettings.getInstance().setPurchaseDisabled(b);
            }
        });

        // the mediaBrowse URL can be overridden by the user or user's technicians
        mServiceURL = (TextView) getView().findViewById(R.id.text_service_url);
        mCommitServiceUrl = (Button) getView().findViewById(R.id.button_service_commit);
        String serverUrlDebug = BuellerSettings.getInstance().getDebugServerUrl();
        // A missing override shows as empty text. Committing empty text clears the override,
        // because setServiceUrl turns an empty string into null.
        mServiceURL.setText(serverUrlDebug != null ? serverUrlDebug : "");
        mCommitServiceUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                setServiceUrl(mServiceURL.getText().toString().trim());
            }
        });

        // The names come out in insertion order, giving ["US", "DE", "UK"], so spinner position 0
        // is the first marketplace that was put.
        final String[] marketNames = new String[sMarketPlaces.values().size()];
        sMarketPlaces.values().toArray(marketNames);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, marketNames);

        // the user can choose a different mediaBrowse URL from a dropdown. The app is not restarted, so careful configuring.
        mKnownServerUrls = (Spinner) getView().findViewById(R.id.service_url_dropdown);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mKnownServerUrls.setAdapter(adapter);
        mKnownServerUrls.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // This flag belongs to this listener instance. Each run of onActivityCreated builds a
            // new listener, so the first selection is skipped again on every rebuild.
            public boolean mSpinnerInitialized = false;

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                //onItemSelected gets called when the spinner is initialised, so we need to ignore
                //the first call.
                if (!mSpinnerInitialized) {
                    // The automatic first call selects position 0. Skipping it keeps the mere
                    // opening of this screen from overwriting a typed URL override with the first
                    // marketplace's URL.
                    mSpinnerInitialized = true;
                } else {
                    ResourceMgr resourceMgr = ResourceMgr.getInstance(BuellerApplication.getApplication());
                    String mbResourceString = ResourceMgr.Resource.URI_MEDIABROWSE.getBaseResourceName();
                    String locale = Locale.getDefault().toString();

                    // the marketPlace items corresponding displayed market names as selected from the dropdowns
                    String marketPlace = new ArrayList<String>(sMarketPlaces.keySet()).get(position);
                    // Looks up the URL for the chosen marketplace from the remote
                    // marketplace-to-URL map, keyed also by the media browse base resource name,
                    // the default locale and getCor. The result goes through the same validation
                    // in setServiceUrl as a typed URL.
                    String serviceUrl = resourceMgr.getStringWithOverrides(RemoteSettings.MARKETPLACE_TO_SERVER_URL_MAP.getValue(),
                            mbResourceString, marketPlace, locale, resourceMgr.getCor());
                    setServiceUrl(serviceUrl);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        final Button settings = (Button) getView().findViewById(R.id.settings);

        // present the system settings menu (Wifi, etc)
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent("android.settings.SETTINGS");
                // The explicit component opens the stock settings app directly instead of letting
                // the system resolve the action.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
                startActivity(intent);
            }
        });

        // lets the proxy server be overridden
        mProxyServer = (TextView) getView().findViewById(R.id.proxyServer);
        mCommitProxy = (Button) getView().findViewById(R.id.proxyServerCommit);
        final String currentServer = BuellerSettings.getInstance().getProxyServer();
        final int currentPort = BuellerSettings.getInstance().getProxyServerPort();
        // The field is pre-filled only when a host and a positive port are both stored; otherwise
        // it keeps its inflated text.
        if (currentServer != null && currentPort > 0) {
            mProxyServer.setText(currentServer + ":" + currentPort);
        }
        mCommitProxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String[] chunks = mProxyServer.getText().toString().split(":");
                // expects host:port
                if (chunks.length == 2) {
                    final String server = chunks[0].trim();
                    final String portString = chunks[1].trim();
                    selectProxy(server, portString);
                } else { // otherwise clear proxy
                    BuellerSettings.getInstance().clearProxyServerUrlAndPort();

                    Toast.makeText(getActivity(), "Proxy URL Cleared", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mToggleVoiceCue = (Button) getView().findViewById(R.id.voice_search_cue);
        mToggleVoiceCue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Flips the stored flag and then relabels the button from the new setting. The
                // label therefore always follows the setting, not the number of clicks. The three
                // toggle buttons below work the same way.
                LauncherLibrarySettings.getInstance().setVoiceCueActivated(!LauncherLibrarySettings.getInstance().isVoiceCueActivated());
                setVoiceCueButtonText();
            }
        });
        // Sets the label once at creation. onFragmentShow does not refresh these toggle labels.
        setVoiceCueButtonText();

        mToggleUpGoesBack = (Button) getView().findViewById(R.id.up_goes_back);
        mToggleUpGoesBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                LauncherLibrarySettings.getInstance().setUpButtonGoingBackIn1d(!LauncherLibrarySettings.getInstance().isUpButtonGoingBackIn1d());
                setUpGoesBackButtonText();
            }
        });
        setUpGoesBackButtonText();

        mToggleUpGoesBackSearchResults = (Button) getView().findViewById(R.id.up_goes_back_search_results);
        mToggleUpGoesBackSearchResults.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                LauncherLibrarySettings.getInstance().setUpButtonGoingBackInSearchResults(!LauncherLibrarySettings
                        .getInstance().isUpButtonGoingBackInSearchResults());
                setUpGoesBackSearchResultsButtonText();
            }

        });
        setUpGoesBackSearchResultsButtonText();

        mToggleSingleSuggestionGoesToResults = (Button) getView().findViewById(R.id.single_search_result);
        mToggleSingleSuggestionGoesToResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                BuellerSettings.getInstance().setSingleSuggestionGoesToResults(!BuellerSettings.getInstance().isSingleSuggestionGoesToResults());
                setSingleSuggestionGoesToResultsButtonText();
            }
        });
        setSingleSuggestionGoesToResultsButtonText();

        // opens the animation speed/duration controls
        Button animationControl = (Button) getView().findViewById(R.id.button_animation_controls);
        // The activity is captured at creation, so the intent is always built against that
        // activity.
        final Activity holdingActivity = getActivity();
        animationControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent i = new Intent(holdingActivity, AnimationControlActivity.class);
                // Request code 2 is passed here. onActivityResult checks only the result code.
                startActivityForResult(i, 2);
            }
        });

        Button btnWriteMediaBrowse = (Button) getView().findViewById(R.id.btnWriteMediaBrowse);
        btnWriteMediaBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                saveMediaBrowseLogs();
            }
        });
        btnWriteMediaBrowse.setVisibility(View.GONE);

        ToggleButton enableMBDebug = (ToggleButton) getView().findViewById(R.id.enableMBDebug);
        enableMBDebug.setChecked(BuellerSettings.getInstance().getDetailedMetricLoggingEnabled());
        enableMBDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                BuellerSettings.getInstance().setDetailedMetricLoggingEnabled(isChecked);
            }
        });
        enableMBDebug.setVisibility(View.GONE);

        ToggleButton enableJsonStreamLogging = (ToggleButton) getView().findViewById(R.id.enableJsonStreamLogging);
        // The checked state shows the stored disable-stream-JSON-processing flag, and toggling
        // writes that same flag.
        enableJsonStreamLogging.setChecked(BuellerSettings.getInstance().getDisableStreamJsonProcessing());
        enableJsonStreamLogging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                BuellerSettings.getInstance().setDisableStreamJsonProcessing(isChecked);
            }
        });

        CheckBox loadLeftToRight = (CheckBox) getView().findViewById(R.id.load_left_to_right);
        loadLeftToRight.setChecked(LauncherLibrarySettings.getInstance().getLoadLeftToRight());
        loadLeftToRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                LauncherLibrarySettings.getInstance().setLoadLeftToRight(isChecked);
            }
        });

        CheckBox showLoadingTiles = (CheckBox) getView().findViewById(R.id.show_loading_tiles);
        showLoadingTiles.setChecked(LauncherLibrarySettings.getInstance().getShowLoadingTiles());
        showLoadingTiles.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                LauncherLibrarySettings.getInstance().setShowLoadingTiles(isChecked);
            }
        });

        // Clears the caches, then kills all launcher processes after a delay
        Button clearCachesAndRestart =
                (Button) getView().findViewById(R.id.button_clear_caches_and_restart);
        clearCachesAndRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.util.Log.i(TAG, "Clearing caches and restarting");
                // The toast appears before the caches are cleared and before the delayed kill is
                // scheduled.
                Toast.makeText(getActivity(), "Restarting in 3 seconds", Toast.LENGTH_LONG).show();
                MediaBrowseCacheContext.getInstance().clearCaches();
                clearImages();
                // A Handler built with no Looper binds to the current thread's looper, which is
                // the UI thread inside onClick. The runnable fires after
                // TimeUnit.SECONDS.toMillis(3), which is 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The own pid is kept so that every other matching process is killed
                        // first. Killing this process ends the loop, so it has to come last.
                        int myPid = android.os.Process.myPid();
                        ActivityManager am =
                                (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> procInfos =
                                am.getRunningAppProcesses();
                        // getRunningAppProcesses can return null, and in that case only this
                        // process is killed.
                        if (procInfos != null) {
                            for (ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
                                // A prefix match also catches secondary processes whose names are
                                // the launcher package plus a colon suffix.
                                if (procInfo.processName.startsWith("com.amazon.tv.launcher")) {
                                    if (procInfo.pid != myPid) {
                                        // Kill this process
                                        android.os.Process.killProcess(procInfo.pid);
                                    }
                                }
                            }
                        }
                        android.os.Process.killProcess(myPid);
                    }
                }, TimeUnit.SECONDS.toMillis(3));
            }
        });

        CheckBox retailDemoModeButton = (CheckBox)getView().findViewById(R.id.debug_retail_demo_mode);
        // The box starts from TvDemoManager's demo state, but changes are written through
        // DemoUtil. onFragmentShow does not re-read it.
        retailDemoModeButton.setChecked(TvDemoManager.isDemo(mApplication));
        retailDemoModeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                DemoUtil.setDemoStatus(getActivity().getApplicationContext(), isChecked);
            }
        });

        CheckBox demoStoreAssociateSettingsButton = (CheckBox)getView().findViewById(R.id.debug_retail_demo_mode_store_associate_settings_enabled);
        demoStoreAssociateSettingsButton.setChecked(TvDemoManager.areStoreAssociateSettingsEnabled(getActivity().getApplicationContext()));
        demoStoreAssociateSettingsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                DemoUtil.setStoreAssociateSettingsEnabled(getActivity().getApplicationContext(), isChecked);
            }
        });

        CheckBox enableMovieReviews = (CheckBox)getView().findViewById(R.id.debug_movie_reviews);
        enableMovieReviews.setChecked(BuellerSettings.getInstance().getEnableMovieReviews());
        enableMovieReviews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                BuellerSettings.getInstance().setEnableMovieReviews(isChecked);
            }
        });

        CheckBox enableTVReviews = (CheckBox)getView().findViewById(R.id.debug_tv_reviews);
        enableTVReviews.setChecked(BuellerSettings.getInstance().getEnableTVReviews());
        enableTVReviews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                BuellerSettings.getInstance().setEnableTVReviews(isChecked);
            }
        });


        // show the current Demo Store Name
        TextView demoStoreNameView = (TextView)getView().findViewById(R.id.debug_demo_store_name);
        // The leading space separates the value from the label next to it. The store number is
        // converted with Integer.toString before being shown.
        demoStoreNameView.setText(" " + TvDemoManager.getRetailStoreName(getActivity().getApplicationContext()));

        // show the current Demo Store Number
        TextView demoStoreNumberView = (TextView)getView().findViewById(R.id.debug_demo_store_number);
        int storeNum = TvDemoManager.getRetailStoreNumber(getActivity().getApplicationContext());
        demoStoreNumberView.setText(" " + Integer.toString(storeNum));

        Button configureDemoVideoScreensaver =
                (Button) getView().findViewById(R.id.configure_demo_video_screensaver);
        configureDemoVideoScreensaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DemoUtil.configureDemoVideoScreensaver(getActivity());
            }
        });

        Button disableDemoVideoScreensaver =
                (Button) getView().findViewById(R.id.disable_demo_video_screensaver);
        disableDemoVideoScreensaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
                // Writes the screensaver component to secure settings and a timeout to system
                // settings. Writing these settings needs the matching write permission, or it
                // throws SecurityException.
                Settings.Secure.putString(resolver, "screensaver_components", "com.amazon.bueller.photos/.daydream.ScreenSaverService");
                // The timeout is stored in milliseconds: 30 seconds becomes 30000, and the cast to
                // int fits easily.
                Settings.System.putInt(resolver, "screensaver_timeout",
                        (int)TimeUnit.SECONDS.toMillis(30));
            }
        });

        // Install the demo content on this TV unit.
        Button installDemoContent = (Button) getView().findViewById(R.id.install_demo_content);
        installDemoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context appContext = getActivity().getApplicationContext();
                DemoUtil.installDemoContent(appContext);
            }
        });


    }

    /**
     * Sets the service URL to the new URL.
     *
     * @param serviceUrl The new URL.
     */
    private void setServiceUrl(final String serviceUrl) {
        String mediaBrowseUrl = null;
        // An empty input becomes null, which means "clear the override" below.
        mediaBrowseUrl = serviceUrl.isEmpty() ? null : serviceUrl;

        String msg;
        // Only a non-null URL is validated; null skips straight to clearing. For example, "abc" is
        // rejected, nothing is stored, and the message names the URL still in use.
        if ((mediaBrowseUrl != null) && !URLUtil.isValidUrl(mediaBrowseUrl)) {
            msg = String.format("Rejecting invalid url %s. Using old url %s", mediaBrowseUrl,
                    MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl());
        } else {
            // The effective URL is read before storing so the message can tell whether it changed.
            // Re-reading after the store gives the URL the controller now uses, which is not
            // always the stored override: after clearing, it is whatever the controller falls back
            // to.
            String oldUrl = MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl();
            BuellerSettings.getInstance().setDebugServerUrl(mediaBrowseUrl);
            mediaBrowseUrl = MediaBrowseServerUrlController.getInstance().getMediaBrowseServerUrl();
            msg = "Using " + mediaBrowseUrl;
            // Asks for a restart only when the effective URL differs from the one in use before.
            if (!oldUrl.equals(mediaBrowseUrl)) {
                msg += ". You should restart the launcher";
            }
        }
        // Skips the toast once the fragment is detached, because getActivity() would then be null.
        if (isAdded()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the proxy to the new server and port.
     *
     * @param server The server.
     * @param portString The port.
     */
    private void selectProxy(final String server, final String portString) {
        int port = 0;
        try {
            // A non-numeric port such as "abc" throws NumberFormatException, so port stays 0 and
            // the check below rejects it.
            port = Integer.valueOf(portString);
        } catch (NumberFormatException e) {
            // ignore
        }
        // Saves only when there is a non-empty host and a positive port. Otherwise nothing changes
        // and no toast is shown, unlike the clear path in the commit listener.
        if (!server.isEmpty() && port > 0) {

            BuellerSettings.getInstance().setProxyServerUrlAndPort(server, port);

            Toast.makeText(getActivity(), "New Proxy URL Saved: " + server + ":" + port, Toast.LENGTH_SHORT).show();
        }
    }

    private void setVoiceCueButtonText() {
        // Shows debug_cue_off while the cue is active and debug_cue_on otherwise. The three label
        // helpers below follow the same rule for their own settings.
        mToggleVoiceCue.setText(LauncherLibrarySettings.getInstance().isVoiceCueActivated() ? R.string.debug_cue_off
                : R.string.debug_cue_on);
    }

    private void setUpGoesBackButtonText() {
        mToggleUpGoesBack.setText(LauncherLibrarySettings.getInstance().isUpButtonGoingBackIn1d() ?
                R.string.debug_up_goes_back_off : R.string.debug_up_goes_back_on);
    }

    private void setUpGoesBackSearchResultsButtonText() {
        mToggleUpGoesBackSearchResults.setText(LauncherLibrarySettings.getInstance().isUpButtonGoingBackInSearchResults() ?
                R.string.debug_up_goes_back_search_results_off : R.string.debug_up_goes_back_search_results_on);
    }

    private void setSingleSuggestionGoesToResultsButtonText() {
        mToggleSingleSuggestionGoesToResults.setText(BuellerSettings.getInstance().isSingleSuggestionGoesToResults() ?
                R.string.debug_single_suggestion_goto_results_off : R.string.debug_single_suggestion_goto_results_on);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 2 restarts the hosting activity, whatever the request code was. The
        // activity finishes, then its original intent is started again.
        if (resultCode == 2) {
            // Restart this activity
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);
        }
    }

    /**
     * this creates and shows an App Store Browser
     */
    private void showAppFragment() throws Exception {

        // The extras tell AppsDebugActivity which menu to show and to start minimized. NEW_TASK
        // starts it in its own task, and the caller's catch handles any failure.
        final String strMenu = getString(R.string.menu_id_apps);
        Intent intent = new Intent(getActivity(), AppsDebugActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU", strMenu);
        intent.putExtra("com.amazon.device.navigator.extras.NAVIGATOR_STATE", MenuState.MINIMIZED.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    public String getFragmentId() {
        // Returns the resource id string that names this fragment to the menu host.
        return getString(R.string.menu_id_debug);
    }

    @Override
    public void onFragmentEntered() {
        // Minimizes the menu each time this fragment is entered, so the debug controls are not
        // covered.
        super.onFragmentEntered();

        // Hide the menu by default
        getLauncherMenuActivity().changeMenuState(MenuState.MINIMIZED);
    }

    /**
     * Only refresh when menu returns to front
     */
    @Override
    public void onFragmentShow() {
        // Re-reads only the memory logging, left-nav and shrunk-background boxes, the connectivity
        // text and the Prime status text. All other controls keep the values they got in
        // onActivityCreated.
        super.onFragmentShow();
        refreshMemoryLoggingCheckBox();
        refreshLeftNavCheckBox();
        refreshConnectionText();
        refreshPrimeStatusText();
        refreshShrunkBgCheckBox();
    }

    /**
     * Clears the disk and memory cache.
     */
    private void clearImages() {
        // Evicts the in-memory images first, then clears the disk cache.
        ImageManager imageManager = mApplication.getImageManager();
        imageManager.evictAll();
        imageManager.clearDiskCache();

        Toast.makeText(getActivity(), "Image cache (Avaliable SICS and disk) cleared", Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs the sizes of different caching layers to the user.
     */
    private void logCacheInfo() {
        // examine SICS
        int currentAval = SicsUtils.getSicsCacheSize(mApplication.getImageManager().getSicsCache(), SicsOperationProgress.Current, SicsImageState.Available);
        // Six counts in total: two progress phases, Current and Pending, times three image states.
        // Each call fetches the SICS cache from the image manager again.
        int currentDown = SicsUtils.getSicsCacheSize(mApplication.getImageManager().getSicsCache(), SicsOperationProgress.Current, SicsImageState.Downloaded);
        int currentNot = SicsUtils.getSicsCacheSize(mApplication.getImageManager().getSicsCache(), SicsOperationProgress.Current, SicsImageState.NotLoaded);

        int pendingAval = SicsUtils.getSicsCacheSize(mApplication.getImageManager().getSicsCache(), SicsOperationProgress.Pending, SicsImageState.Available);
        int pendingDown = SicsUtils.getSicsCacheSize(mApplication.getImageManager().getSicsCache(), SicsOperationProgress.Pending, SicsImageState.Downloaded);
        int pendingNot = SicsUtils.getSicsCacheSize(mApplication.getImageManager().getSicsCache(), SicsOperationProgress.Pending, SicsImageState.NotLoaded);

        // examine Media Browse memory layer
        long mbMemoryCacheSize = MediaBrowseCacheContext.getInstance().getFirstLevelCache().size();
        // Shown as "size/maxSize"; for example, 12 entries with a limit of 50 prints "Media Browse
        // in Memory 12/50".
        long mbMemoryCacheMaxSize = MediaBrowseCacheContext.getInstance().getFirstLevelCache().maxSize();

        // The message has one block for each SICS phase, with one tab-indented line per state, and
        // a blank line between blocks.
        String message = "SICS Current\n" + "\tAvaliable: " + currentAval + "\n" +
                "\tDownloaded: " + currentDown + "\n" +
                "\tNotLoaded: " + currentNot + "\n\n" +
                "SICS Pending\n" + "\tAvaliable: " + pendingAval + "\n" +
                "\tDownloaded: " + pendingDown + "\n" +
                "\tNotLoaded: " + pendingNot + "\n\n" +
                "Media Browse in Memory " + mbMemoryCacheSize + "/" + mbMemoryCacheMaxSize;
        // examine Media Browse disk layer
        if (BuellerSettings.getInstance().useDiskCache() &&
                MediaBrowseCacheContext.getInstance().getSecondLevelCache() != null) {
            // The disk line is added only when the disk cache is enabled and a second-level cache
            // exists. The null check keeps a missing cache from failing here.
            long mbDiskCacheSize = MediaBrowseCacheContext.getInstance().getSecondLevelCache().size();
            long mbDiskCacheMaxSize = MediaBrowseCacheContext.getInstance().getSecondLevelCache().maxSize();
            message += "\n\nMedia Browse on disk " + mbDiskCacheSize + "/" + mbDiskCacheMaxSize;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Cache Info");
        builder.setMessage(message);
        builder.setPositiveButton("Thanks!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int value) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void refreshConnectionText() {
        // A new task is created on every show, because an AsyncTask can only execute once. It runs
        // on the LONG_LIVED executor instead of the default AsyncTask executor.
        new GetIPAddressTask(this).executeOnExecutor(AsyncTaskManager.getExecutor(TaskType.LONG_LIVED));
    }

    private void refreshPrimeStatusText() {
        String primeString;
        // This no-argument call reads the current account state. It is used both when the screen
        // is shown and after the refresh button's callback.
        if (UserAccountManager.getInstance().hasPrimeAccount()) {
            primeString = "The current account DOES have Prime!";
        } else {
            primeString = "The current account does NOT have Prime!";
        }

        TextView primeStatus = (TextView) getView().findViewById(R.id.prime_status);
        final String s = primeString;
        // If the caller is already on the UI thread, runOnUiThread runs the update immediately;
        // otherwise it posts it there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                primeStatus.setText(s);
            }
        });
    }

    private void refreshMemoryLoggingCheckBox() {
        mMemoryCheckBox.setChecked(MemoryInfoLogger.getInstance().isRunning());
    }

    private void refreshShrunkBgCheckBox() {
        mUseShunkBgCheckBox.setChecked(LauncherLibrarySettings.getInstance().getUseShrunkenBackground());
    }

    private void refreshLeftNavCheckBox() {
        mLeftNavCheckBox.setChecked(LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack());
    }

    private void refreshUpNavCheckBox() {
        mUpNavCheckBox.setChecked(LauncherLibrarySettings.getInstance().getNavUpBehaviorIsBack());
    }

    /**
     * Task that will refresh the IP address and connectivity status off of the UI thread
     */
    private static class GetIPAddressTask extends AsyncTask<Void, Void, String> {
        /**
         * A weak reference lets a destroyed fragment be collected even while this task is still
         * pending. onPostExecute must therefore handle a null fragment.
         */
        private final WeakReference<DebugFragment> mFragment;

        /**
         * Creates a new async task
         * @param fragment the fragment that will update UI upon finish
         */
        GetIPAddressTask(DebugFragment fragment) {
            mFragment = new WeakReference<DebugFragment>(fragment);
        }

        @Override
        protected String doInBackground(Void... params) {
            String ip = "Unknown";
            try {
                List<NetworkInterface> nilist = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface ni : nilist) {
                    List<InetAddress> ialist = Collections.list(ni.getInetAddresses());
                    for (InetAddress address : ialist) {
                        if (!address.isLoopbackAddress()) {
                            String currentIp = address.getHostAddress();
                            if (InetAddressUtils.isIPv4Address(currentIp)) {
                                ip = currentIp;
                                return ip;
                            }
                        }
                    }
                }
            } catch (SocketException ex) {
                // On failure, a log line is written only when debug logging is allowed, and the
                // result stays "Unknown".
                if (Utils.isSafeLoggable(TAG, android.util.Log.DEBUG)) {
                    android.util.Log.d(TAG, "Problem getting IP Address");
                }
            }
            return ip;
        }

        @Override
        protected void onPostExecute(String ip) {
            DebugFragment fragment = mFragment.get();
            // If the fragment was collected, is detached, or its activity is finishing, the text
            // is not touched and only a warning is logged.
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                WifiManager wMgr = (WifiManager) fragment.getActivity().getSystemService(Context.WIFI_SERVICE);
                BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
                boolean remoteConnected = VoiceRemoteHelper.isVoiceControllerPaired();
                // Builds a five-line status: Wi-Fi state, the IP found in the background,
                // Bluetooth state, whether the voice remote is paired, and the charger type.
                fragment.mConnectivityTextBox.setText("Wi-Fi: " + (wMgr.isWifiEnabled() ? "Enabled" : "Disabled")
                        + "\nIP Address: " + ip
                        + "\nBluetooth: " + (bAdapter.isEnabled() ? "Enabled" : "Disabled")
                        + "\nVoice Remote Paired: " + (remoteConnected ? "Yes" :
                        "No")
                            + "\nCharger Type: "
                            + LowPowerChargerHelper.getChargerType(fragment.getActivity()));
            } else {
                android.util.Log.w(TAG, "onPostExecute(): Activity is already cleaned up.");
            }
        }
    }

    /**
     * Saves the per-ref and per-bundle media browse logs to CSV files, if enabled.
     */
    private void saveMediaBrowseLogs() {
        // The Boolean has three states. null means bundle logging is off and no toast is shown;
        // true means the file was saved; false means an exception was logged.
        AsyncTask<Void, Void, Boolean> saveBundleTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(final Void... voids) {
                Boolean b = null;
                if (mApplication.getMBContext().isBundleLoggingEnabled()) {
                    try {
                        MediaBrowseLogger.saveCSVPerBundleLogData(getView().getContext(), "mb_bundledata.csv");
                        b = true;
                    } catch (Exception ex) {
                        android.util.Log.e(TAG, "Error saving dump", ex);
                        b = false;
                    }
                }
                return b;
            }

            @Override
            protected void onPostExecute(final Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean != null) {
                    if (aBoolean) {
                        Toast t = Toast.makeText(getView().getContext(), "bundles saved", Toast.LENGTH_SHORT);
                        t.show();
                    } else {
                        Toast t = Toast.makeText(getView().getContext(), "Error saving dump", Toast.LENGTH_SHORT);
                        t.show();
                    }
                }
            }
        };

        // This task always runs first. Its onPostExecute starts the bundle task, so the two CSV
        // writes happen one after the other and never overlap.
        AsyncTask<Void, Void, Boolean> saveDetailTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(final Void... voids) {
                Boolean b = null;
                if (mApplication.getMBContext().isPerRefLoggingEnabled()) {
                    try {
                        MediaBrowseLogger.saveCSVPerRefLogData(getView().getContext(), "mb_data.csv");
                        b = true;
                    } catch (Exception ex) {
                        android.util.Log.e(TAG, "Error saving dump", ex);
                        b = false;
                    }
                }
                return b;
            }

            @Override
            protected void onPostExecute(final Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean != null) {
                    if (aBoolean) {
                        Toast t = Toast.makeText(getView().getContext(), "details saved", Toast.LENGTH_SHORT);
                        t.show();
                    } else {
                        Toast t = Toast.makeText(getView().getContext(), "Error saving dump", Toast.LENGTH_SHORT);
                        t.show();
                    }
                }
                // The bundle task is started only here, and only when bundle logging is enabled.
                if (mApplication.getMBContext().isBundleLoggingEnabled()) {
                    saveBundleTask.execute();
                }

            }
        };

        // When neither kind of logging is enabled, only a toast is shown. Otherwise the detail
        // task runs even if per-ref logging is off; it then returns null, shows no toast, and
        // still hands off to the bundle task.
        if (!mApplication.getMBContext().isPerRefLoggingEnabled() && !mApplication.getMBContext().isBundleLoggingEnabled()) {
            Toast t = Toast.makeText(getView().getContext(), "Nothing to save", Toast.LENGTH_SHORT);
            t.show();
        } else {
            saveDetailTask.execute();
        }
    }
}
