/*
 * Shows one inquiry and its answer, filled from one of two sources chosen in init. When the "push"
 * extra is true, it starts WorkGetCodeList and WorkGetQnaDetail (with the "bnIdx" extra) and fills
 * the screen from the detail response. Otherwise it fills the screen straight from string extras.
 * mWorkResultListener is registered in onStart and removed in onStop, and it handles both works:
 * it stores the code list for category lookup and renders the detail. The category text is
 * non-empty only if the code list has arrived before the detail is rendered.
 */
package com.dorvovan.tiantian.ui.myoneinquiry.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.protocols.GetCodeRes;
import com.dorvovan.tiantian.framework.protocols.GetQnaViewRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.board.WorkGetQnaDetail;
import com.dorvovan.tiantian.framework.works.code.WorkGetCodeList;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyOneInquiryDetailActivity extends BaseActivity {

    private Handler handler = new Handler();

    public MyOneInquiryDetailActivity() {
    }

    /**
     * Stays null until a code list response succeeds, which is why getCategory checks for null.
     */
    private ArrayList<GetCodeRes.list> list;

    private void init(){
        // An absent "push" extra defaults to false, which selects the path that reads everything
        // from extras.
        if(getIntent().getBooleanExtra("push",false)){
            new WorkGetCodeList("10001","Y").start();
            new WorkGetQnaDetail(getIntent().getStringExtra("bnIdx")).start();
        }else {
            setContent();
        }
    }

    /**
     * Fills the views from extras "dtitle", "dtype", "ddate" and "dbody". The image is shown only
     * when "dimage" is non-null. The answer block is shown only when "dabody" is non-null;
     * otherwise vANot and tvANot are shown in its place.
     */
    private void setContent(){
        TextView tvbTitle = (TextView) findViewById(R.id.tvbTitle);
        TextView tvType = (TextView) findViewById(R.id.tvType);
        TextView tvDate = (TextView) findViewById(R.id.tvDate);
        TextView tvBody = (TextView) findViewById(R.id.tvBody);
        ImageView ivBody = (ImageView) findViewById(R.id.ivBody);
        View llABody = findViewById(R.id.llABody);
        TextView tvABody = (TextView) findViewById(R.id.tvABody);
        TextView tvADate = (TextView) findViewById(R.id.tvADate);
        View vANot = findViewById(R.id.vANot);
        View tvANot = findViewById(R.id.tvANot);

        tvbTitle.setText(getIntent().getStringExtra("dtitle"));
        tvType.setText(getIntent().getStringExtra("dtype"));
        tvDate.setText(getIntent().getStringExtra("ddate"));
        tvBody.setText(getIntent().getStringExtra("dbody"));
        if(getIntent().getStringExtra("dimage")!=null){
            ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(getIntent().getStringExtra("dimage"),ivBody);
            ivBody.setVisibility(View.VISIBLE);
        }else {
            ivBody.setVisibility(View.GONE);
        }

        if(getIntent().getStringExtra("dabody")!=null){
            llABody.setVisibility(View.VISIBLE);
            tvABody.setText(getIntent().getStringExtra("dabody"));
            tvADate.setText(getIntent().getStringExtra("dadate"));
            vANot.setVisibility(View.GONE);
            tvANot.setVisibility(View.GONE);
        }else {
            llABody.setVisibility(View.GONE);
            vANot.setVisibility(View.VISIBLE);
            tvANot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the same views as the no-argument overload, but from a detail response, and builds the
     * date texts from timestamp strings.
     */
    private void setContent(GetQnaViewRes.data data){
        TextView tvbTitle = (TextView) findViewById(R.id.tvbTitle);
        TextView tvType = (TextView) findViewById(R.id.tvType);
        TextView tvDate = (TextView) findViewById(R.id.tvDate);
        TextView tvBody = (TextView) findViewById(R.id.tvBody);
        ImageView ivBody = (ImageView) findViewById(R.id.ivBody);
        View llABody = findViewById(R.id.llABody);
        TextView tvABody = (TextView) findViewById(R.id.tvABody);
        TextView tvADate = (TextView) findViewById(R.id.tvADate);
        View vANot = findViewById(R.id.vANot);
        View tvANot = findViewById(R.id.tvANot);

        tvbTitle.setText(data.getBqTitle());
        // Gives "" when the code list is not loaded yet or the type code has no match.
        tvType.setText(getCategory(data.getBqType()));

        // Reads fixed positions from the timestamp: year at 0-3, month at 5-6, day at 8-9, hour at
        // 11-12 and minute at 14-15. Characters at 4, 7 and 10 are skipped, and anything past 16
        // is ignored. One is subtracted from the month because GregorianCalendar months are
        // zero-based. A string shorter than 16 characters throws StringIndexOutOfBoundsException,
        // and non-digits throw NumberFormatException.
        long time = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(Integer.valueOf(data.getBqDtRegist().substring(0,4)),
                Integer.valueOf(data.getBqDtRegist().substring(5,7))-1,
                Integer.valueOf(data.getBqDtRegist().substring(8,10)),
                Integer.valueOf(data.getBqDtRegist().substring(11,13)),
                Integer.valueOf(data.getBqDtRegist().substring(14,16))).getTime().getTime());
        Date date = new Date(time);
        // This pattern yields 12 digits (year, month, day, hour as 1-24, minute). Only the first 8
        // are used: substring 0-4 is the year, 4-6 the month and 6-8 the day, so the hour and
        // minute never reach the screen.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddkkmm");
        String localtimeText = format1.format(date);

        String year = localtimeText.substring(0,4);
        String month = localtimeText.substring(4,6);
        String day = localtimeText.substring(6,8);
        String at = getString(R.string.my_teacher_info3_1);
        String month_day = getString(R.string.my_teacher_info3_2);
        String day_str = getString(R.string.my_teacher_info3_3);
        String time_str = getString(R.string.my_teacher_info3_4);
        // Joins the parts in order: year, at, month, month_day, day, day_str, a space, then
        // time_str.
        tvDate.setText(year+at+month+month_day+day+day_str+" " +time_str);

        tvBody.setText(data.getBqContent());
        // The image is shown only when the file object and its thumb are non-null and the thumb is
        // non-empty; every other case hides it.
        if(data.getBqFileNameUrl()!=null){
            if(data.getBqFileNameUrl().getThumb()!=null){
                if(data.getBqFileNameUrl().getThumb().length()>0){
                    ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(data.getBqFileNameUrl().getThumb(),ivBody);
                    ivBody.setVisibility(View.VISIBLE);
                }else {
                    ivBody.setVisibility(View.GONE);
                }
            }else {
                ivBody.setVisibility(View.GONE);
            }
        }else {
            ivBody.setVisibility(View.GONE);
        }

        // A non-empty answer is also taken to come with a bqDtAnswer string in the same fixed
        // layout, which is parsed the same way.
        if(data.getBqAnswer()!=null && data.getBqAnswer().length()>0){
            llABody.setVisibility(View.VISIBLE);
            tvABody.setText(data.getBqAnswer());

            long atime = DeviceMgr.convertUTCToLocalTime(new GregorianCalendar(Integer.valueOf(data.getBqDtAnswer().substring(0, 4)),
                    Integer.valueOf(data.getBqDtAnswer().substring(5, 7)) - 1,
                    Integer.valueOf(data.getBqDtAnswer().substring(8, 10)),
                    Integer.valueOf(data.getBqDtAnswer().substring(11, 13)),
                    Integer.valueOf(data.getBqDtAnswer().substring(14, 16))).getTime().getTime());
            Date adate = new Date(atime);
            SimpleDateFormat aformat1 = new SimpleDateFormat("yyyyMMddkkmm");
            String alocaltimeText = aformat1.format(adate);

            String ayear = alocaltimeText.substring(0, 4);
            String amonth = alocaltimeText.substring(4, 6);
            String aday = alocaltimeText.substring(6, 8);
            // Same layout as the question date, but ends with my_teacher_info3_5 instead of
            // time_str.
            tvADate.setText(ayear + at + amonth + month_day + aday + day_str+" " +getString(R.string.my_teacher_info3_5));
            vANot.setVisibility(View.GONE);
            tvANot.setVisibility(View.GONE);
        }else {
            llABody.setVisibility(View.GONE);
            vANot.setVisibility(View.VISIBLE);
            tvANot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same linear scan as in MyOneInquiryActivity: the last match wins, and "" is returned when
     * nothing matches or the list is null.
     */
    public String getCategory(String code){
        String name = "";
        if(list==null) return name;
        for(int i=0;i<list.size();i++){
            if(list.get(i).getCdCode().equals(code)){
                name = list.get(i).getCdNameZhCn();
            }
        }
        return name;
    }
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetQnaDetail) {
                if (state != State.Stop) return;
                WorkGetQnaDetail res = (WorkGetQnaDetail) work;
                // A status code other than 200 is dropped with no message, so the views keep
                // whatever they showed before.
                if (res.getResponse().getCode() != 200) return;
                if (res.getResponse().isSuccess()) {
                    setContent(res.getResponse().getData());
                } else {
                    ToastMgr.getInstance(MyOneInquiryDetailActivity.this).toast(res.getResponse().getMessage());
                }
            } else if(work instanceof WorkGetCodeList ){
                if(state != State.Stop ) return;
                WorkGetCodeList res = (WorkGetCodeList) work;
                if(res.getResponse().getCode()!=200) return;
                if(res.getResponse().isSuccess()){
                    // Storing the list does not redraw the screen, so a type already shown as ""
                    // stays that way.
                    list = res.getResponse().getData().getList();

                }else{
                    ToastMgr.getInstance(MyOneInquiryDetailActivity.this).toast(res.getResponse().getMessage());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_inquiry_detail);

        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Results are delivered only while the listener is registered, from here until onStop
        // removes it.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

}
