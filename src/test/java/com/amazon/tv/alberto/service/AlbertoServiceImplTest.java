/*
 * Calls the continue-watching service the way Alberto would: it writes a raw parcel for
 * updateContinueWatchingMetadata, calls transact on a separate thread, then reads the service's
 * database on another thread. The setup step maps the launcher's media-browse and ad services to
 * components before the application is created, and an Answers stub records which handler
 * callbacks the service makes. The test expects exactly one onSuccess, and only the item whose
 * tile fits is stored.
 */
package com.amazon.tv.alberto.service;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;
import com.amazon.tv.alberto.db.ContinueWatchingEntity;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Alberto binds the manifest's continue-watching service and hands it a payload; the items land in
 * the continue-watching database and the caller's handler is answered once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuellerApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AlbertoServiceImplTest {
    @Before
    public void startApplication() throws Exception {
        // Robolectric answers a bind with a null ComponentName unless told which component serves it.
        Method map = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindServiceForIntent",
                Intent.class, ComponentName.class, IBinder.class);
        map.setAccessible(true);
        for (Class<?> service : new Class<?>[] {MediaBrowseServiceImpl.class, BlackbirdServiceImpl.class}) {
            ComponentName name = new ComponentName("com.amazon.tv.launcher", service.getName());
            // Each service's component intent is mapped to that same component name with a null
            // binder, so binds to these services resolve to a component even though no binder is
            // handed out.
            map.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), new Intent().setComponent(name), name, null);
        }
        // With lazy loading on, this call creates the application, and it comes only after the
        // bind mappings above exist.
        RuntimeEnvironment.getApplication();
    }

    /**
     * Only the id and the tile width vary between items. Provider and locale are fixed so both
     * items land under one provider, and status is an empty array rather than null.
     */
    private static ContinueWatchingItem item(String opaqueId, int tileWidth) {
        ContinueWatchingItem item = new ContinueWatchingItem();
        item.opaqueId = opaqueId;
        item.provider = "com.netflix.ninja";
        item.locale = "en_US";
        item.title = "Title " + opaqueId;
        item.deeplinkUri = "https://example.com/watch/" + opaqueId;
        item.tileImageWidth = tileWidth;
        item.tileImageHeight = 10;
        item.status = new int[0];
        return item;
    }

    /** The answers the caller's handler received, in order. */
    private static final class Answers extends IAlbertoServiceResponseHandler.Stub {
        /**
         * One entry is kept per callback, so the test checks both which callbacks fired and how
         * many times.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onFailure(String str) {
            calls.add("onFailure");
        }

        @Override
        public void onFailureNoRetry(String str) {
            calls.add("onFailureNoRetry");
        }

        @Override
        public void onSuccess() {
            calls.add("onSuccess");
        }
    }

    /** Alberto's call as it arrives over the binder, made off the main thread like a binder call. */
    private static void send(IBinder binder, List<ContinueWatchingItem> items, Answers answers) throws Exception {
        Parcel data = Parcel.obtain();
        // The parcel follows the order in which the generated stub reads it: interface token
        // first, then the typed item list, the locale string and the handler binder. A wrong token
        // or order would make the call fail or misread the fields.
        data.writeInterfaceToken("com.amazon.tv.alberto.service.IAlbertoService");
        data.writeTypedList(items);
        data.writeString("en_US");
        data.writeStrongBinder(answers);
        // Rewinds to the start so the receiving side reads from the first field.
        data.setDataPosition(0);
        // A one-element array carries a failure out of the lambda, because a local captured by the
        // lambda must be effectively final.
        Throwable[] failure = new Throwable[1];
        Thread call = new Thread(() -> {
            try {
                binder.transact(IAlbertoService.TRANSACTION_updateContinueWatchingMetadata, data, null, 0);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        call.start();
        // join waits for the call to end, so the handler's answers are recorded when send returns,
        // and any failure is rethrown on the test thread as an AssertionError.
        call.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    @Test
    public void payloadFromAlbertoIsStoredAndAnsweredOnce() throws Exception {
        Intent bind = new Intent().setComponent(new ComponentName("com.amazon.tv.launcher", AlbertoServiceImpl.class.getName()));
        AlbertoServiceImpl service = Robolectric.buildService(AlbertoServiceImpl.class, bind).create().get();
        IBinder binder = service.onBind(bind);

        // The second item's tile is wider than the limit, so only the first is stored.
        Answers answers = new Answers();
        send(binder, Arrays.asList(item("cw-1", 10), item("cw-2", 100000)), answers);

        assertEquals(Arrays.asList("onSuccess"), answers.calls);
        List<ContinueWatchingEntity> stored = new ArrayList<>();
        // The database is read on its own thread as well, and that thread is joined before the
        // stored list is checked.
        Thread read = new Thread(() -> stored.addAll(
                service.getContinueWatchingItemDatabase().getItemsForProvider("com.netflix.ninja")));
        read.start();
        read.join();
        assertEquals(1, stored.size());
        assertEquals("cw-1", stored.get(0).getOpaqueID());
        assertEquals("Title cw-1", stored.get(0).getData().title);
    }
}
