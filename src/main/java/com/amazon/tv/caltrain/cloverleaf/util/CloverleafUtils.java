/*
 * Reads layout settings from a Cloverleaf scene node's named properties into plain fields that
 * view-building code can query through getters, and supplies a factory for a full-size ImageView.
 * Each controller subclass does its reading in onReload: it looks up a property's index, treats -1
 * as absent, and parses the string value with Float.parseFloat or Integer.parseInt, which throw
 * NumberFormatException on non-numeric text. The shared base turns the align and valign properties
 * into an Android gravity mask held in one field, so getGravity reflects a node only after a
 * subclass's onReload has called setGravity. Every getter returns what the latest onReload stored,
 * so values are current only after that call.
 */
package com.amazon.tv.caltrain.cloverleaf.util;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.cloverleaf.scene.LayerController;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.controllers.TextStyleController;

public final class CloverleafUtils {

    /**
     * Sizes the view to MATCH_PARENT in both directions so it fills the parent it is added to; no
     * image or scale type is set here.
     */
    public static ImageView createImageView(final Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    /**
     * A cloverleaf layer controller class that has common base implementation
     */
    public static abstract class CustomViewLayerController extends LayerController {

        /**
         * Gravity bit mask built by setGravity; it stays 0 when the node has neither an align nor
         * a valign property, or when setGravity is never called.
         */
        private int mGravity = 0;

        /**
         * The index must come from getNodePropertyIndex and not be -1, and callers check getNode()
         * for null first, because the string is read straight from the current node.
         */
        protected float getNodeStringPropertyAsFloat(int index) {
            return Float.parseFloat(getNode().getNodePropertyAsStr(index));
        }

        protected int getNodeStringPropertyAsInt(int index) {
            return Integer.parseInt(getNode().getNodePropertyAsStr(index));
        }

        /**
         * Clears the mask, then ORs in at most one horizontal and one vertical flag, matching
         * case-insensitively. An unrecognized value falls back to START or TOP, while a missing
         * property adds nothing for that axis. For example align "Center" with valign "bottom"
         * gives CENTER_HORIZONTAL | BOTTOM, and align "justify" with no valign gives START alone.
         */
        protected void setGravity(Node node) {
            // Reset first so flags from an earlier reload don't survive when a node drops one of
            // the properties.
            mGravity = 0;
            int alignIndex = node.getNodePropertyIndex("align");
            int vAlignIndex = node.getNodePropertyIndex("valign");
            if (alignIndex != -1) {
                String align = node.getNodePropertyAsStr(alignIndex);
                if (align.equalsIgnoreCase("left")) {
                    mGravity |= Gravity.START;
                } else if (align.equalsIgnoreCase("center")) {
                    mGravity |= Gravity.CENTER_HORIZONTAL;
                } else if (align.equalsIgnoreCase("right")) {
                    mGravity |= Gravity.END;
                } else {
                    mGravity |= Gravity.START; // default to left aligned
                }
            }
            if (vAlignIndex != -1) {
                String valign = node.getNodePropertyAsStr(vAlignIndex);
                if (valign.equalsIgnoreCase("top")) {
                    mGravity |= Gravity.TOP;
                } else if (valign.equalsIgnoreCase("center")) {
                    mGravity |= Gravity.CENTER_VERTICAL;
                } else if (valign.equalsIgnoreCase("bottom")) {
                    mGravity |= Gravity.BOTTOM;
                } else {
                    mGravity |= Gravity.TOP; // default to top aligned
                }
            }
        }

        public int getGravity() {
            return mGravity;
        }

    }

    /**
     * Bracket a cloverleaf image view layer
     */
    public static class BackgroundImageLayerController extends CustomViewLayerController {

        /**
         * Stays 0 until a node supplies crossfadeduration, and keeps its last value on any reload
         * where that property is absent.
         */
        private int mCrossFadeDuration;

        public int getCrossfadeDuration() {
            return mCrossFadeDuration;
        }

        @Override
        public void onReload() {
            // With no node attached, the reload changes nothing and earlier values remain.
            if (getNode() != null) {
                int crossfadeDurationIndex = getNode().getNodePropertyIndex("crossfadeduration");
                if (crossfadeDurationIndex != -1) {
                    mCrossFadeDuration = getNodeStringPropertyAsInt(crossfadeDurationIndex);
                }
            }
        }

        @Override
        protected int getNodeStringPropertyAsInt(int index) {
            return Integer.parseInt(getNode().getNodePropertyAsStr(index));
        }

    }

    /**
     * Bracket a cloverleaf linear layout layer
     */
    public static class LinearLayoutLayerController extends CustomViewLayerController {

        /**
         * Margins default to 0 and orientation to "horizontal"; each keeps its last value when a
         * reload finds its property absent, and the orientation text is stored as given without
         * being checked.
         */
        private int mLeftMargin = 0;
        private int mRightMargin = 0;
        private int mTopMargin = 0;
        private int mBottomMargin = 0;
        private String mOrientation = "horizontal";

        public int getBottomMargin() {
            return mBottomMargin;
        }

        public int getLeftMargin() {
            return mLeftMargin;
        }

        public String getOrientation() {
            return mOrientation;
        }

        public int getRightMargin() {
            return mRightMargin;
        }

        public int getTopMargin() {
            return mTopMargin;
        }

        @Override
        public void onReload() {
            if (getNode() != null) {
                Node node = getNode();
                // Gravity is computed here, so getGravity is meaningful for linear layout nodes.
                setGravity(node);
                int leftMarginIndex = node.getNodePropertyIndex("leftmargin");
                int rightMarginIndex = node.getNodePropertyIndex("rightmargin");
                int topMarginIndex = node.getNodePropertyIndex("topmargin");
                int bottomMarginIndex = node.getNodePropertyIndex("bottommargin");
                int orientationIndex = node.getNodePropertyIndex("orientation");

                if (leftMarginIndex != -1) {
                    mLeftMargin = getNodeStringPropertyAsInt(leftMarginIndex);
                }
                if (rightMarginIndex != -1) {
                    mRightMargin = getNodeStringPropertyAsInt(rightMarginIndex);
                }
                if (topMarginIndex != -1) {
                    mTopMargin = getNodeStringPropertyAsInt(topMarginIndex);
                }
                if (bottomMarginIndex != -1) {
                    mBottomMargin = getNodeStringPropertyAsInt(bottomMarginIndex);
                }
                if (orientationIndex != -1) {
                    mOrientation = node.getNodePropertyAsStr(orientationIndex);
                }
            }
        }

    }

    /**
     * Bracket a cloverleaf ellipsized textview layer
     */
    public static class EllipsizedTextViewLayerController extends CustomViewLayerController {

        /**
         * A leading of -1 stands for auto; otherwise it holds spacing beyond the point size.
         * Unlike the linear layout controller, onReload resets all three fields to their defaults
         * each time, so a removed property reverts rather than keeping an old value.
         */
        private float mLeading = -1f;
        private int mMaxLines = 1;
        private float mPoint;

        public float getLeading() {
            return mLeading;
        }

        public int getMaxLines() {
            return mMaxLines;
        }


        @Override
        public void onReload() {
            if (getNode() != null) {
                Node node = getNode();
                setGravity(node);
                int pointIndex = node.getNodePropertyIndex("point");
                int leadingIndex = node.getNodePropertyIndex("leading");
                int maxLinesIndex = node.getNodePropertyIndex("maxlines");

                // The point size is read first, defaulting to 10, because the leading calculation
                // below subtracts it.
                mPoint = 10f;
                if (pointIndex != -1) {
                    mPoint = node.getNodePropertyAsFloat(pointIndex);
                }
                mLeading = -1;
                if (leadingIndex != -1) {
                    String leading = node.getNodePropertyAsStr(leadingIndex);
                    if (leading.equalsIgnoreCase("auto")) {
                        mLeading = -1f;
                    } else {
                        // Stores only the gap above the point size, clamped at zero: with point
                        // 24, leading "30" gives 6 and "20" gives 0; with no point property, "14"
                        // gives 4.
                        mLeading = Math.max(0f, Float.parseFloat(leading) - mPoint);
                    }
                }
                mMaxLines = 1;
                if (maxLinesIndex != -1) {
                    // A non-integer maxlines value throws NumberFormatException here, after point
                    // and leading have already been updated.
                    mMaxLines = getNodeStringPropertyAsInt(maxLinesIndex);
                }
            }
        }

    }

    /**
     * Bracket a cloverleaf marquee text view layer
     */
    public static class MarqueeTextViewLayerController extends CustomViewLayerController {

        /**
         * Each field keeps its previous value, initially 0 or null, when its property is missing
         * on a reload. This onReload never calls setGravity, so getGravity stays 0 for this
         * controller, and its property names are written in camelCase, unlike the lowercase names
         * the other controllers look up.
         */
        private float mLeftEdgeFadeWidth;
        private float mRightEdgeFadeWidth;
        private int mRepeatLimit;
        private int mScrollPauseTime;
        private float mPixelsPerSec;
        private float mScrollSpacing;
        private float mEaseOutWidth;
        private String mTextDataSource;
        private TextStyleController mTextStyleController;
        private int mWidth;

        public float getEaseOutWidth() {
            return mEaseOutWidth;
        }

        public float getLeftEdgeFadeWidth() {
            return mLeftEdgeFadeWidth;
        }

        public float getPixelsPerSec() {
            return mPixelsPerSec;
        }

        public int getRepeatLimit() {
            return mRepeatLimit;
        }

        public float getRightEdgeFadeWidth() {
            return mRightEdgeFadeWidth;
        }

        public int getScrollPauseTime() {
            return mScrollPauseTime;
        }

        public float getScrollSpacing() {
            return mScrollSpacing;
        }

        public String getTextDataSource() {
            return mTextDataSource;
        }

        public TextStyleController getTextStyleController() {
            return mTextStyleController;
        }

        public int getWidth() {
            return mWidth;
        }

        @Override
        public void onReload() {
            if (getNode() != null) {
                Node node = getNode();
                int textSourceIndex = node.getNodePropertyIndex("textSource");
                int textStyleIndex = node.getNodePropertyIndex("textStyle");
                int pixelPerSecIndex = node.getNodePropertyIndex("pixelsPerSec");
                int scrollSpacingIndex = node.getNodePropertyIndex("scrollSpacing");
                int leftFadeIndex = node.getNodePropertyIndex("leftEdgeFadeWidth");
                int rightFadeIndex = node.getNodePropertyIndex("rightEdgeFadeWidth");
                int repeatLimitIndex = node.getNodePropertyIndex("repeatLimit");
                int scrollPauseTimeIndex = node.getNodePropertyIndex("scrollPauseTime");
                int easeOutIndex = node.getNodePropertyIndex("easeOutWidth");

                if (textSourceIndex != -1) {
                    mTextDataSource = node.getNodePropertyAsStr(textSourceIndex);
                }
                if (textStyleIndex != -1) {
                    String textStyle = node.getNodePropertyAsStr(textStyleIndex);
                    // Builds a style controller from the node and the style name; each reload that
                    // finds textStyle replaces the previous controller with a new one.
                    mTextStyleController = TextStyleController.createTextStyleController(node, textStyle);
                }
                if (pixelPerSecIndex != -1) {
                    mPixelsPerSec = getNodeStringPropertyAsFloat(pixelPerSecIndex);
                }
                if (scrollSpacingIndex != -1) {
                    mScrollSpacing = getNodeStringPropertyAsFloat(scrollSpacingIndex);
                }
                if (leftFadeIndex != -1) {
                    mLeftEdgeFadeWidth = getNodeStringPropertyAsFloat(leftFadeIndex);
                }
                if (rightFadeIndex != -1) {
                    mRightEdgeFadeWidth = getNodeStringPropertyAsFloat(rightFadeIndex);
                }
                if (repeatLimitIndex != -1) {
                    mRepeatLimit = getNodeStringPropertyAsInt(repeatLimitIndex);
                }
                if (scrollPauseTimeIndex != -1) {
                    mScrollPauseTime = getNodeStringPropertyAsInt(scrollPauseTimeIndex);
                }
                if (easeOutIndex != -1) {
                    mEaseOutWidth = getNodeStringPropertyAsFloat(easeOutIndex);
                }
                // Width is taken from the node's content width on every reload, whatever
                // properties are present.
                mWidth = node.getContentWidth();
            }
        }

    }

}
