package com.amazon.tv.launcher.common.coroutine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

import org.junit.Test;

/**
 * The rule presenters and data controllers rest on: work tied to a scene node lives until the node
 * is destroyed, and no longer.
 */
public class CoroutineScopeUtilTest {
    @Test
    public void scopeLivesThroughOtherEventsAndIsCancelledOnDestroy() {
        SceneNodeLifecycleObservable observable = new SceneNodeLifecycleObservable();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null));
        CoroutineScopeUtil.cleanupScopeOnDestroy(scope, observable);

        observable.notifyOnCreate();
        observable.notfiyOnResume();
        observable.notifyOnPause();
        observable.notifyOnStop();
        assertTrue(CoroutineScopeKt.isActive(scope));

        observable.notifyOnDestroy();
        assertFalse(CoroutineScopeKt.isActive(scope));
    }
}
