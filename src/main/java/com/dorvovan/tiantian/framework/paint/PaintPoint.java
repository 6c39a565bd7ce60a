package com.dorvovan.tiantian.framework.paint;

/**
 * 선생님이 악보에 그린 선의 한 점 (a point of the teacher's marks).
 * x, y are in the view's own scale (30000 wide, 40000 high), colorState indexes
 * PaintImageView's colours, start is true for the first point of a stroke (ACTION_DOWN).
 */
public class PaintPoint {

    public int x;
    public int y;
    public boolean start;
    public int colorState;

    public PaintPoint(int x, int y, boolean start, int colorState) {
        this.x = x;
        this.y = y;
        this.start = start;
        this.colorState = colorState;
    }

    public int getColorState() {
        return colorState;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isStart() {
        return start;
    }

    public void setColorState(int colorState) {
        this.colorState = colorState;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
