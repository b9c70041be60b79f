// Stand-in for the speech (SIM) client utility library: a one-argument function.
package amazon.speech.util;

public abstract class Function<P, R> {
    public abstract R call(P argument);
}
