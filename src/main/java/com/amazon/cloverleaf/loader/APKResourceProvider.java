/*
 * Resolves named resources (raw data, fonts, images and sounds) against the assets packaged with
 * the application, through one AssetManager, for the resource cache to call into. A raw lookup
 * first checks that the asset exists by opening and closing its descriptor. It then returns a
 * resource whose stream and descriptor each reopen the same asset path on demand. Fonts load from
 * the asset path unless that path is the "system" marker; on failure they fall back to a platform
 * family from a fixed table, and then to a default face. Images and sounds are read directly from
 * asset descriptors.
 */
package com.amazon.cloverleaf.loader;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.util.Log;

import com.amazon.cloverleaf.resource.ImageLoaderStub;
import com.amazon.cloverleaf.resource.RawResource;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.util.func.Optional;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/** A ResourceProvider that handles loading from APK */
public class APKResourceProvider implements ResourceCache.ResourceProvider {

    /** Static constant that determines if we are looking at a system font */
    private static final String SYSTEM_FONT_PATH_INDICATOR = "system";

    /** Map from the font names in xml to an in-platform font. */
    private static final HashMap<String, String> BUILTIN_FONT_MAPPING = new HashMap<String, String>();

    static {
        // Keys are the names passed to openFontResource as fontName. Values are family names given
        // to Typeface.create when the asset font cannot be used or the path is the system marker.
        BUILTIN_FONT_MAPPING.put("AmazonEmberDisplay-Bold", "amazon-ember-display-bold");
        BUILTIN_FONT_MAPPING.put("AmazonEmberDisplay-Light", "amazon-ember-display-light");
        BUILTIN_FONT_MAPPING.put("AmazonEmberDisplay-Medium", "amazon-ember-display-medium");
        BUILTIN_FONT_MAPPING.put("AmazonEmberDisplay-Regular", "amazon-ember-display-regular");
        BUILTIN_FONT_MAPPING.put("AmazonEmber-Regular", "amazon-ember-regular");
        BUILTIN_FONT_MAPPING.put("AmazonEmber-Medium", "amazon-ember-medium");
        BUILTIN_FONT_MAPPING.put("AmazonEmber-Light", "amazon-ember-light");
        BUILTIN_FONT_MAPPING.put("AmazonEmber-Thin", "amazon-ember-thin");
        BUILTIN_FONT_MAPPING.put("AmazonEmber-Heavy", "amazon-ember-heavy");
        BUILTIN_FONT_MAPPING.put("AmazonEmber-Bold", "amazon-ember-bold");
        BUILTIN_FONT_MAPPING.put("Roboto-Regular.ttf", "sans-serif");
    }

    /** The asset manager */
    private AssetManager m_assetManager;

    /**
     * Constructor
     *
     * @param assetManager The asset manager to use
     */
    public APKResourceProvider(AssetManager assetManager) {
        m_assetManager = assetManager;
    }

    /**
     * Builds a fallback font, which is used ONLY if we are unable to load the requested font or a
     * TypeFace using it.
     *
     * @return The fallback font.
     */
    private Typeface createFallbackFont() {
        // Last resort for both branches of openFontResource: a face from a family name at normal
        // style.
        Typeface fallbackFont = Typeface.create("Roboto", Typeface.NORMAL);
        return fallbackFont;
    }

    @Override
    public Optional<RawResource> findRawResource(
            final String name, final String typeName, final String optionalExtension) {

        final String path = name;

        try {
            // The descriptor is opened only to test that the asset exists and is closed at once.
            // Any IOException, such as a missing path, makes the lookup empty instead of failing.
            m_assetManager.openFd(path).close();
        } catch (IOException err) {
            return Optional.empty();
        }

        // Nothing stays open here; each call on the returned resource opens the asset again by the
        // captured path.
        return Optional.of(
                new RawResourceBase(typeName, optionalExtension) {

                    @Override
                    protected InputStream internalOpen() throws IOException {
                        return m_assetManager.open(path);
                    }

                    @Override
                    public RawResource.FDContext openFd() throws IOException {
                        AssetFileDescriptor afd = m_assetManager.openFd(path);
                        // The start offset and length locate the asset inside the package file.
                        // UNKNOWN_LENGTH becomes -1, so callers see a single sentinel for an
                        // unknown size.
                        return new RawResource.FDContext(
                                afd.getFileDescriptor(),
                                afd.getStartOffset(),
                                afd.getLength() == AssetFileDescriptor.UNKNOWN_LENGTH
                                        ? -1L
                                        : afd.getLength());
                    }
                });
    }

    @Override
    public Typeface openFontResource(final String fontName, String path) {

        // A path equal to "system" means no font file is packaged, and the font name alone picks
        // the platform family.
        if (!SYSTEM_FONT_PATH_INDICATOR.equals(path)) {
            try {
                return Typeface.createFromAsset(m_assetManager, path);
            } catch (Exception e) {
                String systemName = BUILTIN_FONT_MAPPING.get(fontName);

                if (systemName != null) {
                    return Typeface.create(systemName, Typeface.NORMAL);
                } else {
                    Log.i(
                            "APKResourceProvider",
                            "Falling back to " + systemName + " for " + fontName + " font");
                    return createFallbackFont();
                }
            }
        } else {
            String systemName = BUILTIN_FONT_MAPPING.get(fontName);

            if (systemName != null) {
                return Typeface.create(systemName, Typeface.NORMAL);
            } else {
                Log.i(
                        "APKResourceProvider",
                        "Font expected from system " + systemName + " not in built-in mapping");
                return createFallbackFont();
            }
        }
    }

    @Override
    public Drawable openImageResource(String path, ImageLoaderStub loader) throws IOException {

        AssetFileDescriptor afd = m_assetManager.openFd(path);
        FileInputStream fis = null;

        try {
            fis = afd.createInputStream();
            // The path goes to couldImageContainAlpha so the loader can choose alpha handling from
            // the resource name. The stream is closed in finally whether or not loading succeeds.
            return loader.load(fis, ResourceCache.couldImageContainAlpha(path));
        } finally {
            if (fis != null) fis.close();
        }
    }

    @Override
    public int openSoundResource(String path, SoundPool pool) throws IOException {
        AssetFileDescriptor afd = m_assetManager.openFd(path);
        int soundId;

        // The second argument is the load priority. A returned id of 0 means SoundPool could not
        // load the sound and is turned into an IOException, so callers never receive an unusable
        // id.
        soundId = pool.load(afd, 1);
        afd.close();

        if (soundId == 0) {
            throw new IOException("Unable to load sound " + path);
        }

        return soundId;
    }
}
