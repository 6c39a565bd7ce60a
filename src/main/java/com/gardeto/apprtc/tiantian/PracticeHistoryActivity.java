/*
 * Lists the user's practice reservations from the last six months, fetched from the server one
 * page at a time and shown in a ListView. onCreate sets up the views, the bottom fragment and a
 * spinner dialog, then calls loadHistory for page 1. Each successful response is appended to
 * practiceRecords, which the adapter wraps directly, so later pages only need a notify. The scroll
 * listener calls loadHistory again when the list comes to rest at its end, and the hasMore and
 * loading flags stop extra requests. Tapping a row opens EvaluationDetailActivity with that
 * record's details and closes this screen.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PracticeHistoryActivity extends androidx.appcompat.app.AppCompatActivity {
    ListView historyListView;
    TextView emptyText;
    /**
     * Holds every page received so far; the adapter wraps this same list, so appending to it and
     * notifying is enough to show new rows.
     */
    io.realm.RealmList<Reservation> practiceRecords = new io.realm.RealmList<>();
    HistoryAdapter adapter;
    ApiService apiService;
    int exerciseCount = 0;
    ProgressDialog progressDialog;
    /**
     * Next page to request; starts at 1 and advances after each successful response.
     */
    int pageNumber = 1;
    /**
     * Cleared once a page comes back empty; loadHistory then returns at once.
     */
    boolean hasMore = true;
    /**
     * Written by onScroll and read by onScrollStateChanged, so the load waits until scrolling
     * stops at the end.
     */
    boolean scrolledToEnd = false;
    boolean loading = false;

    Fragment bottomFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    final String tag = "PracticeHistory";
    public void loadHistory(final int page){
        if(!hasMore || loading)
            return;
        // Set before the request is queued so scroll events that arrive meanwhile cannot start a
        // second request; both callbacks clear it again.
        loading = true;

        // Request the records of the last six months
        Calendar cal2 = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();
        // The window runs from six calendar months ago to now, and both ends are sent as
        // epoch-millisecond strings.
        cal1.add(Calendar.MONTH, -6);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        long nowmillis = cal2.getTimeInMillis();
        long beforeMonth = cal1.getTimeInMillis();
        Log.d("millis", beforeMonth  +":" + nowmillis);
        Log.d("millis", formatter.format(beforeMonth)  +":" + formatter.format(nowmillis));

        // Records are asked for newest first, so appending each page keeps the list in descending
        // time order.
        apiService
                .getReservations(page, null, null, null, 2, null, "" + beforeMonth, "" + nowmillis, "desc")
                .enqueue(new retrofit2.Callback<io.realm.RealmList<Reservation>>() {
                    @Override
                    public void onFailure(retrofit2.Call<io.realm.RealmList<Reservation>> call, Throwable t) {
                        // Cleared first so a later scroll to the end can retry after a failure.
                        loading = false;
                        String message = t.getMessage();
                        // A host-resolution failure gets the localized no-network message; any
                        // other error shows the throwable's own text.
                        if (message != null && message.contains("Unable to resolve host")) {
                            Toast.makeText(PracticeHistoryActivity.this,
                                    getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PracticeHistoryActivity.this,
                                    t.toString(), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(retrofit2.Call<io.realm.RealmList<Reservation>> call, retrofit2.Response<io.realm.RealmList<Reservation>> response) {
                        loading = false;
                        Log.d(tag, "" + response.code());
                        if(response.isSuccessful()){
                            // The subList spans the whole body, so every returned item is appended
                            // in server order.
                            practiceRecords.addAll(response.body().subList(0, response.body().size()));
                            // Only the first page chooses between the empty-text view and a new
                            // adapter; later pages reuse the adapter built here.
                            if (page ==1 ) {
                                if(practiceRecords.size() == 0 ){
                                    emptyText.setVisibility(View.VISIBLE);
                                    historyListView.setVisibility(View.GONE);
                                } else {
                                    adapter = new HistoryAdapter(getApplicationContext(), practiceRecords);
                                    historyListView.setAdapter(adapter);
                                }

                                // The spinner shown in onCreate is closed here for page 1, or in
                                // the failure and unsuccessful paths.
                                progressDialog.dismiss();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Advances even when the page is empty; the check below then blocks
                            // further loads. Example: page 3 returns 0 items, so pageNumber
                            // becomes 4 and hasMore false.
                            pageNumber++;

                            if(response.body().isEmpty()){
                                hasMore = false;
                            }
                        }else{
                            // On an unsuccessful code, pageNumber and hasMore stay as they are, so
                            // the next scroll to the end asks for the same page again.
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Back opens MyinfoActivity explicitly and finishes this screen instead of returning to
     * whatever was below it.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, MyinfoActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_history);
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        View view = getSupportActionBar().getCustomView();
        TextView mytext = (TextView) view.findViewById(R.id.mytext);
        mytext.setText(R.string.practice_history);


        // Defaults to 0 when absent; it is only passed on to the detail screen.
        exerciseCount = getIntent().getIntExtra("exerciseCount", 0);

        historyListView = (ListView) findViewById(R.id.historyListview);
        emptyText = (TextView) findViewById(R.id.emptytext);
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        // apiService must be ready before loadHistory runs below.
        apiService = apiServiceFactory.getApiService();

        // These values are only logged; loadHistory works out its own window on each call.
        Calendar cal2 = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.MONTH, -6);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        long nowmillis = cal2.getTimeInMillis();
        long beforeMonth = cal1.getTimeInMillis();
        Log.d("millis", beforeMonth  +":" + nowmillis);
        Log.d("millis", formatter.format(beforeMonth)  +":" + formatter.format(nowmillis));


        fragmentManager = getFragmentManager();
        bottomFragment = new BottomFragment2();
        // The fragment goes into the R.id.Bottom container; an IllegalStateException from the
        // transaction is printed and the screen carries on without it.
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.Bottom, bottomFragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(this);
        // The dialog can be dismissed with Back but not by touching outside it.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Starts with page 1; the listeners set up below read practiceRecords by row position.
        loadHistory(pageNumber);

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With no review the detail screen gets review=false; both branches send the same
                // time, product, score and instructor extras.
                if(practiceRecords.get(position).getReview() == null) {
                    Intent intent = new Intent(PracticeHistoryActivity.this, EvaluationDetailActivity.class);
                    intent.putExtra("Time", practiceRecords.get(position).getTime());
                    intent.putExtra("endTime", practiceRecords.get(position).getEndTime());
                    intent.putExtra("productName", practiceRecords.get(position).getProduct().getName());
                    intent.putExtra("exerciseCount", exerciseCount);


                    intent.putExtra("reservationScoreName", practiceRecords.get(position).getReservationScore().getName());
                    intent.putExtra("scoreSize", practiceRecords.get(position).getReservationScore().getSize());
                    intent.putExtra("scoreid", practiceRecords.get(position).getReservationScore().getId());

                    // Instructor extras are sent only when an instructor is set, so the detail
                    // screen may find them missing.
                    if (practiceRecords.get(position).getInstructor() != null) {
                        intent.putExtra("instructorName", practiceRecords.get(position).getInstructor().getName());
                        intent.putExtra("instructorId", practiceRecords.get(position).getInstructor().getId());
                        intent.putExtra("instructorUserName", practiceRecords.get(position).getInstructor().getUserName());
                    }
                    intent.putExtra("review", false);
                    intent.putExtra("reservationId", practiceRecords.get(position).getId());
                    startActivity(intent);
                    // Finishing here takes this screen out of the back stack, which is why
                    // onBackPressed has to reopen MyinfoActivity.
                    finish();
                } else {
                    // A record with a review goes to the same screen; the review extra is set from
                    // the same null check below, so it is true on this branch.
                    Intent intent = new Intent(PracticeHistoryActivity.this, EvaluationDetailActivity.class);
                    intent.putExtra("Time", practiceRecords.get(position).getTime());
                    intent.putExtra("endTime", practiceRecords.get(position).getEndTime());
                    intent.putExtra("productName", practiceRecords.get(position).getProduct().getName());
                    intent.putExtra("exerciseCount", exerciseCount);
                    intent.putExtra("reservationScoreName", practiceRecords.get(position).getReservationScore().getName());
                    intent.putExtra("scoreSize", practiceRecords.get(position).getReservationScore().getSize());

                    if (practiceRecords.get(position).getInstructor() != null) {
                        intent.putExtra("instructorName", practiceRecords.get(position).getInstructor().getName());
                        intent.putExtra("instructorId", practiceRecords.get(position).getInstructor().getId());
                        intent.putExtra("instructorUserName", practiceRecords.get(position).getInstructor().getUserName());
                    }
                    intent.putExtra("reservationId", practiceRecords.get(position).getId());
                    intent.putExtra("scoreid", practiceRecords.get(position).getReservationScore().getId());
                    Log.d("scoreida", ""+practiceRecords.get(position).getReservationScore().getId());
                    if (practiceRecords.get(position).getReview() == null) {
                        intent.putExtra("review", false);
                    } else {
                        intent.putExtra("review", true);
                    }
                    startActivity(intent);
                    finish();
                }

            }

        });

        historyListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: firstVisibleItem 10, visibleItemCount 5, totalItemCount 15 gives 15 >=
                // 15, so the end is reached; an empty list never counts as the end.
                scrolledToEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only once scrolling stops at the end; loadHistory's own guards drop repeat
                // calls.
                if (scrollState == SCROLL_STATE_IDLE && scrolledToEnd) {
                    loadHistory(pageNumber);
                }
            }

        });
    }


}
