/*
 * Concrete factory that hands the context, metrics reporter and identity manager straight to the
 * base factory and adds no behaviour of its own.
 */
package com.amazon.tv.mediabrowse.http;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.MBContext;

public class AuthenticatedHttpFactory extends BaseAuthenticatedHttpFactory {
    public AuthenticatedHttpFactory(MBContext context, IMetricsReporter metricsReporter, UserIdentityManager identityManager) {
        super(context, metricsReporter, identityManager);
    }
}
