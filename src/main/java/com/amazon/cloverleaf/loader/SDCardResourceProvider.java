/*
 * Resolves resources as files under the fixed /sdcard directory, joining that root with each
 * relative path. A raw lookup returns a file-backed resource only if the file exists, while fonts,
 * images and sounds open the joined path directly. The AssetManager passed to the constructor is
 * stored, but none of these methods reads it.
 */
package com.amazon.cloverleaf.loader;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;

import com.amazon.cloverleaf.resource.ImageLoaderStub;
import com.amazon.cloverleaf.resource.RawResource;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.util.func.Optional;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SDCardResourceProvider implements ResourceCache.ResourceProvider {

    private static final String SDCARD_ROOT = "/sdcard";
    private AssetManager m_assetManager;

    public SDCardResourceProvider(AssetManager manager) {
        m_assetManager = manager;
    }

    @Override
    public Optional<RawResource> findRawResource(
            String resourceName, String typeName, String optionalExtension) {
        // For a resourceName of preview/scene.xml this checks /sdcard/preview/scene.xml. A missing
        // file gives an empty result.
        File root = new File(SDCARD_ROOT + File.separator + resourceName);

        if (root.exists()) {
            return Optional.of(
                    (RawResource) new RawResourceProvider(typeName, optionalExtension, root));
        }

        return Optional.empty();
    }

    @Override
    public Typeface openFontResource(String name, String path) {
        // The path is joined to the root the same way as for raw lookups.
        Typeface typeFace = Typeface.createFromFile(SDCARD_ROOT + File.separator + path);
        return typeFace;
    }

    @Override
    public Drawable openImageResource(String path, ImageLoaderStub loader)
            throws FileNotFoundException {
        String absPath = SDCARD_ROOT + File.separator + path;
        File file = new File(absPath);

        FileInputStream fis = new FileInputStream(file);
        try {
            return loader.load(fis, ResourceCache.couldImageContainAlpha(path));
        } finally {
            try {
                // A failure on close is ignored so it cannot mask the loader's result or
                // exception.
                fis.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public int openSoundResource(String path, SoundPool pool) throws IOException {
        // SoundPool returns 0 when it cannot load the file, and that becomes an IOException naming
        // the relative path.
        int soundId = pool.load(SDCARD_ROOT + File.separator + path, 1);

        if (soundId == 0) {
            throw new IOException("Unable to load sound " + path);
        }

        return soundId;
    }
}
