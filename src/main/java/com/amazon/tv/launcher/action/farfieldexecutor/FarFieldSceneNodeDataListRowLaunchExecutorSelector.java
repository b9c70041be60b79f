/*
 * Chooses the executor for a scene-node row. It maps the node's tag to a CDA channel type and
 * looks that type up in a map filled in the constructor. Each failed step (wrong item type, no
 * node, empty tag, unrecognised tag) logs and returns null. A recognised type with no map entry
 * also yields null. All five mapped types use the same executor class, but each type gets its own
 * instance.
 */
package com.amazon.tv.launcher.action.farfieldexecutor;

import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.amazon.tv.cardflow.model.CdaChannelType;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneNodeDataListRow;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.google.common.base.Strings;

public class FarFieldSceneNodeDataListRowLaunchExecutorSelector extends BaseExecutorSelector {

    private static final String TAG = Utils.safeTag(FarFieldSceneNodeDataListRowLaunchExecutorSelector.class.getSimpleName());

    /**
     * A compact map suited to this small, fixed set of channel-type keys.
     */
    private final SimpleArrayMap<CdaChannelType, IExecutor> cdaChannelTypeIExecutorMap = new SimpleArrayMap<>();

    public FarFieldSceneNodeDataListRowLaunchExecutorSelector() {
        cdaChannelTypeIExecutorMap.put(CdaChannelType.DEFAULT_CHANNEL_TAG, new FarFieldCdaDenseListRowLaunchExecutor());
        cdaChannelTypeIExecutorMap.put(CdaChannelType.BADGED_CHANNEL_TAG, new FarFieldCdaDenseListRowLaunchExecutor());
        cdaChannelTypeIExecutorMap.put(CdaChannelType.MY_RECORDINGS_CHANNEL_TAG, new FarFieldCdaDenseListRowLaunchExecutor());
        cdaChannelTypeIExecutorMap.put(CdaChannelType.UTILITY_CHANNEL_TAG, new FarFieldCdaDenseListRowLaunchExecutor());
        cdaChannelTypeIExecutorMap.put(CdaChannelType.ON_NOW_CHANNEL_TAG, new FarFieldCdaDenseListRowLaunchExecutor());
    }

    @Override
    public IExecutor getExecutor(Object item) {
        if (!(item instanceof SceneNodeDataListRow)) {
            Log.wtf(TAG, "Failed to get executor: item not instance of SceneNodeDataListRow.");
            return null;
        }
        SceneNode sn = ((SceneNodeDataListRow) item).getItemData();
        if (sn == null) {
            Log.wtf(TAG, "Failed to get executor: SceneNodeDataListRow does not have SceneNode.");
            return null;
        }
        String channelTag = sn.getTag();
        // Null or empty tags are rejected here, before any conversion is tried.
        if (Strings.isNullOrEmpty(channelTag)) {
            Log.e(TAG, "Failed to get executor: SceneNode tag is null.");
            return null;
        }
        CdaChannelType channelType = CdaChannelType.fromString(channelTag);
        if (channelType == null) {
            Log.e(TAG, "Failed to get executor: SceneNode is not a CdaChannel.");
            return null;
        }
        Log.d(TAG, "Fetching executor for CdaChannelType: " + channelType);
        // Returns null when the type is recognised but is not one of the five registered above.
        return cdaChannelTypeIExecutorMap.get(channelType);
    }
}
