package com.amazon.cloverleaf.loader;

import android.content.Context;
import android.content.Intent;

import com.amazon.cloverleaf.resource.LRUCache;

import java.io.File;
import java.util.HashMap;

/** Collection of loaders from which resources can be retrieved */
public class LoaderCollection {

    /**
     * Prefix for preview files. For example, fileName "a.xml" becomes "preview/a.xml".
     */
    private static final String PREVIEW_PATH = "preview" + File.separator;

    /** Mapping of loaders for each scene */
    private HashMap<String, SceneLoader> m_loaders = new HashMap<String, SceneLoader>();

    /** Root resource cache */
    private LRUCache m_rootCache = new LRUCache();

    /** The domain for the APK Skin */
    private String m_apkSkinDomain = "";

    /** Singleton collection for the "root", XML scene. */
    private static LoaderCollection s_XMLInstance = new LoaderCollection();

    /**
     * Gets the singleton instance of loader collection used by XML scenes.
     *
     * @return The static, singleton instance of loader collection
     */
    public static LoaderCollection getXMLInstance() {
        // Created eagerly when the class loads. Every caller shares this one instance and its
        // loader map.
        return s_XMLInstance;
    }

    /**
     * Find a loader for a given resource
     *
     * @param loadApkPath What APK to load
     * @param context The context to load from
     * @return The loader, or null if one could not be found
     */
    public SceneLoader findLoader(String loadApkPath, Context context) {
        return findLoader(loadApkPath, context, 0);
    }

    /**
     * Find a loader for a given resource
     *
     * @param loadApkPath What APK to load
     * @param context The context to load from
     * @param resourceId Optional ResourceID that is accessible by any context
     * @return The loader, or null if one could not be found
     */
    public SceneLoader findLoader(String loadApkPath, Context context, int resourceId) {
        // All three finders share one map, keyed by APK path here, scene name or file name
        // elsewhere. An equal key from another finder returns that loader.
        if (!m_loaders.containsKey(loadApkPath)) {
            // Every loader is built on the same root cache, so trimMemory and the high-water mark
            // apply to all of them together.
            SceneLoader loader = new SceneLoader(m_rootCache);

            // The current skin domain is set before either load attempt.
            loader.setAPKSkin(m_apkSkinDomain);

            // Loading from the private app is tried first, and loading from the APK only if that
            // fails. A loader that fails both is not cached, so the next call tries again.
            if (!loader.loadFromPrivateApp(context, loadApkPath, resourceId))
                if (!loader.loadFromAPK(loadApkPath, context, resourceId)) return null;

            m_loaders.put(loadApkPath, loader);
        }

        return m_loaders.get(loadApkPath);
    }

    /**
     * Finds a loader for a scene loaded from the given path
     *
     * @param name scene name
     * @param apkPath path to load from
     * @param context Context
     */
    public SceneLoader findLoaderFromPath(String name, String apkPath, Context context) {
        return findLoaderFromPath(name, apkPath, context, 0);
    }

    /**
     * Finds a loader for a scene loaded from the given path
     *
     * @param name scene name
     * @param apkPath path to load from
     * @param context Context
     */
    public SceneLoader findLoaderFromPath(
            String name, String apkPath, Context context, int resourceId) {
        // Cached by scene name alone. A later call with the same name but a different apkPath
        // returns the cached loader.
        if (!m_loaders.containsKey(name)) {
            SceneLoader loader = new SceneLoader(m_rootCache);
            loader.setAPKSkin(m_apkSkinDomain);
            if (!loader.loadFromPath(context, new File(apkPath), name, resourceId)) return null;

            m_loaders.put(name, loader);
        }

        return m_loaders.get(name);
    }

    /**
     * Finds a preview loader in SDCard./preview directory
     *
     * @param fileName file name
     * @param context Context
     */
    public SceneLoader findLoaderFromSDCard(String fileName, Context context) {
        return findLoaderFromSDCard(fileName, context, 0);
    }

    /**
     * Finds a preview loader in SDCard./preview directory
     *
     * @param fileName file name
     * @param context Context
     */
    public SceneLoader findLoaderFromSDCard(String fileName, Context context, int resourceID) {
        // The path is built on every call but is only used when the cache misses.
        String path = PREVIEW_PATH + fileName;
        if (!m_loaders.containsKey(fileName)) {
            SceneLoader loader = new SceneLoader(m_rootCache);

            loader.setAPKSkin(m_apkSkinDomain);
            if (!loader.loadFromSDCard(path, context, fileName, resourceID)) {

                return null;
            }

            m_loaders.put(fileName, loader);
        }

        return m_loaders.get(fileName);
    }

    /** Release all of the loaders */
    public void releaseAllLoaders() {
        // Only the map entries are dropped. The root cache keeps its contents until trimMemory is
        // called.
        m_loaders.clear();
    }

    /**
     * Release a loader for a given APK
     *
     * @param loadApkPath What APK to release
     */
    public void releaseLoader(String loadApkPath) {
        m_loaders.remove(loadApkPath);
    }

    /** Broadcasts a reload request for the Carousel scene */
    public void reloadAndApplySkinToScenes(Context context) {
        // This is the action ReloadHandler listens for. "internal" set to true makes it reload by
        // name from the APK instead of from the SD card preview folder.
        Intent intent = new Intent("com.amazon.cloverleaf.Reload");
        intent.putExtra("name", "Carousel");
        intent.putExtra("internal", true);
        context.sendBroadcast(intent);
    }

    /**
     * Sets the domain of the APK skin
     *
     * @param domain Domain to use
     */
    public void setAPKSkin(String domain) {
        m_apkSkinDomain = domain;

        // The domain is stored for loaders created later, and loaders that already exist are
        // updated now.
        for (SceneLoader loader : m_loaders.values()) loader.setAPKSkin(domain);
    }

    /**
     * Sets the maximum amount of image data the root cache will attempt to hold before releasing
     * resources from itself.
     */
    public void setImageLRUHighWaterMark(long highWaterMark) {
        m_rootCache.setHighWaterMark(highWaterMark);
    }

    /** Tell the root cache to release its resources */
    public void trimMemory() {
        // Frees the shared cache only; cached loaders stay in the map.
        m_rootCache.releaseAll();
    }
}
