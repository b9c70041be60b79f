package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.util.Utils;

/**
 * Creates analytic elements and props for billboard rows.
 */
public class BillboardAnalyticsFactory implements RowAnalyticsFactory {

    private static final String TAG = Utils.safeTag(BillboardAnalyticsFactory.class.getSimpleName());

    /**
     * Creating the Analytic Element, a Billboard.
     * @return the child analytic element
     */
    @Override
    public AnalyticElement createAnalyticElement(AnalyticElement parentAnalyticElement, int position) {
        // Each billboard row becomes a "Billboard" child of the parent element at the given
        // position.
        return parentAnalyticElement.createChild("Billboard", position);
    }

    public Props createProps() {
        return new Props();
    }

    /**
     * Returns empty props; billboard props are built from the row data instead.
     */
    @Override
    public Props createProps(ListRow row) {
        return new Props();
    }

    @Override
    public Props createPropsBasedOnData(Object object) {
        Props props = createProps();
        // Any other data type yields empty props. It is logged as an error rather than thrown, so
        // tracking still proceeds.
        if (object instanceof BillboardChannel) {
            BillboardChannel billboardChannel = (BillboardChannel) object;
            props.put("mbType", billboardChannel.getType());
            props.put("mbRef", billboardChannel.getRef());

            // The billboard's text is reported under the "title" key.
            props.put("title", billboardChannel.getText());


        } else {
            Log.e(TAG , "Data type is not BillboardChannel.");
        }
        return props;
    }
}
