package com.amazon.tv.launcher.content;

import android.content.Context;
import android.content.Intent;

import com.amazon.tv.launcher.Dependencies;

import java.util.Collections;

import org.robolectric.Robolectric;

/**
 * Test state: a partner app registered (and sanctioned) in an earlier run, as the comrade store
 * holds it, brought back by the comrade service's initialize start as the app starts.
 */
public final class ComradeTestState {
    private ComradeTestState() {
    }

    /** Stores the partner with a play intent (action com.example.PLAY, class PACKAGE.Play) and restores the store. */
    public static void restore(Context app, String partnerId, String packageName) throws InterruptedException {
        ComradeManager manager = Dependencies.get().getComradeManager();
        manager.getComradePersistManager().clear();
        manager.getComradePersistManager().saveComradeToPersistentStorage(partnerId, new Capabilities(Entitlement.AVAILABLE,
                packageName, "com.example.PLAY", packageName + ".Play", null, Collections.emptySet(), -1, 1L), true);
        Robolectric.buildService(ComradeService.class, new Intent(app, ComradeService.class)
                .setAction("com.amazon.tv.launcher.comrades.initialize")).create().startCommand(0, 1);
        // The service handles its intent on a worker thread.
        for (int i = 0; i < 100 && manager.getComradeForPackageName(packageName) == null; i++) {
            Thread.sleep(100);
        }
    }
}
