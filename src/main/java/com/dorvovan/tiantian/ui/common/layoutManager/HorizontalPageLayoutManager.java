/*
 * Computes one frame per adapter position in onLayoutChildren and stores it in itemFrames, in a
 * page space where page p starts at p times pageWidth. fill then attaches only the items whose
 * frames meet the window from offsetX to offsetX plus pageWidth, and recycles the rest.
 * scrollHorizontallyBy moves offsetX within 0 to maxOffset and refills. The compute methods report
 * offsetX, totalWidth and pageWidth, which is how PagingScrollHelper finds the page size and the
 * last page. Cell sizes come from the laid-out size, so onMeasure has to settle the height before
 * layout.
 */
package com.dorvovan.tiantian.ui.common.layoutManager;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in pages of rows x columns, the pages side by side, scrolling horizontally.
 * Each page is as wide as the RecyclerView (less its padding); each item gets one cell of it, filled row by row.
 * Use with {@link PagingScrollHelper} so that a scroll always rests on a whole page.
 * If the RecyclerView's height is not fixed, it is rows times the first item's height.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    /**
     * Items per page; with 2 rows and 4 columns it is 8, so position 9 falls on page 1, row 0,
     * column 1.
     */
    private final int onePageSize;

    private int pageWidth;
    private int pageHeight;
    private int itemWidth;
    private int itemHeight;
    private int totalWidth;
    /**
     * Scroll position in pixels from the left edge of page 0, kept between 0 and maxOffset().
     */
    private int offsetX;

    /**
     * Frame of each adapter position in page space, without padding, rebuilt on every full layout.
     */
    private final SparseArray<Rect> itemFrames = new SparseArray<>();

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Clamping to at least 1 keeps the divisions by rows, columns and onePageSize from
        // dividing by zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // An exact height, or no items, leaves measuring to the default; only a wrap or at-most
        // height is derived from the first item.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        // For example a width of 1080 with 20 padding on each side and 4 columns gives cells 260
        // wide.
        int cellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / columns);

        // Only position 0 is measured, and every row takes its height.
        View child = recycler.getViewForPosition(0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, cellWidth - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY);
        // A wrap or match height is measured unbounded, so the item reports its natural height.
        int childHeightSpec = lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(childWidthSpec, childHeightSpec);
        int cellHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        // The measured view goes back to the recycler because fill attaches items itself.
        recycler.recycleView(child);

        // For example 2 rows of 300 plus 10 padding at top and bottom gives 620, cut down to the
        // at-most size if that is smaller.
        int height = rows * cellHeight + getPaddingTop() + getPaddingBottom();
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Resetting the offset and widths means a later layout with items starts again on page 0.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            itemFrames.clear();
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        // Pre-layout passes are left alone; the real pass below places every item.
        if (state.isPreLayout()) {
            return;
        }

        pageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        pageHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Integer division can leave a few pixels unused at the right of a page; 1040 over 3
        // columns gives 346, leaving 2.
        itemWidth = pageWidth / columns;
        itemHeight = pageHeight / rows;

        int itemCount = getItemCount();
        // Rounds up: 9 items at 8 per page make 2 pages, the second holding one item.
        int pageCount = (itemCount + onePageSize - 1) / onePageSize;
        totalWidth = pageCount * pageWidth;

        itemFrames.clear();
        for (int i = 0; i < itemCount; i++) {
            int page = i / onePageSize;
            int index = i % onePageSize;
            int row = index / columns;
            int column = index % columns;
            int left = page * pageWidth + column * itemWidth;
            int top = row * itemHeight;
            itemFrames.put(i, new Rect(left, top, left + itemWidth, top + itemHeight));
        }

        // Re-clamping keeps the offset valid after items are removed or the size changes; dropping
        // from 3 pages to 2 of width 1000 caps it at 1000.
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With offsetX 900, dx 300 and maxOffset 1000 the target is 1000 and 100 is consumed;
        // returning less than dx tells RecyclerView an edge was reached.
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        if (consumed == 0) {
            return 0;
        }
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    /** Lays out the items whose cells show at the current offset; the others go back to the recycler. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every view is detached, the visible ones are reattached below, and whatever stays in
        // scrap is recycled at the end.
        detachAndScrapAttachedViews(recycler);

        // While between pages this window spans parts of two pages.
        Rect visible = new Rect(offsetX, 0, offsetX + pageWidth, pageHeight);
        for (int i = 0; i < getItemCount(); i++) {
            Rect frame = itemFrames.get(i);
            // Rect.intersects is strict, so a frame that only touches the window edge is skipped.
            if (frame == null || !Rect.intersects(visible, frame)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureCell(child);
            // Converts from page space to the RecyclerView's coordinates by taking off the scroll
            // and adding the padding.
            int left = frame.left - offsetX + getPaddingLeft();
            int top = frame.top + getPaddingTop();
            layoutDecoratedWithMargins(child, left, top,
                    left + getDecoratedMeasuredWidth(child), top + getDecoratedMeasuredHeight(child));
        }

        // A copy is iterated because removeAndRecycleView takes each view out of the scrap list.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    /** Measures an item to its cell: as wide as the cell, as high as the cell at most (unless it sets a size). */
    private void measureCell(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect insets = new Rect();
        calculateItemDecorationsForChild(child, insets);
        // Decoration insets and margins come out of the cell, so the decorated item fills the
        // cell.
        int width = Math.max(0, itemWidth - insets.left - insets.right - lp.leftMargin - lp.rightMargin);
        int height = Math.max(0, itemHeight - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin);
        // A fixed width wins; match and wrap widths both get exactly the cell width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(lp.width >= 0 ? lp.width : width, View.MeasureSpec.EXACTLY);
        int heightSpec;
        if (lp.height >= 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            // A wrap height may be shorter than the cell but never taller, and the item sits at
            // the top of its cell.
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    private int maxOffset() {
        // Three pages of 1000 give 2000, the left edge of the last page.
        return Math.max(0, totalWidth - pageWidth);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        // PagingScrollHelper takes range minus this extent as the furthest scroll.
        return pageWidth;
    }
}
