/*
 * Lays out its visible children in a fixed 3-column grid with dp-based gaps. Every cell gets the
 * same width, a third of the space left after padding and two gaps, and a height of that width
 * times itemAspectRatio. onMeasure and onLayout use the same item-size formula and skip GONE
 * children, so the measured height matches the rows that are laid out.
 */
package com.dorvovan.tiantian.ui.booking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 曲谱预览图网格: 子 View 按列平分宽度排成多行, 每个子 View 的高 = 宽 * itemAspectRatio.
 */
public class AutoImageView extends ViewGroup {

    /**
     * The column count is fixed. Every width and row calculation divides by it.
     */
    private static final int NUM_COLUMNS = 3;
    private static final int SPACING_DP = 5;

    private float itemAspectRatio = 1.0f;
    private int spacing;

    public AutoImageView(Context context) {
        this(context, null);
    }

    public AutoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 5 dp to pixels for the current screen, for example 15 px at density 3.0.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACING_DP, context.getResources().getDisplayMetrics());
    }

    /** 子 View 的高宽比 (高 / 宽) */
    public void setItemAspectRatio(float ratio) {
        // A ratio change alters every cell's height, so a new measure and layout are requested.
        this.itemAspectRatio = ratio;
        requestLayout();
    }

    private int getItemWidth(int width) {
        // For example, with a width of 1080, no padding and 15 px spacing: 1080 − 30 = 1050, and
        // 1050 / 3 = 350 px per cell. max(0) keeps a very narrow view from producing negative
        // sizes.
        int content = width - getPaddingLeft() - getPaddingRight() - spacing * (NUM_COLUMNS - 1);
        return Math.max(0, content / NUM_COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemWidth = getItemWidth(width);
        // For example, a ratio of 1.4 with 350 px cells gives a height of 490 px (truncated to an
        // int).
        int itemHeight = (int) (itemWidth * itemAspectRatio);

        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are neither measured nor counted, so they take no cell.
            if (child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            count++;
        }

        // Rounds up, so 7 visible children need (7 + 2) / 3 = 3 rows.
        int rows = (count + NUM_COLUMNS - 1) / NUM_COLUMNS;
        int height = getPaddingTop() + getPaddingBottom();
        // Gaps appear only between rows. Three 490 px rows with 15 px spacing give 1470 + 30 =
        // 1500 plus padding.
        if (rows > 0) height += rows * itemHeight + (rows - 1) * spacing;

        // The width is taken as given. resolveSize keeps the computed height within the parent's
        // limit.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputes the cell size from the actual laid-out width, with the same formula as
        // onMeasure.
        int itemWidth = getItemWidth(r - l);
        int itemHeight = (int) (itemWidth * itemAspectRatio);

        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // index counts only visible children. For example, index 4 lands in row 1, column 1,
            // at left = paddingLeft + 365 and top = paddingTop + 505 with 350×490 cells and 15 px
            // spacing.
            int row = index / NUM_COLUMNS;
            int column = index % NUM_COLUMNS;
            int left = getPaddingLeft() + column * (itemWidth + spacing);
            int top = getPaddingTop() + row * (itemHeight + spacing);
            child.layout(left, top, left + itemWidth, top + itemHeight);
            index++;
        }
    }
}
