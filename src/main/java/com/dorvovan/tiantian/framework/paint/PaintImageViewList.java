/*
 * Holds one stroke: its points in drawing order and a sequence number that links it to a
 * touch-down and lets undo find it.
 */
package com.dorvovan.tiantian.framework.paint;

import java.util.ArrayList;

/**
 * 자신의 영역을 그린 포인트들을 저장하는 모델
 */
public class PaintImageViewList {

    private ArrayList<PaintPoint> paintPoints;
    /**
     * Stays 0 until setSequence; PaintImageView sets it from its seq counter.
     */
    private int sequence = 0;

    public PaintImageViewList() {
        paintPoints = new ArrayList<>(5);
    }

    public void add(PaintPoint point) {
        this.paintPoints.add(point);
    }

    public ArrayList<PaintPoint> getPaintPoints() {
        return paintPoints;
    }

    public int getSequence() {
        return sequence;
    }

    public void setPaintPoints(ArrayList<PaintPoint> paintPoints) {
        this.paintPoints = paintPoints;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
