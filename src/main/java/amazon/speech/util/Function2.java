/*
 * Two-argument function whose foldl and foldr fix one argument and return a one-argument Function
 * that forwards to call.
 */
package amazon.speech.util;

public abstract class Function2<P1, P2, R> {
    public abstract R call(P1 a, P2 b);

    /**
     * foldl fixes the second argument, so f.foldl(2).call(1) runs f.call(1, 2); foldr fixes the
     * first instead.
     */
    public final Function<P1, R> foldl(final P2 b) {
        return new Function<P1, R>() {
            @Override
            public R call(P1 a) {
                return Function2.this.call(a, b);
            }
        };
    }

    public final Function<P2, R> foldr(final P1 a) {
        return new Function<P2, R>() {
            @Override
            public R call(P2 b) {
                return Function2.this.call(a, b);
            }
        };
    }
}
