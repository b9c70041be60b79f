/*
 * Resolves resources as plain files in the directory that holds the given root file, joining that
 * directory with each relative path. A raw lookup returns a file-backed resource only when the
 * file exists, while fonts, images and sounds open the joined path directly. The context is held
 * only through a weak reference.
 */
package com.amazon.cloverleaf.loader;

import android.content.Context;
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
import java.lang.ref.WeakReference;

/**
 * A resource provider that loads resources relative to the directory containing a given file.
 */
public class FileResourceProvider implements ResourceCache.ResourceProvider {

    final File mRoot;
    final WeakReference<Context> mContext;

    FileResourceProvider(Context context, File root) {
        mContext = new WeakReference<Context>(context);
        // Only the parent directory is kept. For a root of scenes/main.xml, the path img/a.png
        // resolves to scenes/img/a.png.
        mRoot = root.getParentFile();
    }

    private File getResource(String path) {
        return new File(mRoot.getPath() + File.separator + path);
    }

    @Override
    public Optional<RawResource> findRawResource(
            final String resourceName, final String typeName, final String optionalExtension) {

        File file = getResource(resourceName);
        // A missing file gives an empty result instead of an exception.
        if (file.exists()) {
            return Optional.of(
                    (RawResource) new RawResourceProvider(typeName, optionalExtension, file));
        }

        return Optional.empty();
    }

    @Override
    public Typeface openFontResource(String name, String path) {
        File fontFile = getResource(path);
        Typeface typeFace = Typeface.createFromFile(fontFile);
        return typeFace;
    }

    @Override
    public Drawable openImageResource(String path, ImageLoaderStub loader)
            throws FileNotFoundException {

        FileInputStream fis = new FileInputStream(getResource(path));
        try {
            return loader.load(fis, ResourceCache.couldImageContainAlpha(path));
        } finally {
            // An IOException from close is swallowed so it cannot replace the returned drawable or
            // an exception thrown by the loader.
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public int openSoundResource(String path, SoundPool pool) throws IOException {
        int soundId;

        // SoundPool loads by file path; an id of 0 means failure and becomes an IOException.
        soundId = pool.load(getResource(path).getPath(), 1);

        if (soundId == 0) {
            throw new IOException("Unable to load sound " + path);
        }

        return soundId;
    }
}
