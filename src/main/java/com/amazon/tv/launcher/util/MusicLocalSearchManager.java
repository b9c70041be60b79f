/*
 * Local search provider for music. Its static block registers the class with
 * LocalSearchManagerFactory under the music-search channel type when the factory loads it by name.
 * onStart creates a music carousel adapter and passes it with the term and callback to CmsReader,
 * which organizes results per category. Search is enabled only when a remote setting allows it and
 * parental controls permit the music menu.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.cms.CmsReader;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.adapter.MusicSearchCarouselAdapter;
import com.amazon.tv.mediabrowse.model.ChannelType;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ObjectCallback;

public class MusicLocalSearchManager extends LocalSearchManager {
    /**
     * Null until onStart runs, so getCarouselAdapter returns null before the first search.
     */
    private MusicSearchCarouselAdapter mAdapter;

    static {
        // Runs when the factory calls Class.forName on this class, mapping the music-search type
        // to this class.
        LocalSearchManagerFactory.registerManager(ChannelType.MUSIC_SEARCH.toString(), 
                MusicLocalSearchManager.class);
    }
    
    /**
     * Matches the (String, Context, ImageManager) signature the factory resolves by reflection.
     */
    public MusicLocalSearchManager(String searchTerm,
            Context context, ImageManager im) {
        super(searchTerm, context, im);
    }

    @Override
    public void onStart(
            ObjectCallback<LocalSearchManager.LocalSearchResultObject> callback) {
        // A new adapter is created on every onStart, replacing any adapter from an earlier search.
        mAdapter = new MusicSearchCarouselAdapter(this.getContext(), 
                this.getImageManager(), null, null);
        // The per-category result cap comes from remote settings, and the callback receives
        // whatever CmsReader produces.
        CmsReader.organizeSearchResults(this.getContext(), 
                this.getSearchTerm(), RemoteSettings.MUSIC_SEARCH_MAX_RESULTS_PER_CATEGORY.getValue(), this.mAdapter, callback);
    }

    /**
     * There is no task to cancel here, so this does nothing.
     */
    @Override
    public void cancelTask() {}

    @Override
    public boolean isEnabled() {
        ParentalControlsManager parentalControlsMgr = new ParentalControlsManager(this.getContext());
        String musicMenuId = this.getContext().getString(R.string.menu_id_music);
        
        // All three conditions must hold: the remote flag is on, parental controls know a content
        // type for the music menu, and that menu item is enabled.
        return RemoteSettings.LOCAL_MUSIC_SEARCH_ENABLED.getValue() && 
                parentalControlsMgr.getContentType(musicMenuId) != null 
                && parentalControlsMgr.isMenuItemEnabled(musicMenuId);
    }

    @Override
    public ItemCarouselAdapter getCarouselAdapter() {
        return this.mAdapter;
    }

}
