package com.amazon.tv.launcher.util;

/**
 * A Runnable whose run calls the static DatabaseCleanupTask.printCacheAndDatabaseFileSize; it does
 * not use the stored task instance.
 */
public final class DatabaseSizeLogRunnable implements Runnable { public DatabaseSizeLogRunnable(DatabaseCleanupTask databaseSizeTask) { this.databaseCleanupTask = databaseSizeTask; } final DatabaseCleanupTask databaseCleanupTask; @Override public final void run() { DatabaseCleanupTask.printCacheAndDatabaseFileSize(); } }
