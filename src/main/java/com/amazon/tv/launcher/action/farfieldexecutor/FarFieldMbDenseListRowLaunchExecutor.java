/*
 * Opens the general far-field dense list for a channel row, keyed by the row's channel ref. When
 * the payload is a person, it also passes the person's name as the title and an array of refs. The
 * person's own ref comes first, followed by refs from each filmography entry that passes the
 * category check. Non-person rows pass null for both. A null channel ref reports failure and
 * starts nothing.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import android.content.Context;

import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.deeplink.activity.FarFieldDenseListActivityDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.PersonItem;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FarFieldMbDenseListRowLaunchExecutor implements IExecutor {
    public void execute(
            Context context,
            ChannelListRow entityRow,
            IExecutorCallback callback,
            MetricObjectsMap metricObjectsMap,
            BaseMetadata action) {
        String channelRef = entityRow.getChannelRef();
        if (channelRef == null) {
            if (callback != null) {
                callback.onFailure(entityRow);
            }
            return;
        }

        String personName = null;
        // LinkedHashSet keeps first-seen order and drops repeats. For example, person ref p1 with
        // filmography refs [m1, p1, m2] yields [p1, m1, m2].
        Set<String> personRefs = new LinkedHashSet<>();
        // The payload is cast to PersonItem only after this check succeeds.
        boolean isPersonItem = Util.isPersonItem(entityRow.getItemData().getData());
        if (isPersonItem) {
            PersonItem personItem = (PersonItem) entityRow.getItemData().getData();
            personName = personItem.getText();
            personRefs.add(personItem.getRef());
            List<Filmography> filmographyList = personItem.getFilmography();
            // A null filmography list leaves only the person's own ref in the set.
            if (filmographyList != null) {
                for (Filmography filmography : filmographyList) {
                    if (Util.isValidFilmographyCategory(filmography)) {
                        personRefs.addAll(filmography.getRefs());
                    }
                }
            }
        }

        String refMarker = null;
        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
            refMarker = metricObjectsMap.getClickstreamContext().getRefMarker();
        }
        // The array stays null for non-person rows, so the activity receives no ref array rather
        // than an empty one.
        String[] personRefArray = null;
        if (isPersonItem) {
            personRefArray = new String[personRefs.size()];
            personRefs.toArray(personRefArray);
        }

        FarFieldDenseListActivityDI.start(context, channelRef, refMarker, personRefArray, personName);

        if (callback != null) {
            callback.onSuccess(entityRow);
        }
    }

    @Override
    public void execute(Context context, Object item, IExecutorCallback callback,
                        MetricObjectsMap metricObjectsMap, BaseMetadata action) {
        execute(context, (ChannelListRow) item, callback, metricObjectsMap, action);
    }
}
