/*
 * Classifies an exception as transient when it is an instance of one of the allowed exception
 * types, or when any throwable in its cause chain is an instance of one of the allowed cause
 * types.
 */
package com.amazon.coral.retry.transiency;

import com.amazon.coral.retry.util.ClassList;

import java.util.Collection;

public class AllowTransiencyStrategy implements TransiencyStrategy {
   private final ClassList allowedExceptionTypes;
   private final ClassList allowedExceptionCauseTypes;

   public AllowTransiencyStrategy(Collection allowedExceptionTypes, Collection allowedExceptionCauseTypes) {
      this.allowedExceptionTypes = new ClassList(allowedExceptionTypes);
      this.allowedExceptionCauseTypes = new ClassList(allowedExceptionCauseTypes);
   }

   private boolean isAllowed(Exception exception) {
      return this.allowedExceptionTypes.isInstanceOfAny(exception);
   }

   private boolean isCausalChainAllowed(Exception exception) {
      // The chain begins with the exception itself, so an exception of an allowed cause type also
      // passes.
      return this.allowedExceptionCauseTypes.isInstanceOfAny(ClassList.getCausalChain(exception));
   }

   @Override
   public boolean isTransient(Exception exception) {
      return this.isAllowed(exception) || this.isCausalChainAllowed(exception);
   }
}
