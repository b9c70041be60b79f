/*
 * Treats every exception as transient unless it is an instance of a type in the deny list; causes
 * are not inspected.
 */
package com.amazon.coral.retry.transiency;

import com.amazon.coral.retry.util.ClassList;

import java.util.Collection;

public class DenyTransiencyStrategy implements TransiencyStrategy {
   private ClassList denyList;

   public DenyTransiencyStrategy(Collection denyList) {
      this.denyList = new ClassList(denyList);
   }

   @Override
   public boolean isTransient(Exception exception) {
      return !this.denyList.isInstanceOfAny(exception);
   }
}
