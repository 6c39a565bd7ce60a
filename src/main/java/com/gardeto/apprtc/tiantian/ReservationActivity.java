/*
 * Shows a month calendar of the user's lesson reservations, keeps a local Realm copy of them in
 * step with the server, sets local alarms before lessons, and decides once a second whether a
 * lesson is close enough to join. refreshCalendar builds the grid cells, shows cached
 * reservations, then picks one of three server queries from the ReservationSync records; results
 * are stored, alarms set, and full pages of 100 are followed through loadReservationPage. A
 * background loop runs while running is true and posts a UI pass that fills nextScheduleText and
 * copies an open reservation into the join fields that startButton hands to ConnectActivity. Each
 * navigation handler shown clears running, and onResume starts a new loop once the old thread has
 * ended.
 */
package com.gardeto.apprtc.tiantian;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nortevik.TianTian.R;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.appspot.apprtc.ConnectActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationActivity extends AppCompatActivity {
    /**
     * Opened once in onCreate with getDefaultInstance and used by every network callback and by
     * the refresh loop, all of which run on the main thread.
     */
    Realm realm;
    /**
     * Read by the refresh loop on every pass. It is either a response body or a list refilled from
     * Realm sorted by start_time_ts, and month changes replace it with an empty RealmList before
     * refreshCalendar appends the cached rows.
     */
    List<Reservation> reservations;
    TextView yearText, timerText, noticeText, nextScheduleText;
    TextView monthText;
    ImageButton prevButton, nextButton;
    Button startButton, testRtcButton;
    ImageView exerciseImage, reservationImage, buyImage, mainImage, myInfoImage;
    /**
     * One entry per grid cell; null entries are the blank cells before day 1 and after the last
     * day that fill out rows of seven.
     */
    ArrayList<DayCell> days;
    GridView calendarGrid;
    CalendarAdapter calendarAdapter;
    /**
     * calendar starts at the current date and only its MONTH is changed by refreshCalendar, so its
     * DAY_OF_MONTH stays today's day number for the refresh loop; firstDayCalendar is scratch
     * space for weekday lookups.
     */
    Calendar calendar, firstDayCalendar;
    LinearLayout practiceLayout;
    /**
     * month runs 1 to 12, while Calendar.MONTH runs 0 to 11, which is why month - 1 and + 1 appear
     * wherever the two meet.
     */
    int month, year;
    ApiService apiService;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Page counter for the branch of refreshCalendar that has no ReservationSync records; it grows
     * by one each time that branch receives a full page of 100.
     */
    public int pageNumber = 1;
    String productName;
    int scoreId;
    /**
     * These fields, down to exerciseCount, describe the reservation picked for joining; the
     * refresh loop and loadReservation fill them, and the startButton listener copies them into
     * the ConnectActivity intent. Before any match they keep their defaults of 0 or null.
     */
    long endTime, startTime;
    String key;
    String reservationScoreName;
    String instructorName;
    int instructorId;
    String instructorUserName;
    int reservationId;
    int duration;
    int exerciseCount;
    /**
     * Created in onCreate before refreshCalendar runs, so each CalendarAdapter receives this
     * thread object; onResume may replace it with a new one.
     */
    Thread refreshThread;
    /**
     * Parsed from the "test_practice" entry by loadTestPractice and read by the testRtcButton
     * listener to build its media URL list.
     */
    EvaluationResult testPractice;
    /**
     * Loop condition for the refresh thread; setting it false lets the thread leave its while loop
     * after the current one-second sleep.
     */
    boolean running = true;
    /**
     * True when the stored "count" preference is non-zero.
     */
    boolean hasPrefs = false;
    /**
     * One-shot guard: the first startButton tap sets it false, so further taps on the same
     * activity instance do nothing.
     */
    boolean canStart = true;
    /**
     * Media URLs of the picked reservation's score, rebuilt on each pick; the startButton listener
     * also holds this list's monitor while building its intent.
     */
    ArrayList<String> mediaUrls = new ArrayList<>();
    /**
     * Set true only when loadReservation gets a successful response; the refresh loop shows
     * practiceLayout only while it is true, and starting a session clears it.
     */
    boolean refreshNeeded = false;
    public static boolean dialogShown = false;


    /**
     * Fetches the version entry named "test_practice"; the value of its first element is a JSON
     * string that Gson turns into an EvaluationResult for the test session button.
     */
    public void loadTestPractice() {
        String version = "test_practice";
        final Call<ArrayList<VersionInfo>> call = apiService.getVersion(version);
        call.enqueue(new Callback<ArrayList<VersionInfo>>() {
            @Override
            public void onFailure(Call<ArrayList<VersionInfo>> call, Throwable t) {
                Log.d("versionCheck fail", t.getMessage() + "");
            }

            @Override
            public void onResponse(Call<ArrayList<VersionInfo>> call, Response<ArrayList<VersionInfo>> response) {
                Log.d("versionCheck code", response.code() + "");
                if (response.isSuccessful()) {
                    try {
                        // A TypeToken of a non-generic class yields just EvaluationResult's type,
                        // so fromJson builds one object rather than a list.
                        Type listType = new TypeToken<EvaluationResult>() {
                        }.getType();
                        try {
                            // fromJson with a null string returns null, so a missing value makes
                            // the getTitle call below throw, which the outer catch takes along
                            // with a null body.
                            String responseBody = response.body().get(0).getValue();
                            Gson gson = new Gson();
                            testPractice = gson.fromJson(responseBody, listType);
                            Log.d("resTest", "res" + testPractice.getTitle());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    }
                    // Enabled on any successful HTTP response, including when parsing threw and
                    // testPractice kept its earlier value.
                    testRtcButton.setEnabled(true);
                } else {
                    try {
                        Log.d("versionCheck error", response.errorBody().string() + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads one reservation by id, stores it through the realm calls in a transaction, and copies
     * its fields into the join fields used by startButton. The refresh loop calls this on each
     * one-second pass while a reservation is inside its join window, so the request repeats every
     * second during that window.
     */
    void loadReservation(int resId) {
        final Call<Reservation> call = apiService.getReservation(resId);
        call.enqueue(new Callback<Reservation>() {
            @Override
            public void onFailure(Call<Reservation> call, Throwable t) {
                Log.d("testzz", "fail " + t.getMessage());
            }

            @Override
            public void onResponse(Call<Reservation> call, Response<Reservation> response) {
                Log.d("testzz", response.code() + "");
                if (response.isSuccessful()) {
                    // Cleared first so the list holds only this reservation's media; the size
                    // check below caps it at getMediaCount, so a count of 3 adds entries for
                    // indices 0, 1 and 2.
                    mediaUrls.clear();
                    Reservation reservationdetail = response.body();
                    realm.beginTransaction();
                    realm.b(reservationdetail);
                    realm.commitTransaction();
                    scoreId = reservationdetail.getScore().getId();
                    key = reservationdetail.getKey();
                    endTime = reservationdetail.getEndTime();
                    productName = reservationdetail.getProduct().getName();
                    reservationScoreName = reservationdetail.getScore().getName();
                    // The instructor is optional; when it is null the three instructor fields keep
                    // whatever an earlier pick stored.
                    if (reservationdetail.getInstructor() != null) {
                        instructorName = reservationdetail.getInstructor().getName();
                        instructorUserName = reservationdetail.getInstructor().getUserName();
                        instructorId = reservationdetail.getInstructor().getId();
                    }
                    reservationId = reservationdetail.getId();
                    for (int i = 0; i < reservationdetail.getScore().getMediaCount(); i++) {
                        if (mediaUrls.size() < reservationdetail.getScore().getMediaCount()) {
                            mediaUrls.add(reservationdetail.getScore().getMediaList().b(i).getUrl());
                        }
                    }
                    endTime = reservationdetail.getEndTime();
                    // Marking refreshNeeded lets the next refresh loop pass keep practiceLayout
                    // visible for this reservation.
                    practiceLayout.setVisibility(View.VISIBLE);
                    nextScheduleText.setVisibility(View.VISIBLE);
                    refreshNeeded = true;
                } else {
                    //오류
                    try {
                        Log.d("testzz", response.errorBody().string() + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Rebuilds the grid for the given year and 1-based month, shows cached reservations at once,
     * then asks the server for the month and updates Realm, alarms and the grid when replies
     * arrive. The favorite teacher request is started at the end without waiting for those
     * replies.
     */
    public void refreshCalendar(int year, int month) {
        days.clear();
        days = new ArrayList<>();
        DayCell dc;
        calendar.set(Calendar.MONTH, month - 1);
        yearText.setText(year + "");
        monthText.setText(month + "");
        // The scratch calendar is set to day 1 of the month so DAY_OF_WEEK gives the column of the
        // first cell and getActualMaximum gives the month length.
        firstDayCalendar.set(year, month - 1, 1);
        int startDay = firstDayCalendar.get(Calendar.DAY_OF_WEEK);
        int maxDay = firstDayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // DAY_OF_WEEK counts Sunday as 1 and the grid's first column is Sunday, so a month
        // starting on Wednesday (4) gets three blank cells before day 1.
        if (startDay != Calendar.SUNDAY) {
            for (int i = 0; i < startDay - 1; i++) {
                dc = null;
                days.add(dc);
            }
        }
        for (int i = 0; i < maxDay; i++) {
            // Each day's own weekday is stored in its DayCell by moving the scratch calendar to
            // that date.
            firstDayCalendar.set(year, month - 1, i + 1);
            dc = new DayCell(i + 1, firstDayCalendar.get(Calendar.DAY_OF_WEEK));
            days.add(dc);
        }

        // Pads the last row to seven cells. A 31-day month starting Wednesday has 3 + 31 = 34
        // cells, 34 % 7 is 6, so one blank follows; a 28-day month starting Sunday gives 28 % 7 =
        // 0, the result is 7, and no row is added.
        int numberOfItemsRemainingForLastLine = 7 - (days.size() % 7);
        if (numberOfItemsRemainingForLastLine != 7) {
            for (int i = 0; i < numberOfItemsRemainingForLastLine; i++) {
                dc = null;
                days.add(dc);
            }
        }

        //localDB에 예약정보 담기
        List<Reservation> result = realm.where(Reservation.class).findAllSorted("start_time_ts");
        if (result != null) {
            reservations.addAll(result.subList(0, result.size()));
            calendarAdapter = new CalendarAdapter(getApplicationContext(), days, year, month, reservations, refreshThread);
            calendarGrid.setAdapter(calendarAdapter);
        }

        // Picks the server query: with no sync records at all, pages of 100 are fetched; with
        // records but none for this month, page 1 is fetched with a null page size; with a record
        // for this month, its next-update timestamp is sent as the sixth argument.
        RealmResults<ReservationSync> updateInfo = realm.where(ReservationSync.class).findAll();
        Log.d("update", updateInfo.size() + ":" + updateInfo.isEmpty());
        if (updateInfo.isEmpty()) {
            Call<RealmList<Reservation>> call = apiService.getReservations(pageNumber, 100, year, month, null, null, null, null, null);
            call.enqueue(new Callback<RealmList<Reservation>>() {
                @Override
                public void onFailure(Call<RealmList<Reservation>> call, Throwable t) {
                    //네트워크 오류
                    try {
                        // Only failures whose message contains "Unable to resolve host" produce
                        // the no-network toast; every failure is logged.
                        if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                            Toast.makeText(ReservationActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                        }
                        Log.d("ReservationFail", String.valueOf(t.getMessage()));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<RealmList<Reservation>> call, Response<RealmList<Reservation>> response) {
                    Log.d("Reservationcode", response.code() + "");
                    if (response.isSuccessful()) {
                        // From here the refresh loop reads the server's list rather than the Realm
                        // list.
                        reservations = response.body();
                        Log.d("Reservationdata", reservations.size() + "");
                        calendarAdapter = new CalendarAdapter(getApplicationContext(), days, year, month, reservations, refreshThread);
                        //realmDB에 넣기
                        int k = 0;
                        for (int i = 0; i < reservations.size(); i++) {
                            try {
                                // Each reservation gets its own transaction: after the realm call,
                                // the stored row is found by id and its subItems and items are set
                                // from realm.a applied to the response's lists.
                                realm.beginTransaction();
                                realm.b(reservations.get(i));
                                Reservation res2 = realm.where(Reservation.class).equalTo("id", reservations.get(i).getId()).findFirst();
                                res2.setSubItems(realm.a(reservations.get(i).getSubItems()));
                                res2.setItems(realm.a(reservations.get(i).getItems()));
                                realm.commitTransaction();
                                k = i;
                            } catch (RealmPrimaryKeyConstraintException e) {
                                // Realm refuses beginTransaction while a transaction is open, so
                                // the catch commits before the next row starts one.
                                realm.commitTransaction();
                            }
                        }
                        prefsEditor.putInt("count", k);
                        prefsEditor.commit();
                        //local push 예약하기
                        for (int i = 0; i < reservations.size(); i++) {
                            Calendar pushcal = Calendar.getInstance();
                            pushcal.setTimeInMillis(reservations.get(i).getStartTime());
                            if (reservations.get(i).getStatus().equals("ok")) {
                                scheduleAlarm(reservations.get(i).getId(), year, month, pushcal.get(Calendar.DAY_OF_MONTH), pushcal.get(Calendar.HOUR_OF_DAY), pushcal.get(Calendar.MINUTE));
                            }
                        }
                        // Exactly 100 rows means a full page, so the next page is fetched and that
                        // call sets the adapter at its end; a shorter page is the last one and the
                        // adapter built above is shown now.
                        if (response.body().size() == 100) {
                            pageNumber++;
                            loadReservationPage(pageNumber, year, month);
                        } else {
                            calendarGrid.setAdapter(calendarAdapter);

                        }
                        realm.beginTransaction();
                        RealmResults<ReservationSync> updateInfo = realm.where(ReservationSync.class).findAll();
                        Log.d("update", "updateInfo:" + updateInfo.size() + ":" + updateInfo.isEmpty());
                        long nextSearch;
                        Calendar currentTime = Calendar.getInstance();
                        // In this first-sync branch the stored time is three hours before now, so
                        // a sync at 15:00 records 12:00; the other two branches record the current
                        // time.
                        currentTime.add(Calendar.HOUR_OF_DAY, -3);
                        nextSearch = currentTime.getTimeInMillis();
                        try {
                            // The record's primary key is year + "_" + month, so month 3 gives an
                            // id ending in "_3"; creating a key that already exists throws, and
                            // the catch commits the open transaction.
                            ReservationSync userInfo2 = realm.createObject(ReservationSync.class, year + "_" + month);
                            userInfo2.setUpdate(year, month, nextSearch);
                            realm.b(userInfo2);
                            realm.commitTransaction();
                        } catch (RealmPrimaryKeyConstraintException e) {
                            e.printStackTrace();
                            realm.commitTransaction();
                        }
                        //schedule cache 삭제
                        realm.beginTransaction();
                        RealmResults<ScheduleCache> results = realm.where(ScheduleCache.class).findAll();
                        results.deleteAllFromRealm();
                        realm.commitTransaction();
                    } else {
                        //오류
                        try {
                            Log.d("reservationerror", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            ReservationSync resSync = realm.where(ReservationSync.class).equalTo("id", year + "_" + month).findFirst();

            if (resSync == null) {
                // resSync is null here, so no record for this month existed when the branch was
                // chosen.
                Call<RealmList<Reservation>> call = apiService.getReservations(1, null, year, month, null, null, null, null, null);
                call.enqueue(new Callback<RealmList<Reservation>>() {
                    @Override
                    public void onFailure(Call<RealmList<Reservation>> call, Throwable t) {
                        //네트워크 오류
                        try {
                            if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                                Toast.makeText(ReservationActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                            }
                            Log.d("ReservationFail", String.valueOf(t.getMessage()));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call<RealmList<Reservation>> call, Response<RealmList<Reservation>> response) {
                        Log.d("Reservationcode", response.code() + "");
                        if (response.isSuccessful()) {
                            RealmList<Reservation> res = response.body();
                            Log.d("Reservationdata", res.toString());
                            //realmDB에 넣기
                            int k = 0;
                            for (int i = 0; i < res.size(); i++) {
                                try {
                                    Log.d("realmsize", res.b(i).getId() + "");
                                    realm.beginTransaction();
                                    realm.b(res.b(i));
                                    Reservation res2 = realm.where(Reservation.class).equalTo("id", res.b(i).getId()).findFirst();
                                    res2.setSubItems(realm.a(res.b(i).getSubItems()));
                                    res2.setItems(realm.a(res.b(i).getItems()));
                                    realm.commitTransaction();
                                    k = i;
                                } catch (RealmPrimaryKeyConstraintException e) {
                                    realm.commitTransaction();
                                }
                            }
                            prefsEditor.putInt("count", k);
                            prefsEditor.commit();
                            // The list is reloaded from Realm with no month filter, so it holds
                            // every stored reservation sorted by start_time_ts, not only this
                            // month's rows.
                            RealmResults<Reservation> realmSize2 = realm.where(Reservation.class).findAllSorted("start_time_ts");
                            reservations.clear();
                            reservations.addAll(realmSize2.subList(0, realmSize2.size()));
                            calendarAdapter = new CalendarAdapter(getApplicationContext(), days, year, month, reservations, refreshThread);
                            //local push 예약하기
                            for (int i = 0; i < res.size(); i++) {
                                Calendar pushcal = Calendar.getInstance();
                                pushcal.setTimeInMillis(res.b(i).getStartTime());
                                if (res.b(i).getStatus().equals("ok")) {
                                    scheduleAlarm(res.b(i).getId(), year, month, pushcal.get(Calendar.DAY_OF_MONTH), pushcal.get(Calendar.HOUR_OF_DAY), pushcal.get(Calendar.MINUTE));
                                }
                            }
                            // A full page of 100 continues through loadReservationPage, counting
                            // from the pageNumber field.
                            if (response.body().size() == 100) {
                                pageNumber++;
                                loadReservationPage(pageNumber, year, month);
                            } else {
                                calendarGrid.setAdapter(calendarAdapter);

                            }
                            realm.beginTransaction();
                            RealmResults<ReservationSync> updateInfo1 = realm.where(ReservationSync.class).findAll();
                            Log.d("update", "updateInfo:" + updateInfo1.size() + ":" + updateInfo1.isEmpty());
                            //nextSearch 갱신
                            long nextSearch;
                            Calendar currentTime = Calendar.getInstance();
                            nextSearch = currentTime.getTimeInMillis();
                            // Created without a catch, relying on the lookup above having found no
                            // record with this id.
                            ReservationSync userInfo2 = realm.createObject(ReservationSync.class, year + "_" + month);
                            userInfo2.setUpdate(year, month, nextSearch);
                            realm.b(userInfo2);
                            realm.commitTransaction();
                            //schedule cache 삭제
                            realm.beginTransaction();
                            RealmResults<ScheduleCache> results = realm.where(ScheduleCache.class).findAll();
                            results.deleteAllFromRealm();
                            realm.commitTransaction();
                        } else {
                            //오류
                            try {
                                Log.d("reservationerror", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // The month's stored next-update time goes out as a decimal string in the sixth
                // argument; the log pairs the raw value with its yyyy.MM.dd.HH:mm form.
                Call<RealmList<Reservation>> call = apiService.getReservations(1, null, year, month, null, resSync.getNextUpdate() + "", null, null, null);
                SimpleDateFormat sdfnow = new SimpleDateFormat("yyyy.MM.dd.HH:mm");
                Log.d("nextUpdate", resSync.getNextUpdate() + sdfnow.format(resSync.getNextUpdate()));
                call.enqueue(new Callback<RealmList<Reservation>>() {
                    @Override
                    public void onFailure(Call<RealmList<Reservation>> call, Throwable t) {
                        //네트워크 오류
                        try {
                            if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                                Toast.makeText(ReservationActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                            }
                            Log.d("ReservationFail", String.valueOf(t.getMessage()));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call<RealmList<Reservation>> call, Response<RealmList<Reservation>> response) {
                        Log.d("Reservationcode", response.code() + "");
                        if (response.isSuccessful()) {
                            RealmList<Reservation> res = response.body();
                            Log.d("Reservationdata", res.toString());
                            //realmDB에 넣기
                            int k = 0;
                            for (int i = 0; i < res.size(); i++) {
                                try {
                                    Log.d("realmsize", res.b(i).getId() + "");
                                    realm.beginTransaction();
                                    realm.b(res.b(i));
                                    Reservation res2 = realm.where(Reservation.class).equalTo("id", res.b(i).getId()).findFirst();
                                    res2.setSubItems(realm.a(res.b(i).getSubItems()));
                                    res2.setItems(realm.a(res.b(i).getItems()));
                                    realm.commitTransaction();
                                    k = i;
                                } catch (RealmPrimaryKeyConstraintException e) {
                                    realm.commitTransaction();
                                }
                            }
                            prefsEditor.putInt("count", k);
                            prefsEditor.commit();
                            // As in the other branch, every stored reservation is reloaded in
                            // start order for the refresh loop and the adapter.
                            RealmResults<Reservation> realmSize2 = realm.where(Reservation.class).findAllSorted("start_time_ts");
                            reservations.clear();
                            reservations.addAll(realmSize2.subList(0, realmSize2.size()));
                            calendarAdapter = new CalendarAdapter(getApplicationContext(), days, year, month, reservations, refreshThread);
                            //local push 예약하기
                            for (int i = 0; i < res.size(); i++) {
                                Calendar pushcal = Calendar.getInstance();
                                pushcal.setTimeInMillis(res.b(i).getStartTime());
                                if (res.b(i).getStatus().equals("ok")) {
                                    scheduleAlarm(res.b(i).getId(), year, month, pushcal.get(Calendar.DAY_OF_MONTH), pushcal.get(Calendar.HOUR_OF_DAY), pushcal.get(Calendar.MINUTE));
                                }
                            }
                            if (response.body().size() == 100) {
                                pageNumber++;
                                loadReservationPage(pageNumber, year, month);
                            } else {
                                calendarGrid.setAdapter(calendarAdapter);

                            }
                            realm.beginTransaction();
                            RealmResults<ReservationSync> updateInfo1 = realm.where(ReservationSync.class).findAll();
                            Log.d("update", "updateInfo:" + updateInfo1.size() + ":" + updateInfo1.isEmpty());
                            //nextSearch 갱신
                            long nextSearch;
                            Calendar currentTime = Calendar.getInstance();
                            nextSearch = currentTime.getTimeInMillis();
                            // A record for this month was found before the request, so it is
                            // looked up again and its time updated instead of being created.
                            ReservationSync userInfo2 = realm.where(ReservationSync.class).equalTo("id", year + "_" + month).findFirst();
                            userInfo2.setUpdate(year, month, nextSearch);
                            realm.b(userInfo2);
                            realm.commitTransaction();
                            //schedule cache 삭제
                            realm.beginTransaction();
                            RealmResults<ScheduleCache> results = realm.where(ScheduleCache.class).findAll();
                            results.deleteAllFromRealm();
                            realm.commitTransaction();
                        } else {
                            //오류
                            try {
                                Log.d("reservationerror", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
        // Runs as soon as the requests above are queued, before any of their replies arrive.
        loadPreferences();
    }

    /**
     * Fetches one page of 100 for the month and calls itself with page + 1 while pages come back
     * full. Rows are stored and alarms set like the first page; only the last page reloads every
     * stored reservation and resets the grid adapter.
     */
    void loadReservationPage(final int page, final int year, final int month) {
        final Call<RealmList<Reservation>> call = apiService.getReservations(page, 100, year, month, null, null, null, null, null);
        call.enqueue(new Callback<RealmList<Reservation>>() {
            @Override
            public void onFailure(Call<RealmList<Reservation>> call, Throwable t) {
                try {
                    Log.d("ReservationFail", String.valueOf(t.getMessage()));
                    if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                        Toast.makeText(ReservationActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<RealmList<Reservation>> call, Response<RealmList<Reservation>> response) {
                Log.d("Reservationcode", response.code() + "");
                // Same "count" rule as in refreshCalendar: the index of the last row stored
                // without a primary key exception, or 0.
                int k = 0;
                if (response.isSuccessful()) {
                    reservations = response.body();
                    Log.d("Reservationdata", reservations.size() + "");
                    //realmDB에 넣기
                    for (int i = 0; i < reservations.size(); i++) {
                        try {
                            Log.d("realmsize", reservations.get(i).getId() + "");
                            realm.beginTransaction();
                            realm.b(reservations.get(i));
                            Reservation res2 = realm.where(Reservation.class).equalTo("id", reservations.get(i).getId()).findFirst();
                            res2.setSubItems(realm.a(reservations.get(i).getSubItems()));
                            res2.setItems(realm.a(reservations.get(i).getItems()));
                            realm.commitTransaction();
                            k = i;
                        } catch (RealmPrimaryKeyConstraintException e) {
                            realm.commitTransaction();
                        }
                    }
                    prefsEditor.putInt("count", k);
                    prefsEditor.commit();
                    //local push 예약하기
                    for (int i = 0; i < reservations.size(); i++) {
                        Calendar pushcal = Calendar.getInstance();
                        pushcal.setTimeInMillis(reservations.get(i).getStartTime());
                        if (reservations.get(i).getStatus().equals("ok")) {
                            scheduleAlarm(reservations.get(i).getId(), year, month, pushcal.get(Calendar.DAY_OF_MONTH), pushcal.get(Calendar.HOUR_OF_DAY), pushcal.get(Calendar.MINUTE));
                        }
                    }
                    if (response.body().size() == 100) {
                        // The next page number comes from this call's parameter, not from the
                        // pageNumber field.
                        int nextPage = page + 1;
                        loadReservationPage(nextPage, year, month);
                    } else {
                        // At the end the list, which is this page's body, is cleared and refilled
                        // with every stored reservation in start order.
                        List<Reservation> result = realm.where(Reservation.class).findAllSorted("start_time_ts");
                        if (result != null) {
                            reservations.clear();
                            reservations.addAll(result.subList(0, result.size()));
                            calendarAdapter = new CalendarAdapter(getApplicationContext(), days, year, month, result, refreshThread);
                            calendarGrid.setAdapter(calendarAdapter);
                        }
                    }
                } else {
                    //오류
                    try {
                        Log.d("reservationerror", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //예약 푸쉬 알람 등록 (시작 15분 전)
    public void scheduleAlarm(int index, int year, int month, int day, int hour, int minute) {
        Calendar current = Calendar.getInstance();
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, BroadCastNotification.class);
        Calendar calendar1 = Calendar.getInstance();
        // Seconds are set to 0; month is converted to Calendar's 0-based form.
        calendar1.set(year, month - 1, day, hour, minute, 0);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        String pushTime = time.format(calendar1.getTime()).toString();
        intent.putExtra("time", pushTime);
        intent.putExtra("id", index);
        // The reservation id is the request code, so each reservation has its own PendingIntent
        // and FLAG_CANCEL_CURRENT replaces an earlier alarm for the same id.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, index, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Log.d("calender", calendar1.get(Calendar.MONTH) + "");
        // The test compares now with the start, not with the alarm time, so a lesson 10 minutes
        // away gets an alarm 5 minutes in the past, which AlarmManager delivers immediately;
        // lessons already started get none.
        if (current.getTimeInMillis() <= calendar1.getTimeInMillis()) {
            calendar1.add(Calendar.MINUTE, -15);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), alarmIntent);
        }
    }

    /**
     * Takes the JPush registration id; a non-empty one is saved under "RegId" and sent to the
     * server, an empty one only produces a toast.
     */
    public void saveRegistrationId(String regId) {
        if (!regId.isEmpty()) {
            Log.d("RegId:", "" + regId);
            prefsEditor.putString("RegId", regId);
            prefsEditor.commit();
            uploadPushToken(regId);
        } else {
            prefs.getString("RegId", "");
            Toast.makeText(this, "Get registration fail, JPush init failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the user's favorite teacher ids and rebuilds the FavoriteTeachers record with id 1
     * from them, then fetches each listed teacher that is not yet stored.
     */
    void loadPreferences() {
        final Realm re = realm;
        final Call<FavoriteTeacherList> call = apiService.getFavoriteTeachers();
        call.enqueue(new Callback<FavoriteTeacherList>() {
            @Override
            public void onFailure(Call<FavoriteTeacherList> call, Throwable t) {
                Log.d("reservationPreference", t.getMessage() + "");
            }

            @Override
            public void onResponse(Call<FavoriteTeacherList> call, Response<FavoriteTeacherList> response) {
                Log.d("reservationPreference", response.code() + "");
                if (response.isSuccessful()) {
                    FavoriteTeacherList resl = response.body();
                    re.beginTransaction();
                    // If the record with id 1 exists, ab is called on it in a transaction of its
                    // own before the ids are processed.
                    FavoriteTeachers fv1 = re.where(FavoriteTeachers.class).equalTo("id", 1).findFirst();
                    if (fv1 != null) {
                        fv1.ab();
                    }
                    re.commitTransaction();
                    // Each id runs in its own transaction: the record with id 1 is looked up
                    // again, or a new FavoriteTeachers is made, a FavoriteTeacher for the id is
                    // passed to a on its teachers list, and the record goes to re.b.
                    for (int i = 0; i < resl.teacherIds.length; i++) {
                        FavoriteTeachers fv = re.where(FavoriteTeachers.class).equalTo("id", 1).findFirst();
                        if (fv == null) {
                            fv = new FavoriteTeachers();
                        }
                        re.beginTransaction();
                        fv.getTeachers().a(new FavoriteTeacher(resl.teacherIds[i]));
                        re.b(fv);
                        re.commitTransaction();
                        // Only ids with no stored Teacher trigger loadTeacher, so known teachers
                        // cause no extra request.
                        Teacher t = re.where(Teacher.class).equalTo("id", resl.teacherIds[i]).findFirst();
                        if (t == null) {
                            loadTeacher(resl.teacherIds[i]);
                        }
                    }
                } else {
                    try {
                        Log.d("reservationPreference", response.errorBody().string() + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches one teacher by id and stores it in two transactions: the first passes the response
     * to re.b, the second finds the stored row by id and sets its items from re.a.
     */
    void loadTeacher(int tinstructorId) {
        final Realm re = realm;
        final Call<Teacher> call = apiService.getTeacher(tinstructorId);
        call.enqueue(new Callback<Teacher>() {
            @Override
            public void onFailure(Call<Teacher> call, Throwable t) {
                try {
                    if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                        Toast.makeText(ReservationActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("TeacherManage", "" + t.getMessage());
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<Teacher> call, Response<Teacher> response) {
                Log.d("TeacherManage", response.code() + "");
                if (response.isSuccessful()) {
                    //성공
                    Teacher res = response.body();
                    re.beginTransaction();
                    re.b(res);
                    re.commitTransaction();
                    re.beginTransaction();
                    Teacher userInfo2 = re.where(Teacher.class).equalTo("id", response.body().getId()).findFirst();
                    userInfo2.setItems(re.a(response.body().getItems()));
                    re.commitTransaction();
                } else {
                    //오류
                    try {
                        Log.d("TeacherManage", "" + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the push token with platform "android"; failures are ignored and other outcomes are
     * only logged.
     */
    public void uploadPushToken(String pushToken) {
        apiService.registerPushToken(pushToken, "android").enqueue(new Callback<List<Object>>() {
            @Override
            public void onFailure(Call<List<Object>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<List<Object>> call, Response<List<Object>> response) {
                Log.d("pushToken", response.code() + "");
                if (response.isSuccessful()) {
                    //성공
                    Log.d("pushToken", String.valueOf(response.body()) + "");
                } else {
                    //오류
                    try {
                        Log.d("pushToken", response.errorBody().string() + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the content of the first notice returned, leaving the text unchanged when the list is
     * empty.
     */
    public void loadNotice() {
        final Call<java.util.ArrayList<Notice>> call = apiService.getNotices(1, 1, 0);
        call.enqueue(new Callback<java.util.ArrayList<Notice>>() {
            @Override
            public void onFailure(Call<java.util.ArrayList<Notice>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<java.util.ArrayList<Notice>> call, Response<java.util.ArrayList<Notice>> response) {
                Log.d("Notice", "" + response.code());
                if (response.isSuccessful()) {
                    if (!response.body().isEmpty()) {
                        noticeText.setText(response.body().get(0).getContent());
                    }
                } else {
                    // A 401 ends the session: the loop stops, every entry in the "tokens"
                    // preferences (including "RegId" and "count") is removed, all Realm data is
                    // deleted, and LoginActivity opens.
                    if (response.code() == 401) {
                        running = false;
                        prefsEditor.clear();
                        prefsEditor.commit();
                        realm.beginTransaction();
                        realm.deleteAll();
                        realm.commitTransaction();
                        finish();
                        startActivity(new Intent(ReservationActivity.this, LoginActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Fetches the current user, stores the reply in Realm and reads the exercise count. On failure
     * it only logs the cached user's name when one with reservation info exists.
     */
    public void loadUserReservation() {
        final Call<UserInfo2> call = apiService.getUserInfo();
        call.enqueue(new Callback<UserInfo2>() {
            @Override
            public void onFailure(Call<UserInfo2> call, Throwable t) {
                UserInfo2 usef = realm.where(UserInfo2.class).findFirst();
                if (usef != null && usef.getReservationInfo() != null) {
                    Log.d("test", usef.getName());
                }
            }

            @Override
            public void onResponse(Call<UserInfo2> call, Response<UserInfo2> response) {
                if (response.isSuccessful()) {
                    //성공
                    UserInfo2 res = response.body();
                    Log.d("userReservation", String.valueOf(res.getReservationInfo()));
                        realm.beginTransaction();
                        realm.b(res);
                        realm.commitTransaction();
                        realm.beginTransaction();
                        // The stored row is looked up after the first commit so its items can be
                        // set from realm.a inside a second transaction.
                        UserInfo2 userInfo2 = realm.where(UserInfo2.class).equalTo("id", response.body().getId()).findFirst();
                        userInfo2.setItems(realm.a(response.body().getItems()));
                        realm.commitTransaction();
                        // Accounts containing this substring see the test session button, kept
                        // disabled until loadTestPractice gets a successful reply.
                        if (res.getAccount().contains("examplecorp")) {
                            testRtcButton.setVisibility(View.VISIBLE);
                            testRtcButton.setEnabled(false);
                            loadTestPractice();
                        }
                        // Users without reservation info throw here; the catch leaves
                        // exerciseCount at its earlier value, 0 at first.
                        try {
                            exerciseCount = res.getReservationInfo().getExerciseCount();
                        } catch (NullPointerException ne) {
                            ne.printStackTrace();
                        }
                    Log.d("UserReservationActivity", String.valueOf(realm.where(UserInfo2.class).equalTo("id", response.body().getId()).findFirst().getReservationInfo()));
                }
            }
        });
    }

    /**
     * Replaces the default back action with a confirm dialog; the cancel button only closes it.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reservation_update_dialog);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.textView45)).setText(getString(R.string.want_exit));
        Button cancel = (Button) dialog.findViewById(R.id.button11);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button yes = (Button) dialog.findViewById(R.id.button14);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stops the refresh loop, finishes this activity and the others in its
                // affinity, then ends the process with exit code 0.
                running = false;
                dialog.dismiss();
                finish();
                finishAffinity();
                System.runFinalizersOnExit(true);
                System.exit(0);
            }
        });
    }

    /**
     * Wires views, listeners and the refresh loop, then starts the first calendar load, push
     * registration and the notice request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        try {
            Settings.System.getInt(getContentResolver(), Settings.Global.AUTO_TIME);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        testRtcButton = (Button) findViewById(R.id.testRTC);
        mainImage = (ImageView) findViewById(R.id.main);
        myInfoImage = (ImageView) findViewById(R.id.myinfo);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        title.setText(R.string.tiantian);
        // The Realm instance and the reservation list must exist before any callback or the
        // refresh loop touches them.
        realm = Realm.getDefaultInstance();
        reservations = new RealmList<>();
        realm.where(ScheduleCache.class).findAll();
        prefs = getSharedPreferences("tokens", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        int count = prefs.getInt("count", 0);
        if (count == 0) {
            hasPrefs = false;
        } else {
            hasPrefs = true;
        }
        Log.d("realmcheck", "" + hasPrefs);
        testRtcButton.setVisibility(View.GONE);
        // Clears shared selection state held in static fields of other activities so a new booking
        // flow starts empty.
        AppState.selectedText = "";
        ExerciseReservationActivity.textbookName = "";
        ExerciseReservationActivity.selectedIndex = 0;
        ExerciseReservationActivity.productLevel = null;
        ExerciseReservationActivity.productType = null;
        // apiService has to be ready before loadUserReservation and the other requests below.
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();
        startButton = (Button) findViewById(R.id.imageButton2);
        timerText = (TextView) findViewById(R.id.textView33);
        exerciseImage = (ImageView) findViewById(R.id.exerciseReservation);
        reservationImage = (ImageView) findViewById(R.id.reservationConfirm);
        buyImage = (ImageView) findViewById(R.id.buyProduct);
        prevButton = (ImageButton) findViewById(R.id.prev);
        nextButton = (ImageButton) findViewById(R.id.next);
        yearText = (TextView) findViewById(R.id.maintext);
        monthText = (TextView) findViewById(R.id.monthText);
        practiceLayout = (LinearLayout) findViewById(R.id.praticelayout);
        nextScheduleText = (TextView) findViewById(R.id.textView32);
        // Hidden until the refresh loop finds a reservation in its join window and loadReservation
        // has answered.
        practiceLayout.setVisibility(View.INVISIBLE);
        calendarGrid = (GridView) findViewById(R.id.calGrid);
        noticeText = (TextView) findViewById(R.id.textView14);
        loadUserReservation();
        exerciseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReservationActivity.this, ExerciseReservationActivity.class));
                running = false;
                finish();
            }
        });
        // Each touch listener swaps in the pressed icon on ACTION_DOWN and restores the normal
        // icon for any other action; returning false lets the click listeners still run.
        exerciseImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    exerciseImage.setImageResource(R.drawable.main_icon_workout_sel);
                } else {
                    exerciseImage.setImageResource(R.drawable.main_icon_workout);
                }
                return false;
            }
        });
        reservationImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    reservationImage.setImageResource(R.drawable.main_icon_info_sel);
                } else {
                    reservationImage.setImageResource(R.drawable.main_icon_info);
                }
                return false;
            }
        });
        buyImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    buyImage.setImageResource(R.drawable.main_icon_buy_sel);
                } else {
                    buyImage.setImageResource(R.drawable.main_icon_buy);
                }
                return false;
            }
        });
        buyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReservationActivity.this, BuyProductActivity.class));
                running = false;
                finish();
            }
        });
        days = new ArrayList<>();
        calendar = Calendar.getInstance();
        firstDayCalendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        // Opens the full list for the displayed year and month; running is cleared but the
        // activity stays, so onResume can restart the loop on return.
        reservationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReservationActivity.this, ReservationListActivity.class);
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("listcheck", "All");
                startActivity(intent);
                running = false;
            }
        });
        // Going back is limited to six months: the displayed month's first day must be later than
        // the first day of the month six months ago. With today in month 8, month 3 can go back to
        // 2, but month 2 cannot, since both dates then share a day and testCal was created first.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //6개월 전까지만 이동 가능
                Calendar testCal = Calendar.getInstance();
                testCal.set(year, month - 1, 1);
                Calendar realCal = Calendar.getInstance();
                realCal.add(Calendar.MONTH, -6);
                realCal.set(Calendar.DAY_OF_MONTH, 1);
                Log.d("cal", testCal.get(Calendar.MONTH) + ":" + realCal.get(Calendar.MONTH));
                if (testCal.getTimeInMillis() > realCal.getTimeInMillis()) {
                    // January wraps to December of the previous year; the empty list stops
                    // refreshCalendar from appending cached rows to the old ones.
                    if (month > 1) {
                        month--;
                        reservations = new RealmList<>();
                        Log.d("thisyear", year + "");
                        refreshCalendar(year, month);
                    } else {
                        reservations = new RealmList<>();
                        year--;
                        month = 12;
                        refreshCalendar(year, month);
                    }
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar current = Calendar.getInstance();
                // Blocks only when the display is twelve months ahead: in month 5 of a year Y,
                // moves stop once month 5 of Y + 1 is shown.
                if (year != current.get(Calendar.YEAR) + 1 || month - 1 != current.get(Calendar.MONTH)) {
                    reservations = new RealmList<>();
                    if (month < 12) {
                        month++;
                        refreshCalendar(year, month);
                    } else {
                        year++;
                        month = 1;
                        refreshCalendar(year, month);
                    }
                }
            }
        });
        //1초마다 오늘 예약 상태 갱신
        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Finds the cell whose day number matches calendar's day of month,
                            // which stays today's day; on another displayed month the cell with
                            // that number is used, and with no match the index stays 0.
                            int datesmark = 0;
                            for (int j = 0; j < days.size(); j++) {
                                if (days.get(j) != null) {
                                    if (days.get(j).getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                        datesmark = j;
                                        break;
                                    }
                                }
                            }
                            Calendar currentTime = Calendar.getInstance();
                            SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm");
                            SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy.MM.dd");
                            String todayReservationTime;
                            // Prefixes the date of the cell's first time; an empty cell throws
                            // IndexOutOfBoundsException and the prefix becomes empty.
                            try {
                                todayReservationTime = sdfyear.format(days.get(datesmark).times.get(0)) + " ";
                            } catch (IndexOutOfBoundsException e) {

                                todayReservationTime = "";
                            }

                            // times and statuses are read at the same index, so a time counts only
                            // when its status is "ok" and it is still in the future.
                            ArrayList<Long> todays = new ArrayList<>();
                            Log.d("arrData.size()", days.get(datesmark).times.size() + "");
                            for (int i = 0; i < days.get(datesmark).times.size(); i++) {
                                if (currentTime.getTimeInMillis() < days.get(datesmark).times.get(i) && days.get(datesmark).statuses.get(i).equals("ok")) {
                                    todays.add(days.get(datesmark).times.get(i));
                                }
                            }
                            // Joins the remaining times with ", ", so future times 09:00 and 14:30
                            // give the date followed by "09:00, 14:30".
                            for (int i = 0; i < todays.size(); i++) {
                                if (i == todays.size() - 1) {
                                    todayReservationTime = todayReservationTime + sdftime.format(todays.get(i));
                                } else {
                                    todayReservationTime = todayReservationTime + sdftime.format(todays.get(i)) + ", ";
                                }
                            }
                            Log.d("todayReservationTime", todays.isEmpty() + ":" + todays.size());
                            if (todays.isEmpty()) {
                                nextScheduleText.setText(getString(R.string.no_next_schedule));
                            } else {
                                nextScheduleText.setText(todayReservationTime);
                            }
                            Log.d("sizethread", reservations.size() + "");
                            try {
                                if (reservations != null) {
                                    // A reservation qualifies when its start day matches the
                                    // cell's day, its status is "ok", and it began no more than
                                    // its duration ago: with 25 minutes and now 14:10, a 13:50
                                    // start qualifies and a 13:40 start does not.
                                    for (int i = 0; i < reservations.size(); i++) {
                                        Log.d("resersize", reservations.size() + "");
                                        Calendar resCalendar = Calendar.getInstance();
                                        Calendar dur = Calendar.getInstance();
                                        dur.add(Calendar.MINUTE, -reservations.get(i).getDuration());
                                        resCalendar.setTimeInMillis(reservations.get(i).getStartTime());
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Log.d("starttime", sdf.format(resCalendar.getTimeInMillis()));
                                        int reserYear = resCalendar.get(Calendar.DAY_OF_MONTH);
                                        Log.d("resertimedif", dur.getTimeInMillis() + ":" + resCalendar.getTimeInMillis());
                                        if (days.get(datesmark).getDay() == reserYear && dur.getTimeInMillis() <= resCalendar.getTimeInMillis() && reservations.get(i).getStatus().equals("ok")) {
                                            Calendar currentTime0 = Calendar.getInstance();
                                            Log.d("current hour0", currentTime0.get(Calendar.HOUR_OF_DAY) + "  min:" + currentTime0.get(Calendar.MINUTE));
                                            Calendar reservationCalendar = Calendar.getInstance();
                                            Log.d("re hour", currentTime0.get(Calendar.HOUR_OF_DAY) + "");
                                            int day = currentTime0.get(Calendar.DAY_OF_MONTH);

                                            int minute = currentTime0.get(Calendar.MINUTE);
                                            Log.d("reservsize()", days.get(datesmark).times.size() + "");
                                            for (int a = 0; a < days.get(datesmark).times.size(); a++) {
                                                reservationCalendar.setTimeInMillis(reservations.get(i).getStartTime());
                                                // dif is seconds since the start, negative before
                                                // it; the timer shows whole minutes and the absolute
                                                // seconds, so -90 shows "-1:30" and 125 shows "2:5".
                                                long dif = (currentTime0.getTimeInMillis() - reservationCalendar.getTimeInMillis()) / 1000;
                                                timerText.setText((dif / 60) + ":" + Math.abs(dif % 60));
                                                //시작 3분 전부터 수업 시간 동안 입장 가능
                                                if (dif <= (reservations.get(i).getDuration() * 60) && (-180) <= dif) {
                                                    if (reservations.get(i).getStatus().equals("ok")) {
                                                        // Neither test above depends on a, so the first
                                                        // inner pass either breaks with a at 0 or no pass
                                                        // matches, and the fields come from reservation i.
                                                        key = reservations.get(i + a).getKey();
                                                        scoreId = reservations.get(i + a).getScore().getId();
                                                        startTime = reservations.get(i + a).getStartTime();
                                                        endTime = reservations.get(i + a).getEndTime();
                                                        productName = reservations.get(i + a).getProduct().getName();
                                                        duration = reservations.get(i + a).getDuration();
                                                        mediaUrls.clear();
                                                        for (int k = 0; k < reservations.get(i + a).getScore().getMediaCount(); k++) {
                                                            if (mediaUrls.size() < reservations.get(i + a).getScore().getMediaCount()) {
                                                                mediaUrls.add(reservations.get(i + a).getScore().getMediaList().b(k).getUrl());
                                                            }
                                                        }
                                                        reservationScoreName = reservations.get(i + a).getScore().getName();
                                                        reservationId = reservations.get(i + a).getId();
                                                        Log.d("reservationRefreshCheck", refreshNeeded + "");
                                                        // Requests the full reservation on every pass inside
                                                        // the window; its reply sets refreshNeeded so the
                                                        // layout appears.
                                                        loadReservation(reservationId);
                                                        if (reservations.get(i + a).getInstructor() != null) {
                                                            instructorName = reservations.get(i + a).getInstructor().getName();
                                                            instructorUserName = reservations.get(i + a).getInstructor().getUserName();
                                                            Log.d("instructorName", instructorName);
                                                            instructorId = reservations.get(i + a).getInstructor().getId();
                                                        }
                                                        Log.d("key", key);
                                                        Log.d("Reservation", "" + scoreId);
                                                        break;
                                                    }
                                                }
                                            }
                                            // The return ends the pass on the first qualifying
                                            // reservation, so later entries cannot hide the layout
                                            // again.
                                            if (refreshNeeded) {
                                                practiceLayout.setVisibility(View.VISIBLE);
                                            }
                                            nextScheduleText.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                        // Each reservation that fails the test hides the layout
                                        // before the next one is checked.
                                        practiceLayout.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // Only day cells with at least one reservation time open the day list; blank padding cells
        // and empty days do nothing.
        calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (days.get(position) != null && days.get(position).times.size() != 0) {
                    Intent intent = new Intent(ReservationActivity.this, ReservationListActivity.class);
                    intent.putExtra("year", year);
                    intent.putExtra("month", month);
                    intent.putExtra("day", days.get(position).getDay());
                    intent.putExtra("listcheck", "Day");
                    startActivity(intent);
                    running = false;
                }
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries whatever the refresh loop or loadReservation stored last; the
                // activity then finishes, so the guard stops a second launch from a quick double
                // tap.
                if (canStart) {
                    synchronized (mediaUrls) {
                        refreshNeeded = false;
                        canStart = false;

                        Intent intent = new Intent(ReservationActivity.this, ConnectActivity.class);
                        intent.putExtra("Time", startTime);
                        intent.putExtra("scoreid", scoreId);
                        Log.d("Reservation", "scoreid" + scoreId);
                        intent.putExtra("key", key);
                        intent.putExtra("endTime", endTime);
                        intent.putExtra("productName", productName);
                        intent.putExtra("exerciseCount", exerciseCount);
                        intent.putExtra("reservationScoreName", reservationScoreName);
                        intent.putExtra("instructorName", instructorName);
                        intent.putExtra("reservationId", reservationId);
                        intent.putExtra("instructorId", instructorId);
                        intent.putExtra("instructorUserName", instructorUserName);
                        intent.putStringArrayListExtra("urls", mediaUrls);
                        intent.putExtra("duration", duration);
                        if (mediaUrls.size() != 0) {
                            Log.d("asd", "" + mediaUrls.get(0).toString());
                        }
                        running = false;
                        refreshNeeded = false;
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // Starts a test session that begins now and ends 25 minutes later with fixed test values;
        // the media URLs come from testPractice, whose practice count is a string parsed to an
        // int.
        testRtcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReservationActivity.this, TestRTCConnectActivity.class);
                Calendar currentTime0 = Calendar.getInstance();
                Calendar currentTime1 = Calendar.getInstance();
                currentTime1.add(Calendar.MINUTE, 25);
                intent.putExtra("Time", currentTime0.getTimeInMillis());
                intent.putExtra("scoreid", 0);
                intent.putExtra("key", "test");
                intent.putExtra("endTime", currentTime1.getTimeInMillis());
                intent.putExtra("productName", "testProduct");
                intent.putExtra("exerciseCount", 0);
                intent.putExtra("reservationScoreName", "testScore");
                intent.putExtra("instructorName", "testInstructor");
                intent.putExtra("reservationId", 0);
                intent.putExtra("instructorId", 0);
                intent.putExtra("instructorUserName", "testInstructorName");
                intent.putExtra("duration", 25);
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < Integer.parseInt(testPractice.getPractice().getCount()); i++) {
                    urls.add(testPractice.getPractice().mediaList.get(i).getUrl());
                }
                intent.putStringArrayListExtra("urls", urls);
                startActivity(intent);
                running = false;
                finish();
            }
        });
        // Finishes and reopens this same activity, which rebuilds the calendar and all requests
        // from scratch.
        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                running = false;
                finish();
                startActivity(new Intent(ReservationActivity.this, ReservationActivity.class));
            }
        });
        myInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                running = false;
                startActivity(new Intent(ReservationActivity.this, MyinfoActivity.class));
                finish();
            }
        });
        // refreshCalendar fills days before the loop starts reading it, and refreshThread was
        // already assigned above so the adapters receive it.
        refreshCalendar(year, month);
        refreshThread.start();
        saveRegistrationId(JPushInterface.getRegistrationID(getApplicationContext()));
        loadNotice();
    }

    @Override
    public void onPause() {
        // Lets the loop thread end after its current sleep so no UI passes are posted while
        // paused.
        running = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the loop was stopped and the old thread has reached TERMINATED is running set
        // back to true and a new thread started.
        if (!running) {
            if (refreshThread.getState() == Thread.State.TERMINATED) {
                running = true;
                Log.d("Threadcheck", running + ":" + refreshThread.getState());
                if (refreshThread != null) {
                    // The new thread repeats the onCreate loop: each second it finds today's cell,
                    // lists its future "ok" times, and picks a reservation inside its join window.
                    refreshThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (running) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // As before, a day number with no matching cell leaves the
                                        // index at 0.
                                        int datesmark = 0;
                                        for (int j = 0; j < days.size(); j++) {
                                            if (days.get(j) != null) {
                                                if (days.get(j).getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                                    datesmark = j;
                                                    break;
                                                }
                                            }
                                        }
                                        Calendar currentTime = Calendar.getInstance();
                                        SimpleDateFormat sdftime = new SimpleDateFormat("HH:mm");
                                        SimpleDateFormat sdfyear = new SimpleDateFormat("yyyy.MM.dd");
                                        String todayReservationTime;
                                        try {
                                            todayReservationTime = sdfyear.format(days.get(datesmark).times.get(0)) + " ";
                                        } catch (IndexOutOfBoundsException e) {

                                            todayReservationTime = "";
                                        }

                                        ArrayList<Long> todays = new ArrayList<>();
                                        Log.d("arrData.size()", days.get(datesmark).times.size() + "");
                                        for (int i = 0; i < days.get(datesmark).times.size(); i++) {
                                            // Same parallel use of times and statuses: only future
                                            // times with status "ok" are listed.
                                            if (currentTime.getTimeInMillis() < days.get(datesmark).times.get(i) && days.get(datesmark).statuses.get(i).equals("ok")) {
                                                todays.add(days.get(datesmark).times.get(i));
                                            }
                                        }
                                        for (int i = 0; i < todays.size(); i++) {
                                            if (i == todays.size() - 1) {
                                                todayReservationTime = todayReservationTime + sdftime.format(todays.get(i));
                                            } else {
                                                todayReservationTime = todayReservationTime + sdftime.format(todays.get(i)) + ", ";
                                            }
                                        }
                                        Log.d("todayReservationTime", todays.isEmpty() + ":" + todays.size());
                                        if (todays.isEmpty()) {
                                            nextScheduleText.setText(getString(R.string.no_next_schedule));
                                        } else {
                                            nextScheduleText.setText(todayReservationTime);
                                        }
                                        Log.d("sizethread", reservations.size() + "");
                                        try {
                                            if (reservations != null) {
                                                for (int i = 0; i < reservations.size(); i++) {
                                                    Log.d("resersize", reservations.size() + "");
                                                    Calendar resCalendar = Calendar.getInstance();
                                                    Calendar dur = Calendar.getInstance();
                                                    dur.add(Calendar.MINUTE, -reservations.get(i).getDuration());
                                                    resCalendar.setTimeInMillis(reservations.get(i).getStartTime());
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                                    Log.d("starttime", sdf.format(resCalendar.getTimeInMillis()));
                                                    int reserYear = resCalendar.get(Calendar.DAY_OF_MONTH);
                                                    Log.d("resertimedif", dur.getTimeInMillis() + ":" + resCalendar.getTimeInMillis());
                                                    // Same qualifying rule as in onCreate: matching day,
                                                    // status "ok", and a start no further back than the
                                                    // duration.
                                                    if (days.get(datesmark).getDay() == reserYear && dur.getTimeInMillis() <= resCalendar.getTimeInMillis() && reservations.get(i).getStatus().equals("ok")) {
                                                        Calendar currentTime0 = Calendar.getInstance();
                                                        Log.d("current hour0", currentTime0.get(Calendar.HOUR_OF_DAY) + "  min:" + currentTime0.get(Calendar.MINUTE));
                                                        Calendar reservationCalendar = Calendar.getInstance();
                                                        Log.d("re hour", currentTime0.get(Calendar.HOUR_OF_DAY) + "");
                                                        int day = currentTime0.get(Calendar.DAY_OF_MONTH);

                                                        int minute = currentTime0.get(Calendar.MINUTE);
                                                        Log.d("reservsize()", days.get(datesmark).times.size() + "");
                                                        for (int a = 0; a < days.get(datesmark).times.size(); a++) {
                                                            reservationCalendar.setTimeInMillis(reservations.get(i).getStartTime());
                                                            long dif = (currentTime0.getTimeInMillis() - reservationCalendar.getTimeInMillis()) / 1000;
                                                            timerText.setText((dif / 60) + ":" + Math.abs(dif % 60));
                                                            //시작 3분 전부터 수업 시간 동안 입장 가능
                                                            if (dif <= (reservations.get(i).getDuration() * 60) && (-180) <= dif) {
                                                                if (reservations.get(i).getStatus().equals("ok")) {
                                                                    // Because the tests do not depend on a, these reads
                                                                    // come from reservation i when a match occurs.
                                                                    key = reservations.get(i + a).getKey();
                                                                    scoreId = reservations.get(i + a).getScore().getId();
                                                                    startTime = reservations.get(i + a).getStartTime();
                                                                    endTime = reservations.get(i + a).getEndTime();
                                                                    productName = reservations.get(i + a).getProduct().getName();
                                                                    duration = reservations.get(i + a).getDuration();
                                                                    mediaUrls.clear();
                                                                    for (int k = 0; k < reservations.get(i + a).getScore().getMediaCount(); k++) {
                                                                        if (mediaUrls.size() < reservations.get(i + a).getScore().getMediaCount()) {
                                                                            mediaUrls.add(reservations.get(i + a).getScore().getMediaList().b(k).getUrl());
                                                                        }
                                                                    }
                                                                    reservationScoreName = reservations.get(i + a).getScore().getName();
                                                                    reservationId = reservations.get(i + a).getId();
                                                                    Log.d("reservationRefreshCheck", refreshNeeded + "");
                                                                    // Repeats the full reservation request on each
                                                                    // matching pass, as the onCreate loop does.
                                                                    loadReservation(reservationId);
                                                                    if (reservations.get(i + a).getInstructor() != null) {
                                                                        instructorName = reservations.get(i + a).getInstructor().getName();
                                                                        instructorUserName = reservations.get(i + a).getInstructor().getUserName();
                                                                        Log.d("instructorName", instructorName);
                                                                        instructorId = reservations.get(i + a).getInstructor().getId();
                                                                    }
                                                                    Log.d("key", key);
                                                                    Log.d("Reservation", "" + scoreId);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // The layout appears only after loadReservation has
                                                        // succeeded, and the return keeps later entries from
                                                        // hiding it.
                                                        if (refreshNeeded) {
                                                            practiceLayout.setVisibility(View.VISIBLE);
                                                        }
                                                        nextScheduleText.setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    practiceLayout.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // CalendarAdapter instances built earlier still hold the previous thread
                    // object; only this field points to the new thread.
                    refreshThread.start();
                }
            }
        }
    }

}
