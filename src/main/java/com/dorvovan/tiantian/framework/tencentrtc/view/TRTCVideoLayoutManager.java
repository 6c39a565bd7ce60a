/*
 * Keeps the cells list in display order, separate from the order of the child views. onMeasure and
 * onLayout both derive the grid from the size of that list, and children that are not cells get
 * the full area. allocCloudVideoView, findCloudViewView and recyclerCloudViewView key cells by the
 * pair of user id and stream type, so one user can hold several cells, one per stream type.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

/**
 * 直播间的视频布局: a grid of cells, one per video stream (user id + stream type), each holding the
 * TXCloudVideoView that TRTC renders into. The user's own cell comes first; 1 stream fills the layout,
 * up to 4 share a 2-column grid, up to 9 a 3-column grid. A cell whose user has no video shows the user id
 * on a dark background instead. Tapping a cell switches its render mode between fill and fit and tells
 * the listener (onClickItemFill).
 */
public class TRTCVideoLayoutManager extends FrameLayout {

    /**
     * allocCloudVideoView returns null once this many cells exist.
     */
    public static final int MAX_USER = 9;

    /**
     * A cell's index in this list is its grid position, counted row by row.
     */
    private final ArrayList<VideoCell> cells = new ArrayList<>();
    /**
     * Empty instead of null, so the equality check in allocCloudVideoView works before an id is
     * set.
     */
    private String mySelfUserId = "";
    private IVideoLayoutListener listener;

    public interface IVideoLayoutListener {
        void onClickItemFill(String userId, int streamType, boolean isFill);

        void onClickItemMuteAudio(String userId, boolean mute);

        void onClickItemMuteVideo(String userId, int streamType, boolean mute);
    }

    public TRTCVideoLayoutManager(Context context) {
        super(context);
    }

    public TRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelfUserId(String userId) {
        this.mySelfUserId = userId == null ? "" : userId;
    }

    public void setIVideoLayoutListener(IVideoLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * 为用户的视频流分配一个视频控件
     *
     * @return 视频控件, 已满或 userId 为空时为 null
     */
    public TXCloudVideoView allocCloudVideoView(String userId, int streamType) {
        if (userId == null) {
            return null;
        }
        // Allocating an existing stream again returns the same view instead of adding a duplicate
        // cell.
        VideoCell cell = findCell(userId, streamType);
        if (cell != null) {
            return cell.videoView;
        }
        if (cells.size() >= MAX_USER) {
            return null;
        }
        cell = new VideoCell(getContext(), userId, streamType);
        // The user's own cell goes to index 0, the top-left slot. addView still appends the child
        // last, because position comes from this list and not from child order.
        if (userId.equals(mySelfUserId)) {
            cells.add(0, cell);
        } else {
            cells.add(cell);
        }
        addView(cell, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return cell.videoView;
    }

    /**
     * 查找用户视频流的视频控件
     *
     * @return 视频控件, 未分配时为 null
     */
    public TXCloudVideoView findCloudViewView(String userId, int streamType) {
        VideoCell cell = findCell(userId, streamType);
        return cell == null ? null : cell.videoView;
    }

    /**
     * 回收用户视频流的视频控件
     */
    public void recyclerCloudViewView(String userId, int streamType) {
        VideoCell cell = findCell(userId, streamType);
        if (cell == null) {
            return;
        }
        // Later cells each move up one slot, and removeView triggers a new layout.
        cells.remove(cell);
        removeView(cell);
    }

    /**
     * 更新用户是否有视频 (大画面)
     */
    public void updateVideoStatus(String userId, boolean bHasVideo) {
        for (VideoCell cell : cells) {
            // Only cells with stream type 0 change, and the same user's other stream types keep
            // their state.
            if (cell.userId.equals(userId) && cell.streamType == 0) {
                cell.setHasVideo(bHasVideo);
            }
        }
    }

    private VideoCell findCell(String userId, int streamType) {
        if (userId == null) {
            return null;
        }
        for (VideoCell cell : cells) {
            if (cell.userId.equals(userId) && cell.streamType == streamType) {
                return cell;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout takes whatever size its parent offers, not a size based on its children.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int count = cells.size();
        int columns = columnsFor(count);
        // Rounds up. For example, 5 cells give 3 columns and 2 rows, while 4 cells give a 2 by 2
        // grid. With no cells, rows is 1 so the division below never divides by zero.
        int rows = count == 0 ? 1 : (count + columns - 1) / columns;
        // Integer division leaves the remainder unused at the right and bottom: a width of 1000
        // over 3 columns gives cells 333 pixels wide.
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(width / columns, MeasureSpec.EXACTLY);
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(height / rows, MeasureSpec.EXACTLY);
        int fullWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int fullHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child instanceof VideoCell) {
                child.measure(cellWidthSpec, cellHeightSpec);
            } else {
                child.measure(fullWidthSpec, fullHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = cells.size();
        int columns = columnsFor(count);
        int rows = count == 0 ? 1 : (count + columns - 1) / columns;
        int cellWidth = (right - left) / columns;
        int cellHeight = (bottom - top) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // indexOf compares with equals, which for views is identity, so only cells held in the
            // list get a grid slot.
            int index = child instanceof VideoCell ? cells.indexOf(child) : -1;
            if (index < 0) {
                child.layout(0, 0, right - left, bottom - top);
            } else {
                // With 3 columns, index 4 lands in column 1, row 1.
                int x = (index % columns) * cellWidth;
                int y = (index / columns) * cellHeight;
                child.layout(x, y, x + cellWidth, y + cellHeight);
            }
        }
    }

    /** 1 stream: 1 column; up to 4: 2; more: 3. */
    private static int columnsFor(int count) {
        return count <= 1 ? 1 : (count <= 4 ? 2 : 3);
    }

    /** One stream's cell: the video view and, when there is no video, the user id. */
    private class VideoCell extends FrameLayout {
        final String userId;
        final int streamType;
        final TXCloudVideoView videoView;
        final TextView noVideoView;
        /**
         * Starts as fill. A tap only flips this flag and reports it, and applying the render mode
         * is left to the listener.
         */
        boolean fill = true;

        VideoCell(Context context, String userId, int streamType) {
            super(context);
            this.userId = userId;
            this.streamType = streamType;
            setBackgroundColor(Color.BLACK);
            videoView = new TXCloudVideoView(context);
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            noVideoView = new TextView(context);
            noVideoView.setText(userId);
            noVideoView.setTextColor(Color.WHITE);
            noVideoView.setGravity(Gravity.CENTER);
            noVideoView.setBackgroundColor(Color.DKGRAY);
            noVideoView.setVisibility(View.GONE);
            addView(noVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fill = !fill;
                    if (listener != null) {
                        listener.onClickItemFill(VideoCell.this.userId, VideoCell.this.streamType, fill);
                    }
                }
            });
        }

        /**
         * Exactly one of the two views is shown at a time.
         */
        void setHasVideo(boolean hasVideo) {
            videoView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            noVideoView.setVisibility(hasVideo ? View.GONE : View.VISIBLE);
        }
    }
}
