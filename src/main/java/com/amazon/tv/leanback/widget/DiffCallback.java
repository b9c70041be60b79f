/*
 * Abstract item comparison: subclasses decide identity and content equality; the change payload
 * defaults to null.
 */
package com.amazon.tv.leanback.widget;

public abstract class DiffCallback {
   public abstract boolean areContentsTheSame(Object oldItem, Object newItem);

   public abstract boolean areItemsTheSame(Object oldItem, Object newItem);

   public Object getChangePayload(Object oldItem, Object newItem) {
      return null;
   }
}
