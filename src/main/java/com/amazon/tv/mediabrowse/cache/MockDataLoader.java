/*
 * Answers cache reads from prewritten mock files in an app-private "mocks" directory and falls
 * back to a backing persistent cache for any ref without a usable mock. Each file is named by the
 * URL-encoded ref, and its bytes are decoded into a CacheableObject by a Jackson-based codec.
 * Writes, removals, expiration, TTL changes, trims and size queries all go straight to the backing
 * cache, so mocks are read-only and never stored there. A mock, when present, takes precedence
 * over backing data and is not checked for expiration.
 */
package com.amazon.tv.mediabrowse.cache;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.FastJacksonCodec;
import com.amazon.tv.mediabrowse.json.IMediaBrowseCodec;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.fasterxml.jackson.core.JsonFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * MockDataLoader is a MediaBrowsePersistentCache which is used to augment normal caching behavior with
 * prewritten data, which is stored on the disk.  A mock cache is given another
 * MediaBrowsePersistentCache as a backing cache, which handles all writes and data that is not mocked.
 */
public class MockDataLoader implements MediaBrowsePersistentCache {

    private static final String TAG = MockDataLoader.class.getSimpleName();

    /**
     * Suppresses exceptions while loading mocks; set to false to have them thrown instead.
     */
    private static final boolean IGNORE_MOCK_ERRORS = true;

    private static final String MOCK_DIR = "mocks";

    private final MediaBrowsePersistentCache mBackingCache;
    private final IMediaBrowseCodec mCodec;

    /**
     * Directory holding the mock files, resolved once at construction.
     */
    private final File mMockPath;

    /**
     * Constructor for when already have a backing MediaBrowsePersistentCache
     *
     * @param context       mostly used to get unique path for reading mocks
     * @param backingCache  MediaBrowsePersistentCache that will handle writes and retrieve data that is not mocked
     */
    public MockDataLoader(Context context, MediaBrowsePersistentCache backingCache) {
        this(context, backingCache, new JsonFactory());
    }

    /**
     * Mocks are read with a codec over the given factory.
     */
    public MockDataLoader(Context context, MediaBrowsePersistentCache backingCache, JsonFactory jsonFactory) {
        mBackingCache = backingCache;
        mCodec = new FastJacksonCodec(jsonFactory);
        // getDir creates the private directory when it does not exist yet.
        mMockPath = context.getDir(MOCK_DIR, Context.MODE_PRIVATE);
    }

    private <T extends CacheableObject> T retrieveMock(String ref) {
        long now = System.nanoTime();
        T item = null;
        final File mockFile = getFileForRef(ref);
        // A missing or unreadable file yields null, so callers fall back to the backing cache.
        if (mockFile.exists() && mockFile.canRead()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(mockFile);
                // The buffer is sized to the file length and filled by a single read before
                // decoding.
                byte[] loadedMock = new byte[(int) mockFile.length()];
                stream.read(loadedMock);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Mock hit " + ref);
                }
                item = (T) mCodec.loadFromBytes(loadedMock);
            } catch (Exception e) {
                if (IGNORE_MOCK_ERRORS) {
                    Log.w(TAG, "Mock error", e);
                } else {
                    throw new RuntimeException(e);
                }
            } finally {
                IOUtils.closeQuietly(stream);
            }
        }
        return item;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends CacheableObject> T get(String ref, boolean checkExpiration) throws ClassCastException {
        // checkExpiration applies only to the backing lookup; a mock is returned whatever its
        // expiration.
        T mockData = retrieveMock(ref);
        if (mockData == null) {
            mockData = mBackingCache.get(ref, checkExpiration);
        }
        return mockData;
    }

    @Override
    public <T extends CacheableObject> ArrayList<T> get(List<String> refs, boolean checkExpiration) throws ClassCastException {
        // refs must not be null; the map lets mock and backing results merge by ref.
        Map<String, T> itemsRetrieved = new HashMap<String, T>(refs.size());
        for (String ref : refs) {
            final T mockData = retrieveMock(ref);
            if (mockData != null) {
                itemsRetrieved.put(ref, mockData);
            }
        }
        final ArrayList<String> refsToRequestFromBacking = new ArrayList<String>(refs);
        // removeAll drops every occurrence of a mocked ref, so only unmocked refs reach the
        // backing cache.
        refsToRequestFromBacking.removeAll(itemsRetrieved.keySet());
        final ArrayList<T> itemsFromBacking = mBackingCache.get(refsToRequestFromBacking, checkExpiration);
        int itemsFromBackingSize = itemsFromBacking.size();
        for (int i = 0 ; i < itemsFromBackingSize; i++) {
            final T item = itemsFromBacking.get(i);
            // Backing results are keyed by each item's own ref, not by their position in the
            // request.
            itemsRetrieved.put(item.getRef(), item);
        }
        final ArrayList<T> finalList = new ArrayList<T>(refs.size());
        // Example: refs [a, b, c] with a mock for b and the backing cache returning c gives [b,
        // c]; a is omitted, and a repeated ref repeats its item.
        for (String ref : refs) {
            if (itemsRetrieved.containsKey(ref)) {
                finalList.add(itemsRetrieved.get(ref));
            }
        }
        return finalList;
    }

    /**
     * Uses the same existence and readability test as retrieveMock, without reading the file.
     */
    public boolean hasMock(String ref) {
        final File mockFile = getFileForRef(ref);
        return mockFile.exists() && mockFile.canRead();
    }

    @Override
    public void put(CacheableObject item) {
        mBackingCache.put(item);
    }

    @Override
    public void put(List<? extends CacheableObject> items) {
        mBackingCache.put(items);
    }

    @Override
    public void remove(String ref) {
        mBackingCache.remove(ref);
    }

    @Override
    public void clear() {
        mBackingCache.clear();
    }

    @Override
    public void expireCacheList(List<String> refs) {
        mBackingCache.expireCacheList(refs);
    }

    @Override
    public void reduceTtlForAllEntries(long seconds) {
        mBackingCache.reduceTtlForAllEntries(seconds);
    }

    @Override
    public void removeAllWithTags(List<String> tags) {
        mBackingCache.removeAllWithTags(tags);
    }

    @Override
    public void removeAllWithType(String type) {
        mBackingCache.removeAllWithType(type);
    }

    @Override
    public void removeAllStoredBefore(long timestampMs) {
        mBackingCache.removeAllStoredBefore(timestampMs);
    }


    @Override
    public void trim(float trimPercent) {
        mBackingCache.trim(trimPercent);
    }

    @Override
    public void trim() {
        mBackingCache.trim();
    }

    @Override
    public long size() {
        return mBackingCache.size();
    }

    @Override
    public long maxSize() {
        return mBackingCache.maxSize();
    }

    @Override
    public Map<String, CacheableObject> snapshot() {
        return mBackingCache.snapshot();
    }

    private File getFileForRef(String ref) {
        String filename;
        try {
            // Encoding turns the ref into a single safe filename; for example "a/b c" becomes
            // "a%2Fb+c".
            filename = URLEncoder.encode(ref, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException();
        }
        return new File(mMockPath, filename);
    }

}
