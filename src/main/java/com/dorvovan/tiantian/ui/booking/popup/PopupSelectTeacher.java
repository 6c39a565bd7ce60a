/*
 * Shows available teachers in a RecyclerView dialog and lets the user pick one. Tapping a row
 * records the teacher in selectTeacher and moves the highlight to that row. Done then hands the
 * teacher's id, thumbnail and name to the BookingActivity found through its static context. The
 * adapter shares selectTeacher and the list with the dialog, so binding and the Done button see
 * the same selection.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetAvailableTeacherRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.booking.activities.BookingActivity;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

/**
 * 选择老师: 可预约的老师列表, 选中后点确认交给 BookingActivity.setTeacher
 */
public class PopupSelectTeacher extends Dialog {

    /**
     * May be null. getItemCount treats null as an empty list, so the dialog still opens.
     */
    private ArrayList<GetAvailableTeacherRes.list> list;
    /**
     * Null until a row is tapped. It is compared by identity in onBindViewHolder and read by the
     * Done button.
     */
    private GetAvailableTeacherRes.list selectTeacher;

    public PopupSelectTeacher(Context context, ArrayList<GetAvailableTeacherRes.list> list) {
        super(context, R.style.Theme_Transparent);
        this.list = list;

        // A fresh LayoutParams with FLAG_DIM_BEHIND and dimAmount 0.5 darkens the screen behind
        // the dialog to half.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;
        getWindow().setAttributes(lpWindow);

        setContentView(R.layout.popup_booking_select_teacher);

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done does nothing until a teacher has been chosen, so setTeacher is never called
                // with a null teacher.
                if (selectTeacher == null) return;
                dismiss();
                // The static BookingActivity.context is cast to BookingActivity. If it is null,
                // the dialog closes without passing on the choice.
                Context c = BookingActivity.context;
                if (c != null) {
                    // The profile image can be absent. The thumbnail URL then becomes null and is
                    // passed on as such.
                    String image = selectTeacher.getUsProfileImgUrl() != null ? selectTeacher.getUsProfileImgUrl().getThumb() : null;
                    ((BookingActivity) c).setTeacher(selectTeacher.gettIdx(), image, selectTeacher.getuName());
                }
            }
        });

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new teacherAdapter());
    }

    private class teacherAdapter extends RecyclerView.Adapter<teacherAdapter.ViewHolder> {

        private ImageLoaderMgr imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        /**
         * The view currently highlighted. It is kept so that the next tap can clear it, which
         * leaves only one row selected.
         */
        private View chView;

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_select_teacher, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final GetAvailableTeacherRes.list teacher = list.get(position);

            String image = teacher.getUsProfileImgUrl() != null ? teacher.getUsProfileImgUrl().getThumb() : null;
            // The teacher's thumbnail is shown rounded, with avatar1 as the default when there is
            // none.
            imageLoaderMgr.DisplayImageRound(image, holder.ivUser, R.drawable.avatar1);
            holder.tvName.setText(teacher.getuName());

            String grade = "";
            try {
                // The rating goes through Float.valueOf into the grade format. Any exception, such
                // as from a rating that cannot be turned into a number, leaves the grade text
                // empty.
                grade = String.format(getContext().getString(R.string.booking_popup_teacher_grade), Float.valueOf(teacher.gettRating()));
            } catch (Exception e) {
                // 没有评分
            }
            holder.tvGrade.setText(grade);
            holder.tvCount.setText(String.format(getContext().getString(R.string.booking_popup_teacher_count), teacher.gettLessonCount()));

            // A recycled row takes its highlight from whether its teacher is the selected object,
            // not from its previous state.
            holder.itemView.setSelected(selectTeacher == teacher);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chView != null) chView.setSelected(false);
                    chView = v;
                    chView.setSelected(true);
                    selectTeacher = teacher;
                }
            });
        }

        /**
         * Holds the four child views looked up once per row, so binding does not call findViewById
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivUser;
            TextView tvName;
            TextView tvGrade;
            TextView tvCount;

            public ViewHolder(View itemView) {
                super(itemView);
                ivUser = itemView.findViewById(R.id.ivUser);
                tvName = itemView.findViewById(R.id.tvName);
                tvGrade = itemView.findViewById(R.id.tvGrade);
                tvCount = itemView.findViewById(R.id.tvCount);
            }
        }
    }
}
