package com.amazon.tv.mediabrowse.cache;

import com.amazon.tv.mediabrowse.model.CacheableObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The generic get methods cast stored objects to the caller's type, so a type mismatch surfaces as
 * ClassCastException.
 */
public interface MediaBrowseCache {

    void put(List<? extends CacheableObject> cacheableObjects);

    void put(CacheableObject cacheableObject);

    void remove(String key);

    void clear();

    <T extends CacheableObject> T get(String key, boolean markUsed) throws ClassCastException;

    <T extends CacheableObject> ArrayList<T> get(List<String> keys, boolean markUsed) throws ClassCastException;

    void trim();

    void trim(float fraction);

    long size();

    long maxSize();

    Map<String, CacheableObject> snapshot();
}
