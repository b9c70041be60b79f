package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.Content;
import Cloverleaf.Data.Dimension;
import Cloverleaf.Data.SceneNode;
import Cloverleaf.Data.Vector2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.DataProviderV2;
import com.amazon.cloverleaf.datasource.IndexedDataProvider;
import com.amazon.cloverleaf.datasource.SubSceneBinding;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.util.func.Optional;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cloverleaf.view.node.ListNodeLinearLayout;
import com.amazon.cloverleaf.view.node.ListNodeRecyclerAdapter;
import com.amazon.cloverleaf.view.node.ListNodeRecyclerView;
import com.google.flatbuffers.FlatBufferBuilder;

import java.util.ArrayList;

/**
 * A data driven list of sub scene items, laid out as a linear layout or,
 * when scrollable, as a recycler view.
 */
public class ListNode extends GroupNode{
    /**
     * Empty when the node has no ListItem property. In that case items come only from child nodes.
     */
    private Optional<String> mListItemScene;
    private Orientation mOrientation;
    private boolean mScrollable;
    private int mGridSize;
    private int mEndAlignMinItems;
    /**
     * Only exists when the list is scrollable.
     */
    private ListNodeRecyclerAdapter mAdapter;
    private SubSceneBinding mBindings;
    private ArrayList<SceneView> mItems = new ArrayList<SceneView>();
    private DataProviderV2 mProvider;
    /**
     * Shared by every list. It is read once per size lookup.
     */
    private static SceneNode sCachedNode = new SceneNode();

    public enum Orientation {
        Vertical,
        Horizontal
    }

    public ListNode(SceneNode dNode, GroupNode parent, final AnimationContext context) {
        super(dNode, parent, context);
    }

    /**
     * Determines the height of a list item.
     *
     * @return The height in pixels of a list item or -1 if the item scene isn't found.
     */
    private int getListItemHeight() {
        // An item's size is the dimension of the first node in the item scene. mListItemScene must
        // be present here.
        SceneLoader.SceneResult result = getLoader().findScene(mListItemScene.get());
        if (result != null) {
            return result.Scene.nodes(sCachedNode, 0).dimension().height();
        }

        return -1;
    }

    /**
     * Determines the width of a list item.
     *
     * @return The width in pixels of a list item or -1 if the item scene isn't found.
     */
    private int getListItemWidth() {
        SceneLoader.SceneResult result = getLoader().findScene(mListItemScene.get());
        if (result != null) {
            return result.Scene.nodes(sCachedNode, 0).dimension().width();
        }

        return -1;
    }

    private SceneLoader getLoader() {
        return ((SceneView)getOwner().get()).getAssembler().getLoader();
    }

    private SceneView inflateListItem() {

        // Without an item scene nothing can be inflated, so there may be fewer items than data
        // rows.
        if (!mListItemScene.isPresent()) {
            return null;
        }

        // The index is the current item count, so names continue after items taken from child
        // nodes. For example, two children make the next name ListItem_2.
        String idx = Integer.toString(mItems.size());
        SceneNode data = inflateListNodeHolder(idx);
        SubSceneNode holder = (SubSceneNode) ((SceneView)getOwner().get()).getAssembler().inflateDynamicNode(data, this);
        SceneView sc = holder.getSubScene();
        mItems.add(sc);
        // Add bindings to new nodes.
        sc.getRootNode().getSubSceneBinding().reassign(mBindings);
        return sc;
    }

    /**
     * Accepts a DataProviderV2 and rebinds all list items to it.
     *
     * @param data The data provider; must be a DataProviderV2.
     */
    @Override
    public void bindDataSource(DataProviderBase data) {
        // Only DataProviderV2 supplies array item counts. Any other provider throws.
        if (!(data instanceof DataProviderV2)) {
            throw new RuntimeException("List Node only supports DataProviderV2!");
        }
        mProvider = (DataProviderV2) data;
        // Bindings are rebuilt from the node data on every bind and pushed to every existing item.
        mBindings = new SubSceneBinding();
        SubSceneBinding.PopulateSubSceneBindings(mBindings, getDataNode());

        for (SceneView item : mItems) {
            item.getRootNode().getSubSceneBinding().reassign(mBindings);
        }

        // Once adapter is initialized we only need to update it.
        if (mAdapter != null) {
            // In the scrollable path the adapter inflates and fills items on demand, so only a
            // refresh and an end-align padding update happen here.
            mAdapter.notifyDataSetChanged();
            if (isScrollable() && mEndAlignMinItems > 0) {
                ((ListNodeRecyclerView) mVisual).setEndAlignPadding(mAdapter.getItemCount());
            }
            return;
        }

        // Initialize SceneViews to handle binding.
        int cnt = mBindings.getArrayItemCount(mProvider);
        // The non-scrollable path grows the items to the data count. Surplus items are kept and
        // are not re-applied.
        for (int i = mItems.size(); i < cnt; ++i) {
            inflateListItem();
        }

        // Apply values to indexed datasource proxy.
        cnt = Math.min(mItems.size(), cnt);
        // The count is capped because items can be fewer than rows. For example, two children, a
        // count of 5 and no ListItem mean only items 0 and 1 receive data.
        for (int i = 0; i < cnt; ++i) {
            // Each item sees the provider through a proxy scoped to its index.
            IndexedDataProvider idx = new IndexedDataProvider(mProvider, i);
            mItems.get(i).getRootNode().applyDataSourceForSubScene(idx);
        }
    }

    @Override
    protected void constructView(final Context baseContext) {
        // Runs from GroupNode.inflate after ListNode.inflate has read Scrollable and Orientation.
        if (!mScrollable) {
            switch (mOrientation) {
                case Horizontal: {
                    LinearLayout layout = (LinearLayout) (mVisual = new ListNodeLinearLayout(baseContext, this));
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                }
                break;
                case Vertical: {
                    LinearLayout layout = (LinearLayout) (mVisual = new ListNodeLinearLayout(baseContext, this));
                    layout.setOrientation(LinearLayout.VERTICAL);
                }
                break;
            }
        } else {
            mVisual = new ListNodeRecyclerView(baseContext, this);
        }
    }

    public int getEndAlignMinItems() {
        return mEndAlignMinItems;
    }

    public int getGridSize() {
        return mGridSize;
    }

    public Orientation getOrientation() {
        return mOrientation;
    }

    @Override
    protected void inflate(){
        // This runs inside the GroupNode constructor, before ListNode field initializers. Fields
        // set here must have no initializer, or they would be reset afterwards. Orientation 0 is
        // Vertical and 1 is Horizontal.
        mOrientation = Orientation.values()[getNodePropertyAsInt("Orientation")];
        mScrollable = getNodePropertyAsBool("Scrollable");
        int idx = getNodePropertyIndex("GridSize");
        // A missing GridSize defaults to 1.
        mGridSize = idx == -1 ? 1 : getNodePropertyAsInt(idx);

        idx = getNodePropertyIndex("ListItem");
        // It is possible a list get by with a programmatic listitem.
        mListItemScene = (idx != -1) ? Optional.of(getNodePropertyAsStr(idx)) : Optional.empty();

        idx = getNodePropertyIndex("endalignminitems");
        if (idx != -1) {
            String val = getNodePropertyAsStr(idx);
            // An absent or empty value leaves 0, which turns off end-align padding.
            if (!TextUtils.isEmpty(val)) {
                mEndAlignMinItems = Integer.parseInt(val);
            }
        }

        // Must come last, because constructView reads mScrollable and mOrientation.
        super.inflate();
    }

    /**
     * inflate a list item host node. A `SubSceneNode` is created with the correct settings.
     * This is an intermediate step in creating a ListItem.
     *
     * @return A SceneNode that can be used to create a SubSceneNode.
     */
    SceneNode inflateListNodeHolder(final String index) {
        final ListNode listNode = this;

        // Either size is -1 when the item scene is not found.
        final int width = getListItemWidth();
        final int height = getListItemHeight();
        final FlatBufferBuilder fbb = new FlatBufferBuilder(0);

        // Convert to proper content.
        final int layerResource = fbb.createString(listNode.mListItemScene.get());

        // FlatBuffers forbids creating strings inside an open table, so all strings are created
        // first. The Content table is also ended before the SceneNode table starts.
        final int name = fbb.createString("ListItem_" + index);

        Content.startContent(fbb);
        // Content type of a sub scene.
        Content.addType(fbb, (byte) 3);
        Content.addValue(fbb, layerResource);
        final int contentOffset = Content.endContent(fbb);

        SceneNode.startSceneNode(fbb);
        SceneNode.addName(fbb, name);
        SceneNode.addPosition(fbb, Vector2.createVector2(fbb, 0, 0));
        SceneNode.addDimension(fbb, Dimension.createDimension(fbb, width, height));
        SceneNode.addContent(fbb, contentOffset);

        final int offset = SceneNode.endSceneNode(fbb);

        fbb.finish(offset);

        return SceneNode.getRootAsSceneNode(fbb.dataBuffer());
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    /**
     * Called when all the children have been inflated.
     */
    @Override
    public void postInflate() {
        super.postInflate();

        // Bind views to complimentary nodes.
        for (int i = 0; i < getChildCount(); ++i) {
            // Children from scene data must all be sub scenes. They become the first items, in
            // child order.
            Node n = getChild(i);

            if (!(n instanceof SubSceneNode)) {
                throw new RuntimeException("Non subscene node child of list!");
            }

            SubSceneNode subScene = (SubSceneNode) n;
            mItems.add(subScene.getSubScene());
        }

        // Adapter only exists if we're scrollable.
        if (isScrollable()) {
            // Whenever the list is scrollable, constructView made mVisual a ListNodeRecyclerView.
            ListNodeRecyclerView list = (ListNodeRecyclerView)mVisual;

            mAdapter = new ListNodeRecyclerAdapter(new AdapterAccessor() {
                @Override
                public DataProviderV2 getDataSource() {
                    return mProvider;
                }

                @Override
                public int getDataSourceItemCount() {
                    // Returns 0 until bindDataSource has created the bindings.
                    return mBindings != null ? mBindings.getArrayItemCount(mProvider) : 0;
                }

                @Override
                public ArrayList<SceneView> getItemScenes() {
                    return mItems;
                }

                @Override
                public SceneView inflateListItem() {
                    return ListNode.this.inflateListItem();
                }
            });

            list.setAdapter(mAdapter);

            // Limit recycled views and disable the item view cache.
            list.getRecycledViewPool().setMaxRecycledViews(0, 3);
            // Together with the pool limit of 3 for view type 0, this keeps few off-screen item
            // views around.
            list.setItemViewCacheSize(0);

            // The item size comes from the item scene, otherwise from the first child item. With
            // neither, it is not set.
            if (mListItemScene.isPresent()) {
                list.setListItemDimension(getListItemWidth(), getListItemHeight());
            } else if (!mItems.isEmpty()) {
                list.setListItemDimension(mItems.get(0).getRootNode().getContentWidth(), mItems.get(0).getRootNode().getContentHeight());
            }
        }
    }

    @Override
    protected boolean shouldAttachChildViews() {
        // Scrollable lists leave child views to the recycler adapter.
        return !mScrollable;
    }

    public interface AdapterAccessor {
        public DataProviderV2 getDataSource();
        public int getDataSourceItemCount();
        public ArrayList<SceneView> getItemScenes();
        public SceneView inflateListItem();
    }
}
