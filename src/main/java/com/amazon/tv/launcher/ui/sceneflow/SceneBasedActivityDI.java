/*
 * Base activity that loads a scene-flow Scene from a RemoteResource and shows it in the
 * R.id.container layout, using local and remote ids that subclasses pass to the constructor.
 * onCreate injects dependencies and creates the resource, and onStart and onStop resume and pause
 * it. Each ready or updated stream is parsed on a short-lived background executor before loadScene
 * runs on the UI thread. The activity also reports a successful registration to NonMemberUtil and,
 * outside user builds, dumps the scene node tree.
 */
package com.amazon.tv.launcher.ui.sceneflow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.devtools.FlickerPixel;
import com.amazon.tv.sceneflow.scene.RemoteResource;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeFrameLayout;
import com.amazon.tv.sceneflow.scene.SceneRegistry;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.PrintWriter;

import javax.inject.Inject;

public abstract class SceneBasedActivityDI extends SceneFlowActivity {
    private static final String TAG = SceneBasedActivityDI.class.getSimpleName();
    private NonMemberUtil mNonMemberUtil;
    private final int mLocalPresenterId;
    private final String mRemotePresenterManifest;
    private final int mLocalSceneId;
    private final String mRemoteSceneDoc;
    private RemoteResource mRemoteResource;

    public SceneBasedActivityDI(int localPresenterId, String remotePresenterManifest, int localSceneId, String remoteSceneDoc) {
        this.mLocalPresenterId = localPresenterId;
        this.mRemotePresenterManifest = remotePresenterManifest;
        this.mLocalSceneId = localSceneId;
        this.mRemoteSceneDoc = remoteSceneDoc;
    }

    /**
     * Adds two spaces per level, so depth 3 gives six spaces and a depth of 0 or less gives an
     * empty string.
     */
    private String getIndentation(int depth) {
        String indentation = "";
        for (int i = 0; i < depth; i++) {
            indentation = indentation + "  ";
        }
        return indentation;
    }

    private void loadSceneFromDisk(final InputStream inputStream) {
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(new Runnable() {
            public void run() {
                // Parsing runs off the UI thread; when the scene is null, the failure is only
                // logged and loadScene is not called.
                final Scene scene = Scene.createFromStream(SceneBasedActivityDI.this, inputStream, SceneRegistry.getInstance());
                if (scene != null) {
                    // loadScene works with views, so it is posted back to the UI thread; the
                    // remote manifest string is parsed into a Uri on every load.
                    SceneBasedActivityDI.this.runOnUiThread(new Runnable() {
                        public void run() {
                            SceneBasedActivityDI.this.loadScene(scene, SceneBasedActivityDI.this.mLocalPresenterId, Uri.parse(SceneBasedActivityDI.this.mRemotePresenterManifest), (SceneNodeFrameLayout) SceneBasedActivityDI.this.findViewById(R.id.container), null);
                        }
                    });
                } else {
                    Log.e(SceneBasedActivityDI.TAG, "Failed to load scene");
                }
            }
        });
    }

    private void printNode(SceneNode node, PrintWriter writer, int indentationLevel, int childIndex) {
        if (node != null) {
            String indentation = getIndentation(indentationLevel);
            // A childIndex of -1 marks the root; each child is labelled with its position in its
            // parent's child list.
            if (childIndex == -1) {
                writer.println(indentation + "ROOT NODE");
            } else {
                writer.println(indentation + "CHILD INDEX " + childIndex);
            }
            writer.println(indentation + "label: " + node.getLabel());
            writer.println(indentation + "id: " + node.getId());
            writer.println(indentation + "tag: " + node.getTag());
            writer.println(indentation + "@type: " + node.getClass().getSimpleName());
            writer.println();
            int numOfChildren = node.getChildren().size();
            // Each level of recursion adds one indentation level, which is two more spaces.
            for (int i = 0; i < numOfChildren; i++) {
                printNode((SceneNode) node.getChildren().get(i), writer, indentationLevel + 1, i);
            }
        }
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // The graph is written only on non-user builds, with a header at level 2 and the root node
        // at level 3 beneath it.
        if (!Utils.isUserBuild()) {
            SceneNode rootNode = this.mNavigator.getRootNode();
            if (rootNode != null) {
                writer.println(getIndentation(2) + "Scene Node Graph:");
                printNode(rootNode, writer, 3, -1);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK; only that outcome for request code 21 notifies
        // NonMemberUtil.
        if (requestCode == 21 && resultCode == -1) {
            Log.i(TAG, "Successful registered with an amazon account.");
            this.mNonMemberUtil.onRegistrationSucceed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before mNonMemberUtil is used, because that field is set only
        // through the @Inject setter.
        AndroidInjection.inject(this);
        // A first ready stream and any later update both reload the whole scene through the same
        // path.
        this.mRemoteResource = new RemoteResource(this, this.mLocalSceneId, Uri.parse(this.mRemoteSceneDoc), new RemoteResource.ResourceStatusCallback() {
            public void onUpdate(InputStream inputStream) {
                SceneBasedActivityDI.this.loadSceneFromDisk(inputStream);
            }

            public void onReady(InputStream inputStream) {
                SceneBasedActivityDI.this.loadSceneFromDisk(inputStream);
            }
        });
        if (FlickerPixel.getEnabled()) {
            FlickerPixel.attachIfEnabled((FrameLayout) findViewById(R.id.container));
        }
    }

    protected void onStart() {
        super.onStart();
        // Remote resource work runs only while the activity is started: it resumes here and pauses
        // in onStop.
        this.mRemoteResource.resume();
    }

    protected void onStop() {
        super.onStop();
        this.mRemoteResource.pause();
    }

    @Inject
    public void setNonMemberUtil(NonMemberUtil nonMemberUtil) {
        this.mNonMemberUtil = nonMemberUtil;
    }
}
