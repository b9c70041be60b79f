/*
 * Shows a client adapter's items in fixed-size pages: the outer horizontal grid has one child per
 * page, and each page is its own RecyclerView bound to the whole client adapter, with a
 * SimpleItemGridLayoutManager starting at page index times page size. Public positions are item
 * indices; the selection and scroll methods divide by the page size before calling the grid, and
 * getSelectedPosition multiplies back. PageDataSetObserver turns client adapter notifications into
 * page notifications on PageAdapter. Visible page ranges from the grid are turned into item ranges
 * for the listeners registered here, which reads the client adapter, so setAdapter has to have run
 * first.
 */
package com.amazon.tv.leanback.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.leanback.R;
import com.amazon.tv.leanback.scrolling.BorderedDimmedItemLayoutTransform;
import com.amazon.tv.leanback.scrolling.DimmedItemLayoutTransform;
import com.amazon.tv.leanback.scrolling.ILayoutTransformFactory;
import com.amazon.tv.leanback.scrolling.LayoutState;
import com.amazon.tv.leanback.scrolling.LayoutTransform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class DenseView extends HorizontalGridView {
   /**
    * Listeners added through this class; they receive item indices, not page indices.
    */
   private final List mOnVisibleItemsChangedListeners = new ArrayList(1);
   private PageAdapter mPageAdapter;
   /**
    * Starts true and is cleared once a new page comes into view on the right or a page is bound at
    * a lower position than the previous bind; only setEntranceAnimationEnabled sets it again.
    */
   private boolean mEntranceAnimationEnabled = true;
   private int mPageSize;
   private RecyclerView.Adapter mClientAdapter;
   /**
    * Last visible page from the previous grid callback; -1 until the first callback, so the first
    * report can never clear the entrance flag.
    */
   private int mPrevLastVisibleIndex = -1;
   /**
    * Page position bound most recently; a bind below it means the user moved backward.
    */
   private int mLastBoundViewHolderIndex = -1;

   public DenseView(Context context) {
      super(context);
      this.init(context, (AttributeSet)null);
   }

   /**
    * Ceiling division: 13 items at page size 6 give ceil(2.17) = 3 pages, 12 give 2, and 0 give 0.
    */
   static int getPageCountForItemCount(int itemCount, int pageSize) {
      return (int)Math.ceil((float)itemCount / (float)pageSize);
   }

   private void init(Context context, AttributeSet attrs) {
      this.setWindowAlignment(0);
      this.setItemMargin((int)this.getResources().getDimension(R.dimen.lb_dense_view_default_page_margin));
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.lbDenseView);
      // Without attributes the defaults are 6 items per page over 2 rows.
      this.mPageSize = array.getInt(R.styleable.lbDenseView_pageSize, 6);
      int numRows = array.getInt(R.styleable.lbDenseView_numRows, 2);
      int pageWidth = array.getDimensionPixelSize(R.styleable.lbDenseView_pageWidth, this.getResources().getDimensionPixelSize(R.dimen.lb_dense_view_default_page_width));
      array.recycle();
      this.mPageAdapter = new PageAdapter(this, this.mPageSize, numRows, pageWidth);
      // Translates visible page indices into visible item indices for the registered listeners.
      super.addOnVisibleItemsChangedListener(new OnVisibleItemsChangedListener() {
         public void onVisibleItemsChanged(int firstVisibleIndex, int lastVisibleIndex) {
            // A larger last visible page than last time means forward scrolling revealed a new
            // page, which ends the entrance animation.
            if (DenseView.this.mEntranceAnimationEnabled && DenseView.this.mPrevLastVisibleIndex > -1 && lastVisibleIndex > DenseView.this.mPrevLastVisibleIndex) {
               DenseView.this.mEntranceAnimationEnabled = false;
            }

            DenseView.this.mPrevLastVisibleIndex = lastVisibleIndex;
            // Example with page size 6 and 14 items, pages 0 to 2 visible: min(3 * 6 - 1 = 17, 13)
            // = 13, so a partly filled last page is clamped to the real last item, while the first
            // item is 6 * 0 = 0.
            int lastItemIndex = Math.min((lastVisibleIndex + 1) * DenseView.this.mPageSize - 1, DenseView.this.mClientAdapter.getItemCount() - 1);
            Iterator iterator = DenseView.this.mOnVisibleItemsChangedListeners.iterator();

            while(iterator.hasNext()) {
               ((OnVisibleItemsChangedListener)iterator.next()).onVisibleItemsChanged(DenseView.this.mPageSize * firstVisibleIndex, lastItemIndex);
            }

         }
      });
      // Two separate transforms: the grid applies one to whole pages, and PageAdapter hands the
      // bordered one to the items inside pages; both start with a parent state of 0.
      LayoutTransform pageTransform = new DimmedItemLayoutTransform(new LayoutState(0.0F));
      pageTransform.setParentLayoutState(new LayoutState(0.0F));
      super.setLayoutTransform(pageTransform);
      LayoutTransform itemTransform = new BorderedDimmedItemLayoutTransform(new LayoutState(0.0F));
      itemTransform.setParentLayoutState(new LayoutState(0.0F));
      this.mPageAdapter.setLayoutTransform(itemTransform);
      // With no view cache, pages leaving the screen go straight to recycling (where
      // onViewRecycled runs) and pages coming back are rebound through onBindViewHolder.
      this.setItemViewCacheSize(0);
   }

   public boolean addOnVisibleItemsChangedListener(OnVisibleItemsChangedListener listener) {
      return this.mOnVisibleItemsChangedListeners.add(listener);
   }

   public RecyclerView.Adapter getAdapter() {
      return super.getAdapter();
   }

   boolean getEntranceAnimationEnabled() {
      return this.mEntranceAnimationEnabled;
   }

   public int getItemCount() {
      return this.mClientAdapter != null ? this.mClientAdapter.getItemCount() : 0;
   }

   public LayoutTransform getItemLayoutTransform() {
      return this.mPageAdapter.getLayoutTransform();
   }

   public ILayoutTransformFactory getItemLayoutTransformFactory() {
      return this.mPageAdapter.getItemLayoutTransformFactory();
   }

   /**
    * Returns the item transform held by PageAdapter, not the page transform the grid uses;
    * getPageLayoutTransform returns that one.
    */
   public LayoutTransform getLayoutTransform() {
      return this.mPageAdapter.getLayoutTransform();
   }

   public LayoutTransform getPageLayoutTransform() {
      return super.getLayoutTransform();
   }

   public int getPageSize() {
      return this.mPageSize;
   }

   /**
    * Returns the first item of the selected page: page 2 with page size 6 gives 12.
    */
   public int getSelectedPosition() {
      return super.getSelectedPosition() * this.mPageSize;
   }

   public boolean removeOnVisibleItemsChangedListener(OnVisibleItemsChangedListener listener) {
      return this.mOnVisibleItemsChangedListeners.remove(listener);
   }

   /**
    * The grid never sees the client adapter; PageAdapter wraps it, registers its observer on it
    * and exposes one item per page.
    */
   public void setAdapter(RecyclerView.Adapter adapter) {
      this.mClientAdapter = adapter;
      this.mPageAdapter.setClientAdapter(adapter);
      super.setAdapter(this.mPageAdapter);
   }

   void setEntranceAnimationEnabled(boolean enabled) {
      this.mEntranceAnimationEnabled = enabled;
   }

   /**
    * Only pages created after this call pick up the transform, since onCreateViewHolder reads it
    * when building each page's layout manager.
    */
   public void setItemLayoutTransform(LayoutTransform transform) {
      transform.setParentLayoutState(new LayoutState(0.0F));
      this.mPageAdapter.setLayoutTransform(transform);
   }

   public void setItemLayoutTransformFactory(ILayoutTransformFactory factory) {
      this.mPageAdapter.setItemLayoutTransformFactory(factory);
   }

   /**
    * Unlike setItemLayoutTransform, this stores the transform without resetting its parent state.
    */
   public void setLayoutTransform(LayoutTransform transform) {
      this.mPageAdapter.setLayoutTransform(transform);
   }

   public void setOnChildViewHolderUpdatedListener(OnSelectedChildViewHolderChangedListener listener) {
      // Always throws.
      throw new UnsupportedOperationException("DenseViews don't currently support OnSelectedChildViewHolderChangedListeners");
   }

   public void setPageLayoutTransform(LayoutTransform transform) {
      transform.setParentLayoutState(new LayoutState(0.0F));
      super.setLayoutTransform(transform);
   }

   public void setSelectedPosition(int position) {
      // Integer division rounds down to the containing page: item 13 with page size 6 selects page
      // 2.
      super.setSelectedPosition(position / this.mPageSize);
   }

   public void setSelectedPositionSmooth(int position) {
      // Skips the call when the page size is 0 or less, so the division cannot fail.
      if (this.mPageSize > 0) {
         super.setSelectedPositionSmooth(position / this.mPageSize);
      }

   }

   public void smoothScrollToPosition(int position) {
      super.smoothScrollToPosition(position / this.mPageSize);
   }

   /**
    * Outer grid adapter whose items are pages; item count, binding and view creation are all in
    * page units over the one client adapter.
    */
   static class PageAdapter extends RecyclerView.Adapter {
      /**
       * Clock handed to every page's layout manager, reading SystemClock uptime.
       */
      private static final SimpleItemGridLayoutManager.IClock sClock = new SimpleItemGridLayoutManager.IClock() {
         public long uptimeMillis() {
            return SystemClock.uptimeMillis();
         }
      };
      final DenseView mDenseView;
      /**
       * View types whose pool limit has already been set, so setMaxRecycledViews runs once per
       * type.
       */
      private final HashSet mViewTypeSet = new HashSet(10);
      /**
       * One pool shared by all inner page RecyclerViews, so item views can be reused across pages.
       */
      private final RecyclerView.RecycledViewPool mRecycledViewPool;
      private final PageDataSetObserver mPageDataSetObserver;
      private final int mPageSize;
      private final int mPageWidth;
      /**
       * Twice the page size, e.g. 12 for a page of 6.
       */
      private final int mPoolSize;
      private final int mItemsPerRow;
      private final int mNumRows;
      private RecyclerView.Adapter mClientAdapter;
      private LayoutTransform mLayoutTransform;
      private ILayoutTransformFactory mItemLayoutTransformFactory;

      PageAdapter(DenseView denseView, int pageSize, int numRows, int pageWidth) {
         this.mDenseView = denseView;
         this.mPageWidth = pageWidth;
         this.mPageSize = pageSize;
         this.mNumRows = numRows;
         // Ceiling of page size over rows: 6 items on 2 rows give 3 per row, 7 give 4.
         this.mItemsPerRow = (int)Math.ceil((double)((float)pageSize / (float)numRows));
         this.mPageDataSetObserver = new PageDataSetObserver(this, pageSize);
         this.mRecycledViewPool = new RecyclerView.RecycledViewPool();
         this.mPoolSize = pageSize * 2;
      }

      public int getItemCount() {
         return this.mClientAdapter == null ? 0 : DenseView.getPageCountForItemCount(this.mClientAdapter.getItemCount(), this.mPageSize);
      }

      ILayoutTransformFactory getItemLayoutTransformFactory() {
         return this.mItemLayoutTransformFactory;
      }

      LayoutTransform getLayoutTransform() {
         return this.mLayoutTransform;
      }

      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         RecyclerView recyclerView = ((DenseView.PageViewHolder)holder).getRecyclerView();
         // Binding a page below the last bound one means backward scrolling, which turns the
         // entrance animation off.
         if (position < this.mDenseView.mLastBoundViewHolderIndex) {
            this.mDenseView.mEntranceAnimationEnabled = false;
         }

         this.mDenseView.mLastBoundViewHolderIndex = position;
         final SimpleItemGridLayoutManager layoutManager = (SimpleItemGridLayoutManager)recyclerView.getLayoutManager();
         // Each page's RecyclerView holds the whole client adapter, so this offset picks its
         // slice: page 3 with page size 6 starts at item 18.
         layoutManager.setStartingPosition(position * this.mPageSize);
      }

      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         RecyclerView recyclerView = new RecyclerView(this.mDenseView.getContext());
         // Each page is a fixed page width wide and matches the parent's height.
         recyclerView.setLayoutParams(new GridLayoutManager.LayoutParams(this.mPageWidth, -1));
         ValueAnimator animator = new ValueAnimator();
         // Entrance animation moves from the translationY dimension down to 0 with a decelerating
         // curve; the page's layout manager receives it.
         animator.setFloatValues(new float[]{(float)this.mDenseView.getResources().getDimensionPixelSize(R.dimen.lb_dense_list_item_entry_translationY), 0.0F});
         animator.setDuration((long)this.mDenseView.getResources().getInteger(R.integer.lb_dense_list_item_entry_animation_duration_ms));
         animator.setInterpolator(new DecelerateInterpolator(1.7F));
         animator.setRepeatCount(0);
         int numRows = this.mNumRows;
         int itemsPerRow = this.mItemsPerRow;
         // With 2 rows of 3 items, the two index arguments are (2 - 1) * 3 = 3 and 2 * 3 - 1 = 5.
         final SimpleItemGridLayoutManager layoutManager = new SimpleItemGridLayoutManager(this.mDenseView, recyclerView, this.mPageSize, this.mNumRows, (numRows - 1) * itemsPerRow, numRows * itemsPerRow - 1, sClock, animator);
         LayoutTransform transform;
         // A factory gives each page its own transform; without one, every page shares
         // mLayoutTransform.
         if (this.mItemLayoutTransformFactory != null) {
            transform = this.mItemLayoutTransformFactory.createLayoutTransform();
         } else {
            transform = this.mLayoutTransform;
         }

         layoutManager.setLayoutTransform(transform);
         recyclerView.setLayoutManager(layoutManager);
         // Reapplies this page's item transforms whenever the outer grid scrolls; it is registered
         // only while the page is attached.
         RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView view, int dx, int dy) {
               super.onScrolled(view, dx, dy);
               layoutManager.applyTransforms();
            }
         };
         // Inner page views cannot take focus themselves.
         recyclerView.setFocusable(false);
         recyclerView.setFocusableInTouchMode(false);
         recyclerView.setAdapter(this.mClientAdapter);
         recyclerView.setHasFixedSize(true);
         recyclerView.setRecycledViewPool(this.mRecycledViewPool);
         recyclerView.setItemViewCacheSize(0);
         // Note that viewType here is the page adapter's type, and its limit is applied to the
         // shared inner pool.
         if (!this.mViewTypeSet.contains(viewType)) {
            this.mViewTypeSet.add(viewType);
            this.mRecycledViewPool.setMaxRecycledViews(viewType, this.mPoolSize);
         }

         PageViewHolder pageViewHolder = new PageViewHolder(recyclerView);
         pageViewHolder.mScrollListener = scrollListener;
         return pageViewHolder;
      }

      public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
         // Added on attach and removed on detach, so only attached pages react to scrolling of the
         // grid.
         this.mDenseView.addOnScrollListener(((DenseView.PageViewHolder)holder).mScrollListener);
      }

      public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
         this.mDenseView.removeOnScrollListener(((DenseView.PageViewHolder)holder).mScrollListener);
      }

      public void onViewRecycled(RecyclerView.ViewHolder holder) {
         ((SimpleItemGridLayoutManager)((DenseView.PageViewHolder)holder).getRecyclerView().getLayoutManager()).onUnbind();
      }

      void setClientAdapter(RecyclerView.Adapter adapter) {
         // Unregisters from the old adapter first so its changes stop reaching the pages; passing
         // null leaves no registration.
         if (this.mClientAdapter != null) {
            this.mClientAdapter.unregisterAdapterDataObserver(this.mPageDataSetObserver);
         }

         this.mClientAdapter = adapter;
         if (this.mClientAdapter != null) {
            this.mPageDataSetObserver.setClientAdapter(this.mClientAdapter);
            this.mClientAdapter.registerAdapterDataObserver(this.mPageDataSetObserver);
         }

      }

      void setItemLayoutTransformFactory(ILayoutTransformFactory factory) {
         this.mItemLayoutTransformFactory = factory;
      }

      void setLayoutTransform(LayoutTransform transform) {
         this.mLayoutTransform = transform;
      }
   }

   /**
    * Page transform that, after transforming a page, passes that page's selection value as the
    * parent state of its item transform; the view must be a page RecyclerView whose layout manager
    * is a SimpleItemGridLayoutManager.
    */
   public static class PageSelectionDispatchingLayoutTransform extends LayoutTransform {
      public PageSelectionDispatchingLayoutTransform(LayoutState state) {
         super(state);
      }

      public void transformItemView(View view, float position, float selection, int index) {
         super.transformItemView(view, position, selection, index);
         SimpleItemGridLayoutManager layoutManager = (SimpleItemGridLayoutManager)((RecyclerView)view).getLayoutManager();
         LayoutTransform itemTransform = layoutManager.getLayoutTransform();
         if (itemTransform != null) {
            itemTransform.setParentLayoutState(new LayoutState(selection));
         }
      }
   }

   /**
    * Turns client adapter changes into page notifications: full refresh on change or removal, and
    * page-level changes and inserts for insertions.
    */
   static class PageDataSetObserver extends RecyclerView.AdapterDataObserver {
      private final int mPageSize;
      private final PageAdapter mPageAdapter;
      private RecyclerView.Adapter mClientAdapter;

      public PageDataSetObserver(PageAdapter pageAdapter, int pageSize) {
         this.mPageAdapter = pageAdapter;
         this.mPageSize = pageSize;
      }

      public void onChanged() {
         super.onChanged();
         this.mPageAdapter.notifyDataSetChanged();
      }

      // Maps an item range insertion in the client adapter onto page changes and insertions.
      public void onItemRangeInserted(int positionStart, int itemCount) {
         super.onItemRangeInserted(positionStart, itemCount);
         int insertedPages = 0;
         // The client adapter already counts the new items, so positionStart must lie inside the
         // new count.
         Validate.isTrue(itemCount > 0, "itemCount should be positive, but actually was " + itemCount);
         Validate.isTrue(positionStart >= 0, "positionStart can't be negative, but actually was " + positionStart);
         Validate.isTrue(positionStart < this.mClientAdapter.getItemCount(), "positionStart should be less than amount of items in client adapter");
         int startPage = positionStart / this.mPageSize;
         // Old page count comes from the current count minus the inserted items.
         int oldPageCount = DenseView.getPageCountForItemCount(this.mClientAdapter.getItemCount() - itemCount, this.mPageSize);
         int changedStartPage;
         // An insert starting mid-page changes that page's contents rather than adding a page.
         if (positionStart % this.mPageSize != 0) {
            this.mPageAdapter.notifyItemChanged(startPage);
            changedStartPage = startPage;
         } else {
            changedStartPage = -1;
         }

         int newPageCount = DenseView.getPageCountForItemCount(this.mClientAdapter.getItemCount(), this.mPageSize);
         int addedPageCount = newPageCount - oldPageCount;
         int lastPosition = positionStart + itemCount - 1;
         int endPage = lastPosition / this.mPageSize;
         int endOffset = lastPosition % this.mPageSize;
         int changedEndPage;
         // The inserted run ends mid-page on a page not already notified, and items follow it, so
         // that page's contents shift.
         if (endPage != changedStartPage && endOffset != this.mPageSize - 1 && lastPosition < this.mClientAdapter.getItemCount() - 1) {
            // A whole-page-sized insert that adds pages makes this end page a new page: 12 items,
            // 6 inserted at 3 with page size 6 give change 0 and insert 1.
            if (itemCount % this.mPageSize == 0 && addedPageCount > 0) {
               this.mPageAdapter.notifyItemInserted(endPage);
               insertedPages = 1;
            } else {
               this.mPageAdapter.notifyItemChanged(endPage);
            }

            changedEndPage = endPage;
         } else {
            changedEndPage = -1;
         }

         // Whole pages of new items, or one new page appended at the end, become inserted pages
         // between the changed start and end pages.
         if (itemCount >= this.mPageSize || addedPageCount == 1 && positionStart == this.mClientAdapter.getItemCount() - itemCount) {
            int firstInsertedPage = startPage;
            if (changedStartPage >= 0) {
               firstInsertedPage = changedStartPage + 1;
            }

            int lastInsertedPage;
            if (changedEndPage >= 0) {
               lastInsertedPage = changedEndPage - 1;
            } else {
               lastInsertedPage = endPage;
            }

            if (firstInsertedPage <= lastInsertedPage) {
               int count = lastInsertedPage - firstInsertedPage + 1;
               insertedPages += count;
               this.mPageAdapter.notifyItemRangeInserted(firstInsertedPage, count);
            }
         }

         int appendedPage;
         // Added pages not yet covered by an insert notification are announced as appended at the
         // end.
         if (addedPageCount > insertedPages) {
            appendedPage = newPageCount - 1;
            this.mPageAdapter.notifyItemInserted(appendedPage);
         } else {
            appendedPage = -1;
         }

         // Example, page size 6 and 10 items with 3 inserted at 4: change 0, change 1, append 2,
         // and here changedCount = 3 - 1 - 1 - 1 = 0, so no further change.
         if (endPage < newPageCount - 1 && itemCount % this.mPageSize != 0) {
            int changedCount = newPageCount - endPage - 1;
            if (appendedPage != -1) {
               changedCount--;
            }

            if (changedCount > 0) {
               this.mPageAdapter.notifyItemRangeChanged(endPage + 1, changedCount);
            }
         }

      }

      public void onItemRangeRemoved(int positionStart, int itemCount) {
         super.onItemRangeRemoved(positionStart, itemCount);
         // Removals rebuild every page instead of being mapped.
         this.mPageAdapter.notifyDataSetChanged();
      }

      void setClientAdapter(RecyclerView.Adapter adapter) {
         this.mClientAdapter = adapter;
      }
   }

   /**
    * Holds the page RecyclerView as its item view plus the scroll listener built in
    * onCreateViewHolder.
    */
   private static class PageViewHolder extends RecyclerView.ViewHolder {
      RecyclerView.OnScrollListener mScrollListener;

      PageViewHolder(RecyclerView view) {
         super(view);
      }

      RecyclerView getRecyclerView() {
         return (RecyclerView)this.itemView;
      }
   }
}
