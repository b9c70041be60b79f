/*
 * Describes a startup unit of work with priority, dependencies, a runnable and a background-or-UI
 * type.
 */
package com.amazon.tv.launcher.task;

import java.util.Set;

public interface ITask {

    public enum Type {
        BG,
        UI
    }

    Set<ITask> getDependencies();

    long getPriority();

    Runnable getRunnable();

    String getTaskDescription();

    Type getType();

    void setDependencies(Set<ITask> dependencies);
}
