/*
 * Builds the children of a subnav node from the group cards fetched by StaticCdaSceneNode. When
 * cards arrive it looks for the first card with a featured template to make a hero node. It then
 * adds a multi-row grid node that re-reads the same ref, the hero node if found, a mini-details
 * node and a background-image node. An Alexa hint node built from the injected RemoteSettings
 * comes last. Each instance also gets a fresh analytic element id.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.template.TvGroupFeaturedTemplate;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.GroupCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.AlexaNavHintNode;
import com.amazon.tv.launcher.util.FastUUIDGenerator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * A SceneNode with static subnav structure. It issues a single CDA request for its ref
 * and populates its child nodes. Currently it creates children with this structure:
 * <ul>
 * <li><code>MultiRowNode</code></li>
 * <li><code>HeroNode</code> if featured card is found in CDA</li>
 * <li><code>MiniDetailsNode</code></li>
 * <li><code>BackgroundImageNode</code></li>
 * </ul>
 */

public class StaticCdaSubNavNode extends StaticCdaSceneNode {
    private static final String TAG = Utils.safeTag(StaticCdaSubNavNode.class.getSimpleName());

    public StaticCdaSubNavNode() {
        super();
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
    }

    public StaticCdaSubNavNode(String id,
                               String label,
                               String type,
                               String ref,
                               SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        // Each node gets its own CdaDataSource over the shared CDA controller; injection follows
        // super, so mRemoteSettings is set only after data management has started.
        super(id, label, type, ref, new CdaDataSource(Dependencies.get().getCdaController()),
                sceneNodeLifecycleObservable);
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);
        setAnalyticElementId();
    }

    private void addMiniDetailsNodes() {
        //mini details node
        addChild(new SceneNode("cda_mini_details", "CDA Mini Details", "minidetails", null));

        //background image node
        addChild(new SceneNode("cda_mini_details_background_image", "CDA Mini Details Background Image", "backgroundimage", null));
    }

    private void setAnalyticElementId() {
        // A new id is generated per node, so two nodes with the same ref still carry different
        // analytic ids.
        setAdditionalProperty("analyticElementId", FastUUIDGenerator.generate());
    }

    @Override
    public void onCardsFetched(List<GroupCard> cards) {
        // With no cards no children are added at all, not even the grid or mini-details nodes.
        if (cards.isEmpty()) {
            return;
        }

        CdaLog.i(TAG,"Populating children in " + getLabel());

        SceneNode heroNode = null;
        // Only the first featured card becomes a hero; featured cards at positions 2 and 5 yield
        // one hero, from position 2.
        for (final GroupCard card : cards) {
            // find the "featured" template, for now support only 1 featured spot
            if (card.getTemplateData() instanceof TvGroupFeaturedTemplate) {
                // The hero's id and ref are both "CDA//" followed by the card id; card id 42 gives
                // "CDA//42".
                String heroRef = "CDA//" + card.getCard().getCardId();
                heroNode = new SceneNode(heroRef, null, "hero", heroRef);
                break;
            }
        }

        // Create grid node as children
        String gridRef = CardTarget.createTargetPath(getId(), "grid");
        SceneNode gridNode = new CdaMultiRowNode(gridRef, getLabel(), "cda_multi_row", getRef(),
                getSceneNodeLifecycleObservable());
        // The flag is true exactly when heroNode is added below.
        gridNode.setAdditionalProperty("displayFeaturedRotator", heroNode != null);
        addChild(gridNode);
        if (heroNode != null) {
            addChild(heroNode);
        }
        addMiniDetailsNodes();

        // Runs after all other children are added and reads mRemoteSettings, which the injection
        // in the constructor sets.
        new AlexaNavHintNode(mRemoteSettings).addHintNode(this);
    }

    private RemoteSettings mRemoteSettings;

    @Inject
    public void setRemoteSettings(final RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }
}
