package com.amazon.sics;

/**
 * The core of the public API is the ISicsCache interface. A SICS cache is a
 * transient image cache that provides requested image data sourced from either
 * local storage or remote locations. The resultant images are also cached.
 * <p>
 * A SICS cache is transactional, so that requests for images can be
 * buffered and handled as a block.
 * <p>
 * Clients may respond to memory pressure by calling {@link ISicsCache#trimMemory()}.
 */
//  ------------------------------------------------------------------------
public interface ISicsCache {

    /**
     * Return the configuration for this cache.
     *
     * @return A ISicsConfig implementation.
     */
    public ISicsConfig getConfig();

    /**
     * Query whether or not the current cache is ready to service requests.
     *
     * @return true if ready, false otherwise.
     */
    public boolean isReady();

    /**
     * Starts a transaction on this cache.
     * <p>
     * A transaction is a way to buffer all of the requests to the cache so that
     * they can be handled as a block.
     *
     * @return true of the transaction has been started, false otherwise.
     */
    public boolean startTransaction() throws SicsNotReadyException;

    /**
     * Starts a named transaction on this cache.
     * <p>
     * A transaction is a way to buffer all of the requests to the cache so that
     * they can be handled as a block.
     *
     * @return true of the transaction has been started, false otherwise.
     */
    public boolean startTransaction(String uiPagePoint) throws SicsNotReadyException;

    /**
     * Commits the active transaction.
     *
     * @return true if the transaction was committed, false otherwise.
     */
    public boolean commitTransaction()
            throws SicsTransactionException, SicsIllegalStateException, SicsNotReadyException;

    /**
     * Returns the image identified by imageId.
     *
     * @param imageId The image identifier
     * @return the image.
     */
    public ISicsImage get(IFileIdentifier imageId) throws SicsNotReadyException;

    /**
     * Passively query the cache with the given filter.
     *
     * @param progress select only those entries with this progress
     * @param state    select only those entries at this image state
     * @return The matching entries.
     */
    public Iterable<ISicsImage> query(SicsOperationProgress progress, SicsImageState state) throws SicsNotReadyException;

    /**
     * Registers an observer on this cache.
     */
    public void registerObserver(ISicsObserver observer);

    /**
     * Purge images that can be purged without interfering with onscreen rendering.
     */
    public void trimMemory() throws SicsNotReadyException;

}
