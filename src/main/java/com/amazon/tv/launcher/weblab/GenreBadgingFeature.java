/*
 * Turns the genre badging experiment's treatment into one of three display states and answers two
 * display questions from it. The answers also depend on a GenreBadgingGatingFeature the caller
 * passes in. This feature's state counts only when that gate reports EXPERIMENT_RUNNING, and
 * otherwise the default display is returned. Both observables go to the SleepAwareWeblabFeature
 * constructor, and this class registers nothing itself.
 */
package com.amazon.tv.launcher.weblab;

import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.inject.Inject;

/**
 * State of Genre Badging
 *
 * Config ID: GENRE_ADDITION_2023_EXPERIMENT_644269
 */

public class GenreBadgingFeature extends SleepAwareWeblabFeature<GenreBadgingFeature.GenreBadgingState> {

    /**
     * Four key-value pairs, and both control names map to DEFAULT. ImmutableMap.of throws on a
     * repeated key when the class is initialized.
     */
    private static final Map<String, GenreBadgingState> STATE_MAP = ImmutableMap.<String, GenreBadgingState>of(
            FeatureTreatment.C_DEFAULT.name(), GenreBadgingState.DEFAULT,
            FeatureTreatment.C.name(), GenreBadgingState.DEFAULT,
            FeatureTreatment.T1.name(), GenreBadgingState.NO_AUDIO_SUBTITLES,
            FeatureTreatment.T2.name(), GenreBadgingState.REPLACE_AUDIO_SUBTITLES_WITH_GENRES);

    @Inject
    GenreBadgingFeature(final AsyncWeblabTreatmentTaskFactory treatmentTaskFactory,
                        final SleepIntentController.SleepStateObservable sleepStateObservable,
                        final BuellerApplication.UserAccountVerifiedObservable userAccountVerifiedObservable) {
        super("GENRE_ADDITION_2023_EXPERIMENT_644269", treatmentTaskFactory, sleepStateObservable, userAccountVerifiedObservable);
    }

    @Override
    protected GenreBadgingState getDefaultState() {
        return GenreBadgingState.DEFAULT;
    }

    @Override
    protected Map<String, GenreBadgingState> getStateMap() {
        return STATE_MAP;
    }

    /**
     * With the gate running, C or C_DEFAULT gives DEFAULT and true, while T1 or T2 gives false.
     * With the gate in any other state the result is true whatever the treatment. A null gate
     * throws NullPointerException.
     */
    public boolean shouldDisplayAudioAndSubtitleLanguages(GenreBadgingGatingFeature genreBadgingGatingFeature) {
        final boolean shouldDisplayAudioSubtitleLanguages;
        if (genreBadgingGatingFeature.getState() == GenreBadgingGatingFeature.GenreBadgingGatingState.EXPERIMENT_RUNNING) {
            shouldDisplayAudioSubtitleLanguages = getState() == GenreBadgingState.DEFAULT;
        } else {
            shouldDisplayAudioSubtitleLanguages = true;
        }
        return shouldDisplayAudioSubtitleLanguages;
    }

    /**
     * Only a running gate together with treatment T2 yields true. T1 hides genres as well as
     * languages, so under T1 neither is shown.
     */
    public boolean shouldDisplayGenres(GenreBadgingGatingFeature genreBadgingGatingFeature) {
        final boolean shouldDisplayGenres;
        if (genreBadgingGatingFeature.getState() == GenreBadgingGatingFeature.GenreBadgingGatingState.EXPERIMENT_RUNNING) {
            shouldDisplayGenres = getState() == GenreBadgingState.REPLACE_AUDIO_SUBTITLES_WITH_GENRES;
        } else {
            shouldDisplayGenres = false;
        }
        return shouldDisplayGenres;
    }

    /**
     * toString returns the treatment name, so DEFAULT prints as C even when it came from
     * C_DEFAULT.
     */
    public enum GenreBadgingState {
        NO_AUDIO_SUBTITLES(FeatureTreatment.T1.name()),
        REPLACE_AUDIO_SUBTITLES_WITH_GENRES(FeatureTreatment.T2.name()),
        DEFAULT(FeatureTreatment.C.name());

        private final String mName;

        GenreBadgingState(String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
