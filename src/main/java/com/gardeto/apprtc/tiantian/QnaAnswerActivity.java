/*
 * Lists the user's submitted questions with their answers. onCreate attaches the bottom fragment,
 * builds ApiService and requests the first page of up to 100 items. The asynchronous callback
 * replaces the answers list and either binds it to a QnaAdapter or shows the empty message.
 * Tapping an item copies its fields into extras for QnaDetailActivity and finishes this screen, so
 * coming back from the detail recreates it and reloads the list. The button starts a new question
 * in QnAActivity, and Back goes to MyinfoActivity.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.ArrayList;

public class QnaAnswerActivity extends androidx.appcompat.app.AppCompatActivity {

    final String TAG="QnaAnswerActivity";

    ListView listView;


    /**
     * Starts empty and is replaced by the response body; item clicks index into it, so it has to
     * be the same list the adapter shows.
     */
    ArrayList<QnaItem> answers=new ArrayList<>();

    Button backButton;

    ApiService apiService;


    TextView emptyText;

    Fragment fragment;

    FragmentTransaction transaction;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qna_answer);

        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.do_one_to_one_question);
        TextView titleTextview=getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        titleTextview.setText(R.string.do_one_to_one_question);

        emptyText=findViewById(R.id.emptytext);
        fragmentManager = getFragmentManager();
        fragment = new BottomFragment2();
        // A commit after state is saved throws IllegalStateException; catching it lets the screen
        // load without the bottom fragment.
        try {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.qnaAnswerbottom, fragment);
            transaction.commit();
        }
        catch (IllegalStateException e){e.printStackTrace();}
        listView = findViewById(R.id.qnalistview);
        // Opens a blank question form and finishes this list.
        backButton =findViewById(R.id.button29);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QnaAnswerActivity.this, com.gardeto.apprtc.tiantian.QnAActivity.class));
                finish();
            }
        });
        ApiServiceFactory factory = new ApiServiceFactory(this);
        factory.init();
        apiService = factory.getApiService();
        // Page 1 with page size 100, so at most the first 100 questions are fetched.
        loadAnswers(1,100);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QnaAnswerActivity.this, QnaDetailActivity.class);

                // Numbers count down from the top: with 5 answers, position 0 gets no 5 and
                // position 4 gets no 1.
                intent.putExtra("no",answers.size()-position);
                intent.putExtra("content", answers.get(position).getContent());
                intent.putExtra("answer", answers.get(position).getAnswer());
                intent.putExtra("status", answers.get(position).getStatus());
                intent.putExtra("time", answers.get(position).getTime());
                intent.putExtra("url", answers.get(position).getUrl());
                intent.putExtra("title", answers.get(position).getTitle());
                intent.putExtra("type",answers.get(position).getType());
                // QnaDetailActivity reads this back with getSerializableExtra as an
                // EvaluationResult.
                intent.putExtra("reservation",answers.get(position).getReservation());

                startActivity(intent);
                // Finishing here lets QnaDetailActivity's Back recreate this screen, which fetches
                // the list again.
                finish();
            }
        });
    }

    /**
     * Back leaves the question section for MyinfoActivity instead of returning to the previous
     * screen.
     */
    @Override
    public void onBackPressed(){
        startActivity(new Intent(QnaAnswerActivity.this, MyinfoActivity.class));
        finish();
    }

    /**
     * Fetches one page asynchronously; on success an empty body swaps the list for the empty
     * message, otherwise a new QnaAdapter over the received list is set. Error responses are only
     * logged, and a failed request shows a toast only for host resolution errors.
     */
    void loadAnswers(int page,int pageSize) {
        retrofit2.Call<ArrayList<QnaItem>> getCall = apiService.getQnaList(page,pageSize);

        getCall.enqueue(new retrofit2.Callback<ArrayList<QnaItem>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<QnaItem>> call, retrofit2.Response<ArrayList<QnaItem>> response) {
                Log.d(TAG, "getQnAdateCode" + response.code());
                if (response.isSuccessful()) {
                    answers = response.body();
                    if(answers.isEmpty()){
                        emptyText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    else {
                        QnaAdapter qnaAdapter = new QnaAdapter(getApplicationContext(), answers);
                        listView.setAdapter(qnaAdapter);

                    }
                } else {
                    try {
                        Log.d(TAG, "getQnAdateError" + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<QnaItem>> call, Throwable t) {
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    Toast.makeText(com.gardeto.apprtc.tiantian.QnaAnswerActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }

                Log.d(TAG, "getQnAdateFail" + t.getMessage());
            }
        });
    }

}
