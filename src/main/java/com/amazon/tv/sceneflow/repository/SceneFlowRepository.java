/*
 * Stores scene content in a root directory and the current package version in a SharedPreferences
 * file. Each new instance checks the directory, then empties it and the preferences, dropping
 * anything from an earlier run; getInstance builds one default instance lazily and reuses it.
 */
package com.amazon.tv.sceneflow.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.io.FileUtils;

public class SceneFlowRepository {
    private static final String DEFAULT_DB_NAME = SceneFlowRepository.class.getSimpleName();
    private static SceneFlowRepository sInstance;
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    File mRootPath;
    private final Context mContext;
    private final String mSharedPreferenceKey;

    /**
     * Null dbPath picks the app-private scene_repository directory, which Context.getDir creates
     * if absent; null key picks the class-name file. A non-writable or non-directory root throws
     * before anything is deleted.
     */
    protected SceneFlowRepository(String dbPath, String sharedPreferenceKey, Context context) {
        mContext = context;
        if (dbPath == null) {
            mRootPath = context.getDir("scene_repository", 0);
        } else {
            mRootPath = new File(dbPath);
        }
        if (sharedPreferenceKey == null) {
            mSharedPreferenceKey = DEFAULT_DB_NAME;
        } else {
            mSharedPreferenceKey = sharedPreferenceKey;
        }
        if (!mRootPath.isDirectory() || !mRootPath.canWrite()) {
            throw new IllegalArgumentException(String.format("%s is not writable or is not a directory", new Object[]{mRootPath}));
        } else {
            clearRepository();
        }
    }

    /**
     * Created once under the class lock, keeping only the first caller's Context; if construction
     * throws, sInstance stays null and the next call retries.
     */
    public static synchronized SceneFlowRepository getInstance(Context context) {
        SceneFlowRepository sceneFlowRepository;
        synchronized (SceneFlowRepository.class) {
            if (sInstance == null) {
                sInstance = new SceneFlowRepository(null, null, context);
            }
            sceneFlowRepository = sInstance;
        }
        return sceneFlowRepository;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(mSharedPreferenceKey, 0);
    }

    /**
     * Deletes each top-level entry recursively, ignoring failures, then commits the emptied
     * preferences synchronously.
     */
    protected void clearRepository() {
        for (File file : mRootPath.listFiles()) {
            FileUtils.deleteQuietly(file);
        }
        getPreferences().edit().clear().commit();
    }

    public synchronized String getCurrentVersion() {
        return getPreferences().getString(Package.PackageState.CURRENT.name(), null);
    }

    public synchronized InputStream getResource(Uri uri, int defaultResImgId) {
        return mContext.getResources().openRawResource(defaultResImgId);
    }
}
