package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazon.firecard.Card;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.template.AppMetricMetadata;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.TvSettingsItemTemplate;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;
import com.amazon.tv.sceneflow.scene.SceneFlowObjectMapper;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneRegistry;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Starts a scene held by a test the way the program does: the scene host activity from newIntent, with the
 * launcher's presentation (R.xml.scene_flow); MediaBrowse answers from its memory cache, which the test fills.
 */
public final class SceneTestSupport {
    private SceneTestSupport() {
    }

    public static SceneFlowActivity start(String scene) throws Exception {
        RuntimeEnvironment.getApplication();
        SceneNode root = SceneFlowObjectMapper.getSceneFlowObjectMapper().readValue(scene, SceneNode.class);
        Intent intent = SceneFlowActivity.newIntent(RuntimeEnvironment.getApplication(), root, R.xml.scene_flow, null, 0,
                false, SceneRegistry.getInstance());
        return Robolectric.buildActivity(SceneFlowActivity.class, intent).setup().get();
    }

    /** The card agent holds a recent card of each app "App 1" … "App count", as each app's producer pushes it. */
    public static void pushRecentApps(int count) throws Exception {
        List<Card> recents = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            byte[] template = Compression.compress(new SerializationHelper().writeObjectAsString(new TvAppItemTemplate.Builder()
                    .withItemId("com.example.app" + i).withDisplayName("App " + i).withImageUrl("file:///app" + i + ".png")
                    .withMetricMetadata(new AppMetricMetadata.Builder().withRefTag("app" + i).withPageTypeId("home").build())
                    .withPrimaryAction(new AndroidIntentAction.Builder("com.example.app" + i + ".LAUNCH",
                            AndroidIntentAction.LaunchMode.ACTIVITY, "Launch").build())
                    .build()));
            recents.add(new Card.Builder(RuntimeEnvironment.getApplication().getPackageName(), "app" + i,
                    CardTarget.TARGET_HOME_RECENTS, template, i).withExtra("card_type", "ITEM").build());
        }
        CardProducerClient.create(RuntimeEnvironment.getApplication()).push(recents);
    }

    /** The card agent holds a settings card of each name, in order, as the settings app pushes them. */
    public static void pushSettingsCards(String... names) throws Exception {
        pushSettingsCards(new byte[names.length][0], names);
    }

    /** As above, the card of names[i] carrying images[i] as its PNG, named by the MD5 of its bytes. */
    public static void pushSettingsCards(byte[][] images, String... names) throws Exception {
        List<Card> cards = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(images[i])));
            byte[] template = Compression.compress(new SerializationHelper().writeObjectAsString(
                    new TvSettingsItemTemplate.Builder().withDisplayName(names[i]).withPackageName("com.amazon.tv.settings.v2")
                            .withSharedElementId("s" + i).withImageBytes(images[i]).withImageMD5(md5)
                            .withImageExtension("png").build()));
            cards.add(new Card.Builder(RuntimeEnvironment.getApplication().getPackageName(), "s" + i, "settings",
                    template, i + 1).withExtra("card_type", "ITEM").build());
        }
        CardProducerClient.create(RuntimeEnvironment.getApplication()).push(cards);
    }

    /** Puts a MediaBrowse model (its JSON, with "type" first, expiring in an hour) into MB's memory cache. */
    public static <T extends CacheableObject> T cache(Class<T> type, String json) throws Exception {
        RuntimeEnvironment.getApplication();
        String expiring = json.substring(0, json.length() - 1) + ",\"ttl\":3600,\"expirationTime\":"
                + (System.currentTimeMillis() + 3600000L) + "}";
        // Read by the model's own deserializer, as MediaBrowse reads a response.
        Class<?> deserializer = Class.forName(type.getName() + "$Deserializer");
        JsonDeserializer<?> reader = (JsonDeserializer<?>) deserializer.getMethod("getInstance").invoke(null);
        ObjectMapper mapper = new ObjectMapper();
        // The parser stands on the object's start, where MediaBrowse's reader hands it on.
        com.fasterxml.jackson.core.JsonParser parser = mapper.createParser(expiring);
        parser.nextToken();
        T object = type.cast(reader.deserialize(parser, mapper.getDeserializationContext()));
        if (object == null) {
            throw new IllegalArgumentException("unreadable " + type.getSimpleName() + ": " + json);
        }
        MBSystem.getInstance().getMemoryCache().put(object);
        return object;
    }

    public static <F extends Fragment> F await(SceneFlowActivity activity, Class<F> type, Predicate<F> match)
            throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && match.test(type.cast(f))) {
                    return type.cast(f);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " among " + activity.getSupportFragmentManager().getFragments());
    }

    /** Waits until the view tree holds a text view showing the text. */
    public static TextView awaitText(SceneFlowActivity activity, View root, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (TextView view : texts(root)) {
                if (text.contentEquals(view.getText())) {
                    return view;
                }
            }
            Thread.sleep(100);
        }
        List<String> shown = new ArrayList<>();
        for (TextView view : texts(root)) {
            shown.add(view.getText().toString());
        }
        throw new AssertionError("\"" + text + "\" not shown; texts: " + shown);
    }

    public static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Left, top, right and bottom on the screen. */
    public static int[] box(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[] {at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()};
    }

    /** A key pressed on the remote: down and up through the window's input queue, which moves the focus. */
    public static void key(Activity activity, int code) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, code));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** A picture of one colour, compressed as an image file of the given format. */
    public static byte[] picture(int width, int height, int color, Bitmap.CompressFormat format) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(format, 90, bytes);
        return bytes.toByteArray();
    }

    /** Leaves the activity's screen as drawn in the PNG file. */
    public static void draw(Activity activity, String file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
