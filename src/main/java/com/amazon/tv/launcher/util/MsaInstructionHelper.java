/*
 * Builds image-processing instruction strings and splices them into image URLs. Each modifier call
 * appends one underscore-terminated token to a single StringBuilder. build hands the accumulated
 * text to ImageURLHelper.insertProcessingInstruction and then clears the buffer. Callers must
 * therefore chain modifiers and finish with build for one URL before starting the next. The buffer
 * is neither per-call nor synchronized, so chains for two URLs that interleave on one instance
 * would mix their tokens.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.util.ImageURLHelper;

import javax.inject.Inject;

public class MsaInstructionHelper implements IUrlInstructionBuilder {
    private static final String TAG = "MsaInstructionHelper";
    private final StringBuilder mCurrentInstruction = new StringBuilder();

    @Inject
    public MsaInstructionHelper() {
    }

    @Override
    public String build(String url) {
        // An empty instruction is only logged; the URL is still passed through with an empty
        // instruction.
        if (mCurrentInstruction.toString().isEmpty()) {
            Log.wtf(TAG, "The MSA instruction is empty for this image: " + url);
        }
        final String instruction = ImageURLHelper.insertProcessingInstruction(url, mCurrentInstruction.toString());
        // Resetting StringBuilder
        mCurrentInstruction.setLength(0);
        return instruction;
    }

    public IUrlInstructionBuilder scaleToLongest(int length) {
        mCurrentInstruction.append("SL").append(length).append("_");
        return this;
    }

    @Override
    public IUrlInstructionBuilder formatOverride(String format) {
        mCurrentInstruction.append("FM").append(format).append("_");
        return this;
    }

    @Override
    public IUrlInstructionBuilder generateCenteredCroppedUrlInstruction(int imageWidth, int imageHeight, int targetWidth, int targetHeight) {
        // Compares the scale factors for height and width and scales by the larger one so the
        // result covers the target. Example: for a 1920x1080 image with a 400x400 target, 400/1080
        // = 0.370 beats 400/1920 = 0.208, so the height branch runs. When the two ratios are
        // equal, the width branch runs.
        if ((float) targetHeight / imageHeight > (float) targetWidth / imageWidth) {
            return scaleForHeightAndCropForWidth(imageWidth, imageHeight, targetWidth, targetHeight);
        } else {
            return scaleForWidthAndCropForHeight(imageWidth, imageHeight, targetWidth, targetHeight);
        }
    }

    @Override
    public IUrlInstructionBuilder scaleUpX(int maxXDimension) {
        mCurrentInstruction.append("UX").append(maxXDimension).append("_");
        return this;
    }

    @Override
    public IUrlInstructionBuilder scaleUpY(int maxYDimension) {
        mCurrentInstruction.append("UY").append(maxYDimension).append("_");
        return this;
    }

    @Override
    public IUrlInstructionBuilder crop(int x, int y, int width, int height) {
        mCurrentInstruction.append("CR").append(x).append(',').append(y).append(',').append(width).append(',').append(height).append('_');
        return this;
    }

    @Override
    public IUrlInstructionBuilder addGradientSticker(String color) {
        mCurrentInstruction.append("PG").append(color).append('_');
        return this;
    }

    public IUrlInstructionBuilder scaleForHeightAndCropForWidth(int imageWidth, int imageHeight, int targetWidth, int targetHeight) {
        scaleUpY(targetHeight);
        // Width after scaling to the target height. In the example above, 1920 * 0.370 truncates
        // to 711, so the crop starts at x = (711 - 400) / 2 = 155 and the tokens are
        // UY400_CR155,0,400,400_.
        final int currentWidth = (int) (imageWidth * ((float) targetHeight / imageHeight));
        return crop((currentWidth - targetWidth) / 2, 0, targetWidth, targetHeight);
    }

    public IUrlInstructionBuilder scaleForWidthAndCropForHeight(int imageWidth, int imageHeight, int targetWidth, int targetHeight) {
        scaleUpX(targetWidth);
        // Mirror of the height case. For a 1000x2000 image with a 500x300 target, the height
        // becomes 2000 * 0.5 = 1000, giving y = (1000 - 300) / 2 = 350.
        final int currentHeight = (int) (imageHeight * ((float) targetWidth / imageWidth));
        return crop(0, (currentHeight - targetHeight) / 2, targetWidth, targetHeight);
    }
}
