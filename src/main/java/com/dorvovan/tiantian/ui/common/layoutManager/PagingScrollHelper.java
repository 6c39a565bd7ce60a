package com.dorvovan.tiantian.ui.common.layoutManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView scroll by whole pages (a page being the RecyclerView's own width, or height for a vertical
 * list): a fling goes to the next or previous page, a drag released without a fling settles on the nearest page.
 * When the list comes to rest on another page, the {@link onPageChangeListener} hears its index.
 *
 * Use: setUpRecycleView, set the layout manager, updateLayoutManger, scrollToPosition(page).
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    private final PageOnFlingListener mOnFlingListener = new PageOnFlingListener();
    private final PageOnScrollListener mOnScrollListener = new PageOnScrollListener();

    private boolean mHorizontal = true;
    /** The page the list rests on. */
    private int mCurrentPage = 0;
    /** A scroll to a page that this helper started is under way. */
    private boolean mSnapping;

    public void setUpRecycleView(RecyclerView recyclerView) {
        if (mRecyclerView != null) {
            mRecyclerView.setOnFlingListener(null);
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(mOnFlingListener);
        recyclerView.addOnScrollListener(mOnScrollListener);
        updateLayoutManger();
    }

    /** Reads the scrolling direction from the RecyclerView's (new) layout manager. */
    public void updateLayoutManger() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            mHorizontal = layoutManager.canScrollHorizontally() || !layoutManager.canScrollVertically();
        }
        int pageSize = pageSize();
        mCurrentPage = pageSize > 0 ? Math.round(offset() / (float) pageSize) : 0;
        mSnapping = false;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /** Scrolls to the page at index position. */
    public void scrollToPosition(final int position) {
        if (mRecyclerView == null) {
            return;
        }
        if (pageSize() <= 0) {
            // not laid out yet: a list starts on its first page, others wait for the layout
            if (position != 0) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageSize() > 0) {
                            scrollToPage(position);
                        }
                    }
                });
            }
            return;
        }
        scrollToPage(position);
    }

    /** Starts a smooth scroll to the page; false when the list already rests there. */
    private boolean scrollToPage(int page) {
        int pageSize = pageSize();
        page = Math.max(0, Math.min(page, maxPage()));
        int distance = page * pageSize - offset();
        if (distance == 0) {
            return false;
        }
        mSnapping = true;
        if (mHorizontal) {
            mRecyclerView.smoothScrollBy(distance, 0);
        } else {
            mRecyclerView.smoothScrollBy(0, distance);
        }
        return true;
    }

    private int offset() {
        return mHorizontal ? mRecyclerView.computeHorizontalScrollOffset() : mRecyclerView.computeVerticalScrollOffset();
    }

    private int pageSize() {
        return mHorizontal
                ? mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()
                : mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
    }

    private int maxPage() {
        int pageSize = pageSize();
        if (pageSize <= 0) {
            return 0;
        }
        int range = mHorizontal ? mRecyclerView.computeHorizontalScrollRange() : mRecyclerView.computeVerticalScrollRange();
        int extent = mHorizontal ? mRecyclerView.computeHorizontalScrollExtent() : mRecyclerView.computeVerticalScrollExtent();
        int maxOffset = Math.max(0, range - extent);
        return (maxOffset + pageSize - 1) / pageSize;
    }

    private class PageOnFlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int pageSize = pageSize();
            if (pageSize <= 0) {
                return false;
            }
            int velocity = mHorizontal ? velocityX : velocityY;
            int offset = offset();
            int page;
            if (velocity > 0) {
                page = offset / pageSize + 1;
            } else if (velocity < 0) {
                page = (offset + pageSize - 1) / pageSize - 1;
            } else {
                page = Math.round(offset / (float) pageSize);
            }
            if (!scrollToPage(page)) {
                // nothing to scroll: end the touch's scroll here
                mRecyclerView.stopScroll();
            }
            return true;
        }
    }

    private class PageOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // the user took over from any scroll of ours
                mSnapping = false;
                return;
            }
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int pageSize = pageSize();
            if (pageSize <= 0) {
                return;
            }
            int page = Math.max(0, Math.min(Math.round(offset() / (float) pageSize), maxPage()));
            if (!mSnapping && scrollToPage(page)) {
                // a drag let go without a fling: settling on the nearest page
                return;
            }
            mSnapping = false;
            if (page != mCurrentPage) {
                mCurrentPage = page;
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageChange(page);
                }
            }
        }
    }
}
