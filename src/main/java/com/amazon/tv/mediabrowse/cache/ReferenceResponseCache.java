/*
 * Contract for a cache that maps reference requests to their responses, with lookup, store, clear
 * and entry count.
 */
package com.amazon.tv.mediabrowse.cache;

import com.amazon.tv.mediabrowse.http.ReferenceRequest;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;

/**
 * Reference response cache interface
 */
public interface ReferenceResponseCache {

    ReferenceResponse getReference(ReferenceRequest request);

    void putReference(ReferenceRequest request, ReferenceResponse reference);

    void clear();

    int size();
}
