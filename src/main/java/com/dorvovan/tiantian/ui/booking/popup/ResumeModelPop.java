/*
 * Shows a teacher's profile in a dimmed, centred dialog: photo, name, rating, class and lesson
 * counts, piano level, school, teaching experience and two free-text sections. All values arrive
 * as strings in the constructor and are written once. The close icon dismisses the dialog, and the
 * select button runs the caller's listener.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

/**
 * 老师简历: 评分, 陪练次数, 总课数, 钢琴水平, 毕业院校, 教龄, 示范教学, 教学特点;
 * 点 "选择" 时交给调用方的监听器 (调用方负责关闭).
 */
public class ResumeModelPop extends Dialog {

    /**
     * Every text argument may be null. text() turns null into "", so the labels do not end in
     * "null".
     */
    public ResumeModelPop(@NonNull Context context, String tRating, String myClass, String tLessonCount,
                          String uName, String tPianoLevel, String tDemonstrationTeach, String tTeachCharacteristic,
                          String url, String tFinalSchoolName, String teachingExp, View.OnClickListener onSelect) {
        super(context, R.style.Theme_Transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        // The window wraps its content in both directions, unlike ReservationConfirmationPop's
        // full-width window.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popup_resume_model);

        // The photo URL is loaded rounded through ImageLoaderMgr, with avatar1 as the default.
        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImageRound(url, (ImageView) findViewById(R.id.iv_teacher), R.drawable.avatar1);
        ((TextView) findViewById(R.id.tv_name)).setText(uName);

        String grade = "";
        try {
            // tRating is parsed with Float.valueOf before formatting. A null or non-numeric rating
            // throws, and the rating line stays empty.
            grade = String.format(context.getString(R.string.booking_popup_teacher_grade), Float.valueOf(tRating));
        } catch (Exception e) {
            // 没有评分
        }
        ((TextView) findViewById(R.id.tv_rating)).setText(grade);
        ((TextView) findViewById(R.id.tv_my_class)).setText(context.getString(R.string.resume_my_class) + text(myClass));
        ((TextView) findViewById(R.id.tv_lesson_count)).setText(context.getString(R.string.resume_lesson_count) + text(tLessonCount));
        ((TextView) findViewById(R.id.tv_piano_level)).setText(context.getString(R.string.resume_piano_level) + text(tPianoLevel));
        ((TextView) findViewById(R.id.tv_school)).setText(context.getString(R.string.resume_school) + text(tFinalSchoolName));
        ((TextView) findViewById(R.id.tv_teaching_exp)).setText(context.getString(R.string.resume_teaching_exp) + text(teachingExp));
        ((TextView) findViewById(R.id.tv_demonstration)).setText(text(tDemonstrationTeach));
        ((TextView) findViewById(R.id.tv_characteristic)).setText(text(tTeachCharacteristic));

        // The close icon only dismisses the dialog. It never calls onSelect.
        findViewById(R.id.iv_c).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_select).setOnClickListener(onSelect);
    }

    /**
     * String concatenation would print "null" for a missing value, so each value goes through this
     * first.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
