/*
 * Holds a list of Class objects and tests whether an object, or any member of a collection, is an
 * instance of one of them, so subclasses match too. It also builds a throwable's cause chain as a
 * read-only list.
 */
package com.amazon.coral.retry.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ClassList {
   private final List types = new LinkedList();

   public ClassList(Collection types) {
      this.types.addAll(types);
   }

   public static List getCausalChain(Throwable throwable) {
      List causes = new ArrayList();

      while(throwable != null) {
         causes.add(throwable);
         throwable = throwable.getCause();
      }

      return Collections.unmodifiableList(causes);
   }

   public boolean isInstanceOfAny(Object object) {

      for (Class aClass : (List<Class>) types) {
         if (aClass.isInstance(object)) {
            return true;
         }
      }
      // An empty type list or a null object gives false.
      return false;
   }

   public boolean isInstanceOfAny(Collection objects) {

      for(Object object : objects) {
         if (this.isInstanceOfAny(object)) {
            return true;
         }
      }

      return false;
   }
}
