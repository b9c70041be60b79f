/*
 * Reports free space and a low-storage threshold for one directory, reading the filesystem through
 * StatFs and the threshold settings from global settings through the given resolver.
 */
package com.amazon.tv.caching;

import android.content.ContentResolver;
import android.os.StatFs;
import android.provider.Settings;

import java.io.File;

/**
 * Query the available disk space using {@link StatFs} and low memory threshold settings
 */
public class FileStorageInfoProvider implements IStorageInfoProvider {

    private final File mDirectory;

    private final ContentResolver mContentResolver;

    public FileStorageInfoProvider(ContentResolver contentResolver, File directory) {
        mContentResolver = contentResolver;
        mDirectory = directory;
    }

    @Override
    public long getFreeSpaceInBytes() {
        StatFs stat = new StatFs(mDirectory.getAbsolutePath());
        // Free space is available blocks times block size; for example, 1,000 blocks of 4,096
        // bytes gives 4,096,000 bytes.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    @Override
    public long getLowMemoryThreshold() {
        // by default 10% of the storage OR 500MB, whichever is smaller
        int thresholdPercentage = Settings.Global.getInt(mContentResolver, "sys_storage_threshold_percentage", 10);
        long percentageBasedMax = mDirectory.getTotalSpace() * thresholdPercentage / 100;
        long absoluteMax = Settings.Global.getLong(mContentResolver, "sys_storage_threshold_max_bytes",
                500 * 1024 * 1024);
        // With default settings on an 8 GiB volume, 10% is 858,993,459 bytes, so the
        // 524,288,000-byte absolute cap is returned.
        return Math.min(percentageBasedMax, absoluteMax);
    }
}
