/*
 * Copies registered image resources into a cache subdirectory as files and gives callers the file
 * path once that copy exists. A caller first registers a path with a resource id, then calls load:
 * the first load of a registered path starts a background copy task, later loads for the same path
 * before it ends add their callbacks to the set in mRequests, and onPostExecute marks the image
 * ready and notifies that set. The singleton's maps are changed without locking in register, load
 * and onPostExecute, which AsyncTask runs on the main thread.
 */
package com.amazon.tv.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.apache.commons.io.IOUtils;

/**
 * Copies images from the app's resources into a cache directory so they can be
 * loaded by file path. Note that this does involve writing the images to disk so
 * this class is poorly suited to containing large numbers of images.
 */
public class ResourceImageLoader {

    private static final String TAG = "ResourceImageLoader";

    /**
     * UNREGISTERED means no register call for the path, REGISTERED means registered but no copy
     * task has finished, READY means a copy task has run onPostExecute for it.
     */
    public enum State {
        UNREGISTERED,
        REGISTERED,
        READY
    }

    public interface Callback {
        void onResourceImageLoaded(String filePath);
    }

    private static ResourceImageLoader sInstance;

    private final Context mContext;
    private final String mResourceImageDir;
    /**
     * Keyed by the full file path, the same string passed to load and handed to callbacks.
     */
    private final Map<String, ResourceImageData> mRegisteredImages = new HashMap<>();

    // filePath => set of callback objects
    private final Map<String, Set<Callback>> mRequests = new HashMap<>();

    private final Executor mExecutor;

    private ResourceImageLoader(Context context) {
        mContext = context;
        mResourceImageDir = new File(
                context.getCacheDir(),
                "static_assets"
        ).getPath();
        mExecutor = AsyncTaskManager.getExecutor(TaskType.LONG_LIVED);
    }

    /**
     * Lazy and unsynchronized; only the first caller's context is used, reduced to the application
     * context so no activity is retained.
     */
    public static ResourceImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ResourceImageLoader(context.getApplicationContext());
        }

        return sInstance;
    }

    private String getResourceImageDir() {
        return mResourceImageDir;
    }

    public State getImageState(String filePath) {
        ResourceImageData imageData = mRegisteredImages.get(filePath);
        return imageData == null
                ? State.UNREGISTERED
                : imageData.ready
                        ? State.READY
                        : State.REGISTERED;
    }

    public String getPath(final String nameWithoutExtension) {
        return getPath(nameWithoutExtension, "");
    }

    /**
     * The extension is appended as given, so it must include its dot: getPath("logo", ".png") ends
     * in static_assets/logo.png.
     */
    public String getPath(final String nameWithoutExtension, final String extension) {
        return mResourceImageDir + File.separator + nameWithoutExtension + extension;
    }

    /**
     * A prefix test on the path string only; it does not check registration or that the file
     * exists.
     */
    public boolean isResourceImage(String filePath) {
        return filePath.startsWith(mResourceImageDir);
    }

    /**
     * Loading an unregistered path throws, so register must come first.
     */
    public void load(final String filePath, final Callback callback) {
        State state = getImageState(filePath);
        if (state == State.UNREGISTERED) {
            throw new RuntimeException("Bad request to ResourceImageLoader.load()");
        } else if (state == State.REGISTERED) {
            // A pending set means a copy is already running; adding to it avoids a second task.
            // Being a HashSet, the same callback added twice is notified once.
            Set<Callback> filePathCallbacks = mRequests.get(filePath);
            if (filePathCallbacks != null) {
                // track future callbacks
                filePathCallbacks.add(callback);
            } else {
                // The file hasn't been requested before so populate a new set of callbacks
                filePathCallbacks = new HashSet<>();
                filePathCallbacks.add(callback);
                mRequests.put(filePath, filePathCallbacks);

                // request the image
                CopyResourceImageTask copyResourceImageTask = new CopyResourceImageTask(
                        filePath,
                        mRegisteredImages.get(filePath).resourceId
                );
                copyResourceImageTask.executeOnExecutor(mExecutor);
            }
        } else {
            // Already ready: the callback runs at once on the calling thread, before load returns.
            callback.onResourceImageLoaded(filePath);
        }
    }

    /**
     * Registering again with the same id replaces the entry with a fresh one whose ready flag is
     * false, so the next load runs the copy task again; a different id is logged and ignored.
     */
    public void register(String filePath, int imageResourceId) {
        ResourceImageData resourceImageData = mRegisteredImages.get(filePath);

        // Ensure that the same filePath to image resourceId mapping doesn't change.
        // If it's trying to be reset, then leave untouched and give an error
        if (resourceImageData != null && resourceImageData.resourceId != imageResourceId) {
            Log.e(TAG, "Invalid ResourceImageLoader.register() call.");
        } else {
            mRegisteredImages.put(filePath, new ResourceImageData(imageResourceId));
        }
    }

    private static class ResourceImageData {
        public int resourceId;
        public boolean ready = false;
        public ResourceImageData(int resourceId) {
            this.resourceId = resourceId;
        }
    }

    /**
     * Copies a Resources Image to the app directory in the background.
     * After the copy is complete, all of the callbacks are notified and the request is removed.
     */
    private class CopyResourceImageTask extends AsyncTask<Void, Void, Void> {
        private final int mResourceId;
        private final String mPath;
        public CopyResourceImageTask(String path, int resourceId) {
            mPath = path;
            mResourceId = resourceId;
        }

        private String getFileSuffix(final String pathString) {
            // For "/a/logo.jpeg" this gives "jpeg"; with no dot it gives "".
            int lastDotIndex = pathString.lastIndexOf(".");
            return lastDotIndex == -1 ? "" : pathString.substring(lastDotIndex + 1);
        }

        @Override
        protected Void doInBackground(Void... params) {
            File outputPath = new File(mPath);
            // An existing file is reused without decoding, but the task still goes on to mark the
            // path ready.
            if (!outputPath.isFile()) {
                String resourceImageDirPath = getResourceImageDir();
                // make sure the directory exists
                new File(resourceImageDirPath).mkdir();

                // copy the image to the asset dir
                Resources resources = mContext.getResources();
                BufferedOutputStream outStream = null;
                boolean success = false;
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(resources, mResourceId);
                    if (bitmap != null) {
                        outStream = new BufferedOutputStream(new FileOutputStream(mPath));
                        String fileSuffix = getFileSuffix(mPath);
                        final Bitmap.CompressFormat compressFormat;
                        // The comparison is case-sensitive, so "JPG" or any other suffix is
                        // written as PNG; quality 100 is passed either way.
                        if (fileSuffix.equals("jpg") || fileSuffix.equals("jpeg")) {
                            compressFormat = Bitmap.CompressFormat.JPEG;
                        } else {
                            compressFormat = Bitmap.CompressFormat.PNG;
                        }

                        bitmap.compress(compressFormat, 100, outStream);
                        // success stays false when decoding returns null, so the finally block
                        // deletes any file at the path.
                        success = true;
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Caught Exception copying resource image", e);
                } finally {
                    IOUtils.closeQuietly(outStream);

                    // delete the file if the write was unsuccessful
                    if (!success) {
                        Log.e(TAG, "Failed to copy resource image.  Deleting");
                        new File(mPath).delete();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // ready is set whether or not the copy succeeded, so callbacks can get a path with no
            // file behind it.
            mRegisteredImages.get(mPath).ready = true;
            // Removing the set before notifying means a later load of this path takes the READY
            // branch instead of joining a finished request.
            Set<Callback> set = mRequests.remove(mPath);
            for (Callback callback : set) {
                callback.onResourceImageLoaded(mPath);
            }
        }
    }
}
