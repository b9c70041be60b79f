package com.amazon.tv.caching.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The live card lookup behind the live-TV card provider: the widget database the module builds,
 * the DAO's upcoming-card query and the time/offset/all rules of the query parser.
 */
@RunWith(RobolectricTestRunner.class)
public class CardWidgetQueryParserTest {
    private static final String BASE = "content://com.amazon.tv.launcher.livetvcard/";

    // Room refuses database work on the main thread, where Robolectric runs the test.
    private final ExecutorService mDbThread = Executors.newSingleThreadExecutor();
    private WidgetDatabase mDb;
    private CardWidgetQueryParser mParser;

    @Before
    public void setUp() throws Exception {
        mDb = CardWidgetModule.providesWidgetDatabase(RuntimeEnvironment.getApplication());
        CardWidgetDao dao = CardWidgetModule.providesCardWidgetDao(mDb);
        mParser = new CardWidgetQueryParser(new CardWidgetFinder(dao), dao);
        onDb(() -> {
            dao.insert(card("ch1", 150, 200), card("ch1", 200, 300), card("ch2", 0, 1000));
            return null;
        });
    }

    @After
    public void tearDown() throws Exception {
        onDb(() -> {
            mDb.close();
            return null;
        });
        mDbThread.shutdown();
    }

    @Test
    public void timeAndOffsetPickTheCardOfTheSlot() throws Exception {
        // Before the first card starts, slot 0 is empty and slot 1 is the first card.
        assertEquals(starts(), query("ch1?time=100&offset=0"));
        assertEquals(starts(150L), query("ch1?time=100&offset=1"));
        // While the first card runs it is slot 0, and the next one is slot 1.
        assertEquals(starts(150L), query("ch1?time=160"));
        assertEquals(starts(200L), query("ch1?time=160&offset=1"));
        assertEquals(starts(), query("ch1?time=160&offset=2"));
        assertEquals(starts(), query("ch1?time=400"));
    }

    @Test
    public void allReturnsEveryCardOfTheRefAndBadNumbersReturnNone() throws Exception {
        assertEquals(starts(150L, 200L), query("ch1?all=true&time=notanumber"));
        assertEquals(starts(), query("ch1?time=notanumber"));
        assertEquals(starts(), query("ch1?time=160&offset=x"));
        assertTrue(mParser.parseWidgets(Uri.parse("content://com.amazon.tv.launcher.livetvcard")).isEmpty());
    }

    private List<Long> query(String pathAndQuery) throws Exception {
        return onDb(() -> {
            List<Long> result = new ArrayList<>();
            for (CardWidget widget : mParser.parseWidgets(Uri.parse(BASE + pathAndQuery))) {
                result.add(widget.getStartTime());
            }
            return result;
        });
    }

    private static List<Long> starts(Long... values) {
        List<Long> result = new ArrayList<>();
        for (Long v : values) {
            result.add(v);
        }
        return result;
    }

    private static CardWidget card(String ref, long start, long end) {
        CardWidget card = new CardWidget();
        card.setRef(ref);
        card.setProducer("test");
        card.setStartTime(start);
        card.setEndTime(end);
        return card;
    }

    private <T> T onDb(Callable<T> work) throws Exception {
        return mDbThread.submit(work).get();
    }
}
