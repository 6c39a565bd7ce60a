/*
 * Shows a booking summary with product, time, score and teacher, plus confirm and cancel buttons.
 * The constructor builds the dimmed, centred window and wires cancel to dismiss. The caller's
 * listener is wired to confirm and does not dismiss by itself. setDetails fills the four lines
 * from a list by position.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortevik.TianTian.R;

import java.util.List;

/**
 * 预约确认: 显示预约内容 (课程, 时间, 曲谱, 老师), 点确认时交给调用方的监听器.
 * details: [0] 课程, [1] 时间, [2] 曲谱, [3] 老师姓名 (null = 系统自动分配)
 */
public class ReservationConfirmationPop extends Dialog {

    /**
     * Kept to look up the string resources used when setDetails writes the teacher line.
     */
    private Context context;
    private TextView tvProduct;
    private TextView tvTime;
    private TextView tvScore;
    private TextView tvTeacher;

    public ReservationConfirmationPop(@NonNull Context context, View.OnClickListener onConfirm) {
        super(context, R.style.Theme_Transparent);
        this.context = context;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window only as tall as
        // its content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_reservation_confirmation);

        tvProduct = findViewById(R.id.tvConfirmProduct);
        tvTime = findViewById(R.id.tvConfirmTime);
        tvScore = findViewById(R.id.tvConfirmScore);
        tvTeacher = findViewById(R.id.tvConfirmTeacher);

        // The caller's listener goes straight onto the button, so closing the dialog is up to that
        // listener.
        findViewById(R.id.tvConfirmDone).setOnClickListener(onConfirm);
        findViewById(R.id.tvConfirmCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDetails(List<String> details) {
        // A shorter list leaves the missing lines blank. For example, two entries fill product and
        // time, leave the score empty, and mark the teacher as assigned automatically.
        tvProduct.setText(details.size() > 0 ? details.get(0) : "");
        tvTime.setText(details.size() > 1 ? details.get(1) : "");
        tvScore.setText(details.size() > 2 ? details.get(2) : "");

        String teacher = details.size() > 3 ? details.get(3) : null;
        // A null or empty teacher name shows the automatic-assignment text after the same teacher
        // label.
        if (teacher == null || teacher.isEmpty()) {
            tvTeacher.setText(context.getString(R.string.booking_confirm_4) + context.getString(R.string.booking_confirm_auto));
        } else {
            tvTeacher.setText(context.getString(R.string.booking_confirm_4) + teacher);
        }
    }
}
