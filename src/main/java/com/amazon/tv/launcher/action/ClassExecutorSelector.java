/*
 * Maps classes to executors and picks one for an object by looking up its runtime class, then each
 * superclass in turn, so the most specific registration wins. For example, with ItemCard
 * registered, a subclass of ItemCard without its own entry resolves to the ItemCard executor.
 * Interfaces are never searched, and an object with no registered class in its chain gets null.
 */
package com.amazon.tv.launcher.action;

import android.util.ArrayMap;

import com.amazon.tv.launcher.common.Logger;

import java.util.ArrayList;

public class ClassExecutorSelector extends BaseExecutorSelector {
    final private String TAG = Logger.getTag(ClassExecutorSelector.class.getSimpleName());
    final private ArrayMap<Class, IExecutor> mClassMap;
    final private ArrayList<IExecutor> mExecutors;

    public ClassExecutorSelector() {
        mClassMap = new ArrayMap<>();
        mExecutors = new ArrayList<>();
    }

    /**
     * Registering a class again replaces its executor in the map. mExecutors keeps each distinct
     * executor once, by equals, and nothing is ever removed from it.
     */
    public void addActionExecutor(Class cls, IExecutor executor) {
        mClassMap.put(cls, executor);
        if (!mExecutors.contains(executor)) {
            mExecutors.add(executor);
        }
    }

    @Override
    public IExecutor getExecutor(Object object) {
        // A null object throws NullPointerException here, because getClass is called without a
        // check.
        Class<?> cls = object.getClass();
        while (cls != null) {
            IExecutor executor = mClassMap.get(cls);
            if (executor != null) {
                Logger.i(TAG, () -> String.format(
                        "Selector '%s' chose '%s'",
                        ClassExecutorSelector.this.getClass().getSimpleName(),
                        executor.getClass().getSimpleName()
                ));
                return executor;
            }
            // The walk ends after Object, whose superclass is null, so the loop always terminates.
            cls = cls.getSuperclass();
        }
        return null;
    }
}
