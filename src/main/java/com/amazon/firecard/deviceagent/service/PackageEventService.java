/*
 * Handles queued package-change jobs. Each Intent carries a package name under EXTRA_PACKAGE_NAME
 * and a package action, and the action picks which PackageEventHandler call runs. The handler is
 * injected in onCreate as a Lazy, so it is only built when a job needs it.
 */
package com.amazon.firecard.deviceagent.service;

import android.content.Intent;

import android.support.v4.app.InternalJobIntentService;

import com.amazon.firecard.deviceagent.dagger.CdaAppComponentHolder;
import com.amazon.firecard.deviceagent.session.PackageEventHandler;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Job Service that receives package added, replaced and removed events and then forwards them
 * to the PackageEventHandler from within the service context.
 */
public class PackageEventService extends InternalJobIntentService {

    private static final String TAG = FireLog.getTag(PackageEventService.class);

    /**
     * The key is derived from the class tag, so senders must use this constant.
     */
    public static final String EXTRA_PACKAGE_NAME = TAG + ".PACKAGE_NAME";

    @Inject
    Lazy<PackageEventHandler> packageEventHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        CdaAppComponentHolder.getAppComponent().inject(this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        // Jobs without a package name are ignored.
        if (packageName == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
                // During an update the platform sends removal and addition with EXTRA_REPLACING
                // set, then ACTION_PACKAGE_REPLACED; skipping the replacing ones means an update
                // is handled once, as an update.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    packageEventHandler.get().handlePackageAdd(getPackageManager(), packageName);
                }
                break;
            case Intent.ACTION_PACKAGE_REPLACED:
                packageEventHandler.get().handlePackageUpdate(getPackageManager(), packageName);
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    packageEventHandler.get().handlePackageRemoval(packageName);
                }
                break;
            default:
                RuntimeUtils.warnOrDie(TAG, "Unknown Intent action: " + intent.getAction());
        }
    }

}
