/*
 * Adapts a CMS music entry to the launcher carousel, handling clicks, the media play/pause key,
 * cover decorations, banner text and the mini-details panel. The item is either a RecentMusicItem,
 * which holds a track list plus a track, or a CmsMusicItem with a music kind, and most methods
 * branch on that type first. Actions go out as verbs ("play", "browse", "browse artist",
 * "shuffle") with a CMS id to a CmsActionService built for each action. For recent items that id
 * comes from the inner track list or track rather than from the wrapped item. The sash decoration
 * is stored as a view tag on the cover under R.drawable.sash_prime, so the update and remove paths
 * agree on whether one is attached.
 */
package com.amazon.tv.launcher.ui.list;

import android.app.Fragment;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.decorations.BannerDecoration;
import com.amazon.tv.carousel.decorations.SashDecoration;
import com.amazon.tv.carousel.decorations.ViewDecoration;
import com.amazon.tv.carousel.decorations.ViewDecorator;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.LauncherMenuActivity;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.cms.CmsActionService;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.ui.carousel.adapter.RecentItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.fragment.HomeFragment;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsMusicItem;
import com.amazon.tv.launcher.ui.cmsmodel.RecentMusicItem;
import com.amazon.tv.launcher.util.MusicPlaybackReceiver;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.util.CustomTypefaceSpan;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.view.DynamicMiniDetailsView;

public class MusicItemWrapper extends BanneredItemWrapper {

    private static final String TAG = MusicItemWrapper.class.getName();

    public MusicItemWrapper(CmsItem cmsItem) {
        super(cmsItem);
    }

    @Override
    public void onItemClick(View view) {
        // A null item only logs, so nothing is launched.
        CmsItem item = getCmsItem();
        if (item == null) {
            Log.e(TAG, "Null cms item!");
        } else {
            // tracks are played, everything else is browsed
            Log.i(TAG, "Launching music item");

            CmsActionService svc = new CmsActionService(view.getContext());

            // Only a CmsMusicItem whose kind the factory reports as a track is played. A
            // RecentMusicItem always takes the browse branch, even though it also holds a track.
            if (item instanceof CmsMusicItem && CmsItemFactory.isTrackKind((CmsMusicItem) item)) {
                svc.execVerb("play",
                        item.getCmsId());
            } else {
                svc.execVerb("browse",
                        item.getCmsId());
            }
        }
    }

    @Override
    public boolean handleKeyDown(Context context, int keyCode, KeyEvent event) {
        // Play/pause from the carousel starts playback of the item
        if (event.getRepeatCount() == 0) {
            // Only the first key-down counts, because the repeat count must be 0. Held-key repeats
            // and all other keys go to the superclass. Unlike onItemClick, the item is played
            // whatever its kind, so an album or playlist starts playing instead of being browsed.
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (getCmsItem() != null) {
                        CmsActionService svc = new CmsActionService(context);
                        svc.execVerb("play", getCmsItem().getCmsId());
                        return true;
                    }

                    // With no item the key is not consumed, and the break falls through to the
                    // superclass handler.
                    Log.e(TAG, "handleKeyDown null cms item!");
                    break;
            }
        }
        return super.handleKeyDown(context, keyCode, event);
    }

    // For managing view decorations on music items
    @Override
    public void removeViewDecorations(DecoratedCoverView cover) {
        // Remove pre-existing PRIME sash if it exists
        ViewDecoration sashDecoration = (ViewDecoration) cover.getTag(R.drawable.sash_prime);
        // Releasing the sash and clearing the tag means a later updateViewDecorations reads null
        // and builds a fresh sash, instead of reusing one that has been released.
        if (sashDecoration != null) {
            sashDecoration.release();
            cover.setTag(R.drawable.sash_prime, null);
        }

        super.removeViewDecorations(cover);
    }

    @Override
    public void updateViewDecorations(DecoratedCoverView cover, boolean isOnFocus) {
        // The superclass runs first. The code below only adds or removes this class's own sash
        // decoration.
        super.updateViewDecorations(cover, isOnFocus);

        Context context = cover.getContext();
        CmsItem myItem = getCmsItem();
        ViewDecorator decorator = cover.getDecorator();


        // Only recent items can carry a sash. For any other item this method leaves a tagged sash
        // as it is.
        if (myItem instanceof RecentMusicItem) {
            boolean needsSash = itemNeedsSash((RecentMusicItem) myItem);
            ViewDecoration sashDecoration = (ViewDecoration) cover.getTag(R.drawable.sash_prime);

            // The tag works as the current-state flag, giving four cases. A needed sash with no
            // tag is added, and a tagged sash that is no longer needed is removed and released.
            // When the sash is needed and already tagged, or is neither needed nor present,
            // nothing happens, so repeated focus updates never stack duplicate sashes.
            if (needsSash == true || sashDecoration != null) {
                if (needsSash == false && sashDecoration != null) {
                    decorator.removeDecoration(sashDecoration);
                    sashDecoration.release();
                    cover.setTag(R.drawable.sash_prime, null);

                }

                else if (needsSash == true && sashDecoration == null) {
                    // The new decoration is stored under the same tag key that
                    // removeViewDecorations reads, so that later cleanup can find it.
                    sashDecoration = SashDecoration.getInstance(context, "sash_prime.png", R.drawable.sash_prime);
                    cover.setTag(R.drawable.sash_prime, sashDecoration);
                    decorator.addDecoration(sashDecoration);
                }
            }
        }
    }

    // Recent music items need the prime sash if the track list or track is Prime and the track list is not a playlist
    private boolean itemNeedsSash(RecentMusicItem musicItem) {
        // Both getTrackList() and getTrack() must be non-null here. For example, a Prime track
        // inside a non-Prime album gets the sash, but the same track inside a playlist never does,
        // whatever its flags.
        return (musicItem.getTrackList().getIsPrime() || musicItem.getTrack().getIsPrime())
                && !CmsItemFactory.isPlaylistKind(musicItem.getTrackList());
    }

    // For managing music band decorations
    @Override
    protected void updateBannerDecoration(BannerDecoration bannerDecoration,
                                        DecoratedCoverView cover) {
        Context context = cover.getContext();
        final CmsItem myItem = this.getCmsItem();

        // A cover with no context leaves the banner unchanged.
        if (context == null) {
            Log.e(TAG, "addBannerDecoration exiting prematurely: null context");
            return;
        }

        if (myItem instanceof RecentMusicItem) {
            // A recent item also needs getType() equal to CMS_TYPE_RECENT_MUSIC, or the banner is
            // left untouched.
            if (CmsItemFactory.CMS_TYPE_RECENT_MUSIC.equals(getType())) {
                // The playing check is static and takes no item, so it reports global playback.
                // While music plays, the banner shows the track title and artist and starts the
                // equalizer. Otherwise it shows the track-list title and its song count.
                if (MusicPlaybackReceiver.isPlaying()) {
                    String recentTitle = ((RecentMusicItem) this.getCmsItem()).getTrack().getTitle();
                    String recentArtist = ((RecentMusicItem) this.getCmsItem()).getTrack().getArtist();

                    bannerDecoration.setupBanner(recentTitle, recentArtist, true, false);
                    bannerDecoration.startEqualizer(cover);

                } else {
                    String recentTitle = ((RecentMusicItem) this.getCmsItem()).getTrackList().getTitle();
                    // getQuantityString picks the plural form from the count and also receives the
                    // count as the format argument, so the number appears inside the text.
                    int recentNumSongs = ((RecentMusicItem) this.getCmsItem()).getTrackList().getTrackCount();
                    bannerDecoration.setupBanner(
                            recentTitle,
                            context.getResources().getQuantityString(R.plurals.num_songs,
                                    recentNumSongs,
                                    recentNumSongs), false, false);
                }
            }
        } else if (myItem instanceof CmsMusicItem) {
            CmsMusicItem musicItem = (CmsMusicItem) myItem;
            // Each kind sets an unselected banner (the title plus a kind label) and a
            // selected-state banner. Album and playlist show a song count, artist shows only the
            // title, and track shows the artist; track is the only case that passes true as the
            // last argument. Any other kind leaves the banner untouched.
            switch (musicItem.getMusicKind()) {
                case Album:
                    bannerDecoration.setupBanner(musicItem.getTitle(),
                            context.getString(R.string.music_album), false, false);
                    bannerDecoration.setupBannerSelectedState(musicItem.getTitle(),
                            context.getResources().getQuantityString(R.plurals.num_songs,
                                    musicItem.getTrackCount(),
                                    musicItem.getTrackCount()), false);
                    break;
                case Artist:
                    bannerDecoration.setupBanner(musicItem.getTitle(),
                            context.getString(R.string.music_artist), false, false);
                    bannerDecoration.setupBannerSelectedState(musicItem.getTitle(), null, false);
                    break;
                case Track:
                    bannerDecoration.setupBanner(musicItem.getTitle(),
                            context.getString(R.string.music_song), false, false);
                    bannerDecoration.setupBannerSelectedState(musicItem.getTitle(), musicItem.getArtist(), true);
                    break;
                case Playlist:
                    bannerDecoration.setupBanner(musicItem.getTitle(),
                            context.getString(R.string.music_prime_playlist), false, false);
                    bannerDecoration.setupBannerSelectedState(musicItem.getTitle(),
                            context.getResources().getQuantityString(R.plurals.num_songs,
                                    musicItem.getTrackCount(),
                                    musicItem.getTrackCount()), false);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected DynamicMiniDetailsView.LayoutSpec getMiniDetailsLayoutSpec(DynamicMiniDetailsView view) {
        return LauncherMiniDetailsLayoutSpecs.getMusicLayoutSpec();
    }

    @Override
    public IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(
            DynamicMiniDetailsView detailsView, boolean isFocused) {
        Context context = detailsView.getContext();
        CmsItem cmsItem = getCmsItem();

        // A missing item yields NO_MINI_DETAILS, so no panel is shown.
        if (cmsItem == null) {
            return IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
        }
        else if (cmsItem instanceof RecentMusicItem) {
            // populate mini-details for CmsRecentMusicItem based on kind
            final CmsMusicItem trackList = ((RecentMusicItem) cmsItem).getTrackList();
            // Recent items are keyed by the kind of their track list. A playlist first sets a bold
            // title as the description and then falls through to the shared remove-from-recent
            // setup. A Track kind, or any unlisted kind, logs and returns NO_MINI_DETAILS.
            switch (trackList.getMusicKind()) {
                case Playlist:
                    final SpannableString savant = new SpannableString(trackList.getTitle());
                    // The span runs from 0 to the title's length, covering the whole title.
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from turning bold.
                    savant.setSpan(CustomTypefaceSpan.getTypefaceSpan(FontUtils.FontType.HelveticaNeueBold), 0, trackList.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    detailsView.setEllipsizedText(detailsView.getDescriptionView(), savant);
                    // fall through next case
                case Album:
                case Artist:
                case Genre:
                    // This relabels the remove button for the recent row; setRecentMusicItemViews
                    // then makes it visible.
                    detailsView.setText((TextView) detailsView.getView(R.id.remove_from_list_button), context.getString(R.string.remove_from_recent));
                    setRecentMusicItemViews(detailsView);
                    break;
                default:
                    Log.e(TAG, "Unexpected music kind!");
                    return IMiniDetailsProvider.ConfigureResult.NO_MINI_DETAILS;
            }
        } else {
            // populate mini-details for CmsMusicItem based on kind
            if (context != null && cmsItem instanceof CmsMusicItem) {
                final CmsMusicItem musicItem = (CmsMusicItem) cmsItem;
                final int trackCount = musicItem.getTrackCount();
                SpannableStringBuilder fastTracks = null;

                switch (musicItem.getMusicKind()) {
                    case Artist:
                        setSearchMusicArtistViews(detailsView);

                        final int albumCount = musicItem.getAlbumCount();
                        String fastAlbums = "";
                        String totalAlbums = "";

                        // Despite its name, totalAlbums holds the song-count string. With 3 albums
                        // and 40 songs, the album text comes first and the song text second. With
                        // 0 albums and 40 songs, the song text leads and the second part is empty.
                        // With both counts at 0, fastTracks stays null and that null is passed to
                        // setEllipsizedText.
                        if (albumCount > 0)
                            fastAlbums = context.getResources().getQuantityString(R.plurals.num_albums, albumCount, albumCount);
                        if (trackCount > 0)
                            totalAlbums = context.getResources().getQuantityString(R.plurals.num_songs, trackCount, trackCount);

                        if (albumCount > 0)
                            fastTracks = UIUtils.getDescriptionTextInCustomFont(context, fastAlbums, totalAlbums, false);
                        else if (trackCount > 0)
                            fastTracks = UIUtils.getDescriptionTextInCustomFont(context, totalAlbums, fastAlbums, false);

                        detailsView.setEllipsizedText(detailsView.getDescriptionView(), fastTracks);
                        setMusicItemTypeText(detailsView, context.getString(R.string.music_artist));
                        break;
                    case Album:
                        setSearchMusicAlbumViews(detailsView);

                        final String artists = musicItem.getArtist();

                        // The artist line is written only when an artist is present. Otherwise the
                        // description view is left as it was.
                        if (artists != null) {
                            fastTracks = UIUtils.getDescriptionTextInCustomFont(context, artists, "", false);
                            detailsView.setEllipsizedText(detailsView.getDescriptionView(), fastTracks);
                        }
                        setMusicItemTypeText(detailsView, context.getString(R.string.music_album));
                        break;
                    case Track:
                        // A track gets buttons and a type label but no description text.
                        setSearchMusicTrackViews(detailsView);
                        setMusicItemTypeText(detailsView, context.getString(R.string.music_song));
                        break;
                    case Playlist:
                        setSearchPlaylistViews(detailsView);

                        // The description uses the wrapper's getTitle(), not the music item's own
                        // title.
                        fastTracks = UIUtils.getDescriptionTextInCustomFont(context, getTitle(), "", false);
                        detailsView.setEllipsizedText(detailsView.getDescriptionView(), fastTracks);
                        setMusicItemTypeText(detailsView, context.getString(R.string.music_prime_playlist));
                        break;
                    default:
                        break;
                }
            }
        }

        // Every path except the two early returns reaches SUCCESS, including kinds that match no
        // case.
        return IMiniDetailsProvider.ConfigureResult.SUCCESS;
    }

    @Override
    public void onMiniDetailsFocusChange(
            DynamicMiniDetailsView mini, int id, View view,
            CarouselView<?> carousel) {
        // Do nothing
    }

    @Override
    public void onMiniDetailsButtonClick(DynamicMiniDetailsView mini, int id,
                                         View view) {
        // The service is built on every click, including remove and unknown ids, which never use
        // it.
        CmsActionService svc = new CmsActionService(mini.getContext());

        // getCmsItem() must be non-null for the verb cases. A recent item supplies its track's id
        // for "browse artist" and its track list's id for browse, play and shuffle. Other items
        // use their own id. The album and "all" variants share a verb, and unknown ids do nothing.
        switch (id) {
            case R.id.browse_artist_music_button: {
                svc.execVerb("browse artist",
                        (getCmsItem() instanceof RecentMusicItem)
                                ? ((RecentMusicItem) getCmsItem()).getTrack().getCmsId()
                                : getCmsItem().getCmsId());
                break;
            }

            case R.id.browse_album_music_button: {
                svc.execVerb("browse",
                        (getCmsItem() instanceof RecentMusicItem)
                                ? ((RecentMusicItem) getCmsItem()).getTrackList().getCmsId()
                                : getCmsItem().getCmsId());
                break;
            }

            case R.id.play_album_music_button:
            case R.id.play_all_music_button: {
                svc.execVerb("play",
                        (getCmsItem() instanceof RecentMusicItem)
                                ? ((RecentMusicItem) getCmsItem()).getTrackList().getCmsId()
                                : getCmsItem().getCmsId());
                break;
            }

            case R.id.shuffle_all_music_button:
            case R.id.shuffle_album_music_button: {
                svc.execVerb("shuffle",
                        (getCmsItem() instanceof RecentMusicItem)
                                ? ((RecentMusicItem) getCmsItem()).getTrackList().getCmsId()
                                : getCmsItem().getCmsId());
                break;
            }

            case R.id.remove_from_list_button: {
                handleRemoveFromList(mini.getContext());
                break;
            }

            default:
                break;
        }
    }

    /**
     * Removes a recent item from the producer and from the on-screen recent row. Any other item
     * only logs a failure.
     */
    private void handleRemoveFromList(Context context) {
        CmsItem myItem = getCmsItem();
        if (myItem instanceof RecentMusicItem) {
            // Both producer removals happen before the UI lookup. If the carousel is not found
            // afterwards, the failure is logged but the entries have already been removed from the
            // producer.
            CmsProducer.getInstance(context).removeCmsItem(((RecentMusicItem) getCmsItem()).getTrackList());
            CmsProducer.getInstance(context).removeCmsItem(((RecentMusicItem) getCmsItem()).getTrack());
            if (context instanceof LauncherMenuActivity) {
                Fragment fragment = ((LauncherMenuActivity) context).getFragment();
                if (fragment instanceof HomeFragment) {
                    CarouselView<? extends CarouselAdapter> carousel =
                            (CarouselView<? extends CarouselAdapter>) ((HomeFragment) fragment).getCarousel();
                    if (carousel != null) {
                        CarouselAdapter adapter = carousel.getAdapter();
                        if (adapter instanceof RecentItemCarouselAdapter) {
                            ((RecentItemCarouselAdapter) adapter).removeItemById(myItem.getId());
                        }
                        // The method returns once a carousel is found, even when its adapter is
                        // not a RecentItemCarouselAdapter. Every other path falls through to the
                        // failure log.
                        return;
                    }
                }
            }
        }
        Log.e(TAG, "Failed to remove item from Recent list");
    }

    /**
     * Sets the kind label (artist, album, song or playlist) and makes it visible. The caller
     * passes an already localized string.
     */
    public void setMusicItemTypeText(DynamicMiniDetailsView detailsView, String text) {
        detailsView.setText((TextView) detailsView.getView(R.id.music_item_type), text);
        detailsView.setViewVisibility(detailsView.getView(R.id.music_item_type), true);
    }

    /**
     * These helpers only make views visible and never hide any. Each button they show is one that
     * onMiniDetailsButtonClick handles.
     */
    public void setRecentMusicItemViews(DynamicMiniDetailsView detailsView) {
        detailsView.setViewVisibility(detailsView.getView(R.id.remove_from_list_button), true);
    }

    public void setSearchMusicAlbumViews(DynamicMiniDetailsView detailsView) {
        detailsView.setViewVisibility(detailsView.getView(R.id.play_album_music_button), true);
        detailsView.setViewVisibility(detailsView.getView(R.id.shuffle_album_music_button), true);
        detailsView.setViewVisibility(detailsView.getView(R.id.browse_artist_music_button), true);
    }

    public void setSearchPlaylistViews(DynamicMiniDetailsView detailsView) {
        detailsView.setViewVisibility(detailsView.getView(R.id.shuffle_all_music_button), true);
        detailsView.setViewVisibility(detailsView.getView(R.id.play_all_music_button), true);
    }

    /**
     * An artist shows the same play-all and shuffle-all buttons as a playlist.
     */
    public void setSearchMusicArtistViews(DynamicMiniDetailsView detailsView) {
        detailsView.setViewVisibility(detailsView.getView(R.id.shuffle_all_music_button), true);
        detailsView.setViewVisibility(detailsView.getView(R.id.play_all_music_button), true);
    }

    /**
     * For a non-recent track, both browse buttons send the track's own id.
     */
    public void setSearchMusicTrackViews(DynamicMiniDetailsView detailsView) {
        detailsView.setViewVisibility(detailsView.getView(R.id.browse_album_music_button), true);
        detailsView.setViewVisibility(detailsView.getView(R.id.browse_artist_music_button), true);
    }
}
