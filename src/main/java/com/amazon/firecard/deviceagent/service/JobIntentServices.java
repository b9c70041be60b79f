/*
 * Keeps one shared job registry that pairs short job ids with the services that run them: id 0
 * with the startup refresh service and id 1 with PackageEventService. The static enqueueWork
 * forwards an Intent to that single instance.
 */
package com.amazon.firecard.deviceagent.service;

import android.content.Context;
import android.content.Intent;

import com.amazon.firecard.deviceagent.CardDeviceAgentApplication;
import com.amazon.firecard.utility.job.SimpleJobSpace;

/**
 * Maps JobIntentService job ids to their implementing Service classes.
 */
public class JobIntentServices extends SimpleJobSpace {

    private static final JobIntentServices INSTANCE = new JobIntentServices();

    private JobIntentServices() {
        super((short) 1);
        registerJob((short) 0,
                CardDeviceAgentApplication.StartupRefreshService.class);
        registerJob((short) 1, PackageEventService.class);
    }

    public static void enqueueWork(Context context, Intent work) {
        JobIntentServices.getInstance().enqueueJobIntentServiceWork(context, work);
    }

    public static JobIntentServices getInstance() {
        return INSTANCE;
    }

}
