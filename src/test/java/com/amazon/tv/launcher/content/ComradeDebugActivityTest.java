/*
 * Seeds the comrade store through the shared comrade manager, starts the comrade service with the
 * initialize action to load it, and polls until the sanctioned partner appears. It then builds the
 * debug activity and reads its table. The row checks depend on the restore having finished before
 * the activity is set up. The table holds the header first, then the footer, then one row per
 * partner.
 */
package com.amazon.tv.launcher.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.launcher.Dependencies;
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
 * The comrade debug screen lists the comrade manager's third-party comrades between its header and
 * footer, the playable (sanctioned) ones first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class ComradeDebugActivityTest {
    @Test
    public void tableShowsEachThirdPartyComrade() throws Exception {
        // Two partners stored by an earlier run are restored as the app starts; only "zeta" was
        // sanctioned, so "alpha" can only be signed up for although it stored a play intent.
        Application app = RuntimeEnvironment.getApplication();
        ComradeManager manager = Dependencies.get().getComradeManager();
        // Clearing the store first keeps partners saved by other tests out of the table, which
        // must hold exactly four children.
        manager.getComradePersistManager().clear();
        manager.getComradePersistManager().saveComradeToPersistentStorage("alpha", new Capabilities(Entitlement.AVAILABLE,
                "com.example.alpha", "com.example.PLAY", "com.example.alpha.Play", null, Collections.emptySet(), -1, 1L), false);
        manager.getComradePersistManager().saveComradeToPersistentStorage("zeta", new Capabilities(Entitlement.AVAILABLE,
                "com.example.zeta", "com.example.PLAY", "com.example.zeta.Play", null, Collections.emptySet(), -1, 1L), true);
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand. The service handles
        // the intent on a worker thread, so the restore may not be done when this call returns.
        Robolectric.buildService(ComradeService.class, new Intent(app, ComradeService.class)
                .setAction("com.amazon.tv.launcher.comrades.initialize")).create().startCommand(0, 1);
        // Polls up to 100 times at 100 ms, so the wait is about ten seconds at most. On timeout
        // the loop just ends, and a slow restore shows up below as a wrong child count or row.
        for (int i = 0; i < 100 && manager.getComradeForPackageName("com.example.zeta") == null; i++) {
            Thread.sleep(100);
        }

        ComradeDebugActivity activity = Robolectric.buildActivity(ComradeDebugActivity.class).setup().get();
        ViewGroup table = activity.findViewById(R.id.comrade_debug_table);
        // Four children: the header, the footer and the two partner rows, in that order.
        assertEquals(4, table.getChildCount());
        assertSame(activity.findViewById(R.id.comrade_table_header), table.getChildAt(0));
        assertSame(activity.findViewById(R.id.comrade_table_footer), table.getChildAt(1));
        assertRow(table.getChildAt(2), "zeta", activity.getString(R.string.type_uc), "AVAILABLE");
        assertRow(table.getChildAt(3), "alpha", activity.getString(R.string.type_comrade), "SIGNUP");
    }

    /**
     * The three text cells are looked up inside the given row, so each row's own views are
     * compared rather than the first match in the activity.
     */
    private static void assertRow(android.view.View row, String provider, String type, String status) {
        assertEquals(provider, ((TextView) row.findViewById(R.id.comrade_provider_real)).getText().toString());
        assertEquals(type, ((TextView) row.findViewById(R.id.comrade_type)).getText().toString());
        assertEquals(status, ((TextView) row.findViewById(R.id.comrade_status)).getText().toString());
    }
}
