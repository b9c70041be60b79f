/*
 * Holds one fixed set of image cache settings: counts, sizes, image dimension caps, two in-flight
 * request limits, a retry amount, two durations and two download directories. Callers get a
 * builder from builder(), pass in the values they want, and call build(), which fills every unset
 * optional setting from its matching $default$ method and passes all fifteen values to the
 * package-private constructor. The getters marked @Override answer the abstract ImageCacheConfig
 * contract, and the rest are extra accessors on this type only. Every field is final, so a built
 * instance never changes after construction.
 */
package com.amazon.tv.launcher.images.cache.config;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ConfigurableImageCacheConfig extends ImageCacheConfig {
    /**
     * Stored exactly as the builder received it; it is null when the builder's context() was never
     * called, since it has no default.
     */
    private final Context mContext;
    /**
     * Like the persistent directory below, this has no default, so it is null unless the builder's
     * matching setter was called.
     */
    private final File mSicsDlCacheDir;
    private final File mSicsPersistDlCacheDir;
    private final String mName;
    private final int mImagesOnDisk;
    private final long mDiskCacheSize;
    private final int mImagesInMemory;
    private final long mMemoryCacheSize;
    private final int mMaxImageWidth;
    private final int mMaxImageHeight;
    /**
     * Default is 4, the same as the limit below; the two are set and read separately.
     */
    private final int mMaxNLtoAinFlightRequests;
    private final int mMaxDLtoAinFlightRequests;
    private final int mRetryAmount;
    /**
     * Defaults to -1L; nothing in this class interprets the value.
     */
    private final long mSicsCacheLogInterval;
    /**
     * Holds milliseconds when the default is used: TimeUnit.HOURS.toMillis(1L) gives 3,600,000.
     */
    private final long mSicsCacheCleanupDelay;

    /**
     * Each $default$ method is called only from build(), and only for a setting whose $set flag is
     * still false.
     */
    private static long $default$diskCacheSize() {
        return 1073741824L;
    }

    private static int $default$imagesInMemory() {
        return 600;
    }

    private static int $default$imagesOnDisk() {
        return 1000;
    }

    private static int $default$maxDLtoAinFlightRequests() {
        return 4;
    }

    private static int $default$maxImageHeight() {
        // The height and width caps both default to 4096, so an unset builder yields a square
        // limit.
        return 4096;
    }

    private static int $default$maxImageWidth() {
        return 4096;
    }

    private static int $default$maxNLtoAinFlightRequests() {
        return 4;
    }

    private static long $default$memoryCacheSize() {
        return 134217728L;
    }

    private static String $default$name() {
        return "Launcher ImageCache";
    }

    private static int $default$retryAmount() {
        return 5;
    }

    private static long $default$sicsCacheCleanupDelay() {
        // One hour converted by TimeUnit, giving 3,600,000.
        return TimeUnit.HOURS.toMillis(1L);
    }

    private static long $default$sicsCacheLogInterval() {
        return -1L;
    }

    /**
     * Assigns every argument with no range or null check, so a negative size or a null directory
     * from the builder is kept as is.
     */
    ConfigurableImageCacheConfig(
            Context context,
            File sicsDlCacheDir,
            File sicsPersistDlCacheDir,
            String name,
            int imagesOnDisk,
            long diskCacheSize,
            int imagesInMemory,
            long memoryCacheSize,
            int maxImageWidth,
            int maxImageHeight,
            int maxNLtoAinFlightRequests,
            int maxDLtoAinFlightRequests,
            int retryAmount,
            long sicsCacheLogInterval,
            long sicsCacheCleanupDelay) {
        mContext = context;
        mSicsDlCacheDir = sicsDlCacheDir;
        mSicsPersistDlCacheDir = sicsPersistDlCacheDir;
        mName = name;
        mImagesOnDisk = imagesOnDisk;
        mDiskCacheSize = diskCacheSize;
        mImagesInMemory = imagesInMemory;
        mMemoryCacheSize = memoryCacheSize;
        mMaxImageWidth = maxImageWidth;
        mMaxImageHeight = maxImageHeight;
        mMaxNLtoAinFlightRequests = maxNLtoAinFlightRequests;
        mMaxDLtoAinFlightRequests = maxDLtoAinFlightRequests;
        mRetryAmount = retryAmount;
        mSicsCacheLogInterval = sicsCacheLogInterval;
        mSicsCacheCleanupDelay = sicsCacheCleanupDelay;
    }

    /**
     * Creates a builder for {@link ConfigurableImageCacheConfig}
     *
     * @return a new builder
     */
    public static ConfigurableImageCacheConfigBuilder builder() {
        // Each call returns a fresh builder with every $set flag false, so builders never share
        // state.
        return new ConfigurableImageCacheConfigBuilder();
    }

    public Context getContext() {
        return this.mContext;
    }

    public long getDiskCacheSize() {
        return this.mDiskCacheSize;
    }

    public int getImagesInMemory() {
        return this.mImagesInMemory;
    }

    /**
     * Read by ImageCacheConfig callers as the maximum number of images kept on disk.
     */
    @Override
    public int getImagesOnDisk() {
        return this.mImagesOnDisk;
    }

    public int getMaxDLtoAinFlightRequests() {
        return this.mMaxDLtoAinFlightRequests;
    }

    @Override
    public int getMaxImageHeight() {
        return this.mMaxImageHeight;
    }

    @Override
    public int getMaxImageWidth() {
        return this.mMaxImageWidth;
    }

    public int getMaxNLtoAinFlightRequests() {
        return this.mMaxNLtoAinFlightRequests;
    }

    public long getMemoryCacheSize() {
        return this.mMemoryCacheSize;
    }

    @Override
    public String getName() {
        return this.mName;
    }

    /**
     * Read by ImageCacheConfig callers as how many times a failed request is retried.
     */
    @Override
    public int getRetryAmount() {
        return this.mRetryAmount;
    }

    public long getSicsCacheCleanupDelay() {
        return this.mSicsCacheCleanupDelay;
    }

    public long getSicsCacheLogInterval() {
        return this.mSicsCacheLogInterval;
    }

    @Override
    public File getSicsDlCacheDir() {
        return this.mSicsDlCacheDir;
    }

    @Override
    public File getSicsPersistDlCacheDir() {
        return this.mSicsPersistDlCacheDir;
    }

    @Override
    public String toString() {
        // Builds its text through the getters, so it shows the values actually stored, including
        // the defaults that build() filled in.
        return "ConfigurableImageCacheConfig(mContext=" + getContext() + ", mSicsDlCacheDir=" + getSicsDlCacheDir() + ", mSicsPersistDlCacheDir=" + getSicsPersistDlCacheDir() + ", mName=" + getName() + ", mImagesOnDisk=" + getImagesOnDisk() + ", mDiskCacheSize=" + getDiskCacheSize() + ", mImagesInMemory=" + getImagesInMemory() + ", mMemoryCacheSize=" + getMemoryCacheSize() + ", mMaxImageWidth=" + getMaxImageWidth() + ", mMaxImageHeight=" + getMaxImageHeight() + ", mMaxNLtoAinFlightRequests=" + getMaxNLtoAinFlightRequests() + ", mMaxDLtoAinFlightRequests=" + getMaxDLtoAinFlightRequests() + ", mRetryAmount=" + getRetryAmount() + ", mSicsCacheLogInterval=" + getSicsCacheLogInterval() + ", mSicsCacheCleanupDelay=" + getSicsCacheCleanupDelay() + ")";
    }

    /**
     * Collects settings one call at a time; each setter returns this, so calls can be chained
     * before build().
     */
    public static class ConfigurableImageCacheConfigBuilder {
        private Context context;
        private File sicsDlCacheDir;
        private File sicsPersistDlCacheDir;
        /**
         * Each optional setting keeps a value and a $set flag, so an explicit 0 or null can be
         * told apart from a setting that was never given.
         */
        private String name$value;
        /**
         * Only the setters shown in this builder set a $set flag to true; for settings with no
         * setter here, build() always uses the $default$ value.
         */
        private boolean name$set;
        private int imagesOnDisk$value;
        private boolean imagesOnDisk$set;
        private long diskCacheSize$value;
        private boolean diskCacheSize$set;
        private int imagesInMemory$value;
        private boolean imagesInMemory$set;
        private long memoryCacheSize$value;
        private boolean memoryCacheSize$set;
        private int maxImageWidth$value;
        private boolean maxImageWidth$set;
        private int maxImageHeight$value;
        private boolean maxImageHeight$set;
        private int maxNLtoAinFlightRequests$value;
        private boolean maxNLtoAinFlightRequests$set;
        private int maxDLtoAinFlightRequests$value;
        private boolean maxDLtoAinFlightRequests$set;
        private int retryAmount$value;
        private boolean retryAmount$set;
        private long sicsCacheLogInterval$value;
        private boolean sicsCacheLogInterval$set;
        private long sicsCacheCleanupDelay$value;
        private boolean sicsCacheCleanupDelay$set;

        /**
         * Package-private, so code outside this package must go through
         * ConfigurableImageCacheConfig.builder().
         */
        ConfigurableImageCacheConfigBuilder() {
        }

        /**
         * Reads every setting into a local variable and swaps in the default wherever the flag is
         * false. For example, after imagesInMemory(0) and nothing else, the result has
         * imagesInMemory 0, memoryCacheSize 134217728 and retryAmount 5. The builder is left
         * unchanged, so build() can be called again to make another equal instance.
         */
        public ConfigurableImageCacheConfig build() {
            // The local copy shadows the field, so the field itself is never replaced by the
            // default.
            String name$value = this.name$value;
            if (!this.name$set) {
                name$value = $default$name();
            }
            int imagesOnDisk$value = this.imagesOnDisk$value;
            if (!this.imagesOnDisk$set) {
                imagesOnDisk$value = $default$imagesOnDisk();
            }
            long diskCacheSize$value = this.diskCacheSize$value;
            if (!this.diskCacheSize$set) {
                diskCacheSize$value = $default$diskCacheSize();
            }
            int imagesInMemory$value = this.imagesInMemory$value;
            if (!this.imagesInMemory$set) {
                imagesInMemory$value = $default$imagesInMemory();
            }
            long memoryCacheSize$value = this.memoryCacheSize$value;
            if (!this.memoryCacheSize$set) {
                memoryCacheSize$value = $default$memoryCacheSize();
            }
            int maxImageWidth$value = this.maxImageWidth$value;
            if (!this.maxImageWidth$set) {
                maxImageWidth$value = $default$maxImageWidth();
            }
            int maxImageHeight$value = this.maxImageHeight$value;
            if (!this.maxImageHeight$set) {
                maxImageHeight$value = $default$maxImageHeight();
            }
            int maxNLtoAinFlightRequests$value = this.maxNLtoAinFlightRequests$value;
            if (!this.maxNLtoAinFlightRequests$set) {
                maxNLtoAinFlightRequests$value = $default$maxNLtoAinFlightRequests();
            }
            int maxDLtoAinFlightRequests$value = this.maxDLtoAinFlightRequests$value;
            if (!this.maxDLtoAinFlightRequests$set) {
                maxDLtoAinFlightRequests$value = $default$maxDLtoAinFlightRequests();
            }
            int retryAmount$value = this.retryAmount$value;
            if (!this.retryAmount$set) {
                retryAmount$value = $default$retryAmount();
            }
            long sicsCacheLogInterval$value = this.sicsCacheLogInterval$value;
            if (!this.sicsCacheLogInterval$set) {
                sicsCacheLogInterval$value = $default$sicsCacheLogInterval();
            }
            long sicsCacheCleanupDelay$value = this.sicsCacheCleanupDelay$value;
            if (!this.sicsCacheCleanupDelay$set) {
                sicsCacheCleanupDelay$value = $default$sicsCacheCleanupDelay();
            }
            // Arguments follow the constructor's parameter order, and several neighbours share a
            // type, such as the width and height caps or the two request limits; swapping two of
            // them would still compile and would store each value in the wrong field.
            return new ConfigurableImageCacheConfig(
                    context,
                    sicsDlCacheDir,
                    sicsPersistDlCacheDir,
                    name$value,
                    imagesOnDisk$value,
                    diskCacheSize$value,
                    imagesInMemory$value,
                    memoryCacheSize$value,
                    maxImageWidth$value,
                    maxImageHeight$value,
                    maxNLtoAinFlightRequests$value,
                    maxDLtoAinFlightRequests$value,
                    retryAmount$value,
                    sicsCacheLogInterval$value,
                    sicsCacheCleanupDelay$value);
        }

        /**
         * Has no $set flag and no default, so calling context(null) and not calling context() both
         * give a null context.
         */
        public ConfigurableImageCacheConfigBuilder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Sets the flag as well, so even a 0 passed here replaces the default of 600.
         */
        public ConfigurableImageCacheConfigBuilder imagesInMemory(int imagesInMemory) {
            this.imagesInMemory$value = imagesInMemory;
            this.imagesInMemory$set = true;
            return this;
        }

        /**
         * Overrides the default of 4 for this limit only; the other request limit keeps its own
         * value.
         */
        public ConfigurableImageCacheConfigBuilder maxDLtoAinFlightRequests(int maxDLtoAinFlightRequests) {
            this.maxDLtoAinFlightRequests$value = maxDLtoAinFlightRequests;
            this.maxDLtoAinFlightRequests$set = true;
            return this;
        }

        /**
         * Any int is accepted, including 0 or a negative, since neither this setter nor build()
         * checks it.
         */
        public ConfigurableImageCacheConfigBuilder maxImageHeight(int maxImageHeight) {
            this.maxImageHeight$value = maxImageHeight;
            this.maxImageHeight$set = true;
            return this;
        }

        /**
         * Any int is accepted here too, with no check against the height cap.
         */
        public ConfigurableImageCacheConfigBuilder maxImageWidth(int maxImageWidth) {
            this.maxImageWidth$value = maxImageWidth;
            this.maxImageWidth$set = true;
            return this;
        }

        /**
         * Stored as a long with no check against the disk cache size.
         */
        public ConfigurableImageCacheConfigBuilder memoryCacheSize(long memoryCacheSize) {
            this.memoryCacheSize$value = memoryCacheSize;
            this.memoryCacheSize$set = true;
            return this;
        }

        /**
         * Kept by reference; a later call replaces the earlier directory.
         */
        public ConfigurableImageCacheConfigBuilder sicsDlCacheDir(File sicsDlCacheDir) {
            this.sicsDlCacheDir = sicsDlCacheDir;
            return this;
        }

        /**
         * Also has no default, so build() passes null when this setter is never called.
         */
        public ConfigurableImageCacheConfigBuilder sicsPersistDlCacheDir(File sicsPersistDlCacheDir) {
            this.sicsPersistDlCacheDir = sicsPersistDlCacheDir;
            return this;
        }

        @Override
        public String toString() {
            // Prints the raw $value fields, not the defaults, so a setting that was never set
            // shows 0 or null here even though build() would use its default.
            return "ConfigurableImageCacheConfig.ConfigurableImageCacheConfigBuilder(context=" + this.context + ", sicsDlCacheDir=" + this.sicsDlCacheDir + ", sicsPersistDlCacheDir=" + this.sicsPersistDlCacheDir + ", name$value=" + this.name$value + ", imagesOnDisk$value=" + this.imagesOnDisk$value + ", diskCacheSize$value=" + this.diskCacheSize$value + ", imagesInMemory$value=" + this.imagesInMemory$value + ", memoryCacheSize$value=" + this.memoryCacheSize$value + ", maxImageWidth$value=" + this.maxImageWidth$value + ", maxImageHeight$value=" + this.maxImageHeight$value + ", maxNLtoAinFlightRequests$value=" + this.maxNLtoAinFlightRequests$value + ", maxDLtoAinFlightRequests$value=" + this.maxDLtoAinFlightRequests$value + ", retryAmount$value=" + this.retryAmount$value + ", sicsCacheLogInterval$value=" + this.sicsCacheLogInterval$value + ", sicsCacheCleanupDelay$value=" + this.sicsCacheCleanupDelay$value + ")";
        }
    }
}
