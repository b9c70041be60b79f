/*
 * Holds one startup task's description, priority, runnable and type as fixed values, and keeps the
 * dependency set replaceable so a scheduler can assign it and later shrink it.
 */
package com.amazon.tv.launcher.task;

import java.util.Collections;
import java.util.Set;

public final class LauncherStartupTask implements ITask {
    private final String mDescription;
    private Set<ITask> mDependencies;
    private final long mPriority;
    private final Runnable mRunnable;
    private final Type mType;

    public LauncherStartupTask(String description, long priority, Runnable runnable, Type type) {
        mDescription = description;
        mPriority = priority;
        mRunnable = runnable;
        mType = type;
        // Starts with no dependencies. A set passed to setDependencies is stored as given, not
        // copied, and must allow removal because the scheduler removes finished tasks from it.
        mDependencies = Collections.emptySet();
    }

    @Override
    public final String getTaskDescription() {
        return mDescription;
    }

    @Override
    public final Runnable getRunnable() {
        return mRunnable;
    }

    @Override
    public final Type getType() {
        return mType;
    }

    @Override
    public final void setDependencies(Set<ITask> dependencies) {
        mDependencies = dependencies;
    }

    @Override
    public final Set<ITask> getDependencies() {
        return mDependencies;
    }

    @Override
    public final long getPriority() {
        return mPriority;
    }
}
