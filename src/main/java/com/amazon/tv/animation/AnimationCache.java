/*
 * Pools animations of one exact class: a fixed number are created up front, checked-out instances
 * are tracked in a set, and released ones return to a free list for reuse.
 */
package com.amazon.tv.animation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AnimationCache {
   private final AnimationFactory mAnimationFactory;
   private final ArrayList mFreeAnimations;
   private final int mDesiredSize;
   private final Class mGenericType;
   private final Set mUsedAnimations = new HashSet();

   public AnimationCache(Class genericType, int cacheSize, AnimationFactory animationFactory) {
      this.mAnimationFactory = animationFactory;
      this.mFreeAnimations = new ArrayList(cacheSize);
      this.mDesiredSize = cacheSize;
      this.mGenericType = genericType;

      for(int i = 0; i < cacheSize; ++i) {
         this.mFreeAnimations.add(this.mAnimationFactory.create());
      }

   }

   /**
    * Takes the last free instance, or creates one when the list is empty; either way it is tracked
    * as in use.
    */
   private Animation checkoutAnimation() {
      Animation animation;
      if (this.mFreeAnimations.isEmpty()) {
         animation = this.mAnimationFactory.create();
      } else {
         animation = (Animation)this.mFreeAnimations.remove(this.mFreeAnimations.size() - 1);
      }

      this.mUsedAnimations.add(animation);
      return animation;
   }

   public Animation getAnimation(Animation anim, IInterpolator interpolator, float duration) {
      Animation result;
      if (anim != null) {
         result = anim;
         // Class must match exactly, so subclasses are released and replaced rather than reused.
         if (!this.mGenericType.equals(anim.getClass())) {
            anim.release();
            result = this.checkoutAnimation();
         }
      } else {
         result = this.checkoutAnimation();
      }

      result.setInterpolator(interpolator);
      result.setDuration(duration);
      result.reset();
      return result;
   }

   public void releaseAnimation(Animation anim) {
      // Only instances this cache handed out come back; the check runs before adding, so with
      // cacheSize 4 the free list can reach 5.
      if (this.mUsedAnimations.remove(anim) && this.mFreeAnimations.size() <= this.mDesiredSize) {
         this.mFreeAnimations.add(anim);
      }

   }

   public interface AnimationFactory {
      Animation create();
   }
}
