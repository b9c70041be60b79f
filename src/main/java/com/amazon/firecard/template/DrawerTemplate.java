package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drawer templates contain a main template, an optional background image with overlay and
 * named pages, each holding a list of cells.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class DrawerTemplate extends BaseTemplate implements BackgroundOverlayModifier {

    private Template mainTemplate;
    /**
     * The builder collects pages in a HashMap, so the order in which they were added is not kept
     * there.
     */
    private Map<String,List<Cell>> pages;
    private String backgroundImagePath;
    private Integer backgroundOverlayAlpha;
    /**
     * Never null when built through the builder, because the builder falls back to a default.
     */
    private ImageItem.ScaleType backgroundScaleType;

    // Private default constructor for serialization
    private DrawerTemplate() {}

    DrawerTemplate(Builder builder) {
        super(builder);
        this.mainTemplate = CopyUtils.copy(builder.mainTemplate);
        this.pages = CopyUtils.copyMapOfList(builder.pages);
        this.backgroundImagePath = builder.backgroundImagePath;
        this.backgroundOverlayAlpha = builder.backgroundOverlayAlpha;
        this.backgroundScaleType = builder.backgroundScaleType;
    }

    DrawerTemplate(DrawerTemplate drawerTemplate) {
        super(drawerTemplate);
        this.mainTemplate = CopyUtils.copy(drawerTemplate.mainTemplate);
        this.pages = CopyUtils.copyMapOfList(drawerTemplate.pages);
        this.backgroundImagePath = drawerTemplate.backgroundImagePath;
        this.backgroundOverlayAlpha = drawerTemplate.backgroundOverlayAlpha;
        this.backgroundScaleType = drawerTemplate.backgroundScaleType;
    }

    @Override
    public Template copy() {
        return new DrawerTemplate(this);
    }

    /**
     * Falls back to the base template's background image when none was set on this template.
     */
    @Override
    public String getBackgroundImagePath() {
        return this.backgroundImagePath == null ? super.getBackgroundImagePath() : this.backgroundImagePath;
    }

    @Override
    public Integer getBackgroundOverlayAlpha() {
        return backgroundOverlayAlpha;
    }

    @Override
    public ImageItem.ScaleType getBackgroundScaleType() {
        return backgroundScaleType;
    }

    /**
     * Always null: this template supplies no fallback overlay alpha.
     */
    @Override
    public Integer getFallbackBackgroundOverlayAlpha() {
        return null;
    }

    /**
     * Always null rather than an empty list, so callers must check before iterating.
     */
    @Override
    public List<? extends ImageItem> getImages() {
        return null;
    }

    /**
     * Always one, whatever the main template or the pages hold.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Returns the main template of this drawer template.
     */
    public Template getMainTemplate() {
        return mainTemplate;
    }

    /**
     * Returns a copy of the cells registered for the given page.
     *
     * @param page the name of the page
     * @return the cells of the page
     */
    public List<Cell> getPage(String page) {
        return CopyUtils.copyList(this.pages.get(page));
    }

    /**
     * Returns a copy of all pages, mapped by page name
     */
    public Map<String, List<Cell>> getPages() {
        return CopyUtils.copyMapOfList(pages);
    }

    /**
     * Items cannot be removed from a drawer, so this always reports false.
     */
    @Override
    public boolean removeItem(Item item) {
        return false;
    }

    /**
     * Base builder class
     * @param <T> The associated DrawerTemplate class
     * @param <B> The builder class, to normalize the return type of the with* methods for better composability
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
    public static abstract class Builder<T extends BaseTemplate, B extends BaseTemplate.Builder> extends BaseTemplate.Builder<T, B> {

        /**
         * Used both as the initial value and when null is passed to withBackgroundScaleType.
         */
        private static final ImageItem.ScaleType DEFAULT_BG_SCALE_TYPE = ImageItem.ScaleType.CENTER_CROP_IF_LARGE;

        private Template mainTemplate;
        private Map<String, List<? extends Cell>> pages;
        private String backgroundImagePath;
        private Integer backgroundOverlayAlpha;
        private ImageItem.ScaleType backgroundScaleType = DEFAULT_BG_SCALE_TYPE;

        /**
         * Starts with an empty page map; pages are added through withPage.
         */
        public Builder(int id, Template mainTemplate) {
            super(id);
            this.mainTemplate = mainTemplate;
            pages = new HashMap<>();
        }

        /**
         * The image used as the background of the template. If no background image is set, the base template's background image is used.
         *
         * @param backgroundImagePath a file name or path to the image to be retrieved
         * @return builder instance for chaining
         */
        public DrawerTemplate.Builder withBackgroundImagePath(String backgroundImagePath) {
            // Also clears any overlay alpha set by an earlier call.
            return withBackgroundImagePath(backgroundImagePath, null);
        }

        /**
         * The image used as the background of the template. If no background image is set, the base template's background image is used.
         *
         * @param backgroundImagePath a file name or path to the image to be retrieved
         * @param backgroundOverlayAlpha the alpha of the overlay drawn over the background image
         * @return builder instance for chaining
         */
        public DrawerTemplate.Builder withBackgroundImagePath(String backgroundImagePath, Integer backgroundOverlayAlpha) {
            // Both fields are overwritten together, so a null alpha here replaces an earlier one.
            this.backgroundImagePath = backgroundImagePath;
            this.backgroundOverlayAlpha = backgroundOverlayAlpha;
            return this;
        }

        /**
         * The scale type to use for the background image. If null, CENTER_CROP_IF_LARGE is used.
         */
        public DrawerTemplate.Builder withBackgroundScaleType(ImageItem.ScaleType type) {
            // Passing null restores the default instead of clearing the scale type.
            this.backgroundScaleType  = type != null ? type : DEFAULT_BG_SCALE_TYPE;
            return this;
        }

        /**
         * Adds a page with a name and a list of Cell objects.
         */
        public DrawerTemplate.Builder withPage(String page, List<? extends Cell> cells) {
            // A repeated page name replaces the earlier cells. The list is held as given until the
            // template is built.
            pages.put(page, cells);
            return this;
        }

    }
}
