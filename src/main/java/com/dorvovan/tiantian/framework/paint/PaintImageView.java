/*
 * Draws freehand strokes over an image, page by page, and records new strokes from touch. Points
 * are stored on a 30000 by 40000 grid that does not depend on view size, so onDraw scales them
 * back to pixels and onMeasure keeps the view at a 3:4 ratio. The outer list holds one stroke list
 * per page, and setArraylist must create the pages before currentPage can index them. A touch-down
 * opens a stroke tagged with seq, moves append points to it, and a touch-up advances seq and hands
 * the points to the listener. When checkFlag is set, horizontal flings change the page and notify
 * whichever classroom or reservation activity has a static context.
 */
package com.dorvovan.tiantian.framework.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvovan.tiantian.framework.tencentrtc.view.activity.ClassRoomActivity;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.MultiplayerClassroomActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationDatailActivity;
import com.dorvovan.tiantian.ui.myreservation.activities.VideoClassActivity;

import java.util.ArrayList;

public class PaintImageView extends AppCompatImageView {

    private static final String TAG = "PaintImageView";
    /**
     * One inner list per page, each holding that page's strokes in drawing order; the capacity
     * argument in init creates no pages.
     */
    private ArrayList<ArrayList<PaintImageViewList>> list;
    /**
     * Strokes added minus strokes undone, across all pages, not the size of any one list.
     */
    private int currentListSize = 0;
    /**
     * Stroke that receives move points; it is null until the first touch-down, so a move before
     * that throws and is caught in onTouchEvent.
     */
    private PaintImageViewList currentList;
    private GestureDetector m_gestureDetector;
    /**
     * Sequence numbers of strokes started here by touch, added on touch-down and removed by the
     * undo methods.
     */
    public ArrayList<Integer> seqList;
    private int currentPage = 0;
    boolean checkFlag;
    /**
     * Sequence number given to the next stroke; touch-up increments it, and setSeq lets the owner
     * align it.
     */
    public int seq = 0;
    UpMotionEventListener listener;
    /**
     * Index into paintColorList for new points; each point keeps its own index, so changing this
     * does not recolor earlier strokes.
     */
    int colorState = 0;
    final static int BLUE_STATE = 0;
    final static int GREEN_STATE = 1;
    final static int YELLOW_STATE = 2;
    Paint[] paintColorList = new Paint[3];
    boolean touchCheck = false;
    boolean painting = false;
    /**
     * Sequence of the stroke removed by the last undoPaint call; -1 before any.
     */
    int removeSeq = -1;

    public PaintImageView(Context context) {
        super(context);
        init();
    }

    public PaintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Appends a stroke built elsewhere to the current page, counts it and redraws; it holds the
     * same lock as touch-down and undo.
     */
    public void addPaintPointList(PaintImageViewList list) {
        synchronized (this.list) {
            this.list.get(currentPage).add(list);
            currentListSize++;
        }
        invalidate();
    }

    public int getColorState() {
        return colorState;
    }

    public PaintImageViewList getCurrentList() {
        return currentList;
    }

    public int getCurrentListSize() {
        return currentListSize;
    }

    public int getRemoveSeq() {
        return removeSeq;
    }

    public int getSeq() {
        return seq;
    }

    public void init() {
        m_gestureDetector = new GestureDetector(new MyGestureDetector());
        list = new ArrayList(1000);
        Log.d("listsize", "" + list.size());
        currentListSize = 0;
        seq = 0;
        currentList = null;
        touchCheck = false;
        seqList = new ArrayList<>();
        Paint bluePaint = new Paint();
        bluePaint.setColor(Color.parseColor("#0caaec"));
        bluePaint.setStrokeWidth(5);
        bluePaint.setAntiAlias(true);
        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.parseColor("#6fd217"));
        greenPaint.setStrokeWidth(5);
        greenPaint.setAntiAlias(true);
        Paint yellowPaint = new Paint();
        yellowPaint.setColor(Color.parseColor("#ffa60a"));
        yellowPaint.setStrokeWidth(5);
        yellowPaint.setAntiAlias(true);
        this.paintColorList[BLUE_STATE] = bluePaint;
        this.paintColorList[GREEN_STATE] = greenPaint;
        this.paintColorList[YELLOW_STATE] = yellowPaint;
    }

    public boolean isPainting() {
        return painting;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!list.isEmpty()) {
            for (int i = 0; i <list.get(currentPage).size(); i++){
                PaintImageViewList temp = list.get(currentPage).get(i);
                // Each segment joins point j-1 to point j, so a stroke of n points draws n-1 lines
                // and a one-point stroke draws nothing; the segment takes the color of its end
                // point.
                for(int j = 1; j< temp.getPaintPoints().size(); j++) {
                    PaintPoint paintPoint = temp.getPaintPoints().get(j);
                    // Scales grid coordinates back to pixels: on a 600-pixel-wide view, stored x
                    // 7500 maps to 7500*600/30000 = 150.
                    canvas.drawLine(temp.getPaintPoints().get(j-1).x * getWidth() / 30000
                            , temp.getPaintPoints().get(j-1).y * getHeight() / 40000
                            , temp.getPaintPoints().get(j).x * getWidth() / 30000
                            , temp.getPaintPoints().get(j).y * getHeight() / 40000
                            , paintColorList[temp.getPaintPoints().get(j).colorState]);
                }

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width follows from the height at 3:4; a height of 800 gives 600.
        int width = height * 3 / 4;
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

        // keep the 3:4 aspect ratio when the available width is too small
        if (width > maxWidth) {
            // Example: width 600 with maxWidth 480 gives ratio 0.8, so the view becomes 480 by
            // 640.
            float ratio = maxWidth / (float) width;
            width = (int) (width * ratio);
            height = (int) (height * ratio);
        }
        setMeasuredDimension(width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(checkFlag){
            // With checkFlag set, the gesture detector sees every event first; if it reports the
            // event handled, such as a single tap up, nothing is drawn for it.
            if (m_gestureDetector.onTouchEvent(event)) {
                return true;
            }
        }
        // The cast truncates the pixel coordinate before the multiply, then maps it to the grid: x
        // 150 on a 600-pixel view becomes 150*30000/600 = 7500.
        int x = (int) event.getX() * 30000 / getWidth();
        int y = (int) event.getY() * 40000 / getHeight();
        PaintPoint paintPoint;
        if (touchCheck) { //터치가능한 상태일때 사용
            // When touchCheck is off, the event is still consumed by the final return true, but
            // nothing is recorded.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    painting = true;
                    // Move points carry false and join the open stroke, with a redraw after each
                    // one.
                    paintPoint = new PaintPoint(x, y, false, colorState);
                    try {
                        currentList.add(paintPoint);
                        invalidate();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The down point carries true and starts a new stroke list tagged with the
                    // current seq.
                    paintPoint = new PaintPoint(x, y, true, colorState);

                    PaintImageViewList paintImageViewList = new PaintImageViewList();
                    paintImageViewList.setSequence(seq);
                    // The stroke is added under the list lock, the same one that addPaintPointList
                    // and both undo methods hold.
                    synchronized (list) {
                        if (list.get(currentPage) == null) {
                            list.add(new ArrayList());
                        }
                        list.get(currentPage).add(paintImageViewList);
                        currentListSize++;
                    }
                    currentList = paintImageViewList;
                    currentList.add(paintPoint);
                    seqList.add(seq);
                    Log.d("seqList add", ""+seq);

                    painting = true;

                    break;
                case MotionEvent.ACTION_UP:
                    painting = false;
                    // Without a listener the event returns early, so seq does not advance and the
                    // next stroke gets the same number.
                    if(listener==null){
                        return true;
                    }
                    try {
                       // seq advances before the callback, so the finished stroke keeps the old
                       // number while the listener already sees seq pointing at the next one.
                       seq++;
                       listener.onUpMotionEvent(currentList.getPaintPoints());

                    }catch (NullPointerException ex){
                        ex.printStackTrace();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Appends size empty pages; call it before drawing or paging, since touch-down and the fling
     * bounds index these pages.
     */
    public void setArraylist(int size){
        for(int i = 0;  i < size; i++){
            list.add(new ArrayList<>());
        }
        Log.d("listsize", "" + list.size());
    }

    public void setCheck(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setColorState(int state) {
        // Out-of-range states are ignored, so the index into paintColorList stays between 0 and 2.
        if (state < 0 || state >= paintColorList.length) {
            return;
        }
        this.colorState = state;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setListener(UpMotionEventListener listener) {
        this.listener = listener;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setTouchCheck(boolean bool) {
            this.touchCheck = bool;
    }

    /**
     * Removes the last stroke on the given page, records its sequence in removeSeq and decrements
     * the stroke count; the page must hold at least one stroke.
     */
    public void undoPaint(final int currentPage) {
            synchronized (list) {
                removeSeq = list.get(currentPage).get(list
                        .get(currentPage).size() - 1).getSequence();

                list.get(currentPage).remove(list
                        .get(currentPage).get(list.get(currentPage).size() - 1));
                for(int i = 0; i<seqList.size(); i++){
                    if(seqList.get(i)==seq){
                        seqList.remove(i);
                        break;
                    }
                }
                currentListSize--;
            }
            invalidate();
    }

    /**
     * Removes strokes with the given sequence from every page and from seqList, then decrements
     * the stroke count by one.
     */
    public void undoPaintSeq(int seq) {
        synchronized (list) {
            for(int i = 0; i< list.size(); i++){
                for (int j = 0; j < list.get(i).size(); j++){
                    if(list.get(i).get(j).getSequence() == seq){
                        list.get(i).remove(j);
                    }
                }
            }
            for(int i = 0; i<seqList.size(); i++){
                if(seqList.get(i)==seq){
                    seqList.remove(i);
                }
            }
            currentListSize--;
        }
        invalidate();
    }


    /**
     * Gesture listener used only when checkFlag is set; its fling handler turns horizontal swipes
     * into page changes.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Swipes that drift more than 150 pixels vertically are ignored.
                if (Math.abs(e1.getY() - e2.getY()) > 150 ) {
                    return false;
                }
                // Left swipe
                if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                    // A left swipe of over 120 pixels at more than 200 pixels per second moves
                    // forward, but not past the last page created.
                    if(currentPage >= list.size() - 1){
                        return false;
                    }
                    currentPage++;

                    // The new page goes to the first activity whose static context is set, checked
                    // in this order; MyReservationDatailActivity is used only when
                    // VideoClassActivity has none.
                    if(ClassRoomActivity.context!=null) {
                        ((ClassRoomActivity) ClassRoomActivity.context).setPageChage(currentPage, true);
                    } else if(VideoClassActivity.context!=null){
                        ((VideoClassActivity) VideoClassActivity.context).setPageChage(currentPage);
                    } else if(MyReservationDatailActivity.context!=null && VideoClassActivity.context ==null) {
                        ((MyReservationDatailActivity) MyReservationDatailActivity.context).setPageChage(currentPage);
                    } else if(MultiplayerClassroomActivity.context!=null){
                        ((MultiplayerClassroomActivity) MultiplayerClassroomActivity.context).setPageChage(currentPage, true);
                    }
                } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
                    // A right swipe with the same thresholds moves back, stopping at page 0.
                    if(currentPage <= 0){
                        return false;
                    }
                    currentPage--;
                    if(ClassRoomActivity.context!=null) {
                        ((ClassRoomActivity) ClassRoomActivity.context).setPageChage(currentPage, true);
                    } else if(VideoClassActivity.context!=null){
                        ((VideoClassActivity) VideoClassActivity.context).setPageChage(currentPage);
                    } else if(MyReservationDatailActivity.context!=null && VideoClassActivity.context ==null){
                        ((MyReservationDatailActivity) MyReservationDatailActivity.context).setPageChage(currentPage);
                    } else if(MultiplayerClassroomActivity.context!=null){
                        ((MultiplayerClassroomActivity) MultiplayerClassroomActivity.context).setPageChage(currentPage, true);
                    }
                }
            } catch (Exception e) {
            }
            // Every path returns false, even after a page change.
            return false;
        }
    }

}
