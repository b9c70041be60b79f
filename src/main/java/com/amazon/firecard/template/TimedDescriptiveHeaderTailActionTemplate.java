/*
 * A header template whose items are timed descriptive images and which also carries one tail
 * action. The builder stores the action as given. Both the builder constructor and the copy
 * constructor store the result of CopyUtils.copy of the action. equals and hashCode add the action
 * to the inherited comparison.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TimedDescriptiveHeaderTailActionTemplate extends BaseHeaderTemplate<TimedDescriptiveImageItem> implements
    TailActionDisplay {

  private Action tailAction;

  protected TimedDescriptiveHeaderTailActionTemplate() {}

  TimedDescriptiveHeaderTailActionTemplate(final Builder builder) {
    super(builder);
    // The template keeps the result of CopyUtils.copy, not the builder's reference.
    this.tailAction = CopyUtils.copy(builder.tailAction);
  }

  /**
   * Constructs an interior copy by invoking copy constructors of its interior members.
   * @param other Template to be copied.
   */
  TimedDescriptiveHeaderTailActionTemplate(final TimedDescriptiveHeaderTailActionTemplate other) {
    super(other);
    this.tailAction = CopyUtils.copy(other.getTailAction());
  }

  @Override
  public Template copy() {
    return new TimedDescriptiveHeaderTailActionTemplate(this);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public List<? extends DescriptiveImageItem> getImages() {
    // Casts each item to TimedDescriptiveImageItem and unwraps its image, giving one entry per
    // item in item order in a newly built list.
    final List<DescriptiveImageItem> descriptiveImageItems = new ArrayList<>();
    for (Item item : getItems()) {
      descriptiveImageItems.add(((TimedDescriptiveImageItem) item).getImageItem());
    }
    return descriptiveImageItems;
  }

  @Override
  public Action getTailAction() {
    return this.tailAction;
  }

  @Override
  public boolean equals(Object o) {
    // super.equals checks the class, so the cast is safe.
    return super.equals(o) && Objects.equals(tailAction, ((TimedDescriptiveHeaderTailActionTemplate) o).tailAction);
  }

  @Override
  public int hashCode() {
    // Combines the inherited hash with the action's, matching the two parts that equals compares;
    // a null action contributes 0.
    return 31 * super.hashCode() + Objects.hashCode(tailAction);
  }

  public static abstract class Builder<T extends BaseHeaderTemplate, B extends BaseHeaderTemplate.Builder>
      extends BaseHeaderTemplate.Builder<T, TimedDescriptiveImageItem, B> {
    private Action tailAction;

    public Builder(final int version, final List<TimedDescriptiveImageItem> items, final TextItem headerText) {
      super(version, items, headerText);
    }

    /**
     * Only stores the reference; the template constructor applies CopyUtils.copy when the template
     * is built.
     */
    public Builder<T, B> withTailAction(final Action tailAction) {
      this.tailAction = tailAction;
      return this;
    }
  }
}
