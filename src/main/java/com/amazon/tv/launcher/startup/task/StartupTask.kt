/*
 * Adapts a StartupTaskId entry to ITask, taking priority, description and type from that entry and
 * keeping a replaceable dependency set.
 */
package com.amazon.tv.launcher.startup.task

import com.amazon.tv.launcher.task.ITask

/**
 * Base class for an asynchronous startupTask that will run after the LauncherApplication is created
 */
abstract class StartupTask constructor(
    private val taskId: StartupTaskId,
    private var dependencies: MutableSet<ITask>? = null
) : ITask {

    override fun getDependencies(): MutableSet<ITask> {
        // Without a stored set, each call returns a new empty set that is not kept, so adding to
        // it records nothing.
        return dependencies ?: LinkedHashSet()
    }

    override fun setDependencies(dependencies: MutableSet<ITask>) {
        this.dependencies = dependencies
    }

    override fun getPriority(): Long {
        // PAGINATOR_INIT, for example, yields 101.
        return taskId.priority
    }

    override fun getTaskDescription(): String {
        return taskId.description
    }

    override fun getType(): ITask.Type {
        return taskId.type
    }
}
