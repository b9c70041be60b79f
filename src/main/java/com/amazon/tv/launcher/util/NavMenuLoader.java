/*
 * Turns a numeric change type into a nav menu Scene. loadResource opens one raw resource or the
 * persisted JSON file, falls back to the default raw scene when nothing opened, and then hands the
 * stream to a SceneCreatorImpl inside a trace section. For most raw scenes, the choice between the
 * icon and plain variant comes from the injected GlobalSettings at call time, so a settings change
 * affects the next load. The persisted file path comes from NavMenuSerializationUtils, which
 * persistedSceneExists also uses to report whether a persisted menu is on disk.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.util.Log;

import androidx.tracing.Trace;

import com.amazon.tv.GlobalSettings;
import com.amazon.tv.sceneflow.scene.Scene;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

/**
 * NavMenuLoader creates a scene for nav menu.
 *
 */
public class NavMenuLoader {
    private static final String TAG = "NavMenuLoader";
    private final Context mContext;
    private final NavMenuSerializationUtils mNavMenuSerializationUtils;
    private final SceneCreatorImpl mSceneCreator;
    private final GlobalSettings mSettings;

    /**
     *
     * @param context App context.
     * @param navMenuSerializationUtils For managing persisted nav menu.
     */
    @Inject
    public NavMenuLoader(Context context,
                         NavMenuSerializationUtils navMenuSerializationUtils,
                         GlobalSettings settings) {
        this.mContext = context;
        this.mNavMenuSerializationUtils = navMenuSerializationUtils;
        // The scene creator is built here rather than injected, so each loader has its own
        // instance.
        this.mSceneCreator = new SceneCreatorImpl();
        this.mSettings = settings;
    }


    private InputStream getDefaultScene() {
        Log.i(TAG, "Loading default scene");
        if (shouldLoadIconScene()) {
            return mContext.getResources().openRawResource(R.raw.default_scene_icon);
        }
        return mContext.getResources().openRawResource(R.raw.default_scene);
    }

    private InputStream getFrozenRegisteredScene() {
        Log.i(TAG, "Loading frozen registered scene");
        if (shouldLoadIconScene()) {
            return mContext.getResources().openRawResource(R.raw.frozen_registered_scene_icon);
        }
        return mContext.getResources().openRawResource(R.raw.frozen_registered_scene);
    }

    private InputStream getFrozenScene() {
        Log.i(TAG, "Loading default scene");
        if (shouldLoadIconScene()) {
            return mContext.getResources().openRawResource(R.raw.frozen_scene_icon);
        }
        return mContext.getResources().openRawResource(R.raw.frozen_scene);
    }

    private InputStream getLoadingScene() {
        Log.i(TAG, "Loading loading scene");
        return mContext.getResources().openRawResource(R.raw.loading_scene);
    }

    private InputStream getOfflineScene() {
        Log.i(TAG, "Loading offline scene");
        if (shouldLoadIconScene()) {
            return mContext.getResources().openRawResource(R.raw.offline_scene_icon);
        }
        return mContext.getResources().openRawResource(R.raw.offline_scene);
    }

    /**
     * Returns null rather than throwing when the file is missing or cannot be opened, which lets
     * loadResource fall back to the default scene.
     */
    private InputStream getPersistedScene() {
        try {
            final File navMenuFile = mNavMenuSerializationUtils.getPersistedNavFile(mContext);
            if (!navMenuFile.exists()) {
                return null;
            }
            Log.i(TAG, "Loading nav menu from persisted file");
            return FileUtils.openInputStream(navMenuFile);
        } catch (FileNotFoundException e) {
            Log.w(TAG, "Persisted nav menu not present");
        } catch (IOException e) {
            Log.e(TAG, "Error opening persisted nav menu", e);
        }
        return null;
    }

    private InputStream getRowScene() {
        Log.i(TAG, "Loading ROW scene");
        return mContext.getResources().openRawResource(R.raw.row_scene);
    }

    /**
     * The setting is read on every call rather than cached. Only the default, frozen registered,
     * frozen and offline scenes have an icon variant; the loading and row scenes ignore it.
     */
    private boolean shouldLoadIconScene() {
        return mSettings.getIsNavMenuIcon();
    }

    /**
     * Builds the scene based on the {@code changeType} value.
     * @param changeType ChangeListener change type.
     * @return Built scene, or null on error.
     */
    public Scene loadResource(Integer changeType) {
        InputStream inputStream;

        // Switching on the boxed Integer unboxes it, so a null changeType throws
        // NullPointerException before any case, and values outside 1 to 6 throw RuntimeException.
        // For example, 2 opens the persisted file and, if that file is absent, ends up on the
        // default scene.
        switch(changeType) {
            case 6:
                inputStream = getLoadingScene();
                break;
            case 4:
                inputStream = getRowScene();
                break;
            case 1:
                inputStream = getOfflineScene();
                break;
            case 5:
                inputStream = getFrozenRegisteredScene();
                break;
            case 3:
                inputStream = getFrozenScene();
                break;
            case 2:
                inputStream = getPersistedScene();
                break;
            default:
                throw new RuntimeException("Unhandled change type");
        }

        // Fall back to the default scene when nothing could be opened
        if (inputStream == null) {
            inputStream = getDefaultScene();
        }

        // The section is ended on both paths, after a successful build and again in the catch, so
        // a failed parse does not leave it open.
        Trace.beginSection("FTVL.Nav.createFromStream");
        Scene ret = null;
        try {
            ret = mSceneCreator.createFromStream(mContext, inputStream);
            Trace.endSection();
        } catch (Exception e) {
            Trace.endSection();
            Log.wtf(TAG, "Error building Scene: ", e);
        }

        return ret;
    }

    /**
     * Utility method to determine if there is a persisted scene that could be loaded.
     *
     * @return True if nav menu JSON is available on disk, else false.
     */
    public boolean persistedSceneExists() {
        // Any exception while resolving the path, for example from the profile or locale lookup,
        // is treated as no persisted scene.
        try {
            return mNavMenuSerializationUtils.getPersistedNavFile(mContext).exists();
        } catch (Exception e) {
            Log.w(TAG, "Persisted nav menu not present");
            return false;
        }
    }
}
