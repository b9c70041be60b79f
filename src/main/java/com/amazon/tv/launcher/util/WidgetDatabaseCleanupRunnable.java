package com.amazon.tv.launcher.util;

/**
 * A Runnable that calls cleanWidgetDatabase on the stored task, which can kill the process when
 * the database is too large.
 */
public final class WidgetDatabaseCleanupRunnable implements Runnable { public WidgetDatabaseCleanupRunnable(DatabaseCleanupTask dataTask) {this.databaseCleanupTask = dataTask;} final DatabaseCleanupTask databaseCleanupTask;public final void run() { databaseCleanupTask.cleanWidgetDatabase(); } }
