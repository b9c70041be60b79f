/*
 * Turns a StyledText, which is a list of styled elements plus a fallback string, into Android
 * spannable text. Each element becomes one span-styled piece (bold, strikethrough, colored, a
 * newline, a bundled badge drawable or a prefetched remote image), and the pieces are
 * concatenated. Remote images must first be fetched with prefetchInlineImages, whose callback
 * delivers a URL-to-Drawable map that buildSpannable looks up by element URL. Any element that
 * cannot be rendered, including an image missing from that map, makes the whole result fall back
 * to the fallback string. Static helpers pull out image URLs or plain title text without building
 * spans.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.database.Observable;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.collection.SimpleArrayMap;

import com.amazon.tv.caltrain.images.DrawableTarget;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.images.cache.CachedDrawable;
import com.amazon.tv.launcher.images.cache.WrappedCachedDrawable;
import com.amazon.tv.mediabrowse.model.StyledElement;
import com.amazon.tv.mediabrowse.model.StyledElement.Style;
import com.amazon.tv.mediabrowse.model.StyledText;
import com.amazon.tv.util.CustomTypefaceSpan;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.view.CenterableDrawableSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds a Spannable object to represent a String
 * and its style information
 */
public class StyledTextProcessor {
    private static final String TAG = StyledTextProcessor.class.getSimpleName();

    private final ImageLoader mImageLoader;
    /**
     * Handed to every image request that prefetchInlineImages makes; it is protected so subclasses
     * can reach it.
     */
    protected final Observable mLifecycleObservable;

    /**
     * Maps the badge names accepted for ASSET_ID_BADGE elements to drawable resource ids; any
     * other name makes the element unrenderable.
     */
    private static final SimpleArrayMap sImageMap = new SimpleArrayMap(5);

    static {
        sImageMap.put("primeBadge", 2131231398);
        sImageMap.put("stars4Image", 2131231610);
        sImageMap.put("stars3Image", 2131231609);
        sImageMap.put("stars2Image", 2131231608);
        sImageMap.put("stars1Image", 2131231607);
    }

    public StyledTextProcessor(ImageLoader imageLoader, Observable lifecycleObservable) {
        mImageLoader = imageLoader;
        mLifecycleObservable = lifecycleObservable;
    }

    /**
     * Collects the non-empty URLs of IMAGE_URL elements in order, keeping duplicates, and joins
     * them with ";", so URLs "a" and "b" give "a;b". Null input, or no such URLs, gives "".
     */
    public static String getImageUrls(StyledText styledText) {
        if (styledText == null || styledText.getElements() == null) {
            return "";
        }
        List<String> slice = new ArrayList<String>();
        for (StyledElement element : styledText.getElements()) {
            if (element.getStyle() == Style.IMAGE_URL) {
                String tmp = element.getUrl();
                if (tmp != null && !tmp.isEmpty()) {
                    slice.add(tmp);
                }
            }
        }
        return StringUtils.join(slice, ";");
    }

    /**
     * Returns null when the element cannot be rendered, and buildSpannable turns that into a
     * fallback for the whole text. A null style skips the switch and also returns null.
     */
    private Spannable createSpannable(StyledElement element, Map drawables) {
        String text = element.getText();
        int length = text.length();

        Spannable spannable = null;
        Style style = element.getStyle();
        if (style != null) {
            switch (style) {
            case PLAIN:
                spannable = new SpannableString(text);
                break;

            // The bold typeface span covers the whole element text.
            case HIGHLIGHT:
                spannable = new SpannableString(text);
                CharacterStyle characterStyle =
                        CustomTypefaceSpan.getTypefaceSpan(FontUtils.FontType.HelveticaNeueBold);
                spannable.setSpan(characterStyle, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            case STRIKETHROUGH:
                spannable = new SpannableString(text);
                characterStyle = new StrikethroughSpan();
                spannable.setSpan(characterStyle, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;

            // A newline element puts the line break before its text and gets no color span.
            case NEWLINE:
                return new SpannableString("\n" + text);
            case IMAGE_URL:
                spannable = createDrawableAssetSpannableFromUrl(text, element.getUrl(), drawables);
                //If spannable cannot be created return null and make createSpannable also return null
                if (spannable == null) {
                    return null;
                }
                break;
            case ASSET_ID_BADGE:
                spannable = createDrawableAssetSpannable(text);
                //If spannable cannot be created return null and make createSpannable also return null
                if (spannable == null) {
                    return null;
                }
                break;
            default:
                return null;
            } //end style switch
            //Color spans are not applied to image styles.
            if (style != Style.IMAGE_URL && style != Style.ASSET_ID_BADGE) {
                // The color covers the original text from 0 to its length; a null or unparsable
                // color leaves the piece uncolored.
                applyColorToSpan(spannable, element.getTextColor(), 0, length);
            } // end style != Style.IMAGE_URL
        }
        return spannable;
    }

    /**
     * Color strings go through Color.parseColor, so forms such as "#RRGGBB" work. A bad string is
     * logged and its span is skipped, and the element still renders.
     */
    protected void applyColorToSpan(Spannable spannable, String colorString,
                                    int start, int end) {
        // Set text color
        if (colorString != null) {
            try {
                int color = Color.parseColor(colorString);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                spannable.setSpan(foregroundColorSpan, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Unable to set text color", e);
            }
        }
    }

    /**
     * Looks up the prefetched drawable by URL and places it over the start of the text. Blank text
     * becomes two spaces with the drawable on the first; otherwise the drawable covers all of the
     * text and a space follows, so "HD" becomes "HD " with the span over 0 to 2. A null map, a
     * missing URL or a null stored drawable returns null.
     */
    private Spannable createDrawableAssetSpannableFromUrl(String text, String url,
                                                          Map drawables) {
        SpannableString ss;
        int imageConstants = -1;

        if (drawables != null && drawables.containsKey(url)) {
            if (StringUtils.isBlank(text)) {
                // Blank text is replaced by two spaces, the first one carrying the drawable
                imageConstants = 1;
                text = "  ";
            } else {
                // The drawable covers the text, followed by a trailing space
                imageConstants = text.length();
                text = text + " ";
            }

            ss = new SpannableString(text);

            Drawable target = (Drawable) drawables.get(url);
            if (target != null) {
                // Bounds are set to the intrinsic size so the span draws the image at its natural
                // size.
                target.setBounds(0, 0, target.getIntrinsicWidth(), target.getIntrinsicHeight());
                ss.setSpan(new CenterableDrawableSpan(target), 0, imageConstants,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }
        }
        Log.e(TAG, "The drawable for the image url was not found in the given prefetched images");
        return null;
    }

    /**
     * The badge text must be a key of sImageMap. The result is "D " with the drawable over the "D"
     * and a space after it; an unknown name or a null drawable returns null.
     */
    private Spannable createDrawableAssetSpannable(String text) {

        SpannableString spannable = null;
        if (sImageMap.containsKey(text)) {
            spannable = new SpannableString("D ");
            // Resources come from the application object rather than from a passed Context.
            Drawable badgeDrawable = BuellerApplication.getApplication().getResources()
                    .getDrawable((Integer) sImageMap.get(text));
            if (badgeDrawable != null) {
                badgeDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(),
                        badgeDrawable.getIntrinsicHeight());
                spannable.setSpan(new CenterableDrawableSpan(badgeDrawable), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Requires a non-null styledText, which getTextWithPrefetchedImages checks for. With no
     * elements, the fallback (or "" if it is null) is returned without styling.
     */
    public Spannable buildSpannable(StyledText styledText, Map prefetchedImages) {
        List<StyledElement> elements = styledText.getElements();
        if (elements == null || elements.size() == 0) {
            // There are no elements, just return the fallback, or an empty string if that is null
            String fallback = styledText.getTextFallback();
            if (fallback == null) {
                fallback = "";
            }
            Spannable spannable = new SpannableString(fallback);
            return spannable;
        }

        SpannableStringBuilder buffer = new SpannableStringBuilder();

        int size = elements.size();
        for (int i = 0; i < size; i++) {
            StyledElement styledElement = elements.get(i);
            Spannable spannable = createSpannable(styledElement, prefetchedImages);
            // One failure discards the pieces built so far and stops the loop, so the output is
            // either every piece or only the fallback.
            if (spannable == null) {
                //if an element cannot be rendered,
                //the whole text is replaced with the fallback text
                buffer.clear();
                String textFallback = styledText.getTextFallback();
                buffer.append(textFallback == null ? "" : textFallback);
                break;
            }
            buffer.append(spannable);
        }
        return buffer;
    }

    /**
     * Generate spans for the title from the list of StyledText elements
     */
    public CharSequence getText(StyledText styledText) {
        // With no image map, any IMAGE_URL element makes the whole text fall back to its fallback
        // string.
        return getTextWithPrefetchedImages(styledText, null);
    }

    /**
     * Generate spans for the title from the list of StyledText elements
     *
     * @param styledText The text with elements to be displayed
     * @param drawables  prefetched images.
     */

    public CharSequence getTextWithPrefetchedImages(StyledText styledText, Map drawables) {
        if (styledText == null) {
            return "";
        }
        return buildSpannable(styledText, drawables);
    }

    /**
     * Loads the drawable for each distinct valid IMAGE_URL URL, then calls back once all have
     * either loaded or failed, with a map that holds only the successful ones. With no elements,
     * or no valid URLs, the callback runs at once with an empty map.
     */
    public void prefetchInlineImages(StyledText styledText, Context context,
                                     final InlineImageFetchCallback callBack) {
        final Map drawables = new HashMap();

        if (styledText == null || styledText.getElements() == null || styledText.getElements().isEmpty()) {
            callBack.onPrefetchCompleted(drawables);
            return;
        }
        // A set drops duplicate URLs, so a URL used twice is fetched once.
        final Set urlList = new HashSet();
        for (StyledElement element : styledText.getElements()) {
            if (Style.IMAGE_URL.equals(element.getStyle()) && URLUtil.isValidUrl(element.getUrl())) {
                urlList.add(element.getUrl());
            }
        }

        // pending starts as a copy of all URLs and shrinks as each load ends. This first check
        // handles the case with no URLs at all, since then no target would ever call back.
        final Set pending = new HashSet(urlList);
        notifyIfPrefetchCompleted(drawables, pending, callBack);

        for (final String urlString : (Set<String>) urlList) {

            DrawableTarget imageViewTarget = new DrawableTarget() {

                @Override
                public Drawable getResource() {
                    return null;
                }

                public void onResourceReady(Drawable drawable) {
                    // Cached drawables tied to a lifecycle observable are wrapped before they are
                    // stored in the map.
                    if (drawable instanceof CachedDrawable && ((CachedDrawable) drawable).isLifeCycleObservablePresent()) {
                        drawable = new WrappedCachedDrawable((CachedDrawable) drawable);
                    }

                    // The drawable is stored before its URL leaves pending, so the map is complete
                    // when the last removal triggers the callback.
                    drawables.put(urlString, drawable);
                    pending.remove(urlString);
                    notifyIfPrefetchCompleted(drawables, pending, callBack);
                }

                public void onResourceReady(Drawable drawable, String tag) {
                    // Not needed
                }

                @Override
                public void onLoadStarted(Drawable arg0) {
                    // Not needed
                }

                @Override
                public void onLoadFailed(Drawable arg0) {
                    Log.e(TAG, "Error when load image.");

                    // A failed URL is left out of the map but still counts as finished, so it does
                    // not hold up the callback; buildSpannable later falls back for any element
                    // that uses it.
                    pending.remove(urlString);
                    notifyIfPrefetchCompleted(drawables, pending, callBack);
                }

                @Override
                public void onClear() {
                    // Not needed
                }

                @Override
                public Long getId() {
                    // The id is the URL's hash widened to long, so targets for the same URL share
                    // an id.
                    return (long) urlString.hashCode();
                }
            };
            // Each URL gets its own request, tied to mLifecycleObservable and delivered to the
            // target above.
            ImageRequest imageRequest = mImageLoader.with(context);
            imageRequest.load(urlString);
            imageRequest.usingLifecycleObservable(mLifecycleObservable);
            imageRequest.into(imageViewTarget);
        }
    }

    /**
     * Builds plain title text. Image and badge elements are skipped, texts are concatenated, and
     * NEWLINE elements add "\n" after their text; null input returns "".
     */
    public static String getTitleText(StyledText styledText) {
        if (styledText == null || styledText.getElements() == null) {
            Log.i(TAG, "StyledText or its elements are null");
            return "";
        }

        final StringBuilder title = new StringBuilder();
        for (StyledElement element : styledText.getElements()) {
            if (element.getStyle() == Style.IMAGE_URL || element.getStyle() == Style.ASSET_ID_BADGE) {
                continue;
            }

            String text = element.getText();
            if (text != null && !text.isEmpty()) {
                title.append(text);
            }
            // Note - we do not check if there is a return character in the element string.
            // It is possible that a newline is embedded as a \n in the other elements and
            // this should still work.
            if (element.getStyle() == Style.NEWLINE) {
                // A leading NEWLINE element with empty text yields a "\n" that the final strip
                // removes.
                title.append("\n");
            }
        }

        //if title starts with whitespaces and new line, strip it
        return title.toString().replaceFirst("^\\s+", "");
    }

    /**
     * Fires the callback only when nothing is pending; every load completion calls this, so
     * whichever finishes last delivers the map.
     */
    private void notifyIfPrefetchCompleted(Map prefetchedImages,
                                           Set pending,
                                           InlineImageFetchCallback callBack) {
        if (pending.isEmpty()) {
            callBack.onPrefetchCompleted(prefetchedImages);
        }
    }

    /**
     * Receives the URL-to-drawable map to pass to getTextWithPrefetchedImages.
     */
    public interface InlineImageFetchCallback {
        void onPrefetchCompleted(Map<String, Drawable> prefetchedImages);
    }
}
