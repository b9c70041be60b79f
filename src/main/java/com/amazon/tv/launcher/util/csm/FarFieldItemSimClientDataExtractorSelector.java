/*
 * Registers, during construction, which voice-metadata extractor serves each model class: media
 * items, ads, live TV data, recommendations, search rows, viewing options, filter pills, row
 * metadata and launcher cards. All the work is the sequence of inherited addSimClientDataExtractor
 * calls. The injected Context is passed on only to the live item card extractor.
 */
package com.amazon.tv.launcher.util.csm;

import android.content.Context;

import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.grid.model.Row;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneNodeDataListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchListRow;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.FilterPill;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.Tile;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.presentation.Action;

import javax.inject.Inject;

public class FarFieldItemSimClientDataExtractorSelector extends ClassSimClientDataExtractorSelector {

    /**
     * Creates a new instance of {@link FarFieldItemSimClientDataExtractorSelector}.
     */
    @Inject
    public FarFieldItemSimClientDataExtractorSelector(final Context context) {
        // Each call pairs a model class with a new extractor instance. VideoItem, MusicVideoItem,
        // LiveStationItem and LiveItem each get their own VideoItemSimClientDataExtractor rather
        // than sharing one.
        addSimClientDataExtractor(Advertisement.class, new AdvertisementSimClientDataExtractor());
        addSimClientDataExtractor(FilledAdMBObject.class, new FilledAdMBObjectSimClientDataExtractor());
        addSimClientDataExtractor(Item.class, new ItemSimClientDataExtractor());
        addSimClientDataExtractor(AppItem.class, new AppItemSimClientDataExtractor());
        addSimClientDataExtractor(VideoItem.class, new VideoItemSimClientDataExtractor());
        addSimClientDataExtractor(Tile.class, new TileSimClientDataExtractor());
        addSimClientDataExtractor(MusicVideoItem.class, new VideoItemSimClientDataExtractor());
        addSimClientDataExtractor(LiveStationItem.class, new VideoItemSimClientDataExtractor());
        addSimClientDataExtractor(LiveItem.class, new VideoItemSimClientDataExtractor());
        addSimClientDataExtractor(LiveStationItem.class, new ItemSimClientDataExtractor());
        addSimClientDataExtractor(LiveAiringItem.class, new LiveAiringItemSimClientDataExtractor());
        addSimClientDataExtractor(TvEpisode.class, new TvEpisodeSimClientDataExtractor());

        // Live TV channel rows, station program data and recommendation items each get a dedicated
        // extractor.
        addSimClientDataExtractor(ChannelListRow.class, new ChannelListRowSimClientDataExtractor());
        addSimClientDataExtractor(LiveProgramStationData.class, new LiveProgramStationDataSimClientDataExtractor());
        addSimClientDataExtractor(RecommendationItem.class, new RecommendationItemSimClientDataExtractor());

        // Search-screen types: search rows, viewing-option Actions, filter pills and plain String
        // objects.
        addSimClientDataExtractor(SearchListRow.class, new SearchListRowSimClientDataExtractor());
        addSimClientDataExtractor(Action.class, new ViewingOptionSimClientDataExtractor());
        addSimClientDataExtractor(FilterPill.class, new SearchResultsFilterPillsSimClientDataExtractor());
        addSimClientDataExtractor(String.class, new SearchResultsLlmScreenContextSimClientDataExtractor());
        // Row.RowMetadata is keyed by the nested metadata class, not by Row itself.
        addSimClientDataExtractor(Row.RowMetadata.class, new RowSimClientDataExtractor());

        addSimClientDataExtractor(LauncherCard.class, new LauncherCardSimClientDataExtractor());
        // LiveItemCardObservable gets the Context and its own LauncherCardSimClientDataExtractor,
        // separate from the instance registered for LauncherCard just above.
        addSimClientDataExtractor(
                LiveItemCardWrapper.LiveItemCardObservable.class, new LiveItemCardObservableSimClientDataExtractor(
                        context, new LauncherCardSimClientDataExtractor()));
        addSimClientDataExtractor(SceneNodeDataListRow.class, new SceneNodeDataListRowSimClientDataExtractor());
        addSimClientDataExtractor(ReferenceItem.class, new ReferenceItemSimClientDataExtractor());
    }
}
