// Stand-in for the speech (SIM) client utility library: an object identified by a key (see KeyedSet).
package amazon.speech.util;

public interface Keyed<K> {
    K getKey();
}
