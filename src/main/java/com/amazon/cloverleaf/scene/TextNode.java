package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Content;
import Cloverleaf.Data.SceneNode;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.view.node.ITextView;
import com.amazon.cloverleaf.view.node.TextNodeParagraphView;
import com.amazon.cloverleaf.view.node.TextNodeView;

public class TextNode extends ViewNode {
	/**
	 * Enum for the horizontal alignment parameter options.
	 *
	 */
	public enum HAlign {
		Left,
		Center,
		Right
	}

	/**
	 * Enum for the vertical alignment parameter options.
	 *
	 */
	public enum VAlign {
		Top,
		Center,
		Bottom
	}

	/**
	 * Streamlined interface for special TextView package functionality.
	 *
	 */
	public static interface SpannableLayout {
		Rect getPadding();
	}

	/** Default font **/
	private static final String DEFAULT_FONT = "Roboto";


	/** Node property names **/
	private static final String BOUNDS_PROPERTY = "bounds";
	private static final String ELLIPSE_PROPERTY = "ellipse";
	private static final String HALIGN_PROPERTY = "align";
	private static final String SCROLLABLE_PROPERTY = "scrollable";
	private static final String SCROLLBAR_PROPERTY = "scrollbar";
	private static final String MAX_LINES_PROPERTY = "maxlines";
	private static final String MARQUEE_PROPERTY = "marquee";
	private static final String COLOR_PROPERTY = "color";
	private static final String SIZE_PROPERTY = "point";
	private static final String VALIGN_PROPERTY = "valign";
	private static final String FONT_PROPERTY = "font";
	private static final String LEADING_PROPERTY = "leading";
	private static final String ADJUSTABLE_SIZE_PROPERTY = "adjustable";
	private static final String MID_SIZE_ADJUSTABLE_PROPERTY = "midsizeadjustable";
	private static final String MIN_LINES_PROPERTY = "minlines";
	private static final String MIN_SIZE_PROPERTY = "minpoint";

	/**
	 * Auto leading
	 */
	private static final String AUTO_LEADING = "auto";

	/** Minimum font size when auto sized */
	private float mMinPointSize = 10;

	/** Maximum lines of text */
	private int mMaxLines = -1;

	/** Minimum lines of text **/
	private int mMinLines = -1;

	/** Marquee repeat **/
	private int mMarqueeRepeat = -1;

  /** Leading amount */
  private float mLeading = -1;

	/** Text content to display in text buffer. **/
	private CharSequence mContent;

	/** Point size of text. **/
	private float mPoint;

	/**
	 * Color of text.  Always opaque.
	 */
	private int mColor;

	/** Bounds of char sequence.  NULL if no bounds. **/
	private Rect mBounds = null;

	/** Vertical alignment. **/
	private VAlign mVAlign = VAlign.Top;

	/** Horizontal alignment. **/
	private HAlign mHAlign = HAlign.Left;

	/** Is text ellipsed at the end? **/
	private boolean mIsEllipsed = false;

	/** Is text scrolling in a marquee? **/
	private boolean mIsMarqueed = false;

	/** Is text scrollable? **/
	private boolean mIsScrollable = false;

	/** Does scrollbar exist? **/
	private boolean mHasScrollbar = false;

	/** Is autosized? **/
	private boolean mIsAdjustableSize = false;

  /** Is middle point size adjustable? **/
  private boolean mIsMidPointSizeAdjustable = false;

	/** Is the text used as content description? **/
	private boolean mHasA11yInterest = false;

	/** Are notifications suspended? **/
	private boolean mIsUpdating = false;

	/** Display view **/
	private View mVisual;

	/** Contained visual's text interface. **/
	private ITextView mTextInterface;

	/** Text typeface **/
	private Typeface mTypeface;

	/**
	 * Constructor
	 *
	 * @param node
	 * @param parent
	 * @param animContext
	 * @param resCache
	 */
	public TextNode(SceneNode node, GroupNode parent, AnimationContext animContext, ResourceCache resCache) {
		super(node, parent, animContext);

		// Inflation runs after the base constructor, so node properties are readable here.
		inflate(resCache);
	}

	/**
	 * Construct visual.
	 */
	private void constructView() {
		// The view is created with the parent container's Context.
		Context ctx = getParent().getContainer().getContext();

		// The view type is fixed here by whether bounds were parsed. setTextBounds must therefore
		// run before this line, and later bounds changes are only accepted on paragraph text.
		mVisual = (mBounds != null ? new TextNodeParagraphView(ctx, this) : new TextNodeView(ctx, this));

		// View must support ITextView interface.
		mTextInterface = (ITextView) mVisual;
	}

	/**
	 * Get typeface name from node property.
	 *
	 * @return typeface name
	 */
	private String getTypefaceName() {
		// Without a font property, "Roboto" is requested from the resource cache.
		return (getNodePropertyIndex(FONT_PROPERTY) != -1 ? getNodePropertyAsStr(FONT_PROPERTY) : DEFAULT_FONT);
	}

	/**
	 * Inflate text display node.
	 */
	private void inflate(ResourceCache resCache) {
		// Text nodes must carry content. A node without it fails inflation with a
		// RuntimeException.
		Content aContent = getDataNode().content(Node.sCachedContent);

		if (aContent == null) {
			throw new RuntimeException("Expected node with content");
		}

		// Suspends notifications for the whole inflate. Until constructView runs, mTextInterface
		// is null, so every setter called before it would fail in notifySizingChanged if this flag
		// were not set.
		beginUpdate();

		// get property indices used repeatedly
		final int colorNdx = getNodePropertyIndex(COLOR_PROPERTY);
		final int sizeNdx = getNodePropertyIndex(SIZE_PROPERTY);
		final int boundsNdx = getNodePropertyIndex(BOUNDS_PROPERTY);
		final int halignNdx = getNodePropertyIndex(HALIGN_PROPERTY);

		// Set typeface first.
		setTypeface(getTypefaceName(), resCache);

		// Font size must be set before leading and the minimum point size are parsed, because both
		// read getFontSize(). Without a point property the size is 10.
		setFontSize(sizeNdx != -1 ? getNodePropertyAsFloat(sizeNdx) : 10);

		// Without a color property the text is white. Any alpha is forced to 0xff by setColor.
		setColor(colorNdx != -1 ? getNodePropertyAsInt(colorNdx) : 0xffffffff);

		HAlign hAlign = HAlign.Left;

		// get optional horizontal alignment
		if (halignNdx != -1) {
			String aHAlignStr = getNodePropertyAsStr(halignNdx);

			// Unrecognized alignment strings keep Left. The same holds for valign, which keeps
			// Top.
			if (aHAlignStr.equalsIgnoreCase("left")) {
				hAlign = HAlign.Left;
			} else if (aHAlignStr.equalsIgnoreCase("center")) {
				hAlign = HAlign.Center;
			} else if (aHAlignStr.equalsIgnoreCase("right")) {
				hAlign = HAlign.Right;
			}
		}

		setHAlign(hAlign);

		// bounds only exist for paragraph text
		if (boundsNdx != -1) {
			String boundsStr = getNodePropertyAsStr(boundsNdx);
			// Bounds are "left top width height", separated by single spaces. Fewer than four
			// tokens throws ArrayIndexOutOfBoundsException, and a non-numeric token throws
			// NumberFormatException.
			String[] splitStr = boundsStr.split(" ");

			// Left and top are truncated, while width and height are rounded up. For example,
			// "10.7 20.2 100.3 50.1" gives Rect(10, 20, 111, 71).
			int left = (int) Float.parseFloat(splitStr[0]);
			int top = (int) Float.parseFloat(splitStr[1]);
			int width = (int) Math.ceil(Float.parseFloat(splitStr[2]));
			int height = (int) Math.ceil(Float.parseFloat(splitStr[3]));

			Rect aBounds = new Rect(left, top, width + left, height + top);

			setTextBounds(aBounds);

			// get indices for paragraph parameters.
			final int valignNdx = getNodePropertyIndex(VALIGN_PROPERTY);
			final int ellipseNdx = getNodePropertyIndex(ELLIPSE_PROPERTY);
			final int scrollbarNdx = getNodePropertyIndex(SCROLLBAR_PROPERTY);
			final int scrollableNdx = getNodePropertyIndex(SCROLLABLE_PROPERTY);
			final int marqueeNdx = getNodePropertyIndex(MARQUEE_PROPERTY);
      final int leadingNdx = getNodePropertyIndex(LEADING_PROPERTY);
			final int adjustSizeNdx = getNodePropertyIndex(ADJUSTABLE_SIZE_PROPERTY);
      final int midSizeAdjustNdx = getNodePropertyIndex(MID_SIZE_ADJUSTABLE_PROPERTY);
      final int minPointNdx = getNodePropertyIndex(MIN_SIZE_PROPERTY);
			final int maxLinesNdx = getNodePropertyIndex(MAX_LINES_PROPERTY);
			final int minLinesNdx = getNodePropertyIndex(MIN_LINES_PROPERTY);

			// get optional valign
			VAlign vAlign = VAlign.Top;

			if (valignNdx != -1) {
				String aVAlignStr = getNodePropertyAsStr(valignNdx);

				if (aVAlignStr.equalsIgnoreCase("top")) {
					vAlign = VAlign.Top;
				} else if (aVAlignStr.equalsIgnoreCase("center")) {
					vAlign = VAlign.Center;
				}  else if (aVAlignStr.equalsIgnoreCase("bottom")) {
					vAlign = VAlign.Bottom;
				}
			}

			setVAlign(vAlign);

			// ellipsize?
			if (ellipseNdx != -1) {
				// Only the exact, case-sensitive value "end" enables ellipsis. Any other value
				// leaves it off.
				boolean isEllipsis = getNodePropertyAsStr(ellipseNdx).equals("end");

				if (isEllipsis) {
					setIsEllipsed(true);
				}
			}

			// scrollable?
			if (scrollableNdx != -1) {
				String scrollableStr = getNodePropertyAsStr(scrollableNdx);

				// Any value other than "false" (ignoring case) enables scrolling. The scrollbar,
				// adjustable and midsizeadjustable properties follow the same rule.
				if (!scrollableStr.equalsIgnoreCase("false")) {
					setIsScrollable(true);
				}
			}

			// has scrollbar?
			if (scrollbarNdx != -1) {
				String scrollbarStr = getNodePropertyAsStr(scrollbarNdx);

				if (!scrollbarStr.equalsIgnoreCase("false")) {
					setHasScrollbar(true);
				}
			}

			// has marquee?
			int marqueeRepeat = -1;

			if (marqueeNdx != -1) {
				String marqueeStr = getNodePropertyAsStr(marqueeNdx);

				if (!TextUtils.isEmpty(marqueeStr)) {
					// An empty marquee value leaves the repeat at -1, which still counts as
					// marqueed below. Only an explicit "0" turns the marquee off. A non-integer
					// value throws NumberFormatException.
					marqueeRepeat = Integer.parseInt(marqueeStr);
				}

				boolean isMarqueed = (marqueeRepeat != 0);

				if (isMarqueed) {
					setIsMarqueed(true);
				}
			}

			// This is reached only for paragraph text. When the marquee property is absent, the
			// repeat is -1 and marquee stays off.
			setMarqueeRepeat(marqueeRepeat);

      // override auto leading?
      float leading = -1;

      if (leadingNdx != -1) {
        String aLeadingStr = getNodePropertyAsStr(leadingNdx);

        if (!aLeadingStr.equalsIgnoreCase(AUTO_LEADING)) {
          // Leading is stored as extra space beyond the font size, floored at zero. For example,
          // leading "24" with point 18 gives 6, and leading "12" with point 18 gives 0. "auto" or
          // no property keeps -1, which means auto leading.
          leading = Math.max(0, Float.parseFloat(aLeadingStr) - getFontSize());
        }
      }

      setLeading(leading);

			// auto-sized text?
			if (adjustSizeNdx != -1) {
				String aAdjustSizeStr = getNodePropertyAsStr(adjustSizeNdx);

				if (!aAdjustSizeStr.equalsIgnoreCase("false")) {
					setIsAdjustableSize(true);

					// defaults to the font size
					float minPointSize = getFontSize();

					// optional min point
					if (minPointNdx != -1) {
						String aMinPointStr = getNodePropertyAsStr(minPointNdx);

						if (!TextUtils.isEmpty(aMinPointStr)) {
							minPointSize = Float.parseFloat(aMinPointStr);
						}
					}

					setMinFontSize(minPointSize);

          // optional adjust size between min ptSize and fontSize
          if(midSizeAdjustNdx != -1) {
            String aAdjustMidSizeStr = getNodePropertyAsStr(midSizeAdjustNdx);

            if (!aAdjustMidSizeStr.equalsIgnoreCase("false")) {
              setIsMidPointSizeAdjustable(true);
            }
          }

					// maxlines is read only for adjustable-size text. Otherwise it stays -1.
					int maxLines = -1;

					// optional maxlines
					if (maxLinesNdx != -1) {
						String aMaxLinesStr = getNodePropertyAsStr(maxLinesNdx);

						if (!TextUtils.isEmpty(aMaxLinesStr)) {
							maxLines = Integer.parseInt(aMaxLinesStr);
						}
					}

					setMaxLines(maxLines);
				}
			}

      // minlines applies to all paragraph text, whether or not the size is adjustable.
      int minLines = -1;

      // optional min lines
      if (minLinesNdx != -1) {
        String aMinLinesStr = getNodePropertyAsStr(minLinesNdx);

        if (!TextUtils.isEmpty(aMinLinesStr)) {
          minLines = Integer.parseInt(aMinLinesStr);
        }
      }

      setMinLines(minLines);
		}

    final int aDescNdx = getNodePropertyIndex("accessibility_desc");

    // an empty description means the text itself describes the node
    if (aDescNdx != -1) {
    	// Only an empty accessibility_desc marks the text as its own content description. setText
    	// then copies each new text into the description.
    	mHasA11yInterest = (getNodePropertyAsStr(aDescNdx).length() == 0);
    }

		// construct display view
		constructView();

		// if localization string is available, take that
		// string over the one from the scene properties.
		String contentStr = resCache.getLocalizedResource(aContent.locId());

		setText(contentStr != null ? contentStr : aContent.value());

		endUpdate();
	}

	/**
	 * Notify view that an appearance change occurred.
	 */
	private void notifyAppearanceChanged() {
		// While updating, appearance changes are dropped rather than queued. endUpdate sends only
		// a sizing notification.
		if (!mIsUpdating) {
			mTextInterface.notifyTextAppearanceChanged();
		}
	}

	/**
	 * Notify view that a size/position change occurred.
	 */
	private void notifySizingChanged() {
		// While updating, the view, docking bounds and pivot are not touched. endUpdate refreshes
		// only the view's sizing.
		if (!mIsUpdating) {
			mTextInterface.notifyTextSizingChanged();
			dockingBoundsChanged();

			// The pivot offset is taken from the view after it has re-measured, so it must follow
			// notifyTextSizingChanged.
			setPivotOffsetX(mTextInterface.getPivotOffsetX());
		}
	}

	/**
	 * Begin update to suspend notifications.
	 */
	public void beginUpdate() {
		mIsUpdating = true;
	}

	/**
	 * Measure the text into the given rect.
	 * @param rect receives the measured bounds
	 */
	public void calcDockBounds(Rect rect) {
		mTextInterface.measureText(rect);
	}

	/**
	 * End update to resume notifications.
	 */
	public void endUpdate() {
		// Notifications resume here. The view then gets one sizing notification covering all the
		// setter calls made while updating.
		mIsUpdating = false;

		// perform deferred notifications
		mTextInterface.notifyTextSizingChanged();
	}

	/**
	 * Returns the direct text display object.
	 *
	 * @return
	 */
	@Override
	public View getContainer() {
		return mVisual;
	}

	@Override
	public int getContentHeight() {
		return mTextInterface.getTextHeight();
	}

	@Override
	public int getContentWidth() {
		return mTextInterface.getTextWidth();
	}

	/**
	 * Get color of text.  Always has alpha==0xff.
	 * @return ARGB32
	 */
	public int getColor() {
		return mColor;
	}

	/**
	 * Get current font size.
	 * @return font size
	 */
	public float getFontSize() {
		return mPoint;
	}

	/**
	 * Get horizontal alignment of text in layout.
	 * @return alignment
	 */
	public HAlign getHAlign() {
		return mHAlign;
	}

	/**
	 * Get custom scene-specified leading amount.
	 * Default is -1, which requests auto leading.
	 * @return text leading amount
	 */
	public float getLeading() {
    return mLeading;
	}

	/**
	 * Get number of times to repeat marquee. 0 == no marquee.
	 * @return marquee repeat
	 */
	public int getMarqueeRepeat() {
		return mMarqueeRepeat;
	}

	/**
	 * Get maximum lines for text view.
	 * @return max lines
	 */
	public int getMaxLines() {
		return mMaxLines;
	}

	/**
	 * Get minimum font size for auto font sizing.
	 * @return min font size
	 */
	public float getMinFontSize() {
		return mMinPointSize;
	}

	/**
	 * Get minimum lines for text view.
	 * @return min lines
	 */
	public int getMinLines() {
		return mMinLines;
	}

	/**
	 * Get text to display.
	 * @return text
	 */
	public CharSequence getText() {
		return mContent;
	}

	/**
	 * Get text bounds for paragraph text.
	 * @return bounds rect
	 */
	public Rect getTextBounds() {
		return mBounds;
	}

	/**
	 * Get current typeface.
	 * @return typeface
	 */
	public Typeface getTypeface() {
		return mTypeface;
	}

	/**
	 * Get vertical alignment of text.
	 * @return vertical alignment
	 */
	public VAlign getVAlign() {
		return mVAlign;
	}

	@Override
	public View getVisual() {
		return mVisual;
	}

	@Override
	protected void handleCachedLayer(boolean layerCached, BlendMode blendMode) {
		// A TextNodeView applies the blend mode itself instead of the base cached-layer handling.
		// Paragraph views use the base behavior.
		if (getContainer() instanceof TextNodeView) {
			((TextNodeView) getContainer()).setBlendMode(blendMode);
		} else {
			super.handleCachedLayer(layerCached, blendMode);
		}
	}

	/**
	 * Test if text display has a scrollbar.
	 * @return true if scrollbar is present
	 */
	public boolean hasScrollbar() {
		return mHasScrollbar;
	}

	@Override
	protected Rect internalCalcDockingBounds() {
		// get view bounds
		Rect aRect = new Rect();

		calcDockBounds(aRect);

		return aRect;
	}

	@Override
	protected void internalDockingBoundsChanged(Rect rect) {
		// Only a visible view is measured into rect. Hidden text falls back to the base docking
		// bounds.
		if (getContainer().getVisibility() == View.VISIBLE) {
			calcDockBounds(rect);
		} else {
			super.internalDockingBoundsChanged(rect);
		}
	}

	@Override
	protected void internalSetContentDescription(CharSequence desc) {
		mTextInterface.setContentDescription(desc);
	}

	/**
	 * Are font size dynamically adjusted?
	 * @return true if font size is adjustable
	 */
	public boolean isAdjustableSize() {
		return mIsAdjustableSize;
	}

	/**
	 * Is end of text visually ellipsed?
	 * @return true if text is ellipsed
	 */
	public boolean isEllipsed() {
		return mIsEllipsed;
	}

	/**
	 * Is TextView marqueeing?
	 * @return true if TextView marqueed
	 */
	public boolean isMarqueed() {
		return mIsMarqueed;
	}

	/**
   * Is mid point size dynamically adjusted?
   * @return true if midpoint is adjustable
   */
  public boolean isMidPointSizeAdjustable() {
    return mIsMidPointSizeAdjustable;
  }

  /**
	 * Does text area represent paragraph text?
	 *
	 * @return true if text bounds are set and paragraph text is displayed.
	 */
	public boolean isParagraphText() {
		return (mBounds != null);
	}

	/**
	 * Is TextView scrollable?
	 * @return true if TextView scrollable
	 */
	public boolean isScrollable() {
		return mIsScrollable;
	}

	@Override
	public void postInflate() {
		super.postInflate();

		final View container = getContainer();
		// Only an explicit importance above AUTO is passed on to paragraph views. Single-line
		// views and AUTO are left to the base handling.
		final int importance = getImportantForAccessibility();

		// Paragraph views take over an explicitly set accessibility importance
		if (container instanceof TextNodeParagraphView && importance > View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
			((TextNodeParagraphView)container).updateImportantForAccessibility(importance);
		}
	}

	/**
	 * Set color of text, with no alpha value.
	 * @param color value in ARGB32 - alpha is ignored
	 */
	public void setColor(final int color) {
		// ignore alpha
		mColor = color | 0xff000000;

		notifyAppearanceChanged();
	}

	/**
	 * Set text size in points.
	 * @param size
	 */
	public void setFontSize(final float size) {
		mPoint = size;

		notifySizingChanged();
	}

	/**
	 * Set horizontal alignment of text.
	 * @param hAlign
	 */
	public void setHAlign(HAlign hAlign) {
		mHAlign = hAlign;

		notifySizingChanged();
	}

	/**
	 * Enable/Disable scrollbar.
	 * @param hasScrollbar
	 */
	public void setHasScrollbar(boolean hasScrollbar) {
		mHasScrollbar = hasScrollbar;

		notifySizingChanged();
	}

	/**
	 * Enabled dynamic font resizing.
	 * @param isAdjustable
	 */
	public void setIsAdjustableSize(boolean isAdjustable) {
		mIsAdjustableSize = isAdjustable;

		notifySizingChanged();
	}

	/**
	 * Enable end ellipsis.
	 * @param isEllipsed
	 */
	public void setIsEllipsed(boolean isEllipsed) {
		mIsEllipsed = isEllipsed;

		notifySizingChanged();
	}

	/**
	 * Enable/disable marquee.
	 * @param isMarqueed
	 */
	public void setIsMarqueed(boolean isMarqueed) {
		mIsMarqueed = isMarqueed;

		notifySizingChanged();
	}

	/**
	 * Enable/Disable dynamic font resizing between minpoint and point.
   * @param isMidPointSizeAdjustable
	 */
  public void setIsMidPointSizeAdjustable(boolean isMidPointSizeAdjustable) {
    // Unlike most setters, this sends no notification to the view.
    mIsMidPointSizeAdjustable = isMidPointSizeAdjustable;
	}

	/**
	 * Enable scrolling.
	 * @param isScrollable
	 */
	public void setIsScrollable(boolean isScrollable) {
		mIsScrollable = isScrollable;

		notifySizingChanged();
	}

	/**
	 * Set custom leading amount.
	 *
	 * @param leading
	 */
	public void setLeading(final float leading) {
	  mLeading = leading;

	  notifySizingChanged();
	}

	/**
	 * Set number of repeats for marquee scrolling.
   * @param marqueeRepeat
	 */
	public void setMarqueeRepeat(int marqueeRepeat) {
		mMarqueeRepeat = marqueeRepeat;

		notifySizingChanged();
	}

	/**
	 * Set maximum number of text lines.
   * @param maxLines
	 */
	public void setMaxLines(int maxLines) {
		mMaxLines = maxLines;

		notifySizingChanged();
	}

	/**
	 * Set minimum point size for dynamic font resizing.
	 * @param size minimum point size
	 */
	public void setMinFontSize(final float size) {
		mMinPointSize = size;

		notifySizingChanged();
	}

	/**
	 * Set minimum number of text lines.
   *
   * @param minLines
	 */
	public void setMinLines(int minLines) {
		mMinLines = minLines;

		notifySizingChanged();
	}

	/**
	 * Set text to display.
	 * @param content text
	 */
	public void setText(CharSequence content) {
		// A Spannable is always re-applied, even when its characters equal the current text,
		// because TextUtils.equals ignores spans. Equal plain text is skipped, so no notification
		// is sent.
		if (!TextUtils.equals(content, mContent) || content instanceof Spannable) {
			mContent = content;

			notifySizingChanged();

			if (mHasA11yInterest) {
				setContentDescription(content, Node.ContentDescSource.NodeContent);
			}
		}
	}

	/**
	 * Set bounds.
	 * @param bounds
   * @throws RuntimeException if the view exists and is not paragraph text
	 */
	public void setTextBounds(final Rect bounds) {
		// Bounds may be set freely before the view exists. Afterwards they may only be replaced on
		// paragraph text, because a TextNodeView was built without bounds and is never rebuilt
		// into a paragraph view.
		if (mVisual != null && mBounds == null) {
			throw new RuntimeException("TextNode only supports updating bounds on an existing paragraph text");
		}

		mBounds = bounds;

		notifySizingChanged();
	}

	/**
	 * Set the text typeface.
	 * @param typeface name of the font to set
	 * @param resCache cache providing the font
	 */
	public void setTypeface(String typeface, ResourceCache resCache) {

		// The typeface comes from the resource cache by name.
		mTypeface = resCache.getFontResource(typeface);

		notifySizingChanged();
	}

	/**
	 * Set vertical alignment of text.
	 * @param vAlign value
	 */
	public void setVAlign(VAlign vAlign) {
		// This sends no notification to the view. In inflate it is called while updating anyway.
		mVAlign = vAlign;
	}

	/**
	 * Visit any font resources associated with this node.
	 * @param visitor - may not be null
	 */
	@Override
	public void visitResources(ResourceVisitor visitor) {
		super.visitResources(visitor);

		// The font name is re-derived from the node property or the default, not from the name
		// last passed to setTypeface.
		visitor.onFont(getTypefaceName(), mTypeface, getFontSize());
	}
}
