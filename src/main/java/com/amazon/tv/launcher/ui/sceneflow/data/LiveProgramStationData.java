/*
 * Wraps a live program station model and its viewing options for display, and gives each instance
 * a random in-memory id. getImageUrl prefers the current live item's image and falls back to the
 * station's image. needsUpdate compares the model's current program with the one computed now from
 * the station's schedule.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.util.LiveProgramStationController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.LiveProgram;
import com.amazon.tv.mediabrowse.model.LiveProgramStation;
import com.amazon.tv.mediabrowse.model.QualifiedImage;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.util.Utils;

import java.util.UUID;

public class LiveProgramStationData {
    private static final String TAG = Utils.safeTag(LiveProgramStationData.class.getSimpleName());
    private final LiveProgramStationController.LiveProgramStationModel mLiveProgramStationModel;
    /**
     * Each instance gets a new random UUID, so two wrappers of the same station still have
     * different ids.
     */
    private final String mUUId = UUID.randomUUID().toString();
    private final ViewingOptions mViewingOptions;

    public LiveProgramStationData(LiveProgramStationController.LiveProgramStationModel liveProgramStationModel, ViewingOptions viewingOptions) {
        if (liveProgramStationModel == null) {
            // The null model is reported through UnhandledException; construction then proceeds
            // unless that call throws.
            UnhandledException.onException(TAG, new IllegalArgumentException("stationModel must not be null"));
        }
        this.mLiveProgramStationModel = liveProgramStationModel;
        this.mViewingOptions = viewingOptions;
    }

    public String getImageUrl() {
        Item currentLiveItem = this.mLiveProgramStationModel.getCurrentLiveItem();
        if (currentLiveItem != null && currentLiveItem.getImage() != null) {
            return currentLiveItem.getImage();
        }
        // Fallback used when there is no current live item or it has no image; returns null when
        // the station has no image either.
        QualifiedImage image = getLiveProgramStation().getImage();
        if (image != null) {
            return image.getQualifiedImageUrl();
        }
        return null;
    }

    public String getInMemoryUUId() {
        return this.mUUId;
    }

    public LiveProgramStation getLiveProgramStation() {
        return this.mLiveProgramStationModel.getLiveProgramStation();
    }

    public LiveProgramStationController.LiveProgramStationModel getLiveProgramStationModel() {
        return this.mLiveProgramStationModel;
    }

    public ViewingOptions getViewingOptions() {
        return this.mViewingOptions;
    }

    public boolean needsUpdate() {
        // True when the program stored in the model does not pseudo-equal the first element of the
        // current-and-next pair computed from the station.
        return !Util.isLiveProgramPseudoEquals(this.mLiveProgramStationModel.getCurrentProgram(), (LiveProgram) Util.getCurrentAndNextLivePrograms(this.mLiveProgramStationModel.getLiveProgramStation()).first);
    }
}
