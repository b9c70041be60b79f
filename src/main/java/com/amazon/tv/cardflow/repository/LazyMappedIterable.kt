package com.amazon.tv.cardflow.repository

/**
 * An [Iterable] whose [Iterator] lazily transforms the underlying [Iterable] by [transform]
 * never applying the same transform more than once on the same value, and omitting values for
 * which the transform produces `null`s
 *
 * @param source The source elements
 * @param transform The transform to be applied lazily
 * @param R The type of results
 */
class LazyMappedIterable<T, R : Any>(private val source: List<T>, private val transform: (T) -> R?) : Iterable<R> {

    /** A list of pre-processed elements for memoization */
    private val cache = ArrayList<R?>()

    /**
     * Generic [Iterator] implementation that returns the lazily transformed, non-null elements
     */
    private class LazyMappedIterator<T, R : Any>(
        private val sourceList: List<T>,
        private val transform: (T) -> R?,
        private val cache: MutableList<R?>
    ) : Iterator<R> {
        private var currentIndex = 0
        private var nextItem: R? = null

        /**
         * Return `true` if the iteration has more elements.
         */
        override fun hasNext(): Boolean {
            // Simple base case
            if (this.nextItem != null) return true
            // lazily process and check next items
            while (this.currentIndex < this.sourceList.size) {
                // this if for the memoization, we process due to lazy demand only, and we atleast process
                // as much as the cache , or more if needed
                if (this.currentIndex >= this.cache.size) {
                    // process at [currentIndex]
                    this.cache.add(this.transform(this.sourceList[this.currentIndex]))
                }
                // Cache index matches source index because entries are appended only when
                // currentIndex equals cache.size.
                val item = this.cache[this.currentIndex]
                // A null result is skipped, so null results never appear in the iteration.
                if (item != null) {
                    // It passed the filter
                    this.nextItem = item
                    // Processed this index, increment for next run
                    this.currentIndex += 1
                    // currentIndex already points past the found item, so repeated hasNext calls
                    // keep returning true without advancing.
                    return true
                }
                // Didn't pass the filter, keep checking...
                this.currentIndex += 1
            }
            //Didn't find anything...
            return false
        }

        /**
         * Returns the next element in the iteration
         */
        override fun next(): R {
            if (this.hasNext()) {
                // XXX we know that checkNotNull will "pass" because [hasNext]
                // would have noop'd on a null [nextItem]
                checkNotNull(this.nextItem)
                // Clearing nextItem makes the following hasNext search from currentIndex.
                val result = this.nextItem
                // Reset for the hasNext call
                this.nextItem = null
                return result!!
            } else {
                throw NoSuchElementException()
            }
        }
    }

    /**
     * Returns an iterator that lazily transforms the source list
     */
    override fun iterator(): Iterator<R> {
        // Every iterator shares one cache, so a second pass reuses earlier results and each source
        // element is transformed at most once.
        return LazyMappedIterator(this.source, this.transform, cache)
    }
}
