/*
 * Builds a one-scene FlatBuffers file in a temporary folder, loads it through the shared XML
 * loader collection and shows its view in a Robolectric activity. It then sends reload broadcasts
 * and reads the latest toast to see which path the handler took. Each test sets the build type
 * before showing its scene. No toast means the broadcast was ignored.
 */
package com.amazon.cloverleaf.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import Cloverleaf.Data.Dimension;
import Cloverleaf.Data.Scene;
import Cloverleaf.Data.SceneContext;
import Cloverleaf.Data.SceneNode;
import Cloverleaf.Data.Vector2;

import android.app.Activity;
import android.content.Intent;

import com.amazon.cloverleaf.view.SceneView;
import com.google.flatbuffers.FlatBufferBuilder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * A "com.amazon.cloverleaf.Reload" broadcast reaches the scene views showing the named
 * scene, which are reloaded from the preview copy of the scene file.
 */
@RunWith(RobolectricTestRunner.class)
public class ReloadHandlerTest {

    /**
     * The source name is used both for the scene file, which gets a .fb suffix, and for the
     * reload's name extra.
     */
    private static final String SOURCE = "ReloadTestScenes";
    /**
     * Expected toast when the reload is accepted but the preview copy cannot be read; it is
     * compared character for character.
     */
    private static final String SD_CARD_ERROR =
            "Unable to load scene from SDCard, is READ_EXTERNAL_STORAGE enabled?";

    /**
     * Expected toast under a "user" build type; the embedded newline must match exactly.
     */
    private static final String NON_DEBUG_ERROR =
            "Unable to do Fast Preview in non-debug build!\nInstall a userdebug image.";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Before
    public void forgetLoadedScenes() {
        // Releases loaders left by an earlier test, so each test's lookups and reloads see only
        // its own scenes.
        LoaderCollection.getXMLInstance().releaseAllLoaders();
    }

    /**
     * A scene file holding one scene, "Home", of the given source: a 1280x720 root.
     */
    private File writeSceneFile(String sourceName) throws Exception {
        // FlatBuffers builds bottom-up: strings, structs and child tables are written before the
        // table that refers to them is started, because only one table can be open at a time.
        FlatBufferBuilder fbb = new FlatBufferBuilder(0);
        int nodeName = fbb.createString("root");
        SceneNode.startSceneNode(fbb);
        SceneNode.addName(fbb, nodeName);
        SceneNode.addPosition(fbb, Vector2.createVector2(fbb, 0, 0));
        SceneNode.addDimension(fbb, Dimension.createDimension(fbb, 1280, 720));
        SceneNode.addParent(fbb, -1);
        int root = SceneNode.endSceneNode(fbb);
        int nodes = Scene.createNodesVector(fbb, new int[]{root});
        int sceneName = fbb.createString("Home");
        int source = fbb.createString(sourceName);
        Scene.startScene(fbb);
        Scene.addName(fbb, sceneName);
        Scene.addSource(fbb, source);
        Scene.addNodes(fbb, nodes);
        int scene = Scene.endScene(fbb);
        int scenes = SceneContext.createScenesVector(fbb, new int[]{scene});
        SceneContext.startSceneContext(fbb);
        SceneContext.addScenes(fbb, scenes);
        // The generated finish helper marks the SceneContext table as the buffer's root, which is
        // what a reader of the file starts from.
        SceneContext.finishSceneContextBuffer(fbb, SceneContext.endSceneContext(fbb));

        File file = mFolder.newFile(sourceName + ".fb");
        // The builder fills its backing array from the end, so the finished data starts at
        // dataBuffer's position and remaining() is its exact length; writing the whole array would
        // add leading padding.
        ByteBuffer data = fbb.dataBuffer();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Returns the activity, so the caller sends its reload through the same context that shows the
     * view.
     */
    private Activity showScene(String source) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SceneLoader loader = LoaderCollection.getXMLInstance()
                .findLoaderFromPath(source, writeSceneFile(source).getPath(), activity);
        assertNotNull(loader);
        SceneView view = loader.instanceView("Home", activity);
        assertNotNull(view);
        activity.setContentView(view);
        return activity;
    }

    /**
     * Idling the main looper runs the receiver, and any toast it posts, before the caller asserts.
     */
    private void sendReload(Activity activity, String name) {
        Intent reload = new Intent("com.amazon.cloverleaf.Reload");
        reload.putExtra("name", name);
        reload.putExtra("internal", false);
        activity.sendBroadcast(reload);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reloadOfAShownSceneReadsItsPreviewCopy() throws Exception {
        // The build type must be set before the reload, because the user-build case below is
        // refused before the scene is looked at.
        ShadowBuild.setType("userdebug");
        Activity activity = showScene(SOURCE);

        sendReload(activity, SOURCE);

        // The shown scene's reload went to the preview copy on the SD card, which is not there.
        assertEquals(SD_CARD_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadOfAnotherSceneIsIgnoredAndAUserBuildRefusesIt() throws Exception {
        ShadowBuild.setType("userdebug");
        Activity activity = showScene(SOURCE);
        // A name that no shown scene uses produces no toast at all.
        sendReload(activity, "SomeOtherScenes");
        assertNull(ShadowToast.getTextOfLatestToast());
        // Extras without a "name" are ignored.
        activity.sendBroadcast(new Intent("com.amazon.cloverleaf.Reload").putExtra("internal", false));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());

        // A fresh source name gives this case its own loader, so the refusal comes from the build
        // type and not from the earlier scene.
        ShadowBuild.setType("user");
        Activity userBuild = showScene(SOURCE + "User");
        sendReload(userBuild, SOURCE + "User");
        // A user build refuses Fast Preview before looking at the scene.
        assertEquals(NON_DEBUG_ERROR, ShadowToast.getTextOfLatestToast());
    }
}
