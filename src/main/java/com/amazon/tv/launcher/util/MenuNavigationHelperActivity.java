/*
 * Turns a voice navigation request into an action and then finishes. onCreate reads the locationID
 * query parameter and checks, in order: the side menu, shown through the NavigationController only
 * when the Burton feature is on; a Burton destination the controller can find and resolve; a fixed
 * deeplink intent; a Uri from the shared voice map. If none matches, it starts home with the id as
 * navigate_node. updateVoiceNavigationMap fills that static map from menu metadata.
 */
package com.amazon.tv.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.navigation.NavigationController;
import com.amazon.tv.launcher.ui.data.NavigateToNode;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.ImmutableMap;

import dagger.Lazy;
import dagger.android.AndroidInjection;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/*
* This activity uses the voice navigation locationID to show the side menu, redirect to entries
* with explicit deeplinks, or redirect to other entries by sending an intent to the home activity.
* */
public class MenuNavigationHelperActivity extends Activity {

    private static final String TAG = MenuNavigationHelperActivity.class.getSimpleName();

    /**
     * Lazy, so the controller is obtained only when a branch calls get().
     */
    private Lazy<NavigationController> mNavigationController;

    private BurtonFeature mBurtonFeature;

    // Voice navigable categories from the menu metadata, mapped to their Uris
    private static ConcurrentHashMap mVoiceNavigationMap = new ConcurrentHashMap();

    /**
     * Returns the live shared map, not a copy, so changes made by callers affect the lookups in
     * onCreate.
     */
    public static ConcurrentHashMap getVoiceNavigationMap() {
        return mVoiceNavigationMap;
    }

    /**
     * Merges the JSON object held in the screen's voiceNavigableCategories metadata into the
     * shared map. Keys are added or overwritten, and keys missing from this screen stay. Example:
     * metadata {"a":"x"} on a map holding b keeps b and adds a. If the JSON fails to parse, the
     * error is logged and the map is unchanged.
     */
    public static void updateVoiceNavigationMap(NavMenuScreen navMenuScreen, Context appContext) {
        Map<String, String> metaDataMap = navMenuScreen.getMetaData();
        if (metaDataMap == null || !metaDataMap.containsKey("voiceNavigableCategories")) {
            Log.i(TAG, navMenuScreen.getText() +
                    "'s metaDataMap is null or metaDataMap doesn't contain voiceNavigableCategories");
            return;
        }
        try {
            ConcurrentHashMap<String, String> voiceNavigableCategories =
                    ObjectMapperFactory.getObjectMapper().readValue(
                            metaDataMap.get("voiceNavigableCategories"),
                            new TypeReference<ConcurrentHashMap<String, String>>() {
                            });

            for (String voiceNavigationKey : voiceNavigableCategories.keySet()) {
                mVoiceNavigationMap.put(voiceNavigationKey, voiceNavigableCategories.get(voiceNavigationKey));
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not convert String to MAP", e);
        }
    }

    /**
     * Side menu entries which have deep links take explicit Uri values.
     */
    static ImmutableMap DEEPLINK_URI_MAP = new ImmutableMap.Builder<String, String>()
            .put("l_text_search", "#Intent;action=com.amazon.intent.action.SHOW_TEXT_SEARCH;end")
            .put("l_apps", "#Intent;action=com.amazon.venezia.ade.FIND_LAUNCH;package=com.amazon.venezia;end")
            .put("l_settings", "#Intent;component=com.amazon.tv.launcher/.ui.MainSettingsActivity;end")
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so both fields are set before any branch reads
        // them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        try {
            Uri intentData = getIntent().getData();

            // With no data or no locationID, the activity does nothing except finish through the
            // finally block.
            if (intentData == null) {
                Log.wtf(TAG, "onCreate: Got intentData as null");
                return;
            }

            String targetDestinationId = intentData.getQueryParameter("locationID");
            if (targetDestinationId == null) {
                Log.wtf(TAG, "onCreate: Got locationID as null");
                return;
            }

            // If the locationID is for side menu, show the menu only.
            if ("SIDE_MENU".equals(targetDestinationId)) {
                if (mBurtonFeature.isBurtonEnabled()) {
                    mNavigationController.get().onNavigationInteraction(
                            NavigationController.NavigationInteraction.SlideoutInteraction.Show.INSTANCE
                    );
                } else {
                    Logger.e(TAG, "Jarvis UI doesn't have a side-menu");
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_voice_locationId),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }

            Intent intentToNavigateOnTarget;
            // Burton destinations take priority over fixed deeplinks and the voice map. Because of
            // short-circuiting, the lazy controller is not touched when the feature is off.
            if (mBurtonFeature.isBurtonEnabled() &&
                    mNavigationController.get().searchDestinationById(targetDestinationId)) {
                // Drop the request if the Burton destination can't be resolved, otherwise start home on it
                if (mNavigationController.get().resolveNavigationAction(
                        targetDestinationId, NavigateToNode.NavigationSource.REMOTE) == null
                ) {
                    Logger.e(TAG, () -> "locationID: " + targetDestinationId +
                            " is a Burton destination, but we could not navigate onto it. Simply drop the request.");
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_voice_locationId),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                intentToNavigateOnTarget = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .putExtra("navigate_node", targetDestinationId);
            } else if (DEEPLINK_URI_MAP.containsKey(targetDestinationId)) {
                // parseUri with flags 0 reads the #Intent;...;end form into an intent carrying an
                // action, package or component.
                intentToNavigateOnTarget = Intent.parseUri((String) DEEPLINK_URI_MAP.get(targetDestinationId), 0);
            } else if (mVoiceNavigationMap.containsKey(targetDestinationId)) {
                // Opened with ACTION_VIEW; if no activity handles the Uri, startActivity throws
                // and the catch below reports it.
                Uri uri = Uri.parse((String) mVoiceNavigationMap.get(targetDestinationId));
                intentToNavigateOnTarget = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                // Unknown ids, and Burton ids when the feature is off, fall back to home with
                // navigate_node, and the home activity decides what the id means.
                intentToNavigateOnTarget = new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .putExtra("navigate_node", targetDestinationId);
            }
            startActivity(intentToNavigateOnTarget);
        } catch (Throwable t) {
            // Any failure is reported here instead of crashing the activity, including an
            // unparsable deeplink or no activity to start; finish() still runs.
            UnhandledException.onException(TAG, t);
        } finally {
            // Runs on every path, including the early returns, so the activity never stays open.
            // The toasts use the application context, so they still show after it finishes.
            finish();
        }
    }

    /**
     * Dagger calls both setters during AndroidInjection.inject in onCreate.
     */
    @Inject
    void setNavigationController(Lazy<NavigationController> navigationController) {
        this.mNavigationController = navigationController;
    }

    @Inject
    void setBurtonFeature(BurtonFeature burtonFeature) {
        this.mBurtonFeature = burtonFeature;
    }
}
