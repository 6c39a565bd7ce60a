/*
 * Binds one list row per academy teacher, showing a rounded avatar thumbnail and the name, and
 * opens a timetable popup for that teacher when the row is tapped. The date chosen on the calling
 * screen is passed in once through the constructor and forwarded unchanged to every popup, so the
 * adapter must be rebuilt if that date changes.
 */
package com.dorvovan.tiantian.ui.booking.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alveto.bean.MultiBookingBean;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.ui.booking.popup.MultiTeacherTimetablePop;
import com.nortevik.TianTian.R;

import java.util.List;

public class AmTeacherAdapter extends BaseQuickAdapter<MultiBookingBean.DataBean.AcademyTeacherListBean, BaseViewHolder> {

    /**
     * Selected date kept both as a string and as separate year, month and day parts; the -1
     * defaults are always replaced by the constructor.
     */
    String selectDate;
    int selectYear=-1;
    int selectMonth=-1;
    int selectDay=-1;

    public AmTeacherAdapter(List<MultiBookingBean.DataBean.AcademyTeacherListBean> data,String selectDate,int year,int month,int day) {
        super(R.layout.item_am_tracher, data);
        this.selectDate=selectDate;
        selectYear=year;
        selectMonth=month;
        selectDay=day;
    }

    @Override
    protected void convert(BaseViewHolder helper,  MultiBookingBean.DataBean.AcademyTeacherListBean bean) {

        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImageRound(bean.getUsProfileImgUrl().getThumb(), (ImageView) helper.getView(R.id.iv_teacher));

        helper.setText(R.id.tv_name,bean.getuName());

        helper.getView(R.id.rl_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MultiTeacherTimetablePop(getContext(),bean.gettIdx(),bean.getuName(),selectDate,selectYear,selectMonth,selectDay).show();
            }
        });
    }
}
