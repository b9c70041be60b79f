/*
 * Opens a person-details scene for a person item. It builds a scene node stub that carries the
 * item's ref and attaches it as a child of the scene node given at construction. Items with an
 * empty ref are reported as failures and the scene tree is left untouched. Clickstream context,
 * when present, rides along on the stub as an additional property.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeStub;
import com.google.common.base.Preconditions;

public class PersonItemLaunchExecutor
        implements IExecutor<PersonItem> {
    /**
     * The parent scene node. Each successful execute calls addChild on it with a newly built stub.
     */
    private final SceneNode mNode;

    public PersonItemLaunchExecutor(@NonNull final SceneNode node) {
        // A null node fails here at construction with NullPointerException instead of later inside
        // execute.
        Preconditions.checkNotNull(node);
        mNode = node;
    }

    @Override
    public void execute(@NonNull final Context context,
                        @NonNull final PersonItem item,
                        @Nullable final IExecutorCallback callback,
                        @Nullable final MetricObjectsMap metricObjectsMap,
                        @Nullable final BaseMetadata metadata) {
        // The null checks enforce the @NonNull contract at runtime. A null context or item throws
        // before any callback runs.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(item);

        final String refMarker = item.getRef();

        // TextUtils.isEmpty treats both null and "" as empty. Either way no stub is created and
        // only onFailure is called.
        if (TextUtils.isEmpty(refMarker)) {
            if (callback != null) {
                callback.onFailure(item);
            }
            return;
        }

        // These three fixed strings, together with the item's ref, are the arguments of every stub
        // this executor creates.
        final String PERSON_DETAILS_URI = "person_details";
        final String BASE_FILENAME = "person_details.json";
        final String PERSON_DETAILS_STUB_NODE_ID = "person_details_stub";

        final SceneNode personDetailsSceneNode = new SceneNodeStub(PERSON_DETAILS_STUB_NODE_ID,
                null, PERSON_DETAILS_URI, refMarker, BASE_FILENAME);

        // The clickstream context is stored under "ClickStreamContextKey" only when both the map
        // and its context are non-null. Otherwise the stub has no such property.
        if (metricObjectsMap != null && metricObjectsMap.getClickstreamContext() != null) {
            personDetailsSceneNode.setAdditionalProperty("ClickStreamContextKey",
                    metricObjectsMap.getClickstreamContext());
        }

        // The stub is attached before onSuccess, so the child already exists when the callback
        // runs.
        mNode.addChild(personDetailsSceneNode);

        if (callback != null) {
            callback.onSuccess(item);
        }
    }
}
