/*
 * Shows one tuning request passed in through intent extras and lets the user report that tuning as
 * done. onCreate sets up the action bar, views and API service, and reads the first stored user
 * from Realm. It then picks the bottom area from the "status" extra and builds one info text from
 * the other extras. The done button calls requestTuningDone with the id from the extras, and the
 * asynchronous reply updates the text and hides the button. Back navigation always reopens the
 * list screen and closes this one.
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TunningServiceDetailActivity extends androidx.appcompat.app.AppCompatActivity{
    // api
    ApiService api;
    /**
     * Status from the intent extra, compared in onCreate against "payed", "finished" and
     * "assigned".
     */
    String status;


    // 튜닝완료 버튼
    Button doneButton;
    LinearLayout doneLayout;

    // fragment - 튜닝상태에 따른 하단바 변경
    Fragment statusFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    io.realm.Realm realm;


    // textview
    TextView infoText,emptyText;



    // 튜닝완료 요청 보냄
    public void requestTuningDone(int tuningId){
        // Asynchronous Retrofit call; Retrofit on Android delivers these callbacks on the main
        // thread, so views can be changed directly inside them.
        api.tuningDone(tuningId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d("tuningDone code", response.code() + "");
                // Only a 2xx code counts as done; the button is then made invisible, which removes
                // the way to send the request again from this screen.
                if(response.isSuccessful()){
                    emptyText.setText(R.string.tuning_is_done);
                    emptyText.setGravity(Gravity.CENTER);
                    doneButton.setVisibility(View.INVISIBLE);
                }else{
                    try {
                        // Reading the error body can throw IOException, hence the try; the body is
                        // only logged and the screen stays unchanged.
                        Log.d("tuningDone error", response.errorBody().string() + "");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Network or conversion failures end here and are only logged.
                Log.d("tuningDone error", t.getMessage() + "");
            }
        });

    }

    // 리스트로 가기
    @Override
    public void onBackPressed() {
        // Starts a new list activity and finishes this one instead of returning to an earlier
        // screen.
        Intent intent = new Intent(this, TunningServiceListActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tunning_service_detail);

        // 액션바 설정
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_center);
        // With only DISPLAY_SHOW_CUSTOM set, this title is not drawn; the visible title is the
        // mytext view of the custom layout.
        getSupportActionBar().setTitle(R.string.request_tuning_service);
        TextView textTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        textTitle.setText(R.string.tuning_service);
        int color = Color.parseColor("#6ed2e1");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));


        // xml
        doneButton = (Button) findViewById(R.id.tunning_done);
        doneLayout = (LinearLayout) findViewById(R.id.tunning_done_layout);
        infoText = (TextView) findViewById(R.id.exerciseinfo);
        emptyText = (TextView) findViewById(R.id.textView134);

        // API 인스턴스 생성
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        api = apiServiceFactory.getApiService();

        // The first stored UserInfo2 is copied out of Realm as an unmanaged object, so its name
        // and id can be read as plain values.
        realm = io.realm.Realm.getDefaultInstance();

        UserInfo2 realmUser = realm.where(UserInfo2.class).findFirst();
        UserInfo2 user = realm.copyFromRealm(realmUser);

        // Hidden by default; only "payed" and "assigned" change it below, so any other status
        // leaves the done area gone.
        doneLayout.setVisibility(View.GONE);

        // 리스트 클릭한 튜닝 상세 정보를 인텐트로 전달받음
        Intent intent = getIntent();

        status = intent.getStringExtra("status");
        Log.d("statusTun", status + "");

        // 프래그먼트
        fragmentManager = getFragmentManager();

        // 튜닝 상태에 따라 하단바 변경
        if (status.equals("payed")) {
            // INVISIBLE hides the layout but keeps its space, unlike the GONE set above.
            doneLayout.setVisibility(View.INVISIBLE);
        } else if (status.equals("finished")) {
            // For "finished" the fragment container gets TuningDoneFragment; the commit is wrapped
            // because a transaction after state is saved throws IllegalStateException.
            statusFragment = new TuningDoneFragment();

            try {
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.tunning_fragment, statusFragment);
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else if (status.equals("assigned")) {
            doneLayout.setVisibility(View.VISIBLE);
        }

        // address3가 없으면 빈문자열
        String address1 = intent.getStringExtra("address1");
        String address2 = intent.getStringExtra("address2");
        String address3 = intent.getStringExtra("address3");

        // A missing third address part becomes empty so the info text does not print "null" for
        // it.
        if(address3 == null){
            address3="";
        }


        String address4 = intent.getStringExtra("address4");
        String pianobrand = intent.getStringExtra("pianobrand");
        String pianokind = intent.getStringExtra("pianokind");
        String pianomodel = intent.getStringExtra("pianoModel");

        // Requester comes from the stored user, not from the extras: name N and id 7 give "N(7)".
        String requestUser = user.getName() + "(" + user.getUserId() + ")";

        String serviceDate = intent.getStringExtra("serviceDate");
        // Defaults to 0 when absent; formatted below as epoch milliseconds.
        long createdTs = intent.getLongExtra("CreatedTs", 0);
        String price = intent.getStringExtra("price");

        // Defaults to 0 when the extra is missing; final so the click listener can capture it.
        final int tuningId = intent.getIntExtra("tuningId", 0);

        // 희망일 파싱
        long timedate = intent.getLongExtra("timedate",0);
        // Expects date, 'T', time with milliseconds and a numeric zone offset such as +0900; on a
        // parse failure dateServiceDate stays null and the raw string is shown instead.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date dateServiceDate = null;
        try {
            dateServiceDate = df.parse(serviceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The same variable now holds the display pattern, used for both the request time and the
        // desired date.
        df = new SimpleDateFormat("yyyy.MM.dd HH:mm");


        // 튜닝 요청에 대한 정보 textview에 저장
        infoText.setText(getString(R.string.request_datetime)+" : "+df.format(createdTs)+"\n"+getString(R.string.requester_id)+" : "+requestUser+"\n"+getString(R.string.desired_date)+" : "+(dateServiceDate != null ? df.format(dateServiceDate.getTime()) : serviceDate)+"\n"+getString(R.string.address)+
                " : "+address1+" "+address2+" "+address3+" "+address4+"\n"+getString(R.string.piano_info)+" : "+pianobrand+" "+pianokind+"\n"+getString(R.string.price)+":"+price);

        // Each click sends a new request for the same tuningId.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 튜닝 완료 버튼 클릭 시
                // API 호출
                requestTuningDone(tuningId);

            }
        });

    }


}
