/*
 * Immutable request parameters naming a benefit id by reference type, type and id, which getUri
 * turns into the media-browse URL through MBUrlLibrary.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.mediabrowse.http.MBUrlLibrary;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;

import java.util.Objects;

class BenefitIdToReferenceRequest extends SimpleMBRequestParams {
  private final String mReferenceType;
  private final String mType;
  private final String mId;

  /**
   * See also {@link BenefitIdToReferenceLoader}
   *
   * @param referenceType the Reference type required for forming url request
   * @param type the type required for forming url request
   * @param id the id required for forming url request
   */
  BenefitIdToReferenceRequest(final String referenceType, final String type, final String id) {
    this.mReferenceType = referenceType;
    this.mType = type;
    this.mId = id;
  }

  /**
   * Equality covers the three fields and the inherited media-browse request context, so identical
   * ids under different contexts are different requests. Objects.equals lets any field be null.
   */
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    final BenefitIdToReferenceRequest that = (BenefitIdToReferenceRequest) obj;
    return Objects.equals(mReferenceType, that.mReferenceType)
        && Objects.equals(mType, that.mType)
        && Objects.equals(mId, that.mId)
        && Objects.equals(getMediaBrowseRequestContext(), that.getMediaBrowseRequestContext());
  }

  public String getId() {
    return mId;
  }

  String getReferenceType() {
    return mReferenceType;
  }

  public String getType() {
    return mType;
  }

  @Nullable
  @Override
  public Uri getUri(@NonNull final String baseUrl) {
    return MBUrlLibrary.getBenefitIdToReferenceRequestUri(baseUrl, mReferenceType, mType, mId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mReferenceType, mType, mId, getMediaBrowseRequestContext());
  }

  @Override
  @NonNull
  public String toString() {
    return "referenceType: " + mReferenceType + ", mType: " + mType + ", mId: " + mId;
  }
}
