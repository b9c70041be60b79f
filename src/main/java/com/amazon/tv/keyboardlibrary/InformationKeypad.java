package com.amazon.tv.keyboardlibrary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.KeyEvent;

import com.amazon.tv.util.FontUtils;
import com.amazon.tv.util.Utils;

/**
 * Provide an Information Keypad functionality. An informationKeypad provides a graphical
 * display with text. The text and graphics can be adjusted though a set of parameters to modify
 * the layout and appearance of the information area.
 * <p>The text to display is passed to {@link #configureFromBundle}, and the image is looked up
 * from the image package name and id found in the extras of the Bundle.</p>
 * <p>The text style can be adjusted by specifying the text size and color. If no font face is
 * specified, FontUtils.FontType.HelveticaNeue is used.</p>
 */
public class InformationKeypad extends AbstractKeypad {

	private static final String TAG = InformationKeypad.class.getSimpleName();

	/**
	 * Default size of the text if not specified.
	 */
	private static final int DEFAULT_TEXT_SIZE = 28;

	/**
	 * Margin between the Keypad image width and the Display Width. If the image width
	 * is within this margin of the display width, the bounds are widened by the image width.
	 */
	private static final int TEXT_MARGIN = 100;

	/**
	 * Drawable resource for the image. It will be set during the config phase.
	 */
	private Drawable mImage;

	/**
	 * Text to show in screen. It will be set during the config phase.
	 */
	private String mSubTitle;

	/**
	 * Typeface to use. If not explicitly specified will be set to default by FontType.HelveticaNeue
	 */
	private Typeface mTypeface;

	/**
	 * Color for the text.
	 */
	private ColorStateList mTextColor;

	/**
	 * Text size. It will be set to default if not explicitly specified.
	 */
	private int mTextSize;

	/**
	 * Space between images and subtitle. It is set to Zero if not explicitly specified.
	 */
	private int mSpacing;

	/**
	 * Left and right padding around the content.
	 * It is set to Zero if not explicitly specified.
	 */
	private final Rect mPadding = new Rect();

	/**
	 * Text alignment. It is set to LEFT by default.
	 */
	private HorizontalAlignment mTextAlignment;

	/**
	 * Vertical alignment. It is set to TOP by default.
	 */
	private VerticalAlignment mTextVerticalPosition;

	/**
	 * Horizontal Alignment. It is set to left by default.
	 */
	private HorizontalAlignment mImageHorizontalPosition;

	/**
	 * Vertical Alignment. It is set by TOP by default.
	 */
	private VerticalAlignment mImageVerticalPosition;

	/**
	 * Width of the image to display.
	 */
	private int mImageWidth;

	/**
	 * Height of the image to display.
	 */
	private int mImageHeight;

	/**
	 * Image width as configured in XML; 0 means the intrinsic width is used.
	 */
	private int mConfiguredImageWidth;

	/**
	 * Image height as configured in XML; 0 means the intrinsic height is used.
	 */
	private int mConfiguredImageHeight;

	/**
	 * Order of the text and image belt. It is set to TEXT_FIRST by default.
	 */
	private LayoutFirst mLayoutFirst;

	/**
	 * Direction of the image belt. It is set to HORIZONTAL by default.
	 */
	private LayoutDirection mLayoutDirection;

	/**
	 * Component to display the text.
	 */
	private StaticLayout mTextLayout;

	/**
	 * Typeface Text Painter for the text display.
	 */
	private final TextPaint mTextPaint = new TextPaint();

	/**
	 * Where to dispose the text for drawing.
	 */
	private final Point mTextTopLeft = new Point(0, 0);

	/**
	 * Where to dispose the image for drawing.
	 */
	private final Point mImageTopLeft = new Point(0, 0);

	/**
	 * Minimal size of the graphics that suffices to represent the item.
	 */
	private final Rect mMinimalBounds = new Rect(0, 0, 0, 0);

	/** Create a new information keypad from the given XML attributes. */
	public InformationKeypad(final AmazonKeyboard keyboard, final Resources res,
	                         final XmlResourceParser parser) {

		super(keyboard, res, parser);

		final Resources resource = res;

		if (resource != null && parser != null) {
			final AttributeSet attrs = Xml.asAttributeSet(parser);
			final TypedArray a = resource.obtainAttributes(attrs, R.styleable.Keyboard_InformationKeypad);

			if (a != null) {
				// Attempt to use a custom font first and if fails use native
				mTypeface = AmazonKeyboard.getFontTypeFace(a,
						R.styleable.Keyboard_InformationKeypad_fontFace);
				if (null == mTypeface) {
					mTypeface = FontUtils.FontType.HelveticaNeue.getTypeface();
				}

				final int color = R.styleable.Keyboard_InformationKeypad_android_textColor;
				mTextColor = a.getColorStateList(color);

				// The display width is passed as the reference size, and DEFAULT_TEXT_SIZE is the
				// fallback when the attribute is absent.
				mTextSize = AmazonKeyboard.getDimensionOrFraction(a,
						R.styleable.Keyboard_InformationKeypad_android_textSize,
						keyboard.getDisplayWidth(), DEFAULT_TEXT_SIZE);

				mSpacing = a.getDimensionPixelSize(R.styleable.Keyboard_InformationKeypad_spacing, 0);

				mImageWidth = AmazonKeyboard.getDimensionOrFraction(a,
						R.styleable.Keyboard_InformationKeypad_imageWidth, keyboard.getDisplayWidth(), 0);

				mImageHeight = AmazonKeyboard.getDimensionOrFraction(a,
						R.styleable.Keyboard_InformationKeypad_imageHeight, keyboard.getDisplayWidth(), 0);

				mConfiguredImageWidth = mImageWidth;
				mConfiguredImageHeight = mImageHeight;

				// Get the direction
				final int ldIndex = a.getInt(R.styleable.Keyboard_InformationKeypad_layoutDirection, 0);
				// The attribute value is used as an index into values(), so the enum constant
				// order must match the integer values declared for layoutDirection; reordering the
				// constants silently changes the mapping, and an out-of-range value throws
				// ArrayIndexOutOfBoundsException.
				mLayoutDirection = LayoutDirection.values()[ldIndex];

				// Get the text alignment.
				final int textAlign = a.getInt(R.styleable.Keyboard_InformationKeypad_textAlignment, 0);
				// Same index rule as above: HorizontalAlignment order (LEFT, CENTER, RIGHT) must
				// match the textAlignment attribute values.
				mTextAlignment = HorizontalAlignment.values()[textAlign];

				// Get the vertical position of the text
				final int vAlign = a.getInt(R.styleable.Keyboard_InformationKeypad_textVerticalPosition, 0);
				// VerticalAlignment order (TOP, MIDDLE, BOTTOM) must match the
				// textVerticalPosition attribute values.
				mTextVerticalPosition = VerticalAlignment.values()[vAlign];

				// Get the horizontal alignment of images
				final int ihAlign = a.getInt(R.styleable.Keyboard_InformationKeypad_imageHorizontalPosition, 0);
				mImageHorizontalPosition = HorizontalAlignment.values()[ihAlign];

				// Get the vertical alignment of images
				final int ivAlign = a.getInt(R.styleable.Keyboard_InformationKeypad_imageVerticalPosition, 0);
				mImageVerticalPosition = VerticalAlignment.values()[ivAlign];

				// Get which one goes first.
				final int orderIndex = a.getInt(R.styleable.Keyboard_InformationKeypad_layoutOrder, 0);
				// LayoutFirst order must match layoutOrder, with 0 meaning TEXT_FIRST.
				mLayoutFirst = LayoutFirst.values()[orderIndex];

				// Get the right, left padding values.
				int dim = AmazonKeyboard.
						getDimensionOrFraction(a, R.styleable.Keyboard_padding, keyboard.getDisplayWidth(), 0);

				// The shared padding is applied to both sides first, so it becomes the fallback
				// for the side-specific values read next. For example, padding=10 and
				// paddingLeft=4 give left 4 and right 10.
				mPadding.right = mPadding.left = dim;

				dim = AmazonKeyboard.
						getDimensionOrFraction(a, R.styleable.Keyboard_paddingLeft, keyboard.getDisplayWidth(),
								mPadding.left);

				mPadding.left = dim;

				dim = AmazonKeyboard.
						getDimensionOrFraction(a, R.styleable.Keyboard_paddingRight, keyboard.getDisplayWidth(),
								mPadding.right);

				mPadding.right = dim;

				// Recycled only after the last read; nothing may read from the array after this.
				a.recycle();
			}
		}

		mTextPaint.setAntiAlias(true);
		mTextPaint.setSubpixelText(true);
		mTextPaint.setTextAlign(Paint.Align.LEFT);
		mTextPaint.setTypeface(mTypeface);
		mTextPaint.setTextSize(mTextSize);
		// Only the default color of the state list is applied; state-specific colors are never
		// used by this paint.
		if (mTextColor != null) {
			mTextPaint.setColor(mTextColor.getDefaultColor());
		}
	}

	/**
	 * Calculate the corresponding Image and Draw points for the information keypad.
	 *
	 * @param imageWidth  Width to draw the graphical element.
	 * @param imageHeight Height to draw the graphical element.
	 * @param textWidth   Width to place the mSubTitle as dictated by containing keyboard.
	 * @param textHeight  Height to place the mSubTitle as dictated by containing keyboard.
	 */
	private void calculateDrawPoint(final int imageWidth, final int imageHeight,
	                                final int textWidth, final int textHeight) {

		// TEXT_FIRST puts the text on the left (LeftRight) or on top (TopBottom), and the image
		// after it; IMAGE_FIRST puts the image first.
		if (mLayoutDirection == LayoutDirection.HORIZONTAL) {
			if (mLayoutFirst == LayoutFirst.TEXT_FIRST) {
				calculateDrawPointLeftRight(imageWidth, imageHeight, textWidth, textHeight);
			} else {
				calculateDrawPointRightLeft(imageWidth, imageHeight, textWidth, textHeight);
			}
		} else {
			// Vertical Layout
			if (mLayoutFirst == LayoutFirst.TEXT_FIRST) {
				calculateDrawPointTopBottom(imageWidth, imageHeight, textWidth, textHeight);
			} else {
				calculateDrawPointBottomTop(imageWidth, imageHeight, textWidth, textHeight);
			}
		}
	}

	/**
	 * Calculate the drawable point for the bottom-up layout positioning.
	 *
	 * @param imageWidth  Image Width to place.
	 * @param imageHeight Image Height to place.
	 * @param textWidth   Text Width to place.
	 * @param textHeight  Text Height to place.
	 */
	void calculateDrawPointBottomTop(final int imageWidth, final int imageHeight,
	                                 final int textWidth, final int textHeight) {

		if (mImage != null) {
			mImageTopLeft.y = 0;
			mImageTopLeft.x = calculateHorizontalPosition(mImageHorizontalPosition,
					mMinimalBounds.width(), imageWidth);
		}

		if (!TextUtils.isEmpty(mSubTitle)) {
			// The text's bottom edge lands on the bounds' bottom edge, and the image stays at the
			// top.
			mTextTopLeft.y = (mMinimalBounds.bottom - textHeight);
			mTextTopLeft.x = mPadding.left;
		}
	}


	/**
	 * Calculate the drawable point for the left-right layout positioning.
	 *
	 * @param imageWidth  Image Width to place
	 * @param imageHeight Image Height to place
	 * @param textWidth   Text Width to place
	 * @param textHeight  Text Height to place
	 */
	void calculateDrawPointLeftRight(final int imageWidth, final int imageHeight, final int textWidth,
	                                 final int textHeight) {

		if (mImage != null) {
			// mMinimalBounds.right already includes both paddings, so subtracting the right
			// padding keeps the image inside it.
			mImageTopLeft.x = mMinimalBounds.right - imageWidth - mPadding.right;
			mImageTopLeft.y = calculateVerticalPosition(mImageVerticalPosition,
					mMinimalBounds.bottom, imageHeight);
		}

		if (!TextUtils.isEmpty(mSubTitle)) {
			mTextTopLeft.x = mPadding.left;
			mTextTopLeft.y = calculateVerticalPosition(mTextVerticalPosition,
					mMinimalBounds.bottom, textHeight);
		}
	}

	/**
	 * Calculate the drawable point for the right-left layout positioning.
	 *
	 * @param imageWidth  Image Width to place
	 * @param imageHeight Image Height to place
	 * @param textWidth   Text Width to place
	 * @param textHeight  Text Height to place
	 */
	void calculateDrawPointRightLeft(final int imageWidth, final int imageHeight, final int textWidth,
	                                 final int textHeight) {

		if (mImage != null) {
			mImageTopLeft.x = mPadding.left;
			mImageTopLeft.y = calculateVerticalPosition(mImageVerticalPosition, mMinimalBounds.bottom, imageHeight);
		}

		if (!TextUtils.isEmpty(mSubTitle)) {
			mTextTopLeft.x = mMinimalBounds.right - textWidth - mPadding.right;
			mTextTopLeft.y = calculateVerticalPosition(mTextVerticalPosition, mMinimalBounds.bottom, textHeight);
		}
	}

	/**
	 * Calculate the drawable point for the top-bottom layout positioning.
	 *
	 * @param imageWidth  Image width to place
	 * @param imageHeight Image Height to place
	 * @param textWidth   Text Width to place
	 * @param textHeight  Text Height to place
	 */
	void calculateDrawPointTopBottom(final int imageWidth, final int imageHeight,
	                                 final int textWidth, final int textHeight) {

		if (mImage != null) {
			// The image is pushed against the bottom edge while the text starts at y=0.
			mImageTopLeft.y = mMinimalBounds.bottom - imageHeight;
			mImageTopLeft.x = calculateHorizontalPosition(mImageHorizontalPosition,
					mMinimalBounds.width(), imageWidth);
		}

		if (!TextUtils.isEmpty(mSubTitle)) {
			mTextTopLeft.y = 0;
			mTextTopLeft.x = mPadding.left;
		}
	}


	/**
	 * Calculate the Horizontal Position in the drawing space, using the external space available,
	 * the internal dimension of the element to draw and the corresponding align parameters
	 * provided.
	 */
	int calculateHorizontalPosition(final HorizontalAlignment align,
	                                final int size, final int itemWidth) {

		int position = 0;

		if (align == HorizontalAlignment.RIGHT) {
			// Places the item so that it ends exactly at the right padding.
			position = size - mPadding.right - itemWidth;
		} else if (align == HorizontalAlignment.CENTER) {
			final float horizontalSpace =
					size - mPadding.left - mPadding.right - itemWidth;
			// Example: size 1000, padding 20 on each side, item 200 → space 760 → position 20+380
			// = 400.
			position = mPadding.left + Math.round(horizontalSpace / 2f);
		} else {
			position = mPadding.left;
		}
		return position;
	}

	/**
	 * Calculate the Vertical Position in the drawing space, using the external space available,
	 * the internal dimension of the element to draw and the corresponding align parameters
	 * provided.
	 */
	int calculateVerticalPosition(final VerticalAlignment align,
	                              final int size, final int itemHeight) {

		int position = 0;

		if (align == VerticalAlignment.BOTTOM) {
			// Vertical positions ignore padding; BOTTOM aligns the item's bottom with size.
			position = size - itemHeight;
		} else if (align == VerticalAlignment.MIDDLE) {
			final float halfItemHeight = itemHeight / 2f;
			// Example: size 300, item 100 → 150-50 = 100. Odd differences are rounded.
			position = Math.round((size / 2f) - halfItemHeight);
		} else {
			position = 0;
		}
		return position;
	}


	/**
	 * Re-initializes the text and the image from the given text and bundle extras.
	 */
	@Override
	public void configureFromBundle(final Context context, final Bundle bundle,
	                                final String text) {

		// Both fields are cleared first, so a bundle without an image or a null text removes what
		// an earlier call showed.
		mImage = null;
		mSubTitle = null;

		if (text != null) {
			mSubTitle = text;
		}

		final AmazonKeyboardView.InputExtras extras =
				new AmazonKeyboardView.InputExtras(context, bundle);

		final String imageName = extras.getImagePackageName();
		if (imageName != null && context != null) {
			final int imageId = extras.getImageId();
			mImage = Utils.drawableFromResource(context, imageName, imageId);
		}

		if (mImage != null) {
			// A configured size of 0 means "use the intrinsic size" of each loaded image.
			if (mConfiguredImageWidth == 0) {
				mImageWidth = mImage.getIntrinsicWidth();
			}
			if (mConfiguredImageHeight == 0) {
				mImageHeight = mImage.getIntrinsicHeight();
			}
		}
		// Reset the minimal bounds so they get recalculated.
		mMinimalBounds.setEmpty();
	}

	/**
	 * Returns the minimal bounds needed to show the image and the text. When the bounds are
	 * empty, they are recalculated together with the draw points.
	 */
	@Override
	public Rect getMinimalBounds() {
		// The cache relies on Rect.isEmpty(). If the computed height or width is 0 (no text and no
		// image), the bounds are recomputed on every call.
		if (mMinimalBounds.isEmpty()) {

			int displayWidth = mParentKeyboard.getDisplayWidth();

			int textWidth = 0;
			int textHeight = 0;
			int imageWidth = 0;
			int imageHeight = 0;

			if (mImage != null) {
				imageWidth = mImageWidth;
				imageHeight = mImageHeight;

				// The image is bounded at the origin; onDraw translates the canvas to
				// mImageTopLeft before drawing.
				mImage.setBounds(0, 0, imageWidth, imageHeight);
			}

			Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

			if (!TextUtils.isEmpty(mSubTitle)) {
				switch (mTextAlignment) {
					case LEFT:
						alignment = Layout.Alignment.ALIGN_NORMAL;
						break;
					case RIGHT:
						alignment = Layout.Alignment.ALIGN_OPPOSITE;
						break;
					case CENTER:
						alignment = Layout.Alignment.ALIGN_CENTER;
						break;
					default:
						break;
				}
			}

			if (mLayoutDirection == LayoutDirection.HORIZONTAL) {
				// If the image nearly covers the display width, widen the bounds by the image width.
				if ((imageWidth >= (displayWidth - TEXT_MARGIN))) {
					displayWidth += imageWidth;
				}

				mMinimalBounds.right = displayWidth + mPadding.left + mPadding.right;

				// The text gets what remains after padding, spacing and image. For example, right
				// = 1000+20+20 = 1040, and with spacing 10 and image 200 the text width is
				// 1040-(10+200+40) = 790. The sum of spacing and image must stay below
				// displayWidth, or StaticLayout gets a negative width.
				if (!TextUtils.isEmpty(mSubTitle)) {
					// Calculate the amount of space we have to put text.
					textWidth = (mMinimalBounds.right - (mSpacing + imageWidth + mPadding.left + mPadding.right));

					// Stage the text for final composition.
					mTextLayout =
							new StaticLayout(mSubTitle, mTextPaint, textWidth, alignment, 1.0f, 0.0f, false);

					textHeight = mTextLayout.getHeight();
				}
				// The row is as tall as its taller element.
				mMinimalBounds.bottom = Math.max(textHeight, imageHeight);
			} else {

				// Vertical Arrangement: Add to the mMinimalBounds the imageHeight and the textHeight.
				textWidth = 0;
				textHeight = 0;
				// Uses the configured mImageWidth, so a set imageWidth widens the bounds even when
				// no image is loaded.
				mMinimalBounds.right = Math.max(mImageWidth, displayWidth) + mPadding.left + mPadding.right;
				// Stage the text for final composition.
				if (!TextUtils.isEmpty(mSubTitle)) {
					mTextLayout =
							new StaticLayout(mSubTitle, mTextPaint, displayWidth, alignment, 1.0f, 0.0f, false);

					textWidth = displayWidth;
					textHeight = mTextLayout.getHeight();
				}

				// Spacing is always added, even when only one of text or image is present. For
				// example, text 60, image 100 and spacing 10 give 170.
				mMinimalBounds.bottom = textHeight + imageHeight + mSpacing;
			}

			// Determine the Draw Points
			calculateDrawPoint(imageWidth, imageHeight, textWidth, textHeight);
		}

		return mMinimalBounds;
	}

	/**
	 * Determine what key codes have been selected
	 */
	@Override
	public int[] getPressedCodes() {

		// Always a non-null, empty array: this keypad has no keys to press.
		final int[] pressedCodes = new int[0];

		return pressedCodes;
	}

	/**
	 * Get the focus of the underlying component.
	 */
	@Override
	public int getTargetFocus() {

		final int key = 0;

		return key;
	}

	/**
	 * Information keypads never hold the target focus.
	 */
	@Override
	public boolean hasTargetFocus() {

		// Always false, which matches getTargetFocus returning 0.
		return false;
	}

	/**
	 * Draws the image and the text at their calculated positions within the given bounds.
	 */
	@Override
	public void onDraw(final Canvas canvas, final Rect bounds) {

		// Apply the transformation as to this keypad.
		canvas.translate(bounds.left, bounds.top);

		// Draw positions and mTextLayout are set only by getMinimalBounds, so it must run after
		// configureFromBundle and before drawing. Each translate is paired with its inverse
		// instead of save/restore.
		if (mImage != null) {
			canvas.translate(mImageTopLeft.x, mImageTopLeft.y);
			mImage.draw(canvas);
			canvas.translate(-mImageTopLeft.x, -mImageTopLeft.y);
		}

		if (!TextUtils.isEmpty(mSubTitle)) {
			canvas.translate(mTextTopLeft.x, mTextTopLeft.y);
			mTextLayout.draw(canvas);
			canvas.translate(-mTextTopLeft.x, -mTextTopLeft.y);
		}

		// Undoes the initial translation so the caller's canvas matrix is unchanged on return.
		canvas.translate(-bounds.left, -bounds.top);
	}

	/**
	 * Does nothing and returns null.
	 */
	@Override
	public FocusDirection onFocusChanged(final KeyEvent event) {

		final FocusDirection direction = null;

		return direction;
	}	

	/**
	 * Does nothing.
	 */
	@Override
	public  void onSelectionReleased() {
		// do nothing
	}

	/**
	 * Implemented as NoOp. Information Keypads don't care about the listener.
	 */
	@Override
	public void registerOnKeypadTaskFinishListener(final OnKeypadTaskFinishListener listener) {
		/* Noop */
	}

	/**
	 * Implemented as NoOp. Information Keypads don't care about the listener.
	 */
	@Override
	public void unregisterOnKeypadTaskFinishListener() {
		/* Noop */
	}

	/**
	 * Enumeration for the Horizontal Alignment of the text within the informationKeypad.
	 * The default value is LEFT. Values for the enumerations are LEFT, RIGHT, and CENTER.
	 */
	private enum HorizontalAlignment {
		LEFT,
		CENTER,
		RIGHT
	}

	/**
	 * Enumeration for the Vertical Alignment of the text within the informationKeypad.
	 * The default value is TOP. Values for the enumerations are TOP, BOTTOM and MIDDLE.
	 */
	private enum VerticalAlignment {
		TOP,
		MIDDLE,
		BOTTOM
	}

	/**
	 * Enumeration for the Text and Image arrangement within the information keypad.
	 * The Default arrangement is TEXT_FIRST (text on the left and image on the right).
	 * Values for the enumerations are TEXT_FIRST and IMAGE_FIRST.
	 */
	private enum LayoutFirst {
		TEXT_FIRST,
		IMAGE_FIRST
	}

	/**
	 * The direction in which text and image are laid out. The Default value is HORIZONTAL.
	 * The values are HORIZONTAL and VERTICAL.
	 */
	private enum LayoutDirection {
		HORIZONTAL,
		VERTICAL
	}
}
