/*
 * Wraps an external ISicsConfig, resolving some values once at construction and forwarding others
 * on each call. Auto mode is replaced by the detected mode, and the maximum image dimensions are
 * rounded up to alignment multiples. A missing threading model or file identifier factory gets a
 * default, and a pool size map is built for Bitmap mode. Getters without a stored field read the
 * external config on every call.
 */
package com.amazon.sics.internal;

import android.content.Context;

import com.amazon.sics.FileIdentifiers;
import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsConfig;
import com.amazon.sics.SchemeResolver;
import com.amazon.sics.SicsLogLevel;
import com.amazon.sics.SicsMode;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SicsInternalConfig {
    private final ISicsConfig external;
    private final SicsTransactionErrorResolution transactionResolution;
    private final SicsMode mode;
    private final SicsLogLevel sicsLogLevel;
    private final ISicsThreadingModel threadModel;
    private final FileIdentifiers.IFactory fileIdFactory;
    private final Map<SicsMode, Integer> maxPoolSizeMap = new HashMap<SicsMode, Integer>();
    private final int maxWidth;
    private final int maxHeight;

    public SicsInternalConfig(ISicsConfig external) {
        this.external = external;
        this.sicsLogLevel = external.getLogLevel();
        // Auto is resolved once here using the context; any other mode is kept as given.
        this.mode = external.getMode() == SicsMode.Auto ? SicsMode
                .autoDetect(external.getContext()) : external.getMode();
        // Width is padded to a multiple of 32 and height to a multiple of 16; for example, 1000 by
        // 750 becomes 1024 by 752.
        this.maxWidth = align(external.getImageMaxWidth(), 32);
        this.maxHeight = align(external.getImageMaxHeight(), 16);
        this.transactionResolution = external.getTransactionErrorResolution();

        // With no threading model supplied, a heavily threaded model with the Shared setting is
        // built.
        this.threadModel = external.getThreadingModel() == null ? SicsThreadingModels
                .makeHeavilyThreaded(SicsThreadingModels.SharedModel.Shared)
                : external.getThreadingModel();

        // The default factory rebuilds a FileIdentifier from the bytes in the buffer.
        this.fileIdFactory = external.getFileIdentifierFactory() == null ? new FileIdentifiers.IFactory() {
            @Override
            public IFileIdentifier deserialize(ByteBuffer bb) {
                return new FileIdentifier(bb);
            }
        } : external.getFileIdentifierFactory();

        // Fill the max pools with known values or defaults.
        final Map<SicsMode, Integer> poolSize = external
                .getAvailabeCacheMaxPoolSize();
        // Only the Bitmap entry is filled, and a missing size is stored as Integer.MAX_VALUE.
        // Other modes get no entry in maxPoolSizeMap.
        Integer size = poolSize.get(SicsMode.Bitmap);
        maxPoolSizeMap.put(SicsMode.Bitmap, size == null ? Integer.MAX_VALUE
                : size.intValue());

    }

    /**
     * Rounds value up to the next multiple of alignment, which must be positive, and negatives
     * give 0. For example, align(100, 32) has remainder 4 and returns 100 + 28 = 128, while
     * align(96, 32) stays 96.
     */
    static int align(int value, int alignment) {
        ParamCheck.positive(alignment);
        if (value < 0)
            return 0;
        final int remainder = value % alignment;
        return remainder == 0 ? value : value + (alignment - remainder);
    }

    int getACacheSize() {
        return external.getACacheSize();
    }

    /**
     * Returns the map built in the constructor, which holds only the Bitmap entry.
     */
    Map<SicsMode, Integer> getAvailabeCacheMaxPoolSize() {
        return maxPoolSizeMap;
    }

    public Context getContext() {
        return external.getContext();
    }

    public File getCsrCacheFile() {
        return external.getCsrCacheFile();
    }

    public int getCsrCacheSize() {
        return external.getCsrCacheSize();
    }

    /**
     * Format support comes from the device capabilities instance for the current context, not from
     * the external config.
     */
    public Set getDeviceSupportedImageFormats() {
        return SicsDeviceCapabilities.getInstance(getContext())
                .getSupportedImageFormats();
    }

    File getDlCacheDir() {
        return external.getDlCacheDir();
    }

    public File getDlCacheFile(IFileIdentifier fid) {
        return external.getDlCacheFile(fid);
    }

    public FileIdentifiers.IFactory getFileIdentifierFactory() {
        return fileIdFactory;
    }

    public SicsLogLevel getLogLevel() {
        return sicsLogLevel;
    }

    public SicsMode getMode() {
        return mode;
    }

    public String getName() {
        return external.getName();
    }

    public int getPaddedImageMaxHeight() {
        return maxHeight;
    }

    public int getPaddedImageMaxWidth() {
        return maxWidth;
    }

    public Set<SchemeResolver> getSchemeResolvers() {
        return external.getSchemeResolvers();
    }

    public ISicsThreadingModel getThreadingModel() {
        return threadModel;
    }

    SicsTransactionErrorResolution getTransactionErrorResolution() {
        return transactionResolution;
    }
}
