/*
 * Confirms deletion of an item and, on confirm, starts a background remove job chosen by flag
 * before closing. Flag 0 removes a score entry by sbmIdx; flag 1 removes a liked teacher, also
 * sending the sIdx stored in the MyProfile preferences, and swaps in the teacher-specific title.
 * Any other flag only closes the dialog.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.works.student.WorkGetMyScoreRemove;
import com.dorvovan.tiantian.framework.works.teacher.WorkGetLikeTeacherRemove;
import com.nortevik.TianTian.R;

public class DeletePopup extends Dialog {

    private TextView btn_cancel;
    private TextView btn_confirm;

    public DeletePopup(final Context context, String sbmIdx, int flag) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.2f;
        getWindow().setAttributes(lp);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.popupwindow_delete);
        btn_confirm = (TextView) findViewById(R.id.tv_exit_confirm);
        btn_cancel = (TextView) findViewById(R.id.tv_exit_cancel);
        TextView tv_title=(TextView) findViewById(R.id.tv_detele_title);
        // For any flag other than 1 the title defined in the layout is kept.
        if(flag==1) {
            tv_title.setText(context.getString(R.string.delete_item_teacher));
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The job is started and the dialog dismissed at once; nothing here waits for the
                // job or reports whether the removal succeeded.
                if(flag==0){
                    new WorkGetMyScoreRemove(sbmIdx).start();
                }else if(flag==1){
                    // sIdx is read at click time, so it reflects the profile stored when the user
                    // confirms.
                    PreferenceMgr instance = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);
                    new WorkGetLikeTeacherRemove(sbmIdx, instance.getString("sIdx")).start();
                }
                dismiss();
            }
        });
    }
}
