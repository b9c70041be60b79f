/*
 * Holds a block of text lines and a sorted set of style spans, built through the nested Builder.
 * The builder collects the lines and the spans. The private constructor then splits the lines into
 * the first line (text) and the rest (extendedText), and sorts the spans into a TreeSet. Callers
 * read the lines through lines(), a read-only List view that presents text and extendedText as one
 * sequence. equals and hashCode compare items through that view and the span set.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.textstyles.StyleSpan;
import com.amazon.firecard.template.textstyles.Styler;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Displays multiline text string with optional formatting specified by a list of {@code StyleSpans}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class TextItem extends Item {
  @JsonIgnore
  private CompatibilityList compatibilityList = new CompatibilityList();
  /**
   * Holds every line after the first, in order. The builder path sets it to an empty list rather
   * than null, but the view methods still handle null.
   */
  private List<String> extendedText = null;
  /**
   * The first line, shown at index 0 of lines(). It is null when the builder supplied no lines.
   */
  private String text = null;
  /**
   * Kept in TreeSet order, so spans that compare as equal are stored once. It stays null on
   * instances made by the no-argument constructor, which getStyleSpans covers.
   */
  private SortedSet<StyleSpan> styleSpans = null;

  /**
   * Returned by the deprecated span getters and passed as the default lineEnd by the one-argument
   * span methods.
   */
  public static final int INVALID_SPAN = -1;

  public static final int TO_ENDPOINT = -1;

  @Deprecated
  public int getSpanEnd() {
    return INVALID_SPAN;
  }

  @Deprecated
  public int getSpanStart() {
    return INVALID_SPAN;
  }

  /**
   * Get style spans in this item. Do not manually add or remove items to this collection.
   *
   * @return all the style spans in this item.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public SortedSet<StyleSpan<?>> getStyleSpans() {
    // Created on first access so an item with no spans still returns a usable set. The returned
    // set is the live backing set, so changing it alters equals and hashCode of this item and of
    // any copy sharing it.
    if (styleSpans == null) {
      styleSpans = new TreeSet<>();
    }
    // The double cast through the raw type converts the stored set to the wildcard element type
    // without copying it.
    return (SortedSet<StyleSpan<?>>) (SortedSet) styleSpans;
  }

  @Deprecated
  public String getText() {
    return text;
  }

  /**
   * Returns the same view object on every call. The view has a size of at least 1 and rejects
   * every change.
   */
  public List<String> lines() {
    return compatibilityList;
  }

  public static final class Builder extends Item.Builder<TextItem, Builder> {
    /**
     * Lines in order; element 0 becomes text and the rest become extendedText.
     */
    private final List<String> text;
    /**
     * Spans in call order; the item constructor sorts them into a TreeSet.
     */
    private final List<StyleSpan> styleSpans;

    /**
     * Constructs a builder for TextItem with a single leading line of text. The text can not be {@code null}.
     * Given text parameter will be added to the list of lines of this textItem.
     *
     * @param text the initial line of text to display.
     */
    public Builder(final String text) {
      // A null line adds nothing, which leaves the list empty, so the built item's text is null.
      this(new ArrayList<String>(1));
      if(text != null) {
        this.text.add(text);
      }
    }

    /**
     * Constructs a builder for TextItem with multiple lines of text.
     * A {@code null} list is considered as a single-element list containing a {@code null} string.
     *
     * @param textList lines of text to display. Passing a {@code null} is equivalent to passing
     * a single-element list containing a {@code null} string.
     */
    public Builder(final List<String> textList) {
      this.styleSpans = new LinkedList<>();
      // The caller's list is stored, not copied, so appendLine adds to that same list.
      this.text = textList;
    }

    /**
     * Constructs a builder for TextItem with multiple lines of text from a string array.
     * A {@code null} array is considered as a single-element list containing a {@code null} string.
     *
     * @param textArray lines of text to display. Passing a {@code null} is equivalent to passing
     * a single-element list containing a {@code null} string.
     */
    public Builder(final String... textArray) {
      // A null array leaves the list empty rather than adding a null entry.
      this(new ArrayList<String>(textArray == null ? 1 : textArray.length));
      if(textArray != null) {
        Collections.addAll(text, textArray);
      }
    }

    /**
     * Append a line of text to this textItem.
     * @param line a line of text to append to current text block
     * @return this builder for chaining
     */
    public Builder appendLine(final String line) {
      text.add(line);
      return this;
    }

    @Deprecated
    public Builder clearSpan() {
      return this;
    }

    @Override
    protected TextItem create() {
      return new TextItem(this);
    }

    @Override
    protected Builder getBuilder() {
      return this;
    }

    @Override
    protected void validate(final TextItem textItem) {
      // Checks the first line; each later line must be non-null, and the reported name carries its
      // index. For example, extendedText[2] is the fourth line.
      ValidationUtils.checkNotEmpty(textItem.text, "text");
      if (textItem.extendedText != null) {
        for (int i = 0; i < textItem.extendedText.size(); i++) {
          ValidationUtils.checkNotNull(textItem.extendedText.get(i), "extendedText["+i+"]");
        }
      }
    }

    public Builder withBoldItalicSpan(final int spanStart) {
      // The line range defaults to 0 and INVALID_SPAN.
      return withBoldItalicSpan(spanStart, 0, INVALID_SPAN);
    }

    public Builder withBoldItalicSpan(final int spanStart, final int lineStart, final int lineEnd) {
      return withStyleSpan(this, spanStart, lineStart, lineEnd, Styler.BoldItalicStyler.class, true);
    }

    public Builder withBoldSpan(final int spanStart) {
      return withBoldSpan(spanStart, 0, INVALID_SPAN);
    }

    public Builder withBoldSpan(final int spanStart, final int lineStart, final int lineEnd) {
      return withStyleSpan(this, spanStart, lineStart, lineEnd, Styler.BoldStyler.class, true);
    }

    public Builder withColorSpan(final int spanStart, final int Color) {
      return withColorSpan(spanStart, 0, INVALID_SPAN, Color);
    }

    public Builder withColorSpan(final int spanStart, final int lineStart, final int lineEnd, final int color) {
      return withStyleSpan(this, spanStart, lineStart, lineEnd, Styler.ColorStyler.class, color);
    }

    public Builder withItalicSpan(final int spanStart) {
      return withItalicSpan(spanStart, 0, INVALID_SPAN);
    }

    public Builder withItalicSpan(final int spanStart, final int lineIndex, final int spanEnd) {
      return withStyleSpan(this, spanStart, lineIndex, spanEnd, Styler.ItalicStyler.class, true);
    }

    @Deprecated
    public Builder withLinkSpan(final int spanStart, final int spanEnd) {
      return this;
    }

    public Builder withStrikethroughSpan(final int spanStart) {
      return withStrikethroughSpan(spanStart, 0, INVALID_SPAN);
    }

    public Builder withStrikethroughSpan(final int spanStart, final int lineStart, final int lineEnd) {
      return withStyleSpan(this, spanStart, lineStart, lineEnd, Styler.StrikethroughStyler.class, true);
    }

    public Builder withUnderlineSpan(final int spanStart) {
      return withUnderlineSpan(spanStart, 0, INVALID_SPAN);
    }

    public Builder withUnderlineSpan(final int spanStart, final int spanEnd, final int lineEnd) {
      return withStyleSpan(this, spanStart, spanEnd, lineEnd, Styler.UnderlineStyler.class, true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Builder withStyleSpan(final Builder builder, final int spanStart, final int spanEnd,
        final int lineEnd, final Class<? extends Styler> clazz, final T value) {
      // A negative start drops the span without an error, so withBoldSpan(-1) returns the builder
      // unchanged. The three ints go to the StyleSpan constructor in the order received.
      if (spanStart >= 0) {
        builder.styleSpans.add(new StyleSpan(spanStart, spanEnd, lineEnd, clazz, value));
      }
      return builder;
    }
  }

  /**
   * List adapter for the text.
   */
  private class CompatibilityList implements List<String> {
    /**
     * A cached unmodifiable copy used only by iterator, listIterator and subList. It is volatile
     * so that the double-checked build in getOrMakeUnifiedList publishes a fully filled list.
     */
    private volatile List<String> unifiedList;

    @Override
    public int size() {
      // One slot for text plus one per extended line. For example, 2 extended lines give 3, and a
      // null extendedText gives 1.
      return (extendedText == null ? 0 : extendedText.size()) + 1;
    }

    @Override
    public boolean isEmpty() {
      // size is never below 1, so the view is never empty, even when text is null.
      return false;
    }

    @Override
    public boolean contains(final Object o) {
      return Objects.equals(text, o) || (extendedText != null && extendedText.contains(o));
    }

    @Override
    public Iterator<String> iterator() {
      return getOrMakeUnifiedList().iterator();
    }

    @Override
    public Object[] toArray() {
      final Object[] array = new Object[size()];
      array[0] = text;
      // Index 0 is taken from text directly; the loop fills slots 1 to size-1 through get.
      for (int i = 0; i < size()-1; i++) {
        array[i+1] = get(i+1);
      }
      return array;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] toArray(T[] ts) {
      // An array that is too short is replaced by a new one of the same component type and exactly
      // the needed size.
      if (ts.length < size()) {
        ts = (T[]) Array.newInstance(ts.getClass().getComponentType(), size());
      }
      try {
        ts[0] = (T) text;
        for (int i = 0; i < size() - 1; i++) {
          ts[i + 1] = (T) get(i + 1);
        }
      } catch (ClassCastException e) {
        // A mismatched component type is reported as ArrayStoreException, as the List.toArray
        // contract specifies.
        throw new ArrayStoreException();
      }
      // As the List contract requires, the slot just after the last element is set to null when
      // the array is longer.
      if (ts.length > size()) {
        ts[size()] = null;
      }
      return ts;
    }

    @Override
    public boolean add(final String s) {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public boolean remove(final Object o) {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public boolean containsAll(final Collection<?> collection) {
      // Collects every line into a hash set once, so each element of the argument is looked up in
      // constant time. An empty argument returns true.
      final Set<Object> set = new HashSet<>((extendedText == null ? 0 : extendedText.size()) + 1);
      set.add(text);
      if (extendedText != null) {
        set.addAll(extendedText);
      }
      for (Object object : collection) {
        if (!set.contains(object)) {
          return false;
        }
      }
      return true;
    }

    @Override
    public boolean addAll(final Collection<? extends String> collection) {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public boolean addAll(final int i, final Collection<? extends String> collection) {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public void clear() {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public boolean equals(final Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof List)) {
        return false;
      }
      final List<?> list = (List<?>) o;
      if (list.size() != size()) {
        return false;
      }
      // Walks the other list in step with text and then extendedText. A list therefore equals this
      // view when it has the same lines in the same order, as the List contract requires.
      ListIterator<?> iter = list.listIterator();
      if (!iter.hasNext()) {
        return false;
      }
      if (!Objects.equals(text, iter.next())) {
        return false;
      }
      for (final String line : (extendedText == null ? Collections.<String>emptyList() : extendedText)) {
        if (!iter.hasNext()) {
          return false;
        }
        if (!Objects.equals(line, iter.next())) {
          return false;
        }
      }
      return !iter.hasNext();
    }

    @Override
    public int hashCode() {
      // Seeds the hash with 31 + hash(text), which equals 31*1 + hash(text) in the List.hashCode
      // formula. The result matches any other List holding the same lines; for example, one null
      // line hashes to 31.
      int hashCode = 31 + (text == null ? 0 : text.hashCode());
      for (final String s : (extendedText == null ? Collections.<String>emptyList() : extendedText)) {
        hashCode = (hashCode * 31 + (s == null ? 0 : s.hashCode()));
      }
      return hashCode;
    }

    @Override
    public String get(final int i) {
      // Index 0 never touches extendedText, so get(0) works even when extendedText is null.
      if (i == 0) {
        return text;
      }
      try {
        return extendedText.get(i - 1);
      } catch (final IndexOutOfBoundsException|NullPointerException e) {
        // A negative index, an index past the end, or a null extendedText all surface as
        // IndexOutOfBoundsException reporting the view's size.
        throw new IndexOutOfBoundsException("Index: " + i + ", size: " + size());
      }
    }

    @Override
    public String set(final int i, final String s) {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public void add(final int i, final String s) {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public String remove(final int i) {
      throw new UnsupportedOperationException("Immutable list");
    }

    @Override
    public int indexOf(final Object o) {
      if (Objects.equals(o, text)) {
        return 0;
      }
      // Position i in extendedText maps to index i + 1 in the view.
      final int i = extendedText == null ? -1 : extendedText.indexOf(o);
      return i == -1 ? -1 : i + 1;
    }

    @Override
    public int lastIndexOf(final Object o) {
      // Searches extendedText first because its lines come after text; text at index 0 counts only
      // when no extended line matches.
      final int i = extendedText == null ? -1 : extendedText.lastIndexOf(o);
      return i > -1 ? i + 1 : (Objects.equals(o, text) ? 0 : -1);
    }

    @Override
    public ListIterator<String> listIterator() {
      return getOrMakeUnifiedList().listIterator();
    }

    @Override
    public ListIterator<String> listIterator(final int i) {
      return getOrMakeUnifiedList().listIterator(i);
    }

    @Override
    public List<String> subList(final int fromIndex, final int toIndex) {
      return getOrMakeUnifiedList().subList(fromIndex, toIndex);
    }

    private List<String> getOrMakeUnifiedList() {
      // Double-checked locking: the unlocked read skips the lock once the list is built, and the
      // second check inside the lock stops two threads from both building it.
      if (unifiedList == null) {
        synchronized (this) {
          if (unifiedList == null) {
            final List<String> list = new ArrayList<>();
            // The snapshot reflects text and extendedText at first use and is never rebuilt, while
            // size, get and contains read the fields on every call.
            list.add(text);
            if (extendedText != null) {
              list.addAll(extendedText);
            }
            unifiedList = Collections.unmodifiableList(list);
          }
        }
      }
      return unifiedList;
    }
  }


  //<editor-fold desc="Private constructors and others">

  private TextItem() {}

  private TextItem(final Builder builder) {
    super(builder);
    // Lines after the first are copied into a new list, so later appendLine calls on the builder
    // do not change this item. For example, ["a", "b", "c"] gives text "a" and extendedText ["b",
    // "c"], and an empty list gives an empty extendedText.
    this.extendedText = builder.text != null && builder.text.size() >= 1 ?
        new ArrayList<>(builder.text.subList(1, builder.text.size())) : Collections.<String>emptyList();
    this.text = builder.text != null && !builder.text.isEmpty() ? builder.text.get(0) : null;
    // Copying into a new TreeSet detaches the spans from the builder's list and puts them in
    // sorted order.
    this.styleSpans = builder.styleSpans != null && builder.styleSpans.size() >= 1 ? new TreeSet<>(builder.styleSpans)
        : new TreeSet<StyleSpan>();
  }

  private TextItem(final TextItem item) {
    super(item);
    // The lines get a new list, but styleSpans is the same set object, so the copy and the
    // original share their spans.
    this.extendedText = item.extendedText != null ? new ArrayList<>(item.extendedText) : null;
    this.text = item.text;
    this.styleSpans = item.styleSpans;
  }

  /**
   * Do not alter style spans in the copy! as its underlying textItem is a reference copy, any changes to style spans
   * will be reflected in the original textItem.
   */
  @Override
  public TextItem copy() {
    return new TextItem(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    final TextItem that = (TextItem)o;
    // Compares lines through the views' element-wise equals, so two items with the same lines are
    // equal even though their view objects differ.
    if (!Objects.equals(this.compatibilityList, that.compatibilityList)) {
      return false;
    }
    return Objects.equals(this.styleSpans, that.styleSpans);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Hashes the same view and span set that equals compares, so equal items hash alike.
    result = 31 * result + Objects.hashCode(this.compatibilityList);
    result = 31 * result + Objects.hashCode(this.styleSpans);
    return result;
  }

  //</editor-fold>

}
