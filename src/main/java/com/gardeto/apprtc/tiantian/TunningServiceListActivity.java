/*
 * Loads tuning requests from the server, keeps those with a recognised status and lists them, or
 * shows an empty message when none remain. onCreate sets up the action bar, API service and bottom
 * fragment, then calls loadTunings. Its asynchronous callback passes the body to showTunings,
 * which fills the tunings field and the adapter. Item clicks read that field by position and open
 * a detail screen for "payed" or "assigned" entries or a confirm screen for "finished" ones,
 * passing the request fields as extras. The new-request button and back navigation each start
 * another activity and finish this one.
 */
package com.gardeto.apprtc.tiantian;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TunningServiceListActivity extends androidx.appcompat.app.AppCompatActivity{

    ApiService api;
    TextView emptyText;
    /**
     * Filtered requests; the adapter and the item click handler both use this list, so ListView
     * positions match indices here.
     */
    ArrayList<TuningRequest> tunings = new ArrayList<>();
    ListView tuningListView;

    Button tuningButton;
    Fragment bottomFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;


    // 튜닝 리스트 가져오기
    public void loadTunings() {
        // Called with the fixed values 1, 100 and "created_at"; the reply arrives later on the
        // main thread.
        api.getTuningList(1, 100, "created_at").enqueue(new Callback<List<TuningRequest>>() {
            @Override
            public void onResponse(Call<List<TuningRequest>> call, Response<List<TuningRequest>> response) {
                Log.d("tuningList", response.code() + "");
                if (response.isSuccessful()) {
                    showTunings(response.body());
                } else {
                    try {
                        // Error bodies are only logged; the list and empty text stay as laid out.
                        Log.d("tuningList error", response.errorBody().string() + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TuningRequest>> call, Throwable t) {
                // Network failures are only logged, so the screen keeps its initial state.
                Log.d("tuningList fail", t.getMessage() + "");
            }
        });
    }

    // 튜닝 리스트 출력
    public void showTunings(final List<TuningRequest> tunings){

        // The parameter shadows the field; each server entry is appended to this.tunings only if
        // its status is one of five values. For statuses "payed", null and any other value, the
        // first is kept, the second throws NullPointerException on equals and is skipped by the
        // catch, and the third is dropped.
        for (int i =0; i<tunings.size();i++){
            try {
                if(tunings.get(i).getStatus().equals("payed")||tunings.get(i).getStatus().equals("finished")||tunings.get(i).getStatus().equals("canceled")||tunings.get(i).getStatus().equals("assigned")||tunings.get(i).getStatus().equals("refunded")){
                    this.tunings.add(tunings.get(i));
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }


        // Nothing kept after filtering, including an empty reply, shows the empty text and removes
        // the list from the layout.
        if (this.tunings.isEmpty()){
            emptyText.setVisibility(View.VISIBLE);
            tuningListView.setVisibility(View.GONE);

        }
        else {
            // The adapter gets the application context and the field list itself.
            TuningListAdapter tuningListAdapter = new TuningListAdapter(getApplicationContext(),this.tunings);
            tuningListView.setAdapter(tuningListAdapter);
        }

    }


    // 이전(내 정보로)
    @Override
    public void onBackPressed() {
        // Back always opens MyinfoActivity as a new activity and finishes this screen.
        Intent intent = new Intent(this, MyinfoActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tunning_service_list);

        // 액션바 설정
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.request_tuning_service);
        TextView textTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        textTitle.setText(R.string.request_tuning_service);
        int color = Color.parseColor("#6ed2e1");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));


        emptyText = (TextView) findViewById(R.id.emptytext);

        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        api = apiServiceFactory.getApiService();

        // 프래그먼트
        fragmentManager = getFragmentManager();
        // Bottom bar fragment goes into tunninglistbottom; the try catches the
        // IllegalStateException a commit can throw after state is saved.
        bottomFragment = new BottomFragment2();

        try{
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.tunninglistbottom, bottomFragment);
            fragmentTransaction.commit();
        }catch(IllegalStateException e){
            e.printStackTrace();
        }

        tuningListView = (ListView)findViewById(R.id.tunningListView);
        tuningButton = (Button) findViewById(R.id.tunningbutton);
        // Opens the new-request screen and finishes this list.
        tuningButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TunningServiceListActivity.this, TuningServiceActivity.class);

                startActivity(intent);
                finish();
            }
        });


        // The reply is handled later on the main thread, so the click listener below is already
        // set when items appear.
        loadTunings();

        // Only "payed", "assigned" and "finished" entries react; "canceled" and "refunded" rows
        // are listed, but clicks on them do nothing.
        tuningListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 요청이나 상태에 따른 리스트 클릭 시 처리

                if(tunings.get(position).getStatus().equals("payed") || tunings.get(position).getStatus().equals("assigned")){

                    // Extra keys must match what TunningServiceDetailActivity reads, including
                    // "pianoModel" and "CreatedTs"; it reads CreatedTs with getLongExtra, so a
                    // value put under another type arrives as 0.
                    Intent intent = new Intent(TunningServiceListActivity.this, TunningServiceDetailActivity.class);

                    intent.putExtra("tuningId", tunings.get(position).getId());

                    intent.putExtra("status", tunings.get(position).getStatus());
                    intent.putExtra("address1", tunings.get(position).getAddress1());
                    intent.putExtra("address2", tunings.get(position).getAddress2());
                    intent.putExtra("address3", tunings.get(position).getAddress3());
                    intent.putExtra("address4", tunings.get(position).getAddress4());
                    intent.putExtra("pianobrand", tunings.get(position).getPianoBrand());
                    intent.putExtra("pianokind", tunings.get(position).getPianoKind());
                    intent.putExtra("pianoModel", tunings.get(position).getPianoModel());
                    intent.putExtra("serviceDate", tunings.get(position).getServiceDate());
                    intent.putExtra("CreatedTs", tunings.get(position).getCreatedTs());
                    intent.putExtra("price", tunings.get(position).getPrice());


                    startActivity(intent);
                    finish();
                }
                else if(tunings.get(position).getStatus().equals("finished")){

                    // Same extras as the detail branch, sent to TuningConfirmActivity instead.
                    Intent intent = new Intent(TunningServiceListActivity.this, TuningConfirmActivity.class);

                    intent.putExtra("tuningId", tunings.get(position).getId());
                    intent.putExtra("status", tunings.get(position).getStatus());
                    intent.putExtra("address1", tunings.get(position).getAddress1());
                    intent.putExtra("address2", tunings.get(position).getAddress2());
                    intent.putExtra("address3", tunings.get(position).getAddress3());
                    intent.putExtra("address4", tunings.get(position).getAddress4());
                    intent.putExtra("pianobrand", tunings.get(position).getPianoBrand());
                    intent.putExtra("pianokind", tunings.get(position).getPianoKind());
                    intent.putExtra("pianoModel", tunings.get(position).getPianoModel());
                    intent.putExtra("serviceDate", tunings.get(position).getServiceDate());
                    intent.putExtra("CreatedTs", tunings.get(position).getCreatedTs());
                    intent.putExtra("price", tunings.get(position).getPrice());


                    startActivity(intent);
                    finish();
                }
            }
        });

    }
}
