/*
 * Shows the reservations stored in the default Realm for a date given by extras, either for that
 * single day ("Day") or for one month starting on that day ("All"); the listcheck extra chooses
 * which. onCreate turns the year, month and day extras into millisecond bounds and queries
 * start_time_ts within them. It then hands the results to a ReservationAdapter, or shows the empty
 * text when nothing matches. reservationItems holds the same reservations in the same order as the
 * adapter, so a tapped row's position indexes it when building the detail screen's extras. The
 * Realm opened in onCreate stays open until onDestroy, because the listed objects are read through
 * it.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationDatailActivity;
import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

public class ReservationListActivity extends androidx.appcompat.app.AppCompatActivity {
    ListView reservationListView;
    io.realm.RealmList<Reservation> reservationItems;
    io.realm.Realm realm;
    ImageView homeButton, myInfoButton;
    ApiService scoreApi;
    Button practiceButton;
    /**
     * Expected to be "Day" or "All"; any other value leaves the list without an adapter.
     */
    String listCheck;
    int year, month, day;
    int listMode =1;
    /**
     * When true, back opens ReservationActivity and finishes instead of popping the stack; the
     * flag is forwarded unchanged to the practice and detail screens.
     */
    boolean updatePage;
    TextView emptyText;
    @Override
    public void onBackPressed() {
        if(updatePage){
            Intent intent = new Intent(ReservationListActivity.this, ReservationActivity.class);
            startActivity(intent);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_list);
        // 16: show the custom title view
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.reserve_practice);
        TextView title = ((TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext));
        title.setText(R.string.practice_schedule);
        Log.d("listOncreate","oncreate");
        reservationListView = (ListView)findViewById(R.id.reservationListview);
        practiceButton   = (Button)findViewById(R.id.praticebutton1);
        homeButton = (ImageView)findViewById(R.id.main3);
        myInfoButton = (ImageView)findViewById(R.id.myinfo3);
        emptyText =  (TextView)findViewById(R.id.emptytext);
        realm = io.realm.Realm.getDefaultInstance();
        Intent intent = getIntent();
        // Extras carry 1-based months (defaults: January 2017, day 1), while Calendar months are
        // 0-based, hence month-1 below.
        year =intent.getIntExtra("year",2017);
        month =intent.getIntExtra("month",1);
        day =intent.getIntExtra("day",1);
        updatePage = intent.getBooleanExtra("updatepage",false);
        listCheck =intent.getStringExtra("listcheck");
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        //start time
        startTime.set(Calendar.YEAR,year);
        startTime.set(Calendar.MONTH,month-1);
        startTime.set(Calendar.DAY_OF_MONTH,day);
        startTime.set(Calendar.HOUR_OF_DAY,0);
        startTime.set(Calendar.MINUTE,0);
        //end time
        endTime.set(Calendar.YEAR,year);
        endTime.set(Calendar.MONTH,month-1);
        // Calendar is lenient, so day+1 past the month's end rolls over: for 2017, month 3, day 31
        // the end becomes April 1 00:00, and subtracting one minute gives March 31 23:59, the last
        // minute of the chosen day.
        endTime.set(Calendar.DAY_OF_MONTH,day+1);
        endTime.set(Calendar.HOUR_OF_DAY,0);
        endTime.set(Calendar.MINUTE,0);
        endTime.add(Calendar.MINUTE,-1);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");


        // ST and ET are used only in the log line below.
        String ST = String.valueOf(startTime.getTimeInMillis());
        String ET = String.valueOf(endTime.getTimeInMillis());
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReservationListActivity.this,ReservationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        myInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReservationListActivity.this,MyinfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
        Log.d("timest",ST + ":"  + ET + ":" + sdf2.format(startTime.getTimeInMillis()) +":"+ sdf2.format(endTime.getTimeInMillis()));
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        scoreApi = apiServiceFactory.getApiService();

        // Passes the current date, mode and updatepage on with list=true, then finishes, so this
        // list does not stay on the back stack.
        practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReservationListActivity.this, ExerciseReservationActivity.class);
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("day", day);
                intent.putExtra("updatepage",updatePage);
                intent.putExtra("listcheck", listCheck);
                intent.putExtra("list",true);
                startActivity(intent);
                finish();
            }
        });


        if(listCheck.equals("Day")){
            // Selects reservations whose start_time_ts falls between the day's bounds; this branch
            // does not sort, so rows keep Realm's result order.
            io.realm.RealmResults<Reservation> list = realm.where(Reservation.class).between("start_time_ts",startTime.getTimeInMillis(),endTime.getTimeInMillis()).findAll();
            Log.d("realmReservationdata", list.size()+"");

            reservationItems = new io.realm.RealmList<>();
            // Copying into a RealmList gives reservationItems the same elements and order the
            // adapter receives, which the row click relies on.
            reservationItems.addAll(list.subList(0, list.size()));

            if(reservationItems.size()==0) {
                emptyText.setVisibility(View.VISIBLE);
                reservationListView.setVisibility(View.GONE);
            }else {
                ReservationAdapter reservationListViewAdapter2 = new ReservationAdapter(this.getApplicationContext(), reservationItems);
                reservationListView.setAdapter(reservationListViewAdapter2);
            }
        }else if(listCheck.equals("All")){
            // one month starting at the selected day
            Calendar ms = Calendar.getInstance();
            Calendar me = Calendar.getInstance();
            ms.set(Calendar.YEAR,year);
            ms.set(Calendar.MONTH,month-1);
            ms.set(Calendar.DAY_OF_MONTH,day);
            ms.set(Calendar.HOUR_OF_DAY,0);
            ms.set(Calendar.MINUTE,0);
            // me starts as a copy of ms, and add(MONTH,1) moves it one calendar month on, clamping
            // the day: from January 31, 2017 it lands on February 28, 2017 00:00.
            me.setTimeInMillis(ms.getTimeInMillis());
            me.add(Calendar.MONTH,1);

            // Sorted ascending by start_time_ts; listl feeds the adapter and reservationItems is a
            // second copy in the same order for row clicks.
            List<Reservation> list = realm.where(Reservation.class).between("start_time_ts",ms.getTimeInMillis(),me.getTimeInMillis()).sort("start_time_ts").findAll();
            if (list.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                reservationListView.setVisibility(View.GONE);
            } else if (list != null) {
                io.realm.RealmList<Reservation> listl  = new io.realm.RealmList<>();
                listl.addAll(list.subList(0, list.size()));

                reservationItems  = new io.realm.RealmList<>();
                reservationItems.addAll(list.subList(0, list.size()));
            ReservationAdapter reservationListViewAdapter = new ReservationAdapter(this.getApplicationContext(), listl);
            reservationListView.setAdapter(reservationListViewAdapter);
        }


        }
        // Each tap builds a multi-line info text from the reservation at position i: start time,
        // score title, product name, and teacher id or the not-matched string. It sets assign=true
        // only when a teacher is present, forwards the list's date, mode and updatepage with
        // list=true, and then finishes.
        reservationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ReservationListActivity.this, MyReservationDatailActivity.class);
                intent.putExtra("number",i);
                String info = getString(R.string.practice_datetime) + ":" + sdf2.format(reservationItems.get(i).getStartTs());
                info = info + "\n" + getString(R.string.textbook) + ":" + reservationItems.get(i).getScore().getTitle();
                info = info + "\n" + getString(R.string.practice_product) + ":" + reservationItems.get(i).getProduct().getName();
                if(reservationItems.get(i).getTeacher() != null){
                    intent.putExtra("assign", true);
                    info = info + "\n" + getString(R.string.teacher_id) + ":" + reservationItems.get(i).getTeacher().getId();
                }else {
                    info = info + "\n" + getString(R.string.teacher_id) + ":" + getString(R.string.not_matched);
                }
                intent.putExtra("info", info);
                intent.putExtra("score",reservationItems.get(i).getScore().getTitle());
                intent.putExtra("product",reservationItems.get(i).getProduct().getName());
                intent.putExtra("scoreid",reservationItems.get(i).getScoreId());
                intent.putExtra("endTime",reservationItems.get(i).getEndTime());
                intent.putExtra("status",reservationItems.get(i).getStatus());
                intent.putExtra("startTs",reservationItems.get(i).getStartTs());
                intent.putExtra("year",year);
                intent.putExtra("month",month);
                intent.putExtra("day",day);
                intent.putExtra("updatepage",updatePage);
                intent.putExtra("listcheck",listCheck);
                intent.putExtra("list",true);
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate; the check skips the call when it is already
        // closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

}
