/*
 * Represents a TV input item, carrying an id and a name in final fields on top of the common item
 * fields. Instances come from four constructors: the Builder constructor; the copy constructor
 * used by copy(); a no-arg constructor that leaves both fields null; and a three-argument
 * constructor that sets only the id and name. Equality uses getClass, unlike the instanceof checks
 * in TvItemTemplate and TvFeaturedItemTemplate, so only exact TvInputItemTemplate instances can be
 * equal.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvInputItemTemplate extends TvItemTemplate {
  public static final String TEMPLATE_NAME = "TvInputItemTemplate";
  private final String inputId;
  private final String inputName;

  public TvInputItemTemplate() {
    super();
    inputId = null;
    inputName = null;
  }

  public TvInputItemTemplate(Builder builder) {
    super(builder);

    inputId = builder.inputId;
    inputName = builder.inputName;
  }

  public TvInputItemTemplate(TvInputItemTemplate template) {
    super(template);

    inputId = template.getInputId();
    inputName = template.getInputName();
  }


  // The third argument is not used.
  public TvInputItemTemplate(String inputId, String inputName,
      String something) {
    // super() leaves every inherited item field null, including imageUrl and displayName.
    super();
    this.inputId = inputId;
    this.inputName = inputName;
  }

  @Override
  public Template copy() {
    return new TvInputItemTemplate(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match: a subclass instance never equals a TvInputItemTemplate, even
    // with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    TvInputItemTemplate template = (TvInputItemTemplate) o;

    // Objects.equals treats two nulls as equal, which matches the null-as-zero handling in
    // hashCode.
    return Objects.equals(inputId, template.inputId)
        && Objects.equals(inputName, template.inputName);
  }

  public String getInputId() {
    return inputId;
  }

  public String getInputName() {
    return inputName;
  }

  @Override
  public int getTemplateId() {
    return TemplateIds.TvInputItemTemplate.ordinal();
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (inputId != null ? inputId.hashCode() : 0);
    result = 31 * result + (inputName != null ? inputName.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TvInputItemTemplate{" +
        "inputId='" + inputId + '\'' +
        "inputName='" + inputName + '\'' +
        "imageUrl='" + getImageUrl() + '\'' +
        '}';
  }

  /**
   * A builder for a {@link TvInputItemTemplate}
   */
  public static class Builder extends TvItemTemplate.Builder<TvInputItemTemplate,
      Builder> {

    private String inputId;
    private String inputName;

    @Override
    protected Builder getBuilder() {
      return this;
    }

    @Override
    protected TvInputItemTemplate create() {
      return new TvInputItemTemplate(this);
    }

    @Override
    protected void validate(TvInputItemTemplate template) {
      // super.validate is not called, so displayName is not required. An input instead needs a
      // non-empty id, name and inherited imageUrl.
      ValidationUtils.checkNotEmpty(template.getInputId(), "inputId");
      ValidationUtils.checkNotEmpty(template.getInputName(), "inputName");
      ValidationUtils.checkNotEmpty(template.getImageUrl(), "imageUrl");
    }

    public Builder withInputId(String inputId) {
      this.inputId = inputId;

      return this;
    }

    public Builder withInputName(String inputName) {
      this.inputName = inputName;

      return this;
    }
  }
}
