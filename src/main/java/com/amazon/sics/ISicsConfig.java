package com.amazon.sics;

import android.content.Context;

import com.amazon.sics.internal.ISicsThreadingModel;
import com.amazon.sics.internal.SicsTransactionErrorResolution;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * A configuration interface for a given cache.
 */
//  ------------------------------------------------------------------------
public interface ISicsConfig {

    public String getName();

    /**
     * The Builder requires this to be positive.
     */
    public int getACacheSize();

    public int getCsrCacheSize();

    public int getImageMaxWidth();

    public int getImageMaxHeight();

    /**
     * Returns the location where downloaded images are cached.
     *
     * @return the location where downloaded images are cached.
     */
    public File getDlCacheDir();

    /**
     * Returns the cached file for the file identifier given.
     *
     * @param imageId - Id of the file for which the cached file is requested
     * @return - cached file
     */
    public File getDlCacheFile(IFileIdentifier imageId);

    /**
     * Defaults to the .csr cache subdirectory plus the cache name and ".csr".
     */
    public File getCsrCacheFile();

    public SicsLogLevel getLogLevel();

    /**
     * The Builder's default is Auto, whose format queries throw until the mode is resolved.
     */
    public SicsMode getMode();

    public Context getContext();

    public ISicsThreadingModel getThreadingModel();

    public FileIdentifiers.IFactory getFileIdentifierFactory();

    public SicsTransactionErrorResolution getTransactionErrorResolution();

    /**
     * Holds the SchemeResolver instances added through the Builder.
     */
    public Set getSchemeResolvers();

    /**
     * Values set through the Builder are Integer, and each is either null or not negative.
     */
    public Map getAvailabeCacheMaxPoolSize();

    /**
     * Writes to the log the characteristics of the current instance of
     * ISicsConfig implementor.
     */
    public void display();

}
