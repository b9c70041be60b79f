/*
 * A TV item template that adds one optional background image URL to the fields of TvItemTemplate;
 * instances come from the nested Builder, whose create passes the builder to the private
 * constructor, or from copy, which uses the copy constructor.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Id.CLASS writes the concrete class name into the JSON, so Jackson can rebuild this subtype
 * through the no-argument constructor.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.CLASS
)
public class TvButtonItemTemplate extends TvItemTemplate {

  private String miniDetailsBackgroundImageUrl;

  private TvButtonItemTemplate() {
    // for jackson
  }

  private TvButtonItemTemplate(final Builder builder) {
    super(builder);
    this.miniDetailsBackgroundImageUrl = builder.miniDetailsBackgroundImageUrl;
  }

  /**
   * Copy constructor.
   *
   * @param source the card template to copy from
   */
  public TvButtonItemTemplate(TvButtonItemTemplate source) {
    super(source);
    this.miniDetailsBackgroundImageUrl = source.miniDetailsBackgroundImageUrl;
  }

  @Override
  public TvButtonItemTemplate copy() {
    return new TvButtonItemTemplate(this);
  }

  public String getMiniDetailsBackgroundImageUrl() {
    return this.miniDetailsBackgroundImageUrl;
  }

  @Override
  public int getTemplateId() {
    // Returns the ordinal, so reordering the TemplateIds constants changes this id.
    return TemplateIds.TvButtonItemTemplate.ordinal();
  }

  public static class Builder extends TvItemTemplate.Builder<TvButtonItemTemplate, Builder> {

    private String miniDetailsBackgroundImageUrl;

    @Override
    protected TvButtonItemTemplate create() {
      return new TvButtonItemTemplate(this);
    }

    @Override
    protected Builder getBuilder() {
      return this;
    }

    public Builder withMiniDetailsBackgroundImageUrl(String miniDetailsBackgroundImageUrl) {
      this.miniDetailsBackgroundImageUrl = miniDetailsBackgroundImageUrl;
      return this;
    }
  }
}
