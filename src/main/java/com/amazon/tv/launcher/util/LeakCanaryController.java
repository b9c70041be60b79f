/*
 * Receives LeakCanary heap analysis results and passes each result to the default listener before
 * writing it to the log. The constructor keeps the AppWatcher it is given and takes the
 * ObjectWatcher from it.
 */
package com.amazon.tv.launcher.util;

import android.os.Build;
import android.util.Log;

import javax.inject.Inject;

import leakcanary.AppWatcher;
import leakcanary.DefaultOnHeapAnalyzedListener;
import leakcanary.ObjectWatcher;
import leakcanary.OnHeapAnalyzedListener;

import shark.HeapAnalysis;

public class LeakCanaryController implements OnHeapAnalyzedListener {

    public static final String TAG = LeakCanaryController.class.getSimpleName();
    public boolean mIsEnabled;
    public AppWatcher mAppWatcher;
    private ObjectWatcher mObjectWatcher;
    private DefaultOnHeapAnalyzedListener mDefautHeapAnalyzedListener;

    @Inject
    public LeakCanaryController (AppWatcher appWatcher, DefaultOnHeapAnalyzedListener defaultHeapAnalyzedListener ){
        mDefautHeapAnalyzedListener = defaultHeapAnalyzedListener;
        mAppWatcher = appWatcher;
        // The ObjectWatcher is read once, at construction time, from the injected AppWatcher.
        mObjectWatcher = mAppWatcher.getObjectWatcher();
    }

    @Override
    public void onHeapAnalyzed(HeapAnalysis heapAnalysis) {
        // The default listener handles each analysis first, and this class logs it afterwards.
        mDefautHeapAnalyzedListener.onHeapAnalyzed(heapAnalysis);

        Log.e(TAG,
                "Leak(s) have been detected by leak canary. Dumping leak trace to logs...");
        // On "memory" builds the analysis is logged at wtf level
        if ("memory".equals(Build.TYPE)) {
            Log.wtf(TAG, heapAnalysis.toString());
        } else {
            Log.e(TAG, heapAnalysis.toString());
        }
    }
}
