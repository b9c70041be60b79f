package com.amazon.cloverleaf.generated.scene.featurecontentview;

/**
 * <p>
 * Generated Data Source metadata class
 * </p>
 *
 * <p>
 * This class defines the DataSource metadata keys for this scene source.
 * </p>
 */
public class DataSource
{
   /**
    * These are the keys a data provider is queried with for this scene source. Each string must
    * match the name used in the scene source exactly.
    */
   public static final String PAGECOUNT = "pageCount";
   public static final String DEVICETYPE = "deviceType";

   public static final String FEATUREDTEXT = "featuredText";

   public static final String LOGOIMAGE = "logoImage";
   public static final String ACTION = "action";
   public static final String PRIMARYACTIONS = "primaryActions";

   public static final String BACKGROUNDIMAGE = "backgroundImage";
}
