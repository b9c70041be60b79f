/*
 * Asks another app to preload a shopping detail page when the launcher starts caching a
 * ShoppingItem. It does this by broadcasting a preload action with a content URI that carries the
 * item's asin. One shared instance remembers the last item sent and skips repeat requests for the
 * same asin. The release and transition methods send nothing.
 */
package com.amazon.tv.launcher.content;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.ShoppingItem;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;

import org.apache.commons.lang.Validate;

public class ShoppingContentCachingManager implements IContentCaching<Item> {

    private final static String TAG = "ShoppingContentCaching";

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final ShoppingContentCachingManager sInstance = new ShoppingContentCachingManager();

    /**
     * The release methods leave this set, so a later request for the same asin is still skipped
     * until a different asin is cached.
     */
    private ShoppingItem mCurrentlyCachedItem;

    /**
     * Get an instance of the Shopping content caching manager.
     */
    public static ShoppingContentCachingManager getInstance() {
        return sInstance;
    }

    ShoppingContentCachingManager() {
    }

    @Override
    public Class<?> getItemClass() {
        return ShoppingItem.class;
    }

    @Override
    public void transitionToApplication() {
        releaseControlForPlayback();
    }

    /**
     * The preload broadcast needs no hand-over between launcher screens.
     */
    @Override
    public void transitionWithinLauncher() {
    }

    @Override
    public void startCachingItem(final Item item) {
        startCachingItem(item, null);
    }

    @Override
    public void startCachingItem(final Item item, final ObjectCallback<Boolean> onPrecache) {
        // Any other Item type fails here with IllegalArgumentException from Validate.
        Validate.isTrue(item instanceof ShoppingItem, "item passed to ShoppingContentCaching must be a VideoItem");
        // Duplicates are judged by asin only, so a different ShoppingItem object with the same
        // asin is skipped.
        if (mCurrentlyCachedItem == null || !mCurrentlyCachedItem.getAsin().equals(((ShoppingItem) item).getAsin())) {

            if (Utils.isSafeLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "Start caching " + item.getText());
            }
            // Stored before the broadcast goes out; sendBroadcast returns at once and brings no
            // result back.
            mCurrentlyCachedItem = (ShoppingItem) item;
            final Uri uri = Uri.parse("content://com.amazon.mshop.detail?asin=" + mCurrentlyCachedItem.getAsin());
            final Intent intent = new Intent(ACTION_PRELOAD, uri);
            BuellerApplication.getApplication().getApplicationContext().sendBroadcast(intent);
        } else if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Avoiding duplicate cache " + item.getText());
        }

    }

    @Override
    public void releaseControl() {
        releaseControl(null);
    }

    @Override
    public void releaseControlForPlayback() {
    }

    @Override
    public void releaseControl(final ObjectCallback<Boolean> onRelease) {
    }

    private static final String PRELOAD_URI_PREPEND = "content://com.amazon.mshop.detail?asin=";
    private static final String ACTION_PRELOAD = "com.amazon.mshop.ACTION_PRELOAD";
}
