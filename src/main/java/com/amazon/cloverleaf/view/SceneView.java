package com.amazon.cloverleaf.view;

import Cloverleaf.Data.Scene;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.amazon.cloverleaf.animation.ActionSequence;
import com.amazon.cloverleaf.animation.AnimationBlock;
import com.amazon.cloverleaf.animation.AnimationHandle;
import com.amazon.cloverleaf.animation.AnimationHost;
import com.amazon.cloverleaf.animation.Animator;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.DataReciever;
import com.amazon.cloverleaf.loader.LoaderCollection;
import com.amazon.cloverleaf.loader.ReloadHandler;
import com.amazon.cloverleaf.loader.SceneLoader;
import com.amazon.cloverleaf.scene.AttachNode;
import com.amazon.cloverleaf.scene.LayerController;
import com.amazon.cloverleaf.scene.ListNode;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.scene.RootNode;
import com.amazon.cloverleaf.scene.SubSceneNode;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.util.ResourceVisitor;
import com.amazon.cloverleaf.util.func.Optional;
import com.amazon.cloverleaf.view.node.INodeView;
import com.amazon.cloverleafruntime.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class SceneView extends ViewGroup implements ReloadHandler.IReloadable, AnimationHost, DataReciever
{
    /**
     * This tracks a view bound to an attach layer. It starts Initializing, becomes Valid once
     * attached, and is marked Dirty by updates that arrive while it is still Initializing.
     */
    private static class DataSourceViewHolder
    {
        public enum State
        {
            Initializing,
            Dirty,
            Valid
        }

        public View View;
        public State CurrentState;

        public DataSourceViewHolder()
        {
            CurrentState = State.Initializing;
        }
    }

    /**
     * This wraps the assembler's subscene iterator so that callers cannot remove subscenes through
     * it.
     */
    private static class DisallowRemoveIterator<T> implements Iterator<T>
    {
        private final Iterator<T> mIterator;

        public DisallowRemoveIterator(final Iterator<T> iterator)
        {
            if (iterator == null)
            {
                throw new IllegalArgumentException("Null Iterator provided");
            }
            mIterator = iterator;
        }

        @Override
        public boolean hasNext()
        {
            return mIterator.hasNext();
        }

        @Override
        public T next()
        {
            return mIterator.next();
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException("This iterator does not allow removal");
        }
    }

    private static boolean m_staticInit = false;

    HashMap<Integer, DataSourceViewHolder> m_datasourceViews = null;

    private RootNode m_rootNode;
    private ArrayList<Node> m_nodes;
    private Scene m_scene;
    private DataProviderBase m_dataSource;
    private ViewAssembler m_assembler = new ViewAssembler();
    private AnimationCallback m_animListener;
    private WeakReference<SubSceneNode> m_subSceneOwningNode;
    private AnimationBlock m_animBlock = new AnimationBlock(this);
    private ISelectionHandler m_selectionHandler;
    private IFocusChangeHandler m_focusChangeHandler;
    private String m_sceneName;
    private ActionSequence m_actions;

    private Optional<HashMap<String, Boolean>> m_lastEventValues = Optional.empty();
    private EventCallback m_eventCallback;

    public interface OnKeyInterceptListener
    {
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    private OnKeyInterceptListener mOnKeyInterceptListener;

    /***
     * Cache of layer instance IDs and their nodes, used to speed up
     * repeated layer lookups from data source updates.
     * */

    private int[] mCachedLayers = new int[0];
    private Node[] mCachedNodes = new Node[0];

    /**
     * Create the SceneView object.
     */
    public SceneView(Context context)
    {
        super(context);
        init();
    }

    public SceneView(Context context, AttributeSet attrs) throws Exception
    {
        super(context, attrs);
        init();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SceneView);

        String sceneFilename = a.getString(R.styleable.SceneView_sceneFile);
        String sceneName = a.getString(R.styleable.SceneView_sceneName);

        // The typed array is recycled before loading starts, once both strings have been read.
        a.recycle();

        // In the layout editor nothing is loaded. Otherwise a missing loader or scene throws out
        // of the constructor.
        if (!isInEditMode())
        {
            SceneLoader loader = LoaderCollection.getXMLInstance().findLoader(sceneFilename, context);
            if(loader == null)
            {
                throw new Exception("Unable to load Scene file " + sceneFilename);
            }
            if (!loader.instanceView(sceneName, this))
            {
                throw new Exception("Unable to load scene " + sceneName + " from " + sceneFilename );
            }
        }
    }

    public SceneView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * This also clears the caches of every subscene, recursively.
     */
    private void clearCachedDataSourceLayers()
    {
        mCachedLayers = new int[0];
        mCachedNodes = new Node[0];

        final Iterator<SceneView> it = subSceneIterator();
        while(it.hasNext())
        {
            final SceneView subscene = it.next();
            subscene.clearCachedDataSourceLayers();
        }
    }

    /**
     * This is a linear cache of instance ID to node. On a miss, findLayer runs and the result is
     * appended, growing both arrays by one. A null result is cached too, so later calls with that
     * ID return null without searching again. Both arrays always have the same length.
     */
    private Node findLayerFast(final String layerName, final int instanceID)
    {
        for(int i = 0; i < mCachedLayers.length; ++i)
        {
            if(mCachedLayers[i] == instanceID)
            {
                return mCachedNodes[i];
            }
        }

        final Node node = findLayer(layerName);
        // Both arrays must grow together, because a hit at index i returns mCachedNodes[i].
        mCachedLayers = Arrays.copyOf(mCachedLayers, mCachedLayers.length+1);
        mCachedLayers[mCachedLayers.length-1] = instanceID;
        mCachedNodes = Arrays.copyOf(mCachedNodes, mCachedNodes.length+1);
        mCachedNodes[mCachedNodes.length-1] = node;

        return node;
    }

    private int getLayerInstanceID(String layerName)
    {
        Node node = findLayer(layerName);
        if(node == null)
        {
            throw new RuntimeException("Unable to find layer instance id of non-existant layer " + layerName);
        }
        // The ID is the node's identity hash, so it changes whenever the node is replaced, for
        // example on reload.
        return System.identityHashCode(node);
    }

    private void init()
    {
        // The flag is static, so the version is logged once per process rather than once per view.
        if(!m_staticInit)
        {
            Log.i("Cloverleaf", "Cloverleaf version " + getContext().getResources().getString(R.string.git_version));
            m_staticInit = true;
        }
        setFocusable(false);
    }

    private AnimationHandle playMarker(String marker, float startPosition, boolean repeat)
    {
        // The position is set after play, because playMarker has already started the animation
        // from its own starting point.
        AnimationHandle animHandle = playMarker(marker, repeat);
        animHandle.setPosition(startPosition);
        return animHandle;
    }

    /**
     * Acquire an animation handle for modifying and queueing the given animation.
     *
     * @param animName Name of the animation to acquire
     * @return AnimationHandle Handle for the animation
     */
    public AnimationHandle acquireAnimation(String animName)
    {
        return m_animBlock.acquireAnimation(animName);
    }

    /**
     * Lazily create the action sequence for this scene
     * 
     * @return ActionSequence, an object you can use to play animations
     */
    public ActionSequence actions()
    {
        if (m_actions == null)
        {
            m_actions = new ActionSequence(m_animBlock, this);
        }
        return m_actions;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        // Node views go straight into the group, as does everything in the layout editor. Any
        // other child is routed into the scene at the layer named by its LayoutParams, which must
        // be SceneView.LayoutParams or the cast throws.
        if (child instanceof INodeView || isInEditMode())
        {
            super.addView(child, index, params);
        }
        else
        {
            if (!isInEditMode())
            {
                LayoutParams ourParams = (LayoutParams)params;
                child.setLayoutParams(params);
                attachView(child, ourParams.getAttachLayer());
            }
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params)
    {
        if (child instanceof INodeView || isInEditMode())
        {
            super.addView(child, params);
        }
        else
        {
            if (!isInEditMode())
            {
                LayoutParams ourParams = (LayoutParams)params;
                child.setLayoutParams(params);
                attachView(child, ourParams.getAttachLayer());
            }
        }
    }

    /**
     * Inform the animation listener of an animation completion
     */
    @Override
    public void animationComplete(String animName, boolean repeating)
    {
        if (m_animListener != null)
        {
            m_animListener.onAnimationComplete(animName, repeating);
        }
    }

    @Override
    public void animationProgress(String animName, float time, float duration)
    {
        if (m_animListener != null)
        {
            m_animListener.onAnimationProgress(animName, time, duration);
        }
    }

    /**
     * Attach the given resource as a set of views into the layer defined by attachLayer.
     * 
     * @param layoutId Resource to inflate as part of the scene
     * @param context example of the context
     * @param attachLayer The layer to attach the new views to
     * @return The view that was attached, or null if the attachment failed
     */
    public View attachView(int layoutId, Context context, final String attachLayer)
    {
        LayoutInflater inflater = (LayoutInflater)context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflatedView = inflater.inflate(layoutId, null);
        if (attachView(inflatedView, attachLayer))
        {
            return inflatedView;
        }
        else
        {
            return null;
        }
    }

    /**
     * Attach the given set of views into the layer defined by attachLayer.
     * 
     * @param view Set of views to attach to the scene
     * @param attachLayer The layer to attach the new views to
     * @return Whether the attachment succeeded
     */
    public boolean attachView(View view, final String attachLayer)
    {
        return m_assembler.attachView(view, attachLayer, this);
    }

    public void cancelAllAnimations()
    {
        m_animBlock.cancelAllAnimations();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        // Params are accepted only when they are SceneView.LayoutParams naming a non-empty layer.
        // Anything else gets regenerated by generateLayoutParams.
        if (!(p instanceof LayoutParams))
        {
            return false;
        }
        else
        {
            LayoutParams lp = (LayoutParams)p;
            return lp.getAttachLayer() != null && !lp.getAttachLayer().isEmpty();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // A listener returning true consumes the key before normal dispatch.
        if (mOnKeyInterceptListener != null && mOnKeyInterceptListener.onInterceptKeyEvent(event))
        {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Evaluates all currently loaded animations of the scene graph.
     */
    @Override
    public void evaluateAnimations()
    {
        m_rootNode.evaluateAnimations();
    }

    public Node findLayer(final String layerName)
    {
        // The name is lowercased with a fixed locale, so lookups do not change with the device
        // language.
        return m_rootNode.findLayer(layerName.toLowerCase(Locale.ENGLISH));
    }
    /**
     * Inform this scene, or the scenes owning it, of a focus change event
     *
     * @param sender           Scene that originated the event
     * @param targetNodeLayer  Layer referencing the name of the node to begin evaluation at
     * @param hasFocus true if the target node gained focus, false id it lost focus
     */
    public void fireFocusChangeEvent(final SceneView sender, final String targetNodeLayer, final boolean hasFocus)
    {
        // A handler returning true consumes the event. Otherwise it is passed up through each
        // owning scene.
        if (m_focusChangeHandler == null || !m_focusChangeHandler.onEvent(sender, targetNodeLayer, hasFocus))
        {
            if (isSubScene())
            {
                final SubSceneNode subSceneNode = getOwningSubSceneNode();
                final SceneView subSceneOwner = (SceneView) subSceneNode.getOwner().get();
                if (subSceneOwner != null)
                {
                    subSceneOwner.fireFocusChangeEvent(sender, targetNodeLayer, hasFocus);
                }
            }
        }
    }

    /**
     * Inform this scene, or the scenes owning it, of a focus search event
     *
     * @param sender           Scene that originated the event
     * @param targetNodeLayer  Layer referencing the name of the node to begin evaluation at
     * @param direction        The focus search direction
     * @return null if unhandled, or the selected view
     */
    public View fireFocusSearchEvent(final SceneView sender, final String targetNodeLayer, final int direction)
    {
        // A non-null FocusResult means the handler claimed the search. Its result is returned even
        // when it is null, and in that case the owning scenes are not asked.
        if (m_focusChangeHandler != null)
        {
            final IFocusChangeHandler.FocusResult result = m_focusChangeHandler.onFocusSearch(sender, targetNodeLayer, direction);
            if (result != null)
            {
                return result.getResult();
            }
        }

        // When the search is unclaimed, it bubbles up to the scene that owns this subscene. The
        // owner is reached through weak references, so the chain stops if the owner has been
        // collected.
        if (isSubScene())
        {
            final SubSceneNode subSceneNode = getOwningSubSceneNode();
            final SceneView subSceneOwner = (SceneView) subSceneNode.getOwner().get();
            if (subSceneOwner != null)
            {
                return subSceneOwner.fireFocusSearchEvent(sender, targetNodeLayer, direction);
            }
        }

        return null;
    }

    /**
     * Inform this scene, or the scenes owning it, of a selection event
     * 
     * @param sender Scene that originated the event
     * @param targetNodeLayer Layer referencing the name of the node to begin evaluation at
     */
    public void fireSelectionEvent(SceneView sender, String targetNodeLayer)
    {
        // This follows the same rule as focus changes: an unhandled selection bubbles to the
        // owning scene, and the original sender is kept.
        if (m_selectionHandler == null || !m_selectionHandler.onEvent(sender, targetNodeLayer))
        {
            if (isSubScene())
            {
                SubSceneNode subSceneNode = getOwningSubSceneNode();
                SceneView subSceneOwner = (SceneView)subSceneNode.getOwner().get();
                if (subSceneOwner != null)
                {
                    subSceneOwner.fireSelectionEvent(sender, targetNodeLayer);
                }
            }
        }
    }

    public void flushAnimations()
    {
        m_animBlock.flush();
    }

    @Override
    public View focusSearch(int direction)
    {
        // An empty target layer starts the search at the scene itself. The platform search runs
        // only when no handler in the chain returns a view.
        View result = fireFocusSearchEvent(this, "", direction);
        if (result == null)
        {
            return super.focusSearch(direction);
        }
        else
        {
            return result;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Only width and height are copied, so no attach layer is carried over.
     */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
        return new LayoutParams(p.width, p.height);
    }

    /**
     * @return the m_animListener
     */
    public AnimationCallback getAnimationListener()
    {
        return m_animListener;
    }

    public Animator getAnimator(String marker, boolean reverse)
    {
        return getAnimator(marker, reverse, Animator.Type.Position);
    }

    public Animator getAnimator(String marker, boolean reverse, Animator.Type type)
    {
        AnimationHandle anim = acquireAnimation(marker);
        // The handle is disabled before the animator is taken from it.
        anim.enable(false);
        return anim.getAnimator(type, reverse);
    }

    public ViewAssembler getAssembler()
    {
        return m_assembler;
    }

    /**
     * Get the first attached view at the given layer (or null if no such view exists)
     */
    public View getAttachedView(String layer)
    {
        return m_assembler.getAttachedView(layer, this);
    }

    @Override
    public AnimationBlock getBlock()
    {
        return m_animBlock;
    }

    /**
     * Get the controller of the given layer, or null if no such layer exists.
     * @param attachLayer
     */
    public LayerController getController(String attachLayer)
    {
        Node node = findLayer(attachLayer);
        if (node != null)
        {
            return node.getController();
        }
        return null;
    }

    public DataProviderBase getDataSource()
    {
        return m_dataSource;
    }

    @Override
    public int getDescendantFocusability()
    {
        // This always returns FOCUS_AFTER_DESCENDANTS, whatever value was set on the view.
        return ViewGroup.FOCUS_AFTER_DESCENDANTS; // android.R.attr.descendantFocusability
                                                  // attribute
    }

    public IFocusChangeHandler getFocusChangeHandler()
    {
        return m_focusChangeHandler;
    }

    public OnKeyInterceptListener getOnKeyInterceptListener()
    {
        return mOnKeyInterceptListener;
    }

    public SubSceneNode getOwningSubSceneNode()
    {
        if (m_subSceneOwningNode == null)
        {
            return null;
        }
        else
        {
            return m_subSceneOwningNode.get();
        }
    }

    public RootNode getRootNode()
    {
        return m_rootNode;
    }

    public Scene getSceneData()
    {
        return m_scene;
    }

    /**
     * @return The source string of this scene's data.
     */
    @Override
    public String getSource()
    {
        return m_scene.source();
    }

    @ViewDebug.ExportedProperty(category = "cloverleaf")
    public String getSceneName()
    {
        return m_sceneName;
    }

    public ISelectionHandler getSelectionHandler()
    {
        return m_selectionHandler;
    }

    public SceneView getSubScene(String subSceneInstancingNode)
    {
        SceneView subScene = m_rootNode.getSubScene(subSceneInstancingNode);
        if (subScene == null)
        {
            // A missing subscene throws instead of returning null.
            throw new RuntimeException("Unable to find subscene " + subSceneInstancingNode);
        }

        return subScene;
    }

    @Override
    public void handleDataSourceValueChanged(DataProviderBase provider, String field, int[] absoluteIndex, String layer, int targetLayerInstanceID, DataProviderBase.BindingType type)
    {
        Node node = findLayerFast(layer, targetLayerInstanceID);

        // Handle the update
        if (type == DataProviderBase.BindingType.Value)
        {
            if (node instanceof TextNode)
            {
                TextNode textNode = (TextNode) node;

                CharSequence chars = provider.getTextSpan(field, absoluteIndex, node);
                if (chars != null)
                {
                    textNode.setText(chars);
                }
                else
                {
                    provider.bindError(field);
                    return;
                }
            }
            else if (node instanceof AttachNode)
            {
                // The holder map is keyed by the identity hash of the layer's current node, not by
                // targetLayerInstanceID. A layer that cannot be found throws here.
                Integer key = new Integer(getLayerInstanceID(layer));
                if (m_datasourceViews == null)
                {
                    m_datasourceViews = new HashMap<Integer, DataSourceViewHolder>();
                }

                DataSourceViewHolder oldView = m_datasourceViews.get(key);

                View newView = null;

                if (oldView == null)
                {
                    oldView = new DataSourceViewHolder();
                    m_datasourceViews.put(key, oldView);

                    newView = provider.getView(field, absoluteIndex, node);
                    if (newView == null)
                    {
                        provider.bindError(field);
                        return;
                    }

                    attachView(newView, layer);
                    oldView.View = newView;

                    // Only a re-entrant update for this same layer, arriving while getView or
                    // attachView was still running, can have moved the holder from Initializing to
                    // Dirty. In that case newView stays set and one refresh runs below, so the
                    // update that arrived during setup is still applied. Otherwise the fresh view
                    // is taken as current and the refresh is skipped.
                    if (oldView.CurrentState != DataSourceViewHolder.State.Dirty)
                    {
                        newView = null;
                    }

                    oldView.CurrentState = DataSourceViewHolder.State.Valid;
                }
                else if (oldView.CurrentState == DataSourceViewHolder.State.Valid)
                {
                    newView = oldView.View;
                }
                else
                {
                    oldView.CurrentState = DataSourceViewHolder.State.Dirty;
                }

                // A non-null newView means a refresh is due. refreshView may return the same view,
                // which is updated in place, or a different one, which is attached to the layer
                // and replaces the stored view.
                if (newView != null)
                {
                    View result = provider.refreshView(oldView.View, field, absoluteIndex, node);
                    if (result != oldView.View)
                    {
                        attachView(result, layer);
                        oldView.View = result;
                    }
                }
            }
            else if (node instanceof ListNode)
            {
                ListNode listNode = (ListNode) node;
                listNode.bindDataSource(provider);
            }
            else
            {
                // Value bindings support only text, attach and list nodes.
                throw new RuntimeException("Unknown node type when trying to apply datasource to node " + node.getNodePath(null));
            }
        }
        else if (type == DataProviderBase.BindingType.Visibility)
        {
            CharSequence visibility = provider.getTextSpan(field, absoluteIndex, node);
            if (visibility != null)
            {
                node.handleDataSourceVisChanged(visibility.toString());
                // Visibility is applied right away instead of waiting for the next animation pass.
                tickVisibility();
            }
            else
            {
                provider.bindError(field);
                return;
            }
        }

        // Handle the cdescs update
        if (node.hasContentDescription())
        {
            CharSequence cdesc = provider.getDescription(field, absoluteIndex, node);
            if (cdesc != null)
            {
                Node.ContentDescSource source = null;
                switch (type)
                {
                    case Value:
                        source = Node.ContentDescSource.DataSourceBinding;
                        break;
                    case Visibility:
                        source = Node.ContentDescSource.DataSourceVisToggle;
                        break;
                }

                node.setContentDescription(cdesc, source);
            }
        }
    }

    public boolean hasAnimation(String name)
    {
        return m_animBlock.hasAnimation(name);
    }

    /**
     * Check if this view is a subscene.
     *
     * @return Whether this view is a sub scene
     */
    public boolean isSubScene()
    {
        // A non-zero subScene value marks a subscene. setScene must have run first.
        return m_scene.subScene() != 0;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // The scene is registered for reloads only while attached. onDetachedFromWindow and
        // teardown unregister it.
        m_assembler.getLoader().getReloadHandler().registerHandler(this);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Only a top-level scene cancels its looping animations on detach. A subscene keeps its
        // own, so they carry on while only the subscene is detached.
        if (!isSubScene())
        {
            m_animBlock.cancelAllLoopingAnimations();
        }

        m_assembler.getLoader().getReloadHandler().unregisterHandler(this);
    }

    /**
     * Nothing is recorded while no callback is set. The first report of a name only records false
     * and never calls back, even when isOn is true. After that, the callback fires only when the
     * value differs from the last one recorded. For example, reporting ("x", true) three times
     * records false, then calls back with true once, then does nothing.
     */
    public void onEvent(String name, boolean isOn)
    {
        if (m_eventCallback != null)
        {
            if (!m_lastEventValues.isPresent())
            {
                m_lastEventValues = Optional.of(new HashMap<String, Boolean>());
            }

            Boolean eventValue = m_lastEventValues.get().get(name);
            if (eventValue == null)
            {
                m_lastEventValues.get().put(name, new Boolean(false));
            }
            else if (eventValue.booleanValue() != isOn)
            {
                m_eventCallback.onEvent(name, isOn);
                m_lastEventValues.get().put(name, new Boolean(isOn));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The only child is the root node's container. It is laid out at the root's content size
        // from the top-left corner, whatever the bounds this view receives.
        if (getChildCount() != 1)
        {
            throw new RuntimeException("SceneView should only have a single child!");
        }

        View rootView = getChildAt(0);
        int rootWidth = m_rootNode.getContentWidth();
        int rootHeight = m_rootNode.getContentHeight();
        rootView.layout(0, 0, rootWidth, rootHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = 0;
        int height = 0;

        if (m_rootNode != null)
        {
            width = m_rootNode.getContentWidth();
            height = m_rootNode.getContentHeight();
        }

        // This check runs after the content size is read. Without a root node the size stays 0,
        // but a missing child throws here anyway.
        if (getChildCount() != 1)
        {
            throw new RuntimeException("SceneView should only have a single child!");
        }

        View rootView = getChildAt(0);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);

        // The root's content size is the desired size, clamped by the parent's measure specs.
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    /**
     * Reload handler, registered with the loader while the scene is attached to a window
     */
    @Override
    public void onReload(SceneLoader sceneLoader)
    {
        String sceneName = m_assembler.getSceneName();
        SceneLoader.SceneResult result = m_assembler.getLoader().findScene(sceneName);

        Log.i("Cloverleaf", "Reloading " + sceneName);

        // Reinflating replaces the nodes. The view holders and the cached node lookups refer to
        // the old nodes, so they are dropped here, including those in subscenes.
        if (m_datasourceViews != null)
        {
            m_datasourceViews.clear();
        }
        clearCachedDataSourceLayers();

        // preReload fills these arrays, which hold up to 8 entries. postReload restores from them
        // after the scene is rebuilt, so the animation state survives a reload.
        final String[] markers = new String[8];
        final float[] times = new float[8];
        
        m_animBlock.preReload(markers, times);

        if (result != null)
        {
            m_assembler.inflateScene(result.Scene, result.SourceName, this);
        }

        m_animBlock.postReload(markers, times);

        this.invalidate();
    }

    /**
     * All animations are cancelled first, so at most one marker started through these helpers runs
     * at a time.
     */
    public AnimationHandle playMarker(String animName, boolean repeat)
    {
        cancelAllAnimations(); // stop all loops

        AnimationHandle animHandle = acquireAnimation(animName);
        animHandle.play();
        animHandle.setRepeat(repeat ? AnimationHandle.RepeatMode.Repeat : AnimationHandle.RepeatMode.Single);
        return animHandle;
    }

    public AnimationHandle playMarkerReverse(String animName, boolean repeat)
    {
        cancelAllAnimations(); // stop all loops

        AnimationHandle animHandle = acquireAnimation(animName);
        animHandle.playReverse();
        animHandle.setRepeat(repeat ? AnimationHandle.RepeatMode.Repeat : AnimationHandle.RepeatMode.Single);
        return animHandle;
    }

    public AnimationHandle playUnitMarker(String markerName, float unitPosition)
    {
        cancelAllAnimations(); // stop all loops

        AnimationHandle animHandle = acquireAnimation(markerName);
        // The unit position scales the duration. For example, 0.5 on a 2.0 duration sets the
        // position to 1.0. The animation is positioned but not started.
        animHandle.setPosition(unitPosition * animHandle.getDuration());
        return animHandle;
    }

    /**
     * Precache the resources of the scene graph
     */
    public void precacheResources()
    {
        m_rootNode.precacheResources();
    }

    /**
     * Inform the scene graph that a rendering frame has begun.
     * 
     * @param time
     *            The program time that the frame occurred
     * @param delta
     *            The time delta from the last frame
     */
    @Override
    public void queueFrame(float time, float delta)
    {
        m_rootNode.queueFrame(time, delta);
    }

    public void removeOnKeyInterceptListener()
    {
        mOnKeyInterceptListener = null;
    }

    /**
     * @param animListener
     *            the animListener to set
     */
    public void setAnimationListener(AnimationCallback animListener)
    {
        m_animListener = animListener;
    }

    /**
     * Attaches the given controller to the given layer.
     *
     * @param attachLayer
     * @param controller
     * @return Whether the controller was attached
     */
    public boolean setController(final String attachLayer, final LayerController controller)
    {
        return m_assembler.attachController(controller, attachLayer, this);
    }

    public void setDataSource(DataProviderBase dataSource)
    {
        // The old provider is unbound from the node tree and notified before the new one is bound.
        // Stored data source views are discarded in either case.
        if (m_dataSource != null)
        {
            m_rootNode.unbindDataSource(m_dataSource);
            m_dataSource.onProviderUnbound(this);
        }

        if (m_datasourceViews != null)
        {
            m_datasourceViews.clear();
        }

        m_dataSource = dataSource;
        if (m_dataSource != null)
        {
            m_rootNode.bindDataSource(m_dataSource);
            m_dataSource.onProviderBound(this);
        }
    }

    public void setEventCallback(EventCallback callback)
    {
        m_eventCallback = callback;
    }

    public void setFocusChangeHandler(final IFocusChangeHandler focusChangeHandler)
    {
        m_focusChangeHandler = focusChangeHandler;
    }

    /**
     * Sets the nodes in our SceneView. Removes existing nodes and
     * replaces them with the new set of nodes provided
     * @param nodes Nodes to be added to SceneView. First node in provided list becomes the RootNode.
     */
    public void setNodes(ArrayList<Node> nodes)
    {
        // The old root container is removed first, because onMeasure and onLayout require exactly
        // one child.
        if (m_rootNode != null)
        {
            removeView(m_rootNode.getContainer());
            m_rootNode = null;
        }
        m_nodes = nodes;
        // The first entry must be a RootNode, or the cast throws. An empty list throws before
        // anything is added, but any old root has already been removed by then.
        m_rootNode = (RootNode) m_nodes.get(0);
        addView(m_rootNode.getContainer());
    }

    public void setOnKeyInterceptListener(OnKeyInterceptListener onKeyInterceptListener)
    {
        mOnKeyInterceptListener = onKeyInterceptListener;
    }

    /**
     * Set the owning subscene control node, if this is a subscene
     */
    public void setOwningSubSceneNode(SubSceneNode node)
    {
        // Only a subscene can have an owning node. The owning node is held weakly, and its data
        // node becomes the root's instancing node.
        if (!isSubScene())
        {
            throw new RuntimeException("Trying to set subscene owning node on a scene that isn't a subscene!");
        }

        m_subSceneOwningNode = new WeakReference<SubSceneNode>(node);
        m_rootNode.setInstancingNode(node.getDataNode());
    }

    /**
     * Assigns the scene data to be used by this SceneView and its animation block.
     * @param scene scene data
     */
    public void setScene(Scene scene)
    {
        m_scene = scene;
        m_sceneName = m_scene.name();
        m_animBlock.setScene(scene);
    }

    public void setSelectionHandler(ISelectionHandler selectionHandler)
    {
        m_selectionHandler = selectionHandler;
    }

    /**
     * Quick helper method for setting text contents
     * @param attachLayer The text node to set the content of
     * @param content The string contents to apply to the text.
     * @return Whether the text was successfully applied
     */
    public boolean setTextContent(final String attachLayer, CharSequence content)
    {
        return m_assembler.attachText(content, attachLayer, this);
    }

    public void stop()
    {
        cancelAllAnimations(); // stop all loops
    }

    /**
     * Create an iterator for subscenes that does not allow removal
     */
    public Iterator<SceneView> subSceneIterator()
    {
        return new DisallowRemoveIterator<SceneView>(m_assembler.getSubScenes().values().iterator());
    }

    /**
     * Finalize this scene and its subscenes for unloading.
     * The scene should not be used after this call.
     */
    public void teardown()
    {
        // Clear the reload handler
        m_assembler.getLoader().getReloadHandler().unregisterHandler(this);

        // Cancel running animations
        m_animBlock.cancelAllAnimations();
        if (m_actions != null)
        {
            m_actions.cancelAllActions();
        }

        // Teardown our sub scenes FIRST
        final Iterator<SceneView> it = subSceneIterator();
        while (it.hasNext())
        {
            final SceneView subScene = it.next();
            subScene.teardown();
        }

        // Remove ourselves from our parent view
        final ViewParent view = getParent();
        if (view != null && view instanceof ViewGroup)
        {
            final ViewGroup group = (ViewGroup) view;
            group.removeView(this);
        }

        // Disconnect the datasource
        setDataSource(null);
    }

    /**
     * Ticks the animation block once, so visibility changes are applied.
     */
    void tickVisibility()
    {
        m_animBlock.tickOnce();
    }

    /**
     * Visit resources
     * @param visitor
     */
    public void visitResources(final ResourceVisitor visitor)
    {
        m_rootNode.visitResources(visitor);
    }

    public interface AnimationCallback 
    {
        /**
         * Called every time a scene animation completes.
         * 
         * Requires that a callback is attached via setAnimationListener
         * 
         * @param animName
         *            The animation name descriptor that has just finished
         * @param looped
         *            Whether the animation was currently set to looped at the time
         */
        public void onAnimationComplete(String animName, boolean looped);
        
        /**
         * Reports the progress of an animation
         * @param animName
         * @param position
         * @param duration
         */
        public void onAnimationProgress(String animName, float position, float duration);
    }

    /**
     * Interface for interacting with named events broadcast by SceneView objects
     *
     */
    public static interface EventCallback 
    {
        public void onEvent(final String name, final boolean value);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams
    {
        /**
         * Name of the layer we should be attached to
         */
        private String m_attachLayer;

        public LayoutParams(int width, int height)
        {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs)
        {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.SceneView_Layout);
            // The layer may be null when the attribute is absent, and checkLayoutParams rejects
            // that.
            m_attachLayer = a.getString(R.styleable.SceneView_Layout_layer);
            a.recycle();
        }

        public String getAttachLayer()
        {
            return m_attachLayer;
        }
    }
}
