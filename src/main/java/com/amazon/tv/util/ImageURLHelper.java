package com.amazon.tv.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.tv.uilibrary.R;

/**
 * Helper class for modifying image URLs by inserting processing instructions,
 * for example to resize images.
 */
public final class ImageURLHelper
{
    private static final String TAG = ImageURLHelper.class.getSimpleName();

    private static String sDefaultDimensionInstruction;
    private static String sDefaultDimensionInstructionWithTransparency;
    private static int sDefaultMaxWidth;
    private static int sDefaultMaxHeight;

    private ImageURLHelper()
    {
        // Private constructor to avoid instantiation.
    }

    /**
     * Reads the default maximum image size from the resources and builds the default dimension
     * instructions for it. Until this runs the defaults are 0 and null.
     */
    public static void init(Context context)
    {
        final Resources resources = context.getResources();
        sDefaultMaxWidth = resources.getDimensionPixelSize(R.dimen.image_url_helper_default_max_width);
        sDefaultMaxHeight = resources.getDimensionPixelSize(R.dimen.image_url_helper_default_max_height);
        sDefaultDimensionInstruction = getDimensionInstruction(sDefaultMaxWidth, sDefaultMaxHeight, false);
        sDefaultDimensionInstructionWithTransparency = getDimensionInstruction(sDefaultMaxWidth, sDefaultMaxHeight, true);
    }

    /**
     * Calculates the dimension instruction to pass into the dimension and processing instruction
     * for MSA if there is no default instruction needed.
     *
     * @param width The width of the image needed.
     * @param height The height of the image needed.
     * @param hasTransparency Whether or not there is transparency needed for the image.
     *
     * @return the dimension instruction for width and height
     */
    public static String getDimensionInstruction(int width, int height, boolean hasTransparency)
    {
        // Each side must be between 0 and 2048 inclusive; anything else throws.
        if (width > 2048 || width < 0 || height > 2048 || height < 0) {
            throw new RuntimeException("Invalid image dimensions supplied for url.");
        }

        String widthStr = Integer.toString(width);
        String heightStr = Integer.toString(height);
        // SY is used for images with transparency, UY otherwise.
        String masterDimensionString = hasTransparency ? "SY" : "UY";
        // Ex: SX300_UY170_
        return "SX" + widthStr + "_" + masterDimensionString + heightStr + "_";
    }

    /**
     * Requests double the size, crops to that, then scales down. E.g. 150x100 gives
     * UX300_CR0,0,300,200_SR150,100_.
     */
    public static String getFixedDimensionInstruction(String URL, int width, int height)
    {
        String widthStr = Integer.toString(width);
        String widthStrDouble = Integer.toString(2 * width);
        String heightStr = Integer.toString(height);
        String heightStrDouble = Integer.toString(2 * height);

        String dimensionInstruction  = "UX" + widthStrDouble + "_" + "CR0,0," + widthStrDouble +
                "," + heightStrDouble + "_" + "SR" + widthStr + "," + heightStr + "_";

        return insertProcessingInstruction(URL, dimensionInstruction);
    }

    /**
     * Generates a URL that includes the processing instructions needed to
     * transform the image to the given size, keeping transparency for PNG images.
     *
     * @param url The url to transform.
     * @param width  The desired width, in pixels.
     * @param height The desired height, in pixels.
     * @return the modified url.
     */
    public static String insertDimensions(String url, int width, int height)
    {
        // Any ".png" in the URL counts as transparent. The PNG format instruction is added only
        // when no _FM instruction is present.
        boolean hasTransparency = url.contains(".png");
        if (hasTransparency && !url.contains("_FM")) {
            url = insertProcessingInstruction(url, "FMPNG_");
        }

        String dimensionInstruction;
        // The default instructions apply only when both sides equal the default maximum size.
        if (width != sDefaultMaxWidth || height != sDefaultMaxHeight) {
            dimensionInstruction = getDimensionInstruction(width, height, hasTransparency);
        } else {
            if (hasTransparency) {
                dimensionInstruction = sDefaultDimensionInstructionWithTransparency;
            } else {
                dimensionInstruction = sDefaultDimensionInstruction;
            }
        }

        return insertProcessingInstruction(url, dimensionInstruction);
    }

    /**
     * Inserts dimensions for the given height, using the default maximum width.
     */
    public static String insertDimensionsForHeight(String url, int height)
    {
        return insertDimensions(url, sDefaultMaxWidth, height);
    }

    /**
     * Method to inject processing instructions.
     *
     * @param baseUrl The base url to start with.
     * @param procInstruction The processing instruction to inject into the desired location.
     * @return the modified url.
     */
    public static String insertProcessingInstruction(String baseUrl, String procInstruction)
    {
        // An empty instruction leaves the URL unchanged and is logged as a should-never-happen
        // case.
        if (procInstruction.isEmpty()) {
            Log.wtf(TAG, "The MSA instruction is empty for this image: " + baseUrl);
            return baseUrl;
        }

        final String BEFORE_SUFFIX_CHAR = ".";
        final String PROCESSING_INSTRUCTION_POSTFIX = "._";
        // The first slash after "://" ends the host. Without "://" the search starts at index 2.
        // If there is no such slash, start is -1 and nothing is inserted.
        int start = baseUrl.indexOf('/', baseUrl.indexOf("://") + 3);

        // Only URLs whose host holds one of these two domains get instructions. A domain that
        // appears only in the path does not match.
        if ((baseUrl.indexOf("amazon.com") > -1 && baseUrl.indexOf("amazon.com") < start)
                || (baseUrl.indexOf("imdb.com") > -1 && baseUrl.indexOf("imdb.com") < start)) {
            int lastSlash = baseUrl.lastIndexOf('/');
            int lastDot = baseUrl.lastIndexOf(BEFORE_SUFFIX_CHAR);

            // Only applies when the last path segment has an extension. The instruction goes right
            // before that dot.
            if (lastDot > lastSlash) {
                StringBuilder urlBuilder = new StringBuilder(baseUrl.length() + procInstruction.length() + PROCESSING_INSTRUCTION_POSTFIX.length());
                urlBuilder.append(baseUrl, 0, lastDot);

                // A URL that already holds "._" only gets a "_" separator, so instructions chain.
                // E.g. a.jpg becomes a._SX300_UY170_.jpg, then a._SX300_UY170_FMPNG_.jpg.
                if (!baseUrl.contains(PROCESSING_INSTRUCTION_POSTFIX)) {
                    urlBuilder.append(PROCESSING_INSTRUCTION_POSTFIX);
                }

                // Keeps exactly one underscore between the existing instructions and the new one.
                if (urlBuilder.charAt(urlBuilder.length() - 1) != '_') {
                    urlBuilder.append('_');
                }

                urlBuilder.append(procInstruction);

                urlBuilder.append(baseUrl, lastDot, baseUrl.length());
                baseUrl = urlBuilder.toString();
            }
        }

        return baseUrl;
    }
}
