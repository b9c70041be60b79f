/*
 * Static helper through which Dagger sets the activity's AlexaClient by calling its
 * package-private setAlexaClient; the class is abstract, so it is used only through this method.
 */
package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.csm.AlexaClient;

import dagger.MembersInjector;

public abstract class VideoActionDialogActivityDI_MembersInjector implements MembersInjector<VideoActionDialogActivityDI> {

    public static void injectSetAlexaClient(VideoActionDialogActivityDI videoActionDialogActivity,
            AlexaClient paramAlexaClient) {
        videoActionDialogActivity.setAlexaClient(paramAlexaClient);
    }

}
