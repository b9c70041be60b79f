/*
 * Builds an on-screen keyboard model from XML layout resources and keeps track of which key holds
 * D-pad focus. parseKeyboard reads the XML in one pass, following include tags through a stack of
 * parsers. As it goes it creates Row and Key objects, optional header and footer areas and an
 * extra keypad, and it accumulates both the total display size and each key's position. Each row
 * is linked to the rows above and below it, and each key to its left and right neighbours; the
 * focus methods walk these links, and onLayout can later re-place keys according to each row's
 * alignment. Sizes, colors and fonts cascade: a key value of zero or null falls back to its row,
 * and the row's falls back to the keyboard. Header and footer elements compute their screen areas
 * in setArea, stacking one below another through a shared used-size point.
 */
package com.amazon.tv.keyboardlibrary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.tv.keyboardlibrary.AbstractKeypad.FocusDirection;
import com.amazon.tv.util.AccessibilityUtils;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.view.inputmethod.LayoutType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Each instance is one keyboard layout. Iterating it yields the rows in the order they were added,
 * which for a parsed layout is top to bottom.
 */
public class AmazonKeyboard implements Iterable<AmazonKeyboard.Row> {
  /**
   * Device indexes select the first dimension of Key.STATES_FOR_DEVICE, so their values must stay
   * in step with the order of the tables there.
   */
  public static final int DEVICE_DEFAULT = 0;
  public static final int DEVICE_GAMEPAD = 1;

  /**
   * Equals the number of per-device tables in Key.STATES_FOR_DEVICE.
   */
  public static final int DEVICE_TYPE_COUNT = 2;

  /**
   * Key types come from the keyType attribute. A CHECKABLE key toggles on every release. An
   * AUTO_CHECKABLE key becomes activated or on depending on which key was released before it (see
   * Key.onReleased).
   */
  public static final int KEY_TYPE_DEFAULT = 0;
  public static final int KEY_TYPE_AUTO_CHECKABLE = 1;
  public static final int KEY_TYPE_CHECKABLE = 2;
  /**
   * Values of the simpleTextAlignment and keyIconAlignment key attributes; a key's default for
   * both is CENTER.
   */
  public static final int KEY_LABEL_ALIGN_LEFT = 0;
  public static final int KEY_LABEL_ALIGN_CENTER = 1;
  public static final int KEY_LABEL_ALIGN_RIGHT = 2;

  /**
   * The row filling alignments are powers of two, but onLayout switches on the exact value.
   * ANCHORED, which is the Row default, and any combination of flags therefore keep the positions
   * computed during parsing.
   */
  public static final int ROW_ALIGNMENT_LEFT = 1;
  public static final int ROW_ALIGNMENT_CENTER = 2;
  public static final int ROW_ALIGNMENT_RIGHT = 4;
  public static final int ROW_ALIGNMENT_JUSTIFY = 8;
  public static final int ROW_ALIGNMENT_JUSTIFY_FILLING = 16;
  public static final int ROW_ALIGNMENT_ANCHORED = 32;

  /**
   * Fallback text size in pixels for key labels and header or footer text when no size attribute
   * is given.
   */
  private static final int DEFAULT_TEXT_SIZE = 28;

  static final String TAG = "AmazonKeyboard";

  /**
   * Element names recognised by parseKeyboard. Comparison is case-sensitive, and start tags not
   * listed here are passed over without effect.
   */
  private static final String TAG_DESCRIPTION = "Description";
  private static final String TAG_EXTRA_KEYPAD = "ExtraKeypad";
  private static final String TAG_HEADER = "Header";
  private static final String TAG_HINT = "Hint";
  private static final String TAG_IMAGE = "Image";
  private static final String TAG_INPUT_FIELD = "InputField";
  private static final String TAG_KEY = "Key";
  private static final String TAG_KEYBOARD = "Keyboard";
  private static final String TAG_FOOTER = "Footer";
  private static final String TAG_INCLUDE = "include";
  private static final String TAG_LABEL = "Label";
  private static final String TAG_MERGE = "merge";
  private static final String TAG_QR_CODE = "QRCode";
  private static final String TAG_ROW = "Row";
  private static final String TAG_VOICE_HINT = "VoiceHint";

  private CharSequence mContentDescription;
  protected Typeface mDefaultFontTypeface;

  /**
   * Extra keypad created from an ExtraKeypad tag. While it holds focus, mFocusedKey is null and
   * D-pad events are forwarded to it.
   */
  protected AbstractKeypad mCustomKeypad;

  protected Drawable mDefaultKeyBackground;
  protected ColorStateList mDefaultKeyLabelColor;
  protected ColorStateList mDefaultKeyLabelInactiveColor;

  protected Drawable mBackground;

  protected int mDefaultKeyHeight;
  protected int mDefaultKeyHorizontalGap;
  protected int mDefaultKeyLabelSize;
  protected int mDefaultKeyPadding;
  protected int mDefaultKeyWidth;
  protected int mDefaultRowVerticalGap;
  /**
   * Total content size in pixels. During parsing the height is summed from row heights and
   * vertical gaps, and the width is the widest of the rows, header, footer and keypad.
   */
  protected int mDisplayHeight;
  protected int mDisplayWidth;
  protected boolean mFocusOnHighlight;
  private CharSequence mLabel;
  /**
   * mFocusedKey is the focused key, or null while the keypad or a header input field holds focus.
   * mInitialFocus is the key that resetFocus focuses, and the key that the first D-pad event
   * focuses when nothing is focused.
   */
  protected Key mFocusedKey;
  protected Key mInitialFocus;

  protected HeaderFooter mHeader;
  protected HeaderFooter mFooter;

  /**
   * Resource id read from keyboardMode. Rows whose mode differs from it are dropped while parsing.
   */
  protected int mKeyboardMode;
  private LayoutType mType;
  protected int mPaddingBottom;
  protected int mPaddingLeft;
  protected int mPaddingRight;
  protected int mPaddingTop;
  /**
   * Held through a weak reference so the keyboard does not keep its view reachable. get() can
   * return null after the view is collected.
   */
  protected WeakReference<AmazonKeyboardView> mParentView;
  /**
   * The last released key if it was auto-checkable, otherwise null. onKeyReleased maintains it,
   * and Key.onPressed and Key.onReleased read it.
   */
  protected Key mLastAutoCheckableKey;
  /**
   * Focus saved by saveOrRestoreFocusedKey(true) and put back by saveOrRestoreFocusedKey(false).
   */
  protected Key mOldFocusedKey;
  /**
   * Label that marks placeholder keys. A key carrying it is parsed but never added to a row.
   */
  private String mSkipKeyLabel;
  protected boolean mShifted;
  protected boolean mWrapFocus;
  protected boolean includesQRCode = false;

  // Keys
  protected ArrayList<Row> mRows = new ArrayList<Row>();
  /**
   * Character transformations collected from every key's keyTransformations attribute. Characters
   * without an entry map to 0 in getTransformFor.
   */
  protected SparseIntArray mTransformations = new SparseIntArray(0);
  /**
   * Shortcut lookup table. A later key that declares an equal Shortcut replaces an earlier one, as
   * HashMap.put does.
   */
  protected HashMap<Shortcut, AmazonKeyboard.Key> mShortcutKeys = new HashMap<Shortcut, Key>();
  /**
   * Maps a single key code to its key. Only keys with exactly one code are entered (see the
   * comment in parseKeyboard).
   */
  protected SparseArray<Key> mCodesToKeys = new SparseArray<Key>();

  /**
   * Starts with a fixed FontUtils typeface so keys have a font even before any Keyboard tag is
   * parsed; parseKeyboardAttributes replaces it.
   */
  public AmazonKeyboard() {
    mDefaultFontTypeface = FontUtils.FontType.HelveticaNeueMedium.getTypeface();
  }

  /**
   * The skip label must be loaded before parsing, because parseKeyboard calls equals on it for
   * every key it reads.
   */
  public AmazonKeyboard(Context context, int xmlLayoutResId) {
    this();
    final Resources resources = context.getResources();
    mSkipKeyLabel = resources.getString(R.string.keyboard_skip_key_label);
    loadKeyboard(context, resources.getXml(xmlLayoutResId));
  }

  /**
   * Places the visible keys left to right, starting at an offset that splits the unused width
   * evenly; hidden keys keep their old x. Example: with a display width of 1000 and a visible
   * width of 310, x starts at 690 / 2 = 345. The integer division runs before Math.round, so an
   * odd slack of 691 also gives 345.
   */
  private void doCenterAlignRow(Row row) {
    RowVisibleMeasures rvm = new RowVisibleMeasures(row);
    int x = Math.round((mDisplayWidth - rvm.mVisibleWidth) / 2);

    for (Key key : row) {
      if (!key.isVisible()) {
        continue;
      }
      key.setX(x);
      x += key.getWidth() + key.getHorizontalGap();
    }
  }

  /**
   * Spreads the visible keys across the full width with equal gaps, ignoring each key's own
   * horizontal gap. The first key sits at 0, and the remainder of the division is given out one
   * pixel at a time to the leftmost gaps. Example: width 1001 and three keys 100 wide give gap =
   * 701 / 2 = 350 with 1 left over, so the keys land at 0, 451 and 901.
   */
  private void doJustifyAlignRow(Row row) {
    RowVisibleMeasures rvm = new RowVisibleMeasures(row);

    int width = mDisplayWidth;
    int keysWidth = rvm.mVisibleKeysWidth;
    int keyCount = rvm.mVisibleCount;
    int x = 0;
    int gap = (width - keysWidth) / (keyCount - 1);
    int extraGap = (width - keysWidth) % (keyCount - 1);

    for (Key key : row) {
      if (!key.isVisible()) {
        continue;
      }

      // The last key is pinned to the right edge, so the row always ends exactly at mDisplayWidth
      // whatever rounding happened before.
      if (key == rvm.mVisibleLastKey) {
        key.setX(mDisplayWidth - key.getWidth());
      } else {
        key.setX(x);
        x += (key.getWidth() + gap);

        if (extraGap > 0) {
          ++x;
          --extraGap;
        }
      }
    }
  }

  /**
   * Keeps each visible key's own gap and instead resizes the keys so they fill the width.
   * Remainder pixels widen the leftmost keys by one each. Example: width 1000 and three keys with
   * gaps of 10 (20 counted, since the last key's gap is excluded) give 980 / 3 = 326 with 2 left
   * over. The widths become 327, 327 and 326, at x = 0, 337 and 674.
   */
  private void doJustifyFillingAlignRow(Row row) {
    RowVisibleMeasures rvm = new RowVisibleMeasures(row);

    int displayWidth = mDisplayWidth;
    int gapsWidth = rvm.mVisibleGapsWidth;
    int keyCount = rvm.mVisibleCount;

    int keyWidth = (displayWidth - gapsWidth) / keyCount;
    int extraWidth = (displayWidth - gapsWidth) % keyCount;

    int x = 0;

    for (Key key : row) {
      if (!key.isVisible()) {
        continue;
      }

      if (extraWidth > 0) {
        key.setWidth(keyWidth + 1);
        --extraWidth;
      } else {
        key.setWidth(keyWidth);
      }

      if (key == rvm.mVisibleLastKey) {
        key.setX(mDisplayWidth - key.getWidth());
      } else {
        key.setX(x);
      }
      // The running x adds each key's own gap, which matches the gap total subtracted above, so
      // the pinned last key meets the running position.
      x += (key.getWidth() + key.getHorizontalGap());
    }
  }

  /**
   * Packs the visible keys from x = 0, each followed by its own gap. Hidden keys are skipped and
   * leave no space.
   */
  private void doLeftAlignRow(Row row) {
    int x = 0;
    for (Key key : row) {
      if (!key.isVisible()) {
        continue;
      }
      key.setX(x);
      x += key.getWidth() + key.getHorizontalGap();
    }
  }

  /**
   * Packs like left alignment but starts at display width minus visible width, so the last visible
   * key's right edge meets mDisplayWidth. Example: with a width of 1000 and a visible width of
   * 320, the first key is placed at 680.
   */
  private void doRightAlignRow(Row row) {
    RowVisibleMeasures rvm = new RowVisibleMeasures(row);
    int x = mDisplayWidth - rvm.mVisibleWidth;

    for (Key key : row) {
      if (!key.isVisible()) {
        continue;
      }
      key.setX(x);
      x += key.getWidth() + key.getHorizontalGap();
    }
  }

  /**
   * Returns the enabled, visible key on row whose nearer edge lies closest to key's center x, or
   * null if no key qualifies. The scan stops at the first key that is not closer than the best so
   * far, so it relies on the row being ordered left to right, and on a tie the left key wins.
   * Example: a center x of 150 against keys spanning 0-100, 110-210 and 220-320 gives distances
   * 50, 40 and 70, so the scan stops at the third key and returns the second.
   */
  private Key findClosestKeyOnRow(Key key, Row row) {
    int closestHorizontalDistance = -1;
    AmazonKeyboard.Key closestKey = null;
    int currentHorizontalDistance;

    for (Key curKey : row) {
      if (!curKey.isVisible() || !curKey.isEnabled()) {
        continue;
      }

      currentHorizontalDistance = key.getShortestHorizontalDistanceFromKey(curKey);

      if (closestHorizontalDistance == -1 || currentHorizontalDistance < closestHorizontalDistance) {
        closestHorizontalDistance = currentHorizontalDistance;
        closestKey = curKey;
      } else {
        break;
      }
    }

    return closestKey;
  }

  /**
   * Moves to the next non-empty row below. Past the last row getBottomRow is null, so the search
   * restarts at the first row and wraps. The loop ends only at a non-empty row other than the
   * current one, or when the keyboard has no rows. The new focus is the key horizontally closest
   * to the old one.
   */
  private void focusDown() {
    Row row = mFocusedKey.getParentRow();

    while (row == null || row == mFocusedKey.getParentRow() || row.isEmpty()) {
      if (row == null) {
        if ((row = getRowFirst()) == null) {
          break;
        }
      } else {
        row = row.getBottomRow();
      }
    }

    if (row != null) {
      mFocusedKey = findClosestKeyOnRow(mFocusedKey, row);
    }
  }

  /**
   * With no event, the keypad is asked to take focus from the given direction, and keyboard focus
   * is dropped only if the keypad actually took it. With an event, the keypad handles it and
   * reports which way focus should leave. Leaving down always tries to focus a center key of the
   * keyboard; leaving up does so only on the first press and only with wrapping on.
   */
  private void focusKeypad(KeyEvent event, FocusDirection newFocusDirection) {
    if (event == null) {
      mCustomKeypad.onFocusAcquired(newFocusDirection);
      if (mCustomKeypad.hasFocus()) {
        mFocusedKey = null;
      }
    } else {
      FocusDirection focusDirectionOnKeypad = mCustomKeypad.onFocusChanged(event);
      final boolean shouldFocusDown = focusDirectionOnKeypad == FocusDirection.FOCUS_DOWN;
      final boolean shouldFocusUp = focusDirectionOnKeypad == FocusDirection.FOCUS_UP;
      // Held-down repeats (repeat count above 0) never wrap out of the keypad upwards.
      final boolean fistTouchWrapUp = shouldFocusUp && event.getRepeatCount() == 0 && mWrapFocus;
      // focusOnKeyboard runs first, and the keypad is told it lost focus only when a keyboard key
      // was actually found.
      if ((shouldFocusDown || fistTouchWrapUp) && focusOnKeyboard(focusDirectionOnKeypad)) {
        mCustomKeypad.onFocusLost(focusDirectionOnKeypad);
      }
    }
  }

  /**
   * Walks left links, skipping disabled or hidden keys. Reaching the row start (null) wraps to the
   * row's last key and walks left again; reaching the starting key ends either walk. Example: in a
   * row of A, B (disabled) and C with focus on A, A has no left key, so the wrap starts at C,
   * which is usable and takes focus. From C the walk skips B and lands on A.
   */
  private void focusLeft() {
    Key key = mFocusedKey;

    // The loop body is empty. All the work happens in the condition, which also stops when the
    // walk comes back to the focused key.
    while ((key = key.getLeftKey()) != mFocusedKey && key != null && (!key.isEnabled() || !key.isVisible())) {
      // keep looping until we find a key that isn't a spacer or hidden, or we run out of keys
    }

    if (key == null) {
      key = mFocusedKey.getParentRow().getKeyLast();
      if (key != null) {
        while (key != mFocusedKey && (!key.isEnabled() || !key.isVisible())) {
          if ((key = key.getLeftKey()) == null) {
            break;
          }
        }
      }
    }

    // When no usable key is found, focus stays where it was.
    if (key != null) {
      mFocusedKey = key;
    }
  }

  /**
   * For FOCUS_DOWN the rows are searched from the top, and for FOCUS_UP from the bottom; focus
   * goes to the first row's center key (see Row.getCenterKey). For any other direction, or when no
   * row has an enabled visible key, the method returns false and leaves mFocusedKey untouched.
   */
  private boolean focusOnKeyboard(FocusDirection focusDirectionOnKeypad) {
    Row keyRow;
    Key centerKey = null;
    if (focusDirectionOnKeypad == FocusDirection.FOCUS_DOWN) {
      for (keyRow = getRowFirst(); keyRow != null && (centerKey = keyRow.getCenterKey()) == null; keyRow = keyRow.getBottomRow()) {
        // Look for the first enabled center key
      }
      if (centerKey == null) {
        return false;
      }
    } else if (focusDirectionOnKeypad == FocusDirection.FOCUS_UP) {
      for (keyRow = getRowLast(); keyRow != null && (centerKey = keyRow.getCenterKey()) == null; keyRow = keyRow.getTopRow()) {
        // Look for the first enabled center key
      }
      if (centerKey == null) {
        return false;
      }
    } else {
      return false;
    }

    mFocusedKey = centerKey;
    return true;
  }

  /**
   * Mirror of focusLeft using right links. It wraps to the row's first key after passing the last,
   * and keeps the current focus when no other key is usable.
   */
  private void focusRight() {
    Key key;

    key = mFocusedKey;

    // The walk stops at the starting key, at the row end (null), or at the first enabled visible
    // key.
    while (true) {
      key = key.getRightKey();

      if (key == mFocusedKey) {
        break;
      }

      if (key != null && (!key.isEnabled() || !key.isVisible())) {
        continue;
      }

      break;
    }

    if (key == null) {
      key = mFocusedKey.getParentRow().getKeyFirst();

      if (key != null) {
        while (key != mFocusedKey && (!key.isEnabled() || !key.isVisible())) {
          if ((key = key.getRightKey()) == null) {
            break;
          }
        }
      }
    }

    if (key != null) {
      mFocusedKey = key;
    }
  }

  /**
   * Mirror of focusDown. Past the first row getTopRow is null, so the search wraps to the last
   * row.
   */
  private void focusUp() {
    Row row = mFocusedKey.getParentRow();

    while (row == null || row == mFocusedKey.getParentRow() || row.isEmpty()) {
      if (row == null) {
        if ((row = getRowLast()) == null) {
          break;
        }
      } else {
        row = row.getTopRow();
      }
    }

    if (row != null) {
      mFocusedKey = findClosestKeyOnRow(mFocusedKey, row);
    }
  }

  /**
   * Reads an attribute as pixels. A dimension becomes its pixel offset, truncated. A fraction is
   * multiplied by base and rounded, and parent-relative fractions use the same base. Any other
   * type, a missing value or an index beyond the array gives defValue. Example: a fraction of 10%
   * with base 1920 gives 192.
   */
  protected static int getDimensionOrFraction(TypedArray a, int index, int base, int defValue) {
    if (a != null && index < a.length()) {
      TypedValue value = a.peekValue(index);
      if (value == null) {
        return defValue;
      }

      if (value.type == TypedValue.TYPE_DIMENSION) {
        return a.getDimensionPixelOffset(index, defValue);
      } else if (value.type == TypedValue.TYPE_FRACTION) {
        return Math.round(a.getFraction(index, base, base, defValue));
      }
    }

    return defValue;
  }

  /**
   * A string attribute is looked up as a font name; anything else is read as an integer font id.
   * An id of -1, which is also the result when the attribute is absent, returns null, so callers
   * keep their own default.
   */
  public static Typeface getFontTypeFace(TypedArray typedArray, int index) {
    if (typedArray.getType(index) == TypedValue.TYPE_STRING) {
      String fontName = typedArray.getString(index);
      return FontUtils.getTypeface(fontName);
    } else {
      int fontEnumId = typedArray.getInteger(index, -1);
      if (fontEnumId == -1) {
        return null;
      } else {
        return FontUtils.getTypeface(fontEnumId);
      }
    }
  }

  private void loadKeyboard(Context context, XmlResourceParser xmlResourceParser) {
    parseKeyboard(context, xmlResourceParser);
  }

  /**
   * Builds the whole keyboard in one pass. x is the running right edge of the current row,
   * rowHeight is its tallest key, and key is the last kept key, carried across rows.
   * mDisplayHeight doubles as the top y of the row being parsed. Any exception is logged and ends
   * parsing, which leaves the rows built so far and skips resetFocus.
   */
  private void parseKeyboard(Context context, XmlResourceParser xmlResourceParser) {
    Stack<XmlResourceParser> xmlResourceParserStack = new Stack<XmlResourceParser>();
    Resources res = context.getResources();
    boolean inKey = false;
    boolean inRow = false;
    XmlResourceParser parser = xmlResourceParser;
    Row currentRow = null;
    HeaderFooter currentHeaderFooter = null;
    InputField currentInputField = null;

    // Reset so the sizes measured below start from nothing. Fraction attributes read during the
    // parse are taken of these running totals.
    mDisplayHeight = 0;
    mDisplayWidth = 0;

    try {
      int event;
      int x = 0;
      int rowHeight = 0;
      Key key = null;

      while (null != parser) {
        event = parser.next();
        final String tag = parser.getName();

        // An included file ends with its own END_DOCUMENT. Closing it and popping the stack
        // resumes the including parser just after its include tag. The end of the outer document
        // finds the stack empty and ends the loop.
        if (event == XmlResourceParser.END_DOCUMENT) {
          // continue with the including file, if any
          parser.close();
          parser = xmlResourceParserStack.empty() ? null : xmlResourceParserStack.pop();
          continue;
        }

        if (event == XmlResourceParser.START_TAG) {
          // An include tag needs a src resource. A missing one throws inside the try, so it is
          // logged as a parse error.
          if (TAG_INCLUDE.equals(tag)) {
            // push current parser, load the included one
            xmlResourceParserStack.push(parser);

            final TypedArray array = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Include);
            try {
              final int resourceId = array.getResourceId(R.styleable.Keyboard_Include_android_src, 0);
              if (resourceId == 0) {
                throw new IllegalArgumentException("No src attribute specified for <include> tag");
              }
              parser = res.getXml(resourceId);
            } finally {
              array.recycle();
            }
          } else if (TAG_MERGE.equals(tag)) {
            // merge only wraps the content of an included file and does nothing there; at the top
            // level it throws.
            if (xmlResourceParserStack.empty()) {
              throw new IllegalStateException("<merge> tag can only be used in an <included> file");
            }
          } else if (TAG_KEYBOARD.equals(tag)) {
            parseKeyboardAttributes(res, parser);
          } else if (TAG_HEADER.equals(tag)) {
            // A later header replaces an earlier one, and its width counts toward the display
            // width. The element tags below attach to whichever header or footer is open, and are
            // ignored outside one.
            currentHeaderFooter = new HeaderFooter(this, res, parser);
            setHeader(currentHeaderFooter);
            mDisplayWidth = Math.max(mDisplayWidth, currentHeaderFooter.getWidth());
          } else if (TAG_QR_CODE.equals(tag)) {
            includesQRCode = true;
          } else if (TAG_FOOTER.equals(tag)) {
            currentHeaderFooter = new HeaderFooter(this, res, parser);
            setFooter(currentHeaderFooter);
            mDisplayWidth = Math.max(mDisplayWidth, currentHeaderFooter.getWidth());
          } else if (TAG_VOICE_HINT.equals(tag)) {
            if (null != currentHeaderFooter) {
              new VoiceHint(currentHeaderFooter, res, parser);
            }
          } else if (TAG_DESCRIPTION.equals(tag)) {
            if (null != currentHeaderFooter) {
              new Description(currentHeaderFooter, res, parser);
            }
          } else if (TAG_LABEL.equals(tag)) {
            if (null != currentHeaderFooter) {
              new Label(currentHeaderFooter, res, parser);
            }
          } else if (TAG_IMAGE.equals(tag)) {
            if (null != currentHeaderFooter) {
              new Image(currentHeaderFooter, res, parser);
            }
          } else if (TAG_INPUT_FIELD.equals(tag)) {
            if (null != currentHeaderFooter) {
              currentInputField = new InputField(currentHeaderFooter, res, parser);
            }
          } else if (TAG_HINT.equals(tag)) {
            // currentInputField is never reset, so a Hint attaches to the last InputField parsed
            // anywhere before it.
            if (null != currentInputField) {
              new Hint(currentInputField, res, parser);
            }
          } else if (TAG_EXTRA_KEYPAD.equals(tag)) {
            // The keypad's minimal width counts toward the display width; its height is not added
            // to mDisplayHeight.
            mCustomKeypad = AbstractKeypad.newInstance(this, res, parser);
            Rect extraKeypadBounds = mCustomKeypad.getMinimalBounds();
            if (null != extraKeypadBounds) {
              mDisplayWidth = Math.max(mDisplayWidth, extraKeypadBounds.right - extraKeypadBounds.left);
            }
          } else if (TAG_ROW.equals(tag)) {
            // Constructing a Row already appends it to the keyboard and links it below the
            // previous last row, so a row of another mode has to be removed after its content is
            // skipped. Row.getKeyboardMode falls back to the keyboard's mode, so a row without a
            // mode of its own always matches.
            final Row newRow = new Row(this, res, parser);
            if (newRow.getKeyboardMode() == 0 || newRow.getKeyboardMode() == mKeyboardMode) {
              // The vertical gap belongs to the previous row and is added when the next kept row
              // starts, so no gap is added above the first row or below the last.
              mDisplayHeight += currentRow != null ? currentRow.getDefaultVerticalGap() : 0;
              currentRow = newRow;
              inRow = true;
            } else {
              skipToEndOfRow(parser);
              removeRow(newRow);
              inRow = false;
            }
            x = 0;
            rowHeight = 0;
          } else if (TAG_KEY.equals(tag)) {
            // The gap comes from the previous kept key, and is left out for the first key of a row
            // because x is 0 there. Example: keys 100 wide with gaps of 10 start at 0, 110 and
            // 220, and the row ends at x = 320.
            int keyX = x + ((key == null || x == 0) ? 0 : key.getHorizontalGap());
            // The key's y is mDisplayHeight, which at this point is the summed heights and gaps of
            // the rows above.
            Key newKey = new Key(currentRow, res, parser, keyX, mDisplayHeight);
            // A key marked firstFocus becomes the initial focus; if several are marked, the last
            // one parsed wins.
            if (newKey.mFocusedDefault) {
              mInitialFocus = newKey;
            }

            // Placeholder keys stop here. They get no row and no code or shortcut entry, and x
            // does not advance, so the next key is placed as if they were absent.
            if (!mSkipKeyLabel.equals(newKey.getLabel())) {
              newKey.addToParentRow(currentRow);
              int[] codes = newKey.getCodes();
              // Only keys with exactly one code are indexed by code. A later key with the same
              // code replaces the earlier one.
              if (codes != null && codes.length == 1) {
                mCodesToKeys.put(codes[0], newKey);
              }

              // Every shortcut a key declares points back to that key.
              if (!newKey.mShortcutKeyCodes.isEmpty()) {
                for (Shortcut shortcutKeyCode : newKey.mShortcutKeyCodes) {
                  mShortcutKeys.put(shortcutKeyCode, newKey);
                }
              }

              if (newKey.isFocused()) {
                setInitialFocus(newKey);
                newKey.setFocused(false);
              }

              inKey = true;
              x = keyX;
              key = newKey;
            }
          }
        } else if (event == XmlResourceParser.END_TAG) {
          // End tags of include and merge carry no layout and are ignored. Ending a header or
          // footer closes it, so later elements are not attached to it.
          if (!TAG_INCLUDE.equals(tag) && !TAG_MERGE.equals(tag)) {
            if (TAG_HEADER.equals(tag) || TAG_FOOTER.equals(tag)) {
              currentHeaderFooter = null;
              continue;
            }

            // Closing a key advances x to its right edge and grows the row height. Any other end
            // tag, met while a row is open and no key is open, closes the row.
            if (inKey) {
              x += key.getWidth();
              rowHeight = Math.max(rowHeight, key.getHeight());
              inKey = false;
            } else if (inRow) {
              // Closing a row records its size and adds its height to the running total; the
              // widest row so far sets the display width.
              mDisplayHeight += rowHeight;
              mDisplayWidth = Math.max(mDisplayWidth, x);
              currentRow.setWidth(x);
              currentRow.setHeight(rowHeight);
              // The row's default key width becomes its total width, so keys of this row whose own
              // width is 0 report the full row width from getWidth.
              currentRow.setDefaultKeyWidth(x);
              inRow = false;
            }
          }
        }
      }

      // Focus is chosen only after the whole layout is built, because resetFocus may scan every
      // row for a first key.
      resetFocus();
    } catch (Exception e) {
      Log.e(TAG, "AmazonKeyboard parse error", e);
    }
  }

  /**
   * Reads the keyboard-wide defaults from the Keyboard tag through three styleables; rows and keys
   * parsed later inherit them when their own values are 0 or null. Fraction values are taken of
   * mDisplayWidth and mDisplayHeight as they stand at this point of the parse, which covers only
   * what was parsed before this tag.
   */
  private void parseKeyboardAttributes(Resources res, XmlResourceParser parser) {
    TypedArray keyboardAttributes = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
    if (null != keyboardAttributes) {
      mKeyboardMode = keyboardAttributes.getResourceId(R.styleable.Keyboard_keyboardMode, 0);
      // layoutType is used as an index into the LayoutType constants. A value outside that range
      // throws, which ends the parse through its catch.
      mType = LayoutType.values()[keyboardAttributes.getInt(R.styleable.Keyboard_layoutType, 0)];
      mWrapFocus = keyboardAttributes.getBoolean(R.styleable.Keyboard_wrapFocus, false);
      mBackground = keyboardAttributes.getDrawable(R.styleable.Keyboard_android_background);
      mPaddingLeft = getDimensionOrFraction(keyboardAttributes,
                                            R.styleable.Keyboard_paddingLeft, mDisplayWidth, 0);
      mPaddingTop = getDimensionOrFraction(keyboardAttributes,
                                           R.styleable.Keyboard_paddingTop, mDisplayHeight, 0);
      mPaddingRight = getDimensionOrFraction(keyboardAttributes,
                                             R.styleable.Keyboard_paddingRight, mDisplayWidth, 0);
      mPaddingBottom = getDimensionOrFraction(keyboardAttributes,
                                              R.styleable.Keyboard_paddingBottom, mDisplayHeight, 0);
      keyboardAttributes.recycle();
    }

    TypedArray rowAttributes = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Row);
    if (null != rowAttributes) {
      mDefaultRowVerticalGap = getDimensionOrFraction(rowAttributes,
                                                      R.styleable.Keyboard_Row_verticalGap, mDisplayHeight, 0);
      rowAttributes.recycle();
    }

    TypedArray keyAttributes = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
    if (null != keyAttributes) {
      mDefaultKeyBackground = keyAttributes.getDrawable(R.styleable.Keyboard_Key_keyBackground);
      mDefaultKeyWidth = getDimensionOrFraction(keyAttributes,
                                                R.styleable.Keyboard_Key_keyWidth, mDisplayWidth, mDisplayWidth / 10);
      mDefaultKeyHeight = getDimensionOrFraction(keyAttributes,
                                                 R.styleable.Keyboard_Key_keyHeight, mDisplayHeight, 50);
      mDefaultKeyHorizontalGap = getDimensionOrFraction(keyAttributes,
                                                        R.styleable.Keyboard_Key_horizontalGap, mDisplayWidth, 0);
      mDefaultKeyLabelSize = getDimensionOrFraction(keyAttributes,
                                                    R.styleable.Keyboard_Key_keyLabelSize, mDisplayWidth, DEFAULT_TEXT_SIZE);
      mDefaultKeyPadding = getDimensionOrFraction(keyAttributes,
                                                  R.styleable.Keyboard_Key_keyPadding, mDisplayWidth, 0);

      mDefaultKeyLabelColor = keyAttributes.getColorStateList(R.styleable.Keyboard_Key_keyLabelColor);
      mDefaultKeyLabelInactiveColor = keyAttributes.getColorStateList(R.styleable.Keyboard_Key_keyLabelInactiveColor);
      mFocusOnHighlight = keyAttributes.getBoolean(R.styleable.Keyboard_Key_focusOnHighlight, false);
      Typeface fontTypeFace = getFontTypeFace(keyAttributes, R.styleable.Keyboard_Key_fontFace);
      // When no fontFace is given, a fixed FontUtils typeface replaces the one set by the
      // constructor.
      if (null == fontTypeFace) {
        fontTypeFace = FontUtils.FontType.HelveticaNeue.getTypeface();
      }
      mDefaultFontTypeface = fontTypeFace;
      mContentDescription = keyAttributes.getText(R.styleable.Keyboard_Key_android_contentDescription);

      keyAttributes.recycle();
    }
  }

  /**
   * Uses the drawable's intrinsic size at the origin. Drawables without an intrinsic size report
   * -1 for that dimension.
   */
  private static void setBoundsForImage(Drawable drawable) {
    if (null != drawable) {
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
  }

  /**
   * Consumes events up to and including the Row end tag, or up to the end of the document. Nested
   * tags are not interpreted, so keys of a skipped row never reach the code or shortcut maps.
   */
  private void skipToEndOfRow(XmlResourceParser parser) throws IOException, XmlPullParserException {
    int event;
    while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
      if (event == XmlResourceParser.END_TAG && TAG_ROW.equals(parser.getName())) {
        break;
      }
    }
  }

  /**
   * The row is detached from any keyboard it was in before being appended, so it is listed in at
   * most one keyboard at a time. Top and bottom links are not changed here; the Row constructor
   * sets them.
   */
  public void addRow(Row row) {
    AmazonKeyboard parentKeyboard = row.getParentKeyboard();

    if (null != parentKeyboard) {
      parentKeyboard.removeRow(row);
    }

    mRows.add(row);
    row.setParentKeyboard(this);
  }

  public Drawable getBackground() {
    return mBackground;
  }

  public CharSequence getContentDescription() {
    return mContentDescription;
  }

  public AbstractKeypad getCustomKeypad() {
    return mCustomKeypad;
  }

  public Typeface getDefaultFontTypeface() {
    return mDefaultFontTypeface;
  }

  public Drawable getDefaultKeyBackground() {
    return mDefaultKeyBackground;
  }

  public int getDefaultKeyHeight() {
    return mDefaultKeyHeight;
  }

  public int getDefaultKeyHorizontalGap() {
    return mDefaultKeyHorizontalGap;
  }

  public ColorStateList getDefaultKeyLabelColor() {
    return mDefaultKeyLabelColor;
  }

  public ColorStateList getDefaultKeyLabelInactiveColor() {
    return mDefaultKeyLabelInactiveColor;
  }

  public int getDefaultKeyWidth() {
    return mDefaultKeyWidth;
  }

  public int getDefaultRowVerticalGap() {
    return mDefaultRowVerticalGap;
  }

  public int getDisplayHeight() {
    return mDisplayHeight;
  }

  public int getDisplayWidth() {
    return mDisplayWidth;
  }

  public Key getFocusedKey() {
    return mFocusedKey;
  }

  public HeaderFooter getFooter() {
    return mFooter;
  }

  public HeaderFooter getHeader() {
    return mHeader;
  }

  public Key getInitialFocus() {
    return mInitialFocus;
  }

  /**
   * The header's input field wins over the footer's. The result is -1 when neither has one, and an
   * input field's own count is also -1 unless charCount was given.
   */
  public int getInputCharCount() {
    InputField inputField = null;
    if ((null != mHeader) && (null != (inputField = mHeader.getInputField()))) {
      return inputField.getCharCount();
    } else if ((null != mFooter) && (null != (inputField = mFooter.getInputField()))) {
      return inputField.getCharCount();
    }
    return -1;
  }

  /**
   * Finds the key whose bounds contain the point. Each row's top comes from its first key, and
   * both edges are tested inclusively, so a point on a shared border goes to the earlier row or
   * key. Returns null when no key contains the point.
   */
  public Key getKeyAt(int x, int y) {
    int left;
    int top;

    for (Row row : mRows) {
      top = row.getKeyFirst().getY();
      if (top <= y && y <= top + row.getHeight()) {
        for (Key key : row) {
          left = key.getX();
          if (left <= x && x <= left + key.getWidth()) {
            return key;
          }
        }
      }
    }

    return null;
  }

  /**
   * Finds the row by summing row heights and the keyboard-level vertical gap, then returns the
   * closest key on that row, or null below the last row. A point inside a gap counts toward the
   * row below. Example: rows 50 high with gaps of 10 and a center y of 55 give y = 50 after the
   * first row, which is not above 55. y then becomes 60, and the second row, ending at 110, is
   * chosen.
   */
  public Key getKeyAtSamePositionAs(Key key) {
    int y = 0;

    for (Row testRow : mRows) {
      y += testRow.getHeight();
      if (y > key.getCenterPoint().y) {
        // key is in this row
        return findClosestKeyOnRow(key, testRow);
      } else {
        y += getDefaultRowVerticalGap();
      }
    }

    return null;
  }

  /**
   * Returns null unless a key was parsed with exactly this single code.
   */
  public Key getKeyForCode(int code) {
    return mCodesToKeys.get(code, null);
  }

  /**
   * Builds a Shortcut from the event, so a match depends on Shortcut's equals and hashCode.
   */
  public Key getKeyForShortcut(KeyEvent event) {
    final Shortcut shortcut = new Shortcut(event);
    return mShortcutKeys.get(shortcut);
  }

  public int getKeyboardMode() {
    return mKeyboardMode;
  }

  public CharSequence getLabel() {
    return mLabel;
  }

  public Key getOldFocusedKey() {
    return mOldFocusedKey;
  }

  public int getPaddingBottom() {
    return mPaddingBottom;
  }

  public int getPaddingLeft() {
    return mPaddingLeft;
  }

  public int getPaddingRight() {
    return mPaddingRight;
  }

  public int getPaddingTop() {
    return mPaddingTop;
  }

  public AmazonKeyboardView getParentView() {
    AmazonKeyboardView keyboardView = null;
    if (null != mParentView) {
      keyboardView = mParentView.get();
    }
    return keyboardView;
  }

  public Row getRowAt(int rowIndex) {
    return mRows.get(rowIndex);
  }

  public int getRowCount() {
    return mRows.size();
  }

  public Row getRowFirst() {
    return mRows.isEmpty() ? null : mRows.get(0);
  }

  public Row getRowLast() {
    return mRows.isEmpty() ? null : mRows.get(mRows.size() - 1);
  }

  /**
   * Characters without a transformation give char 0.
   */
  public char getTransformFor(char charCode) {
    return (char) mTransformations.get(charCode);
  }

  public LayoutType getType() {
    return mType;
  }

  public boolean includesQRCode() {
    return includesQRCode;
  }

  public boolean isEmpty() {
    return mRows.isEmpty();
  }

  public boolean isFocusOnHighlight() {
    return mFocusOnHighlight;
  }

  public boolean isShifted() {
    return mShifted;
  }

  public boolean isWrapFocus() {
    return mWrapFocus;
  }

  @Override
  public Iterator<Row> iterator() {
    return mRows.iterator();
  }

  /**
   * Moves focus for one D-pad event. If a key is focused, it is unfocused first and the direction
   * is handled, going to the keypad when the keypad has focus. A press held while focus moves
   * follows focus to the new key, and whatever key ends up in mFocusedKey is marked focused. With
   * no focused key, the event goes to the keypad if it has focus; otherwise focus lands on
   * mInitialFocus without moving.
   */
  public void onFocusChanged(KeyEvent event) {
    Key focusedKeyBeforeMoving = mFocusedKey;

    if (focusedKeyBeforeMoving != null) {
      boolean pressedState = focusedKeyBeforeMoving.isPressed();
      mFocusedKey.setFocused(false);

      switch (event.getKeyCode()) {
        // DOWN from any row above the last moves down. From the last row only a fresh press
        // (repeat 0) leaves: into the keypad if one exists, otherwise wrapping to the top row when
        // mWrapFocus is set. With a single row, only the keypad can be reached, and only with
        // wrapping on.
        case KeyEvent.KEYCODE_DPAD_DOWN:
          if (mCustomKeypad != null && mCustomKeypad.hasFocus()) {
            this.focusKeypad(event, null);
          } else if (this.getRowCount() > 1) {
            if (mFocusedKey.getParentRow() != this.getRowLast()) {
              focusDown();
            } else if (event.getRepeatCount() == 0) {
              // When the keypad takes focus here, focusKeypad sets mFocusedKey to null, so the
              // final block below marks no key.
              if (mCustomKeypad != null) {
                // focus on the keypad
                this.focusKeypad(null, FocusDirection.FOCUS_UP);
              } else if (mWrapFocus) {
                focusDown();
              }
            }
          } else if (mFocusedKey.getParentRow() == this.getRowLast()) {
            if (event.getRepeatCount() == 0 && mWrapFocus && mCustomKeypad != null) {
              // Focus on the keypad
              this.focusKeypad(null, FocusDirection.FOCUS_UP);
            }
          }
          break;

        // LEFT and RIGHT move only within rows of two or more keys. From the row's end key they
        // wrap only on a fresh press with wrapping enabled; held repeats stop at the edge.
        case KeyEvent.KEYCODE_DPAD_LEFT:
          if (mCustomKeypad != null && mCustomKeypad.hasFocus()) {
            this.focusKeypad(event, null);
          } else if ((mFocusedKey.getParentRow().getKeyCount() > 1)
            && (mFocusedKey.getParentRow().getKeyFirst() != mFocusedKey || (mWrapFocus && event.getRepeatCount() == 0))) {
            focusLeft();
          }
          break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
          if (mCustomKeypad != null && mCustomKeypad.hasFocus()) {
            this.focusKeypad(event, null);
          } else if ((mFocusedKey.getParentRow().getKeyCount() > 1)
            && (mFocusedKey.getParentRow().getKeyLast() != mFocusedKey || (mWrapFocus && event.getRepeatCount() == 0))) {
            focusRight();
          }
          break;

        // UP from any row below the first moves up. From the top row with no keypad, a fresh press
        // with wrapping on hands focus to a header input field that accepts it, which saves and
        // clears mFocusedKey; otherwise focus wraps to the bottom row. With a keypad, the top row
        // hands focus to it whatever the repeat or wrap settings.
        case KeyEvent.KEYCODE_DPAD_UP:
          if (mCustomKeypad != null && mCustomKeypad.hasFocus()) {
            this.focusKeypad(event, null);
          } else if (this.getRowCount() > 1) {
            if (mFocusedKey.getParentRow() != this.getRowFirst()) {
              focusUp();
            } else if (mCustomKeypad == null) {
              if (mWrapFocus && event.getRepeatCount() == 0) {
                InputField field = null;
                if (mHeader != null) {
                  field = mHeader.getInputField();
                }

                if (field != null && field.acceptFocus()) {
                  this.saveOrRestoreFocusedKey(true);
                } else {
                  focusUp();
                }
              }
            } else {
              // Focus on the keypad
              this.focusKeypad(null, FocusDirection.FOCUS_DOWN);
            }
          }
          // This is the top row of the keyboard.
          else if (mFocusedKey.getParentRow() == this.getRowFirst()) {
            // With a single row, UP reaches the keypad on any press, repeats included, and does
            // nothing when there is no keypad.
            if (mCustomKeypad != null) {
              // Focus on the keypad
              this.focusKeypad(null, FocusDirection.FOCUS_DOWN);
            }
          }
          break;
      }

      // A key held down while focus moves is released and the newly focused key pressed, so the
      // press follows focus. These calls go straight to Key, so mLastAutoCheckableKey is not
      // updated here.
      if (mFocusedKey != focusedKeyBeforeMoving) {
        if (pressedState) {
          focusedKeyBeforeMoving.onReleased(mLastAutoCheckableKey);
          if (null != mFocusedKey) {
            mFocusedKey.onPressed(mLastAutoCheckableKey);
          }
        }
      }
    } else {
      if (mCustomKeypad != null && mCustomKeypad.hasFocus()) {
        this.focusKeypad(event, null);
      } else {
        mFocusedKey = mInitialFocus;
      }
    }

    // After the keypad or an input field takes focus, mFocusedKey is null and no key is marked.
    if (null != mFocusedKey) {
      mFocusedKey.setFocused(true);
    }
  }

  /**
   * Passes the last auto-checkable key, so pressing any other key turns that key's on and
   * activated flags off.
   */
  public void onKeyPressed(Key key) {
    if (null != key) {
      key.onPressed(mLastAutoCheckableKey);
    }
  }

  /**
   * Releases the key, then records it as the last auto-checkable key, or clears that record for
   * other key types. Example for an auto-checkable key K: the first release finds a different last
   * key and leaves K activated. Releasing K again straight after finds K itself and turns it on.
   */
  public void onKeyReleased(Key key) {
    if (null != key) {
      key.onReleased(mLastAutoCheckableKey);
      mLastAutoCheckableKey = key.getType() == KEY_TYPE_AUTO_CHECKABLE ? key : null;
    }
  }

  /**
   * Re-places the keys of rows that carry exactly one alignment flag; other rows keep the
   * positions from parsing. Only x changes, plus the width in filling mode, and y is untouched.
   * Positions depend on which keys are visible at call time, so visibility changes take effect on
   * the next call.
   */
  public void onLayout() {
    for (Row row : this) {
      switch (row.getFillingAlignmentFlags()) {
        case ROW_ALIGNMENT_LEFT:
          doLeftAlignRow(row);
          break;
        case ROW_ALIGNMENT_CENTER:
          doCenterAlignRow(row);
          break;
        case ROW_ALIGNMENT_RIGHT:
          doRightAlignRow(row);
          break;
        case ROW_ALIGNMENT_JUSTIFY:
          doJustifyAlignRow(row);
          break;
        case ROW_ALIGNMENT_JUSTIFY_FILLING:
          doJustifyFillingAlignRow(row);
          break;
      }
    }
  }

  /**
   * Goes through onKeyReleased, so a checkable focused key toggles and the auto-checkable record
   * is updated.
   */
  public void onSelectReleased() {
    onKeyReleased(mFocusedKey);
  }

  /**
   * Only the list and the row's parent field change; the neighbouring rows' top and bottom links
   * stay as they were.
   */
  public void removeRow(Row row) {
    mRows.remove(row);
    row.setParentKeyboard(null);
  }

  /**
   * Only the keypad is reset here. Key states are reset separately by resetKeysState.
   */
  public void reset() {
    if (null != mCustomKeypad) {
      mCustomKeypad.reset();
    }
  }

  /**
   * Clears the focus field without unfocusing the old key, then chooses the initial focus. An
   * existing mInitialFocus is kept. Otherwise the first key of the first non-empty row is used,
   * unless the keypad wants initial focus; in that case the keypad is told to set it and no key is
   * focused. When a key is chosen, setFocusedKey runs with mFocusedKey already null, so an
   * existing keypad is told it lost focus.
   */
  public void resetFocus() {
    mFocusedKey = null;

    if (mInitialFocus == null) {
      boolean keypadHasInitialFocus = mCustomKeypad != null && mCustomKeypad.hasInitialFocus();

      if (!keypadHasInitialFocus) {
        // The labeled break leaves both loops as soon as the first key is found.
        keys: for (Row row : this) {
          for (Key key : row) {
            if (key != null) {
              mInitialFocus = key;
              break keys;
            }
          }
        }
      } else {
        mCustomKeypad.setInitialFocus();
      }
    }

    if (mInitialFocus != null) {
      setFocusedKey(mInitialFocus);
    }
  }

  /**
   * Clears the on, pressed, activated and focused flags of every key, shows each key again and
   * restores its enabled default. Labels and the keyboard's own mFocusedKey are not touched.
   */
  public void resetKeysState() {
    Key key;

    for (Row row : this) {
      for (Iterator<Key> iterator = row.iterator(); iterator.hasNext(); ) {
        key = iterator.next();
        key.resetState();
      }
    }
  }

  /**
   * Saving moves the focused key into mOldFocusedKey and clears focus, without calling
   * setFocused(false) on the key. Restoring focuses the key again through setFocusedKey. Returns
   * true only when something was saved or restored; a save with nothing focused, or a restore with
   * nothing saved, returns false and changes nothing.
   */
  public boolean saveOrRestoreFocusedKey(boolean save) {
    if (save) {
      if (null != mFocusedKey) {
        mOldFocusedKey = getFocusedKey();
        mFocusedKey = null;
        return true;
      }
    } else if (null != mOldFocusedKey) {
      // restore
      setFocusedKey(mOldFocusedKey);
      mOldFocusedKey = null;
      return true;
    }
    return false;
  }

  public void setBackground(Drawable drawable) {
    mBackground = drawable;
  }

  /**
   * Switches every key to that device's state table, which changes drawable states and label
   * colors the next time they are read.
   */
  public void setCurrentDevice(int device) {
    for (Row row : mRows) {
      for (Key key : row) {
        key.setCurrentDevice(device);
      }
    }
  }

  public void setCustomKeypad(AbstractKeypad customKeypad) {
    mCustomKeypad = customKeypad;
  }

  public void setDefaultFontTypeface(Typeface defaultFontTypeface) {
    mDefaultFontTypeface = defaultFontTypeface;
  }

  public void setDefaultKeyBackground(Drawable defaultKeyBackground) {
    mDefaultKeyBackground = defaultKeyBackground;
  }

  public void setDefaultKeyHeight(int defaultKeyHeight) {
    mDefaultKeyHeight = defaultKeyHeight;
  }

  public void setDefaultKeyHorizontalGap(int defaultKeyHorizontalGap) {
    mDefaultKeyHorizontalGap = defaultKeyHorizontalGap;
  }

  public void setDefaultKeyLabelColor(ColorStateList defaultKeyLabelColor) {
    mDefaultKeyLabelColor = defaultKeyLabelColor;
  }

  public void setDefaultKeyLabelInactiveColor(ColorStateList defaultKeyLabelInactiveColor) {
    mDefaultKeyLabelInactiveColor = defaultKeyLabelInactiveColor;
  }

  public void setDefaultKeyWidth(int defaultKeyWidth) {
    mDefaultKeyWidth = defaultKeyWidth;
  }

  public void setDefaultRowVerticalGap(int defaultVerticalGap) {
    mDefaultRowVerticalGap = defaultVerticalGap;
  }

  public void setDisplayHeight(int displayHeight) {
    mDisplayHeight = displayHeight;
  }

  public void setDisplayWidth(int displayWidth) {
    mDisplayWidth = displayWidth;
  }

  public void setFocusOnHighlight(boolean focusOnHighlight) {
    mFocusOnHighlight = focusOnHighlight;
  }

  /**
   * The old key goes through onKeyReleased even if it was not pressed, so a checkable old key
   * toggles and the auto-checkable record is updated. If nothing was focused, the keypad, if any,
   * is told it lost focus with FOCUS_NO_CHANGE. The accessibility event is built and sent on the
   * view's virtual view container only while accessibility is enabled.
   */
  public void setFocusedKey(Key key) {
    if (null != mFocusedKey) {
      onKeyReleased(mFocusedKey);
      mFocusedKey.setFocused(false);
    } else if (null != mCustomKeypad) {
      mCustomKeypad.onFocusLost(FocusDirection.FOCUS_NO_CHANGE);
    }

    mFocusedKey = key;

    if (null != mFocusedKey) {
      mFocusedKey.setFocused(true);
    }

    if (null != mParentView) {
      AmazonKeyboardView view = mParentView.get();
      if (AccessibilityUtils.isAccessibilityEnabled(view.getContext())) {
        ViewGroup virtualViewContainer = view.getVirtualViewContainer();
        AccessibilityUtils.sendAccessibilityEvent(virtualViewContainer,
            AccessibilityUtils.createAccessibilityEvent(virtualViewContainer, 2, 4));
      }
    }
  }

  public void setFooter(HeaderFooter footer) {
    mFooter = footer;
  }

  public void setHeader(HeaderFooter header) {
    mHeader = header;
  }

  public void setInitialFocus(Key key) {
    mInitialFocus = key;
  }

  public void setKeyboardMode(int keyboardMode) {
    mKeyboardMode = keyboardMode;
  }

  public void setLabel(CharSequence label) {
    mLabel = label;
  }

  public void setPaddingBottom(int paddingBottom) {
    mPaddingBottom = paddingBottom;
  }

  public void setPaddingLeft(int paddingLeft) {
    mPaddingLeft = paddingLeft;
  }

  public void setPaddingRight(int paddingRight) {
    mPaddingRight = paddingRight;
  }

  public void setPaddingTop(int paddingTop) {
    mPaddingTop = paddingTop;
  }

  /**
   * Each call replaces the weak reference. Passing null makes later get() calls return null.
   */
  public void setParentView(AmazonKeyboardView keyboardView) {
    mParentView = new WeakReference<AmazonKeyboardView>(keyboardView);
  }

  /**
   * Returns true only when the value actually changed.
   */
  public boolean setShifted(boolean shifted) {
    if (mShifted != shifted) {
      mShifted = shifted;
      return true;
    }
    return false;
  }

  public void setType(LayoutType type) {
    mType = type;
  }

  public void setWrapFocus(boolean wrapFocus) {
    mWrapFocus = wrapFocus;
  }

  /**
   * XML integer attributes are turned into values through values()[...], so the order LEFT,
   * CENTER, RIGHT must match the attribute values.
   */
  public static enum SimpleAlignment {
    LEFT,
    CENTER,
    RIGHT
  }

  /**
   * Header or footer element sized from the view's image. The constructor registers it with its
   * parent.
   */
  public static class Image extends HeaderFooterElement {
    public Image(HeaderFooter parent) {
      this(parent, null, null);
    }

    public Image(HeaderFooter parent, Resources res, XmlResourceParser parser) {
      super(parent, res, parser);
      parent.setImage(this);
    }

    @Override
    protected int calculateHeight(AmazonKeyboardView keyboardView, Rect area) {
      // Without a set width (-1), the image's own height is used; otherwise the height is scaled
      // to keep the aspect ratio. Example: a 200 x 100 image with width 100 gives 100 * 100 / 200
      // = 50.
      if (mWidth == -1) {
        return keyboardView.getImageHeight();
      }

      return (mWidth * keyboardView.getImageHeight()) / keyboardView.getImageWidth();
    }

    @Override
    protected int calculateWidth(AmazonKeyboardView keyboardView, Rect area) {
      // Mirror of calculateHeight. Example: a 200 x 100 image with height 50 gives 50 * 200 / 100
      // = 100.
      if (mHeight == -1) {
        return keyboardView.getImageWidth();
      }

      // scale width to given height
      return (mHeight * keyboardView.getImageWidth()) / keyboardView.getImageHeight();
    }

    @Override
    protected Rect getArea(AmazonKeyboardView keyboardView) {
      return keyboardView.getImageArea();
    }

    @Override
    protected int getMaximumHeight(AmazonKeyboardView keyboardView) {
      // When the view has no image, the maximum is 0, so calculateInitialArea clamps the height to
      // 0 and the area does not grow.
      return keyboardView.getImage() == null ? 0 : super.getMaximumHeight(keyboardView);
    }
  }

  /**
   * Area above or below the keys holding at most one Label, Description, InputField, Image and
   * VoiceHint; a setter replaces any earlier element of the same kind. Its defaults (text size,
   * color, typeface, alignment, padding) serve elements that have no values of their own.
   * Iteration follows mOrderedElements.
   */
  public static class HeaderFooter implements Iterable<HeaderFooterElement> {
    /**
     * State sets for element backgrounds and text colors; error wins over empty in
     * getElementState.
     */
    private static final int[] ELEMENT_STATE_NORMAL = new int[] {};
    private static final int[] ELEMENT_STATE_ERROR = new int[] { R.attr.state_error };
    private static final int[] ELEMENT_STATE_EMPTY = new int[] { R.attr.state_empty };

    protected Rect mDefaultPadding;
    protected Typeface mDefaultTypeface;
    protected int mDefaultTextSize;
    protected ColorStateList mDefaultTextColor;
    protected SimpleAlignment mDefaultTextAlignment;
    protected ColorStateList mFormCountColor;
    protected ColorStateList mFormCurrentColor;
    /**
     * Each setter removes the previous element of its kind and appends the new one, so replacing
     * an element moves it to the end of the order.
     */
    protected final ArrayList<HeaderFooterElement> mOrderedElements = new ArrayList<HeaderFooterElement>();
    protected AmazonKeyboard mParentKeyboard;
    protected VoiceHint mVoiceHint;
    protected boolean mError;
    protected boolean mEmpty;
    protected boolean mOutsideKeyboard;
    protected Label mLabel;
    protected Description mDescription;
    protected InputField mInputField;
    protected Image mImage;
    protected int mWidth;

    /**
     * Without XML, padding is zero on all sides, error and empty are off, and the text defaults
     * stay unset.
     */
    public HeaderFooter(AmazonKeyboard parentKeyboard) {
      mParentKeyboard = parentKeyboard;
      mDefaultPadding = new Rect();
      mError = false;
      mEmpty = false;
    }

    public HeaderFooter(AmazonKeyboard parentKeyboard, Resources res, XmlResourceParser parser) {
      this(parentKeyboard);

      // Fractions here are taken of the keyboard's display size as accumulated so far in the
      // parse.
      TypedArray area = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_HeaderFooter);
      if (null != area) {
        Typeface fontTypeFace = getFontTypeFace(area, R.styleable.Keyboard_HeaderFooter_fontFace);
        if (null != fontTypeFace) {
          mDefaultTypeface = fontTypeFace;
        }
        mDefaultTextSize =
        getDimensionOrFraction(area, R.styleable.Keyboard_HeaderFooter_android_textSize, parentKeyboard.mDisplayWidth, DEFAULT_TEXT_SIZE);
        mDefaultTextColor = area.getColorStateList(R.styleable.Keyboard_HeaderFooter_android_textColor);
        mFormCountColor = area.getColorStateList(R.styleable.Keyboard_HeaderFooter_formCountColor);
        mFormCurrentColor = area.getColorStateList(R.styleable.Keyboard_HeaderFooter_formCurentColor);
        mDefaultTextAlignment = SimpleAlignment.values()[area.getInteger(R.styleable.Keyboard_HeaderFooter_simpleTextAlignment, 0)];
        mOutsideKeyboard = area.getBoolean(R.styleable.Keyboard_HeaderFooter_outsideKeyboard, false);
        mWidth = getDimensionOrFraction(area, R.styleable.Keyboard_HeaderFooter_android_width, parentKeyboard.getDisplayWidth(), 0);
        area.recycle();
      }

      area = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
      if (null != area) {
        // The uniform padding sets all four sides first; each side attribute then overrides, using
        // the uniform value as its default. Example: padding 8 with paddingLeft 20 gives left 20
        // and 8 on the other sides.
        mDefaultPadding.bottom = mDefaultPadding.right = mDefaultPadding.top = mDefaultPadding.left = getDimensionOrFraction(area, R.styleable.Keyboard_padding, parentKeyboard.getDisplayWidth(), 0);
        mDefaultPadding.left = getDimensionOrFraction(area, R.styleable.Keyboard_paddingLeft, parentKeyboard.getDisplayWidth(), mDefaultPadding.left);
        mDefaultPadding.top = getDimensionOrFraction(area, R.styleable.Keyboard_paddingTop, parentKeyboard.getDisplayHeight(), mDefaultPadding.top);
        mDefaultPadding.right = getDimensionOrFraction(area, R.styleable.Keyboard_paddingRight, parentKeyboard.getDisplayWidth(), mDefaultPadding.right);
        mDefaultPadding.bottom = getDimensionOrFraction(area, R.styleable.Keyboard_paddingBottom, parentKeyboard.getDisplayHeight(), mDefaultPadding.bottom);
        area.recycle();
      }
    }

    public int getDefaultPaddingBottom() {
      return mDefaultPadding.bottom;
    }

    public int getDefaultPaddingLeft() {
      return mDefaultPadding.left;
    }

    public int getDefaultPaddingRight() {
      return mDefaultPadding.right;
    }

    public int getDefaultPaddingTop() {
      return mDefaultPadding.top;
    }

    public SimpleAlignment getDefaultTextAlignment() {
      return mDefaultTextAlignment;
    }

    public ColorStateList getDefaultTextColor() {
      return mDefaultTextColor;
    }

    public int getDefaultTextSize() {
      return mDefaultTextSize;
    }

    public Typeface getDefaultTypeface() {
      return mDefaultTypeface;
    }

    public Description getDescription() {
      return mDescription;
    }

    /**
     * Returns the shared static arrays, so callers must not change them.
     */
    public int[] getElementState() {
      if (mError) {
        return ELEMENT_STATE_ERROR;
      } else if (mEmpty) {
        return ELEMENT_STATE_EMPTY;
      }
      return ELEMENT_STATE_NORMAL;
    }

    /**
     * Only the list's default color is used, whatever the element state; black when the list is
     * unset.
     */
    public int getFormCountColor() {
      return mFormCountColor != null ? mFormCountColor.getDefaultColor() : Color.BLACK;
    }

    public int getFormCurrentColor() {
      return mFormCurrentColor != null ? mFormCurrentColor.getDefaultColor() : Color.BLACK;
    }

    public Image getImage() {
      return mImage;
    }

    public InputField getInputField() {
      return mInputField;
    }

    public Label getLabel() {
      return mLabel;
    }

    public VoiceHint getVoiceHint() {
      return mVoiceHint;
    }

    public int getWidth() {
      return mWidth;
    }

    public boolean isEmpty() {
      return mEmpty;
    }

    public boolean isError() {
      return mError;
    }

    /**
     * Read by HeaderFooterElement.offsetArea to widen elements across the keyboard's horizontal
     * padding.
     */
    public boolean isOutsideKeyboard() {
      return mOutsideKeyboard;
    }

    @Override
    public Iterator<HeaderFooterElement> iterator() {
      return mOrderedElements.iterator();
    }

    public void setDefaultPaddingBottom(int paddingBottom) {
      mDefaultPadding.bottom = paddingBottom;
    }

    public void setDefaultPaddingLeft(int paddingLeft) {
      mDefaultPadding.left = paddingLeft;
    }

    public void setDefaultPaddingRight(int paddingRight) {
      mDefaultPadding.right = paddingRight;
    }

    public void setDefaultPaddingTop(int paddingTop) {
      mDefaultPadding.top = paddingTop;
    }

    public void setDefaultTextAlignment(SimpleAlignment defaultTextAlignment) {
      mDefaultTextAlignment = defaultTextAlignment;
    }

    public void setDefaultTextColor(ColorStateList defaultTextColor) {
      mDefaultTextColor = defaultTextColor;
    }

    public void setDefaultTextSize(int defaultTextSise) {
      mDefaultTextSize = defaultTextSise;
    }

    public void setDefaultTypeface(Typeface defaultTypeface) {
      mDefaultTypeface = defaultTypeface;
    }

    /**
     * ArrayList.remove(null) on the first call removes nothing, because no null is stored before
     * then.
     */
    public void setDescription(Description description) {
      mOrderedElements.remove(mDescription);
      mDescription = description;
      mOrderedElements.add(description);
    }

    public void setEmpty(boolean empty) {
      mEmpty = empty;
    }

    public void setError(boolean error) {
      mError = error;
    }

    public void setFormCountColor(ColorStateList formCountColor) {
      mFormCountColor = formCountColor;
    }

    public void setFormCurrentColor(ColorStateList formCurrentColor) {
      mFormCurrentColor = formCurrentColor;
    }

    public void setImage(Image image) {
      mOrderedElements.remove(mImage);
      mImage = image;
      mOrderedElements.add(image);
    }

    public void setInputField(InputField inputField) {
      mOrderedElements.remove(mInputField);
      mInputField = inputField;
      mOrderedElements.add(inputField);
    }

    public void setLabel(Label label) {
      mOrderedElements.remove(mLabel);
      mLabel = label;
      mOrderedElements.add(label);
    }

    public void setOutsideKeyboard(boolean outsideKeyboard) {
      mOutsideKeyboard = outsideKeyboard;
    }

    public void setVoiceHint(VoiceHint voiceHint) {
      mOrderedElements.remove(mVoiceHint);
      mVoiceHint = voiceHint;
      mOrderedElements.add(voiceHint);
    }

    public void setWidth(int width) {
      mWidth = width;
    }
  }

  /**
   * One key: its codes, label, icon and output text, its position and size, its toggle and press
   * flags, and links to its left and right neighbours. Size, colors, font, background and padding
   * fall back to the parent row when unset.
   */
  public static class Key {
    /**
     * Indexes into the second dimension of STATES_FOR_DEVICE; the order must match the order of
     * the sets in that table.
     */
    private static final int KEY_STATE_DISABLED = 0;
    private static final int KEY_STATE_NORMAL = 1;
    private static final int KEY_STATE_PRESSED = 2;
    private static final int KEY_STATE_FOCUSED = 3;

    private static final int KEY_STATE_NORMAL_ON = 4;
    private static final int KEY_STATE_NORMAL_OFF = 5;
    private static final int KEY_STATE_NORMAL_ACTIVATED = 6;
    private static final int KEY_STATE_PRESSED_ON = 7;
    private static final int KEY_STATE_PRESSED_OFF = 8;
    private static final int KEY_STATE_PRESSED_ACTIVATED = 9;
    private static final int KEY_STATE_FOCUSED_ON = 10;
    private static final int KEY_STATE_FOCUSED_OFF = 11;
    private static final int KEY_STATE_FOCUSED_ACTIVATED = 12;

    /**
     * Drawable state sets indexed as [device][state]. The gamepad sets add R.attr.gamepad_device
     * so that drawables and color lists can style that device separately. Every enabled set
     * includes state_enabled, and the default device's disabled set is empty.
     */
    private static final int[][][] STATES_FOR_DEVICE = {
      { // Default device
        {}, // Disabled
        { android.R.attr.state_enabled }, // Normal
        { android.R.attr.state_pressed, android.R.attr.state_enabled }, // Pressed
        { android.R.attr.state_focused, android.R.attr.state_enabled }, // Focused
        { android.R.attr.state_checkable, android.R.attr.state_checked, android.R.attr.state_enabled }, // Normal ON
        { android.R.attr.state_checkable, android.R.attr.state_enabled }, // Normal OFF
        { android.R.attr.state_checkable, android.R.attr.state_activated, android.R.attr.state_enabled }, // Normal ACTIVATED
        { android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_checked, android.R.attr.state_enabled }, // Pressed ON
        { android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_enabled }, // Pressed OFF
        { android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_activated, android.R.attr.state_enabled }, // Pressed ACTIVATED
        { android.R.attr.state_checkable, android.R.attr.state_checked, android.R.attr.state_focused, android.R.attr.state_enabled }, // Focused ON
        { android.R.attr.state_checkable, android.R.attr.state_focused, android.R.attr.state_enabled }, // Focused OFF
        { android.R.attr.state_checkable, android.R.attr.state_activated, android.R.attr.state_focused, android.R.attr.state_enabled }, // Focused ACTIVATED
    },
    { // Gamepad
      { R.attr.gamepad_device }, // Disabled
      { android.R.attr.state_enabled, R.attr.gamepad_device }, // Normal
      { android.R.attr.state_pressed, android.R.attr.state_enabled, R.attr.gamepad_device }, // Pressed
      { android.R.attr.state_focused, android.R.attr.state_enabled, R.attr.gamepad_device }, // Focused
      { android.R.attr.state_checkable, android.R.attr.state_checked, android.R.attr.state_enabled, R.attr.gamepad_device }, // Normal ON
      { android.R.attr.state_checkable, android.R.attr.state_enabled, R.attr.gamepad_device }, // Normal OFF
      { android.R.attr.state_checkable, android.R.attr.state_activated, android.R.attr.state_enabled, R.attr.gamepad_device }, // Normal ACTIVATED
      { android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_checked, android.R.attr.state_enabled, R.attr.gamepad_device }, // Pressed ON
      { android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_enabled, R.attr.gamepad_device }, // Pressed OFF
      { android.R.attr.state_pressed, android.R.attr.state_checkable, android.R.attr.state_activated, android.R.attr.state_enabled, R.attr.gamepad_device }, // Pressed ACTIVATED
      { android.R.attr.state_checkable, android.R.attr.state_checked, android.R.attr.state_focused, android.R.attr.state_enabled, R.attr.gamepad_device }, // Focused ON
      { android.R.attr.state_checkable, android.R.attr.state_focused, android.R.attr.state_enabled, R.attr.gamepad_device }, // Focused OFF
      { android.R.attr.state_checkable, android.R.attr.state_activated, android.R.attr.state_focused, android.R.attr.state_enabled, R.attr.gamepad_device }, // Focused ACTIVATED
    }
  };

    protected boolean mAlwaysAcceptShortcut;
    protected ArrayList<Shortcut> mShortcutKeyCodes = new ArrayList<Shortcut>();
    protected boolean mActivated;
    protected Drawable mBackground;
    /**
     * Null when neither codes nor a non-empty label was given.
     */
    protected int[] mCodes;
    protected int mCurrentDevice = DEVICE_DEFAULT;
    protected boolean mEnabled = true;
    /**
     * Restored into mEnabled by resetState.
     */
    protected boolean mEnabledDefault = true;
    protected int mHeight;
    protected int mHorizontalGap;
    protected int mIconAlignment;
    protected Drawable mIcon;
    protected int mLabelAlignment;
    protected int mLabelSize;
    protected int mPadding;
    protected CharSequence mLabel;
    /**
     * Restored into mLabel by resetLabel.
     */
    protected CharSequence mOriginalLabel;
    protected boolean mOn;
    protected Row mParentRow;
    protected boolean mPressed;
    public boolean mRepeatable;
    protected boolean mShiftable = true;
    protected boolean mFocused;
    protected boolean mFocusedDefault;

    /**
     * Defaults to the first code and can be overridden by keyNextFocus.
     */
    protected int mNextFocus;
    protected int mPosX;

    protected int mPosY;
    protected CharSequence mSingleLineLabel;
    protected boolean mSingleLine;
    protected CharSequence mText;
    protected int mType;

    protected int mWidth;
    protected Key mLeftKey = null;
    protected Key mRightKey = null;
    /**
     * Code of the key that should receive focus, or null when unset; getTargetFocusKey resolves
     * it.
     */
    protected Integer mTargetFocus = null;
    /**
     * Stays -1 until setIndex is called.
     */
    protected int mIndex = -1;
    protected ColorStateList mLabelColor;
    protected ColorStateList mLabelInactiveColor;
    protected boolean mVisible = true;
    protected Boolean mFocusOnHighlight;
    protected Typeface mFontTypeface;
    protected CharSequence mContentDescription;

    /**
     * Keys built without XML have every size at 0, so once in a row they take the row's defaults.
     */
    public Key() {
    }

    public Key(CharSequence label) {
      mLabel = label;
      mOriginalLabel = label;
    }

    /**
     * Codes come from an integer attribute, a comma list or text (see parseCSV), or, failing
     * those, from the label's first character. Sizes default to the row's defaults, and fractions
     * are taken of the row's default for that same attribute. The position stays 0 unless the
     * five-argument constructor is used.
     */
    public Key(Row parentRow, Resources res, XmlResourceParser parser) {
      TypedArray keyAttributes = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
      if (null != keyAttributes) {
        TypedValue codes = new TypedValue();
        keyAttributes.getValue(R.styleable.Keyboard_Key_codes, codes);

        if (codes.type == TypedValue.TYPE_INT_DEC || codes.type == TypedValue.TYPE_INT_HEX) {
          mCodes = new int[] { codes.data };
        } else if (codes.type == TypedValue.TYPE_STRING && null != codes.string) {
          mCodes = parseCSV(codes.string.toString());
        }

        mLabel = keyAttributes.getText(R.styleable.Keyboard_Key_keyLabel);
        mOriginalLabel = mLabel;
        // Example: a label "q" with no codes gives the single code 'q'.
        if (null == mCodes && !TextUtils.isEmpty(mLabel)) {
          mCodes = new int[] { mLabel.charAt(0) };
        }

        if (null != mCodes && mCodes.length > 0) {
          mNextFocus = mCodes[0];
        }

        String keyTransformations = keyAttributes.getString(R.styleable.Keyboard_Key_keyTransformations);
        // Each character maps to the next and the last wraps to the first, forming a cycle.
        // Example: "abc" gives a to b, b to c and c to a, and a single character maps to itself.
        // SparseIntArray.append behaves like put for keys not above the current largest, so later
        // keys override earlier ones. The parent row must already belong to a keyboard.
        if (!TextUtils.isEmpty(keyTransformations)) {
          SparseIntArray transformations = parentRow.getParentKeyboard().mTransformations;
          int length = keyTransformations.length();
          for (int i = 1; i < length; i++) {
            transformations.append(keyTransformations.charAt(i - 1), keyTransformations.charAt(i));
          }
          transformations.append(keyTransformations.charAt(length - 1), keyTransformations.charAt(0));
        }

        mText = keyAttributes.getText(R.styleable.Keyboard_Key_keyOutputText);
        mLabelColor = keyAttributes.getColorStateList(R.styleable.Keyboard_Key_keyLabelColor);
        mLabelInactiveColor = keyAttributes.getColorStateList(R.styleable.Keyboard_Key_keyLabelInactiveColor);

        mBackground = keyAttributes.getDrawable(R.styleable.Keyboard_Key_keyBackground);
        setBoundsForImage(mBackground);
        mIcon = keyAttributes.getDrawable(R.styleable.Keyboard_Key_keyIcon);
        setBoundsForImage(mIcon);
        mEnabled = mEnabledDefault = keyAttributes.getBoolean(R.styleable.Keyboard_Key_keyEnabled, true);
        mNextFocus = keyAttributes.getInt(R.styleable.Keyboard_Key_keyNextFocus, mNextFocus);
        // Each fraction is taken of the row's default for the same attribute, and an absent
        // attribute takes that default outright.
        mWidth = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_keyWidth, parentRow.getDefaultKeyWidth(), parentRow.getDefaultKeyWidth());
        mHeight = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_keyHeight, parentRow.getDefaultKeyHeight(), parentRow.getDefaultKeyHeight());
        mHorizontalGap = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_horizontalGap, parentRow.getDefaultKeyHorizontalGap(), parentRow.getDefaultKeyHorizontalGap());
        mLabelSize = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_keyLabelSize, parentRow.getDefaultKeyLabelSize(), parentRow.getDefaultKeyLabelSize());
        mPadding = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_keyPadding, parentRow.getDefaultKeyPadding(), parentRow.getDefaultKeyPadding());
        mRepeatable = keyAttributes.getBoolean(R.styleable.Keyboard_Key_isRepeatable, false);
        mShiftable = keyAttributes.getBoolean(R.styleable.Keyboard_Key_keyIsShiftable, true);

        mType = keyAttributes.getInt(R.styleable.Keyboard_Key_keyType, KEY_TYPE_DEFAULT);
        mLabelAlignment = keyAttributes.getInt(R.styleable.Keyboard_Key_simpleTextAlignment, KEY_LABEL_ALIGN_CENTER);
        mIconAlignment = keyAttributes.getInt(R.styleable.Keyboard_Key_keyIconAlignment, KEY_LABEL_ALIGN_CENTER);
        mFocusedDefault = keyAttributes.getBoolean(R.styleable.Keyboard_Key_firstFocus, false);
        mFocused  = false;
        mFocusOnHighlight = keyAttributes.getBoolean(R.styleable.Keyboard_Key_focusOnHighlight, parentRow.isFocusOnHighlight());
        mSingleLine = keyAttributes.getBoolean(R.styleable.Keyboard_Key_android_singleLine, false);
        mAlwaysAcceptShortcut = keyAttributes.getBoolean(R.styleable.Keyboard_Key_alwaysAcceptShortcut, false);

        // Set only when the attribute is present, so null means no target.
        final int targetFocusId = R.styleable.Keyboard_Key_targetFocus;
        if (keyAttributes.hasValue(targetFocusId)) {
          mTargetFocus = keyAttributes.getInteger(targetFocusId, 0);
        }

        Typeface fontTypeFace = getFontTypeFace(keyAttributes, R.styleable.Keyboard_Key_fontFace);
        if (null != fontTypeFace) {
          mFontTypeface = fontTypeFace;
        }

        // Comma-separated shortcut list. Entries for which Shortcut.fromString returns null are
        // dropped.
        String shortcutsListStr = keyAttributes.getString(R.styleable.Keyboard_Key_shortcut);
        if (null != shortcutsListStr) {
          String shortcutKeyCodesStringArray[] = shortcutsListStr.split(",");
          for (String shortcutKeyCodeStr : shortcutKeyCodesStringArray) {
            Shortcut shortcut = Shortcut.fromString(shortcutKeyCodeStr);
            if (null != shortcut) {
              mShortcutKeyCodes.add(shortcut);
            }
          }
        }
        mContentDescription = keyAttributes.getText(R.styleable.Keyboard_Key_android_contentDescription);

        keyAttributes.recycle();
      }
    }

    public Key(Row parentRow, Resources res, XmlResourceParser parser, int x, int y) {
      this(parentRow, res, parser);
      mPosX = x;
      mPosY = y;
    }

    private int[] stringToIntArray(CharSequence text) {
      int length = text.length();
      int[] result = new int[length];

      for (int i = 0; i < length; i++) {
        result[i] = text.charAt(i);
      }

      return result;
    }

    /**
     * Links this key after the row's current last key, then appends it. Focus walks these links,
     * so keys must be added left to right, and only this key and the previous last key have their
     * links set.
     */
    public void addToParentRow(Row parentRow) {
      mLeftKey = parentRow.getKeyLast();
      if (null != mLeftKey) {
        mLeftKey.mRightKey = this;
      }

      parentRow.addKey(this);
    }

    /**
     * Uses the key's own drawable, else the row default, which itself falls back to the
     * keyboard's. A row default is one Drawable shared by its keys, so its state is set on every
     * call to match the key being drawn; invalidateSelf runs only when setState reports a change.
     */
    public Drawable getBackground() {
      Drawable background = mBackground != null ? mBackground : (mParentRow != null ? mParentRow.getDefaultKeyBackground() : null);
      if (background != null && background.setState(getCurrentDrawableState())) {
        background.invalidateSelf();
      }
      return background;
    }

    /**
     * Uses the raw mHeight rather than the inheriting getHeight, so a key of height 0 returns its
     * top.
     */
    public int getBottomPosition() {
      return mPosY + mHeight;
    }

    public Rect getBounds() {
      return new Rect(mPosX, mPosY, mPosX + mWidth, mPosY + mHeight);
    }

    /**
     * The integer division runs before Math.round, so halves round down. Example: width 5 at x 0
     * gives a center x of 2.
     */
    public Point getCenterPoint() {
      return new Point(Math.round(mPosX + mWidth / 2), Math.round(mPosY + mHeight / 2));
    }

    public Integer getCodeForNextFocus() {
      return mNextFocus;
    }

    public int[] getCodes() {
      return mCodes;
    }

    public CharSequence getContentDescription() {
      return mContentDescription;
    }

    /**
     * A disabled key always gets the disabled set. Otherwise, on wins over checkable-off (a
     * checkable key, or an auto-checkable key that is not activated), which wins over
     * auto-checkable activated, which wins over a plain key. Within each group, pressed beats
     * focused, which beats normal. Example: an enabled auto-checkable key that is activated, not
     * on, and focused gets the focused-activated set.
     */
    public int[] getCurrentDrawableState() {
      int[] states = STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_DISABLED];

      if (mEnabled) {
        if (mOn) {
          states = mPressed ? STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_PRESSED_ON] :
              mFocused ? STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_FOCUSED_ON] :
                STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_NORMAL_ON];
        } else if (mType == KEY_TYPE_CHECKABLE || (mType == KEY_TYPE_AUTO_CHECKABLE && !mActivated)) {
          states = mPressed ? STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_PRESSED_OFF] :
              mFocused ? STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_FOCUSED_OFF] :
                STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_NORMAL_OFF];
        } else if (mType == KEY_TYPE_AUTO_CHECKABLE) {
          states = mPressed ? STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_PRESSED_ACTIVATED] :
              mFocused ? STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_FOCUSED_ACTIVATED] :
                STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_NORMAL_ACTIVATED];
        } else {
          states = mPressed ? STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_PRESSED] :
              mFocused ? STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_FOCUSED] :
                STATES_FOR_DEVICE[mCurrentDevice][KEY_STATE_NORMAL];
        }
      }

      return states;
    }

    public Typeface getFontTypeface() {
      if (null != mFontTypeface) {
        return mFontTypeface;
      } else if (null != mParentRow) {
        return mParentRow.getDefaultFontTypeface();
      } else {
        return null;
      }
    }

    /**
     * A height of 0 means inherit from the row; the same rule holds for the gap, label size,
     * padding and width getters below.
     */
    public int getHeight() {
      return mHeight != 0 ? mHeight : (mParentRow != null ? mParentRow.getDefaultKeyHeight() : 0);
    }

    public int getHorizontalGap() {
      return mHorizontalGap != 0 ? mHorizontalGap : (mParentRow != null ? mParentRow.getDefaultKeyHorizontalGap() : 0);
    }

    public Drawable getIcon() {
      Drawable icon = mIcon;
      if (icon != null && icon.setState(getCurrentDrawableState())) {
        icon.invalidateSelf();
      }
      return icon;
    }

    public int getIconAlignment() {
      return mIconAlignment;
    }

    public int getIndex() {
      return mIndex;
    }

    /**
     * Single-line keys show newlines as spaces. The result is cached in mSingleLineLabel on the
     * first call and returned from then on.
     */
    public CharSequence getLabel() {
      if (isSingleLine()) {
        if (null == mSingleLineLabel) {
          mSingleLineLabel = mLabel.toString().replace("\n", " ");
        }
        return mSingleLineLabel;
      }
      return mLabel;
    }

    public int getLabelAlignment() {
      return mLabelAlignment;
    }

    /**
     * Takes the color for the current state from the key's list or the row's; black when there is
     * no list or no match.
     */
    public int getLabelColor() {
      ColorStateList labelColorStateList = getLabelColorList();
      return labelColorStateList != null ? labelColorStateList.getColorForState(getCurrentDrawableState(), Color.BLACK)
        : Color.BLACK;
    }

    public ColorStateList getLabelColorList() {
      if (mLabelColor != null) {
        return mLabelColor;
      } else if (mParentRow != null) {
        return mParentRow.getDefaultKeyLabelColor();
      }
      return null;
    }

    public int getLabelInactiveColor() {
      ColorStateList labelInactiveColorStateList = getLabelInactiveColorList();
      return labelInactiveColorStateList != null ? labelInactiveColorStateList.getColorForState(getCurrentDrawableState(), Color.BLACK) : Color.BLACK;
    }

    public ColorStateList getLabelInactiveColorList() {
      if (mLabelInactiveColor != null) {
        return mLabelInactiveColor;
      } else if (mParentRow != null) {
        return mParentRow.getDefaultKeyLabelInactiveColor();
      }
      return null;
    }

    public int getLabelSize() {
      return mLabelSize != 0 ? mLabelSize : (mParentRow != null ? mParentRow.getDefaultKeyLabelSize() : 0);
    }

    public Key getLeftKey() {
      return mLeftKey;
    }

    public int getLeftPosition() {
      return mPosX;
    }

    public int getPadding() {
      return mPadding != 0 ? mPadding : (mParentRow != null ? mParentRow.getDefaultKeyPadding() : 0);
    }

    public Row getParentRow() {
      return mParentRow;
    }

    public Key getRightKey() {
      return mRightKey;
    }

    public int getRightPosition() {
      return mPosX + mWidth;
    }

    /**
     * Distance from this key's center x to the nearer edge of otherKey. A key whose edges straddle
     * the center still gives the distance to its nearer edge, not 0.
     */
    public int getShortestHorizontalDistanceFromKey(Key otherKey) {
      Point centerPoint = getCenterPoint();
      int horizontalDistanceToLeftBound = Math.abs(otherKey.getLeftPosition() - centerPoint.x);
      int horizontalDistanceToRightBound = Math.abs(otherKey.getRightPosition() - centerPoint.x);
      return Math.min(horizontalDistanceToLeftBound, horizontalDistanceToRightBound);
    }

    public Integer getTargetFocus() {
      return mTargetFocus;
    }

    /**
     * Resolves through the keyboard's code table, so the target must be a key indexed there,
     * meaning one with exactly one code.
     */
    public Key getTargetFocusKey() {
      if (null != mTargetFocus && null != mParentRow && null != mParentRow.mParentKeyboard) {
        return mParentRow.mParentKeyboard.getKeyForCode(mTargetFocus);
      }
      return null;
    }

    public CharSequence getText() {
      return mText;
    }

    public int getTopPosition() {
      return mPosY;
    }

    public int getType() {
      return mType;
    }

    public int getWidth() {
      return mWidth != 0 ? mWidth : (mParentRow != null ? mParentRow.getDefaultKeyWidth() : 0);
    }

    public int getX() {
      return mPosX;
    }

    public int getY() {
      return mPosY;
    }

    public boolean isActivated() {
      return mActivated;
    }

    public boolean isAlwaysAcceptShortcut() {
      return mAlwaysAcceptShortcut;
    }

    public boolean isEnabled() {
      return mEnabled;
    }

    public boolean isFocusOnHighlight() {
      return mFocusOnHighlight;
    }

    public boolean isFocused() {
      return mFocused;
    }

    public boolean isOn() {
      return mOn;
    }

    public boolean isPressed() {
      return mPressed;
    }

    public boolean isRepeatable() {
      return mRepeatable;
    }

    public boolean isShiftable() {
      return mShiftable;
    }

    public boolean isSingleLine() {
      return mSingleLine;
    }

    public boolean isVisible() {
      return mVisible;
    }

    /**
     * Pressing any key other than the last auto-checkable one turns that key's on and activated
     * flags off.
     */
    void onPressed(Key lastKeyCheckable) {
      mPressed = true;
      if (null != lastKeyCheckable && lastKeyCheckable != this && lastKeyCheckable.getType() == KEY_TYPE_AUTO_CHECKABLE) {
        lastKeyCheckable.mOn = false;
        lastKeyCheckable.mActivated = false;
      }
    }

    /**
     * A CHECKABLE key toggles on. An AUTO_CHECKABLE key released right after itself becomes on and
     * not activated; otherwise it becomes activated and not on. Other types only clear pressed.
     */
    void onReleased(Key lastKeyCheckable) {
      mPressed = false;

      if (mType == KEY_TYPE_CHECKABLE) {
        mOn = !mOn;
      } else if (mType == KEY_TYPE_AUTO_CHECKABLE) {
        if (lastKeyCheckable == this) {
          mOn = true;
          mActivated = false;
        } else {
          mOn = false;
          mActivated = true;
        }
      }
    }

    /**
     * Text starting with a digit or a minus sign is read as comma-separated integers; anything
     * else gives one code per character. The array has one slot more than the number of commas.
     * StringTokenizer skips empty tokens, and a token that fails to parse still uses up a slot, so
     * unused slots stay 0. Examples: "65,x,66" gives 65, 0, 66; "1,,2" gives 1, 2, 0; "" gives an
     * empty array.
     */
    protected int[] parseCSV(String value) {
      int count = 0;
      int lastIndex = 0;
      if (value.length() > 0) {
        count++;
      }
      char keyCodeStart = value.length() > 0 ? value.charAt(0) : 0;

      if (keyCodeStart == '-' || Character.isDigit(keyCodeStart)) {
        while ((lastIndex = value.indexOf((int) ',', lastIndex + 1)) > 0) {
          count++;
        }
        int[] values = new int[count];
        count = 0;
        StringTokenizer st = new StringTokenizer(value, ",");
        while (st.hasMoreTokens()) {
          try {
            values[count++] = Integer.parseInt(st.nextToken());
          } catch (NumberFormatException e) {
            Log.e(TAG, "Error parsing keycodes " + value);
          }
        }

        return values;
      } else {
        return stringToIntArray(value);
      }
    }

    /**
     * Restores the label from construction; does nothing for keys built without one. The cached
     * single-line label is left as it is.
     */
    public void resetLabel() {
      if (null != mOriginalLabel) {
        mLabel = mOriginalLabel;
      }
    }

    /**
     * Also returns the key to visible and to its enabled default. The keyboard's mFocusedKey is
     * not touched.
     */
    public void resetState() {
      mOn = mPressed = mActivated = mFocused = false;
      mVisible = true;
      mEnabled = mEnabledDefault;
    }

    public void setActivated(boolean activated) {
      mActivated = activated;
    }

    public void setAlwaysAcceptShortcut(boolean alwaysAcceptShortcut) {
      mAlwaysAcceptShortcut = alwaysAcceptShortcut;
    }

    public void setBackground(Drawable background) {
      mBackground = background;
    }

    /**
     * Stores a copy of the array, while getCodes returns the stored array itself. The keyboard's
     * code map is not updated, so lookups by code still use the codes from parsing.
     */
    public void setCodes(int[] codes) {
      mCodes = codes.clone();
    }

    public void setContentDescription(CharSequence description) {
      mContentDescription = description;
    }

    public void setCurrentDevice(int currentDevice) {
      mCurrentDevice = currentDevice;
    }

    public void setEnabled(boolean enable) {
      mEnabled = enable;
    }

    public void setFocusOnHighlight(boolean focusOnHighlight) {
      mFocusOnHighlight = focusOnHighlight;
    }

    public void setFocused(boolean enable) {
      mFocused = enable;
    }

    public void setFontTypeface(Typeface fontTypeFace) {
      mFontTypeface = fontTypeFace;
    }

    public void setHeight(int height) {
      mHeight = height;
    }

    public void setHorizontalGap(int horizontalGap) {
      mHorizontalGap = horizontalGap;
    }

    public void setIcon(Drawable icon) {
      mIcon = icon;
    }

    public void setIconAlignment(int iconAlignment) {
      mIconAlignment = iconAlignment;
    }

    public void setIndex(int index) {
      mIndex = index;
    }

    public void setLabel(CharSequence label) {
      mLabel = label;
    }

    public void setLabelAlignment(int labelAlignment) {
      mLabelAlignment = labelAlignment;
    }

    public void setLabelColorList(ColorStateList labelColorList) {
      mLabelColor = labelColorList;
    }

    public void setLabelInactiveColorList(ColorStateList labelInactiveColorList) {
      mLabelInactiveColor = labelInactiveColorList;
    }

    public void setLabelSize(int labelSize) {
      mLabelSize = labelSize;
    }

    public void setOn(boolean on) {
      mOn = on;
    }

    public void setPadding(int padding) {
      mPadding = padding;
    }

    public void setParentRow(Row parentRow) {
      mParentRow = parentRow;
    }

    public void setPressed(boolean pressed) {
      mPressed = pressed;
    }

    public void setRepeatable(boolean isRepeatable) {
      mRepeatable = isRepeatable;
    }

    public void setShiftable(boolean shiftable) {
      mShiftable = shiftable;
    }

    public void setSingleLine(boolean singleLine) {
      mSingleLine = singleLine;
    }

    public void setTargetFocus(Integer target) {
      mTargetFocus = target;
    }

    public void setText(CharSequence text) {
      mText = text;
    }

    public void setType(int type) {
      mType = type;
    }

    public void setVisible(boolean visible) {
      mVisible = visible;
    }

    public void setWidth(int width) {
      mWidth = width;
    }

    public void setX(int x) {
      mPosX = x;
    }

    public void setY(int y) {
      mPosY = y;
    }

    /**
     * Shows the label in quotes, or <null> for a null or empty label.
     */
    @Override
    public String toString() {
      final String valueToReturn = mLabel != null && mLabel.length() != 0 ? new StringBuilder("\"").append(mLabel.toString()).append("\"").toString() : "<null>";
      return valueToReturn;
    }
  }

  /**
   * Ordered list of keys, plus defaults for them and links to the rows above and below. Each
   * getter returns the row's own value unless it is 0 or null, in which case the keyboard's value
   * is used.
   */
  public static class Row implements Iterable<Key> {

    protected ArrayList<Key> mKeys = new ArrayList<Key>();
    protected int mFillingAlignmentFlags = ROW_ALIGNMENT_ANCHORED;
    protected Typeface mDefaultFontTypeface;
    protected int mDefaultKeyHeight;
    protected Drawable mDefaultKeyBackground;
    protected int mDefaultKeyHorizontalGap;
    protected ColorStateList mDefaultKeyLabelColor;
    protected ColorStateList mDefaultKeyLabelInactiveColor;
    protected int mDefaultKeyLabelSize;
    protected int mDefaultKeyPadding;
    protected int mDefaultKeyWidth;
    protected int mDefaultVerticalGap;
    protected boolean mFocusOnHighlight;
    protected int mHeight;
    protected int mKeyboardMode;
    protected AmazonKeyboard mParentKeyboard;
    protected Row mTopRow = null;
    protected Row mBottomRow = null;
    protected int mWidth;

    /**
     * Constructing a row appends it to parent and links it below the current last row, so rows
     * have to be created top to bottom.
     */
    public Row(AmazonKeyboard parent) {
      mParentKeyboard = parent;
      mTopRow = mParentKeyboard.getRowLast();

      if (mTopRow != null) {
        mTopRow.setBottomRow(this);
      }

      mParentKeyboard.addRow(this);
    }

    public Row(AmazonKeyboard parent, Resources res, XmlResourceParser parser) {
      this(parent);

      TypedArray keyboardAttributes = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
      if (null != keyboardAttributes) {
        mKeyboardMode = keyboardAttributes.getResourceId(R.styleable.Keyboard_keyboardMode, 0);
        keyboardAttributes.recycle();
      }

      TypedArray keyAttributes = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
      if (null != keyAttributes) {
        // Fractions here are taken of the keyboard's default for the same attribute, not of the
        // display size.
        mDefaultKeyWidth = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_keyWidth, parent.mDefaultKeyWidth, parent.mDefaultKeyWidth);
        mDefaultKeyHeight = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_keyHeight, parent.mDefaultKeyHeight, parent.mDefaultKeyHeight);
        mDefaultKeyHorizontalGap = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_horizontalGap, parent.mDefaultKeyHorizontalGap, parent.mDefaultKeyHorizontalGap);
        mDefaultKeyLabelSize = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_keyLabelSize, parent.mDefaultKeyLabelSize, parent.mDefaultKeyLabelSize);
        mDefaultKeyPadding = getDimensionOrFraction(keyAttributes, R.styleable.Keyboard_Key_keyPadding, parent.mDefaultKeyPadding, parent.mDefaultKeyPadding);
        mFocusOnHighlight = keyAttributes.getBoolean(R.styleable.Keyboard_Key_focusOnHighlight, parent.isFocusOnHighlight());
        mDefaultKeyBackground = keyAttributes.getDrawable(R.styleable.Keyboard_Key_keyBackground);
        mDefaultKeyLabelColor = keyAttributes.getColorStateList(R.styleable.Keyboard_Key_keyLabelColor);
        mDefaultKeyLabelInactiveColor = keyAttributes.getColorStateList(R.styleable.Keyboard_Key_keyLabelInactiveColor);
        Typeface fontTypeFace = getFontTypeFace(keyAttributes, R.styleable.Keyboard_Key_fontFace);
        if (null != fontTypeFace) {
          mDefaultFontTypeface = fontTypeFace;
        }
        setBoundsForImage(mDefaultKeyBackground);
        keyAttributes.recycle();
      }

      TypedArray rowAttributes = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Row);
      if (null != rowAttributes) {
        mFillingAlignmentFlags = rowAttributes.getInt(R.styleable.Keyboard_Row_fillingAlignment, ROW_ALIGNMENT_ANCHORED);
        mDefaultVerticalGap = getDimensionOrFraction(rowAttributes, R.styleable.Keyboard_Row_verticalGap, parent.mDefaultRowVerticalGap, parent.mDefaultRowVerticalGap);
        rowAttributes.recycle();
      }
    }

    /**
     * Moves the key out of any previous row. Neighbour links are set only by Key.addToParentRow.
     */
    public void addKey(Key key) {
      Row parentRow = key.getParentRow();
      if (null != parentRow) {
        parentRow.removeKey(key);
      }

      mKeys.add(key);
      key.setParentRow(this);
    }

    public Row getBottomRow() {
      return mBottomRow;
    }

    /**
     * Probes the middle key, then alternates outwards, left first. With 5 keys the order is 2, 1,
     * 3, 0, 4; with 4 keys it is 2, 1, 3, 0. Returns the first enabled visible key, or null for an
     * empty row or when none qualifies.
     */
    public Key getCenterKey() {
      int keyCount = mKeys.size();

      if (keyCount <= 0) {
        return null;
      }

      Key key;
      int center = keyCount / 2;

      // alternate left and right of the center, moving further out each step
      for (int loops = 0; loops < keyCount; loops++) {
        key = mKeys.get(center);
        if (key != null && key.isEnabled() && key.isVisible()) {
          return key;
        } else {
          // The step grows by one each round with alternating sign: -1, +2, -3, +4.
          center += ((loops + 1) % 2 == 0 ? 1 : -1) * (loops + 1);
        }
      }

      return null;
    }

    public Typeface getDefaultFontTypeface() {
      if (null != mDefaultFontTypeface) {
        return mDefaultFontTypeface;
      } else if (null != mParentKeyboard) {
        return mParentKeyboard.mDefaultFontTypeface;
      } else {
        return null;
      }
    }

    public Drawable getDefaultKeyBackground() {
      return mDefaultKeyBackground != null ? mDefaultKeyBackground : (mParentKeyboard != null ? mParentKeyboard.mDefaultKeyBackground : null);
    }

    public int getDefaultKeyHeight() {
      return mDefaultKeyHeight != 0 ? mDefaultKeyHeight : (mParentKeyboard != null ? mParentKeyboard.mDefaultKeyHeight : 0);
    }

    public int getDefaultKeyHorizontalGap() {
      return mDefaultKeyHorizontalGap != 0 ? mDefaultKeyHorizontalGap : (mParentKeyboard != null ? mParentKeyboard.mDefaultKeyHorizontalGap : 0);
    }

    public ColorStateList getDefaultKeyLabelColor() {
      return mDefaultKeyLabelColor != null ? mDefaultKeyLabelColor : (mParentKeyboard != null ? mParentKeyboard.mDefaultKeyLabelColor : null);
    }

    public ColorStateList getDefaultKeyLabelInactiveColor() {
      return mDefaultKeyLabelInactiveColor != null ? mDefaultKeyLabelInactiveColor : (mParentKeyboard != null ? mParentKeyboard.mDefaultKeyLabelInactiveColor : null);
    }

    public int getDefaultKeyLabelSize() {
      return mDefaultKeyLabelSize != 0 ? mDefaultKeyLabelSize : (mParentKeyboard != null ? mParentKeyboard.mDefaultKeyLabelSize : 0);
    }

    public int getDefaultKeyPadding() {
      return mDefaultKeyPadding != 0 ? mDefaultKeyPadding : (mParentKeyboard != null ? mParentKeyboard.mDefaultKeyPadding : 0);
    }

    public int getDefaultKeyWidth() {
      return mDefaultKeyWidth != 0 ? mDefaultKeyWidth : (mParentKeyboard != null ? mParentKeyboard.mDefaultKeyWidth : 0);
    }

    public int getDefaultVerticalGap() {
      return mDefaultVerticalGap != 0 ? mDefaultVerticalGap : (mParentKeyboard != null ? mParentKeyboard.mDefaultRowVerticalGap : 0);
    }

    public int getFillingAlignmentFlags() {
      return mFillingAlignmentFlags;
    }

    public int getHeight() {
      return mHeight;
    }

    /**
     * An index out of range gives null instead of throwing.
     */
    public Key getKeyAt(int index) {
      Key key = null;

      if (!mKeys.isEmpty() && index >= 0 && index < mKeys.size()) {
        key = mKeys.get(index);
      }

      return key;
    }

    public int getKeyCount() {
      return mKeys.size();
    }

    public Key getKeyFirst() {
      return mKeys.isEmpty() ? null : mKeys.get(0);
    }

    public Key getKeyLast() {
      return mKeys.isEmpty() ? null : mKeys.get(mKeys.size() - 1);
    }

    /**
     * The fallback to the keyboard's mode makes a row without a mode of its own match during
     * parsing.
     */
    public int getKeyboardMode() {
      return mKeyboardMode != 0 ? mKeyboardMode : (mParentKeyboard != null ? mParentKeyboard.mKeyboardMode : 0);
    }

    public AmazonKeyboard getParentKeyboard() {
      return mParentKeyboard;
    }

    public Row getTopRow() {
      return mTopRow;
    }

    public int getWidth() {
      return mWidth;
    }

    public boolean isEmpty() {
      return mKeys.isEmpty();
    }

    public boolean isFocusOnHighlight() {
      return mFocusOnHighlight;
    }

    @Override
    public Iterator<Key> iterator() {
      return mKeys.iterator();
    }

    public void removeKey(Key key) {
      mKeys.remove(key);
      key.setParentRow(null);
    }

    /**
     * Package-private; only the Row constructor sets these links.
     */
    void setBottomRow(Row bottomRow) {
      mBottomRow = bottomRow;
    }

    public void setDefaultFontTypeface(Typeface defaultFontTypeface) {
      mDefaultFontTypeface = defaultFontTypeface;
    }

    public void setDefaultKeyBackground(Drawable defaultKeyBackground) {
      mDefaultKeyBackground = defaultKeyBackground;
    }

    public void setDefaultKeyHeight(int height) {
      mDefaultKeyHeight = height;
    }

    public void setDefaultKeyHorizontalGap(int horizontalGap) {
      mDefaultKeyHorizontalGap = horizontalGap;
    }

    public void setDefaultKeyLabelColor(ColorStateList defaultKeyLabelColor) {
      mDefaultKeyLabelColor = defaultKeyLabelColor;
    }

    public void setDefaultKeyLabelInactiveColor(ColorStateList defaultKeyLabelInactiveColor) {
      mDefaultKeyLabelInactiveColor = defaultKeyLabelInactiveColor;
    }

    public void setDefaultKeyLabelSize(int labelSize) {
      mDefaultKeyLabelSize = labelSize;
    }

    public void setDefaultKeyWidth(int width) {
      mDefaultKeyWidth = width;
    }

    public void setDefaultVerticalGap(int verticalGap) {
      mDefaultVerticalGap = verticalGap;
    }

    public void setFillingAlignmentFlags(int fillingAlignmentFlags) {
      mFillingAlignmentFlags = fillingAlignmentFlags;
    }

    public void setFocusOnHighlight(boolean focusOnHighlight) {
      mFocusOnHighlight = focusOnHighlight;
    }

    public void setHeight(int height) {
      mHeight = height;
    }

    public void setKeyboardMode(int keyboardMode) {
      mKeyboardMode = keyboardMode;
    }

    public void setParentKeyboard(AmazonKeyboard parentKeyboard) {
      mParentKeyboard = parentKeyboard;
    }

    void setTopRow(Row topRow) {
      mTopRow = topRow;
    }

    public void setWidth(int width) {
      mWidth = width;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append('[');
      if (isEmpty()) {
        sb.append("<Empty Row>");
      } else {
        boolean first = true;
        for (Key key : this) {
          if (!first) {
            sb.append(',');
          } else {
            first = false;
          }
          sb.append(key.toString());
        }
      }
      sb.append(']');
      return sb.toString();
    }
  }

  /**
   * One-pass totals over the visible keys, used by the alignment methods. The gap sum excludes the
   * last visible key's gap, since nothing follows it. Example: three visible keys 100 wide with
   * gaps of 10 give keysWidth 300, gapsWidth 20 and width 320. With no visible key, every total is
   * 0 and the last key is null.
   */
  private static class RowVisibleMeasures {
    Key mVisibleLastKey = null;
    int mVisibleCount = 0;
    int mVisibleGapsWidth = 0;
    int mVisibleKeysWidth = 0;
    int mVisibleWidth;

    public RowVisibleMeasures(Row row) {
      for (Key key : row) {
        if (null != key && key.isVisible()) {
          mVisibleKeysWidth += key.getWidth();
          mVisibleGapsWidth += key.getHorizontalGap();
          mVisibleCount++;
          mVisibleLastKey = key;
        }
      }

      if (null != mVisibleLastKey) {
        mVisibleGapsWidth -= mVisibleLastKey.getHorizontalGap();
      }
      mVisibleWidth = mVisibleKeysWidth + mVisibleGapsWidth;
    }

    @Override
    public String toString() {
      return "(lastKey=" + mVisibleLastKey.toString() + ", keyCount=" + mVisibleCount + ", width=" +
        mVisibleWidth + ", keysWidth=" + mVisibleKeysWidth + ", gapsWidth=" + mVisibleGapsWidth + ")";
    }
  }

  /**
   * Placeholder text of an input field. It takes its defaults from the input field's header or
   * footer and registers with the input field, not in the header's ordered list, so iterating the
   * header does not visit it.
   */
  public static class Hint extends HeaderFooterElement {
    protected InputField mParentInputField;

    public Hint(InputField parent) {
      this(parent, null, null);
    }

    public Hint(InputField parent, Resources res, XmlResourceParser parser) {
      super(parent.mParentArea, res, parser);
      mParentInputField = parent;
      parent.setHint(this);
    }

    @Override
    protected Rect getArea(AmazonKeyboardView keyboardView) {
      return keyboardView.getHeaderInputFieldArea();
    }

    public InputField getInputField() {
      return mParentInputField;
    }
  }

  /**
   * Text input shown in a header or footer; it measures and styles a CompletionView.
   * setCompletionView must be called before acceptFocus, which uses the view directly.
   */
  public static class InputField extends HeaderFooterElement {
    protected CompletionView mInputView;
    protected int mCharCount;
    protected Drawable mConcealMark;
    protected Typeface mDefaultTypeface;
    protected Hint mHint;
    protected boolean mShowSeparator;
    protected boolean mHasCandidates;

    public InputField(HeaderFooter parent) {
      this(parent, null, null);
    }

    public InputField(HeaderFooter parent, Resources res, XmlResourceParser parser) {
      super(parent, res, parser);

      parent.setInputField(this);
      mCharCount = -1;
      // Starts from the element's or parent's typeface; a fontFace attribute overrides it below.
      mDefaultTypeface = getTypeface();

      // Without XML the remaining fields keep Java defaults: no conceal mark, no candidates and no
      // separator. The separator default of true applies only to XML.
      if (null == res || null == parser) {
        return;
      }

      TypedArray area = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_InputField);
      if (null != area) {
        Typeface fontTypeFace = getFontTypeFace(area, R.styleable.Keyboard_InputField_fontFace);
        if (null != fontTypeFace) {
          mDefaultTypeface = fontTypeFace;
        }
        mConcealMark = area.getDrawable(R.styleable.Keyboard_InputField_concealMark);
        mCharCount = area.getInteger(R.styleable.Keyboard_InputField_charCount, -1);
        mHasCandidates = area.getBoolean(R.styleable.Keyboard_InputField_hasCandidates, false);
        mShowSeparator = area.getBoolean(R.styleable.Keyboard_InputField_showSeparator, true);
        area.recycle();
      }
    }

    private void initTextView(TextView textView) {
      if (null != textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        textView.setTextColor(getTextColorStateList());
        FontUtils.setFont(textView, getDefaultTypeface());
      }
    }

    /**
     * True when candidates are configured or the view has some, and the view itself accepts focus.
     */
    public boolean acceptFocus() {
      return (mHasCandidates || mInputView.hasCandidates()) && mInputView.acceptFocus();
    }

    /**
     * Measures at the exact width of area with unbounded height, lays the view out at the origin
     * and returns its height; 0 without a view.
     */
    @Override
    protected int calculateHeight(AmazonKeyboardView keyboardView, Rect area) {
      if (null != mInputView) {
        mInputView.measure(View.MeasureSpec.makeMeasureSpec(area.right - area.left, View.MeasureSpec.EXACTLY),
                           View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mInputView.layout(0, 0, mInputView.getMeasuredWidth(), mInputView.getMeasuredHeight());

        return mInputView.getHeight();
      }
      return 0;
    }

    @Override
    protected Rect getArea(AmazonKeyboardView keyboardView) {
      return keyboardView.getHeaderInputFieldArea();
    }

    public int getCharCount() {
      return mCharCount;
    }

    public Drawable getConcealMark() {
      return mConcealMark;
    }

    public Typeface getDefaultTypeface() {
      return mDefaultTypeface;
    }

    public Hint getHint() {
      return mHint;
    }

    public void setCharCount(int charCount) {
      mCharCount = charCount;
    }

    public void setCompletionView(CompletionView completionView) {
      mInputView = completionView;
    }

    public void setConcealMark(Drawable concealMark) {
      mConcealMark = concealMark;
    }

    public void setDefaultTypeface(Typeface defaultTypeface) {
      mDefaultTypeface = defaultTypeface;
    }

    public void setHint(Hint hint) {
      mHint = hint;
    }

    /**
     * Finds the platform's extract edit text inside the view and casts it. It applies the text
     * size in pixels, the color list and the typeface, and sets the hint color from the Hint
     * element's color for the current element state. The candidate and separator flags are then
     * passed to the view.
     */
    public void styleInputView() {
      if (null != mInputView) {
        AmazonExtractEditText textView = (AmazonExtractEditText) mInputView.findViewById(android.R.id.inputExtractEditText);
        if (null != textView) {
          initTextView(textView);
          HeaderFooterElement hint = getHint();
          if (null != hint) {
            textView.setHintTextColor(hint.getTextColor());
          }
        }
        mInputView.setShowsCandidateView(mHasCandidates);
        mInputView.setShowsSeparator(mShowSeparator);
      }
    }
  }

  /**
   * Text element placed in the view's header label area.
   */
  public static class Label extends HeaderFooterElement {
    public Label(HeaderFooter parent) {
      this(parent, null, null);
    }

    public Label(HeaderFooter parent, Resources res, XmlResourceParser parser) {
      super(parent, res, parser);
      parent.setLabel(this);
    }

    @Override
    protected Rect getArea(AmazonKeyboardView keyboardView) {
      return keyboardView.getHeaderLabelArea();
    }
  }

  public static class Description extends HeaderFooterElement {
    public Description(HeaderFooter parent) {
      this(parent, null, null);
    }

    public Description(HeaderFooter parent, Resources res, XmlResourceParser parser) {
      super(parent, res, parser);
      parent.setDescription(this);
    }

    /**
     * Lays out empty text with the view's paint, so the result reflects only font metrics and the
     * padded width, not the description text. getMinimumHeight then raises it to the view's footer
     * description size.
     */
    @Override
    protected int calculateHeight(AmazonKeyboardView keyboardView, Rect area) {
      int height = 0;
      TextPaint paint = new TextPaint(keyboardView.getPaint());
      height = calculateTextHeight(area.width(), new char[] {}, paint);
      return height;
    }

    @Override
    protected Rect getArea(AmazonKeyboardView keyboardView) {
      return keyboardView.getHeaderDescriptionArea();
    }

    @Override
    protected int getMinimumHeight(AmazonKeyboardView keyboardView) {
      return keyboardView.getFooterDescriptionSize();
    }
  }

  /**
   * Base for elements in a header or footer. Each subclass names its area Rect in the view, and
   * setArea fills that Rect in, stacking below usedSize.y. A value of -1 for a size or padding
   * means computed or inherited from the parent.
   */
  public static abstract class HeaderFooterElement {
    protected Drawable mBackground;
    protected SimpleAlignment mElementAlignment;
    protected HeaderFooter mParentArea;
    protected Rect mPadding;
    protected SimpleAlignment mTextAlignment;
    protected ColorStateList mTextColor;
    protected int mTextSize;
    protected Typeface mTypeface;
    protected int mHeight;
    protected int mSpacing;
    protected int mWidth;

    /**
     * Without XML, text size and height are -1, while width, spacing and padding are 0, so the
     * padding getters return 0 rather than the parent's defaults.
     */
    public HeaderFooterElement(HeaderFooter parent) {
      mParentArea = parent;
      mPadding = new Rect();
      mTypeface = null;
      mTextColor = null;
      mTextAlignment = null;
      mTextSize = -1;
      mHeight = -1;
    }

    /**
     * Text size defaults to the parent's default text size, and both alignments default to the
     * parent's default text alignment. Height and width default to -1, and padding to -1
     * (inherit).
     */
    public HeaderFooterElement(HeaderFooter parent, Resources res, XmlResourceParser parser) {
      this(parent);

      if (null == res || null == parser) {
        return;
      }

      TypedArray area = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_HeaderFooter);
      if (null != area) {
        mBackground = area.getDrawable(R.styleable.Keyboard_HeaderFooter_android_background);
        mTextSize = getDimensionOrFraction(area, R.styleable.Keyboard_HeaderFooter_android_textSize, parent.getDefaultTextSize(), parent.getDefaultTextSize());
        mTextAlignment = SimpleAlignment.values()[area.getInteger(R.styleable.Keyboard_HeaderFooter_simpleTextAlignment, parent.getDefaultTextAlignment().ordinal())];
        mElementAlignment = SimpleAlignment.values()[area.getInteger(R.styleable.Keyboard_HeaderFooter_simpleAlignment, parent.getDefaultTextAlignment().ordinal())];
        mHeight = getDimensionOrFraction(area, R.styleable.Keyboard_HeaderFooter_android_height, parent.mParentKeyboard.getDisplayHeight(), -1);
        mWidth = getDimensionOrFraction(area, R.styleable.Keyboard_HeaderFooter_android_width, parent.mParentKeyboard.getDisplayWidth(), -1);
        mSpacing = getDimensionOrFraction(area, R.styleable.Keyboard_HeaderFooter_spacing, parent.mParentKeyboard.getDisplayWidth(), 0);

        Typeface fontTypeFace = getFontTypeFace(area, R.styleable.Keyboard_HeaderFooter_fontFace);
        if (null != fontTypeFace) {
          mTypeface = fontTypeFace;
        }

        if (area.hasValue(R.styleable.Keyboard_HeaderFooter_android_textColor)) {
          mTextColor = area.getColorStateList(R.styleable.Keyboard_HeaderFooter_android_textColor);
        }
        area.recycle();
      }

      area = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
      if (null != area) {
        // The uniform padding sets all four sides first, and each side attribute overrides only
        // when present.
        mPadding.bottom = mPadding.right = mPadding.top = mPadding.left = getDimensionOrFraction(area, R.styleable.Keyboard_padding, parent.mParentKeyboard.getDisplayWidth(), -1);
        if (area.hasValue(R.styleable.Keyboard_paddingLeft)) {
          mPadding.left = getDimensionOrFraction(area, R.styleable.Keyboard_paddingLeft, parent.mParentKeyboard.getDisplayWidth(), -1);
        }

        if (area.hasValue(R.styleable.Keyboard_paddingTop)) {
          mPadding.top = getDimensionOrFraction(area, R.styleable.Keyboard_paddingTop, parent.mParentKeyboard.getDisplayHeight(), -1);
        }

        if (area.hasValue(R.styleable.Keyboard_paddingRight)) {
          mPadding.right = getDimensionOrFraction(area, R.styleable.Keyboard_paddingRight, parent.mParentKeyboard.getDisplayWidth(), -1);
        }

        if (area.hasValue(R.styleable.Keyboard_paddingBottom)) {
          mPadding.bottom = getDimensionOrFraction(area, R.styleable.Keyboard_paddingBottom, parent.mParentKeyboard.getDisplayHeight(), -1);
        }
        area.recycle();
      }
    }

    /**
     * Uses the set width and height, or computed ones when either is 0 or less, and clamps the
     * height between the minimum and maximum. A height above 0 moves the top down by the top
     * padding, and the bottom then adds the height and the bottom padding; a height of 0 leaves
     * the area with no height at its start. A width narrower than the area is aligned inside it.
     */
    private void calculateInitialArea(AmazonKeyboardView keyboardView, Rect area) {
      int width = getWidth();
      if (width <= 0) {
        width = calculateWidth(keyboardView, area);
      }

      int height = getHeight();
      if (height <= 0) {
        height = calculateHeight(keyboardView, area);
      }

      final int minimumHeight = getMinimumHeight(keyboardView);
      final int maximumHeight = getMaximumHeight(keyboardView);
      // get the height from the preferred size, but keep it between the minimum 
      // and the maximum height restrictions
      height = Math.min(maximumHeight, Math.max(height, minimumHeight));

      if (height > 0) {
        area.top = area.top + getPaddingTop();
        area.bottom = area.top + height + getPaddingBottom();
      }

      if (width < area.width()) {
        switch (getElementAlignment()) {
          case CENTER:
            // CENTER has no break: after moving left it falls through to LEFT, which sets right
            // from the new left. Example: an area from 0 to 1000 and a width of 400 give left 300
            // and right 700.
            area.left += (int) Math.round((area.width() - width) / 2.0);

          case LEFT:
          default:
            area.right = area.left + width;
            break;

          case RIGHT:
            area.left = area.right - width;
            break;
        }
      }
    }

    protected int calculateHeight(AmazonKeyboardView keyboardView, Rect area) {
      return calculateTextHeight();
    }

    /**
     * Uses the text size in pixels as the height, without laying out any text.
     */
    protected int calculateTextHeight() {
      Paint paint = new TextPaint();
      paint.setTypeface(getTypeface());
      paint.setTextSize(getTextSize());
      return Math.round(paint.getTextSize());
    }

    /**
     * Configures the passed paint in place with the element's typeface, size and color. The text
     * is laid out in a StaticLayout as wide as width minus the left and right padding, with
     * spacing multiplier 1, no extra spacing and no font padding, and the layout's height is
     * returned.
     */
    protected int calculateTextHeight(int width, char[] text, TextPaint paint) {
      paint.setAntiAlias(true);
      paint.setSubpixelText(true);
      paint.setTextAlign(Paint.Align.LEFT);
      paint.setTypeface(getTypeface());
      paint.setTextSize(getTextSize());
      paint.setColor(getTextColor());

      return new StaticLayout(CharBuffer.wrap(text), paint, width - (getPaddingLeft() + getPaddingRight()), getTextLayoutAlignment(), 1.0f, 0.0f, false).getHeight();
    }

    /**
     * By default the element takes the full width of its area.
     */
    protected int calculateWidth(AmazonKeyboardView keyboardView, Rect area) {
      return area.width();
    }

    protected abstract Rect getArea(AmazonKeyboardView keyboardView);

    /**
     * The background's state follows the parent's element state on every call, so it reflects the
     * error and empty flags.
     */
    public Drawable getBackground() {
      if (null != mBackground && null != mParentArea) {
        mBackground.setState(mParentArea.getElementState());
      }
      return mBackground;
    }

    public SimpleAlignment getElementAlignment() {
      return mElementAlignment;
    }

    public int getHeight() {
      return mHeight;
    }

    public AmazonKeyboard getKeyboard() {
      return mParentArea.mParentKeyboard;
    }

    protected int getMaximumHeight(AmazonKeyboardView keyboardView) {
      return Integer.MAX_VALUE;
    }

    protected int getMinimumHeight(AmazonKeyboardView keyboardView) {
      return 0;
    }

    /**
     * These getters resolve -1 to the parent's default, or keep -1 when there is no parent.
     */
    public int getPaddingBottom() {
      return mPadding.bottom != -1 ? mPadding.bottom : (mParentArea != null ? mParentArea.getDefaultPaddingBottom() : -1);
    }

    public int getPaddingLeft() {
      return mPadding.left != -1 ? mPadding.left : (mParentArea != null ? mParentArea.getDefaultPaddingLeft() : -1);
    }

    public int getPaddingRight() {
      return mPadding.right != -1 ? mPadding.right : (mParentArea != null ? mParentArea.getDefaultPaddingRight() : -1);
    }

    public int getPaddingTop() {
      return mPadding.top != -1 ? mPadding.top : (mParentArea != null ? mParentArea.getDefaultPaddingTop() : -1);
    }

    public HeaderFooter getParent() {
      return mParentArea;
    }

    public int getSpacing() {
      return mSpacing;
    }

    public SimpleAlignment getTextAlignment() {
      return mTextAlignment;
    }

    /**
     * Picks the color for the parent's element state from the element's list or the parent's;
     * black when neither list is set.
     */
    public int getTextColor() {
      ColorStateList textColorStateList = getTextColorStateList();
      return textColorStateList != null ? textColorStateList.getColorForState(mParentArea.getElementState(), Color.BLACK)
        : Color.BLACK;
    }

    public ColorStateList getTextColorStateList() {
      if (mTextColor != null) {
        return mTextColor;
      } else if (mParentArea != null) {
        return mParentArea.getDefaultTextColor();
      }
      return null;
    }

    /**
     * RIGHT maps to ALIGN_OPPOSITE, the trailing side for the text direction, which is the right
     * edge for left-to-right text.
     */
    public Layout.Alignment getTextLayoutAlignment() {
      switch (mTextAlignment) {
        case CENTER:
          return Layout.Alignment.ALIGN_CENTER;

        case RIGHT:
          return Layout.Alignment.ALIGN_OPPOSITE;

        case LEFT:
        default:
          return Layout.Alignment.ALIGN_NORMAL;
      }
    }

    public Paint.Align getTextPaintAlignment() {
      switch (mTextAlignment) {
        case CENTER:
          return Paint.Align.CENTER;

        case RIGHT:
          return Paint.Align.RIGHT;

        case LEFT:
        default:
          return Paint.Align.LEFT;
      }
    }

    public int getTextSize() {
      return mTextSize;
    }

    public Typeface getTypeface() {
      return mTypeface != null ? mTypeface : (mParentArea != null ? mParentArea.getDefaultTypeface() : null);
    }

    public int getWidth() {
      return mWidth;
    }

    /**
     * For elements outside the keyboard, the area is widened by the keyboard's horizontal padding
     * and shifted left by its left padding. Example: paddings 20 and 30, an area from 0 to 500 and
     * offsetX 100 give right 550 and a shift of 80, so the area runs from 80 to 630.
     */
    void offsetArea(Rect area, int offsetX, int offsetY) {
      if (mParentArea.isOutsideKeyboard()) {
        AmazonKeyboard keyboard = getKeyboard();
        area.right += keyboard.getPaddingLeft() + keyboard.getPaddingRight();
        offsetX -= keyboard.getPaddingLeft();
      }
      area.offset(offsetX, offsetY);
    }

    /**
     * Fills the view's area Rect in place. It starts across the display width minus the parent's
     * default horizontal padding, at usedSize.y with no height, and calculateInitialArea then
     * shapes it. usedSize is updated before the offset, so it stays in unshifted coordinates and
     * the next element starts right below this one. The calls for one header or footer share one
     * usedSize and run in display order.
     */
    void setArea(AmazonKeyboardView keyboardView, int offsetX, int offsetY, Point usedSize) {
      Rect area = getArea(keyboardView);
      int displayWidth = getKeyboard().getDisplayWidth();

      area.left = mParentArea.getDefaultPaddingLeft();
      area.top = usedSize.y;
      area.right = displayWidth - mParentArea.getDefaultPaddingRight();
      area.bottom = area.top;

      calculateInitialArea(keyboardView, area);

      // update the offsets and the selected area
      usedSize.x = Math.max(usedSize.x, area.width());
      // Bottom padding is part of the area, so the next element starts below it.
      usedSize.y = area.bottom;
      offsetArea(area, offsetX, offsetY);
    }

    public void setBackground(Drawable background) {
      mBackground = background;
    }

    public void setElementAlignment(SimpleAlignment elementAlignment) {
      mElementAlignment = elementAlignment;
    }

    public void setHeight(int height) {
      mHeight = height;
    }

    public void setPaddingBottom(int paddingBottom) {
      mPadding.bottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
      mPadding.left = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
      mPadding.right = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
      mPadding.top = paddingTop;
    }

    public void setSpacing(int spacing) {
      mSpacing = spacing;
    }

    public void setTextAlignment(SimpleAlignment textAlignment) {
      mTextAlignment = textAlignment;
    }

    public void setTextColorStateList(ColorStateList textColor) {
      mTextColor = textColor;
    }

    public void setTextSize(int textSize) {
      mTextSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
      mTypeface = typeface;
    }

    public void setWidth(int width) {
      mWidth = width;
    }
  }

  /**
   * Element showing a voice hint or an error text. It takes no height until enabled. Its colors
   * and top padding are read from resources once, in the constructor.
   */
  public static class VoiceHint extends HeaderFooterElement {

    private final int mDisabledTextColor;
    private final int mErrorTextColor;
    private final Resources mRes;
    private final int mPaddingTop;

    private boolean mEnabled;
    private String mErrorText;

    private int mHintTextColor;
    private float mVerticalOffset;
    private boolean mPendingAnimation;

    public VoiceHint(final HeaderFooter parentFooter, final Resources res, final XmlResourceParser parser) {
      super(parentFooter, res, parser);
      mRes = res;
      mDisabledTextColor = res.getColor(R.color.keyboard_voice_hint_fade_in_start);
      mErrorTextColor = res.getColor(R.color.keyboard_header_text_error);
      mPaddingTop = (int) res.getDimension(R.dimen.keyboard_header_voice_hint_paddingTop);

      // The hint color starts at the disabled color and changes only through setHintTextColor or
      // reset.
      mHintTextColor = mDisabledTextColor;
      mVerticalOffset = 0;

      parentFooter.setVoiceHint(this);
    }

    /**
     * Provide the voice hint text that will be displayed if a custom hint message hasn't been set
     * with {@link #setErrorText(String)}. The string returned depends on various conditions such as
     * the device capabilities and whether the alexa icon should be displayed.
     */
    private String getVoiceHintText() {
      if (DeviceCapability.isProfilesFeatureSupported() && VoiceRemoteUtil.shouldShowAlexaIcon()) {
        return mRes.getString(R.string.keyboard_voice_input_default_hint_with_alexa_icon);
      } else {
        return mRes.getString(R.string.keyboard_voice_input_default_hint);
      }
    }

    @Override
    protected int calculateHeight(AmazonKeyboardView view, Rect area) {
      // A disabled hint takes no vertical space.
      if (!mEnabled) {
        return 0;
      }
      // The fixed top padding plus the laid-out height of the current text, so switching to an
      // error text can change the height.
      final int voiceHintHeight =
          mPaddingTop + calculateTextHeight(area.width(), getText().toCharArray(), new TextPaint(view.getPaint()));
      return voiceHintHeight;
    }

    @Override
    protected Rect getArea(AmazonKeyboardView keyboardView) {
      return keyboardView.getHeaderVoiceHintArea();
    }

    float getFinalPaddingTop() {
      return mPaddingTop;
    }

    /**
     * A set error text wins over the default hint.
     */
    public String getText() {
      String voiceHintText =
          (mErrorText == null) ? getVoiceHintText() : mErrorText;
      return voiceHintText;
    }

    /**
     * While an error text is set, the error color wins. Neither branch uses the element state or
     * the textColor attribute.
     */
    @Override
    public int getTextColor() {
      return (mErrorText != null) ? mErrorTextColor : mHintTextColor;
    }

    float getVerticalOffset() {
      return mVerticalOffset;
    }

    public boolean isEnabled() {
      return mEnabled;
    }

    boolean isPendingAnimation() {
      return mPendingAnimation;
    }

    /**
     * Restores the hint text color and the vertical offset to their initial values.
     */
    void reset() {
      mHintTextColor = mDisabledTextColor;
      mVerticalOffset = 0;
    }

    /**
     * Sets whether the voice hint is displayed or not.
     * If the state changes from disabled to enabled a pending animation will be set.
     *
     * @see #setPendingAnimation(boolean)
     */
    public void setEnabled(final boolean enabled) {
      if (mEnabled == enabled) {
        return;
      }
      mEnabled = enabled;
      // Disabling also clears any pending animation.
      mPendingAnimation = enabled;
    }

    /**
     * Displays a custom error text in the voice hint, which completely replaces the default text.
     * Use {@code null} to reset the text back to default.
     */
    public void setErrorText(final String errorText) {
      mErrorText = errorText;
    }

    void setHintTextColor(final int hintTextColor) {
      mHintTextColor = hintTextColor;
    }

    void setPendingAnimation(final boolean pendingAnimation) {
      mPendingAnimation = pendingAnimation;
    }

    void setVerticalOffset(final float verticalOffset) {
      mVerticalOffset = verticalOffset;
    }
  }
}
