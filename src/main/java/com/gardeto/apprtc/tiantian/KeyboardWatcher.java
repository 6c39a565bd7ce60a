/*
 * Registers a global layout listener on the layout when constructed. Each layout pass compares the
 * window's visible bottom with the root view's height, and the listener is called only when the
 * keyboard state flips.
 */
package com.gardeto.apprtc.tiantian;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/** Tells when the soft keyboard comes up over a layout and when it goes, from the layout's visible height. */
public class KeyboardWatcher {
    public interface Listener {
        void keyboardShown();

        void keyboardHidden();
    }

    private Listener listener;
    private boolean shown;

    public KeyboardWatcher(final View layout, InputMethodManager imm) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                layout.getWindowVisibleDisplayFrame(visible);
                int height = layout.getRootView().getHeight();
                // The keyboard counts as shown when the hidden strip is more than a quarter of the
                // root height. With a root of 2000 and a visible bottom of 1200, 800 is hidden and
                // 800 > 500, so it is shown; with a bottom of 1900 only 100 is hidden, so it is
                // not.
                boolean nowShown = height - visible.bottom > height / 4;
                // Without a listener the stored state is not updated, so the first change after
                // setListener is still reported.
                if (nowShown != shown && listener != null) {
                    shown = nowShown;
                    if (shown) {
                        listener.keyboardShown();
                    } else {
                        listener.keyboardHidden();
                    }
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
