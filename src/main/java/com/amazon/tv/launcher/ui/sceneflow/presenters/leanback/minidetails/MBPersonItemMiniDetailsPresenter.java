/*
 * Shows a person's name, known-for titles and biography in the person mini details panel.
 * onBindViewHolder resets the view, ignores items that are not PersonItem, then builds each string
 * with getKnownFor and getBio. Those two helpers turn missing lists into empty strings, so the
 * data provider never receives null for those fields.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.PersonMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.PersonMiniDetailsPresenter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.Bio;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.List;

public class MBPersonItemMiniDetailsPresenter extends PersonMiniDetailsPresenter {


    public MBPersonItemMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    /**
     * Each bio entry is followed by a newline, so entries x and y give x, newline, y, newline,
     * ending with a trailing newline; an empty or null list gives an empty string.
     */
    private String getBio(PersonItem personItem) {
        StringBuilder bio = new StringBuilder();
        List<Bio> bios = personItem.getBio();
        if (bios != null) {
            for (Bio bioItem : bios) {
                bio.append(bioItem.getText());
                bio.append("\n");
            }
            return bio.toString();
        } else {
            return "";
        }
    }

    private String getKnownFor(PersonItem personItem, Context context) {
        List<String> knowns = personItem.getKnownFor();
        if (knowns != null) {
            String[] knownsArray = new String[knowns.size()];
            knownsArray = knowns.toArray(knownsArray);

            // The separator comes from the MB_KNOWN_FOR_MATCHER string resource; entries A and B
            // become A, the separator, then B, and a single entry is returned with no separator.
            return TextUtils.join(context.getText(R.string.MB_KNOWN_FOR_MATCHER),  knownsArray);
        } else {
            return "";
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        resetView(viewHolder);
        if (!(item instanceof PersonItem)) {
            return;
        }

        PersonMiniDetailsDataProvider dataProvider = getDataProvider(viewHolder);
        if (dataProvider != null) {
            PersonItem man =  (PersonItem) item;
            String title = man.getText();

            // A null name is sent as an empty string rather than null.
            dataProvider.setTitle(title != null ? title : "");
            String knownFor = getKnownFor(man, viewHolder.view.getContext());
            dataProvider.setKnownFor(knownFor);
            String bio = getBio(man);
            dataProvider.setDescription(bio);
            playShow(viewHolder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(onCreateView(viewGroup.getContext(), Dependencies.get().getImageLoader()));
    }
}
