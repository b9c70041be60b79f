/*
 * Shows a live channel's current program in the mini details panel from a LiveProgramStationData
 * item. onBindViewHolder resets the view and checks the item type and the data provider, then
 * hands off to populateLiveProgramStationData. That method reads the station model's current
 * program, current live item and next live item, and writes badges, text, airing time and up-next
 * text before the panel is shown. The start and end of each bind are logged under the
 * miniDetailLoadTime tag.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.util.Log;
import android.view.ViewGroup;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.util.LiveProgramStationController;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveItem;
import com.amazon.tv.mediabrowse.model.LiveProgram;
import com.amazon.tv.mediabrowse.util.ContentRatingUtil;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.List;

public class MBLiveProgramStationMiniDetailsPresenter extends LiveMiniDetailsPresenter {

    /**
     * Logging tag.
     */
    private static final String TAG = Utils.safeTag(MBLiveProgramStationMiniDetailsPresenter.class.getSimpleName());

    public MBLiveProgramStationMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    /**
     * Each of the three model parts is checked for null on its own, so a station with only a
     * current program still gets its airing time while title, description and badges stay at their
     * reset values; a null station data or model writes nothing.
     */
    private void populateLiveProgramStationData(LiveProgramStationData liveProgramData, LiveMiniDetailsDataProvider dataProvider) {
        if (liveProgramData != null) {
            LiveProgramStationController.LiveProgramStationModel newestUpdateProgramModel = liveProgramData.getLiveProgramStationModel();
            if (newestUpdateProgramModel != null) {
                LiveProgram currentProgram = newestUpdateProgramModel.getCurrentProgram();
                LiveItem currentItem = newestUpdateProgramModel.getCurrentLiveItem();
                CacheableObject nextItem = newestUpdateProgramModel.getNextLiveItem();
                if (currentItem != null) {
                    // Both flags stay false when the live item has no attribute list.
                    boolean hasAudioDescription = false;
                    boolean mSlate = false;
                    List<Item.Attribute> attributes = currentItem.getAttributes();
                    if (attributes != null) {
                        hasAudioDescription = attributes.contains(Item.Attribute.AD);
                        mSlate = attributes.contains(Item.Attribute.SL);
                    }
                     // The sixth flag is true only when a next live item exists, matching the
                     // up-next text set below.
                     dataProvider.setContentBadgeValues(ContentRatingUtil.getVideoItemContentRating(currentItem.getContentRating()), false, UIUtils.hasSubtitleSupport(currentItem.getSubtitleLanguages()), false,
                             false, nextItem != null, hasAudioDescription, mSlate);
                    dataProvider.setTitle(currentItem.getText());
                    dataProvider.setDescription(currentItem.getDescription());
                    dataProvider.setAirDate(currentItem.getReleaseDate());
                }
                if (currentProgram != null) {
                    dataProvider.setAiringTime(currentProgram.getStartTime(), currentProgram.getEndTime());
                }
                if (nextItem != null) {
                    dataProvider.setUpNext(nextItem.getText());
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Log.i("miniDetailLoadTime", "LiveProgramStationData start");
        resetView(viewHolder);
        try {
            // Any other item type skips population and animation, leaving the panel reset.
            if (item instanceof LiveProgramStationData) {
                LiveProgramStationData liveProgramData = (LiveProgramStationData)item;
                LiveMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
                if (dataProvider != null) {
                    populateLiveProgramStationData(liveProgramData, dataProvider);
                    playShow(viewHolder);
                    // Logged only when the provider exists, so a start line with no matching end
                    // line marks a bind that showed nothing.
                    Log.i("miniDetailLoadTime", "LiveProgramStationData end");
                }
            }
        } catch (Throwable e) {
            // Throwable is caught so that any failure while reading the model is reported through
            // UnhandledException instead of escaping the bind.
            UnhandledException.onException(TAG, e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(onCreateView(viewGroup.getContext(), Dependencies.get().getImageLoader()));
    }
}
