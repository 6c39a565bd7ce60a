/*
 * Renders existing group classes as rows with the teacher, up to three enrolled students and the
 * local start time, and lets the user pick one to join. Tapping a row either rejects it with a
 * toast, when the class is full or the user is already enrolled, or hands the chosen class back to
 * the hosting Activity as a result and closes it. The user's own id, given to the constructor, is
 * what the enrolment check compares against.
 */
package com.dorvovan.tiantian.ui.booking.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alveto.bean.MultiBookingBean;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

import java.util.List;

public class TtClassAdapter extends BaseQuickAdapter<MultiBookingBean.DataBean.ExistMultiResversionBean, BaseViewHolder> {

    private ImageLoaderMgr imgUtils = ImageLoaderMgr.getInstance(BaseApplication.getContext());

    /**
     * Id of the current user; hasSelf matches it against each student's uIdx.
     */
    private String selfId;

    public TtClassAdapter(List<MultiBookingBean.DataBean.ExistMultiResversionBean> data,String selfIdx) {
        super(R.layout.item_tt_class, data);
        this.selfId=selfIdx;
    }

    /**
     * Linear scan that returns true as soon as any student's uIdx equals selfId; an empty list
     * returns false.
     */
    private boolean hasSelf(List<MultiBookingBean.DataBean.ExistMultiResversionBean.StudentListBean> students){
        for(MultiBookingBean.DataBean.ExistMultiResversionBean.StudentListBean studentListBean:students){
            if(studentListBean.getuIdx().equals(selfId))
                return true;
        }
        return false;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiBookingBean.DataBean.ExistMultiResversionBean bean) {
        helper.setText(R.id.tv_teacher,bean.getuName());
        imgUtils.DisplayImageRound(bean.getUsProfileImgUrl().getThumb(), (ImageView) helper.getView(R.id.ivTeacher));


        List<MultiBookingBean.DataBean.ExistMultiResversionBean.StudentListBean> studentList=bean.getStudentList();

        // All three student slots are first reset to an empty name, no avatar and the join
        // background, because a recycled row view would otherwise keep the previous class's
        // students.
        helper.setText(R.id.tv_student1,"");
        helper.setImageDrawable(R.id.ivstudent1,null);
        helper.setImageDrawable(R.id.iv_bg1,getContext().getDrawable(R.drawable.class_join));
        helper.setText(R.id.tv_student2,"");
        helper.setImageDrawable(R.id.ivstudent2,null);
        helper.setImageDrawable(R.id.iv_bg2,getContext().getDrawable(R.drawable.class_join));
        helper.setText(R.id.tv_student3,"");
        helper.setImageDrawable(R.id.ivstudent3,null);
        helper.setImageDrawable(R.id.iv_bg3,getContext().getDrawable(R.drawable.class_join));

        // Fills slots in order for one to three students, e.g. two students fill slots 1 and 2
        // with the student background and leave slot 3 as join; a size of zero or above three
        // matches no case, so the cleared slots from above stay.
        switch (studentList.size()){
            case 1:
                helper.setText(R.id.tv_student1,studentList.get(0).getuName());
                imgUtils.DisplayImageRound(studentList.get(0).getUsProfileImgUrl().getThumb(), (ImageView) helper.getView(R.id.ivstudent1));

                helper.setImageDrawable(R.id.iv_bg1,getContext().getDrawable(R.drawable.class_stu));

                helper.setText(R.id.tv_student2,"");
                helper.setImageDrawable(R.id.iv_bg2,getContext().getDrawable(R.drawable.class_join));
                helper.setText(R.id.tv_student3,"");
                helper.setImageDrawable(R.id.iv_bg3,getContext().getDrawable(R.drawable.class_join));
                break;
            case 2:
                helper.setText(R.id.tv_student1,studentList.get(0).getuName());
                imgUtils.DisplayImageRound(studentList.get(0).getUsProfileImgUrl().getThumb(), (ImageView) helper.getView(R.id.ivstudent1));
                helper.setImageDrawable(R.id.iv_bg1,getContext().getDrawable(R.drawable.class_stu));

                helper.setText(R.id.tv_student2,studentList.get(1).getuName());
                imgUtils.DisplayImageRound(studentList.get(1).getUsProfileImgUrl().getThumb(), (ImageView) helper.getView(R.id.ivstudent2));
                helper.setImageDrawable(R.id.iv_bg2,getContext().getDrawable(R.drawable.class_stu));

                helper.setText(R.id.tv_student3,"");
                helper.setImageDrawable(R.id.iv_bg3,getContext().getDrawable(R.drawable.class_join));
                break;
            case 3:
                helper.setText(R.id.tv_student1,studentList.get(0).getuName());
                imgUtils.DisplayImageRound(studentList.get(0).getUsProfileImgUrl().getThumb(), (ImageView) helper.getView(R.id.ivstudent1));
                helper.setImageDrawable(R.id.iv_bg1,getContext().getDrawable(R.drawable.class_stu));

                helper.setText(R.id.tv_student2,studentList.get(1).getuName());
                imgUtils.DisplayImageRound(studentList.get(1).getUsProfileImgUrl().getThumb(), (ImageView) helper.getView(R.id.ivstudent2));
                helper.setImageDrawable(R.id.iv_bg2,getContext().getDrawable(R.drawable.class_stu));

                helper.setText(R.id.tv_student3,studentList.get(2).getuName());
                imgUtils.DisplayImageRound(studentList.get(2).getUsProfileImgUrl().getThumb(), (ImageView) helper.getView(R.id.ivstudent3));
                helper.setImageDrawable(R.id.iv_bg3,getContext().getDrawable(R.drawable.class_stu));
                break;
        }

        // The start time is converted from UTC by DeviceMgr.utcToLocal; the same conversion is
        // repeated for the result extra.
        helper.setText(R.id.class_time, DeviceMgr.utcToLocal(bean.getrTimeStart()));

        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: exactly three students means full, then the user's own
                // enrolment, and only if both fail is the class selected.
                if(studentList.size()==3){
                    Toast.makeText(getContext(),"\u5f53\u524d\u8bfe\u5802\u5df2\u7206\u6ee1,\u8bf7\u9009\u62e9\u5176\u5b83\u8bfe\u5802",Toast.LENGTH_SHORT).show();
                }else if(hasSelf(studentList)){
                    Toast.makeText(getContext(),"\u60a8\u5df2\u52a0\u5165\u5f53\u524d\u8bfe\u5802",Toast.LENGTH_SHORT).show();
                }else {
                    // The result carries room id, teacher name, teacher id and the already
                    // converted local time, so the receiver gets display-ready text. The context
                    // is cast to Activity to set the result and finish, so this adapter only works
                    // when its context is an Activity.
                    Intent intent=new Intent();
                    intent.putExtra("selectRoom",bean.getrIdx());
                    intent.putExtra("classTeacher",bean.getuName());
                    intent.putExtra("classTidx",bean.gettIdx());
                    intent.putExtra("classTime",DeviceMgr.utcToLocal(bean.getrTimeStart()));
                    ((Activity)getContext()).setResult(Activity.RESULT_OK,intent);
                    ((Activity) getContext()).finish();
                }
            }
        });
    }
}
