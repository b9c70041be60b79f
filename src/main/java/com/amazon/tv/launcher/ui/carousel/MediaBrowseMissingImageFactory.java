/*
 * Chooses a placeholder cover image for carousel items that have no image of their own, picking
 * one of eight bundled drawables by the item's type string. registerResourceImages binds each
 * placeholder file name to its drawable in the shared ResourceImageLoader. getMissingImage later
 * turns the chosen name into a path with the same loader and asks the ImageManager for its file
 * id, so the names used in both places must agree. The game flag given at construction only
 * changes how mediabrowse app items are drawn.
 */
package com.amazon.tv.launcher.ui.carousel;

import android.content.Context;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.carousel.MissingImageFactory;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ResourceImageLoader;

public class MediaBrowseMissingImageFactory extends MissingImageFactory {

    /**
     * Fallback name, used for a null or unrecognised type.
     */
    private static final String sUnknown = "missing_image_unknown.png";
    private static final String sMovie = "missing_image_movie.png";
    private static final String sTv = "missing_image_tv.png";
    private static final String sApp = "missing_image_app.png";
    private static final String sGame = "missing_image_game.png";
    private static final String sPerson = "missing_image_person.png";
    private static final String sMusic = "missing_image_music.png";
    private static final String sMusicVideo = "missing_image_music_video.png";

    private final Context mContext;
    /**
     * When true, mediabrowse app items get the game placeholder instead of the app one.
     */
    private boolean mIsGameChannel = false;
    private final ImageManager mImageManager;

    public MediaBrowseMissingImageFactory(Context context, boolean isGameChannel,
            ImageManager imageManager) {
        // Only the application context is kept, so the factory does not hold on to the caller's
        // context.
        mContext = context.getApplicationContext();
        mIsGameChannel = isGameChannel;
        mImageManager = imageManager;
    }

    public static void registerResourceImages(Context context) {
        ResourceImageLoader rloader = ResourceImageLoader.getInstance(context);
        rloader.register(rloader.getPath(sUnknown), R.drawable.missing_image_unknown);
        rloader.register(rloader.getPath(sMovie), R.drawable.missing_image_movie);
        rloader.register(rloader.getPath(sTv), R.drawable.missing_image_tv);
        rloader.register(rloader.getPath(sApp), R.drawable.missing_image_app);
        rloader.register(rloader.getPath(sGame), R.drawable.missing_image_game);
        // The person placeholder name is bound to the cast drawable.
        rloader.register(rloader.getPath(sPerson), R.drawable.missing_image_cast);
        rloader.register(rloader.getPath(sMusic), R.drawable.missing_image_music);
        rloader.register(rloader.getPath(sMusicVideo), R.drawable.missing_image_music_video);
    }

    @Override
    public IFileIdentifier getMissingImage(CoverItemProvider<?> provider) {
        // A null provider becomes an empty type, which matches no branch and yields the unknown
        // placeholder.
        return getMissingImage(provider == null ? "" : provider.getType());
    }

    public IFileIdentifier getMissingImage(String type) {
        String name = sUnknown;
        // change this to a Map lookup if this ends up getting large
        if (type != null) {
            // Types are compared exactly, version suffix included, so a differently versioned type
            // string falls through to the unknown image.
            if (type.equals("com.amazon.mediabrowse.movie@1")
                    || type.equals("com.amazon.tv.launcher.local.cms.movie")) {
                name = sMovie;
            } else if (type.equals("com.amazon.mediabrowse.tvseries@1")
                    || type.equals("com.amazon.mediabrowse.tvseason@1")
                    || type.equals("com.amazon.mediabrowse.tvepisode@1")
                    || type.equals("com.amazon.tv.launcher.local.cms.episode")
                    || type.equals("com.amazon.tv.launcher.local.cms.season")) {
                name = sTv;
            } else if (type.equals("com.amazon.mediabrowse.appitem@1")) {
                // Example: type com.amazon.mediabrowse.appitem@1 in a factory built with
                // isGameChannel true gives missing_image_game.png, and with false gives
                // missing_image_app.png. The CMS app and game types below ignore this flag.
                if (mIsGameChannel) {
                    name = sGame;
                } else {
                    name = sApp;
                }
            } else if (type.equals(CmsItemFactory.CMS_TYPE_APP)) {
                name = sApp;
            } else if (type.equals(CmsItemFactory.CMS_TYPE_GAME)) {
                name = sGame;
            } else if (type.equals("com.amazon.mediabrowse.personitem@2")) {
                name = sPerson;
            } else if (type.equals("com.amazon.mediabrowse.musicobject@1")) {
                name = sMusic;
            } else if (type.equals("com.amazon.mediabrowse.musicvideoitem@1")) {
                name = sMusicVideo;
            }
        }
        ResourceImageLoader rloader = ResourceImageLoader.getInstance(mContext);
        return mImageManager.getImageId(rloader.getPath(name));
    }
}
