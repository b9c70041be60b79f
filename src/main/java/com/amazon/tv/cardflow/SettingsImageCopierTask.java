package com.amazon.tv.cardflow;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.firecard.template.TvSettingsItemTemplate;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

/**
 * Task that copies settings images to the private cache directory of our application.  This task also
 * purges any images that we were using but are not being used anymore.
 */
public class SettingsImageCopierTask extends AsyncTask<Void, Object, Void> {
    private static final String TAG = Utils.safeTag(SettingsImageCopierTask.class.getSimpleName());
    /**
     * This is a raw list, but every element must be an ItemCard whose template data is a
     * TvSettingsItemTemplate, or doInBackground throws ClassCastException.
     */
    private final ArrayList mLauncherCards;
    private final SettingsImagesReadyCallback mSettingsImagesReadyCallback;
    private final Context mAppContext;

    public SettingsImageCopierTask(Context context, ArrayList localCards,
                                   SettingsImagesReadyCallback finishBack) {
        // Only the application context is kept, so the task does not hold on to a caller's
        // Activity.
        mAppContext = context.getApplicationContext();
        mLauncherCards = localCards;
        mSettingsImagesReadyCallback = finishBack;
    }

    /**
     * Copy an image to disk
     *
     * @param imagesPath directory that images live in
     * @param name       the name of the image that we want to land on disk.
     * @param data       the byte data to write to disk.
     */
    private static void copyImageToDisk(File imagesPath, String name,
                                        byte[] data) {
        Log.i(TAG, "copyImageToDisk - image: " + name + ", path: " + imagesPath.getAbsolutePath());

        FileOutputStream out = null;
        File temp = null;
        try {
            // We use a temporary file to do this so we can atomically complete the image before
            // doing a .renameTo
            temp = File.createTempFile(TAG, null);
            out = new FileOutputStream(temp);
            out.write(data);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException while trying to write image to disk, name: " + name, e);
            if (temp != null) {
                temp.delete();
                temp = null;
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException while trying to write image to disk, name: " + name, e);
            if (temp != null) {
                temp.delete();
                temp = null;
            }
        } finally {
            IOUtils.closeQuietly(out);
        }

        // temp is null when createTempFile threw or the write did not complete.
        if (temp == null || !temp.exists()) {
            Log.e(TAG, "Temporary file doesn't exist or file name is null, for image: " + name);
            return;
        }

        if (!temp.renameTo(new File(imagesPath, name))) {
            Log.e(TAG, "Unable to rename (move) temporary file, for image: " + name);
            return;
        }

        Log.i(TAG, "Image filed " + name + " successfully written to cache");
    }

    @Override
    protected Void doInBackground(Void... param) {
        // make sure that we have the settings images path
        File imagesRoot = new File(mAppContext.getCacheDir(), "settingsCardImages");

        // If the directory can't be created, the task stops, but onPostExecute still fires the
        // callback with cards that have no image path.
        if (!imagesRoot.isDirectory()) {
            // create the directory
            if (!imagesRoot.mkdirs()) {
                Log.wtf(TAG, "failed to make the settings card images directory! This shouldn't happen! Something is horribly wrong.");
                return null;
            }
        }

        // names of the images still used by the current cards
        Set<String> newCardImageNames = new HashSet<String>(mLauncherCards.size());

        for (Object o : mLauncherCards) {
            ItemCard itemCard = (ItemCard) o;
            TvSettingsItemTemplate settingsItemTemplate = (TvSettingsItemTemplate) itemCard.getTemplateData();
            // the image name is its MD5 value, plus the extension if there is one.
            String imgSrcUrl = settingsItemTemplate.getImageMD5();
            String extension = settingsItemTemplate.getImageExtension();
            if (!TextUtils.isEmpty(extension))
                imgSrcUrl += "." + extension;
            File cachedImage = new File(imagesRoot, imgSrcUrl);
            // An existing file with this name is reused as it is; its contents are not compared.
            if (!cachedImage.isFile()) {
                // copy the associated image to disk.
                copyImageToDisk(imagesRoot, imgSrcUrl, settingsItemTemplate.getImageBytes());
            } else {
                Log.i(TAG, "Image " + imgSrcUrl + " for " + itemCard.getTitle() + " exists in cache already");
            }

            // now hand the cached image path to the card
            Map<String, Object> additionalProperties = new HashMap<String, Object>(1);
            // The path is attached whether or not the copy succeeded.
            additionalProperties.put("image_url_key", cachedImage.getAbsolutePath());
            itemCard.addAdditionalProperties(additionalProperties);
            // Recorded names are kept by the cleanup below.
            newCardImageNames.add(imgSrcUrl);
        }

        // now perform a cleanup, iterate through all the images that are already in the cache directory and delete
        // any that no longer exist in the settings directory.
        File[] cachedFiles = imagesRoot.listFiles();
        // listFiles returns null on an I/O error, and then cleanup is skipped. Subdirectories are
        // never touched.
        if (cachedFiles != null && cachedFiles.length > 0) {
            for (File file : cachedFiles) {
                if (file.isFile()) {
                    // Any file not named by a current card is deleted. An empty card list
                    // therefore empties the cache.
                    if (!newCardImageNames.contains(file.getName())) {
                        if (!file.delete()) {
                            Log.wtf(TAG, "failed to delete file, name: " + file.getName());
                        } else {
                            Log.i(TAG, "Deleted " + file.getName() + " from cache");
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Post executor of the async task.  Fires our callback to let us know we've placed all the images on disk
     *
     * @param v void results
     */
    @Override
    protected void onPostExecute(Void v) {
        // This runs on the main thread and passes back the same list, now carrying the image
        // paths.
        mSettingsImagesReadyCallback.onSettingsImagesReady(mLauncherCards);
    }

    /**
     * Delegate back interface for the SettingsImageCopierTask
     */
    public interface SettingsImagesReadyCallback {
        public void onSettingsImagesReady(final List<LauncherCard> cards);
    }

}
