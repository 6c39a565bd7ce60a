/*
 * Image view that keeps drawing strokes grouped into pages and paints only the current page.
 * Callers create pages with setArraylist, add strokes with addStroke and remove them by sequence
 * number with removeSeq; both of those lock on pages. onDraw walks the current page and turns each
 * stroke's consecutive points into line segments, scaled from a 30000 by 40000 coordinate space to
 * the view's size. Each segment's colour is one of the three paints built in initPaints, picked by
 * the point's colorState.
 */
package com.gardeto.apprtc.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.dorvovan.tiantian.framework.paint.PaintImageViewList;
import com.dorvovan.tiantian.framework.paint.PaintPoint;
import com.dorvovan.tiantian.framework.paint.UpMotionEventListener;
import android.view.MotionEvent;

import java.util.ArrayList;

public class PaintImageView extends AppCompatImageView {

    /**
     * Index into paints; setColorState keeps it within 0 to 2.
     */
    int colorState = 0;
    Paint []paints;
    private ArrayList<PaintPoint> points;
    UpMotionEventListener listener;
    /**
     * The outer list is indexed by page number, and each inner list holds that page's strokes in
     * insertion order.
     */
    private ArrayList<ArrayList<PaintImageViewList>> pages;
    /**
     * A running count of strokes added minus removeSeq calls; it is never recomputed from pages.
     */
    private int listSize = 0;
    private int currentPage = 0;
    public int seq;

    /**
     * Scans all pages and removes strokes whose sequence equals num, then does the same for ids;
     * listSize drops by one per call however many entries matched.
     */
    public void removeSeq(final int num){
        synchronized (pages) {
            for (int i = 0; i < pages.size(); i++) {
                for (int j = 0; j < pages.get(i).size(); j++) {
                    Log.d("seq", pages.get(i).get(j).getSequence() + ":" + num);
                    if (pages.get(i).get(j).getSequence() == num) {
                        pages.get(i).remove(j);
                    }
                }
            }

            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i) == num) {
                    ids.remove(i);
                }
            }
            listSize--;
        }
        new Handler(){};
    }

    /**
     * Appends to the current page, which must already exist through setArraylist or get throws.
     */
    public void addStroke(PaintImageViewList stroke){
        synchronized (pages) {
            pages.get(currentPage).add(stroke);
            listSize++;
        }
        new Handler(){};
    }

    public int getColorState() {
        return colorState;
    }

    public int getCurrentListSize() {
        return listSize;
    }

    public int getSeq() {
        return seq;
    }

    public ArrayList<Integer> ids;


    public PaintImageView(Context context) {
        super(context);
        initPaints();
    }

    public PaintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }


    public void initPaints(){
        // 1000 is only the initial capacity; pages stays empty until setArraylist adds some.
        pages = new ArrayList<>(1000);
        listSize = 0;
        points = null;
        seq = 0;
        ids = new ArrayList<>();

        Paint bluePaint = new Paint();
        bluePaint.setColor(Color.parseColor("#0caaec"));
        bluePaint.setStrokeWidth(5);
        bluePaint.setAntiAlias(true);

        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.parseColor("#6fd217"));
        greenPaint.setStrokeWidth(5);
        greenPaint.setAntiAlias(true);

        Paint orangePaint = new Paint();
        orangePaint.setColor(Color.parseColor("#ffa60a"));
        orangePaint.setStrokeWidth(5);
        orangePaint.setAntiAlias(true);

        // Indexes 0, 1 and 2 are the only colorState values setColorState accepts.
        paints = new Paint[3];
        paints[0] = bluePaint;
        paints[1] = greenPaint;
        paints[2] = orangePaint;


    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.e("PaintImageView", "onDraw:currentListSize" + listSize);
        if(pages.isEmpty()){
            return;
        }
        // currentPage must index an existing page; only the empty case is guarded above.
        for(int i = 0;i < pages.get(currentPage).size(); i++){
            ArrayList<PaintPoint> points = pages.get(currentPage).get(i).getPaintPoints();
            // Starting at 1 joins each point to its predecessor, so a stroke with fewer than two
            // points draws nothing.
            for(int a = 1; a < points.size(); a++ ){
                // Example: x=15000 on a 600-pixel-wide view gives 15000*600/30000 = 300, the
                // middle; y=20000 on an 800-pixel-tall view gives 400. The later point's
                // colorState picks the paint.
                canvas.drawLine(points.get(a - 1).x * getWidth() / 30000 ,
                        points.get(a - 1).y * getHeight() / 40000,
                        points.get(a).x * getWidth() / 30000,
                        points.get(a).y * getHeight() / 40000,
                        paints[points.get(a).colorState]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int touchX = (int)event.getX();
        int touchY = (int)event.getY();

        // Returning true claims the whole gesture so ACTION_UP is delivered; on it the points
        // field is handed to the listener.
        switch(event.getAction()){
            case MotionEvent.ACTION_UP:
                if(listener != null){
                    listener.onUpMotionEvent(points);
                }
                break;
        }
        return true;
    }

    /**
     * Appends x empty pages on each call, so repeated calls accumulate; x of zero or less adds
     * none.
     */
    public void setArraylist(int x){
        for(int i = 0;i < x;i++) {
            pages.add(new ArrayList<PaintImageViewList>());
        }
        Log.d("listsize",""+pages.size());
    }

    public void setColorState(int colorState) {
        // Out-of-range values are ignored and the previous colour is kept.
        if(colorState < 0 || colorState >= paints.length){
            return;
        }
        this.colorState = colorState;
    }

    /**
     * No bounds check here; onDraw relies on this value indexing an existing page.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setListener(UpMotionEventListener listener){
        this.listener = listener;
    }
    public void setSeq(int seq) {
        this.seq = seq;
    }
}
