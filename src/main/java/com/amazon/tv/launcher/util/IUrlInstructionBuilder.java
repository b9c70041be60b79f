/*
 * Fluent builder that collects image transformation steps, such as scaling, cropping, gradient
 * stickers and format overrides, then produces the final URL from an image URL in build. Each step
 * returns a builder, so calls can be chained before build.
 */
package com.amazon.tv.launcher.util;

public interface IUrlInstructionBuilder {

    String build(String imageUrl);

    IUrlInstructionBuilder scaleUpX(int imageWidth);

    IUrlInstructionBuilder scaleUpY(int imageHeight);

    IUrlInstructionBuilder addGradientSticker(String sticker);

    IUrlInstructionBuilder formatOverride(String format);

    IUrlInstructionBuilder crop(int x, int y, int width, int height);

    IUrlInstructionBuilder generateCenteredCroppedUrlInstruction(int originalWidth, int originalHeight,
                                                                 int targetWidth, int targetHeight);
}
