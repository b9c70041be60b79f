/*
 * Holds a fixed set of public static final String key constants and nothing else: no methods, no
 * fields with state, and no logic. Each constant's name is its value upper-cased with the
 * camel-case word breaks removed, so "airDate" becomes AIRDATE and "contentRatingRuntimeRelease"
 * becomes CONTENTRATINGRUNTIMERELEASE. The values are case-sensitive strings, so callers should
 * use the constant rather than retyping the literal.
 */
package com.amazon.cloverleaf.generated.scene.detailsview;

/**
 * Constants are kept in alphabetical order of name, which makes a duplicate easy to spot before a
 * new key is added. Each field is a compile-time constant set from a literal, so Java copies its
 * value into every class that reads it; a changed value reaches a caller only after that caller is
 * recompiled.
 */
public class DataSource {
  public static final String AIRDATE = "airDate";
  public static final String AIRDATELABEL = "airDateLabel";
  public static final String AIRINGBADGES = "airingBadges";
  public static final String AIRINGTIME = "airingTime";
  public static final String AMAZONRATING = "amazonRating";
  public static final String AMAZONRATINGCOUNT = "amazonRatingCount";
  public static final String AUDIOFORMATS = "audioFormats";
  public static final String AUDIOFORMATSIDENTIFIER = "audioFormatsIdentifier";
  /**
   * This identifier key spells "audioSubtitle" in the singular, while AUDIOSUBTITLES below and
   * SUBTITLES are plural. These are distinct strings, so a hand-typed literal with the wrong form
   * names a different key and gives no compile error.
   */
  public static final String AUDIOSUBTITLEIDENTIFIER = "audioSubtitleIdentifier";
  public static final String AUDIOSUBTITLES = "audioSubtitles";
  public static final String BACKGROUNDIMAGE = "backgroundImage";
  public static final String BIO = "bio";
  public static final String BIOIDENTIFIER = "bioIdentifier";
  public static final String CHARACTERNAME = "characterName";
  public static final String CONTENT = "content";
  public static final String CONTENTBADGES = "contentBadges";
  public static final String CONTENTRATING = "contentRating";
  /**
   * A single key whose value joins three words that also exist as separate keys here:
   * contentRating, runtime and release. It is not built from them, so changing CONTENTRATING,
   * RUNTIME or RELEASE leaves this value as it is.
   */
  public static final String CONTENTRATINGRUNTIMERELEASE = "contentRatingRuntimeRelease";
  public static final String DESCRIPTION = "description";
  public static final String DESCRIPTIONFOOTER = "descriptionFooter";
  public static final String DESCRIPTIONHEADER = "descriptionHeader";
  public static final String DESCRIPTIONLINECOUNT = "descriptionLineCount";
  public static final String DESCRIPTIONSPANNABLE = "descriptionSpannable";
  public static final String DEVICETYPE = "deviceType";
  public static final String DIRECTORIDENTIFIER = "directorIdentifier";
  public static final String DISPLAYAIRINGBADGE = "displayAiringBadge";
  public static final String DISPLAYLEFTSTARBADGE = "displayLeftStarBadge";
  public static final String DISPLAYRIGHTSTARBADGE = "displayRightStarBadge";
  public static final String ELLIPSIZEDTEXTVIEW = "ellipsizedTextView";
  public static final String ENTITLED = "entitled";
  public static final String ENTITLEMENTSTATUS = "entitlementStatus";
  public static final String EPISODECONTENTDETAILS = "episodeContentDetails";
  /**
   * The only value in this class that contains a slash. The constant name simply drops it, so
   * "episodeImage/baseUrl" gives EPISODEIMAGEBASEURL under the same upper-casing rule.
   */
  public static final String EPISODEIMAGEBASEURL = "episodeImage/baseUrl";
  public static final String EPISODENUMBERDETAILS = "episodeNumberDetails";
  public static final String FRIENDSCOUNT = "friendsCount";
  public static final String FRIENDSICON = "friendsIcon";
  public static final String GAMECONTROLLERICON = "gameControllerIcon";
  public static final String GAMECONTROLLERTEXT = "gameControllerText";
  /**
   * GENREIDENTIFIER is singular while GENRES is plural, DIRECTORIDENTIFIER sits apart from
   * TOPDIRECTORS, and STARRINGIDENTIFIER has no "starring" key at all. Identifier keys follow no
   * single spelling pattern, so each one must be copied exactly from here.
   */
  public static final String GENREIDENTIFIER = "genreIdentifier";
  public static final String GENRES = "genres";
  public static final String HASBACKGROUNDIMAGE = "hasBackgroundImage";
  public static final String HASCONTENTBADGES = "hasContentBadges";
  public static final String HASPROVIDERLOGOIMAGE = "hasProviderLogoImage";
  public static final String HEADERTEXT = "headerText";
  public static final String HINTSVIEW = "hintsView";
  public static final String IMDBBADGE = "imdbBadge";
  public static final String IMDBRATING = "imdbRating";
  public static final String IMDBRATINGCOUNT = "imdbRatingCount";
  public static final String KNOWNFOR = "knownFor";
  public static final String KNOWNFORIDENTIFIER = "knownForIdentifier";
  public static final String LISTPRICE = "listPrice";
  public static final String LOADINGDOTS = "loadingDots";
  public static final String LOGOIMAGE = "logoImage";
  public static final String MARQUEETEXTVIEW = "marqueeTextView";
  public static final String METADATA = "metadata";
  public static final String NAME = "name";
  public static final String OURPRICE = "ourPrice";
  public static final String PERSONINFOTABVIEW = "personInfoTabView";
  public static final String PRIMARYACTIONS = "primaryActions";
  public static final String PRIMARYENTITLEDSTATE = "primaryEntitledState";
  public static final String PRIMARYTEXT = "primaryText";
  public static final String PROGRESS = "progress";
  public static final String PROVIDERLOGOIMAGE = "providerLogoImage";
  public static final String QUALIFIEDIMAGE = "qualifiedImage";
  public static final String QUOTES = "quotes";
  public static final String RELEASE = "release";
  public static final String RELEASEDATE = "releaseDate";
  public static final String RELEASEDATEIDENTIFIER = "releaseDateIdentifier";
  public static final String RELEASEYEAR = "releaseYear";
  public static final String ROLES = "roles";
  public static final String RUNTIME = "runtime";
  public static final String SEASONNUMBER = "seasonNumber";
  public static final String SEASONSAVAILABLE = "seasonsAvailable";
  public static final String SECONDARYACTIONS = "secondaryActions";
  public static final String SECONDARYTEXT = "secondaryText";
  public static final String SECONDARYTEXTTAG = "secondaryTextTag";
  public static final String SELECTIONLABEL = "selectionLabel";
  public static final String SERIALCONTENTCAROUSEL = "serialContentCarousel";
  public static final String SERIALCONTENTPRIMARYACTIONS = "serialContentPrimaryActions";
  public static final String SERIALCONTENTSWITCHER = "serialContentSwitcher";
  public static final String SHOULDSHIFTSERIALPRIMARYACTIONSDOWN = "shouldShiftSerialPrimaryActionsDown";
  public static final String SHOULDSHIFTVIDEODETAILACTIONSUP = "shouldShiftVideoDetailActionsUp";
  public static final String SHOWATTRIBUTIONBADGE = "showAttributionBadge";
  /**
   * Short keys such as spannable, text, title and type are whole values of their own. No constant
   * is derived from another, so DESCRIPTIONSPANNABLE does not change when this one does.
   */
  public static final String SPANNABLE = "spannable";
  public static final String STARBADGE = "starBadge";
  public static final String STARRINGIDENTIFIER = "starringIdentifier";
  public static final String SUBTITLE = "subtitle";
  /**
   * SUBTITLE and SUBTITLES differ only by a trailing s and are separate keys. A one-letter slip in
   * a typed literal therefore selects the other key silently.
   */
  public static final String SUBTITLES = "subtitles";
  public static final String SUBTITLESIDENTIFIER = "subtitlesIdentifier";
  public static final String TEXT = "text";
  public static final String TITLE = "title";
  public static final String TOPACTORS = "topActors";
  public static final String TOPDIRECTORS = "topDirectors";
  public static final String TRIVIA = "trivia";
  public static final String TROPHIESCOUNT = "trophiesCount";
  public static final String TROPHIESICON = "trophiesIcon";
  public static final String TYPE = "type";
  public static final String UPNEXT = "upNext";
  public static final String UPNEXTLABEL = "upNextLabel";
  /**
   * Last constant in alphabetical order; a new key belongs at its sorted position rather than
   * simply at the end.
   */
  public static final String VIEWINGBADGES = "viewingBadges";
}
