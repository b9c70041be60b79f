// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.effect.CachedLayer (outside code no
// registry serves): the cached-layer effect, with its enabled and blend-mode channels.
package com.amazon.cloverleaf.effect;

public final class CachedLayer extends Effect {
    public static final CachedLayer Instance = new CachedLayer();
    public final int EnabledChannel = 0;
    public final int ModeChannel = 1;

    private CachedLayer() {
        super("CachedLayer");
    }
}
