/*
 * Set of Keyed elements held in a HashMap under each element's getKey, so add, contains and remove
 * compare keys rather than calling equals on the elements.
 */
package amazon.speech.util;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;

public class KeyedSet<K, V extends Keyed<K>> extends AbstractSet<V> {

    private final HashMap<K, V> mMap = new HashMap<K, V>();

    @Override
    public boolean add(V element) {
        K key = element.getKey();
        // The first element stored for a key wins; a different element with an equal key is
        // rejected and add returns false.
        if (mMap.containsKey(key)) {
            return false;
        } else {
            mMap.put(key, element);
            return true;
        }
    }

    @Override
    public boolean contains(Object o) {
        try {
            // A non-Keyed object fails the cast and a null fails getKey; both runtime exceptions
            // are caught, so contains returns false instead of throwing.
            return mMap.containsKey(((Keyed<?>) o).getKey());
        } catch (RuntimeException ignore) {
            return false;
        }
    }

    public boolean containsByKey(K key) {
        return getByKey(key) != null;
    }

    public V getByKey(K key) {
        return mMap.get(key);
    }

    @Override
    public Iterator<V> iterator() {
        // Iteration order follows the HashMap, not insertion order.
        return mMap.values().iterator();
    }

    @Override
    public boolean remove(Object o) {
        try {
            return removeByKey(((Keyed<K>) o).getKey());
        } catch (RuntimeException ignore) {
            return false;
        }
    }

    public boolean removeByKey(K key) {
        return mMap.remove(key) != null;
    }


    @Override
    public int size() {
        return mMap.size();
    }
}
