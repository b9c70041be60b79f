package com.amazon.sics;

/**
 * Resolves file names that start with a scheme (e.g. "https://") to local files. SICS hands such
 * names to the resolver's {@link DownloadSchemeResolver}; a resolver without one leaves the
 * download to SICS itself.
 */
public abstract class SchemeResolver {

    /**
     * @return the prefix of the file names this resolver handles, or null to match none.
     */
    public abstract String getScheme();

    /**
     * @return the resolver that downloads matching files, or null.
     */
    public abstract DownloadSchemeResolver getDownloadSchemeResolver();
}
