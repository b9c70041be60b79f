package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroupList;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.ButtonRecyclerViewController;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.ObjectCallback;

import java.util.List;

/**
 * One content item shown in the mini details panel. BrowseMiniDetailsItemDataProvider always
 * passes "" as the arrayMap to the String getters. Before each populatePrimaryActionsAdapter call
 * the adapter is cleared. The callback given to populatePrimaryActionGroups must receive a String
 * or null, because its result is cast to a String and used as the data set id to refresh.
 */
public interface BrowseMiniDetailsItem {

    /**
     * The header for the description section
     * @param context The current context.
     * @param arrayMap An array map that can be provided for the populate providers.
     * @return The description header.
     */
    String getDescriptionHeader(Context context, String arrayMap);

    /**
     * The sub-title for the episode
     * @param arrayMap An array map that can be provided for the populate providers.
     * @return The description.
     */
    String getDescription(String arrayMap);

    /**
     * The runtime of the episode to be displayed in the mini buy box.
     * @param context The current context.
     * @param arrayMap An array map that can be provided for the populate providers.
     * @return The runtime.
     */
    String getRuntime(Context context, String arrayMap);

    /**
     * The content description of the runtime of the episode.
     * @param context The current context.
     * @param arrayMap An array map that can be provided for the populate providers.
     * @return The runtime content description.
     */
    String getRuntimeContentDescription(Context context, String arrayMap);

    /**
     * The release date of the episode to be displayed in the mini buy box.
     * @param arrayMap An array map that can be provided for the populate providers.
     * @return The release date.
     */
    String getReleaseDate(String arrayMap);

    /**
     * The release date identifier for the episode.
     * @param context The current context.
     * @param arrayMap An array map that can be provided for the populate providers.
     * @return The release date identifier.
     */
    String getReleaseDateIdentifier(Context context, String arrayMap);

    /**
     * The type of the page - series, season, or episode.
     * @param arrayMap An array map that can be provided for the populate providers.
     * @return The type.
     */
    String getType(String arrayMap);

    /**
     * Triggers the code to update the data for the view associated to {@link BrowseMiniDetailsItemDataProvider#getActionsAdapter(Context, String, int[])}.
     *
     * When this is called, the implementation should update an Adapter or collection with the latest data to be used
     * by the getActionsAdapter method.
     *
     * This method should also call `onEntryReadyCallback.onCallback` to trigger the repopulation and update of the action adapter.
     * @param resources Resources to get string resources from.
     * @param onEntryReadyCallback Callback to be called upon completion to trigger the update of the associated View.
     */
    void populatePrimaryActionsAdapter(ArrayObjectAdapter adapter, Resources resources, ObjectCallback onEntryReadyCallback);

    /**
     * The list of primary action groups for the episode.
     * @param resources Resources to get string resources from.
     * @return The list of ViewingOptionActionGroup used by the implementation of the BrowseMiniDetailsDataProvider.
     */
    ViewingOptionActionGroupList getPrimaryActionGroups(Resources resources);

    /**
     * Triggers the code to update the data for the view associated to {@link BrowseMiniDetailsItemDataProvider#getHorizontalScrollListDataSource()}.
     *
     * When this is called, the implementation should update an Adapter or collection with the latest data to be used
     * by the getHorizontalScrollListDataSource method.
     * @param resources Resources to get string resources from.
     * @param onEntryReadyCallback Callback to be called upon completion to trigger the update of the associated View.
     */
    void populatePrimaryActionGroups(Resources resources, ObjectCallback onEntryReadyCallback);

    /**
     * The list of ViewingOptions corresponding to the primary action items for the item.
     *
     * Used to determine entitlement features.
     * @return Object with ViewingOptions criteria of the selected item.
     */
    ViewingOptions getViewingOptions();

    /**
     * @return The ClickStreamContext of the item.
     */
    ClickStreamContext getClickStreamContext();

    /**
     * @return The ObjectClickedListener for the button action view.
     */
    ButtonRecyclerViewController.ObjectClickedListener getPrimaryActionsClickedListener(Context context, ObjectAdapter adapter);

    /**
     * Passed with getClickStreamContext to onViewingOptionItemClicked on every action click. The
     * data provider calls it without a null check.
     */
    VideoItemActions getVideoItemActions();


    /**
     * May return null. The data provider then shows an empty label. The label is asked for again
     * each time the primary actions callback fires.
     */
    CharSequence getSelectionPrimaryLabel(StyledTextProcessor styledTextProcessor);

    /*
    The badges to be displayed in the browse mini details section.
     */
    List<BadgeController.IBadge> getBadges(String arrayMap, Context context, ObjectCallback onEntryReadyCallback);


    /**
     * Called once per click, after the click has been dispatched to onViewingOptionItemClicked.
     */
    void trackActionItemClick(Action item);

    /* A VideoItem describing the Browse item. */
    VideoItem getVideoItem();

}
