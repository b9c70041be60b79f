/*
 * Resolves named images, solids, fonts, sounds, raw assets and localized strings from a
 * ResourceCollection. Data is loaded through a ResourceProvider, and results are kept in per-type
 * maps. reset must supply the collection and provider before any lookup that misses its map, since
 * those lookups read both. Images are reference counted through ImageCache: acquireImageResource
 * loads them synchronously or on an AsyncTask and returns a DrawableHandle that moves from Pending
 * to Ready or Canceled. releaseImageResource gives the reference back on the main thread, from
 * where unreferenced drawables move into the LRU cache.
 */
package com.amazon.cloverleaf.resource;

import Cloverleaf.Data.AudioResource;
import Cloverleaf.Data.FontResource;
import Cloverleaf.Data.ImageResource;
import Cloverleaf.Data.LocalizedResource;
import Cloverleaf.Data.LocalizedResources;
import Cloverleaf.Data.ResourceCollection;
import Cloverleaf.Data.SolidResource;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.cloverleaf.GlobalConfiguration;
import com.amazon.cloverleaf.audio.AudioCoordinator;
import com.amazon.cloverleaf.util.CloverleafTraceUtils;
import com.amazon.cloverleaf.util.func.Optional;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A centralized resource cache.
 */
public class ResourceCache {
    private static final String TAG = "Cloverleaf_" + ResourceCache.class.getSimpleName();
    /**
     * Static accessor objects passed to the collection's indexed getters for reuse; every
     * ResourceCache instance shares them.
     */
    private static final LocalizedResources sCachedLocResources = new LocalizedResources();
    private static final int INVALID_LOCALE = -1;
    private static final LocalizedResource sCachedLocResource = new LocalizedResource();
    private static final Cloverleaf.Data.RawResource sCachedRawResource = new Cloverleaf.Data.RawResource();
    private final ImageCache m_images;
    private ResourceCollection m_resourceCollection;
    private ResourceProvider m_resourceProvider;
    /**
     * Index of the localized set chosen for mCachedDefaultLocale; INVALID_LOCALE forces a fresh
     * search.
     */
    private int mCachedLocaleIndex = INVALID_LOCALE;
    private Locale mCachedDefaultLocale = Locale.getDefault();
    /**
     * Bound to the main looper so that image releases run on the main thread, where the AsyncTask
     * callbacks also run.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Image names listed here are never released by releaseImageResource, so once acquired they
     * keep a reference and stay in the image cache.
     */
    private List<String> m_imagesShouldCache = new ArrayList<String>() {{
        add("bg_gradient_2.png");
    }};

    private Map<String, SolidResource> m_solids = new HashMap<String, SolidResource>();
    private Map<String, Typeface> m_fonts = new HashMap<String, Typeface>();
    private Map<String, Integer> m_soundClips = new HashMap<String, Integer>();
    private Map<String, RawResource> m_rawAssets = new HashMap<String, RawResource>();


    public static boolean couldImageContainAlpha(String imageName) {
        // The check ignores case, so "A.PNG" gives true and "a.jpg" gives false.
        return imageName.toLowerCase(Locale.ENGLISH).endsWith(".png");
    }

    /**
     * A handle starts Pending. init makes it Ready, and cancel makes it Canceled and drops its
     * task. ImageCache reads the task to cancel a load that is still pending.
     */
    public static class DrawableHandle {
        public enum State {
            Pending,
            Canceled,
            Ready
        }

        private State mState = State.Pending;
        private Drawable mDrawable;
        private AsyncTask<String, Void, Drawable> mTask;

        void cancel() {
            mState = State.Canceled;
            mTask = null;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }

        public State getState() {
            return mState;
        }

        AsyncTask<String, Void, Drawable> getTask() {
            return mTask;
        }

        public void init(Drawable drawable) {
            mDrawable = drawable;
            mState = State.Ready;
        }

        public boolean isReady() {
            return mState == State.Ready;
        }

        /**
         * Resetting the state to Pending lets a canceled handle be reused for a new load.
         */
        void setPending(AsyncTask<String, Void, Drawable> task) {
            mState = State.Pending;
            mTask = task;
        }

        public void setTask(AsyncTask<String, Void, Drawable> value) {
            mTask = value;
        }
    }

    public interface ResourceProvider {
        Optional<RawResource> findRawResource(String path, String name, String qualifier) throws IOException;

        Typeface openFontResource(String name, String path) throws IOException;

        Drawable openImageResource(String path, ImageLoaderStub loader) throws IOException;

        int openSoundResource(String path, SoundPool pool) throws IOException;
    }


    public ResourceCache(ILRUCache lru) {
        m_images = new ImageCache(lru);
    }

    private LocalizedResources getLocalizedResources() {
        // The cached index is reused only while the default locale is unchanged; any change
        // triggers a new search.
        if (mCachedLocaleIndex != INVALID_LOCALE && mCachedDefaultLocale.equals(Locale.getDefault())) {
            return m_resourceCollection.localizedResources(sCachedLocResources, mCachedLocaleIndex);
        }

        int idx = INVALID_LOCALE;
        Locale locale = Locale.getDefault();
        for (int i = 0; i < m_resourceCollection.localizedResourcesLength(); ++i) {
            LocalizedResources current = m_resourceCollection.localizedResources(sCachedLocResources, i);
            // Only the first two characters are compared, so a language or country shorter than
            // two characters never matches.
            boolean languageMatches = !TextUtils.isEmpty(locale.getLanguage()) &&
                    locale.getLanguage().length() > 1 &&
                    locale.getLanguage().charAt(0) == current.Lang0() &&
                    locale.getLanguage().charAt(1) == current.Lang1();
            boolean countryMatches = !TextUtils.isEmpty(locale.getCountry()) &&
                    locale.getCountry().length() > 1 &&
                    locale.getCountry().charAt(0) == current.Country0() &&
                    locale.getCountry().charAt(1) == current.Country1();

            // Take locale fr_CA and sets fr_FR, fr_CA, fr in that order. fr_FR matches only by
            // language and has a country, so it is skipped. fr_CA matches exactly and ends the
            // scan at index 1.
            if (languageMatches && countryMatches) {
                idx = i;
                break;
            }

            // Otherwise we have a soft match at best.
            if ((languageMatches && current.Country0() == 0 && current.Country1() == 0) ||
                    (!languageMatches && !countryMatches &&
                            current.Lang0() == 0 && current.Lang1() == 0 &&
                            current.Country0() == 0 && current.Country1() == 0)) {

                idx = i;
            }
        }

        if (idx == INVALID_LOCALE) {
            // This is reached only when no set matched exactly or softly.
            throw new RuntimeException("Unable to determine locale for string!");
        }

        mCachedLocaleIndex = idx;
        mCachedDefaultLocale = locale;
        return m_resourceCollection.localizedResources(sCachedLocResources, idx);
    }

    private Drawable loadImageFromProvider(String path) {
        // An IOException yields null, while other exceptions propagate. Both callers treat null as
        // a failed load.
        try {
            Drawable result = m_resourceProvider.openImageResource(path, GlobalConfiguration.Instance.getImageLoader());
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    private Typeface loadSystemFont(String fontName) {
        // Only Roboto variants are resolved from the system fonts
        if (!fontName.startsWith("Roboto")) {
            return null;
        }

        boolean bold = false;
        boolean italic = false;
        // The style is taken from the suffix after the last '-'
        int idx = fontName.lastIndexOf('-');
        String basename = fontName;
        if (idx != -1) {
            String props = basename.substring(idx + 1).toLowerCase(Locale.ENGLISH);
            bold = props.contains("bold");
            italic = props.contains("italic");
            if (bold || italic) {
                basename = basename.substring(0, idx);
            }
        }

        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        return Typeface.create(basename, style);
    }

    private String stripPrefix(String path) {
        // Every occurrence is removed, not just a leading one; for example, "apk:img/a.png"
        // becomes "img/a.png".
        return path
                .replace("apk:", "")
                .replace("sdcard:", "");
    }

    /**
     *
     * @param key Primary cache key
     * @param backgroundThread Whether the image is loaded asynchronously.
     * @return the handle of the image, or null if it is neither cached nor known
     */
    public DrawableHandle acquireImageResource(String key, boolean backgroundThread) {
        CloverleafTraceUtils.traceBegin("getImageResource", 3);
        try {
            // This either adds a reference to a cached handle or revives a drawable from the LRU
            // with a count of one. Null means neither happened.
            DrawableHandle h = m_images.acquire(key);
            // A Canceled handle comes from a failed or cancelled load. It is reloaded in place, so
            // anyone already holding that handle sees the new drawable.
            if (h == null || h.getState() == DrawableHandle.State.Canceled) {
                try {
                    CloverleafTraceUtils.traceBegin("createImageResource " + key, 1);
                    ImageResource ir = null;
                    // When the collection has no images, ir stays null and the loop never runs, so
                    // h is returned as it was.
                    if (m_resourceCollection.imageResourcesLength() > 0) {
                        ir = new ImageResource();
                    }
                    for (int i = 0; i < m_resourceCollection.imageResourcesLength(); ++i) {
                        m_resourceCollection.imageResources(ir, i);
                        if (ir.name().equals(key)) {
                            final String path = stripPrefix(ir.path());
                            if (h == null) {
                                h = new DrawableHandle();
                            }
                            final DrawableHandle pendingHandle = h;
                            if (backgroundThread) {
                                // doInBackground runs on a worker thread, while onCancelled and
                                // onPostExecute run on the main thread.
                                AsyncTask<String, Void, Drawable> task = new AsyncTask<String, Void, Drawable>() {
                                    @Override
                                    protected Drawable doInBackground(String... args) {
                                        return loadImageFromProvider(args[0]);
                                    }

                                    @Override
                                    protected void onCancelled(Drawable drawable) {
                                        // onCancelled receives the decoded drawable if the
                                        // background load had already finished. That drawable is
                                        // freed because the handle will not hold it.
                                        pendingHandle.cancel();
                                        if (drawable != null) {
                                            GlobalConfiguration.Instance.getImageLoader().free(drawable);
                                        }
                                    }

                                    @Override
                                    protected void onPostExecute(Drawable drawable) {
                                        if (drawable != null) {

                                            pendingHandle.init(drawable);
                                            // put counted this entry as zero bytes while it was
                                            // pending; this adds its real size.
                                            m_images.updateBytes(key);
                                        } else {
                                            Log.e(TAG, "Unable to load image resource " + key);
                                            pendingHandle.cancel();
                                        }
                                    }
                                };
                                // The handle is marked pending before execute, so it already holds
                                // the task if ImageCache cancels it.
                                h.setPending(task);
                                task.execute(path);

                            } else {
                                Drawable drawable = loadImageFromProvider(path);
                                if (drawable != null) {
                                    h.init(drawable);
                                } else {
                                    Log.e(TAG, "Unable to load image resource " + key);
                                    // A failed synchronous load is still cached below as Canceled,
                                    // so the next acquire sees that state and tries again.
                                    h.cancel();
                                }
                            }
                            // A new name starts with a count of one. A reloaded canceled entry
                            // keeps the count that m_images.acquire already raised.
                            m_images.put(key, h);
                            break;
                        }
                    }
                } finally {
                    CloverleafTraceUtils.traceEnd(1);
                }
            }
            // This is null or the earlier canceled handle when no image resource has this name.
            return h;
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    public void cancelPendingImages() {
        m_images.cancelPending();
    }

    /**
     * Causes a resource load to occur for the given resource, if it has not already happened.
     */
    public Optional<RawResource> findRawResource(String key, String qualifier) {
        CloverleafTraceUtils.traceBegin("findRawResource", 3);
        RawResource resource = m_rawAssets.get(key);
        try {
            if (resource == null) {
                try {

                    // Entries with the same name are tried in order until the provider returns a
                    // value. An IOException ends the scan.
                    for (int i = 0; i < m_resourceCollection.rawResourcesLength(); ++i) {
                        Cloverleaf.Data.RawResource current = m_resourceCollection.rawResources(sCachedRawResource, i);
                        if (current.name().equals(key)) {
                            Optional<RawResource> value = m_resourceProvider.findRawResource(current.path(), key, qualifier);
                            if (value.isPresent()) {
                                resource = value.get();
                                // The cache key is the name only, so the qualifier matters just
                                // for the first successful load.
                                m_rawAssets.put(key, resource);
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Unable to open raw resource " + key + " " + e.getMessage());
                }
            }

            // A miss, an empty provider result and an IO error all give an empty Optional. None of
            // these is cached, so a later call tries again.
            return (resource == null) ? Optional.<RawResource>empty() : Optional.of(resource);
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    /**
     * Retrieve an audio resource, opening it into the AudioCoordinator's sound pool on first use.
     *
     * @param key The key for the sound resource in the event
     * @return the sound resource for requesting from the AudioCoordinator, or null if it could not be loaded
     */
    public Integer getAudioResource(String key) {
        CloverleafTraceUtils.traceBegin("getAudioResource", 3);

        try {
            Integer resource = m_soundClips.get(key);
            if (resource == null) {
                try {
                    CloverleafTraceUtils.traceBegin("createAudioResource", 1);

                    AudioResource ar = new AudioResource();
                    for (int i = 0; i < m_resourceCollection.audioResourcesLength(); ++i) {
                        m_resourceCollection.audioResources(ar, i);
                        if (ar.name().equals(key)) {
                            try {
                                // The sound is loaded into the AudioCoordinator's pool, and the
                                // int it returns is what gets cached. On an IOException, the early
                                // return below still runs both finally blocks and caches nothing.
                                int sfxPath = m_resourceProvider.openSoundResource(ar.path(), AudioCoordinator.instance().getSoundPool());
                                resource = new Integer(sfxPath);
                                m_soundClips.put(key, resource);
                            } catch (IOException e) {
                                Log.e("Cloverleaf", "Unable to load sound " + key);
                                return null;
                            }
                        }
                    }
                } finally {
                    CloverleafTraceUtils.traceEnd(1);
                }
            }

            // This is null when no audio entry has this name, and that miss is not cached.
            return resource;
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    public Typeface getFontResource(String key) {
        CloverleafTraceUtils.traceBegin("getFontResource", 3);
        try {
            Typeface resource = m_fonts.get(key);
            if (resource == null) {
                try {
                    CloverleafTraceUtils.traceBegin("createFontResource", 1);

                    FontResource fr = new FontResource();
                    for (int i = 0; i < m_resourceCollection.fontResourcesLength(); ++i) {
                        m_resourceCollection.fontResources(fr, i);
                        // The loop does not stop at a match, so when names repeat, the last
                        // matching entry's result is kept. A failed open leaves null for that
                        // entry.
                        if (fr.name().equals(key)) {
                            try {
                                resource = m_resourceProvider.openFontResource(key, fr.path());
                            } catch (IOException e) {
                                resource = null;
                            }
                        }
                    }
                } finally {
                    CloverleafTraceUtils.traceEnd(1);
                }

                // Names the collection cannot supply fall back to system Roboto fonts.
                if (resource == null) {
                    resource = loadSystemFont(key);
                }

                // Only non-null fonts are cached, so an unknown name is searched again on every
                // call.
                if (resource != null) {
                    m_fonts.put(key, resource);
                }
            }

            return resource;
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    public String getLocalizedResource(int idx) {

        CloverleafTraceUtils.traceBegin("ResourceCache.getLocalizedResource", 3);
        try {
            // With no localized sets this returns null before locale matching, which would
            // otherwise throw.
            if (m_resourceCollection.localizedResourcesLength() == 0) {
                return null;
            }
            LocalizedResources cur = getLocalizedResources();
            // An index past the chosen set's values gives null rather than an exception.
            if (idx >= cur.valuesLength()) {
                return null;
            }

            LocalizedResource localizedResource = cur.values(sCachedLocResource, idx);
            if (localizedResource.valueLength() == 0) {
                return null;
            }

            // Exactly valueLength bytes are copied and decoded as UTF-8.
            byte[] data = new byte[localizedResource.valueLength()];
            localizedResource.valueAsByteBuffer().get(data);
            return new String(data, StandardCharsets.UTF_8);
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    public SolidResource getSolidResource(String key) {
        CloverleafTraceUtils.traceBegin("getSolidResource", 3);
        try {
            SolidResource resource = m_solids.get(key);
            if (resource == null) {
                try {
                    CloverleafTraceUtils.traceBegin("createNewSolidResource", 1);

                    // The matched object itself becomes the cached value, so each miss allocates
                    // its own accessor instead of sharing a static one.
                    SolidResource sr = null;
                    if (m_resourceCollection.solidResourcesLength() > 0) {
                        sr = new SolidResource();
                    }

                    for (int i = 0; i < m_resourceCollection.solidResourcesLength(); ++i) {
                        m_resourceCollection.solidResources(sr, i);
                        if (sr.name().equals(key)) {
                            m_solids.put(key, sr);
                            resource = sr;
                            break;
                        }
                    }
                } finally {
                    CloverleafTraceUtils.traceEnd(1);
                }
            }

            // This is null when no solid has this name, and that miss is not cached.
            return resource;
        } finally {
            CloverleafTraceUtils.traceEnd(3);
        }
    }

    public boolean hasImageCached(String key) {
        // This is true only while an entry is live in the image cache; drawables parked in the LRU
        // do not count.
        return m_images.exists(key);
    }

    public void releaseImageResource(final String key) {
        Log.d(TAG, "Solids: " + m_solids.size());
        Log.d(TAG, "Fonts: " + m_fonts.size());
        Log.d(TAG, "Sounds: " + m_soundClips.size());
        // Listed names return before their count is lowered, so they stay cached.
        if (m_imagesShouldCache.contains(key)) {
            return;
        }
        // Off the main thread, the release is posted and happens later. On the main thread it runs
        // immediately.
        if (mHandler.getLooper().getThread() != Thread.currentThread()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    m_images.release(key);
                }
            });
        } else {
            m_images.release(key);
        }
    }

    public void reset(ResourceCollection collection, ResourceProvider provider) {
        m_resourceCollection = collection;
        m_resourceProvider = provider;
        // Image entries are dropped without passing through the LRU. Fonts, sounds and raw assets
        // stay cached across a reset.
        m_images.clear();
        m_solids.clear();
    }
}
