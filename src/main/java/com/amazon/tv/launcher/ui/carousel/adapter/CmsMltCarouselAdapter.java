package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.kindle.cms.api.consumer.CMSContentProvider;
import com.amazon.kindle.cms.api.consumer.ContentException;
import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.sics.ImageManager;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

/**
 * This adapter loads from the Content Management System the images of the items that are similar
 * to the given CmsItem.
 *
 */
public class CmsMltCarouselAdapter extends CarouselAdapter1D<DecoratedCoverView> {

    private static final String TAG = "CmsMltCarouselAd";
    /**
     * Only one column is requested; the load loop reads column 0 and relies on this.
     */
    private static final String[] MLT_FIELDS =
        new String[] {
            "image_uri"
    };

    private final long mCmsId;
    private final int mNumItems;
    private final boolean mUseImageAtItemZero;
    /**
     * One slot per item. Slots stay null until the background load fills them, and stay null if it
     * returns fewer rows.
     */
    private final String[] mImages;
    // We need a cursor provider so we can unit test this class without having to have a CP in the
    // backend.
    private final IRecentConnection mRecentConnection;
    private final Executor mBackgroundExecutor;

    private final CmsMltCarouselInternalCoverItemProvider[] mCoverItems;
    private final String mType;
    private final Context mContext;
    private final ImageManager mImageManager;

    public CmsMltCarouselAdapter(CmsItem model, boolean useImageAtItemZero, int numItems,
            Context context) {
        // Production path: real CMS provider and the long-lived executor.
        this(model, useImageAtItemZero, numItems, context, new CmsRecentProvider(context),
                AsyncTaskManager.getExecutor(TaskType.LONG_LIVED));
    }

    /**
     * Constructor with an injectable cursor provider and executor
     *
     * @param parent - the CmsItem to which the MLT refers
     * @param useImageAtItemZero - should the image at position zero be used or should open be left
     *            if there is space to put a generated image
     * @param numItems - number of items in the MLT
     * @param context - needed in order to get access to image manager and context. Using app
     *            context is fine
     * @param recentConnection - provider of the similarities cursor
     * @param backgroundExecutor - executor on which the images are loaded
     */
    CmsMltCarouselAdapter(CmsItem parent, boolean useImageAtItemZero, int numItems,
            Context context, IRecentConnection recentConnection, Executor backgroundExecutor) {
        // Application context must be a BuellerApplication or this cast throws.
        mImageManager = ((BuellerApplication) context.getApplicationContext()).getImageManager();
        mCmsId = parent.getCmsId();
        mNumItems = numItems;
        mUseImageAtItemZero = useImageAtItemZero;
        // numItems must be non-negative, and at least 1 when useImageAtItemZero is set, since slot
        // 0 is written below.
        mImages = new String[mNumItems];
        mRecentConnection = recentConnection;
        mBackgroundExecutor = backgroundExecutor;

        if (mUseImageAtItemZero) {
            // Slot 0 shows the parent's own image; the query then skips it through the offset.
            mImages[0] = parent.getImageUrl();
        }

        mCoverItems = new CmsMltCarouselInternalCoverItemProvider[mNumItems];
        for (int idx = 0; idx < mNumItems; idx++) {
            // Providers are created once and reused, so each position always maps to the same
            // provider object.
            mCoverItems[idx] = new CmsMltCarouselInternalCoverItemProvider(idx);
        }
        mType = parent.getType();
        mContext = context;

        // Started last so all fields are assigned before the task reads them.
        loadStackImagesFromMLT();
    }

    @Override
    public int getCount() {
        // Count is fixed at numItems from the start, even while images are still null.
        return mImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Do range checking
        if (position >= 0 && position < mImages.length) {
            return mCoverItems[position];
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ImageManager getImageManager() {
        return mImageManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverItemProvider<?> provider = (CoverItemProvider<?>) getItem(position);
        DecoratedCoverView coverView;
        if (convertView == null) {
            coverView = new DecoratedCoverView(mContext, getImageManager(), provider, null);
        } else {
            coverView = (DecoratedCoverView) convertView;
            // Recycled view is rebound to this position's provider.
            coverView.setAdapter(provider, this);
        }
        return coverView;
    }

    /**
     * Reads slot mPos of mImages on each call, so the URL changes once the load writes that slot.
     * Titles, cached ids and missing-image art are not used.
     */
    private class CmsMltCarouselInternalCoverItemProvider implements CoverItemProvider<Integer> {
        private final int mPos;

        public CmsMltCarouselInternalCoverItemProvider(int pos) {
            mPos = pos;
        }

        @Override
        public String getTitle() {
            // We have no titles with this stack
            return null;
        }

        @Override
        public String getType() {
            return mType;
        }

        @Override
        public String getImageUrl() {
            return mImages[mPos];
        }

        @Override
        public Integer getId() {
            return mPos;
        }

        @Override
        public IFileIdentifier getCachedFileId(ImageManager.UrlParams params) {
            return null;
        }

        @Override
        public void setCachedFileId(ImageManager.UrlParams metrics, IFileIdentifier idObtained) {
            // nop - not needed
        }

        @Override
        public void putIdInBundle(Bundle data, String key) {
            data.putInt(key, mPos);
        }

        @Override
        public boolean equalsId(Bundle data, String key) {
            // -1 never matches a position, so a bundle without the key is never equal.
            final int other = data.getInt(key, -1);
            return mPos == other;
        }

        @Override
        public boolean showMissingImage() {
            return false;
        }

        @Override
        public boolean scaleSemiTransparentImageDown() {
            return false;
        }

        @Override
        public boolean isStack() {
            return false;
        }

    }

    private void loadStackImagesFromMLT() {
        final long startTime = System.nanoTime();
        // No need to load images if there are no items or if the first item needs an image but there
        // is only one item, since then there would be nothing to update anyway
        if ((mNumItems != 0) && (!mUseImageAtItemZero || mNumItems > 1)) {
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void[] values) {
                    Cursor c = null;
                    try {
                        // From here we have to figure out how many items we need
                        // to query
                        int offset = 0;
                        if (mUseImageAtItemZero) {
                            offset++;
                        }

                        // Example: numItems 5 with item zero used gives offset 1 and 4 rows,
                        // written to slots 1 to 4.
                        int itemsToObtain = mNumItems - offset;
                        c = mRecentConnection.getSimilarities(mCmsId, MLT_FIELDS, offset,
                                itemsToObtain);
                        if (c != null) {
                            // Stops at whichever ends first, the cursor rows or the array.
                            for (int idx = offset; c.moveToNext() && idx < mNumItems; idx++) {
                                // Should be the first and only item of MLT_FIELDS
                                String image = c.getString(0);
                                // Written on the background thread; AsyncTask makes these writes
                                // visible to onPostExecute on the UI thread.
                                mImages[idx] = image;
                            }
                        } else {
                            Log.e(TAG, "Error querying MLT from CMS - null cursor returned");
                        }
                    } catch (ContentException ca) {
                        // On failure the slots keep their current values and onPostExecute still
                        // notifies.
                        Log.e(TAG, "Error querying MLT from CMS", ca);
                    } finally {
                        // Closes the cursor on success, exception and null alike.
                        IOUtils.closeQuietly(c);
                    }
                    // startTime was taken before queueing, so both timings include time spent
                    // waiting on the executor.
                    long timeTaken = System.nanoTime() - startTime;
                    Log.d(TAG, "CMS load time " + TimeUnit.NANOSECONDS.toMicros(timeTaken) + "us");
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // Every position is notified, including slot 0 and slots left null.
                    for (int idx = 0; idx < mNumItems; idx++) {
                        notifyItemUpdated(idx);
                    }
                    long timeTaken = System.nanoTime() - startTime;
                    Log.d(TAG, "CMS post time " + TimeUnit.NANOSECONDS.toMicros(timeTaken) + "us");
                }
            };
            task.executeOnExecutor(mBackgroundExecutor);
        }
    }

    /**
     * The whole point of this interface is to be able to swap out a provider that gives back cursor
     * data for the similar items in CMS. There is no reasonable way to unit test things that
     * interface directly with the backend that involve cursors, because the data isn't in our
     * jurisdiction.
     *
     */
    interface IRecentConnection {
        Cursor getSimilarities(long cmsId, String[] fields, int offset, int items)
                throws ContentException;
    }

    private static class CmsRecentProvider implements IRecentConnection {
        private final Context mContext;

        private CmsRecentProvider(Context ctx) {
            mContext = ctx;
        }

        @Override
        public Cursor getSimilarities(long cmsId, String[] fields, int offset, int items)
                throws ContentException {
            CMSContentProvider provider = new CMSContentProvider(mContext);
            Cursor c = provider.querySimilarities(cmsId, MLT_FIELDS, null, null, null, offset, items);
            return c;
        }
    }
}
