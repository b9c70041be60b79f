/*
 * Scene node tagged "alexa_hint" that attaches itself under a parent node. The attach is posted to
 * the main looper, so it runs later on the main thread. It is skipped when the default settings
 * namespace has no app config id.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield.data;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.tv.config.compat.SettingsNamespace;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.HintNodePresenterDI;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

public class AlexaHintNode extends SceneNode {
    private static final String ALEXA_HINT_TAG = "alexa_hint";
    private static final String TAG = Utils.safeTag(HintNodePresenterDI.class.getSimpleName());

    public AlexaHintNode() {
        super(null, null, ALEXA_HINT_TAG, null);
    }

    public void addHintNode(final SceneNode node) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (SettingsNamespace.Default.getAppConfigId() == null) {
                    Log.i(AlexaHintNode.TAG, "Alexa Hint DISABLED, not adding node.");
                    return;
                }
                // Checking the parent's children by tag keeps the hint from being added twice.
                // Posted runnables run in order, so a repeated call sees the child added by the
                // earlier one.
                for (SceneNode child : node.getChildren()) {
                    if (AlexaHintNode.ALEXA_HINT_TAG.equals(child.getTag())) {
                        return;
                    }
                }
                Log.i(AlexaHintNode.TAG, "Alexa Hint ENABLED, adding node.");
                node.addChild(AlexaHintNode.this);
            }
        });
    }
}
