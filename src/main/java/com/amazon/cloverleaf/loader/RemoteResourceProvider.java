/*
 * Serves resources from another process by opening asset descriptors through a
 * ContentProviderClient, acquired once for the content authority given as the domain. Each path
 * becomes a content URI under that authority, and RemoteException is rewrapped as IOException so
 * callers see one failure type. Fonts are copied once into the app cache directory because
 * Typeface.createFromFile needs a real file, and later requests reuse that copy. A raw lookup
 * probes the provider and returns a resource that reopens the URI on each open. Images, sounds and
 * scene streams each read from a freshly opened descriptor.
 */
package com.amazon.cloverleaf.loader;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.RemoteException;

import com.amazon.cloverleaf.resource.ImageLoaderStub;
import com.amazon.cloverleaf.resource.RawResource;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.util.func.Optional;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A resource provider that loads resources from another process via a ContentProvider.
 *
 */
public class RemoteResourceProvider implements ResourceCache.ResourceProvider {
    private static final String FONT_DIR = "fonts";

    private Context m_context;
    private String m_domain;
    private ContentProviderClient m_contentProvider;

    public RemoteResourceProvider(String domain, Context context) {
        m_domain = domain;
        m_context = context;
        Uri providerUri = buildUri("");
        // acquireContentProviderClient returns null when no provider matches the authority. That
        // null is kept and checked later by provider() and findRawResource.
        m_contentProvider = context.getContentResolver().acquireContentProviderClient(providerUri);
    }

    private Uri buildUri(String path) {
        Uri uri = Uri.parse("content://" + m_domain + "/" + path);
        return uri;
    }

    private ContentProviderClient provider() throws IOException {
        // Methods that need the provider fail with FileNotFoundException, which is an IOException,
        // when none was acquired.
        if (m_contentProvider == null) {
            throw new FileNotFoundException("No content provider for " + m_domain);
        }
        return m_contentProvider;
    }

    private File getCachedFontFile(String fontName, String path) throws IOException {
        // The cache file name depends only on fontName, not on path. Two paths requested under one
        // font name therefore share one cached file, and the first copy made is the one reused.
        File fontFile = new File(m_context.getCacheDir() + File.separator + fontName + ".ttf");
        if (fontFile.exists()) {
            return fontFile;
        }

        // The cache doesn't exist, make a copy of the font so that TypeFaces can use it
        FileInputStream is = openStream(path);
        try {
            // The cache directory is created if needed, because FileOutputStream does not create
            // parent directories.
            fontFile.getParentFile().mkdirs(); // Ensure that the font path exists
            FileOutputStream fos = new FileOutputStream(fontFile);
            boolean complete = false;
            try {
                byte buffer[] = new byte[4096];

                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                for (int read = is.read(buffer); read != -1; read = is.read(buffer)) {
                    fos.write(buffer, 0, read);
                }
                fos.close();
                complete = true;
            } finally {
                fos.close();
                // If the copy did not finish, the partial file is deleted, so the exists check
                // above cannot return a truncated font on a later call.
                if (!complete) {
                    fontFile.delete();
                }
            }
        } finally {
            is.close();
        }

        return fontFile;
    }

    private FileInputStream openStream(String filename) throws IOException {
        Uri uri = buildUri(filename);
        try {
            // The caller receives the descriptor's stream and must close it.
            return provider().openAssetFile(uri, "r").createInputStream();
        } catch (RemoteException exception) {
            throw new IOException(exception.toString());
        }
    }

    @Override
    public Optional<RawResource> findRawResource(
            final String resourceName, final String typeName, final String optionalExtension)
            throws IOException {

        final String path = resourceName;

        // With no provider there are no remote resources, so the lookup is empty instead of an
        // error.
        if (m_contentProvider == null) {
            return Optional.empty();
        }

        try {
            // The probe opens and closes a descriptor to test that the provider serves the path. A
            // RemoteException makes the result empty, but an IOException such as a missing file
            // propagates, since this method declares it.
            m_contentProvider.openAssetFile(buildUri(path), "r").close();
        } catch (RemoteException err) {
            return Optional.empty();
        }

        return Optional.of(
                new RawResourceBase(typeName, optionalExtension) {

                    @Override
                    protected InputStream internalOpen() throws IOException {
                        try {
                            return m_contentProvider
                                    .openAssetFile(buildUri(path), "r")
                                    .createInputStream();
                        } catch (RemoteException exception) {
                            throw new IOException(exception);
                        }
                    }

                    @Override
                    public RawResource.FDContext openFd() throws IOException {
                        try {
                            AssetFileDescriptor afd =
                                    m_contentProvider.openAssetFile(buildUri(path), "r");
                            // An unknown length is reported as -1, the same way as for packaged
                            // assets; otherwise the descriptor's offset and length are passed on.
                            return new RawResource.FDContext(
                                    afd.getFileDescriptor(),
                                    afd.getStartOffset(),
                                    afd.getLength() == AssetFileDescriptor.UNKNOWN_LENGTH
                                            ? -1L
                                            : afd.getLength());
                        } catch (RemoteException e) {
                            throw new IOException(e);
                        }
                    }
                });
    }

    @Override
    public Typeface openFontResource(String fontName, String path) throws IOException {
        // The font is always created from the local cached copy, which is made on the first
        // request for that name.
        File fontFile = getCachedFontFile(fontName, path);
        return Typeface.createFromFile(fontFile);
    }

    @Override
    public Drawable openImageResource(String path, ImageLoaderStub loader) throws IOException {
        Uri uri = buildUri(path);
        try {
            FileInputStream fis = provider().openAssetFile(uri, "r").createInputStream();

            try {
                return loader.load(fis, ResourceCache.couldImageContainAlpha(path));
            } finally {
                fis.close();
            }
        } catch (RemoteException exception) {
            throw new IOException(exception.toString());
        }
    }

    /**
     * Opens scene data as a stream for the caller to close. It goes through provider(), so a
     * missing provider fails with FileNotFoundException.
     */
    public FileInputStream openSceneStream(String path) throws IOException {
        Uri uri = buildUri(path);
        try {
            return provider().openAssetFile(uri, "r").createInputStream();
        } catch (RemoteException e) {
            throw new IOException(e.toString());
        }
    }

    @Override
    public int openSoundResource(String path, SoundPool pool) throws IOException {
        try {
            int soundId;
            AssetFileDescriptor afd = provider().openAssetFile(buildUri(path), "r");

            try {
                // The descriptor is closed in finally even if load throws. An id of 0 from load
                // means failure and is reported below.
                soundId = pool.load(afd, 1);
            } finally {
                afd.close();
            }

            if (soundId == 0) {
                throw new IOException("Unable to load audio file " + path);
            }

            return soundId;
        } catch (RemoteException e) {
            throw new IOException(e.toString());
        }
    }
}
