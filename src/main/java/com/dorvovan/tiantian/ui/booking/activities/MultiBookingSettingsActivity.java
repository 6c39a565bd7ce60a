/*
 * Collects the choices for a one-to-many class booking and posts them as a single reservation
 * request. setScoreText and setSelectTime store the chosen course and time slot in fields, and
 * setSelectTime is fed from MultiBookingActivity's result in onActivityResult. Both pickers are
 * gated by valid(), which checks a saved multi_inventory time; when it fails, a prompt offers to
 * switch HomeActivity to its buy page. Pressing done requires a course and a time, then asks
 * whether to cancel or convert and shows a summary. On confirmation it converts the local time to
 * UTC, posts the reservation and finishes when the server reports success.
 */
package com.dorvovan.tiantian.ui.booking.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alveto.net.Api;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetReservationAddNUpdateRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.StringUtils;
import com.dorvovan.tiantian.framework.utils.TimeUtils;
import com.dorvovan.tiantian.ui.booking.popup.ConfirmTimeDialog;
import com.dorvovan.tiantian.ui.booking.popup.PopupScoreSelect;
import com.dorvovan.tiantian.ui.booking.popup.ReservationConfirmationPop;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.popup.PopupConfirmCancel;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.dorvovan.tiantian.ui.home.views.TopTitleBarView;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import k.a.b.HttpResponse;
import k.a.b.JsonCallback;
import k.a.b.PostRequest;

public class MultiBookingSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy; valid() and the popups use it, so it points at
     * this screen while the screen is alive.
     */
    public static Context context;

    private String amCode;
    private String sbmIdx, scoreName, sIdxArr;
    private TextView tvTime;
    ConfirmTimeDialog confirmTimeDialog;
    PopupConfirmCancel pop;
    String selectTeacherName, selectTime;
    String selectTIdx;
    /**
     * -1 means no date has been chosen yet, and the done button refuses to continue while any of
     * the three is negative. selectMonth is 1-based, as read with the MM pattern.
     */
    int selectYear = -1, selectMonth = -1, selectDay = -1;
    /**
     * Sent as rIdx with the reservation; it stays empty until a result from MultiBookingActivity
     * supplies the selectRoom extra.
     */
    String rIdx = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_booking_settings);
        context = this;
        amCode = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile).getString("amCode");

        TopTitleBarView topTitleBarView = findViewById(R.id.topTitleBarView);
        String appTitle = PreferenceMgr.getInstance(MultiBookingSettingsActivity.this, PreferenceMgr.PrefName.MyProfile).getString("appTitle");
        String amLogo = PreferenceMgr.getInstance(MultiBookingSettingsActivity.this, PreferenceMgr.PrefName.MyProfile).getString("amLogo");
        if (appTitle != null && appTitle.length() > 0) {
            topTitleBarView.setIvMainTitle(appTitle);
            topTitleBarView.setAmLogo(amLogo);
        }


        findViewById(R.id.llScore).setOnClickListener(this);
        findViewById(R.id.select_time).setOnClickListener(this);
        findViewById(R.id.tvBookingDone).setOnClickListener(this);

        tvTime = findViewById(R.id.tv_select_time);
        tvScore = findViewById(R.id.tvSelectScore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    private TextView tvScore;
    /**
     * Stores the course identifiers that the done check and the request use, and shows the course
     * name.
     */
    public void setScoreText(String sbmIdx, String scoreName, String sIdxArr) {
        this.sbmIdx = sbmIdx;
        this.sIdxArr = sIdxArr;
        this.scoreName = scoreName;
        tvScore.setText(scoreName);
    }

    public void setSelectTime(int selectYear, int selectMonth, int selectDay, String time, String selectTIdx, String selectTeacherName) {
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;
        this.selectDay = selectDay;
        this.selectTime = time;
        this.selectTIdx = selectTIdx;
        this.selectTeacherName = selectTeacherName;
        String text = "";
        // With a null time the label is cleared; otherwise month 3, day 7 and "09:30" show as
        // 3月7日09:30.
        if (time != null) text = selectMonth + "月" + selectDay + "日" + time;
        tvTime.setText(text);
    }

    private void showReservationPop(String convertType) {
        List<String> details = new ArrayList<>();
        details.add(getString(R.string.booking_confirm_1) + "1" + "对多课堂");
        details.add(getString(R.string.booking_confirm_2) + selectYear + "." + selectMonth + "." + selectDay + " " + selectTime);
        details.add(getString(R.string.booking_confirm_3) + ((TextView) findViewById(R.id.tvSelectScore)).getText().toString());
        // The fourth line is the teacher name only when a non-empty teacher index was chosen, and
        // null otherwise.
        details.add(selectTIdx!=null&&!selectTIdx.isEmpty()?selectTeacherName:null);

        // Kept in a field because the popup and its click lambda are created only once. The lambda
        // reads this field at click time, so a later CANCEL or CONVERT choice reaches the request
        // instead of the first one.
        reservationConvertType = convertType;
        if (reservationConfirmationPop == null) {
            reservationConfirmationPop = new ReservationConfirmationPop(MultiBookingSettingsActivity.this, v -> {
                reservationConfirmationPop.dismiss();
                showLoading();

                // selectTime must be in HH:mm form: "09:30" gives hour 9 and minute 30.
                int hourOfDay = Integer.parseInt(selectTime.substring(0, 2));
                int mins = Integer.parseInt(selectTime.substring(3, 5));

                // Calendar months are zero-based, so the 1-based selectMonth is lowered by one;
                // March becomes 2.
                GregorianCalendar cal = new GregorianCalendar(selectYear, selectMonth - 1,
                        selectDay, hourOfDay, mins);

                long time = DeviceMgr.convertLocalTimeToUTC(cal.getTime().getTime());
                Date date = new Date(time);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String rTimeStart = simpleDateFormat.format(date);
                // The gap between the local and converted millis in whole hours, with any fraction
                // dropped by integer division: a converted value 8 hours earlier gives 8, and a
                // 5.5-hour gap gives 5.
                long utcOffsetHours = (cal.getTime().getTime() - time) / 3600000L;

                EditText etRequirement = findViewById(R.id.tvRequirement); // 备注要求
                PreferenceMgr sp =  PreferenceMgr.getInstance(MultiBookingSettingsActivity.this, PreferenceMgr.PrefName.MyProfile);
                // Built fresh on every confirmation, so each click posts the current field values.
                final PostRequest<GetReservationAddNUpdateRes> requestMulti = (PostRequest<GetReservationAddNUpdateRes>) Api.Post("reservation");
                requestMulti.put("rIdx", rIdx);
                requestMulti.put("sIdx", sp.getString("sIdx")); // 학생고유번호(회원번호)
                requestMulti.put("tIdx", selectTIdx); // 변경하는 튜터번호
                requestMulti.put("sbmIdx", sbmIdx); // 수업편성번호
                requestMulti.put("ccCode", "20000"); // 일반
                requestMulti.put("rTimeStart", rTimeStart);
                requestMulti.put("rRequestMemo", etRequirement.getText().toString());
                requestMulti.put("rType", "MULTI");
                requestMulti.put("convertType", reservationConvertType); // "CONVERT"=변경, "CANCEL"=취소
                // Only a null teacher index falls back to AUTO; an empty string still sends
                // STUDENT.
                requestMulti.put("raAssignType", (selectTIdx!=null?"STUDENT":"AUTO")); // "STUDENT"=학생지정 "AUTO"=자동배정
                requestMulti.put("rUtcAddHour", utcOffsetHours); // 로컬시간-UTC
                requestMulti.put("sbmName", scoreName); // 변경하는 수강명
                requestMulti.put("sbiIdxArray", sIdxArr);

                // Loading is dismissed on every path. Only a body reporting success closes the
                // screen; otherwise its message is shown as a toast.
                requestMulti.request(new JsonCallback<GetReservationAddNUpdateRes>() {
                    @Override
                    public void onError(HttpResponse<GetReservationAddNUpdateRes> response) {
                        super.onError(response);
                        dismissLoading();
                        Toast.makeText(MultiBookingSettingsActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(HttpResponse<GetReservationAddNUpdateRes> response) {
                        super.onSuccess(response);
                        if (response.body.isSuccess()) {
                            dismissLoading();
                            finish();
                        } else {
                            dismissLoading();
                            Toast.makeText(MultiBookingSettingsActivity.this, response.body.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            });
        }
        // Details are refreshed on every call, even when the popup object is reused.
        reservationConfirmationPop.setDetails(details);
        reservationConfirmationPop.show();
    }

    private ReservationConfirmationPop reservationConfirmationPop;
    private String reservationConvertType;

    @Override
    public void onClick(View v) {
        // Branches that need a dialog assign it here and break, so the single pop.show() after the
        // switch displays it; branches that handle their own work return instead.
        Dialog pop;
        switch (v.getId()) {
            case R.id.select_time:
                if (valid()) {
                    // Request code 200 is matched in onActivityResult to read the chosen slot.
                    gotoActivityForResult(MultiBookingActivity.class, 200);
                } else {
                    // The dialog is also kept in the field because the lambda cannot capture this
                    // local, which is assigned in several branches. The button switches
                    // HomeActivity to its buy page when that screen's static context is set, then
                    // dismisses the dialog.
                    pop = this.pop = new PopupConfirmCancel(context, null, "", v1 -> {
                        Context context = HomeActivity.context;
                        if (context != null) {
                            ((HomeActivity) context).setBuyPage();
                        }
                        this.pop.dismiss();
                    });
                    break;
                }
                return;
            case R.id.llScore:
                if (valid()) {
                    Intent intent = new Intent(MultiBookingSettingsActivity.this, PopupScoreSelect.class);
                    intent.putExtra("sbmIdx", sbmIdx);
                    intent.putExtra("scoreName", scoreName);
                    intent.putExtra("sIdxArr", sIdxArr);
                    startActivity(intent);
                } else {
                    pop = this.pop = new PopupConfirmCancel(context, null, "", v1 -> {
                        Context context = HomeActivity.context;
                        if (context != null) {
                            ((HomeActivity) context).setBuyPage();
                        }
                        this.pop.dismiss();
                    });
                    break;
                }
                return;
            case R.id.tvBookingDone:
                // A course counts as chosen when either identifier is set. All three date parts
                // and the time must then be present; otherwise one of two error toasts is shown
                // and nothing else happens.
                if (sbmIdx != null || sIdxArr != null) {
                    if (selectTime != null && selectYear >= 0 && selectMonth >= 0 && selectDay >= 0) {
                        pop = this.confirmTimeDialog = new ConfirmTimeDialog(MultiBookingSettingsActivity.this, v12 -> {
                            confirmTimeDialog.dismiss();
                            // The dialog is dismissed first. Only the cancel and convert buttons
                            // continue, each choosing the convertType sent with the reservation,
                            // and any other view id does nothing further.
                            switch (v12.getId()) {
                                case R.id.tv_class_cancel:
                                    showReservationPop("CANCEL");
                                    return;

                                case R.id.tv_convert:
                                    showReservationPop("CONVERT");
                                    return;
                            }
                        });
                        break;
                    } else {
                        Toast.makeText(MultiBookingSettingsActivity.this, getString(R.string.booking_error_3)+"", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(MultiBookingSettingsActivity.this, getString(R.string.booking_error_2)+"", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
        pop.show();
    }

    /**
     * 比较保存的 multi_inventory 时间与当前时间
     */
    private boolean valid() {
        PreferenceMgr sp = PreferenceMgr.getInstance(context, PreferenceMgr.PrefName.MyProfile);
        String multi_inventory = sp.getString("multi_inventory");
        // A missing or empty saved value fails the check outright, which makes both pickers show
        // the buy-page prompt.
        if (StringUtils.isEmpty(multi_inventory)) {
            return false;
        }
        String format = "yyyy-MM-dd HH:mm:ss";
        String date = TimeUtils.newDate_s();
        // Otherwise the result comes from TimeUtils.isNew, which compares the current time string
        // with the saved one in the same pattern.
        return TimeUtils.isNew(format, date, multi_inventory);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the time picker started with code 200 is handled; other
        // results leave the selection unchanged.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            rIdx = data.getStringExtra("selectRoom");
            int year, month, day;
            String s = data.getStringExtra("classTime"); // "2020-01-01 16:00"
            SimpleDateFormat formatter0 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                date = formatter0.parse(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SimpleDateFormat formatY = new SimpleDateFormat("yyyy");
            SimpleDateFormat formatM = new SimpleDateFormat("MM");
            SimpleDateFormat formatD = new SimpleDateFormat("dd");
            SimpleDateFormat formatT = new SimpleDateFormat("HH:mm");
            // Each part is reformatted from the parsed date: "2021-03-07 09:30" yields 2021, 3, 7
            // and "09:30", with the month kept 1-based for setSelectTime.
            year = Integer.parseInt(formatY.format(date));
            month = Integer.parseInt(formatM.format(date));
            day = Integer.parseInt(formatD.format(date));
            String time = formatT.format(date);
            // classTidx and classTeacher become the teacher index and name, which later decide
            // between STUDENT and AUTO assignment.
            setSelectTime(year, month, day, time, data.getStringExtra("classTidx"), data.getStringExtra("classTeacher"));
        }
    }

}
