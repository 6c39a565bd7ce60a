/*
 * Lists the scores of one book from a serialized book list and records the picked score for
 * ExerciseReservationActivity. filterScores keeps the scores of the book whose id equals
 * ExerciseReservationActivity.lessonCount and whose type equals productType. Each match appends
 * one entry to three parallel lists: scoreBooks, scoreNames and scoreIndexes. A row's position
 * therefore maps to the score's index inside its book, and the click handler uses that to set
 * textbookName and scoreBookId before returning to ExerciseReservationActivity.
 */
package com.gardeto.apprtc.tiantian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreSelectActivity extends androidx.appcompat.app.AppCompatActivity {
List<Book> scoreBooks = new ArrayList<>();
    int scoreId;
    ApiService scoreApi;
    ArrayList<String> scoreNames =  new ArrayList<String>();
    ArrayList<Integer> scoreIndexes = new ArrayList<Integer>();
    /**
     * Example: if the matching book has scores of types A, B, A and type is A, scoreNames gets two
     * names and scoreIndexes holds 0 and 2, so row 1 resolves to scores.get(2). The adapter is
     * rebuilt over scoreNames after each outer iteration.
     */
    void filterScores(ArrayList<Book> booklist, String type){
        for(int x = 0; x < booklist.size(); x++) {
            Log.d("getScoreid", booklist.get(x).getId() + "id:" + scoreId);
            if (booklist.get(x).getId() == scoreId) {
                Log.d("getScorename", booklist.get(x).getName());
                for(int y = 0;y < booklist.get(x).scores.size();y++) {
                    if(booklist.get(x).scores.get(y).getType().equals(type)) {
                        Log.d("getScoreScores:", booklist.get(x).scores.get(y).getName());
                        scoreBooks.add(booklist.get(x));
                        scoreNames.add(booklist.get(x).scores.get(y).getName());
                        scoreIndexes.add(y);
                    }
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.my_listview_item, scoreNames);
            sheetList.setAdapter(adapter);
        }
    }

    ListView sheetList ;
    ProgressDialog progressDialog;
    @Override
    public void onBackPressed() {
        // With productType null, back returns to ExerciseReservationActivity; otherwise it reopens
        // SelectBookActivity with the stored productType and productLevel. Either way this screen
        // finishes.
        if(ExerciseReservationActivity.productType == null || ExerciseReservationActivity.productType == null) {
            Intent intent = new Intent(ScoreSelectActivity.this, ExerciseReservationActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(ScoreSelectActivity.this, SelectBookActivity.class);
            intent.putExtra("productType", ExerciseReservationActivity.productType);
            intent.putExtra("productLevel", ExerciseReservationActivity.productLevel);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_select);
        // 16: show the custom title view
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.reserve_practice);
        TextView title = ((TextView)getSupportActionBar().getCustomView().findViewById(R.id.mytext));
        title.setText(R.string.select_score);
        sheetList = (ListView)findViewById(R.id.sheetmusic);
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        scoreApi = apiServiceFactory.getApiService();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        // The books arrive serialized in the booklist extra.
        ArrayList<Book>  list = (ArrayList<Book>)getIntent().getSerializableExtra("booklist");
        // The book id to match comes from the static lessonCount, not from an extra.
        scoreId = ExerciseReservationActivity.lessonCount;
        Log.d("booklist",list.size()+"");
        filterScores(list,ExerciseReservationActivity.productType);
        scoreNames =  new ArrayList<String>();

        sheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // textbookName is the row's displayed text, taken from the adapter.
                ExerciseReservationActivity.textbookName = adapterView.getItemAtPosition(i).toString();
                Log.d("ysmtest",i+"");
                // Every entry in scoreBooks passed the id check, so scoreBookId is written once
                // per entry, each time from that book's score at scoreIndexes.get(i).
                for(int x = 0; x < scoreBooks.size(); x++) {
                    if (scoreBooks.get(x).getId() == scoreId) {
                        ExerciseReservationActivity.scoreBookId = scoreBooks.get(x).scores.get(scoreIndexes.get(i)).getId();
                        Log.d("scoreid",scoreBooks.get(x).scores.get(scoreIndexes.get(i)).getName());
                        Log.d("scoreid",ExerciseReservationActivity.scoreBookId + ":" +scoreBooks.get(x).scores.get(scoreIndexes.get(i)).getId());
                    }
                }
                Intent sintent = new Intent(ScoreSelectActivity.this, ExerciseReservationActivity.class);
                startActivity(sintent);
                finish();

            }
        });
    }
}
