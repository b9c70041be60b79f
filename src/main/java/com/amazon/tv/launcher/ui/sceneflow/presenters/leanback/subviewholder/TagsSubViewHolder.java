/*
 * Shows an item's tags as text by implementing TextSubViewHolder's fetchText hook. The extractor
 * delivers the tag list asynchronously to mTagsCallback, which picks a format string by tag count
 * and hands the result to the base class's text callback. A scene-node lifecycle observer,
 * registered on the first bind and removed on unbind, turns mIsViewAvailable off on pause and on
 * on resume. Results that arrive while it is off are dropped and flagged, and resume refetches the
 * tags for the current item.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.launcher.ui.viewdataextractor.ITagsViewDataAsyncExtractor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.ObjectCallback;

import java.util.List;

/**
 * SubViewHolder that shows the tags of an item as formatted text.
 */
public class TagsSubViewHolder extends TextSubViewHolder {
    private final ITagsViewDataAsyncExtractor mViewDataExtractor;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final SubViewHolderLifeCycleObserver mSubViewHolderLifeCycleObserver;
    private final Context mContext;

    private TextSubViewHolder.ITextCallback mTextSubViewHolderCallback;

    /**
     * Gate for applying tag results; off after unbind and while the scene is paused.
     */
    private boolean mIsViewAvailable = false;
    /**
     * Set when a result was dropped, so that resume knows to refetch.
     */
    private boolean mDataIgnored = false;
    private boolean mLifeCycleObserverRegistered = false;
    private Object mItem;

    public TagsSubViewHolder(final Context context, SceneNodeLifecycleObservable lifeCycleObservable,
                             final Presenter.ViewHolder viewHolder, final int textViewResId,
                             ITagsViewDataAsyncExtractor tagsViewDataExtractor) {
        super(viewHolder, textViewResId);
        mLifecycleObservable = lifeCycleObservable;
        mSubViewHolderLifeCycleObserver = new SubViewHolderLifeCycleObserver();
        mViewDataExtractor = tagsViewDataExtractor;
        mContext = context;
    }

    @Override
    public void bind(final Object item) {
        mItem = item;
        // The flag keeps repeated binds from registering the same observer twice.
        if(!mLifeCycleObserverRegistered) {
            mLifecycleObservable.registerObserver(mSubViewHolderLifeCycleObserver);
            mLifeCycleObserverRegistered = true;
        }
        // Set before super.bind, which calls fetchText, so a callback that answers synchronously
        // is applied, not dropped.
        mIsViewAvailable = true;
        super.bind(item);
    }

    private final ObjectCallback mTagsCallback = new ObjectCallback() {
        @Override
        public void onCallback(Object arg0) {
            onCallback((List) arg0);
        }

        public void onCallback(List tags) {
            // A result delivered after unbind or during pause only marks the data as ignored.
            if(mIsViewAvailable) {
                int tagsSize = tags.size();

                if(tagsSize == 0) {
                    mTextSubViewHolderCallback.setText("");
                } else {
                    //Pick the format for the tag count, capped at the last available format
                    final String[] tagStringFormats = mContext.getResources().getStringArray(2130903074);
                    // The index is the tag count minus one, capped at the last format. With three
                    // formats: 1 tag uses index 0, 2 tags use index 1, and 5 tags use index 2.
                    final int tagFormatIndex = tagsSize <= tagStringFormats.length - 1 ? tagsSize - 1 : tagStringFormats.length - 1;
                    // Negative only when the format array is empty; then no text is set.
                    if (tagFormatIndex >= 0) {
                        // The tags go in as varargs, so placeholders consume them in order; tags
                        // beyond the format's placeholders are not shown.
                        mTextSubViewHolderCallback.setText(String.format(tagStringFormats[tagFormatIndex], tags.toArray()));
                    }
                }
            } else {
                //Ignore the changes
                mDataIgnored = true;
            }
        }
    };

    @Override
    protected void fetchText(final Object item, final Resources res, final TextSubViewHolder.ITextCallback callback) {
        // Kept so the asynchronous result, and a refetch after resume, can set text through the
        // base class.
        mTextSubViewHolderCallback = callback;
        mViewDataExtractor.getTags(mContext, item, mTagsCallback);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Cleared before unregistering, so a callback still in flight is treated as ignored.
        mIsViewAvailable = false;
        if(mLifeCycleObserverRegistered) {
            mLifecycleObservable.unregisterObserver(mSubViewHolderLifeCycleObserver);
            mLifeCycleObserverRegistered = false;
        }
        mItem = null;
    }

    private class SubViewHolderLifeCycleObserver extends SceneNodeLifecycleObserver{
        @Override
        public void onPause() {
            mIsViewAvailable = false;
        }

        @Override
        public void onResume() {
            mIsViewAvailable = true;
            // A refetch happens only if a result was dropped and an item is still bound; after
            // unbind mItem is null, so nothing is fetched.
            if(mItem != null && mDataIgnored) {
                //There may be updates ignored as the view was paused.
                //Hence, get the updated tags as soon as we reach foreground
                mViewDataExtractor.getTags(mContext, mItem, mTagsCallback);
                mDataIgnored = false;
            }
        }
    }
}
