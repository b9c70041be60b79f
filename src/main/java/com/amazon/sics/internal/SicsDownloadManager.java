/*
 * Downloads remote images over HTTP into a disk cache, drawing AndroidHttpClient instances from a
 * pool shared by all calls on one manager. fetchImage returns local identifiers as they are and
 * reuses a cache file that already exists. Otherwise it streams the response into a temporary
 * file, checks the HTTP status, the entity and the image type, and renames the file into place
 * only when all of these pass. getDownloadedFile chooses a path from the first matching scheme
 * resolver, or else from the config's cache location, and deleteImage removes that file. shutdown
 * destroys the client pool.
 */
package com.amazon.sics.internal;

import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.amazon.sics.DownloadSchemeResolver;
import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.SchemeResolver;
import com.amazon.sics.SicsError;
import com.amazon.sics.deprecated.Logger;
import com.amazon.sics.deprecated.PrivateObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;

public class SicsDownloadManager {
    private static final String INTERNAL_TAG = Tag.getTag(SicsDownloadManager.class);
    private static final String SICS_VERSION = String.valueOf(1);
    /**
     * Produces a string such as "com.amazon.sics/1 (MODEL; Android 19; BRAND)", and every pooled
     * client sends it.
     */
    private static final String UA_STRING = String.format(Locale.US, "%s/%s (%s; Android %d; %s)",
            "com.amazon.sics", SICS_VERSION, android.os.Build.MODEL, Build.VERSION.SDK_INT,
            android.os.Build.BRAND);
    /**
     * These file signatures are checked by isValidImageFile. The PNG check compares all 8 header
     * bytes, while the JPEG, PKM and PKMZ checks compare only their first 2, 6 and 4 bytes.
     */
    private static final byte[] PNG_HEADER = new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};
    private static final byte[] JPEG_HEADER = new byte[]{(byte) 0xFF, (byte) 0xD8};
    private static final byte[] PKM_HEADER = new byte[] { 0x50, 0x4B, 0x4D, 0x20, 0x32, 0x30 };
    private static final byte[] PKMZ_HEADER = new byte[] { 0x50, 0x4B, 0x4D, 0x5A };


    private final SicsInternalConfig config;
    private final Logger log;
    private final IObjectPool httpClientPool;
    private final Lock httpClientPoolLock;

    SicsDownloadManager(SicsInternalConfig config) {
        log = new Logger(INTERNAL_TAG, config.getName(), config.getLogLevel());
        this.config = config;

        httpClientPoolLock = new ReentrantLock(false);
        // The factory creates each client with UA_STRING and closes it on destroy. The pool is
        // guarded by a non-fair lock.
        httpClientPool = new UnboundedObjectPool(httpClientPoolLock,
                new IObjectPool.IFactory<AndroidHttpClient>() {

                    @Override
                    public AndroidHttpClient create() {
                        log.d("Creating new HTTP client: %s.", UA_STRING);
                        return AndroidHttpClient.newInstance(UA_STRING);
                    }

                    @Override
                    public void destroy(AndroidHttpClient android) {
                        log.d("Closing HTTP client: %s.", UA_STRING);
                        android.close();
                    }
                }, 0, UnboundedObjectPool.GrowthMethod.PER_ITEM_GROWTH);
    }

    /**
     * Local identifiers are left alone. For any other identifier, the file that getDownloadedFile
     * picks is deleted if it exists, and the result of the delete is ignored.
     */
    static void deleteImage(IFileIdentifier fileId, SicsInternalConfig config) {

        if (fileId.isLocal()) {
            return;
        }

        File file = getDownloadedFile(config, fileId);

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The first resolver with a non-null scheme that prefixes the filename and has a non-null
     * DownloadSchemeResolver decides the path. For example, scheme "abc:" matches "abc:img1". Any
     * exception during this lookup becomes a SicsInternalException with cause SchemeResolverError.
     * If no resolver matches, the path falls back to config.getDlCacheFile.
     */
    @SneakyThrows
    public static File getDownloadedFile(SicsInternalConfig config, IFileIdentifier fileId) {

        File file = null;
        try {
            if (config.getSchemeResolvers() != null) {
                for (SchemeResolver item : config.getSchemeResolvers()) {
                    if (item.getScheme() != null) {
                        if (fileId.getFilename().startsWith(item.getScheme())) {
                            DownloadSchemeResolver downloadSchemeResolver = item.getDownloadSchemeResolver();
                            if (downloadSchemeResolver != null) {
                                file = new File(downloadSchemeResolver.getDownloadedPath(fileId.getFilename()));
                                break;
                            }
                        }
                    }
                }
            }
        } catch(Exception e){
            throw new SicsInternalException(SicsError.Type.Other, SicsError.Cause.SchemeResolverError, "Failed to receive the downloaded path for the image");
        }
        if (file == null) {
            file = config.getDlCacheFile(fileId);
        }
        return file;
    }

    /**
     * Reads at most 8 bytes into a zeroed buffer, so a short file leaves trailing zeros. A file
     * holding only the 2 JPEG signature bytes still matches.
     */
    static boolean isValidImageFile(File file) throws IOException {

        byte[] headerBytes = new byte[8];
        boolean supported = false;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fis.read(headerBytes, 0, 8);
        } finally {
            if (fis != null) {
                fis.close();
            }

        }

        // Each check after PNG compares a prefix cut to that signature's length. A file matching
        // none of the four signatures returns false.
        if (Arrays.equals(headerBytes, PNG_HEADER)) {
            supported = true;
        } else if (Arrays.equals(Arrays.copyOfRange(headerBytes, 0, JPEG_HEADER.length), JPEG_HEADER)) {
            supported = true;
        } else if (Arrays.equals(Arrays.copyOfRange(headerBytes, 0, PKM_HEADER.length), PKM_HEADER)) {
            supported = true;
        } else if (Arrays.equals(Arrays.copyOfRange(headerBytes, 0, PKMZ_HEADER.length), PKMZ_HEADER)) {
            supported = true;
        }

        return supported;

    }

    /**
     * A status other than 200, or a null entity, throws before the file is opened. The finally
     * block closes the output, consumes the entity and then rethrows any close failure, which
     * replaces an exception raised earlier in the try.
     */
    @SneakyThrows
    static void writeHttpResponseToFile(HttpResponse response, File file, String uri) {
        HttpEntity entity = response.getEntity();
        IOException ioex = null;
        OutputStream output = null;

        try {
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new IOException("HttpResponse returned status code: " +
                        response.getStatusLine().getStatusCode() + ", instead of the expected: 200");
            } else if (entity == null) {
                throw new IOException("HttpResponse.getEntity() returned NULL");
            }

            output = new BufferedOutputStream(new FileOutputStream(file));
            entity.writeTo(output);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    ioex = e;
                }
            }

            if (entity != null) {
                entity.consumeContent();
            }

            if (ioex != null) {
                throw ioex;
            }
        }

        // A Content-Type beginning with "image", such as "image/png", is accepted without looking
        // at the bytes. Any other type, or no type at all, such as "application/octet-stream",
        // falls through to the header check below.
        boolean isImage = entity.getContentType() != null && entity.getContentType().getValue() != null
                && entity.getContentType().getValue().startsWith("image") ? true : false;

        // Without an image content type, the file header decides
        if (!isImage && !isValidImageFile(file)) {
            throw new IOException(String.format("File downloaded from %s is not an image or is an unsupported image type", PrivateObject.wrap(uri)));
        }
    }

    public void deleteImage(IFileIdentifier fileId) {
        deleteImage(fileId, config);
    }

    /**
     * The client goes back to the pool in the finally block, so it is returned even when the
     * download throws.
     */
    public IFileIdentifier fetchImage(IFileIdentifier fileId) {
        AndroidHttpClient httpClient = (AndroidHttpClient) httpClientPool.obtain();

        try {
            return fetchImage(fileId, config.getDlCacheFile(fileId), config.getDlCacheDir(), httpClient);
        } finally {
            httpClientPool.release(httpClient);
        }
    }

    @SneakyThrows
    private IFileIdentifier fetchImage(IFileIdentifier fileId, File destination, File destinationDir,
                                       AndroidHttpClient httpClient) {

        if (fileId.isLocal()) {
            return fileId; //done
        }
        // A file at the destination is treated as complete, because a download reaches that name
        // only through the rename below.
        if (destination.exists()) {
            return new FileIdentifier(destination.getAbsolutePath(), fileId.getVersion());
        }

        if (!destinationDir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            destinationDir.mkdirs();
        }

        // The download goes to a sibling file with the suffix ".sics_downloading", so a
        // half-written image never sits at the cache path.
        File tempFile = new File(destination.getAbsolutePath() + ".sics_downloading");

        // Turns on redirect following for this pooled client before the GET is sent.
        HttpClientParams.setRedirecting(httpClient.getParams(), true);
        HttpGet httpGet = new HttpGet(fileId.getFilename());

        try {
            HttpResponse response = httpClient.execute(httpGet);

            if (response != null) {
                writeHttpResponseToFile(response, tempFile, fileId.getFilename());
            } else {
                throw new IOException("AndroidHttpClient.execute returned null");
            }

            // The rename is the last step. If it fails, the catch block removes both files.
            if (!tempFile.renameTo(destination)) {
                throw new IOException("Couldn't rename temporary file to actual file");
            }

            return new FileIdentifier(destination.getAbsolutePath(), fileId.getVersion());
        } catch (IOException ex) {
            if (tempFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                tempFile.delete();
            }

            if (destination.exists()) {
                //noinspection ResultOfMethodCallIgnored
                destination.delete();
            }

            throw ex;
        }
    }

    /**
     * Destroys the client pool. The factory's destroy method is what closes each client.
     */
    void shutdown() {
        httpClientPool.destroy();
    }
}
