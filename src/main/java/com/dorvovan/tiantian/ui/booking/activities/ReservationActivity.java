/*
 * Collects the parts of a booking, then checks them and submits the reservation as an HTTP work
 * item. The parts are a product code, a score selection, a date and time, and an optional teacher.
 * Pickers and other activities fill them in through the public setters. Replies from the shared
 * worker arrive in mWorkResultListener, which is registered only between onStart and onStop. An
 * inventory reply opens the product picker, and a successful reservation reply forwards display
 * data to BookingConfirmActivity and closes this screen. The date is held as separate year,
 * 1-based month and day fields plus an "HH:mm" string, and each calendar use rebuilds it from
 * them.
 */
package com.dorvovan.tiantian.ui.booking.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.inventory.WorkGetMyInventory;
import com.dorvovan.tiantian.framework.works.reservation.WorkGetReservation;
import com.dorvovan.tiantian.ui.booking.popup.PopupProductSelect;
import com.dorvovan.tiantian.ui.booking.popup.PopupScoreSelect;
import com.dorvovan.tiantian.ui.booking.popup.ReservationConfirmationPop;
import com.dorvovan.tiantian.ui.booking.popup.SelectTimePop;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ReservationActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Created while the activity is constructed and handed to the worker together with the
     * listener in onStart.
     */
    private Handler handler = new Handler();

    String selectTime;
    /**
     * -1 marks the year, month and day as not chosen yet; the submit check rejects any negative
     * value.
     */
    int selectYear = -1;
    int selectMonth = -1;
    int selectDay = -1;
    private String rIdx;
    private String ccCode;
    private String sbmIdx;
    private String scoreName;
    private String tIdx;
    private ReservationConfirmationPop reservationConfirmationPop;
    private String amCode;
    private AlertDialog alDialog;
    private String sIdxArr;
    private AlertDialog errPop;
    PopupProductSelect popupProductSelect;
    /**
     * Points at the live instance from initView until onDestroy clears it, so it is null before
     * creation and after destruction.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * Reacts only to the Stop state of the two work types it knows; any other work or state is
     * ignored.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work id, State state) {
            if (id instanceof WorkGetMyInventory) {
                if (state == State.Stop) {
                    final WorkGetMyInventory work = (WorkGetMyInventory) id;
                    // A reply with a status other than HTTP 200 is dropped silently, with no
                    // toast.
                    if (work.getResponse().getCode() == HttpURLConnection.HTTP_OK) {
                        if (work.getResponse().isSuccess()) {
                            // A picker is built only when none is showing, so repeated taps on the
                            // product row while one is open do not stack pickers.
                            if(popupProductSelect==null ||!popupProductSelect.isShowing()){
                                popupProductSelect = new PopupProductSelect(ReservationActivity.this,work.getResponse().getData().getList(),ccCode);
                                popupProductSelect.show();
                            }
                        } else {
                            ToastMgr.getInstance(ReservationActivity.this).toast(work.getResponse().getMessage());
                        }
                    }
                }
            }else if (id instanceof WorkGetReservation) {
                if (state == State.Stop) {
                    final WorkGetReservation work = (WorkGetReservation) id;
                    if (work.getResponse().getCode() == HttpURLConnection.HTTP_OK) {
                        if (work.getResponse().isSuccess()) {
                            // The score label's current text becomes the confirmation screen
                            // title, so it must already hold the chosen score name.
                            TextView tvTitle = findViewById(R.id.tvSelectScore);
                            String string = null;
                            // Product codes map to a label and icon in the same way as
                            // setProdcutText; any unlisted code leaves the label null and sets the
                            // icon id to 0.
                            int drawable = R.drawable.gao_icon;
                            if ("10000".equals(ccCode)) {
                                string = getString(R.string.my_buylist_part1_type1_1);
                                drawable = R.drawable.pu_icon;
                            } else if ("10001".equals(ccCode)) {
                                string = getString(R.string.my_buylist_part1_type1_2);
                                drawable = R.drawable.pu_icon;
                            } else if ("10002".equals(ccCode)) {
                                string = getString(R.string.my_buylist_part1_type1_1);
                                drawable = R.drawable.gao_icon;
                            } else if ("10003".equals(ccCode)) {
                                string = getString(R.string.my_buylist_part1_type1_2);
                                drawable = R.drawable.gao_icon;
                            } else if ("10004".equals(ccCode)) {
                                string = getString(R.string.my_buylist_part1_type3_1);
                                drawable = R.drawable.kao_icon;
                            } else if ("10005".equals(ccCode)) {
                                string = getString(R.string.my_buylist_part1_type3_2);
                                drawable = R.drawable.kao_icon;
                            } else if ("10006".equals(ccCode)) {
                                string = getString(R.string.my_buylist_part1_type3_3);
                                drawable = R.drawable.kao_icon;
                            } else if ("10009".equals(ccCode)) {
                                string = getString(R.string.home_buytab_time_50);
                                drawable = R.drawable.pu_icon;
                            } else if ("10010".equals(ccCode)) {
                                string = getString(R.string.home_buytab_time_60);
                                drawable = R.drawable.pu_icon;
                            } else if ("10011".equals(ccCode)) {
                                string = getString(R.string.home_buytab_time_30);
                                drawable = R.drawable.pu_icon;
                            } else {
                                drawable = 0;
                            }


                            // selectTime is read as "HH:mm": characters 0–1 give the hour and 3–4
                            // the minute, so "09:05" becomes hour 9 and minute 5.
                            int inHour = Integer.parseInt(selectTime.substring(0, 2));
                            int inMinute = Integer.parseInt(selectTime.substring(3, 5));
                            GregorianCalendar c = new GregorianCalendar(
                                    selectYear,
                                    selectMonth-1,
                                    selectDay,
                                    inHour,
                                    inMinute
                            );
                            // Formats the local, unconverted time for display, unlike the UTC
                            // string sent in the request.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            long timeMillis = c.getTime().getTime();
                            Date date = new Date(timeMillis);
                            String convertedDate = df.format(date);

                            Intent intent = new Intent(ReservationActivity.this, BookingConfirmActivity.class);
                            intent.putExtra("tvbTitle", tvTitle.getText());
                            // The thumbnail extra is added only when the image object exists and
                            // its thumb is non-empty, so the next screen must handle its absence.
                            if(work.getResponse().getData().getTeacher().getUsProfileImgUrl()!=null &&
                            work.getResponse().getData().getTeacher().getUsProfileImgUrl().getThumb() !=null &&
                            work.getResponse().getData().getTeacher().getUsProfileImgUrl().getThumb().length()>0){
                                intent.putExtra("ivbUser", work.getResponse().getData().getTeacher().getUsProfileImgUrl().getThumb());
                            }
                            intent.putExtra("tvCount", work.getResponse().getData().getTeacher().getMyClass());
                            intent.putExtra("tvDate", convertedDate);
                            intent.putExtra("ivType", drawable);
                            intent.putExtra("tvType", string);
                            intent.putExtra("tvName", work.getResponse().getData().getTeacher().getuName());
                            intent.putExtra("tIdx", work.getResponse().getData().getTeacher().gettIdx());
                            gotoActivity(intent);
                            // Finishing here means a successful booking removes this form from the
                            // back stack.
                            finish();
                        } else {
                            ToastMgr.getInstance(ReservationActivity.this).toast(work.getResponse().getMessage());
                        }
                    }
                    // Runs for every stopped reservation work, whether it succeeded, failed or got
                    // a non-200 status, so the loading indicator shown before the request always
                    // closes.
                    dismissLoading();
                }
            }
    }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    private void initView() {
        // Publishes this instance through the static field before any other setup.
        context = this;
        amCode = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("amCode");
        TopTitleBarView titleBarView = (TopTitleBarView)findViewById(R.id.topTitleBarView);
        String appTitle = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("appTitle");
        String amLogo = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("amLogo");
        // The title and the logo are both applied only when a non-empty app title is stored.
        if(appTitle!=null && appTitle.length()>0){
            titleBarView.setIvMainTitle(appTitle);
            titleBarView.setAmLogo(amLogo);
        }

        findViewById(R.id.llProdcut).setOnClickListener(this);
        findViewById(R.id.llScore).setOnClickListener(this);
        findViewById(R.id.select_time).setOnClickListener(this);
        findViewById(R.id.select_teacher).setOnClickListener(this);
        findViewById(R.id.tvBookingDone).setOnClickListener(this);

       // For amCode "10023" the interval hint text is replaced; that code also requires a teacher
       // before booking.
       if(amCode!=null && "10023".equals(amCode)){
            ((TextView)findViewById(R.id.tv_interval)).setText(getString(R.string.am_booking_time_info));
        }
    }

    @Override
    public void onClick(View view) {
        // Each row either opens a picker or validates the collected fields; the results come back
        // later through the setters or the worker listener.
        switch (view.getId()) {
            case R.id.llProdcut:
                // The inventory request's reply opens the product picker in mWorkResultListener,
                // which needs the listener registered in onStart.
                new WorkGetMyInventory().start();
                break;
            case R.id.llScore:
                // A score can be chosen only after a product; the current selection is passed in
                // so the score screen can start from it.
                if(ccCode!=null){
                    Intent intent = new Intent(this, PopupScoreSelect.class);
                    intent.putExtra("sbmIdx",sbmIdx);
                    intent.putExtra("scoreName",scoreName);
                    intent.putExtra("sIdxArr",sIdxArr);
                    startActivity(intent);
                }else{
                    showErrPop(getString(R.string.booking_error_1));
                }
                break;
            case R.id.select_teacher:
                // The checks run in this order: time, then product, then score, and the first one
                // that fails shows its message.
                if(selectTime ==null){
                    showErrPop(getString(R.string.booking_error_3));
                    return;
                }
                if(ccCode ==null){
                    showErrPop(getString(R.string.booking_error_1));
                    return;
                }
                if(sbmIdx ==null && sIdxArr ==null){
                    showErrPop(getString(R.string.booking_error_2));
                    return;
                }

                // The chosen local time becomes an instant, is shifted by
                // DeviceMgr.convertLocalTimeToUTC, and is passed as "yyyy-MM-dd HH:mm:ss" so the
                // teacher list can be filtered by time slot.
                int inHour = Integer.parseInt(selectTime.substring(0,2));
                int inMinute = Integer.parseInt(selectTime.substring(3,5));

                GregorianCalendar c = new GregorianCalendar(
                        selectYear,
                        selectMonth-1,
                        selectDay,
                        inHour,
                        inMinute
                );
                long timeMillis = c.getTime().getTime();
                timeMillis = DeviceMgr.convertLocalTimeToUTC(timeMillis);
                Date date = new Date(timeMillis);
                SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String convertedDate = SIMPLE_DATE_FORMAT.format(date);
                PreferenceMgr pref = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile);
                Intent intent = new Intent(this, TeachersDetailsActivity.class);
                intent.putExtra("SIDX", pref.getString("sIdx"));
                intent.putExtra("resTime",convertedDate);
                intent.putExtra("ccCode",ccCode);
                startActivity(intent);
                break;
            case R.id.select_time:
                // amCode is passed so the time picker can change its choices for that code.
                new SelectTimePop(this,amCode).show();
                break;
            case R.id.tvBookingDone:
                // Submit checks run in this order: product, then score (either sbmIdx or sIdxArr
                // is enough), then a complete date and time, then the teacher rule.
                if(ccCode ==null){
                    showErrPop(getString(R.string.booking_error_1));
                    return;
                }
                if(sbmIdx ==null && sIdxArr ==null){
                    showErrPop(getString(R.string.booking_error_2));
                    return;
                }
                if(selectTime ==null || selectYear <0 || selectMonth < 0 || selectDay <0){
                    showErrPop(getString(R.string.booking_error_3));
                    return;
                }
                if((tIdx==null || tIdx.isEmpty()) && "10023".equals(amCode)){ // 미선택
                    showErrPop(getString(R.string.booking_error_4));
                    return;
                }
                if(tIdx==null || tIdx.isEmpty()){ //무작위선택
                    // With no teacher chosen, booking goes ahead only through the negative button,
                    // which opens the summary; the positive button just closes the dialog.
                    alDialog = new AlertDialog.Builder(ReservationActivity.this, R.style.BDAlertDialog)
                            .setMessage(getString(R.string.booking_dialog_text))
                            .setPositiveButton(getString(R.string.my_reservationlist_type4), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alDialog.dismiss();
                                }
                            }).setNegativeButton(getString(R.string.booking_dialog_done), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alDialog.dismiss();
                                    showReservationPop();
                                }
                            }).create();
                    alDialog.show();
                }else{
                    showReservationPop();
                }

                break;
        }
    }

    /**
     * One dialog is built on first use and reused, and only its message changes on each call.
     */
    private void showErrPop(String errMg){
        if(errPop==null){
            errPop = new AlertDialog.Builder(ReservationActivity.this, R.style.BDAlertDialog)
                    .setNegativeButton(getString(R.string.booking_popup_product_done), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            errPop.dismiss();
                            }
                    }).create();
        }
        errPop.setMessage(errMg);
        errPop.show();
    }

    /**
     * Builds four summary lines: product label, date and time, score label, and teacher name. The
     * fourth is null when no teacher is chosen.
     */
    private void showReservationPop() {
        List<String> details = new ArrayList<String>();
        details.add(getString(R.string.booking_confirm_1)+((TextView)findViewById(R.id.tvSelectProdcut)).getText().toString());
        // The date uses the raw, unpadded fields, so month 3, day 7 and "14:00" read as
        // "<year>.3.7 14:00".
        details.add(getString(R.string.booking_confirm_2)+selectYear+"."+selectMonth+"."+selectDay+" "+selectTime);
        details.add(getString(R.string.booking_confirm_3)+((TextView)findViewById(R.id.tvSelectScore)).getText().toString());
        if(tIdx==null || tIdx.isEmpty()){
            details.add(null);
        }else{
            details.add(((TextView)findViewById(R.id.tvName)).getText().toString());
        }

        // The popup and its click handler are built once; the handler reads the fields when
        // clicked, so it always submits the latest choices.
        if(reservationConfirmationPop==null){
            reservationConfirmationPop = new ReservationConfirmationPop(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reservationConfirmationPop.dismiss();
                    showLoading();
                    int inHour = Integer.parseInt(selectTime.substring(0, 2));
                    int inMinute = Integer.parseInt(selectTime.substring(3, 5));
                    GregorianCalendar c = new GregorianCalendar(
                            selectYear,
                            selectMonth-1,
                            selectDay,
                            inHour,
                            inMinute
                    );
                    long timeMillis = c.getTime().getTime(); //밀리세컨드값
                    // The request time is the local choice after DeviceMgr's UTC conversion,
                    // formatted without a zone marker.
                    timeMillis = DeviceMgr.convertLocalTimeToUTC(timeMillis);
                    Date date = new Date(timeMillis);
                    SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String convertedDate = SIMPLE_DATE_FORMAT.format(date);
                    // The hour offset is the local instant minus the converted one, divided by
                    // 3,600,000 ms with integer division. A shift of 8 hours gives "8", and 5.5
                    // hours gives 5.
                    long timeZoneOffsetInHours = (c.getTime().getTime() - timeMillis) / (60 * 60 * 1000);

                    // The free-text requirement is read at submit time, so edits made after
                    // opening the summary are included.
                    EditText tvRequirement = findViewById(R.id.tvRequirement);
                    PreferenceMgr pref = PreferenceMgr.getInstance(ReservationActivity.this, PreferenceMgr.PrefName.MyProfile);
                    WorkGetReservation work = null;
                    work = new WorkGetReservation(
                                rIdx,
                                ccCode,
                                pref.getString("sIdx"),
                                convertedDate,
                                sbmIdx,
                                tIdx,
                                tvRequirement.getText().toString(),
                                tIdx!=null? "STUDENT":"AUTO",
                                timeZoneOffsetInHours+"",
                                sIdxArr,
                                scoreName
                        );
                    // The reply is handled in mWorkResultListener, which also closes the loading
                    // indicator shown above.
                    work.start();
                }
            });
        }
        reservationConfirmationPop.setDetails(details);
        reservationConfirmationPop.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and removing in onStop means replies are delivered to this screen only
        // while it is started.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    /**
     * Stores the code even when it is not in the table below; in that case the label and icon
     * background keep their previous values.
     */
    public void setProdcutText(String ccCode) {
        this.ccCode = ccCode;
        ImageView ivSelectProdcut = (ImageView) findViewById(R.id.ivSelectProdcut);
        TextView tvSelectProdcut = (TextView) findViewById(R.id.tvSelectProdcut);
        String string = null;
        if ("10000".equals(ccCode)) {
            string = getString(R.string.my_buylist_part1_type1_1);
            ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
        } else if ("10001".equals(ccCode)) {
            string = getString(R.string.my_buylist_part1_type1_2);
            ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
        } else if ("10002".equals(ccCode)) {
            string = getString(R.string.my_buylist_part1_type1_1);
            ivSelectProdcut.setBackgroundResource(R.drawable.gao_icon);
        } else if ("10003".equals(ccCode)) {
            string = getString(R.string.my_buylist_part1_type1_2);
            ivSelectProdcut.setBackgroundResource(R.drawable.gao_icon);
        } else if ("10004".equals(ccCode)) {
            string = getString(R.string.my_buylist_part1_type3_1);
            ivSelectProdcut.setBackgroundResource(R.drawable.kao_icon);
        } else if ("10005".equals(ccCode)) {
            string = getString(R.string.my_buylist_part1_type3_2);
            ivSelectProdcut.setBackgroundResource(R.drawable.kao_icon);
        } else if ("10006".equals(ccCode)) {
            string = getString(R.string.my_buylist_part1_type3_3);
            ivSelectProdcut.setBackgroundResource(R.drawable.kao_icon);
        } else if ("10009".equals(ccCode)) {
            string = getString(R.string.home_buytab_time_50);
            ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
        } else if ("10010".equals(ccCode)) {
            string = getString(R.string.home_buytab_time_60);
            ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
        } else if ("10011".equals(ccCode)) {
            string = getString(R.string.home_buytab_time_30);
            ivSelectProdcut.setBackgroundResource(R.drawable.pu_icon);
        }

        // unknown product codes leave the current text unchanged
        if (string != null) {
            tvSelectProdcut.setText(string);
        }
        // The icon is shown for any non-null code, including one the table does not recognise.
        if (ccCode != null) {
            ivSelectProdcut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Either sbmIdx or sIdxArr being non-null counts as a score selection in the validation
     * checks.
     */
    public void setScoreText(String sbmIdx,String scoreName,String sIdxArr) {
        this.sbmIdx = sbmIdx;
        this.sIdxArr = sIdxArr;
        this.scoreName = scoreName;
        TextView tvSelectScore = (TextView) findViewById(R.id.tvSelectScore);
        tvSelectScore.setText(scoreName);
    }

    /**
     * month is 1-based: it is displayed as is and reduced by 1 only when building the calendar.
     * Month 3, day 7 and "14:00" show "3月7日14:00".
     */
    public void setSelectTime(int year,int month,int day, String time) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        selectTime=time;
        ((TextView)findViewById(R.id.tv_select_time)).setText(time!=null?month+"月"+day+"日"+time:"");
    }

    /**
     * A null or empty tIdx counts as no teacher: booking then needs the no-teacher confirmation,
     * or is blocked for amCode "10023".
     */
    public void setTeacher(String tIdx,String url,String name) {
        this.tIdx = tIdx;
        ImageView ivTeacher = (ImageView) findViewById(R.id.ivSelectTeacher);
        // The picture is loaded rounded, with a placeholder image passed to the loader.
        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImageRound(url,ivTeacher,R.drawable.class_wait_logo);
        ((TextView)findViewById(R.id.tvName)).setText(name);
    }
}
