package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;

import com.amazon.cloverleaf.generated.scene.detailsview.PersonMiniDetailsScene;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.R;
import com.amazon.tv.caltrain.images.ImageLoader;

import org.apache.commons.lang3.Validate;

/**
 * Data provider for the {@link PersonMiniDetailsScene} mini-details view.
 */
public class PersonMiniDetailsDataProvider extends MiniDetailsDataProvider {
    /**
     * Text describing what this person is known for
     */
    private String mKnownFor;

    /**
     * Create an instance of {@link PersonMiniDetailsDataProvider}
     *
     * @param context  Context instance
     * @param imageLoader    {@link ImageLoader} instance, which is used to load image data
     * @param lifecycleObservable {@link Observable} used to provide a lifecycle for items loaded
     *                            from this view data provider
     */
    public PersonMiniDetailsDataProvider(Context context, ImageLoader imageLoader, Observable lifecycleObservable) {
        // The view comes from PersonMiniDetailsScene built for this context.
        super(context, PersonMiniDetailsScene.FromContext(context).getView(), imageLoader, lifecycleObservable);
    }

    @Override
    public void clearData() {
        // Reset to empty before the superclass clears; getKnownFor returns an empty string for
        // empty or null alike.
        mKnownFor = "";

        super.clearData();
    }

    @Override
    public CharSequence getDescription(String nodeName, int[] id, Node viewModel) {
        // Keep these cases in step with getTextSpan, which answers the same node names with the
        // same values.
        switch (nodeName) {
            case "knownFor":
                return getKnownFor();
            case "knownForIdentifier":
                return getContext().getString(R.string.mini_detail_known_for_constant);
            default:
                return super.getDescription(nodeName, id, viewModel);
        }
    }

    /**
     * Gets the text describing what this person is known for.
     *
     * Subclasses can override this to alter this behavior in order to perform custom operations
     * on that string.
     *
     * @return the text describing what this person is known for, or an empty string
     */
    protected String getKnownFor() {
        // Never returns null: null and empty both give an empty string.
        return TextUtils.isEmpty(mKnownFor) ? "" : mKnownFor;
    }

    @Override
    public CharSequence getTextSpan(String nodeName, int[] id, Node viewModel) {
        // A null name fails here with Validate's message before reaching the switch.
        Validate.notNull(nodeName, "Cannot get text when data name is null");
        switch (nodeName) {
            case "knownFor":
                return getKnownFor();
            case "knownForIdentifier":
                return getContext().getString(R.string.mini_detail_known_for_constant);
            default:
                return super.getTextSpan(nodeName, id, viewModel);
        }
    }

    /**
     * Sets the text describing what this person is known for.
     *
     * This also notifies the observer that the data has changed.
     *
     * @param knownFor the text describing what this person is known for
     */
    public void setKnownFor(String knownFor) {
        mKnownFor = knownFor;

        // The value is stored as given, null included; only the knownFor node is reported as
        // changed.
        notifyDataChanged("knownFor");
    }
}
