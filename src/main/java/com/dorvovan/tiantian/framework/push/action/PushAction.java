/*
 * Declares the two reactions a push payload offers for a Context: an action and a popup.
 */
package com.dorvovan.tiantian.framework.push.action;

import android.content.Context;

public interface PushAction {
    void doAction(Context baseActivity);
    void doPopupShow(Context baseActivity);
}
