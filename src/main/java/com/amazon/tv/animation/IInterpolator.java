package com.amazon.tv.animation;

/**
 * A motion curve: position and velocity at time t, in seconds from the start.
 */
public interface IInterpolator {
   float position(double t);

   float velocity(double t);
}
