/*
 * Navigation scene node that requests a nav-item card for its ref and turns each sub-nav template
 * of the fetched cards into child nodes. A template with no screen fragment class becomes a static
 * CDA sub-nav page that shares this node's click-stream context. Any other template becomes a page
 * node with a custom-fragment child. Both constructors store a freshly generated analytic element
 * id as an additional property.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.util.Log;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.template.TvSubNavTemplate;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.NavCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.util.FastUUIDGenerator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
public class CdaNavNode extends DynamicCdaSceneNode {
    private static final String TAG = Utils.safeTag(CdaNavNode.class.getSimpleName());
    private static final String CUSTOM_FRAGMENT_TAG = "custom_fragment";

    public CdaNavNode() {
        setAnalyticElementId();
    }

    public CdaNavNode(String id, String label, String tag, String ref) {
        super(id, label, tag, ref, Dependencies.get().getDataControllerFactory());
        setAnalyticElementId();
    }

    /**
     * Builds two levels: a "page" node targeting the sub-nav target id, and under it a
     * "custom_fragment" node whose ref is the fragment class name.
     */
    private void addSceneNodesForAarSubNav(TvSubNavTemplate subNav, String id) {
        // add load on activation items
        String targetPath = CardTarget.createTargetPath(id, subNav.getTargetId());
        SceneNode parent = new SceneNode(targetPath, subNav.getDisplayName(), "page", null);
        addChild(parent);

        String customFragmentClassName = subNav.getScreenFragmentClassName();
        // The child's target path is based on the parent's id.
        targetPath = CardTarget.createTargetPath(parent.getId(), customFragmentClassName);
        parent.addChild(
                new SceneNode(targetPath, subNav.getDisplayName(), CUSTOM_FRAGMENT_TAG, customFragmentClassName)
        );
    }

    private void addSceneNodesForCdaSubNav(TvSubNavTemplate subNav, String id) {
        String targetPath = CardTarget.createTargetPath(id, subNav.getTargetId());
        // The target path serves as both id and ref of the sub-nav node.
        StaticCdaSubNavNode subNavNode = new StaticCdaSubNavNode(targetPath, subNav.getDisplayName(), "page",
                targetPath, getSceneNodeLifecycleObservable());
        // Copies this node's click-stream context onto the child.
        subNavNode.setAdditionalProperty("ClickStreamContextKey", getAdditionalProperty("ClickStreamContextKey"));
        addChild(subNavNode);
    }

    private void setAnalyticElementId() {
        setAdditionalProperty("analyticElementId", FastUUIDGenerator.generate());
    }

    @Override
    protected CdaRequest getCdaRequest() {
        return new CdaRequest(CardType.NAV_ITEM, getRef());
    }

    @Override
    protected void onCardsAdded(List cards) {
        // The CdaNavNode shouldn't receive this.
        Log.d(TAG, "new cards not expected here");
    }

    @Override
    public void onCardsFetched(List cards) {
        // Any count other than one is logged as an error, but every card is still processed.
        if (cards.size() != 1) {
            CdaLog.e(TAG, "Expected to get one NavCard but got " + cards.size());
        }
        CdaLog.i(TAG, "Populating children in " + getLabel());

        for (NavCard cdaCard : (List<NavCard>) cards) {
            List<TvSubNavTemplate> subNavs = cdaCard.getTemplateData().getSubNavTemplates();
            String cdaCardId = cdaCard.getCard().getCardId();
            for(TvSubNavTemplate subNav : subNavs) {
                // A null fragment class selects the CDA sub-nav; any class name selects the
                // fragment-based sub-nav.
                if(subNav.getScreenFragmentClassName() == null) {
                    addSceneNodesForCdaSubNav(subNav, cdaCardId);
                } else {
                    addSceneNodesForAarSubNav(subNav, cdaCardId);
                }
            }
        }
    }

    @Override
    protected void onChildrenCleared() {
        // The CdaNavNode shouldn't receive this.
        Log.d(TAG, "Cards delete not expected here");
    }
}
