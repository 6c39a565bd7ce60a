/*
 * Shows a dimmed, centred dialog with three clickable views, all handled by onClick. Each click
 * closes the dialog, and the two booking choices first start their screen with startBooking.
 * Unlike the other popups, it can be cancelled by touching outside it and by the back key, since
 * it never turns cancelling off.
 */
package com.dorvovan.tiantian.ui.common.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorvovan.tiantian.ui.booking.activities.MultiBookingSettingsActivity;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;
import com.nortevik.TianTian.R;

/**
 * 수업 예약: asks which kind of lesson to book, then opens its booking screen —
 * a one-to-one lesson (ReservationActivity) or a multi-teacher lesson (MultiBookingSettingsActivity).
 * Opened by the home booking button, the "book" landing page and the "book now" button after a purchase.
 */
public class ScheduleDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public ScheduleDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        initComponent();
    }

    private void initComponent() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_schedule);
        // A touch outside the box closes it like the close icon.
        setCanceledOnTouchOutside(true);

        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.tvBookingSingle).setOnClickListener(this);
        findViewById(R.id.tvBookingMulti).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ivClose matches no case and falls through to the dismiss below.
        switch (v.getId()) {
            case R.id.tvBookingSingle:
                startBooking(ReservationActivity.class);
                break;
            case R.id.tvBookingMulti:
                startBooking(MultiBookingSettingsActivity.class);
                break;
        }
        // Runs for every click, after startActivity when a booking was chosen, so the dialog never
        // stays over the new screen.
        dismiss();
    }

    private void startBooking(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A context that is not an Activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the booking screen joins its task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
