package com.amazon.tv.concurrent;

/**
 * Which background pool of {@link AsyncTaskManager} a task runs on.
 */
public enum TaskType {
    SHORT_LIVED,
    LONG_LIVED
}
