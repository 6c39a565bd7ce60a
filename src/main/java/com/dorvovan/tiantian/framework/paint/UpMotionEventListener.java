/*
 * Callback that receives a finished stroke's points when the touch lifts.
 */
package com.dorvovan.tiantian.framework.paint;

import java.util.ArrayList;

public interface UpMotionEventListener {

    void onUpMotionEvent(ArrayList<PaintPoint> paintPoints);

}
