/*
 * Scene node tagged "alexa_nav_hint" that adds a fresh copy of itself under a parent when the hint
 * is enabled. Unlike AlexaHintNode, it runs synchronously on the calling thread.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield.data;

import android.util.Log;

import com.amazon.tv.config.compat.SettingBoolean;
import com.amazon.tv.config.compat.SettingsNamespace;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

public class AlexaNavHintNode extends SceneNode {
    public static final String ALEXA_NAV_HINT_TAG = "alexa_nav_hint";
    private static final String TAG = Utils.safeTag(AlexaNavHintNode.class.getSimpleName());
    private RemoteSettings mRemoteSettings;

    public AlexaNavHintNode(RemoteSettings aRemoteSettings) {
        super("alexa_nav_hint_id", "alexa nav hint", ALEXA_NAV_HINT_TAG, null);
        this.mRemoteSettings = aRemoteSettings;
    }

    public void addHintNode(SceneNode node) {
        // The remote setting is looked up on each call rather than cached.
        addHintNode(node, this.mRemoteSettings.getALEXA_NAV_HINT_ENABLED());
    }

    void addHintNode(SceneNode node, SettingBoolean hintSetting) {
        // The hint is added only when Util.disableFeatureForLatTest() is false, an app config id
        // exists, and the setting is either null or true. A null setting therefore counts as
        // enabled.
        if (!Util.disableFeatureForLatTest() && SettingsNamespace.Default.getAppConfigId() != null && (hintSetting == null || hintSetting.getValue())) {
            Log.i(TAG, "Hint ENABLED, adding node.");
            for (SceneNode child : node.getChildren()) {
                if (ALEXA_NAV_HINT_TAG.equals(child.getTag())) {
                    return;
                }
            }
            // A new node is added rather than this one, so a single instance can add hints under
            // several parents.
            node.addChild(new AlexaNavHintNode(this.mRemoteSettings));
            return;
        }
        Log.i(TAG, "Hint DISABLED, not adding node.");
    }
}
