/*
 * Static setters that Dagger's member injection uses to fill the receiver's three @Inject fields;
 * each writes the given value straight into the package-visible field, which is why this class
 * sits in the same package. The class is abstract and holds no state.
 */
package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.mediabrowse.util.IMessageConstructor;

import dagger.MembersInjector;

public abstract class CacheBustingAsynchronousReceiver_MembersInjector implements MembersInjector<CacheBustingAsynchronousReceiver>
{
    /**
     * Each setter can be called on its own; none checks its argument, so passing null leaves that
     * field null.
     */
    public static void injectMMessageConstructor(final CacheBustingAsynchronousReceiver instance, final IMessageConstructor mMessageConstructor) {
        instance.mMessageConstructor = mMessageConstructor;
    }
    
    public static void injectMCacheBustingNotificationManager(final CacheBustingAsynchronousReceiver instance, final CacheBustingNotificationManager mCacheBustingNotificationManager) {
        instance.mCacheBustingNotificationManager = mCacheBustingNotificationManager;
    }
    
    public static void injectMMetricsReporter(final CacheBustingAsynchronousReceiver instance, final IMetricsReporter mMetricsReporter) {
        instance.mMetricsReporter = mMetricsReporter;
    }
}
