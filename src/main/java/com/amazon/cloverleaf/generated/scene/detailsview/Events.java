package com.amazon.cloverleaf.generated.scene.detailsview;

/**
 * Holds two event-name strings, each the lowercased name of a button scene class without "Scene".
 */
public class Events {
  public static final String ENTITLEDPLAYARROWBUTTON = "entitledplayarrowbutton";
  public static final String ENTITLEDPLAYARROWBUTTONV2 = "entitledplayarrowbuttonv2";
}
