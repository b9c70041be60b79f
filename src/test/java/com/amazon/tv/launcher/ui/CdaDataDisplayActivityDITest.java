package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amazon.firecard.Card;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.template.TvLivePreviewItemTemplate;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The CDA debug screen lists, for the section chosen in its spinner, the id, target and type of each
 * card the card agent holds for that section. Another section's answer replaces the rows on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class CdaDataDisplayActivityDITest {
    @Test
    public void chosenSectionListsItsCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] template = Compression.compress(new SerializationHelper().writeObjectAsString(
                new TvLivePreviewItemTemplate.Builder().withLiveItemId("channel1")
                        .withContentAuthority("com.example.tv").withImageURL("file:///preview.png").build()));
        CardProducerClient.create(app).push(Collections.singletonList(
                new Card.Builder(app.getPackageName(), "preview1", "live @@ livePreview", template, 1)
                        .withExtra("card_type", "ITEM").build()));

        CdaDataDisplayActivityDI activity = Robolectric.buildActivity(CdaDataDisplayActivityDI.class, new Intent()
                .setComponent(new ComponentName(app, CdaDataDisplayActivityDI.class))).setup().get();
        Spinner sections = activity.findViewById(R.id.card_selection_spinner);
        // As on a device, the spinner tells its listener once; Robolectric's setSelection(int) would also call it.
        sections.setSelection(5, false);
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("preview1", ((TextView) row.findViewById(R.id.card_id)).getText().toString());
        assertEquals("live @@ livePreview", ((TextView) row.findViewById(R.id.target_id)).getText().toString());
        assertEquals("ITEM", ((TextView) row.findViewById(R.id.group_id)).getText().toString());

        // The user picks the "on now" section, which holds no card, while the preview row is shown; its answer
        // comes on the card client's worker.
        sections.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2000);
        // Until the UI thread takes the answer, the list and the adapter it shows agree on the rows.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        for (int i = 0; i < 200 && list.getCount() != 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, list.getCount());
    }
}
