/*
 * Builds a fixed navigation model for the launcher and hands it out as a flow that emits one
 * value. The constructor assembles a list of browse tabs once per instance. getDestinationList
 * wraps two destination lists in a DestinationList, and four main destinations reuse that same tab
 * list as their children. Nothing is loaded or observed from elsewhere, so collecting the flow
 * emits that single DestinationList and then completes.
 */
package com.amazon.tv.launcher.navigation.domain;

import com.amazon.tv.launcher.navigation.domain.NavigationModel.Destination.External;
import com.amazon.tv.launcher.navigation.domain.NavigationModel.Destination.Internal;
import com.amazon.tv.launcher.navigation.domain.NavigationModel.Destination.TabSpacing;
import com.amazon.tv.launcher.navigation.domain.NavigationModel.DestinationList;
import com.amazon.tv.launcher.navigation.domain.NavigationModel.Tab.Icon;
import com.amazon.tv.launcher.navigation.domain.NavigationModel.Tab.Text;
import com.amazon.tv.launcher.sdk.core.VMP.Reference;

import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class DestinationRepository {
   /**
    * Raw list of Icon and Text tabs, built once in the constructor. The same instance is passed by
    * reference as the child list of the home, live, free and games destinations, so all four show
    * the identical tab set.
    */
   private final List baseDests;

   @Inject
   public DestinationRepository() {
      // Source of the icon constants used below; getHOME and getGAMES supply the images for the
      // two Icon tabs.
      NavigationModel.Icon.Companion companion = NavigationModel.Icon.Companion;
      // Holds six tabs: two Icon tabs (home, games) followed by four Text tabs. Each tab takes an
      // id, a second id, a Reference to the "standard_browse" target with a bracketed screen
      // locator, and a label. Of the Icon tabs, only home passes true in the flag after its icon.
      // The last four Text tabs reuse the free and live second ids, screens and labels, and differ
      // only by the suffixed first id.
      this.baseDests = CollectionsKt.listOf(
         new Icon(
            "home_tab_id",
            "home_tab_id",
            new Reference("standard_browse", "[reftype=mb/screen,refid=HOME_DEFAULT]"),
            "Home",
            companion.getHOME(),
            true,
            false,
            64,
            null
         ),
         new Icon(
            "games_tab_id",
            "games_tab_id",
            new Reference("standard_browse", "[reftype=mb/screen,refid=GAMES]"),
            "Games",
            companion.getGAMES(),
            false,
            false,
            96,
            null
         ),
         new Text("free_tab_id", "free_tab_id", new Reference("standard_browse", "[reftype=mb/screen,refid=FREE]"), "Free", false, 16, null),
         new Text("live_tab_id", "live_tab_id", new Reference("standard_browse", "[reftype=mb/screen,refid=LIVE_DEFAULT]"), "Live", false, 16, null),
         new Text("free_tab_id2", "free_tab_id", new Reference("standard_browse", "[reftype=mb/screen,refid=FREE]"), "Free", false, 16, null),
         new Text("live_tab_id2", "live_tab_id", new Reference("standard_browse", "[reftype=mb/screen,refid=LIVE_DEFAULT]"), "Live", false, 16, null)
      );
   }

   /**
    * Builds a new DestinationList on every call, but all calls share the one baseDests list. The
    * return type is a raw Flow, so callers must cast each emitted value to DestinationList.
    */
   public final Flow getDestinationList() {
      NavigationModel.Icon.Companion companion = NavigationModel.Icon.Companion;
      // The first list holds five Internal profile-style entries. They differ only by first id and
      // icon (PROFILE, INPUTS, SEARCH, APPS, then SEARCH again). Each shares the second id
      // "profile_id", the title "Profiles" and a one-item Text child that opens the HOME_DEFAULT
      // screen. The second list holds four Internal main destinations, with home first and the
      // only one given TabSpacing.SMALL and true. It ends with an External apps entry that carries
      // an Android intent URI string in place of a child list.
      return FlowKt.flowOf(
         new DestinationList(
            CollectionsKt.listOf(
               new Internal(
                  "profile_id",
                  "profile_id",
                  "Profiles",
                  companion.getPROFILE(),
                  CollectionsKt.listOf(
                     new Text("profile", "profile", new Reference("standard_browse", "[reftype=mb/screen,refid=HOME_DEFAULT]"), "Profile", false, 16, null)
                  ),
                  null,
                  false,
                  null,
                  224,
                  null
               ),
               new Internal(
                  "profile_id2",
                  "profile_id",
                  "Profiles",
                  companion.getINPUTS(),
                  CollectionsKt.listOf(
                     new Text("profile", "profile", new Reference("standard_browse", "[reftype=mb/screen,refid=HOME_DEFAULT]"), "Profile", false, 16, null)
                  ),
                  null,
                  false,
                  null,
                  224,
                  null
               ),
               new Internal(
                  "profile_id3",
                  "profile_id",
                  "Profiles",
                  companion.getSEARCH(),
                  CollectionsKt.listOf(
                     new Text("profile", "profile", new Reference("standard_browse", "[reftype=mb/screen,refid=HOME_DEFAULT]"), "Profile", false, 16, null)
                  ),
                  null,
                  false,
                  null,
                  224,
                  null
               ),
               new Internal(
                  "profile_id4",
                  "profile_id",
                  "Profiles",
                  companion.getAPPS(),
                  CollectionsKt.listOf(
                     new Text("profile", "profile", new Reference("standard_browse", "[reftype=mb/screen,refid=HOME_DEFAULT]"), "Profile", false, 16, null)
                  ),
                  null,
                  false,
                  null,
                  224,
                  null
               ),
               new Internal(
                  "profile_id5",
                  "profile_id",
                  "Profiles",
                  companion.getSEARCH(),
                  CollectionsKt.listOf(
                     new Text("profile", "profile", new Reference("standard_browse", "[reftype=mb/screen,refid=HOME_DEFAULT]"), "Profile", false, 16, null)
                  ),
                  null,
                  false,
                  null,
                  224,
                  null
               )
            ),
            CollectionsKt.listOf(
               new Internal(
                  "home_id", "home_id", "Movies & TV", companion.getHOME(), this.baseDests, TabSpacing.SMALL, true, null, 128, null
               ),
               new Internal("live_id", "live_id", "Live", companion.getLIVE(), this.baseDests, null, false, null, 224, null),
               new Internal("free_id", "free_id", "Free", companion.getFREE(), this.baseDests, null, false, null, 224, null),
               new Internal("games_id", "games_id", "Games", companion.getGAMES(), this.baseDests, null, false, null, 224, null),
               new External(
                  "apps_id",
                  "Apps",
                  "Apps",
                  companion.getAPPS(),
                  "#Intent;action=com.amazon.venezia.ade.FIND_LAUNCH;package=com.amazon.venezia;end"
               )
            )
         )
      );
   }
}
