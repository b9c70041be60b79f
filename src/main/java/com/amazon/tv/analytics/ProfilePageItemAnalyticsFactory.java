/*
 * Builds analytics for profile page carousel items: each item becomes a CarouselItem child of its
 * row element, and its props carry the card id and title. For the library menu item only, the
 * item's intent URI is parsed, and a link flagged offline records ref as live while any other link
 * records its own ref query value under mbRef.
 */
package com.amazon.tv.analytics;

import android.content.Intent;
import android.net.Uri;

import com.amazon.tv.launcher.model.ProfilePageItem;
import com.amazon.tv.launcher.util.ProfilePageUtil;

import java.net.URISyntaxException;

/**
 * Factory create analytics for a particular row item in a given row
 */
public class ProfilePageItemAnalyticsFactory implements ItemAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(Object item, AnalyticElement rowAnalyticElement , int index) {
        return rowAnalyticElement.createChild("CarouselItem", index);
    }

    public Props createProps() { return new Props(); }

  @Override
  public Props createProps(Object item) {
      ProfilePageItem pageItem = (ProfilePageItem) item;
      Props props = this.createProps();
      props.put("itemCardId", pageItem.getId());
      props.put("itemText", pageItem.getTitle());
      if (pageItem.getId().equals("KT_NAV_MENU_LIBRARY")) {
          String intentUri = ProfilePageUtil.getIntent(pageItem.getId());
          Intent intent;
          try {
              intent = Intent.parseUri(intentUri, 0);
              Uri uri = intent.getData();
              // A missing data URI is sent into the catch below, so the props keep only the id and
              // title.
              if(uri == null) {
                  throw new URISyntaxException(intent.toString(), "Empty URI");
              }
              if ("true".equals(uri.getQueryParameter("offline"))) {
                  props.put("ref", "live");
              } else {
                  props.put("mbRef", uri.getQueryParameter("ref"));
              }
          } catch (URISyntaxException e) {
              e.printStackTrace();
          }
      }
      return props;
  }
}
