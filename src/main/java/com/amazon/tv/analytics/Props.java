/*
 * Collects typed analytics properties into six maps, one per kind of value, through chained put
 * methods that skip null values. The package-private getters return the live maps. equals and
 * hashCode cover all six maps, so two Props with the same entries compare equal.
 */
package com.amazon.tv.analytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Props {
   private final Map booleanMap = new HashMap();
   private final Map integerMap = new HashMap();
   private final Map longMap = new HashMap();
   private final Map stringListMap = new HashMap();
   private final Map stringMap = new HashMap();
   private final Map stringMapMap = new HashMap();

   /**
    * The classes must match exactly, so an instance of a subclass never equals a plain Props.
    */
   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(obj != null && this.getClass() == obj.getClass()) {
         Props props = (Props)obj;
         return Objects.equals(this.booleanMap, props.booleanMap) && Objects.equals(this.integerMap, props.integerMap) && Objects.equals(this.longMap, props.longMap) && Objects.equals(this.stringMap, props.stringMap) && Objects.equals(this.stringListMap, props.stringListMap) && Objects.equals(this.stringMapMap, props.stringMapMap);
      } else {
         return false;
      }
   }

   /**
    * Returns the backing map itself, not a copy, so changes made through it alter this Props.
    */
   Map<String, Boolean> getBooleanMap() {
      return this.booleanMap;
   }

   Map<String, Integer> getIntegerMap() {
      return this.integerMap;
   }

   Map<String, Long> getLongMap() {
      return this.longMap;
   }

   Map<String, List<String>> getStringListMap() {
      return this.stringListMap;
   }

   Map<String, String> getStringMap() {
      return this.stringMap;
   }

   Map<String, Map<String, String>> getStringMapMap() {
      return this.stringMapMap;
   }

   public int hashCode() {
      return Objects.hash(new Object[]{this.booleanMap, this.integerMap, this.longMap, this.stringMap, this.stringListMap, this.stringMapMap});
   }

   /**
    * A null value is ignored, and any entry already stored under that name is left as it was. A
    * non-null value replaces that entry.
    */
   public Props put(String propName, Boolean propValue) {
      if(propValue != null) {
         this.booleanMap.put(propName, propValue);
      }

      return this;
   }

   public Props put(String propName, Integer propValue) {
      if(propValue != null) {
         this.integerMap.put(propName, propValue);
      }

      return this;
   }

   public Props put(String propName, Long propValue) {
      if(propValue != null) {
         this.longMap.put(propName, propValue);
      }

      return this;
   }

   public Props put(String propName, String propValue) {
      if(propValue != null) {
         this.stringMap.put(propName, propValue);
      }

      return this;
   }

   /**
    * Entries with null values are removed from the caller's map itself, and then that same map
    * object is stored. Later changes to the map therefore show up here. For example, {a=x, b=null}
    * ends as {a=x} in both places.
    */
   public Props putStringMap(String propName, Map propValue) {
      if(propValue != null) {
         Iterator iterator = propValue.entrySet().iterator();

         while(iterator.hasNext()) {
            if(((Map.Entry)iterator.next()).getValue() == null) {
               iterator.remove();
            }
         }

         this.stringMapMap.put(propName, propValue);
      }

      return this;
   }

   /**
    * Works like putStringMap: null elements are removed from the given list in place, and that
    * list object is stored.
    */
   public Props putStrings(String propName, List propValue) {
      if(propValue != null) {
         Iterator iterator = propValue.iterator();

         while(iterator.hasNext()) {
            if((String)iterator.next() == null) {
               iterator.remove();
            }
         }

         this.stringListMap.put(propName, propValue);
      }

      return this;
   }
}
