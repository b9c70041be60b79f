package com.amazon.superbowltypes.directives.speechsynthesizer;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.audioplayer.PlayDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The <code>SpeakDirective</code> allows the Echo Android
 * Client to play a spoken utterance. The spoken utterance is provided in one of
 * two formats, SSML or an external URL.
 * @see com.amazon.superbowltypes.directives.audioplayer.PlayDirective
 */
public class SpeakDirective implements IDirective {

  /** Namespace for this directive. */
  private static final String NAMESPACE = "SpeechSynthesizer";
  /** Name for this directive. */
  private static final String NAME = "Speak";

  /** Property name for a valid SSML string. */
  private static final String PROP_SSML = "ssml";
  /** Property name for a URL that the Echo Android Client should use to fetch speech. */
  private static final String PROP_URL = "url";
  /** Property name for the format in which the client will receive the content provided by
   * {@code PROP_URL} */
  private static final String PROP_FORMAT = "format";
  /** Property name for the text content of this utterance that may be displayed to the user. */
  private static final String PROP_CAPTION = "caption";
  /** Property name for the speech token. */
  private static final String PROP_TOKEN = "token";
  /** Property name for the play behavior. */
  private static final String PROP_PLAY_BEHAVIOR = "playBehavior";

  /** Field for a valid SSML string. */
  public String ssml;
  /** Field for a URL that the Echo Android Client should use to fetch speech. */
  public String url;
  /** Field for the format in which the client will receive the content provided by <code>url</code>. */
  public String format;
  /** Field for the text content of this utterance that may be displayed to the user. */
  public String caption;
  /** Field for the speech token. */
  public String token;
  /** Field for the play behavior. */
  public PlayDirective.PlayBehavior playBehavior;

  /**
   * Construct a new empty <code>SpeakDirective</code> object.
   */
  public SpeakDirective() {
  }

  /**
   * Construct a new <code>SpeakDirective</code> object.
   *
   * @param ssml Valid SSML.
   * @param url A URL that the client should use to fetch speech.
   * @param format The format in which the client will receive.
   * @param token The speech token.
   * @param caption The caption potentially displayed to the user.
   * @param playBehavior The play behavior.
   */
  public SpeakDirective(
          @JsonProperty(PROP_SSML) final String ssml,
          @JsonProperty(PROP_URL) final String url,
          @JsonProperty(PROP_FORMAT) final String format,
          @JsonProperty(PROP_TOKEN) final String token,
          @JsonProperty(PROP_CAPTION) final String caption,
          @JsonProperty(PROP_PLAY_BEHAVIOR) final PlayDirective.PlayBehavior playBehavior) {
    // The argument order puts token before caption, unlike the property declarations; passing
    // values in declaration order would swap them. Every value is stored as given, and nothing
    // checks that ssml or url is set, or that only one of them is.
    this.ssml = ssml;
    this.url = url;
    this.format = format;
    this.token = token;
    this.caption = caption;
    this.playBehavior = playBehavior;
  }

  /**
   * Get the caption potentially displayed to the user.
   *
   * @return The caption potentially displayed to the user.
   */
  @JsonProperty(PROP_CAPTION)
  public String getCaption() {
    // The fields are public and mutable, so each getter returns the field's current value. That
    // includes changes made after construction and the nulls left by the no-argument constructor.
    return caption;
  }

  /**
   * Get the format in which the client will receive.
   *
   * @return The format in which the client will receive.
   */
  @JsonProperty(PROP_FORMAT)
  public String getFormat() {
    return format;
  }

  /**
   * Get the play behavior.
   *
   * @return The play behavior.
   */
  @JsonProperty(PROP_PLAY_BEHAVIOR)
  public PlayDirective.PlayBehavior getPlayBehavior() {
    // This uses the same PlayDirective.PlayBehavior type as the audio player's PlayDirective.
    return playBehavior;
  }

  /**
   * Get the valid SSML.
   *
   * @return The valid SSML.
   */
  @JsonProperty(PROP_SSML)
  public String getSsml() {
    return ssml;
  }

  /**
   * Get the speech token.
   *
   * @return The speech token.
   */
  @JsonProperty(PROP_TOKEN)
  public String getToken() {
    return token;
  }

  /**
   * Get a URL that the client should use to fetch speech.
   *
   * @return A URL that the client should use to fetch speech.
   */
  @JsonProperty(PROP_URL)
  public String getUrl() {
    // format describes the content fetched from this URL, so it only has meaning when url is set.
    return url;
  }

  /**
   * NAMESPACE and NAME are private, so other code identifies this directive through these two
   * methods.
   */
  @Override
  public String provideName() {
    return NAME;
  }

  @Override
  public String provideNamespace() {
    return NAMESPACE;
  }
}
