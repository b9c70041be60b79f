package com.amazon.tv.launcher.ui.carousel.adapter;

import android.content.Context;

import com.amazon.kindle.cms.api.MusicItem;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsReader;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.carousel.MediaBrowseMissingImageFactory;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMusicItem;
import com.amazon.tv.launcher.ui.list.ItemWrapper;
import com.amazon.tv.launcher.ui.list.MusicItemWrapper;
import com.amazon.tv.launcher.ui.list.StackItemWrapper;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.sics.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Music search results carousel. Wrappers are built locally from CMS items, so every service load
 * callback is a no-op.
 */
public class MusicSearchCarouselAdapter extends ItemCarouselAdapter<String> {
    private static final String TAG = MusicSearchCarouselAdapter.class.getSimpleName();
    /**
     * A category with more results than this collapses into a single stack item.
     */
    private static final int MAX_INDIVIDUAL_CATEGORY_RESULTS = 2;

    /**
     * Keyed by unique name. It is replaced as a whole by updateAdapterLists.
     */
    private HashMap<String, CmsMusicItem> mCmsItemMap = new HashMap<>();
    //Allows for easy access to the magic music item based on the position
    private final ArrayList<CmsMusicItem> mAdapterItems = new ArrayList<>();
    private CmsReader.MusicSearchResults mMusicSearchResults;

    public MusicSearchCarouselAdapter(Context context,
                                      ImageManager imageManager,
                                      ChannelableObject channel,
                                      WrapperFactoryPolicy factoryPolicy) {
        super(context,
              new ArrayList<String>(),
              imageManager,
              new MediaBrowseMissingImageFactory(context, false, imageManager),
              channel,
              factoryPolicy,
              "ktb_sr_" + ChannelType.MUSIC_SEARCH);
        setReloadItemsOnShow(false);

    }

    /**
     * The id list and the map are built from the same items in the same order. A repeated unique
     * name appears twice in the list but keeps only the last item in the map.
     */
    public void updateAdapterLists(ArrayList<CmsMusicItem> items) {
        //create list of only the unique names and the music item map based on the given items
        ArrayList<String> adapterItems = new ArrayList<>(items.size());
        HashMap<String, CmsMusicItem> cmsItemMap = new HashMap<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            CmsMusicItem item = items.get(i);
            cmsItemMap.put(item.getUniqueName(), item);
            adapterItems.add(item.getUniqueName());
        }

        // The map is swapped before the list, so every id in the new list has a map entry by the
        // time the list is set.
        replaceCmsItemMap(cmsItemMap);
        replaceList(adapterItems);
    }

    /**
     * Appends to mAdapterItems. For example, 3 artist results become one "artist_stack" item,
     * while 2 are added individually. Any kind other than Artist, Album or Playlist becomes
     * "track_stack".
     */
    public void addToAdapter(ArrayList<CmsMusicItem> categoryResults, String uniqueName, MusicItem.Kind category) {
        //When the results list is greater than 2, we will consider the results from category as a stack
        //and will create an artificial music item of kind stack and store that in the adapterItems

        if (categoryResults.size() > MAX_INDIVIDUAL_CATEGORY_RESULTS) {

            String artifactName = "";

            if(MusicItem.Kind.Artist == category) {
                artifactName = "artist_stack";
            } else if (MusicItem.Kind.Album == category) {
                artifactName = "album_stack";
            } else if (MusicItem.Kind.Playlist == category) {
                artifactName = "playlist_stack";
            } else {
                artifactName = "track_stack";
            }

            // The stack item keeps the category so requestItemDataImpl can pick the matching
            // result list.
            CmsMusicItem magicItem = new CmsMusicItem(uniqueName, artifactName, category);
            mAdapterItems.add(magicItem);
        }
        else {
            mAdapterItems.addAll(categoryResults);
        }
    }

    private void replaceCmsItemMap(HashMap<String, CmsMusicItem> cmsItemMap) {
        mCmsItemMap = cmsItemMap;
    }

    @Override
    public void onItemWrapperLoaded(String itemId, ItemWrapper wrapper) {
        // Do nothing since wrappers are built locally in requestItemDataImpl
    }

    @Override
    public void onItemWrapperUpdated(ItemWrapper wrapper) {
        // Do nothing since wrappers are built locally in requestItemDataImpl
    }

    @Override
    public void onItemFailed(String itemId, MediaBrowseResultCode resultCode) {
        // Do nothing since wrappers are built locally in requestItemDataImpl
    }

    @Override
    public void onReferenceItemsFinishedLoading() {
        // Do nothing since wrappers are built locally in requestItemDataImpl
    }

    @Override
    protected void requestItemDataImpl(List<String> listOfIds) {
        for (String id : listOfIds) {
            ItemWrapper wrapper;
            CmsMusicItem musicItem = mCmsItemMap.get(id);

            // A stack gets every result of its kind from mMusicSearchResults, which must be set
            // before data is requested.
            if (CmsItemFactory.isMusicStack(musicItem)) {
                //When a stack is created in addToAdapter, we kept the music kind of the stack
                //so it is easy to identify which list of items place in the stack.
                ArrayList<CmsMusicItem> stackList = new ArrayList<>();
                if (CmsItemFactory.isArtistKind(musicItem)) {
                    stackList.addAll(mMusicSearchResults.artists);
                }
                if (CmsItemFactory.isAlbumKind(musicItem)) {
                    stackList.addAll(mMusicSearchResults.albums);
                }
                if (CmsItemFactory.isTrackKind(musicItem)) {
                    stackList.addAll(mMusicSearchResults.tracks);
                }
                if (CmsItemFactory.isPlaylistKind(musicItem)) {
                    stackList.addAll(mMusicSearchResults.playlists);
                }
                wrapper = new StackItemWrapper(musicItem, mContext, stackList, getFactoryPolicy());
            } else {
                wrapper = new MusicItemWrapper(mCmsItemMap.get(id));
            }
            // Both stack and single wrappers are stored under the requested id.
            wrapper.setScreenType(getScreenType());
            setData(id, wrapper);
        }
    }

    /**
     * Total across all four categories. Requires setMusicSearchResults to have been called.
     */
    public int getMusicSearchResultsSize() {
        return mMusicSearchResults.artists.size() + mMusicSearchResults.albums.size() +
                mMusicSearchResults.tracks.size() + mMusicSearchResults.playlists.size();
    }

    public void setMusicSearchResults(CmsReader.MusicSearchResults musicSearchResults) {
        mMusicSearchResults = musicSearchResults;
    }

    public ArrayList<CmsMusicItem> getAdapterItems() {
        // Returns the live list, so callers' changes affect this adapter.
        return mAdapterItems;
    }

    @Override
    protected List<Integer> positionsOfItem(String id, boolean isAsin) {
        return getPositions(id);
    }

    @Override
    public LauncherMetrics.MetricLocation getMetricPlaybackLocation() {
        return LauncherMetrics.MetricLocation.SEARCH_RESULTS;
    }
}
