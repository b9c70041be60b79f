/*
 * Turns a displayed object into a short label naming its kind, for context-menu metrics. For a
 * CacheableObject, the label is looked up by its type string in a table that the constructor fills
 * once. A reference item is keyed by its referenced type instead. Other objects are sorted by
 * instanceof checks, and an ItemCard is sorted further by its template class. An object that
 * matches nothing gets a fallback label ("UnknownMB", "UnknownCDA" or "Unknown"), and the mismatch
 * is reported through UnhandledException rather than thrown.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.util.ArrayMap;

import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvInputItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.firecard.template.TvRecordedProgramItemTemplate;
import com.amazon.firecard.template.TvRecordingInstructionItemTemplate;
import com.amazon.firecard.template.TvSkillItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.TvMockOnNowItemTemplate;
import com.amazon.tv.launcher.ui.live.ITvInputWrapper;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

/**
 * A Map class for Metric Item Type Strings.
 */
public class MetricItemTypeStringMap {

    /**
     * Tag under which unmapped types are reported to UnhandledException.
     */
    private static final String TAG = Utils.safeTag(MetricItemTypeStringMap.class.getSimpleName());

    private final ArrayMap mTypeMap;

    public MetricItemTypeStringMap() {
        mTypeMap = new ArrayMap<>();

        // Keys match on the full string including the version, so for example tvepisode@2 would
        // miss and be labelled "UnknownMB".
        mTypeMap.put("com.amazon.mediabrowse.tvepisode@1", "TVEpisode");
        mTypeMap.put("com.amazon.mediabrowse.tvseason@1", "TVSeason");
        mTypeMap.put("com.amazon.mediabrowse.tvseries@1", "TVSeries");
        mTypeMap.put("com.amazon.mediabrowse.movie@1", "Movie");
        mTypeMap.put("com.amazon.mediabrowse.personitem@2", "Person");
        mTypeMap.put("com.amazon.mediabrowse.appitem@1", "App");
        mTypeMap.put("com.amazon.mediabrowse.skillitem@1", "Skill");
        mTypeMap.put("com.amazon.mediabrowse.musicvideoitem@1", "MusicVideo");
        mTypeMap.put("com.amazon.mediabrowse.musicobject@1", "MusicObject");

        // These keys must equal what getMetricItemTypeString substitutes for referenceitem@3, the
        // referenced type's toString.
        mTypeMap.put(ReferenceItem.ReferencedType.CHANNEL.toString(), "ReferenceTypeChannel");
        mTypeMap.put(ReferenceItem.ReferencedType.SCREEN.toString(), "ReferenceTypeScreen");
        mTypeMap.put(ReferenceItem.ReferencedType.EXTERNAL.toString(), "ReferenceTypeExternal");

        mTypeMap.put("com.amazon.mediabrowse.liveairingitem@1", "LiveAiringItem");
        mTypeMap.put("com.amazon.mediabrowse.livestationitem@1", "LiveStationItem");
        mTypeMap.put("com.amazon.mediabrowse.dvritem@1", "DVRItem");

        // Map com.amazon.mediabrowse.tile@2 to Tile
        mTypeMap.put("com.amazon.mediabrowse.tile@2", "Tile");
    }

    /**
     * Builds the exception but hands it to UnhandledException.onException instead of throwing it,
     * so the caller still returns the fallback label it passed in.
     */
    private void badItemTypeUnhandledException(String itemType, String itemName) {
        IllegalArgumentException e = new IllegalArgumentException(
                "No Metrics Item Type string defined for object of type: " + itemType
                        + ". Using: " + itemName);
        UnhandledException.onException(TAG, e);
    }

    /**
     * Map an Object to an Item Type String.
     *
     * @param object the object for which to find the metrics item type string
     * @return the metrics item type string for the passed in object
     */
    public String getMetricItemTypeString(Object object) {
        // A null object throws NullPointerException with this message before any branch runs.
        Preconditions.checkNotNull(object, "item must not be null");
        String metricsItemTypeString;

        if (object instanceof CacheableObject) {
            // MediaBrowse model object
            String mbModelType = ((CacheableObject) object).getType();

            // Reference items have no entry of their own, so they are relabelled by what they
            // point at; a CHANNEL reference yields "ReferenceTypeChannel".
            if ("com.amazon.mediabrowse.referenceitem@3".equals(mbModelType)) {
                mbModelType = ((ReferenceItem) object).getReferencedType().toString();
            }

            metricsItemTypeString = (String) mTypeMap.get(mbModelType);

            // A miss in the table returns null here, which selects the "UnknownMB" fallback and a
            // report.
            if (metricsItemTypeString == null) {
                metricsItemTypeString = "UnknownMB";
                badItemTypeUnhandledException(mbModelType, metricsItemTypeString);
            }
        } else if (object instanceof FilledAdMBObject || object instanceof Advertisement) {
            metricsItemTypeString = "Advertisement";
        } else if (object instanceof RecommendationItem) {
            metricsItemTypeString = "Recommendation";
        } else if (object instanceof LiveProgramStationData) {
            metricsItemTypeString = "Live";
        } else if (object instanceof ItemCard) {
            // CDA
            TvItemTemplate tvItemTemplate = ((ItemCard) object).getTemplateData();
            // The first matching template class wins, so the checks are tried in this order.
            if (tvItemTemplate instanceof TvAppItemTemplate) {
                metricsItemTypeString = "CdaApp";
            } else if (tvItemTemplate instanceof TvSkillItemTemplate) {
                metricsItemTypeString = "CdaSkill";
            } else if (tvItemTemplate instanceof TvLiveItemTemplate
                    || tvItemTemplate instanceof TvInputItemTemplate
                    || tvItemTemplate instanceof TvLiveProgramItemTemplate
                    || tvItemTemplate instanceof TvRecordedProgramItemTemplate
                    || tvItemTemplate instanceof TvMyRecordingsItemTemplate
                    || tvItemTemplate instanceof TvRecordingInstructionItemTemplate
                    || tvItemTemplate instanceof TvMockOnNowItemTemplate) {
                // Seven live, input and recording template classes all collapse into the single
                // label "CdaLive".
                metricsItemTypeString = "CdaLive";
            } else if (tvItemTemplate instanceof TvButtonItemTemplate) {
                metricsItemTypeString = "CdaButton";
            } else {
                metricsItemTypeString = "UnknownCDA";
                // Reports the template's class name, not the card's, because the card type itself
                // was recognised.
                badItemTypeUnhandledException(tvItemTemplate.getClass().toString(), metricsItemTypeString);
            }
        } else if (object instanceof LiveItemCardWrapper.LiveItemCardObservable
                || object instanceof ITvInputWrapper) {
            // These wrappers get the same "CdaLive" label as an ItemCard with a live template.
            metricsItemTypeString = "CdaLive";
        } else {
            metricsItemTypeString = "Unknown";
            // Any class outside every branch above is reported by its runtime class name.
            badItemTypeUnhandledException(object.getClass().toString(), metricsItemTypeString);
        }
        // Every branch assigns a label, so the result is never null.
        return metricsItemTypeString;
    }

}
