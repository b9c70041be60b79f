/*
 * Supplies the display data for a TV episode tile: caption, title, description, image, tags and
 * watch progress, leaving the non-episode fallbacks to VideoItemViewDataExtractor. Tags and
 * progress are asynchronous. Both rely on getViewingOptionsAnd, which fetches the episode's
 * viewing options through the ServiceController cache and passes the result, or null on failure,
 * to a Function. getTags can therefore report through its callback twice: once at once without a
 * CC label, and again with it when subtitles are supported. Every public method casts the untyped
 * model to TvEpisode.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.utils.Utils;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Range;
import org.apache.commons.lang3.StringUtils;

public class EpisodeBrowseListItemViewDataExtractor extends VideoItemViewDataExtractor implements ICaptionViewDataExtractor, ITagsViewDataAsyncExtractor, IDescriptionViewDataExtractor {
    private static final String TAG = Utils.safeTag(EpisodeBrowseListItemViewDataExtractor.class.getSimpleName());

    private final Resources mResources;
    /**
     * Kept here as well as passed to the superclass, because the viewing-options requests below go
     * through it.
     */
    private final ServiceController mServiceController;

    public EpisodeBrowseListItemViewDataExtractor(ServiceController serviceController, AutoPlaybackUtils autoPlaybackUtils, ComradeManager comradeManager, Resources resources) {
        super(autoPlaybackUtils, serviceController, comradeManager);
        mServiceController = serviceController;
        mResources = resources;
    }

    /**
     * Maps the rating enum to its VideoItemContentRating text. It returns null when the util finds
     * no match, and sendTags then drops that value as empty.
     */
    private static String getContentRatingString(Enum<?> contentRating) {
        String contentRatingString = null;

        final VideoItemContentRating videoItemContentRating = ContentRatingUtil.getVideoItemContentRating(contentRating);
        if (videoItemContentRating != null) {
            contentRatingString = videoItemContentRating.toString();
        }

        return contentRatingString;
    }

    private void getViewingOptionsAnd(TvEpisode item, final Function<ViewingOptions, Void> todo) {
        final String viewingOptionsRef = item.getVORef();

        RedirectAwareCallback callback = new RedirectAwareCallback<ViewingOptions>(mServiceController) {
            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode errorCode, String errorType, String errorDetail) {
                super.onReceiveFailureResult(errorCode, errorType, errorDetail);
                // Null tells callers that no options exist, so static progress becomes null.
                todo.apply(null);
            }

            @Override
            protected void onReceiveSuccessResult(final String id, ViewingOptions item) {
                // This item parameter is the fetched ViewingOptions, not the episode it shadows.
                todo.apply(item);
            }
        };
        mServiceController.requestCacheableObject(viewingOptionsRef, callback);
    }

    /**
     * Builds tags in a fixed order: rating, then runtime, then the CC label when cc is true. An
     * empty rating and a runtime of zero or less are skipped, so an unrated episode of 0 minutes
     * without cc yields an empty list.
     */
    private void sendTags(Context context, boolean cc, TvEpisode listItemModel, ObjectCallback<List<String>> callback) {
        List<String> tags = new ArrayList<>();

        int runtime = listItemModel.getRuntime();
        final String contentRatingString = getContentRatingString(listItemModel.getContentRating());
        if (!StringUtils.isEmpty(contentRatingString)) {
            tags.add(contentRatingString);
        }

        if (runtime > 0) {
            // runtime is both the plural quantity and the format argument, so 1 and 42 each pick
            // their own plural form and number.
            tags.add(mResources.getQuantityString(com.amazon.tv.launcher.R.plurals.runtime_in_minutes, runtime, runtime));
        }

        if(cc) {
            tags.add(mResources.getString(com.amazon.tv.launcher.R.string.cc_label));
        }
        callback.onCallback(tags);
    }

    private void sendTagsAsyncWithCCIfAvailable(final Context context, final TvEpisode item, final ObjectCallback<List<String>> callback) {
            getViewingOptionsAnd(item, new Function<ViewingOptions, Void>() {
                @Override
                public Void apply(ViewingOptions from) {
                    // Fires only when subtitle support is found; otherwise the callback keeps only
                    // the earlier synchronous tag list.
                    if (ViewingOptionUtils.hasSubtitleSupport(from)) {
                        sendTags(context, true, item, callback);
                    }
                    return null;
                }
            });
    }

    @Override
    public String getCaption(Object listItemModel) {
        TvEpisode episode = (TvEpisode) listItemModel;
        int season = episode.getSeasonNumber();
        int episodeNo = episode.getEpisodeNumberInSeason();
        // The season and episode numbers fill the string's two format arguments, e.g. season 2 and
        // episode 5.
        return mResources.getString(com.amazon.tv.launcher.R.string.grid_item_caption_season_episode, season, episodeNo);
    }

    @Override
    public String getDescription(Object listItemModel) {
        return ((TvEpisode) listItemModel).getDescription();
    }

    @Override
    public ImageInfo getImageInfo(Item item){
        return getImageInfo((TvEpisode)item);
    }

    @Override
    public ImageInfo getImageInfo(Object listItemModel) {
        return getImageInfo((TvEpisode) listItemModel);
    }

    /**
     * Uses the episode image when it exists and has non-zero dimensions; otherwise it defers to
     * the parent's image choice.
     */
    public ImageInfo getImageInfo(TvEpisode item) {
        float imageWidth, imageHeight;
        if(item.getEpisodeImage() != null){
            imageWidth = item.getEpisodeImage().getWidth();
            imageHeight = item.getEpisodeImage().getHeight();
        } else{
            return super.getImageInfo(item);
        }
        // Zero dimensions fall back before the division below, which would otherwise give an
        // infinite or NaN ratio.
        if (imageWidth == 0 || imageHeight == 0)
            return super.getImageInfo(item);
        float aspectRatio = imageWidth / imageHeight;
        // Treat images within the tolerance of 16:9 as widescreen
        boolean isWideScreen = Math.abs(aspectRatio - 1.7777778F) <= 0.35F;
        return new ImageInfo(item.getEpisodeImage().getQualifiedImageUrl(), isWideScreen);
    }

    @Override
    public void getStaticProgress(Item item, ObjectCallback callback){
        // Casts and passes the raw callback through to the typed overload.
        getStaticProgress((TvEpisode) item, callback);
    }

    /**
     * Reports the range from the watched percentage to 100, so 40 gives [40..100]. Missing
     * options, null progress, or values outside 0..100 such as 150 send null instead.
     */
    public void getStaticProgress(TvEpisode item, final ObjectCallback<Range<Integer>> callback) {
        getViewingOptionsAnd(item, new Function<ViewingOptions, Void>() {
            @Override
            public Void apply(ViewingOptions viewingOptions) {
                Range<Integer> progress = null;
                if (viewingOptions != null) {
                    Integer rawProgress = ViewingOptionUtils.getViewingProgress(viewingOptions);
                    if (rawProgress != null && rawProgress >= 0 && rawProgress <= 100) {
                        progress = Range.between(rawProgress, 100);
                    }
                }
                callback.onCallback(progress);
                return null;
            }
        });
    }

    @Override
    public void getStaticProgress(Object listItemModel, ObjectCallback callback) {
        getStaticProgress((TvEpisode) listItemModel, callback);
    }

    @Override
    public void getTags(Context context, Object listItemModel, ObjectCallback<List<String>> callback) {
        TvEpisode item = (TvEpisode) listItemModel;
        // Look for CC and send tags twice, once as sync with what we currently have
        sendTags(context, false, item, callback);
        // and once async with CC updated
        sendTagsAsyncWithCCIfAvailable(context, item , callback);
    }

    @Override
    public String getTitle(Object listItemModel, Resources res) {
        // The tile title is the episode's subtitle field.
        return ((TvEpisode) listItemModel).getSubtitle();
    }
}
