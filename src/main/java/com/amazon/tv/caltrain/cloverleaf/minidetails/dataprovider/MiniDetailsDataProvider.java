/*
 * Base data provider for mini-details scenes. It makes itself the data source of the content scene
 * it is given and answers text, description, image-URL, badge and view requests by data name.
 * Every view name except "content" goes to a MiniDetailsViewProvider built with this provider, and
 * that provider also gets the updateView and unbind calls. Setters store a field and then notify
 * each name that reads it. clearData sets everything to "" and notifies with null. Subclasses add
 * cases and fall back here, where unknown names give "" text, an "" URL, an empty badge list and
 * zero items.
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.view.View;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleafsupportlibrary.utils.DataProviderUtils;
import com.amazon.tv.caltrain.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

public abstract class MiniDetailsDataProvider extends DataProviderV3 implements
        MiniDetailsViewProvider.ViewDataProvider {

    private final Context mContext;

    private final SceneView mContentSceneView;

    private final MiniDetailsViewProvider mViewProvider;

    private String mBackgroundImageUrl;

    private String mDescription;

    private String mDescriptionFooter;

    private String mDescriptionHeader;

    private String mHeaderText;

    private String mTitle;

    public MiniDetailsDataProvider(Context context, SceneView contentSceneView, ImageLoader imageLoader,
            Observable observable) {
        // Context, scene and image loader must be non-null. The observable is not checked and goes
        // to the view provider as given.
        Validate.notNull(context, "Cannot create a data provider with a null context");
        Validate.notNull(contentSceneView, "Cannot create a data provider with a null content scene view");
        Validate.notNull(imageLoader, "Cannot create a data provider with a null image loader");
        mContext = context;
        // The view provider is handed this provider before mContentSceneView is assigned.
        mViewProvider = new MiniDetailsViewProvider(context, this, imageLoader, observable);
        mContentSceneView = contentSceneView;
        // Bound last, after every final field is set.
        mContentSceneView.setDataSource(this);
    }

    public void clearData() {
        mTitle = "";
        mDescription = "";
        mDescriptionHeader = "";
        mDescriptionFooter = "";
        mHeaderText = "";
        mBackgroundImageUrl = "";
        // A null name asks for every binding to refresh, which includes fields that subclasses
        // reset before calling here.
        notifyDataChanged(null); // signal data changed for all
    }

    protected String getBackgroundImageUrl() {
        return mBackgroundImageUrl;
    }

    @Override
    public List getBadges(String dataName, int[] context) {
        // Returns a new list on each call so subclasses can append to it safely.
        return new ArrayList();
    }

    public SceneView getContentSceneView() {
        return mContentSceneView;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public CharSequence getDescription(String dataName, int[] context, Node node) {
        // The name isn't validated here, so a null name throws at the switch.
        switch (dataName) {
            case "descriptionSpannable":
                return DataProviderUtils.GetStyledSpannable(node, this);
            case "title":
                return getTitle();
            default:
                return super.getDescription(dataName, context, node);
        }
    }

    protected String getDescription() {
        if (!TextUtils.isEmpty(mDescription)) {
            return mDescription;
        }

        return "";
    }

    protected String getDescriptionFooter() {
        if (!TextUtils.isEmpty(mDescriptionFooter)) {
            return mDescriptionFooter;
        }

        return "";
    }

    protected String getDescriptionHeader() {
        if (!TextUtils.isEmpty(mDescriptionHeader)) {
            return mDescriptionHeader;
        }

        return "";
    }

    protected String getHeaderText() {
        if (!TextUtils.isEmpty(mHeaderText)) {
            return mHeaderText;
        }

        return "";
    }

    @Override
    public String getImageUrl(String dataName, int[] context) {
        switch (dataName) {
            case "backgroundImage":
                return getBackgroundImageUrl();
            default:
                // Any name not known here, or in a subclass switch, gets "" instead of a URL.
                return "";
        }
    }

    @Override
    public int getItemCount(String dataName, int[] context) {
        // Mini-details scenes bind no list data, so every name reports zero items.
        return 0;
    }

    @Override
    public CharSequence getTextSpan(String dataName, int[] context, Node node) {
        Validate.notNull(dataName, "Cannot get text when data name is null");

        switch (dataName) {
            case "descriptionSpannable":
                return DataProviderUtils.GetStyledSpannable(node, this);
            case "description":
                return getDescription();
            case "descriptionHeader":
                return getDescriptionHeader();
            case "descriptionFooter":
                return getDescriptionFooter();
            case "title":
                return getTitle();
            case "headerText":
                return getHeaderText();
            // Unknown names end with "" here instead of going to the framework superclass, unlike
            // getDescription.
            default:
                break;
        }

        return "";
    }

    protected String getTitle() {
        if (!TextUtils.isEmpty(mTitle)) {
            return mTitle;
        }

        return "";
    }

    @Override
    public View getView(String dataName, int[] context, Node node) {
        Validate.notNull(dataName, "Cannot get view when data name is null");

        switch (dataName) {
            case "content":
                return getContentSceneView();
            default:
                // Every other name, including the "icon" requests that subclasses forward through
                // getViewProvider, goes to the view provider.
                return mViewProvider.getView(dataName, context, node);
        }
    }

    protected MiniDetailsViewProvider getViewProvider() {
        return mViewProvider;
    }

    @Override
    public void onProviderUnbound(SceneView sceneView) {
        super.onProviderUnbound(sceneView);
        mViewProvider.onProviderUnbound();
    }

    public void setDescription(String content) {
        mDescription = content;
        notifyDataChanged("description");
        // "descriptionSpannable" is notified as well, so scenes bound to the styled form also ask
        // again. setDescriptionHeader does the same.
        notifyDataChanged("descriptionSpannable");
    }

    public void setDescriptionHeader(String header) {
        mDescriptionHeader = header;
        notifyDataChanged("descriptionHeader");
        notifyDataChanged("descriptionSpannable");
    }

    public void setHeaderText(String headerText) {
        mHeaderText = headerText;
        notifyDataChanged("headerText");
    }

    public void setTitle(String title) {
        mTitle = title;
        notifyDataChanged("title");
    }

    @Override
    public void updateView(View view, String dataName, int[] context, Node node) {
        // The view provider updates the view before the framework's own update runs.
        mViewProvider.updateView(view, dataName, context, node);
        super.updateView(view, dataName, context, node);
    }
}
