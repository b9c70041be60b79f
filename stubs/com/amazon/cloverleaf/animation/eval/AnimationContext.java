// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.animation.eval.AnimationContext (outside
// code no registry serves). The runtime's animation evaluator is not rebuilt: this context holds the
// effects of a scene and the nodes it drives, and has no animation tracks, so no node value is ever
// animated and nodes keep the values of their scene data.
package com.amazon.cloverleaf.animation.eval;

import com.amazon.cloverleaf.effect.Effect;

import java.util.ArrayList;
import java.util.List;

public class AnimationContext {
    private final List<Effect> mEffects = new ArrayList<>();

    public AnimationContext(List<Effect> effects) {
        mEffects.addAll(effects);
    }

    public int getEffectCount() {
        return mEffects.size();
    }

    public Effect getEffect(int index) {
        return mEffects.get(index);
    }

    /** Reads channel {@code channel} (component {@code index}) of an effect's values at {@code offset}. */
    public float getEffectValue(int channel, float[] values, int offset, int index) {
        return values[offset + channel + index];
    }

    /** No tracks: nothing to evaluate. */
    public void evaluate() {
    }

    public void evaluateInitialValues() {
    }

    public void queueFrame(float prevTime, float curTime) {
    }

    /** No track animates the node, so the caller falls back to the scene data. */
    public boolean evaluateSingleNode(Object node, float alpha, float blendDist, int markerId, int animType, float[] out) {
        return false;
    }
}
