package com.amazon.tv.util;

import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.sics.ImageManagerObserver;

/**
 * Observes an {@link IFileIdentifier} and calls {@link #showImage()} when the image that it can see is ready to be
 * displayed.  Calls {@link #hideImage()} when it detects that the image is no longer ready to be displayed
 * (such as for of load errors or because the image was evicted from the cache).  If the image becomes available again,
 * this class knows to call {@link #showImage()} again.
 */
public abstract class SicsObserver implements ImageManagerObserver {
  private final String TAG = SicsObserver.class.getSimpleName();

  /**
   * Image manager used to look up the observed image.
   */
  protected final ImageManager mImageManager;

  /**
   * Identifier whose image is looked up on every readiness check; it may be null, and two nulls
   * count as the same image.
   */
  protected IFileIdentifier mObservingImage;
  /**
   * Identifier last passed to a completed showImage call, or null after a hide, so the next ready
   * refresh shows the image again.
   */
  private IFileIdentifier mLastShownImage;

  public SicsObserver(final ImageManager imageManager) {
    mImageManager = imageManager;
  }

  public final IFileIdentifier getObservingImageId() {
    return mObservingImage;
  }

  /**
   * Starts watching image (in place of the one watched before) and shows or hides it as it is
   * ready now.
   */
  public final void observeImageState(final IFileIdentifier image) {
    deregisterImageObservation();
    mObservingImage = image;
    if (image != null) {
      mImageManager.getImageData(image).observers.add(this);
    }
    refreshImageDisplay();
  }

  /**
   * Stops watching the current image.
   */
  public final void deregisterImageObservation() {
    if (mObservingImage != null) {
      final ImageManager.ImageData data = mImageManager.mImageData.get(mObservingImage);
      if (data != null) {
        data.observers.remove(this);
      }
      mObservingImage = null;
    }
  }

  public final ISicsImage getObservingImage() {
    return mImageManager.getSicsImage(mObservingImage);
  }

  @Override
  public final void onSicsImageChanged(final ISicsImage image) {
    // A callback for any other identifier detaches this observer from that image's observer list,
    // so it is not notified about it again.
    if (sameImageId(image.getFileIdentifier(), mObservingImage)) {
      // Force the image to be shown again.
      refreshImageDisplay(true, true);
    } else {
      // Why would we get a callback for a different file id?
      Log.w(TAG, "We received a callback for an image we don't know about...");
      // Next time lets not be as trusting
      final ImageManager.ImageData data = mImageManager.mImageData.get(image.getFileIdentifier());
      if (data != null) {
        data.observers.remove(this);
      }
    }
  }

  @Override
  public final void onSicsError() {
    Log.w(TAG, "onSicsError");
  }

  /**
   * Called when the associated {@link ISicsImage} is evicted from the cache.
   */
  @Override
  public final void onImageEvicted() {
    // Eviction always hides the image, whatever its state.
    refreshImageDisplay(false, false);
  }

  /**
   * Reattempts to show the image.
   */
  @Override
  public final void refreshImageDisplay() {
    // No forced redraw: showImage runs only if the ready image differs from the one last shown.
    refreshImageDisplay(true, false);
  }

  private void refreshImageDisplay(final boolean showIfReady, final boolean forceDrawableRefresh) {
    if (showIfReady && isDrawableReady()) {
      // The image is now ready to be displayed.
      if (forceDrawableRefresh || !sameImageId(mLastShownImage, mObservingImage)) {
        // We haven't shown the image yet.
        mLastShownImage = null;
        showImage();
        mLastShownImage = mObservingImage;
      }
    } else {
      hideImage();
      mLastShownImage = null;
    }
  }

  private static boolean sameImageId(final IFileIdentifier firstId, final IFileIdentifier secondId) {
    // Null-safe equality.
    return firstId == secondId || firstId != null && firstId.equals(secondId);
  }

  /**
   * Override to do something meaningful when the associated {@link ISicsImage} moves from an unavailable state to
   * an available state.
   * @return returns true if successfully drew the image.
   */
  protected abstract boolean showImage();

  /**
   * Override to do something meaningful when the associated {@link ISicsImage} moves from an available state to
   * an unavailable state.
   */
  protected abstract void hideImage();

  public final boolean isDrawableReady() {
    final IFileIdentifier fileId = mObservingImage;
    final ISicsImage image = mImageManager.getSicsImage(fileId);
    // Ready only when the current, pending and requested states are all Available and the image is
    // valid; no image for the identifier means not ready.
    if (image != null 
        && image.getImageState(SicsOperationProgress.Current) == SicsImageState.Available
        && image.getImageState(SicsOperationProgress.Pending) == SicsImageState.Available
        && image.getImageState(SicsOperationProgress.Request) == SicsImageState.Available
        && image.isValid()) {
      return true;
    }
    return false;
  }
}
