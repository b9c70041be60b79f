// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.effect.Effect (outside code no registry
// serves): a named effect whose animated values sit in channels of a node's value block.
package com.amazon.cloverleaf.effect;

import com.amazon.cloverleaf.NamedId;

public abstract class Effect {
    private final NamedId mNameId;

    protected Effect(String name) {
        mNameId = new NamedId(name);
    }

    public NamedId getNameId() {
        return mNameId;
    }
}
