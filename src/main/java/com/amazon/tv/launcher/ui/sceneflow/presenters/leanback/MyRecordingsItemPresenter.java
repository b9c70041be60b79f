/*
 * Binds recording cards made of a main image, a default background color and a status label. For
 * recordings templates, the label shows either an active-recording marker or the number of new
 * recordings, and the image URL comes from the template. Button templates supply only an image
 * URL. Unbind undoes the state that bind sets: it clears the image, resets the scale type and
 * background, hides the progress bar and gradient, and hides and empties the label, so a recycled
 * card starts with no status shown.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

public class MyRecordingsItemPresenter extends BadgedItemPresenter {

    private static final String TAG = MyRecordingsItemPresenter.class.getSimpleName();

    /**
     * Center crop is set on both bind and unbind, so a recycled view returns to it.
     */
    private static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    private final SceneNodeLifecycleObservable mLifecycleObservable;
    /**
     * Fetched once at construction and used for the image loads in bind.
     */
    private final ImageLoader mImageLoader;

    public MyRecordingsItemPresenter(final ViewFactory viewFactory, final SceneNodeLifecycleObservable lifecycleObservable,  RemoteSettings remoteSettings) {
        super(viewFactory, lifecycleObservable, remoteSettings);
        mLifecycleObservable = lifecycleObservable;
        mImageLoader = Dependencies.get().getImageLoader();
    }

    /**
     * Adds nothing to the base behavior.
     */
    @Override
    protected void updateView(final View view, final Object cardData) {
        super.updateView(view, cardData);
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder vh, final Object item) {
        // The base bind runs first. The item must be an ItemCard, and the view a BadgedView with a
        // recording_status text view, or the casts below fail.
        super.onBindViewHolder(vh, item);

        final TvItemTemplate itemTemplate = ((ItemCard) item).getTemplateData();
        final View rootView = vh.view;
        final ImageView iv = (ImageView) ((BadgedView)rootView).getMainImageView();
        final TextView statusTextView =  ((BadgedView)rootView).findViewById(R.id.recording_status);
        final Drawable placeholder = rootView.getContext().getDrawable(R.drawable.jarvis_movie_poster_placeholder);
        final String mImageUrl;
        iv.setScaleType(DEFAULT_SCALE_TYPE);

        if (itemTemplate instanceof TvMyRecordingsItemTemplate) {
            final TvMyRecordingsItemTemplate myRecordingsItemTemplate = (TvMyRecordingsItemTemplate) itemTemplate;
            final TvMyRecordingsItemTemplate.RecordingStatus recordingStatus = myRecordingsItemTemplate.getRecordingStatus();
            final Context context = vh.view.getContext();

           // Only these two statuses change the label; any other status, or null, leaves it as it
           // was.
           if (recordingStatus == TvMyRecordingsItemTemplate.RecordingStatus.ACTIVE_RECORDING) {
               statusTextView.setVisibility(View.VISIBLE);
               statusTextView.setText(context.getString(R.string.jarvis_my_recordings_o_green_active_recording));
               statusTextView.setBackgroundResource(R.drawable.jarvis_my_recording_green_o_box);
               statusTextView.setContentDescription(context.getString(R.string.jarvis_my_recordings_active_recording));
           } else if (recordingStatus == TvMyRecordingsItemTemplate.RecordingStatus.NEW_RECORDING_AVAILABLE) {
               statusTextView.setVisibility(View.VISIBLE);
               // The label shows the number of new recordings, so 3 new recordings display as "3".
               statusTextView.setText(String.valueOf(myRecordingsItemTemplate.getNumOfNewRecordings()));
               statusTextView.setBackgroundResource(R.drawable.jarvis_my_recording_teal_o_box);
               statusTextView.setContentDescription(context.getString(R.string.jarvis_my_recordings_new_recording));
           }

            // A null status is logged as the text Null.
            if (recordingStatus != null) {
                Log.i(TAG, "Current Recording Status for My Recording Item is: " + recordingStatus.toString());
            } else {
                Log.i(TAG, "Current Recording Status for My Recording Item is: " + "Null");
            }
            mImageUrl = myRecordingsItemTemplate.getImageUrl();
        } else if (itemTemplate instanceof TvButtonItemTemplate) {
            // Button templates carry no recording status, so only the image URL is taken.
            final TvButtonItemTemplate itemButtonTemplate = (TvButtonItemTemplate) itemTemplate;
            mImageUrl = itemButtonTemplate.getImageUrl();
        } else {
            // Any other template yields no URL, so the placeholder is shown.
            mImageUrl = null;
        }
        // Every bind resets the background to the default card color.
        final int mDefaultCardColor = rootView.getResources().getColor(R.color.jarvis_default_card_color);
        rootView.setBackgroundColor(mDefaultCardColor);

        if (mImageUrl != null) {
            // The same placeholder is shown while loading and on error, with no fade-in.
            mImageLoader.with(rootView.getContext()).load(mImageUrl).fadeIn(0).placeholder(placeholder).error(placeholder).usingLifecycleObservable(mLifecycleObservable).into(iv);
        } else {
            iv.setImageDrawable(placeholder);
        }
        // The URL, which may be null, tags the image view for scene transitions.
        SceneNodePresenter.tagTransitionElement(iv, mImageUrl, null);
    }

    @Override
    public void onUnbindViewHolder(final Presenter.ViewHolder vh) {
        super.onUnbindViewHolder(vh);
        final BadgedView cardView = (BadgedView)vh.view;
        // Clear image and reset from square image style
        final ImageView iv = (ImageView)cardView.getMainImageView();
        final TextView statusTextView = cardView.findViewById(R.id.recording_status);
        // Clears the loader's image for this view before its settings are reset.
        Dependencies.get().getImageLoader().clear(iv);
        iv.setScaleType(DEFAULT_SCALE_TYPE);

        // set image view background to transparent
        iv.setBackgroundResource(0);

        cardView.hideProgressBar();
        cardView.hideGradient();

        // Hidden and emptied so the label appears again only when a later bind sets one of the two
        // statuses.
        statusTextView.setVisibility(View.GONE);
        statusTextView.setText(null);
    }
}
