/*
 * Fetches the user's uploaded scores from the server and lists their names. Picking one stores its
 * name and id in static fields of ExerciseReservationActivity and opens that screen. The on-screen
 * back button returns to the image upload screen. The system back key instead goes to book
 * selection or to the reservation screen, depending on the stored product type. scores holds the
 * fetched list, and list rows map to it by position because the adapter is built from it in the
 * same order.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.List;

public class MyScoreRegisterActivity extends AppCompatActivity {
    ListView sheetMusicList;
    Button backButton;
    ApiService scoreService;
    /**
     * Set only by a successful fetch; item clicks index into it by row position.
     */
    List<ScoreInfo> scores;
    TextView emptyText;

    /**
     * Copies the names in order into an array for the adapter, and an empty result hides the list
     * and shows emptyText instead. Failures are only logged, except host resolution errors, which
     * also show a toast.
     */
    void loadScores(){
        scoreService.getMyScores().enqueue(new retrofit2.Callback<List<ScoreInfo>>() {
            @Override
            public void onFailure(retrofit2.Call<List<ScoreInfo>> call, Throwable t) {
                String taStr = String.valueOf(t.getMessage());
                if (taStr.contains("Unable to resolve host")) {
                    Toast.makeText(MyScoreRegisterActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
                Log.d("myscorefail", t.getMessage()+"");
            }

            @Override
            public void onResponse(retrofit2.Call<List<ScoreInfo>> call, retrofit2.Response<List<ScoreInfo>> response) {
                Log.d("myscorecode", response.code()+"");
                if(response.isSuccessful()){
                    scores = response.body();
                    String[] scoreArray = new String[scores.size()];
                    for (int i=0;i<scores.size();i++){
                        scoreArray[i] = scores.get(i).getName();
                    }
                    ArrayAdapter scoreListAdapter = new ArrayAdapter(getApplicationContext(), R.layout.my_listview_item, scoreArray);
                    sheetMusicList.setAdapter(scoreListAdapter);
                    // The adapter is set even when empty; the list view is then replaced on screen
                    // by the empty message.
                    if(scoreArray.length==0){
                        emptyText.setVisibility(View.VISIBLE);
                        sheetMusicList.setVisibility(View.GONE);
                    }
                    Log.d("myscorelist", scores.toString());
                }else{
                    try {
                        Log.d("myscorecode", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed(){
        // With no stored product type the reservation screen opens; otherwise book selection
        // receives the type and level as extras.
        if(ExerciseReservationActivity.productType==null || ExerciseReservationActivity.productType==null){
            startActivity(new Intent(this, ExerciseReservationActivity.class));
        }else {
            Intent intent = new Intent(this, SelectBookActivity.class);
            intent.putExtra("productType", ExerciseReservationActivity.productType);
            intent.putExtra("productLevel", ExerciseReservationActivity.productLevel);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score_register);
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.reserve_practice);
        View titleView = getSupportActionBar().getCustomView();
        TextView titleText = (TextView) titleView.findViewById(R.id.mytext);
        titleText.setText(R.string.user_score);

        backButton = (Button)findViewById(R.id.button7);
        sheetMusicList = (ListView)findViewById(R.id.sheetmusic);
        emptyText = (TextView)findViewById(R.id.textView163);

        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        scoreService = apiServiceFactory.getApiService();

        loadScores();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyScoreRegisterActivity.this, MyScoreImageViewActivity.class));
                finish();
            }
        });

        sheetMusicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The clicked row's text is the score name, because the adapter holds only names.
            ExerciseReservationActivity.textbookName = parent.getItemAtPosition(position)+"";

            // position equals the index in scores, since the adapter array was filled from scores
            // in the same order.
            ExerciseReservationActivity.scoreBookId = scores.get(position).getId();

            startActivity(new Intent(MyScoreRegisterActivity.this, ExerciseReservationActivity.class));
            finish();
            }
        });
    }
}
