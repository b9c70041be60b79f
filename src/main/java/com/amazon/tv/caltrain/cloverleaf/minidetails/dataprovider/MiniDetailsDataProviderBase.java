/*
 * Supplies text, image URLs and views by data name to a scene view. The constructor registers this
 * object as the content scene view's data source and creates a MiniDetailsViewProvider that is
 * handed this object back as its view data provider. The getters switch on the data name. They
 * return stored strings, build the styled spannable through DataProviderUtils, or pass the request
 * to the view provider or the superclass. Unknown text and image names get an empty string. Each
 * setter stores its value and then calls notifyDataChanged with the names that depend on it.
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

public abstract class MiniDetailsDataProviderBase extends DataProviderV3
        implements MiniDetailsViewProvider.ViewDataProvider {

    private final Context mContext;
    private final MiniDetailsViewProvider mViewProvider;
    private final SceneView mContentSceneView;

    private String mTitle;
    private String mDescription;
    private String mDescriptionHeader;
    private String mDescriptionFooter;
    private String mBackgroundImageUrl;
    private String mHeaderText;

    public MiniDetailsDataProviderBase(
        Context context, SceneView contentSceneView, ImageLoader imageLoader,
        Observable imageLoadedSignal)
    {
        // Context, scene view and image loader must be non-null; Validate.notNull throws
        // NullPointerException with these messages before any field is assigned.
        Validate.notNull(context, "Cannot create a data provider with a null context");
        Validate.notNull(
            contentSceneView,
            "Cannot create a data provider with a null content scene view");
        Validate.notNull(imageLoader, "Cannot create a data provider with a null image loader");

        mContext = context;
        // Passes this object, which implements MiniDetailsViewProvider.ViewDataProvider, so the
        // view provider can query it for data.
        mViewProvider =
            new MiniDetailsViewProvider(mContext, this, imageLoader, imageLoadedSignal);

        mContentSceneView = contentSceneView;
        // After this call the scene view pulls its data from this provider; getView hands the same
        // scene view back for the "content" name.
        mContentSceneView.setDataSource(this);
    }

    public void clearData() {
        mDescription = "";
        mTitle = "";
        mDescriptionHeader = "";
        mBackgroundImageUrl = "";
        mHeaderText = "";
        // Notifies once with a null name instead of naming each cleared field.
        notifyDataChanged(null);
    }

    protected String getBackgroundImageUrl() {
        // Returned as stored, without the empty-string substitution the text getters apply.
        return mBackgroundImageUrl;
    }

    @Override
    public List getBadges(String dataName, int[] index) {
        return new ArrayList();
    }

    public SceneView getContentSceneView() {
        return mContentSceneView;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public CharSequence getDescription(String dataName, int[] index, Node node) {
        switch (dataName) {
        case "title":
            return getTitle();
        case "descriptionSpannable":
            // The styled spannable is built on each request from the node and this provider, not
            // cached here.
            return DataProviderUtils.GetStyledSpannable(node, this);
        default:
            return super.getDescription(dataName, index, node);
        }
    }

    /**
     * Each text getter maps null or empty to "", so bound nodes never receive null text.
     */
    protected String getDescription() {
        return !TextUtils.isEmpty(mDescription) ? mDescription : "";
    }

    protected String getDescriptionFooter() {
        return !TextUtils.isEmpty(mDescriptionFooter) ? mDescriptionFooter : "";
    }

    protected String getDescriptionHeader() {
        return !TextUtils.isEmpty(mDescriptionHeader) ? mDescriptionHeader : "";
    }

    protected String getHeaderText() {
        return !TextUtils.isEmpty(mHeaderText) ? mHeaderText : "";
    }

    @Override
    public String getImageUrl(String dataName, int[] index) {
        switch (dataName) {
        case "backgroundImage":
            return getBackgroundImageUrl();
        default:
            return "";
        }
    }

    @Override
    public int getItemCount(String data_name, int[] index) {
        // Reports zero items for every data name, just as getBadges always returns a fresh empty
        // list.
        return 0;
    }

    @Override
    public CharSequence getTextSpan(String dataName, int[] index, Node node) {
        // A switch on a null String throws NullPointerException anyway; this check throws first,
        // with a message.
        Validate.notNull(dataName, "Cannot get text when data name is null");
        switch (dataName) {
        case "title":
            return getTitle();
        case "descriptionHeader":
            return getDescriptionHeader();
        case "description":
            return getDescription();
        case "descriptionFooter":
            return getDescriptionFooter();
        case "headerText":
            return getHeaderText();
        case "descriptionSpannable":
            return DataProviderUtils.GetStyledSpannable(node, this);
        default:
            return "";
        }
    }

    protected String getTitle() {
        return !TextUtils.isEmpty(mTitle) ? mTitle : "";
    }

    @Override
    public View getView(String data_name, int[] index, Node node)
    {
        Validate.notNull(data_name, "Cannot get view when data name is null");
        switch(data_name) {
        case "content":
            // Only "content" is served here; every other name, including unknown ones, is resolved
            // by the view provider.
            return getContentSceneView();
        default:
            return mViewProvider.getView(data_name, index, node);
        }
    }

    protected MiniDetailsViewProvider getViewProvider() {
        return mViewProvider;
    }

    @Override
    public void onProviderUnbound(SceneView sceneView) {
        super.onProviderUnbound(sceneView);
        // The view provider is told only after the superclass has handled the unbinding.
        mViewProvider.onProviderUnbound();
    }

    public void setDescription(String description) {
        mDescription = description;
        notifyDataChanged("description");
        // The styled spannable is notified too, so nodes bound to it refresh when the description
        // changes; setDescriptionHeader does the same.
        notifyDataChanged("descriptionSpannable");
    }

    public void setDescriptionHeader(String descriptionHeader) {
        mDescriptionHeader = descriptionHeader;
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
    public void updateView(View view, String data_name, int[] index, Node node) {
        // The view provider updates the view before the superclass does.
        mViewProvider.updateView(view, data_name, index, node);
        super.updateView(view, data_name, index, node);
    }
}
