/*
 * Static helper that passes a NonMemberUtil to a SceneBasedActivityDI through its @Inject setter.
 */
package com.amazon.tv.launcher.ui.sceneflow;

import com.amazon.tv.launcher.content.NonMemberUtil;

import dagger.MembersInjector;

public abstract class SceneBasedActivityDI_MembersInjector implements MembersInjector<SceneBasedActivityDI> {
    public static void injectSetNonMemberUtil(SceneBasedActivityDI instance, NonMemberUtil nonMemberUtil) {
        instance.setNonMemberUtil(nonMemberUtil);
    }
}
