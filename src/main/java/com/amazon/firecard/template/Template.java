/*
 * Base for every template: an Item that also carries an optional read-only map of extras and takes
 * its background image details from the first image that a subclass reports through getImages. The
 * nested Builder collects extras in insertion order, and the built template keeps an unmodifiable
 * snapshot of them. The copy constructor snapshots into a HashMap instead, so a copy may list its
 * extras in a different order. Header and footer default to null, and subclasses supply the
 * images, item count, template id, copying and removal.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Template extends Item {

    private Map<String, Object> extras;

    @Deprecated
    public enum Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    /**
     * Default constructor. Should only be used by Jackson
     */
    protected Template() {}

    Template(Builder<? extends Template,? extends Builder> builder) {
        super(builder);
        // The builder's map is copied and wrapped read-only, so later builder changes do not reach
        // the template; an empty builder map still gives an empty map, not null.
        extras = (builder.extras != null)
                ? Collections.unmodifiableMap(new LinkedHashMap<String, Object>(builder.extras)) : null;
    }

    Template(Template template) {
        super(template);
        // Unlike the builder constructor this copies into a HashMap, so the order in which extras
        // iterate may differ from the original.
        extras = (template.extras != null)
                ? Collections.unmodifiableMap(new HashMap<String, Object>(template.getExtras())) : null;
    }

    /**
     * Prefers the plain large image path, then the large location's local path, then its remote
     * path, and returns null when none of them is set.
     */
    private String getLargePath(ImageItem imageItem) {
        String path = imageItem.getLargeImagePath();
        if (path != null) {
            return path;
        } else {
            ImageItem.Location location = imageItem.getLargeImageLocation();
            if (location != null) {
                if (location.getLocalPath() != null) {
                    return location.getLocalPath();
                } else if (location.getRemotePath() != null) {
                    return location.getRemotePath();
                }
            }
            return null;
        }
    }

    @Override
    public abstract Template copy();

    /**
     * Only the first image is checked; a null first entry or a missing path gives null, and later
     * images are not tried.
     */
    public String getBackgroundImagePath() {
        List<? extends ImageItem> images = getImages();
        if (images != null && images.size() > 0) {
            ImageItem item = images.get(0);
            if (item != null && item.getBackgroundImagePath() != null) {
                return item.getBackgroundImagePath();
            }
        }
        return null;
    }

    /**
     * Gets the device background ScaleType of the first image on the Template, if available.
     * If not found, returns ScaleType.SCALE_DOWN_IF_LARGE
     *
     * @return Scaling type for the first image available
     */
    public ImageItem.ScaleType getBackgroundScaleType() {
        List<? extends ImageItem> images = getImages();
        if (images != null && images.size() > 0) {
            ImageItem item = images.get(0);
            if (item != null) {
                final ImageItem.ScaleType backgroundScaleType = item.getBackgroundScaleType();
                if (backgroundScaleType != null) {
                    return backgroundScaleType;
                }
            }
        }
        return ImageItem.ScaleType.SCALE_DOWN_IF_LARGE;
    }

    /**
     * Returns null both for a key that is absent and for a key mapped to null.
     */
    public Object getExtra(String key) {
        return (extras != null) ? extras.get(key) : null;
    }

    public Map<String, Object> getExtras() {
        // Never null; a template without extras gets an immutable empty map.
        return (extras != null) ? extras : Collections.<String, Object>emptyMap();
    }

    /**
     * Falls back from the first image's own fallback path to its large path as resolved by
     * getLargePath; e.g. with no fallback path, no plain large path and a local path set on the
     * large location, the local path is returned.
     */
    public String getFallbackBackgroundImagePath() {
        List<? extends ImageItem> images = getImages();
        if (images != null && images.size() > 0) {
            ImageItem item = images.get(0);
            if (item != null) {
                if (item.getFallbackBackgroundImagePath() != null) {
                    return item.getFallbackBackgroundImagePath();
                } else {
                    return getLargePath(item);
                }
            }
        }
        return null;
    }

    public TextItem getFooter() {
        return null;
    }

    public String getHeader() {
        return null;
    }

    public abstract List<? extends ImageItem> getImages();

    public abstract int getItemCount();

    public abstract int getTemplateId();

    public abstract boolean removeItem(Item item);

    public abstract static class Builder<T extends Template, B extends Builder> extends Item.Builder<T, B> {

        private final Map<String, Object> extras = new LinkedHashMap<String, Object>();

        /**
         * Leaves the map empty, because setExtras clears it and withExtras then ignores the null.
         */
        public B clearExtras() {
            return setExtras(null);
        }

        public B setExtras(Map<String, Object> extras) {
            this.extras.clear();
            return withExtras(extras);
        }

        /**
         * A repeated key replaces the earlier value but keeps the key's first place in the
         * LinkedHashMap order.
         */
        public B withExtra(String key, Object value) {
            extras.put(key, value);
            return getBuilder();
        }

        public B withExtras(Map<String, Object> extras) {
            if (extras != null) {
                this.extras.putAll(extras);
            }
            return getBuilder();
        }
    }
}
