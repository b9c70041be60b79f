/*
 * Reports appear, click and focus events for a row of filter pills, and for the row itself, to the
 * injected Analytics. Each pill item gets one AnalyticElement, cached by item, with the row's
 * analytics id as its parent. The row element is built on the first row appear from the analytics
 * id and parent id, so both setters must be called before that.
 */
package com.amazon.tv.analytics;

import com.amazon.tv.launcher.util.FastUUIDGenerator;
import com.amazon.tv.mediabrowse.model.Pills;
import com.amazon.tv.mediabrowse.model.ReferenceItem;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PillRowAnalytics {

   private AnalyticElement mRowAnalyticElement;
   private String mRowAnalyticsId;
   private Analytics mAnalytics;

   @Inject
   public PillRowAnalytics(Analytics analytics){
      mAnalytics = analytics;
   }

   /**
    * Keyed by ReferenceItem, so lookups depend on its equals and hashCode. Entries are never
    * removed for the life of this object.
    */
   private Map pillItemAnalyticElementMap = new HashMap();
   private String mRowParentId;

   public void setAnalyticsId(String analyticsId) {
        this.mRowAnalyticsId = analyticsId;
    }

   public void setParentId(String parentId) {
        this.mRowParentId = parentId;
    }

   /**
    * A cached element is reused, so the index is fixed only when the element is first created. If
    * a pill is clicked before it appears, it keeps -1 even after a later appear with index 3.
    */
   private AnalyticElement createPillItemAnalyticElement(ReferenceItem item, int idx) {
      if (!pillItemAnalyticElementMap.containsKey(item)) {
         // Each new pill element gets a freshly generated id, and the row id that is current at
         // this moment becomes its parent.
         pillItemAnalyticElementMap.put(item, new AnalyticElement(FastUUIDGenerator.generate(), "CarouselItem", mRowAnalyticsId, idx));
      }
      return (AnalyticElement)pillItemAnalyticElementMap.get(item);
   }

   private Props createPillItemProps(ReferenceItem item) {
      Props props = new Props();
      if (item.getType() != null) {
         props.put("mbType", item.getType());
      }

      if (item.getRef() != null) {
         props.put("mbRef", item.getRef());
      }

      if (item.getText() != null) {
         props.put("filterName", item.getText());
      }

      return props;
   }

   /**
    * The row element is built once. Later setAnalyticsId or setParentId calls do not change an
    * element that already exists.
    */
   private void createRowAnalyticElement() {
      if (mRowAnalyticElement == null) {
         mRowAnalyticElement = new AnalyticElement(mRowAnalyticsId,"Carousel", mRowParentId, -1);
      }
   }

   public void onPillItemAppear(ReferenceItem item, int idx) {
      Props props = createPillItemProps(item);
      mAnalytics.trackAppear(createPillItemAnalyticElement(item, idx), props);
   }

   public void onPillItemClicked(ReferenceItem item) {
      Props props = createPillItemProps(item);
      mAnalytics.trackClick(createPillItemAnalyticElement(item, -1), props);
   }

   public void onPillItemFocus(ReferenceItem item) {
      Props props = createPillItemProps(item);
      mAnalytics.trackFocus(createPillItemAnalyticElement(item, -1), props);
   }

   public void onPillRowAppear(String rowId, Pills pills) {
      createRowAnalyticElement();
      Props props = new Props();
      props.put("categoryAllMbRef", rowId);
      // The channel metadata map is attached only when both pills and its metadata are present.
      // Otherwise the props hold only categoryAllMbRef.
      if (pills != null && pills.getMetaData() != null) {
         props.putStringMap("csChannel", pills.getMetaData());
      }
      mAnalytics.trackAppear(mRowAnalyticElement, props);
   }
}
