/*
 * Represents a bannered cover that stands for a stack of items, and holds a second carousel
 * adapter with the stack's contents. Content arrives either through setChannelableObject, which
 * calls updateAdapter to build or refill that adapter from the object's item refs or
 * client-channel type, or, for music search results, directly in the constructor. While the stack
 * is collapsed its adapter pages only STACK_SIZE items with no prefetch. onItemClick restores the
 * saved paging and then either pushes the adapter onto the clicked carousel or opens
 * MusicStacksActivity. A click does nothing while mAdapter is still null.
 */
package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.adapter.CarouselAdapter1DMode;
import com.amazon.tv.carousel.adapter.PagingCarouselAdapter;
import com.amazon.tv.carousel.decorations.BannerDecoration;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.MusicStacksActivity;
import com.amazon.tv.launcher.ui.carousel.adapter.ClientChannelAdapterFactory;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.MusicSearchCarouselAdapter;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMusicItem;
import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sics.ImageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StackItemWrapper extends BanneredItemWrapper {
    
    protected final Context mContext;
    /**
     * Number of items the collapsed stack shows; setPageSizeAndPrefetchCounts uses it as the page
     * size.
     */
    protected static final int STACK_SIZE = 3;
    
    private ChannelableObject mChannelableObject;
    private String mCsPageType;    
    protected CarouselAdapter1D<?> mAdapter;
    /**
     * Paging values saved before the adapter is shrunk; -1 means nothing was saved, which makes
     * onItemClick skip the restore.
     */
    private int mOriginalPageSize = -1;
    private int mOriginalPagePrefetchCount = -1;
    /**
     * Set only by the music-search constructor, and switches onItemClick from pushing the adapter
     * to launching MusicStacksActivity.
     */
    private boolean mIsMusicSearchStack = false;
    private WrapperFactoryPolicy mFactoryPolicy;
    /**
     * Constructs an empty stack from the given item data.
     * <p>
     * To populate the stack items, use {@link #setChannelableObject(ChannelableObject, LauncherMetrics.MetricLocation)}.
     * 
     * @param item
     */
    protected StackItemWrapper(CmsItem item, Context context, WrapperFactoryPolicy factoryPolicy) {
        super( item );
        mContext = context;
        mFactoryPolicy = factoryPolicy;
    }

    /**
     * Builds the adapter right away from the given playable items instead of waiting for
     * setChannelableObject; paging is shrunk before the lists are loaded.
     */
    public StackItemWrapper(CmsMusicItem item, Context context, ArrayList<CmsMusicItem> playableItems, WrapperFactoryPolicy factoryPolicy) {
        super(item);
        mContext = context;
        BuellerApplication application = (BuellerApplication) mContext.getApplicationContext();
        ImageManager imageMgr = application.getImageManager();
        mAdapter = new MusicSearchCarouselAdapter(mContext, imageMgr, null, factoryPolicy);
        setPageSizeAndPrefetchCounts((MusicSearchCarouselAdapter) mAdapter);
        ((MusicSearchCarouselAdapter)mAdapter).updateAdapterLists(playableItems);
        mIsMusicSearchStack = true;
        mFactoryPolicy = factoryPolicy;
    }
    
    protected StackItemWrapper(CachedChannel item,Context context, WrapperFactoryPolicy factoryPolicy) {
        super( item );
        mContext = context;
        mFactoryPolicy = factoryPolicy;
    }
    

    public StackItemWrapper(ReferenceItem refItem, Context context, String csPageType, WrapperFactoryPolicy factoryPolicy) {
        super( refItem );
        mContext = context;
        // Only this constructor sets csPageType; setChannelableObject passes it to updateAdapter,
        // and the other constructors leave it null.
        mCsPageType  = csPageType;
        mFactoryPolicy = factoryPolicy;
    }

    /**
     * Sets the stack object whose items will be represented in this stack.
     *
     * @param mediaItems
     * @param location
     *
     */
    public void setChannelableObject(ChannelableObject mediaItems, LauncherMetrics.MetricLocation location) {         
        mChannelableObject = mediaItems;
        // Each call either replaces mAdapter or refills it, depending on the object's type and
        // refs.
        updateAdapter(location, mCsPageType);
    }

    /**
     * @return Returns the channel type of the available list of items in the stack.
     */
    public final ChannelType getClientChannelType() {
        ChannelType channelType = null;  
        // Only an object whose type string equals the client-channel id is cast to ClientChannel;
        // any other object, or none, gives a null channel type.
        if(mChannelableObject!=null && "com.amazon.mediabrowse.clientchannel@1".equals(mChannelableObject.getType())) {
            channelType = ((ClientChannel) mChannelableObject).getChannelType();
        }     
        return channelType;
    }

    /**
     * @return Returns list of items referenced by this stack from {@link #mChannelableObject}.
     */
    public List<String> getChannelableObjectRefs() {
        // Returns an empty list rather than null when no object is set, so updateAdapter can call
        // isEmpty without a null check.
        List<String> itemsRef = Collections.emptyList();
        if( mChannelableObject != null){
            itemsRef = mChannelableObject.getItemRefs();
        }
        return itemsRef;       
    }

    @Override
    protected void updateBannerDecoration(BannerDecoration bannerDecoration, DecoratedCoverView coverView) {
        String titleText = getTitle();
        // getSubtitle returns null here unless a subclass overrides it.
        String subtitleText = getSubtitle( coverView.getContext() );
        bannerDecoration.setTitleText( titleText );
        bannerDecoration.setSubtitleText( subtitleText, false );
    }


    @Override
    @Deprecated
    public void onItemClick(View view) { }

    /**
     * Swap out the containing {@link CarouselAdapter1D} for the {@link CarouselAdapter1D} containing
     * all of this stacks items
     */
    @Override
    public boolean onItemClick(CarouselView<?> list) {
        boolean handled = false;
        // Assumes the carousel currently holds an ItemCarouselAdapter; its listeners are copied
        // onto the stack adapter below.
        ItemCarouselAdapter<?> oldAdapter = (ItemCarouselAdapter<?>) list.getAdapter();

        if (mAdapter != null) {
            // Gives the opened stack its original paging back; skipped when no values were saved
            // (mOriginalPageSize still -1) or when the adapter does not page.
            if (mOriginalPageSize > 0 && mAdapter instanceof PagingCarouselAdapter) {
                final PagingCarouselAdapter pagingAdapter = (PagingCarouselAdapter)mAdapter;
                pagingAdapter.setPageSize(mOriginalPageSize);
                pagingAdapter.setPagePrefetchCount(mOriginalPagePrefetchCount);
            }
            if (mIsMusicSearchStack) {
                displayMusicStacks();
            }   else {
                 // Listeners are copied from the adapter being replaced so that item events keep
                 // reaching the same handlers after the push.
                 mAdapter.setMode(CarouselAdapter1DMode.ONE_D);
                 mAdapter.copyListeners(oldAdapter);
                 list.pushAdapter(mAdapter);
            }
            handled = true;
        }

        // false only when no adapter has been set up yet.
        return handled;
    }

    /**
     * Create and add all items of stack referred from {@link #mChannelableObject}.
     *
     * @param location
     */
    protected void updateAdapter(LauncherMetrics.MetricLocation location, String csPageType) {
        ChannelType clientChannelType = getClientChannelType();
        BuellerApplication application = (BuellerApplication) mContext
                .getApplicationContext();
        ImageManager imageMgr = application.getImageManager();
        // A client channel gets a new adapter from the factory on every call; a plain ref list
        // creates its adapter once, and later calls reset its list in place.
        if(clientChannelType != null)
            mAdapter = ClientChannelAdapterFactory.getAdapter(clientChannelType, mContext, imageMgr, null);
        else if (!this.getChannelableObjectRefs().isEmpty()){
            if(null == mAdapter){
                mAdapter = createAdapter(mContext, this.getChannelableObjectRefs(), location, csPageType);
                // Only a newly created adapter is shrunk here; a refilled one keeps whatever
                // paging it already has.
                setPageSizeAndPrefetchCounts((MediaItemCarouselAdapter) mAdapter);
            }  else{
                    ((MediaItemCarouselAdapter) mAdapter).resetList(this.getChannelableObjectRefs(), false);
            }
         }
    }

    /**
     * Limits the adapter to a small stack: page size is set to {@link #STACK_SIZE} and prefetch count to 0.
     * The original values are saved first so they can be restored when the stack is opened.
     * @param adapter
     */
    private void setPageSizeAndPrefetchCounts(final PagingCarouselAdapter adapter) {
        // For example, an adapter with page size 20 and prefetch 2 becomes 3 and 0 here, and
        // onItemClick sets it back to 20 and 2.
        mOriginalPageSize = adapter.getPageSize();
        mOriginalPagePrefetchCount = adapter.getPagePrefetchCount();
        adapter.setPageSize(STACK_SIZE);
        adapter.setPagePrefetchCount(0);
    }


    @Override 
    public boolean isStack(){
        return true;
    }
    
    /**
     * Reads mChannelableObject, which updateAdapter's caller sets before this is reached.
     */
    protected MediaItemCarouselAdapter createAdapter( Context context, List<String> itemRefs, LauncherMetrics.MetricLocation metricLocation, String csPageType) {
        return new MediaItemCarouselAdapter( context, mChannelableObject, itemRefs, BuellerApplication.getApplication().getImageManager(), null, mFactoryPolicy, null, metricLocation, csPageType );
    }

    protected String getSubtitle(Context c) {
        return null;
    }
    
    protected WrapperFactoryPolicy getFactoryPolicy() {
        return mFactoryPolicy;
    }

    public CarouselAdapter1D getAdapter() {
        return mAdapter;
    }

     /**
      * The adapter reaches the activity through a static setter rather than the intent, and the
      * item title goes in the "TITLE" extra. The cast needs the music-search adapter, which only
      * the music constructor creates.
      */
     public void displayMusicStacks() {
        Intent intent = new Intent(mContext, MusicStacksActivity.class);
        MusicSearchCarouselAdapter adapter = (MusicSearchCarouselAdapter) mAdapter;
        MusicStacksActivity.setMusicStackAdapter(adapter);
        intent.putExtra("TITLE", getCmsItem().getTitle());
        mContext.startActivity(intent);
    }
}
