// Stand-in for the speech (SIM) client utility library: something that takes a value.
package amazon.speech.util;

public interface Consumer<T> {
    void call(T value);
}
