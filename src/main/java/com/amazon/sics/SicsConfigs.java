package com.amazon.sics;

import android.content.Context;

import com.amazon.sics.internal.ISicsThreadingModel;
import com.amazon.sics.internal.ParamCheck;
import com.amazon.sics.internal.SicsConfig;
import com.amazon.sics.internal.SicsTransactionErrorResolution;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helpers for building cache configurations.
 */
//  ------------------------------------------------------------------------
public class SicsConfigs {

    /**
     * Private constructor.
     */
    private SicsConfigs() {
    }

    /**
     * Returns the default download cache directory.
     *
     * @param context the Android context
     * @return The file.
     */
    public static File getDefaultDlCacheDir(final Context context) {

        ParamCheck.notNull(context);

        // This is a hidden ".dl" subdirectory of the app cache directory, which Android may clear
        // when storage runs low.
        return new File(context.getCacheDir(), ".dl");
    }

    /**
     * Returns the default Csr Cache Dir
     *
     * @param context the Android context
     * @return The file.
     */
    public static File getDefaultCsrCacheDir(final Context context) {

        ParamCheck.notNull(context);

        // This is a hidden ".csr" subdirectory of the app cache directory, and it holds one file
        // per cache name.
        return new File(context.getCacheDir(), ".csr");
    }

    /**
     * Builder for a cache configuration.
     */
    //  ========================================================================
    public static class Builder {

        private final Context context;
        private final Set schemeResolvers;
        private File dlCacheDir;
        private File csrCacheFile;
        /**
         * Stays 0; no setter in this builder changes it.
         */
        int csrCacheSize = 0;
        SicsLogLevel sicsLogLevel = SicsLogLevel.Warning;
        private Iterable indexes = null;
        private SicsMode mode = SicsMode.Auto;
        private ISicsThreadingModel threadModel = null;
        private FileIdentifiers.IFactory fileIdentifierFactory = null;
        private Map maxPoolSizeMap = new HashMap();
        /**
         * By default, transaction errors cancel the transaction with an exception.
         */
        private SicsTransactionErrorResolution transactionResolution = SicsTransactionErrorResolution.CancelWithException;
        String name;
        int dlCacheSize;
        int aCacheSize;
        int maxWidth;
        int maxHeight;

        /**
         * Constructor.
         *
         * @param context     the Android context.
         * @param name        the name of the cache.
         * @param dlCacheSize the size of the download cache.
         * @param aCacheSize  the size of the available image cache.
         * @param maxWidth    the maximum width of images, at most 4096.
         * @param maxHeight   the maximum height of images, at most 4096.
         */
        public Builder(final Context context, final String name, final int dlCacheSize, final int aCacheSize, final int maxWidth,
                       final int maxHeight) {
            ParamCheck.notNull(context);
            ParamCheck.notEmpty(name);
            ParamCheck.positive(dlCacheSize);
            ParamCheck.positive(aCacheSize);
            ParamCheck.positive(maxWidth);
            ParamCheck.positive(maxHeight);
            // Together with the positivity checks above, each side must be within 1..4096.
            if (maxWidth > 4096 || maxHeight > 4096) {
                throw new IllegalArgumentException(String.format("Image dimension %dx%d larger than the maximum allowed dimension (%dx%d)",
                        maxWidth, maxHeight, 4096, 4096));
            }

            this.name = name;
            this.dlCacheSize = dlCacheSize;
            this.aCacheSize = aCacheSize;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.context = context;

            // A HashSet keeps only one copy of resolvers that are equal to each other.
            schemeResolvers = new HashSet();
            dlCacheDir = SicsConfigs.getDefaultDlCacheDir(context);
            // The file is named after the cache, so caches sharing a name share the file; for
            // example, "home" gives .csr/home.csr.
            csrCacheFile = new File(SicsConfigs.getDefaultCsrCacheDir(context), this.name + ".csr");

        }

        /**
         * Add a scheme resolver
         *
         * @param schemeResolver the resolver to add
         */
        public void addSchemeResolver(final SchemeResolver schemeResolver) {
            ParamCheck.notNull(schemeResolver);

            schemeResolvers.add(schemeResolver);
        }

        /**
         * Build a configuration.
         *
         * @return The configuration.
         */
        public ISicsConfig build() {
            // The set and map are passed by reference; later changes made through this builder
            // reach configs already built.
            SicsConfig sicsCfg = new SicsConfig(name, dlCacheSize, csrCacheSize, aCacheSize, maxWidth, maxHeight, context, threadModel, fileIdentifierFactory, transactionResolution, schemeResolvers, maxPoolSizeMap);

            // These values are applied after construction, using whatever the setters left or the
            // defaults.
            sicsCfg.setCsrCacheFile(csrCacheFile);
            sicsCfg.setDlCacheDir(dlCacheDir);
            sicsCfg.setLogLevel(sicsLogLevel);
            sicsCfg.setIndexedQueries(indexes);
            sicsCfg.setMode(mode);

            return sicsCfg;
        }

        /**
         * Sets the max pool sizes of the available image cache.
         *
         * @param maxPoolSizeMap non empty map whose non null values are not negative
         */
        public void setAvailableCacheMaxPoolSize(final Map maxPoolSizeMap) {
            ParamCheck.notNull(maxPoolSizeMap);
            // An empty map is rejected; it needs at least one entry.
            ParamCheck.positive(maxPoolSizeMap.size());

            // The cast is unchecked, so a value that is not an Integer throws ClassCastException
            // here.
            for (Integer itr : (Collection<Integer>) maxPoolSizeMap.values()) {
                if (itr != null) {
                    // Null values are skipped and zero is accepted.
                    ParamCheck.notNegative(itr.intValue());
                }
            }

            // The caller's map is kept as is, not copied.
            this.maxPoolSizeMap = maxPoolSizeMap;
        }

        /**
         * Sets the location of the download cache directory
         *
         * @param dlCacheDir the file (as a directory) for the download cache
         */
        public void setDlCacheDir(final File dlCacheDir) {

            ParamCheck.notNull(dlCacheDir);

            this.dlCacheDir = dlCacheDir;
        }

        public void setLogLevel(final SicsLogLevel sicsLogLevel) {

            ParamCheck.notNull(sicsLogLevel);

            this.sicsLogLevel = sicsLogLevel;
        }

        /**
         * sets the SicsMode of the configuration.
         *
         * @param mode the mode to be used.
         */
        public void setMode(final SicsMode mode) {

            ParamCheck.notNull(mode);

            this.mode = mode;
        }

    }

}
