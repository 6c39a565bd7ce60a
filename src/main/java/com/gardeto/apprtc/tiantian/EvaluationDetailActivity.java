/*
 * Shows the details of one finished practice session and lets the student open the teacher
 * evaluation screen, the score view or the session recording. onCreate reads the session data from
 * the launching Intent, writes a text summary, wires three click listeners and then fetches the
 * evaluation for reservationId through ApiService. When review is true, loadEvaluation also fills
 * the instructor review fragment; otherwise loadEvaluationSummary only updates the evaluation
 * button and the hint is shown. Both asynchronous callbacks store the reply in evaluationResult,
 * which the evaluation and recording listeners read later, so those clicks depend on a completed
 * fetch. Back navigation opens PracticeHistoryActivity instead of returning to the previous
 * screen.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EvaluationDetailActivity extends androidx.appcompat.app.AppCompatActivity {
    final String TAG = "EvaluationDetail";
    /**
     * Reservation whose evaluation is fetched; it is 0 when the Intent has no "reservationId"
     * extra, and that 0 is still sent to getEvaluation.
     */
    int reservationId = 0;
    /**
     * Chooses the loading path at the end of onCreate: true loads the full review into the
     * fragment, false loads only the summary and shows the hint. It is also forwarded to
     * EvaluationActivity.
     */
    boolean review = false;
    String reservationScoreName;
    TextView infoText;
    TextView evaluationButton;
    TextView recordingView;
    ApiService apiService;
    TextView scoreView;
    String instructorUserName;

    long startTime ;
    long endTime ;
    String productName;
    int exerciseCount;
    String instructorName;
    int instructorId;
    /**
     * This and scoreId are only read from the Intent and passed on unchanged to EvaluationActivity
     * and PraticeScoreViewActivity.
     */
    int scoreSize = 0;
    int scoreId;

    /**
     * Last successful server reply. It stays null until one of the two load callbacks succeeds,
     * and both click listeners catch the NullPointerException that reading it early raises.
     */
    EvaluationResult evaluationResult;
    TextView hintView;

    Fragment reviewFragment;
    Fragment scoreFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    /**
     * Set to true only by loadEvaluation when a teacher evaluation exists, then sent to
     * EvaluationActivity; loadEvaluationSummary leaves it false even when one exists.
     */
    Boolean isTeacherEval = false;


    public EvaluationDetailActivity() {
    }
    /**
     * Fetches the evaluation asynchronously. On success it hands the instructor review to
     * reviewFragment through its arguments and sets the evaluation button to either the red prompt
     * or the done text. Used when review is true.
     */
    public void loadEvaluation() {
        apiService.getEvaluation(reservationId).enqueue(new retrofit2.Callback<EvaluationResult>() {
            @Override
            public void onResponse(retrofit2.Call<EvaluationResult> call, retrofit2.Response<EvaluationResult> response) {
                Log.d(TAG, "" + response.code());
                if (response.isSuccessful()) {
                    // The getters below dereference the body and its instructorReview directly.
                    evaluationResult = response.body();

                    Bundle bundle = new Bundle();
                    bundle.putFloat("rate", evaluationResult.instructorReview.getRate());
                    bundle.putString("comment", evaluationResult.instructorReview.getComment());
                    bundle.putString("Pharase", evaluationResult.instructorReview.getPhrase());
                    bundle.putFloatArray("rates", evaluationResult.instructorReview.getRates());
                    // The replace is committed from a network callback. If the activity has
                    // already saved its state, the commit throws IllegalStateException; that
                    // exception is caught here so that the button update below still runs.
                    try {
                        transaction = fragmentManager.beginTransaction();
                        reviewFragment.setArguments(bundle);
                        transaction.replace(R.id.InstructorReviewFragment, reviewFragment);
                        transaction.commit();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // No teacher evaluation yet, so the button invites one in red (#ee5f4f).
                    // Otherwise it shows the done text and records that an evaluation exists.
                    if(evaluationResult.teacherEvaluation == null){
                        evaluationButton.setText(getString(R.string.do_teacher_evaluation));
                        int titleColor = Color.parseColor("#ee5f4f");
                        evaluationButton.setTextColor(titleColor);
                    }else {
                        isTeacherEval = true;
                        evaluationButton.setText(getString(R.string.teacher_evaluation_done));
                    }

                } else {
                     {
                        // Only logs the error body, whose string() read can throw IOException. The
                        // button keeps its layout text and evaluationResult keeps any earlier
                        // value.
                        try {
                            Log.d(TAG, "error:" + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<EvaluationResult> call, Throwable t) {
                Log.d(TAG, "fail:" + t.getMessage());
            }
        });
    }

    /**
     * Shows a dialog built from reservation_fail_dialog with the given message and an OK button
     * that only dismisses it. Used for the three-day limit and for the missing-recording case.
     */
    public void showFailDialog(String message) {
        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.reservation_fail_dialog);
        dialog.show();
        TextView text = (TextView) dialog.findViewById(R.id.textView57);
        text.setText(message);

        Button okButton = (Button) dialog.findViewById(R.id.button13);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the same request as loadEvaluation but only updates the evaluation button. The review
     * fragment stays empty and isTeacherEval stays false. Used when review is false.
     */
    public void loadEvaluationSummary() {
        apiService.getEvaluation(reservationId).enqueue(new retrofit2.Callback<EvaluationResult>() {
            @Override
            public void onResponse(retrofit2.Call<EvaluationResult> call, retrofit2.Response<EvaluationResult> response) {
                Log.d(TAG, "" + response.code());
                if (response.isSuccessful()) {
                    evaluationResult = response.body();
                    if(evaluationResult.teacherEvaluation == null){
                        evaluationButton.setText(getString(R.string.do_teacher_evaluation));
                        int titleColor = Color.parseColor("#ee5f4f");
                        evaluationButton.setTextColor(titleColor);
                    }else {
                        evaluationButton.setText(R.string.teacher_evaluation_done);
                    }

                } else {
                    {
                        try {
                            Log.d(TAG, "error:" + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<EvaluationResult> call, Throwable t) {
                Log.d(TAG, "fail:" + t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts a new PracticeHistoryActivity carrying the exercise count, then finishes this
        // screen.
        Intent intent = new Intent(EvaluationDetailActivity.this,PracticeHistoryActivity.class);
        intent.putExtra("exerciseCount",exerciseCount);
        startActivity(intent);
        finish();
    }



    /**
     * Order matters here: views, fragments, fragmentManager and apiService must all exist before
     * the load call near the end, because its callback uses evaluationButton, fragmentManager and
     * reviewFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaltion_detail);
        // 16: show the custom title view
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        View view = getSupportActionBar().getCustomView();
        TextView title;
        title = (TextView) view.findViewById(R.id.mytext);
        title.setText(R.string.evaluation_detail);

        recordingView = (TextView)findViewById(R.id.textView133);
        hintView = (TextView)findViewById(R.id.textView78);
        hintView.setVisibility(View.GONE);
        evaluationButton = (TextView)findViewById(R.id.textView122);
        infoText = (TextView) findViewById(R.id.textView127);
        scoreView = (TextView) findViewById(R.id.textView131);

        reviewFragment = new InstructorReviewFragment();
        scoreFragment = new ScoreFragment();
        fragmentManager = getFragmentManager();

        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();
        Intent intent = getIntent();
        // Each extra falls back to 0, false or null when it is absent. A null string shows up as
        // the text "null" in the summary built below.
        reservationId = intent.getIntExtra("reservationId", 0);
        scoreId = intent.getIntExtra("scoreid", 0);
        scoreSize = intent.getIntExtra("scoreSize",0);

        Log.d("scoreidb",""+scoreId);
        review = intent.getBooleanExtra("review", false);
        Log.d("EvalDetail", "" + reservationId);
        Log.d("EvalDetail", "" + review);
         // "Time" holds the practice start in epoch milliseconds, which is how
         // SimpleDateFormat.format treats the Long below.
         startTime = intent.getLongExtra("Time",0);
        Log.d("eval", ""+ startTime);
        endTime = intent.getLongExtra("endTime", 0);
        Log.d("eval",""+endTime);
        productName = intent.getStringExtra("productName");
        Log.d("eval", ""+productName);
        exerciseCount = intent.getIntExtra("exerciseCount",0);
        Log.d("eval", "" + exerciseCount);
        reservationScoreName = intent.getStringExtra("reservationScoreName");
        Log.d("eval", ""+reservationScoreName);
        instructorName = intent.getStringExtra("instructorName");
        Log.d("eval", ""+instructorName);
        instructorId = intent.getIntExtra("instructorId", 0);
        instructorUserName = intent.getStringExtra("instructorUserName");
        // a new evaluation is only allowed up to three days after the practice ended
        final Calendar dueCalendar = Calendar.getInstance();
        dueCalendar.setTimeInMillis(endTime);
        // The deadline is the end time plus three calendar days in the device time zone. For
        // example, an end on day N at 18:00 gives a deadline of day N+3 at 18:00.
        dueCalendar.add(Calendar.DATE,3);
        // now is captured once, when the screen opens. The click listener therefore compares the
        // deadline with the opening time, not with the click time.
        final Calendar now = Calendar.getInstance();
        // Uses the device's default locale and time zone and shows minutes only; seconds are
        // dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String start = simpleDateFormat.format(startTime);
        String finish = simpleDateFormat.format(endTime);
        infoText.setText(getString(R.string.practice_datetime) + ":" + start + "\n" + getString(R.string.textbook) + ":"
                + reservationScoreName +"\n" + getString(R.string.total_practice_count) + ":" + exerciseCount + "\n" +  getString(R.string.practice_product)
                + ":" + productName + "\n" + getString(R.string.teacher_id) + ":" + instructorUserName + "\n"
                + getString(R.string.finish_practice) + ":" + finish);
        evaluationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Before the deadline the evaluation screen always opens. After it, the screen
                    // opens only if a teacher evaluation exists, so that it can be viewed. Because
                    // of short-circuiting, evaluationResult is read only after the deadline, and
                    // if it has not loaded yet the caught NullPointerException makes the click do
                    // nothing.
                    if(now.getTimeInMillis() < dueCalendar.getTimeInMillis() || evaluationResult.teacherEvaluation != null){
                        Intent intent = new Intent(EvaluationDetailActivity.this, EvaluationActivity.class);
                        intent.putExtra("Time",startTime);
                        intent.putExtra("endTime",endTime);
                        intent.putExtra("productName",productName);
                        intent.putExtra("exerciseCount",exerciseCount);
                        intent.putExtra("reservationScoreName",reservationScoreName);
                        intent.putExtra("instructorUserName",instructorUserName);
                        intent.putExtra("instructorName",instructorName);
                        intent.putExtra("instructorId",instructorId);
                        intent.putExtra("review", review);
                        intent.putExtra("reservationId",reservationId);
                        intent.putExtra("scoreid",scoreId);
                        intent.putExtra("scoreSize",scoreSize);
                        intent.putExtra("detailView",true);
                        intent.putExtra("isTeacherEval",isTeacherEval);
                        startActivity(intent);
                    }else {
                        showFailDialog(getString(R.string.evaluation_is_within_three_days));
                    }
                }catch (NullPointerException e){
                };

            }
        });

        // Opens the score view for this reservation. It needs no loaded evaluation, unlike the
        // other two listeners.
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EvaluationDetailActivity.this,PraticeScoreViewActivity.class);
                intent.putExtra("reservationId",reservationId);
                intent.putExtra("scoreid",scoreId);
                intent.putExtra("scoreSize",scoreSize);
                startActivity(intent);
            }
        });
        if (review) {
            loadEvaluation();
        } else {
            loadEvaluationSummary();
            hintView.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "resevationid:" + reservationId);

        recordingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                try{
                    // Opens the first recording URL in any app that handles ACTION_VIEW. A null
                    // evaluationResult or a null URL array is only logged. An empty array shows
                    // the no-recording dialog.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(evaluationResult.getRecordingUrls()[0]));
                    startActivity(intent);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                    showFailDialog(getString(R.string.no_recording));
                }
            }
        });
    }


}
