package com.amazon.tv.animation;

/**
 * Moves from a start position to a target in a given time and arrives at rest: the curve starts
 * with a given velocity (so it can continue a running animation without a jump) and ends with
 * velocity 0.
 */
public class Arrive extends Animation {

    /**
     * How long a fade in from transition(Arrive) takes, in seconds.
     */
    private static final float FADE_IN_DURATION = 0.3f;

    private Arrive(IInterpolator interpolator, float duration) {
        super(interpolator, duration);
    }

    /**
     * The cubic through (0, startPos) with slope startVel and (duration, targetPos) with slope 0.
     */
    public static Arrive transition(float duration, float startPos, float targetPos, float startVel,
                                    Animation previousAnimation) {
        release(previousAnimation);
        if (duration <= 0.0F) {
            return new Arrive(new Quartic(0.0F, 0.0F, 0.0F, 0.0F, targetPos), 0.0F);
        }
        float rest = targetPos - startPos - startVel * duration;
        float cubic = (-startVel * duration - 2.0F * rest) / (duration * duration * duration);
        float quadratic = (3.0F * rest + startVel * duration) / (duration * duration);
        return new Arrive(new Quartic(0.0F, cubic, quadratic, startVel, startPos), duration);
    }

    /**
     * Starts with the velocity velocityAnimation has now, and replaces previousAnimation.
     */
    public static Arrive transition(float duration, float startPos, float targetPos,
                                    Animation velocityAnimation, Animation previousAnimation) {
        float startVel = Animation.initialVelocity(velocityAnimation);
        return transition(duration, startPos, targetPos, startVel, previousAnimation);
    }

    public static Arrive transition(float duration, float startPos, float targetPos, Animation currentAnimation) {
        return transition(duration, startPos, targetPos, currentAnimation, currentAnimation);
    }

    /**
     * A fade in to 1, from where the running fade (if any) has got to.
     */
    public static Arrive transition(Arrive currentAnimation) {
        float startPos = Animation.initialPosition(currentAnimation);
        return transition(FADE_IN_DURATION * (1.0F - startPos), startPos, 1.0F, currentAnimation);
    }
}
