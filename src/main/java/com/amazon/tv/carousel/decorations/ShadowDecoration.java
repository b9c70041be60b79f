package com.amazon.tv.carousel.decorations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.uilibrary.R;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Shadow decoration for cover art images. Preloads the drop shadow nine-patches and tracks the
 * select amount of the decorated view.
 *
 */
public class ShadowDecoration extends ViewDecoration {
    // feature flags for cover shadows
    private static final boolean sDraw1DSelected;
    private static final boolean sDraw1DUnselected;
    private static final boolean sDraw2D;

    static {

        // The settings are read once, when the class loads. Later changes to them are not seen.
        // The 1D-unselected and 2D flags share one setting.
        final LauncherLibrarySettings settings = LauncherLibrarySettings.getInstance();

        // draw shadow decorations for selected item in 1D
        sDraw1DSelected = settings.getDrawSelectedShadowDecorations1D();
        // draw shadow decorations for unselected item in 1D
        sDraw1DUnselected = settings.getDrawShadowDecorations();
        // draw shadow decorations for items in 2D
        sDraw2D = settings.getDrawShadowDecorations();
    }

    /**
     * These statics are overwritten by every constructor from that context's resources, so the
     * last instance built sets them for all.
     */
    private static float sFocusedShadowWidth;

    private static float sDefaultShadowWidth;
    private static float sDefaultShadowHeight;

    private static float sDefaultHomeShadowWidth;
    private static float sDefaultHomeShadowHeight;

    /**
     * Whether 2D list shadows should be used.
     */
    private boolean mUse2dListShadows = false;

    private float mSelectedAmount = 0f;

    private int mAlpha = 0xFF;

    private final Rect mBounds = new Rect();

    /**
     * These futures are shared by all instances and assigned together in a single main-thread
     * call.
     */
    private static Future sFocusedShadowFuture;
    private static Future sDefaultShadowFuture;
    private static Future sDefaultHomeShadowFuture;

    public ShadowDecoration(Context context) {
        super();

        // This must come first. After the first call it returns at once.
        ShadowDecoration.doPreloading(context);

        final Resources resources = context.getResources();

        sFocusedShadowWidth = resources.getDimension(R.dimen.cover_focused_drop_shadow_width);

        sDefaultShadowWidth = resources.getDimension(R.dimen.cover_default_drop_shadow_width);
        sDefaultShadowHeight = resources.getDimension(R.dimen.cover_default_drop_shadow_height);

        sDefaultHomeShadowWidth =
                resources.getDimension(R.dimen.cover_default_home_drop_shadow_width);
        sDefaultHomeShadowHeight =
                resources.getDimension(R.dimen.cover_default_home_drop_shadow_height);
    }

    /**
     * Asynchronously pre-loads any resources that the ShadowDecoration will need in order for it to
     * be initialized.
     *
     * @param context The current context
     */
    public static void doPreloading(final Context context) {
        // One check covers all three futures, because they are always assigned together. A later
        // call from any thread returns here before the thread check.
        if (sFocusedShadowFuture != null) {
            return;
        }

        // Only the main thread may pass, so two callers cannot both see null and submit twice.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException(
                    "Preloading must be triggered from the main thread to prevent race conditions.");
        }

        // The callables capture these Resources, and the static futures keep them reachable.
        final Resources res = context.getResources();

        ExecutorService service = AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED);

        // Focused shadow resources
        sFocusedShadowFuture = service.submit(new Callable<NinePatchDrawable>() {
            @Override
            public NinePatchDrawable call() {
                final Bitmap bitmap =
                        BitmapFactory.decodeResource(res, R.drawable.box_art_shadow_browse_focused);
                // An empty Rect gives the nine-patch zero padding.
                return new NinePatchDrawable(res, bitmap, bitmap.getNinePatchChunk(), new Rect(),
                        null);
            }
        });

        // Browse shadow resources
        sDefaultShadowFuture = service.submit(new Callable<NinePatchDrawable>() {
            @Override
            public NinePatchDrawable call() {
                final Bitmap bitmap =
                        BitmapFactory.decodeResource(res, R.drawable.box_art_shadow_browse);
                return new NinePatchDrawable(res, bitmap, bitmap.getNinePatchChunk(), new Rect(),
                        null);
            }
        });

        // Home shadow resources
        sDefaultHomeShadowFuture = service.submit(new Callable<NinePatchDrawable>() {
            @Override
            public NinePatchDrawable call() {
                final Bitmap bitmap =
                        BitmapFactory.decodeResource(res, R.drawable.box_art_shadow_home);
                return new NinePatchDrawable(res, bitmap, bitmap.getNinePatchChunk(), new Rect(),
                        null);
            }
        });
    }

    /**
     * Derived from the select amount of the ViewDecoration. Calculates the alpha for the shadow,
     * given its select amount.
     *
     * @return Returns the integer value for the alpha selection
     */
    private int getSelectedAlpha() {
        // The value is truncated, not rounded. For example, 0.5 gives 127 and 1.0 gives 255. It is
        // not clamped, so amounts above 1 exceed 255.
        return (int) (mSelectedAmount * 255);
    }

    /**
     * @return The selected amount associated with the ViewDecoration.
     */
    public float getSelectedAmount() {
        return mSelectedAmount;
    }

    @Override
    public boolean setSelectAmount(final float selectAmount) {
        // This reports a change only when the integer alpha moves. For example, 0.500 to 0.501
        // keeps 127 and returns false, while 0.500 to 0.502 reaches 128 and returns true.
        final int oldAlpha = getSelectedAlpha();

        mSelectedAmount = selectAmount;

        final int newAlpha = getSelectedAlpha();

        return newAlpha != oldAlpha;
    }

    public void setUse2dListShadows(final boolean use2dListShadows) {
        mUse2dListShadows = use2dListShadows;
    }

}
