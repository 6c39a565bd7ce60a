/*
 * Shows one practice session's details and lets the user rate the instructor on four rows of five
 * stars (satisfaction, attitude, competency, effect) plus a free-text comment, then posts the
 * ratings through the Retrofit ApiService. onCreate reads the session's intent extras, wires the
 * star and checkbox listeners, and last of all asks the server for an evaluation already stored
 * for the reservation; when one exists, the stars and comment are filled from it and the form is
 * locked. A favorite-instructor checkbox is kept in step with a local Realm record (the
 * FavoriteTeachers row with id 1) and with the server, and a cap of ten is checked against the
 * local list. Leaving the screen, by back press or by a successful submit, starts another activity
 * and finishes this one.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

/**
 * Every network call here is enqueued asynchronously. Retrofit on Android runs the callbacks on
 * the main thread, which is what lets them touch views and the Realm instance opened in onCreate.
 */
public class EvaluationActivity extends AppCompatActivity {

    /**
     * Four rows of five stars each. A star's selected state is the only record of the rating until
     * submit reads it. The click listeners keep each row a prefix (stars 1..k selected, the rest
     * not), so the highest selected star equals the number selected.
     */
    ImageView satisfiedStar1,satisfiedStar2,satisfiedStar3,satisfiedStar4,satisfiedStar5;
    ImageView attitudeStar1,attitudeStar2,attitudeStar3, attitudeStar4, attitudeStar5;
    ImageView competencyStar1,competencyStar2,competencyStar3,competencyStar4, competencyStar5;
    ImageView effectStar1,effectStar2,effectStar3,effectStar4,effectStar5;

    /**
     * Scores from 0 to 5, set by the submit listener from the star rows. A 0 means the row was
     * left empty, and it blocks submission. satisfactionScore is also sent to submitEvaluation as
     * its own argument.
     */
    float satisfactionScore = 0;
    float attitudeScore = 0;
    float competencyScore = 0;
    float effectScore = 0;
    /**
     * Set at submit to 0 when the favorite checkbox is checked and to 2 otherwise. These are the
     * same values the checkbox listener passes as mode to updateFavoriteTeacher for add and
     * remove.
     */
    int teacherPreferenceFlag= 2;
    String comment;
    /**
     * Space-separated attitude, competency and effect scores built at submit. Float concatenation
     * prints one decimal place, so scores 4, 3 and 5 give "4.0 3.0 5.0".
     */
    String ratingSummary;

    String productName;

    int exerciseCount;

    TextView detailsText;

    /**
     * Obtained in onCreate before any call that uses it. loadFavoriteTeachers,
     * updateFavoriteTeacher, submitEvaluation and loadTeacherEvaluation all dereference it.
     */
    ApiService apiService;
    Button submitButton;
    /**
     * Epoch milliseconds read from the "Time" and "endTime" extras. A missing extra gives 0, which
     * formats as the epoch moment in local time.
     */
    long startTime;
    long endTime;
    String reservationScoreName;
    /**
     * scoreId, scoreSize and exerciseCount are read in onCreate and are only passed on again by
     * onBackPressed to the detail screen.
     */
    int scoreId;
    String instructorName;
    int instructorId;
    String instructorUserName;
    /**
     * Identifies the session for both getEvaluation and submitEvaluation. It falls back to 414
     * when the extra is missing.
     */
    int reservationId;
    int scoreSize;

    /**
     * Default Realm opened in onCreate. Each favorite-teacher write in updateFavoriteTeacher runs
     * inside a begin/commit pair on it.
     */
    Realm realm;

    /**
     * Server copy of the favorites. It is fetched only when no local FavoriteTeachers record
     * exists, and is used just to pre-check the checkbox.
     */
    FavoriteTeacherList teacherPreferences;
    /**
     * Local FavoriteTeachers record with id 1, looked up once in onCreate. It may be null, and the
     * checkbox listener then skips the ten-entry cap.
     */
    FavoriteTeachers favoriteTeachers;
    CheckBox teacherPreferenceCheckBox;
    /**
     * Container that is disabled recursively when a stored evaluation is shown, or when the
     * isTeacherEval extra is set, making the form read-only.
     */
    LinearLayout evaluationLayout;

    /**
     * Body of the last successful getEvaluation response. Its evaluation field is null when
     * nothing has been submitted yet, and the form then stays editable.
     */
    EvaluationResult evaluationResult;

    TextView commentInputText;


    /**
     * Sets the enabled flag on v and then, depth first, on every descendant. Disabling a layout
     * therefore also disables the star ImageViews and inputs nested anywhere below it.
     */
    private static void setEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setEnabledRecursive(vg.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Fetches the favorite instructor ids from the server and checks the checkbox if instructorId
     * is among them. The list is kept only in teacherPreferences and is not written to Realm, so a
     * later launch with no local record fetches it again.
     */
    void loadFavoriteTeachers() {
        apiService.getFavoriteTeachers().enqueue(new Callback<FavoriteTeacherList>() {
            @Override
            public void onResponse(Call<FavoriteTeacherList> call, Response<FavoriteTeacherList> response) {
                Log.d("preferenceGet2", response.code() + "");
                // A successful response must carry a body with a non-null teacherIds array. A
                // repeated id just sets the checkbox to checked more than once.
                if (response.isSuccessful()) {
                    teacherPreferences = response.body();
                    Log.d("preferenceGet2", teacherPreferences.teacherIds.length + "");
                    for (int i =0; i < teacherPreferences.teacherIds.length; i++) {
                        if (instructorId == teacherPreferences.teacherIds[i]) {
                            teacherPreferenceCheckBox.setChecked(true);
                        }
                    }
                } else {
                    // Reading errorBody().string() consumes the stream and can throw IOException,
                    // which is only printed. The checkbox keeps its current state.
                    try {
                        Log.d("preferenceGet2 error", response.errorBody().string() + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<FavoriteTeacherList> call, Throwable e) {
                // A network failure leaves the checkbox as onCreate left it, and only a log line
                // is written.
                Log.d("preferenceGet2 fail", e.getMessage() + "");
            }
        });
    }

    /**
     * Sends an add (mode 0) or a removal (any other mode; the checkbox listener uses 2) for
     * teacherId. On success, it mirrors the change in the local FavoriteTeachers record. Example:
     * checking the box for instructor 57 calls this with (0, 57), and a 2xx response appends a
     * FavoriteTeacher holding the id the server echoes back.
     */
    public void updateFavoriteTeacher(final int mode, final int teacherId) {
        // teacherId 0 is the default when the instructorId extra was missing. In that case no
        // request is sent and nothing changes locally, although the checkbox still shows the
        // user's tap.
        if (teacherId!=0) {
            apiService.setFavoriteTeacher(mode,teacherId).enqueue(new Callback<FavoriteTeacherGetResponse>() {
                @Override
                public void onResponse(Call<FavoriteTeacherGetResponse> call, Response<FavoriteTeacherGetResponse> response) {
                    Log.d("preference code", response.code() + "");
                    // A non-2xx response changes nothing locally and shows nothing to the user.
                    if (response.isSuccessful()) {

                        if (mode == 0) {

                            // The record is queried again here instead of reusing the
                            // favoriteTeachers field, so the write reflects what Realm holds when
                            // the response arrives.
                            FavoriteTeachers preference = realm.where(FavoriteTeachers.class).equalTo("id", 1).findFirst();
                            realm.beginTransaction();

                            // When no record with id 1 exists, preference is null and the add
                            // throws NullPointerException, which sends control to the catch
                            // branch.
                            try {
                                preference.getTeachers().add(new FavoriteTeacher(response.body().getTeacherId()));
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                new FavoriteTeachers().getTeachers().add(new FavoriteTeacher(response.body().getTeacherId()));
                            }

                            // Reached on both the normal path and the catch path. If the exception
                            // escaped instead, the transaction begun above would stay open.
                            realm.commitTransaction();

                        } else {

                            // Removal path: deletes each FavoriteTeacher whose id equals
                            // teacherId. A missing record skips the loop through the null check,
                            // but the empty transaction is still begun and committed.
                            FavoriteTeachers preference = realm.where(FavoriteTeachers.class).equalTo("id", 1).findFirst();
                            realm.beginTransaction();
                            for (int i = 0; preference != null && i < preference.getTeachers().size(); i++) {
                                if (teacherId == preference.getTeachers().get(i).getTeacherId()) {
                                    Log.d("preference delete", i + "");
                                    preference.getTeachers().get(i).deleteFromRealm();
                                }
                            }
                            realm.commitTransaction();
                        }
                    }
                }

                @Override
                public void onFailure(Call<FavoriteTeacherGetResponse> call, Throwable e) {
                    // A DNS lookup failure, recognized by its message text, is the only failure
                    // that gets a user-facing toast. The Realm cleanup below runs for every
                    // failure.
                    if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")){
                        Toast.makeText(EvaluationActivity.this,getString(R.string.network_not_connected),Toast.LENGTH_SHORT).show();
                    }

                    // After a failed add request (mode 0), any local entry matching teacherId is
                    // deleted. For a removal request the loop condition is false from the start,
                    // so the local record is left as it was.
                    FavoriteTeachers preference = realm.where(FavoriteTeachers.class).equalTo("id", 1).findFirst();
                    realm.beginTransaction();
                    for (int i = 0; mode == 0 && preference != null && i < preference.getTeachers().size(); i++) {
                        if (teacherId == preference.getTeachers().get(i).getTeacherId()) {
                            Log.d("preference delete", i + "");
                            preference.getTeachers().get(i).deleteFromRealm();
                        }
                    }
                    realm.commitTransaction();
                }
            });
        }
    }

    /**
     * Posts reservationId, satisfactionScore, ratingSummary, comment and, in submitData, the JSON
     * of the three row scores. The submit listener fills those fields just before calling this;
     * before the first submit they hold 0 and null.
     */
    public void submitEvaluation(String submitData){

        apiService.submitEvaluation(reservationId, satisfactionScore ,ratingSummary, comment, submitData).enqueue(new Callback<EvaluationResponse>() {
            @Override
            public void onResponse(Call<EvaluationResponse> call, Response<EvaluationResponse> response) {
                if (response.isSuccessful()) {
                    Log.d("Evaluation",response.body()+"");
                    // On success, the detailView flag is forwarded unchanged to the confirmation
                    // screen. finish() then removes this form from the back stack, so pressing
                    // back does not return to it.
                    Intent next = new Intent(EvaluationActivity.this,EvaluationConfirm.class);
                    next.putExtra("detailView",getIntent().getBooleanExtra("detailView",false));
                    startActivity(next);
                    finish();
                } else {
                    try {
                        String error = response.errorBody().string();
                        Log.d("EvaluationError",error);
                        // Takes characters 8 to 10 of the raw error body as a three-character
                        // code. Example: for a 20-character body the code is body.substring(8,
                        // 11). A 10-character body yields "" and goes to the else branch.
                        String errorCode = error.length() >= 11 ? error.substring(8,11) : "";
                        // Code "307" shows a fixed Korean toast. Every other error shows both the
                        // busy-server dialog and a toast with the raw error text appended on a new
                        // line.
                        if(errorCode.equals("307")){
                            Toast.makeText(EvaluationActivity.this, "연습이 완료되지 않았습니다.",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            showMessageDialog(getString(R.string.too_many_users_try_later));
                            Toast.makeText(EvaluationActivity.this, getString(R.string.too_many_users_try_later)+"\n"+error, Toast.LENGTH_SHORT).show();
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<EvaluationResponse> call, Throwable e) {
                // Same DNS-failure check as in updateFavoriteTeacher. Other failures are only
                // logged, and the form stays open so the user can press submit again.
                if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")){
                    Toast.makeText(EvaluationActivity.this,getString(R.string.network_not_connected),Toast.LENGTH_SHORT).show();
                }
                Log.d("EvaluationFail",e.getMessage()+"");
            }
        });

    }

    /**
     * Asks the server for an evaluation already stored for reservationId. When one exists, each
     * star row is set from its score, the comment is filled in, the submit button is hidden and
     * the form is disabled.
     */
    public void loadTeacherEvaluation(){
        apiService.getEvaluation(reservationId).enqueue(new Callback<EvaluationResult>() {
            @Override
            public void onResponse(Call<EvaluationResult> call, Response<EvaluationResult> response) {
                Log.d("Evaluation",response.code()+"");

                if (response.isSuccessful()) {
                    evaluationResult  = response.body();
                    // A null evaluation means nothing is stored yet; the rows keep whatever the
                    // user has tapped and the form stays editable.
                    if(evaluationResult.evaluation!=null){
                        // The array must hold at least three values. Index 0 drives the attitude
                        // row, index 1 competency and index 2 effect.
                        float[] getRates = evaluationResult.evaluation.getRates();
                        for(int g =0; g<getRates.length;g++){
                            Log.d("rates",getRates[g]+"");
                        }
                        // The nested thresholds turn a score below 6 into a star count equal to
                        // its integer part, capped at five. Example: 3.5 passes <6 (five stars),
                        // <5 (four) and <4 (three) but not <3, leaving three. A score of 5 passes
                        // only <6 and shows five, 0.5 reaches <1 and shows none, and a score of 6
                        // or more leaves the row untouched.
                        if(getRates[0]<6){
                            attitudeStar1.setSelected(true);
                            attitudeStar2.setSelected(true);
                            attitudeStar3.setSelected(true);
                            attitudeStar4.setSelected(true);
                            attitudeStar5.setSelected(true);
                            if(getRates[0]<5){
                                attitudeStar1.setSelected(true);
                                attitudeStar2.setSelected(true);
                                attitudeStar3.setSelected(true);
                                attitudeStar4.setSelected(true);
                                attitudeStar5.setSelected(false);
                                // This <4 check and the <3 check below are siblings inside the <5
                                // block, not nested. Because <3 implies <4, the outcome is the
                                // same, and each later check simply overwrites the earlier one.
                                if(getRates[0]<4){
                                    attitudeStar1.setSelected(true);
                                    attitudeStar2.setSelected(true);
                                    attitudeStar3.setSelected(true);
                                    attitudeStar4.setSelected(false);
                                    attitudeStar5.setSelected(false);
                                }
                                if(getRates[0]<3){
                                    attitudeStar1.setSelected(true);
                                    attitudeStar2.setSelected(true);
                                    attitudeStar3.setSelected(false);
                                    attitudeStar4.setSelected(false);
                                    attitudeStar5.setSelected(false);
                                    if(getRates[0]<2){
                                        attitudeStar1.setSelected(true);
                                        attitudeStar2.setSelected(false);
                                        attitudeStar3.setSelected(false);
                                        attitudeStar4.setSelected(false);
                                        attitudeStar5.setSelected(false);
                                        if(getRates[0]<1){
                                            attitudeStar1.setSelected(false);
                                            attitudeStar2.setSelected(false);
                                            attitudeStar3.setSelected(false);
                                            attitudeStar4.setSelected(false);
                                            attitudeStar5.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        // Competency row, index 1, with the same thresholds. A score of 2 passes
                        // <6, <5, <4 and <3 but not <2, so two stars stay selected.
                        if(getRates[1]<6){
                            competencyStar1.setSelected(true);
                            competencyStar2.setSelected(true);
                            competencyStar3.setSelected(true);
                            competencyStar4.setSelected(true);
                            competencyStar5.setSelected(true);
                            if(getRates[1]<5){
                                competencyStar1.setSelected(true);
                                competencyStar2.setSelected(true);
                                competencyStar3.setSelected(true);
                                competencyStar4.setSelected(true);
                                competencyStar5.setSelected(false);
                                if(getRates[1]<4){
                                    competencyStar1.setSelected(true);
                                    competencyStar2.setSelected(true);
                                    competencyStar3.setSelected(true);
                                    competencyStar4.setSelected(false);
                                    competencyStar5.setSelected(false);
                                }
                                if(getRates[1]<3){
                                    competencyStar1.setSelected(true);
                                    competencyStar2.setSelected(true);
                                    competencyStar3.setSelected(false);
                                    competencyStar4.setSelected(false);
                                    competencyStar5.setSelected(false);
                                    if(getRates[1]<2){
                                        competencyStar1.setSelected(true);
                                        competencyStar2.setSelected(false);
                                        competencyStar3.setSelected(false);
                                        competencyStar4.setSelected(false);
                                        competencyStar5.setSelected(false);
                                        if(getRates[1]<1){
                                            competencyStar1.setSelected(false);
                                            competencyStar2.setSelected(false);
                                            competencyStar3.setSelected(false);
                                            competencyStar4.setSelected(false);
                                            competencyStar5.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        // Effect row, index 2, with the same mapping. A score of 4.9 passes <6 and
                        // <5 only and shows four stars.
                        if(getRates[2]<6){
                            effectStar1.setSelected(true);
                            effectStar2.setSelected(true);
                            effectStar3.setSelected(true);
                            effectStar4.setSelected(true);
                            effectStar5.setSelected(true);
                            if(getRates[2]<5){
                                effectStar1.setSelected(true);
                                effectStar2.setSelected(true);
                                effectStar3.setSelected(true);
                                effectStar4.setSelected(true);
                                effectStar5.setSelected(false);
                                if(getRates[2]<4){
                                    effectStar1.setSelected(true);
                                    effectStar2.setSelected(true);
                                    effectStar3.setSelected(true);
                                    effectStar4.setSelected(false);
                                    effectStar5.setSelected(false);
                                }
                                if(getRates[2]<3){
                                    effectStar1.setSelected(true);
                                    effectStar2.setSelected(true);
                                    effectStar3.setSelected(false);
                                    effectStar4.setSelected(false);
                                    effectStar5.setSelected(false);
                                    if(getRates[2]<2){
                                        effectStar1.setSelected(true);
                                        effectStar2.setSelected(false);
                                        effectStar3.setSelected(false);
                                        effectStar4.setSelected(false);
                                        effectStar5.setSelected(false);
                                        if(getRates[2]<1){
                                            effectStar1.setSelected(false);
                                            effectStar2.setSelected(false);
                                            effectStar3.setSelected(false);
                                            effectStar4.setSelected(false);
                                            effectStar5.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }


                        // Satisfaction comes from its own getter rather than the rates array, but
                        // uses the same mapping. A score of 1 passes every check down to <2 but
                        // not <1, leaving one star.
                        if(evaluationResult.evaluation.getSatisfaction()<6){
                            satisfiedStar1.setSelected(true);
                            satisfiedStar2.setSelected(true);
                            satisfiedStar3.setSelected(true);
                            satisfiedStar4.setSelected(true);
                            satisfiedStar5.setSelected(true);
                            if(evaluationResult.evaluation.getSatisfaction()<5){
                                satisfiedStar1.setSelected(true);
                                satisfiedStar2.setSelected(true);
                                satisfiedStar3.setSelected(true);
                                satisfiedStar4.setSelected(true);
                                satisfiedStar5.setSelected(false);
                                if(evaluationResult.evaluation.getSatisfaction()<4){
                                    satisfiedStar1.setSelected(true);
                                    satisfiedStar2.setSelected(true);
                                    satisfiedStar3.setSelected(true);
                                    satisfiedStar4.setSelected(false);
                                    satisfiedStar5.setSelected(false);
                                }
                                if(evaluationResult.evaluation.getSatisfaction()<3){
                                    satisfiedStar1.setSelected(true);
                                    satisfiedStar2.setSelected(true);
                                    satisfiedStar3.setSelected(false);
                                    satisfiedStar4.setSelected(false);
                                    satisfiedStar5.setSelected(false);
                                    if(evaluationResult.evaluation.getSatisfaction()<2){
                                        satisfiedStar1.setSelected(true);
                                        satisfiedStar2.setSelected(false);
                                        satisfiedStar3.setSelected(false);
                                        satisfiedStar4.setSelected(false);
                                        satisfiedStar5.setSelected(false);
                                        if(evaluationResult.evaluation.getSatisfaction()<1){
                                            satisfiedStar1.setSelected(false);
                                            satisfiedStar2.setSelected(false);
                                            satisfiedStar3.setSelected(false);
                                            satisfiedStar4.setSelected(false);
                                            satisfiedStar5.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }

                        // The stored comment replaces whatever the user had typed.
                        commentInputText.setText(evaluationResult.evaluation.getComment());
                        submitButton.setVisibility(View.GONE);
                        // Disabled views receive no clicks, so after this the star listeners
                        // inside evaluationLayout no longer change the loaded scores.
                        setEnabledRecursive(evaluationLayout,false);

                        // Re-enabled after the recursive disable so the favorite toggle keeps
                        // working on the locked form, even when the checkbox is a descendant of
                        // evaluationLayout.
                        teacherPreferenceCheckBox.setEnabled(true);

                    }

                } else {
                    try {
                        Log.d("Evaluation","error:"+response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<EvaluationResult> call, Throwable e) {
                // A failure is only logged, and the form stays as onCreate built it.
                Log.d("Evaluation","fail:"+e.getMessage());
            }
        });
    }

    /**
     * Shows a dialog from the reservation_fail_dialog layout with the given text. A new Dialog is
     * built on every call, and its OK button only dismisses it.
     */
    public void showMessageDialog(String dialogMessage) {
        final Dialog loginAlert = new Dialog(EvaluationActivity.this);
        loginAlert.setContentView(R.layout.reservation_fail_dialog);
        loginAlert.show();
        TextView message = (TextView) loginAlert.findViewById(R.id.textView57);
        message.setText(dialogMessage);
        Button okButton = (Button) loginAlert.findViewById(R.id.button13);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAlert.dismiss();
            }
        });
    }


    /**
     * Replaces the default back behavior. Both branches start an explicit destination and then
     * finish this screen, rather than simply popping back.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();

        // With detailView set, the detail screen is relaunched with the same session extras this
        // screen received. The key names match what onCreate reads (including "Time" and lowercase
        // "scoreid"), so the keys on both sides must change together.
        if(intent.getBooleanExtra("detailView",false)) {
            Intent i = new Intent(EvaluationActivity.this, EvaluationDetailActivity.class);
            i.putExtra("Time", startTime);
            i.putExtra("endTime", endTime);
            i.putExtra("productName", productName);
            i.putExtra("reservationScoreName",reservationScoreName);
            i.putExtra("scoreSize", scoreSize);
            i.putExtra("instructorName", instructorName);

            i.putExtra("instructorId", instructorId);
            i.putExtra("instructorUserName", instructorUserName);
            i.putExtra("reservationId", reservationId);
            i.putExtra("scoreid", scoreId);
            i.putExtra("exerciseCount", exerciseCount);
            // review is copied straight from the incoming intent, because this screen keeps no
            // field for it.
            i.putExtra("review", intent.getBooleanExtra("review",false));
            startActivity(i);
            finish();
        }else {
            // Without detailView, ReservationActivity is started instead and this screen finishes.
            startActivity(new Intent(EvaluationActivity.this, ReservationActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluation);

        // The action bar displays a custom view from title_center, and that view's mytext TextView
        // receives the screen heading.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        ((TextView) getSupportActionBar().getCustomView()
                .findViewById(R.id.mytext))
                .setText(R.string.do_teacher_evaluation);

        // Every view is looked up before any listener is attached or loadTeacherEvaluation runs,
        // since all of them read these fields.
        submitButton = (Button) findViewById(R.id.button20);
        detailsText = (TextView) findViewById(R.id.textView89);

        attitudeStar1 = (ImageView) findViewById(R.id.attitudestar1);
        attitudeStar2 = (ImageView) findViewById(R.id.attitudestar2);
        attitudeStar3 = (ImageView) findViewById(R.id.attitudestar3);
        attitudeStar4 = (ImageView) findViewById(R.id.attitudestar4);
        attitudeStar5 = (ImageView) findViewById(R.id.attitudestar5);

        competencyStar1 = (ImageView) findViewById(R.id.competencystar1);
        competencyStar2 = (ImageView) findViewById(R.id.competencystar2);
        competencyStar3 = (ImageView) findViewById(R.id.competencystar3);
        competencyStar4 = (ImageView) findViewById(R.id.competencystar4);
        competencyStar5 = (ImageView) findViewById(R.id.competencystar5);

        effectStar1 = (ImageView) findViewById(R.id.effectstar1);
        effectStar2 = (ImageView) findViewById(R.id.effectstar2);
        effectStar3 = (ImageView) findViewById(R.id.effectstar3);
        effectStar4 = (ImageView) findViewById(R.id.effectstar4);
        effectStar5 = (ImageView) findViewById(R.id.effectstar5);

        satisfiedStar1 = (ImageView) findViewById(R.id.satisfiedstar1);
        satisfiedStar2 = (ImageView) findViewById(R.id.satisfiedstar2);
        satisfiedStar3 = (ImageView) findViewById(R.id.satisfiedstar3);
        satisfiedStar4 = (ImageView) findViewById(R.id.satisfiedstar4);
        satisfiedStar5 = (ImageView) findViewById(R.id.satisfiedstar5);

        commentInputText = (TextView) findViewById(R.id.etcInputText);

        evaluationLayout = (LinearLayout) findViewById(R.id.evaluationLayout);

        teacherPreferenceCheckBox = (CheckBox) findViewById(R.id.teacherPreferenceCheck);

        // apiService is obtained here, before loadFavoriteTeachers may be called further down.
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();

        apiService = apiServiceFactory.getApiService();

        // Realm must be open before the favorites query below and before any updateFavoriteTeacher
        // callback writes to it.
        realm = Realm.getDefaultInstance();


        Intent intent = getIntent();
        // One formatter serves both times. Its format(Object) accepts the long millisecond values
        // directly, treating them as dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        startTime = intent.getLongExtra("Time",0);



        // 연습 정보
        Log.d("eval", startTime+"");

        endTime = intent.getLongExtra("endTime",0);
        Log.d("eval", endTime+"");

        productName = intent.getStringExtra("productName");
        Log.d("eval", productName+"");

        exerciseCount = intent.getIntExtra("exerciseCount",0);
        Log.d("eval", exerciseCount+"");

        reservationScoreName = intent.getStringExtra("reservationScoreName");
        Log.d("eval", reservationScoreName+"");

        instructorName = intent.getStringExtra("instructorName");
        Log.d("eval",instructorName+"");

        instructorId = intent.getIntExtra("instructorId", 0);
        instructorUserName = intent.getStringExtra("instructorUserName");

        reservationId = intent.getIntExtra("reservationId", 414);
        Log.d("eval id", reservationId+"");

        scoreId = intent.getIntExtra("scoreid", 0);
        scoreSize = intent.getIntExtra("scoreSize", 0);


        // The local favorites record decides where the checkbox state comes from. If the record is
        // present, the checkbox is pre-checked from it right away. If it is absent, the server
        // list is fetched, and the checkbox may become checked later when the response arrives.
        favoriteTeachers = realm.where(FavoriteTeachers.class).equalTo("id", 1).findFirst();
        if (favoriteTeachers == null) {
            loadFavoriteTeachers();
        } else {
            for(int i = 0; i < favoriteTeachers.getTeachers().size(); i++) {
                if (instructorId == favoriteTeachers.getTeachers().get(i).getTeacherId()) {
                    teacherPreferenceCheckBox.setChecked(true);
                }
            }
        }

        // The summary shows session start, textbook, product, instructor user name and end time,
        // one per line, with labels from string resources. A missing string extra prints as
        // "null".
        detailsText.setText(
                getString(R.string.practice_datetime) + ":"+ format.format(startTime) + "\n"
                        + getString(R.string.textbook) + ":" + reservationScoreName + "\n"
                        + getString(R.string.practice_product) + ":" + productName + "\n"
                        + getString(R.string.teacher_id) + ":" +instructorUserName + "\n"
                        + getString(R.string.finish_practice) + ":" + format.format(endTime)
        );



        // Android toggles the CheckBox before calling this listener, so isChecked already reports
        // the new state.
        teacherPreferenceCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("teacherPre", teacherPreferenceCheckBox.isChecked()+"");
                if (teacherPreferenceCheckBox.isChecked()) {
                    if (favoriteTeachers == null) {
                        updateFavoriteTeacher(0, instructorId);
                    } else if (favoriteTeachers.getTeachers().size() < 10) {
                        updateFavoriteTeacher(0, instructorId);
                    } else {
                        teacherPreferenceCheckBox.setChecked(false);
                        showMessageDialog(getString(R.string.favorite_teacher_up_to_10) +"\n"+getString(R.string.favorite_teacher_can_be_checked_in_practice_history_teacher_management));
                    }
                } else {
                    // Unchecking sends mode 2, which updateFavoriteTeacher treats as a removal.
                    updateFavoriteTeacher(2, instructorId);
                }

            }
        });



        // All five listeners in each row follow one rule. Tapping star k when it is not selected
        // selects stars 1..k; tapping it when it is selected leaves stars 1..k-1. Example: with
        // three stars shown, tapping star 5 gives five, tapping star 3 gives two, and tapping star
        // 2 gives one.
        attitudeStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping star 1 while it is selected clears the whole row, which is the only way
                // a row returns to zero.
                if (attitudeStar1.isSelected()) {

                    attitudeStar1.setSelected(false);
                    attitudeStar2.setSelected(false);
                    attitudeStar3.setSelected(false);
                    attitudeStar4.setSelected(false);
                    attitudeStar5.setSelected(false);
                    Log.d("select1", attitudeStar1.isSelected()+"");
                } else {

                    attitudeStar1.setSelected(true);
                    attitudeStar2.setSelected(false);
                    attitudeStar3.setSelected(false);
                    attitudeStar4.setSelected(false);
                    attitudeStar5.setSelected(false);
                    Log.d("select1", attitudeStar1.isSelected()+"");
                }
            }
        });

        attitudeStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Star 2 selected falls back to exactly one star, whatever stars 3 to 5 showed
                // before.
                if (attitudeStar2.isSelected()) {

                    attitudeStar1.setSelected(true);
                    attitudeStar2.setSelected(false);
                    attitudeStar3.setSelected(false);
                    attitudeStar4.setSelected(false);
                    attitudeStar5.setSelected(false);
                    Log.d("select2", attitudeStar1.isSelected()+"");
                } else {

                    attitudeStar1.setSelected(true);
                    attitudeStar2.setSelected(true);
                    attitudeStar3.setSelected(false);
                    attitudeStar4.setSelected(false);
                    attitudeStar5.setSelected(false);
                    Log.d("select2", attitudeStar1.isSelected()+"");
                }
            }
        });

        attitudeStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attitudeStar3.isSelected()) {

                    attitudeStar1.setSelected(true);
                    attitudeStar2.setSelected(true);
                    attitudeStar3.setSelected(false);
                    attitudeStar4.setSelected(false);
                    attitudeStar5.setSelected(false);
                    Log.d("select3", attitudeStar1.isSelected()+"");
                } else {

                    attitudeStar1.setSelected(true);
                    attitudeStar2.setSelected(true);
                    attitudeStar3.setSelected(true);
                    attitudeStar4.setSelected(false);
                    attitudeStar5.setSelected(false);
                    Log.d("select3", attitudeStar1.isSelected()+"");
                }
            }
        });

        attitudeStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attitudeStar4.isSelected()) {

                    attitudeStar1.setSelected(true);
                    attitudeStar2.setSelected(true);
                    attitudeStar3.setSelected(true);
                    attitudeStar4.setSelected(false);
                    attitudeStar5.setSelected(false);
                    Log.d("select4", attitudeStar1.isSelected()+"");
                } else {

                    attitudeStar1.setSelected(true);
                    attitudeStar2.setSelected(true);
                    attitudeStar3.setSelected(true);
                    attitudeStar4.setSelected(true);
                    attitudeStar5.setSelected(false);
                    Log.d("select4", attitudeStar1.isSelected()+"");
                }
            }
        });

        attitudeStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attitudeStar5.isSelected()) {

                    attitudeStar1.setSelected(true);
                    attitudeStar2.setSelected(true);
                    attitudeStar3.setSelected(true);
                    attitudeStar4.setSelected(true);
                    attitudeStar5.setSelected(false);
                    Log.d("select5", attitudeStar1.isSelected()+"");
                } else {

                    attitudeStar1.setSelected(true);
                    attitudeStar2.setSelected(true);
                    attitudeStar3.setSelected(true);
                    attitudeStar4.setSelected(true);
                    attitudeStar5.setSelected(true);
                    Log.d("select5", attitudeStar1.isSelected()+"");
                }
            }
        });




        // The competency row follows the same prefix rule as the attitude row, and its log tags
        // repeat the attitude tags.
        competencyStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (competencyStar1.isSelected()) {

                    competencyStar1.setSelected(false);
                    competencyStar2.setSelected(false);
                    competencyStar3.setSelected(false);
                    competencyStar4.setSelected(false);
                    competencyStar5.setSelected(false);
                    Log.d("select1", competencyStar1.isSelected()+"");
                } else {

                    competencyStar1.setSelected(true);
                    competencyStar2.setSelected(false);
                    competencyStar3.setSelected(false);
                    competencyStar4.setSelected(false);
                    competencyStar5.setSelected(false);
                    Log.d("select1", competencyStar1.isSelected()+"");
                }
            }
        });

        competencyStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (competencyStar2.isSelected()) {

                    competencyStar1.setSelected(true);
                    competencyStar2.setSelected(false);
                    competencyStar3.setSelected(false);
                    competencyStar4.setSelected(false);
                    competencyStar5.setSelected(false);
                    Log.d("select2", competencyStar1.isSelected()+"");
                } else {

                    competencyStar1.setSelected(true);
                    competencyStar2.setSelected(true);
                    competencyStar3.setSelected(false);
                    competencyStar4.setSelected(false);
                    competencyStar5.setSelected(false);
                    Log.d("select2", competencyStar1.isSelected()+"");
                }
            }
        });

        competencyStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (competencyStar3.isSelected()) {

                    competencyStar1.setSelected(true);
                    competencyStar2.setSelected(true);
                    competencyStar3.setSelected(false);
                    competencyStar4.setSelected(false);
                    competencyStar5.setSelected(false);
                    Log.d("select3", competencyStar1.isSelected()+"");
                } else {

                    competencyStar1.setSelected(true);
                    competencyStar2.setSelected(true);
                    competencyStar3.setSelected(true);
                    competencyStar4.setSelected(false);
                    competencyStar5.setSelected(false);
                    Log.d("select3", competencyStar1.isSelected()+"");
                }
            }
        });

        competencyStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (competencyStar4.isSelected()) {

                    competencyStar1.setSelected(true);
                    competencyStar2.setSelected(true);
                    competencyStar3.setSelected(true);
                    competencyStar4.setSelected(false);
                    competencyStar5.setSelected(false);
                    Log.d("select4", competencyStar1.isSelected()+"");
                } else {

                    competencyStar1.setSelected(true);
                    competencyStar2.setSelected(true);
                    competencyStar3.setSelected(true);
                    competencyStar4.setSelected(true);
                    competencyStar5.setSelected(false);
                    Log.d("select4", competencyStar1.isSelected()+"");
                }
            }
        });

        competencyStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (competencyStar5.isSelected()) {

                    competencyStar1.setSelected(true);
                    competencyStar2.setSelected(true);
                    competencyStar3.setSelected(true);
                    competencyStar4.setSelected(true);
                    competencyStar5.setSelected(false);
                    Log.d("select5", competencyStar1.isSelected()+"");
                } else {

                    competencyStar1.setSelected(true);
                    competencyStar2.setSelected(true);
                    competencyStar3.setSelected(true);
                    competencyStar4.setSelected(true);
                    competencyStar5.setSelected(true);
                    Log.d("select5", competencyStar1.isSelected()+"");
                }
            }
        });




        // Effect row, same rule. With two stars shown, tapping star 4 gives four and tapping star
        // 1 gives none.
        effectStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectStar1.isSelected()) {

                    effectStar1.setSelected(false);
                    effectStar2.setSelected(false);
                    effectStar3.setSelected(false);
                    effectStar4.setSelected(false);
                    effectStar5.setSelected(false);
                    Log.d("select1", effectStar1.isSelected()+"");
                } else {

                    effectStar1.setSelected(true);
                    effectStar2.setSelected(false);
                    effectStar3.setSelected(false);
                    effectStar4.setSelected(false);
                    effectStar5.setSelected(false);
                    Log.d("select1", effectStar1.isSelected()+"");
                }
            }
        });

        effectStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectStar2.isSelected()) {

                    effectStar1.setSelected(true);
                    effectStar2.setSelected(false);
                    effectStar3.setSelected(false);
                    effectStar4.setSelected(false);
                    effectStar5.setSelected(false);
                    Log.d("select2", effectStar1.isSelected()+"");
                } else {

                    effectStar1.setSelected(true);
                    effectStar2.setSelected(true);
                    effectStar3.setSelected(false);
                    effectStar4.setSelected(false);
                    effectStar5.setSelected(false);
                    Log.d("select2", effectStar1.isSelected()+"");
                }
            }
        });

        effectStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectStar3.isSelected()) {

                    effectStar1.setSelected(true);
                    effectStar2.setSelected(true);
                    effectStar3.setSelected(false);
                    effectStar4.setSelected(false);
                    effectStar5.setSelected(false);
                    Log.d("select3", effectStar1.isSelected()+"");
                } else {

                    effectStar1.setSelected(true);
                    effectStar2.setSelected(true);
                    effectStar3.setSelected(true);
                    effectStar4.setSelected(false);
                    effectStar5.setSelected(false);
                    Log.d("select3", effectStar1.isSelected()+"");
                }
            }
        });

        effectStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectStar4.isSelected()) {

                    effectStar1.setSelected(true);
                    effectStar2.setSelected(true);
                    effectStar3.setSelected(true);
                    effectStar4.setSelected(false);
                    effectStar5.setSelected(false);
                    Log.d("select4", effectStar1.isSelected()+"");
                } else {

                    effectStar1.setSelected(true);
                    effectStar2.setSelected(true);
                    effectStar3.setSelected(true);
                    effectStar4.setSelected(true);
                    effectStar5.setSelected(false);
                    Log.d("select4", effectStar1.isSelected()+"");
                }
            }
        });

        effectStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectStar5.isSelected()) {

                    effectStar1.setSelected(true);
                    effectStar2.setSelected(true);
                    effectStar3.setSelected(true);
                    effectStar4.setSelected(true);
                    effectStar5.setSelected(false);
                    Log.d("select5", effectStar1.isSelected()+"");
                } else {

                    effectStar1.setSelected(true);
                    effectStar2.setSelected(true);
                    effectStar3.setSelected(true);
                    effectStar4.setSelected(true);
                    effectStar5.setSelected(true);
                    Log.d("select5", effectStar1.isSelected()+"");
                }
            }
        });






        // Satisfaction row, same rule. Its count becomes satisfactionScore, which is sent as its
        // own argument rather than inside the JSON.
        satisfiedStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (satisfiedStar1.isSelected()) {

                    satisfiedStar1.setSelected(false);
                    satisfiedStar2.setSelected(false);
                    satisfiedStar3.setSelected(false);
                    satisfiedStar4.setSelected(false);
                    satisfiedStar5.setSelected(false);
                    Log.d("select1", satisfiedStar1.isSelected()+"");
                } else {

                    satisfiedStar1.setSelected(true);
                    satisfiedStar2.setSelected(false);
                    satisfiedStar3.setSelected(false);
                    satisfiedStar4.setSelected(false);
                    satisfiedStar5.setSelected(false);
                    Log.d("select1", satisfiedStar1.isSelected()+"");
                }
            }
        });

        satisfiedStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (satisfiedStar2.isSelected()) {

                    satisfiedStar1.setSelected(true);
                    satisfiedStar2.setSelected(false);
                    satisfiedStar3.setSelected(false);
                    satisfiedStar4.setSelected(false);
                    satisfiedStar5.setSelected(false);
                    Log.d("select2", satisfiedStar1.isSelected()+"");
                } else {

                    satisfiedStar1.setSelected(true);
                    satisfiedStar2.setSelected(true);
                    satisfiedStar3.setSelected(false);
                    satisfiedStar4.setSelected(false);
                    satisfiedStar5.setSelected(false);
                    Log.d("select2", satisfiedStar1.isSelected()+"");
                }
            }
        });

        satisfiedStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (satisfiedStar3.isSelected()) {

                    satisfiedStar1.setSelected(true);
                    satisfiedStar2.setSelected(true);
                    satisfiedStar3.setSelected(false);
                    satisfiedStar4.setSelected(false);
                    satisfiedStar5.setSelected(false);
                    Log.d("select3", satisfiedStar1.isSelected()+"");
                } else {

                    satisfiedStar1.setSelected(true);
                    satisfiedStar2.setSelected(true);
                    satisfiedStar3.setSelected(true);
                    satisfiedStar4.setSelected(false);
                    satisfiedStar5.setSelected(false);
                    Log.d("select3", satisfiedStar1.isSelected()+"");
                }
            }
        });

        satisfiedStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (satisfiedStar4.isSelected()) {

                    satisfiedStar1.setSelected(true);
                    satisfiedStar2.setSelected(true);
                    satisfiedStar3.setSelected(true);
                    satisfiedStar4.setSelected(false);
                    satisfiedStar5.setSelected(false);
                    Log.d("select4", satisfiedStar1.isSelected()+"");
                } else {

                    satisfiedStar1.setSelected(true);
                    satisfiedStar2.setSelected(true);
                    satisfiedStar3.setSelected(true);
                    satisfiedStar4.setSelected(true);
                    satisfiedStar5.setSelected(false);
                    Log.d("select4", satisfiedStar1.isSelected()+"");
                }
            }
        });

        satisfiedStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (satisfiedStar5.isSelected()) {

                    satisfiedStar1.setSelected(true);
                    satisfiedStar2.setSelected(true);
                    satisfiedStar3.setSelected(true);
                    satisfiedStar4.setSelected(true);
                    satisfiedStar5.setSelected(false);
                    Log.d("select5", satisfiedStar1.isSelected()+"");
                } else {

                    satisfiedStar1.setSelected(true);
                    satisfiedStar2.setSelected(true);
                    satisfiedStar3.setSelected(true);
                    satisfiedStar4.setSelected(true);
                    satisfiedStar5.setSelected(true);
                    Log.d("select5", satisfiedStar1.isSelected()+"");
                }
            }
        });




        // Reads each row's score, builds the request fields and submits only when all four rows
        // are non-zero.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<Object> ePoint = new ArrayList<>();
                // Checking from star 5 downward finds the highest selected star. Under the prefix
                // rule this equals the number of selected stars, and an empty row gives 0.
                if(satisfiedStar5.isSelected()){
                    satisfactionScore = 5;
                } else if (satisfiedStar4.isSelected()) {
                    satisfactionScore = 4;
                } else if (satisfiedStar3.isSelected()) {
                    satisfactionScore = 3;
                } else if (satisfiedStar2.isSelected()) {
                    satisfactionScore = 2;
                } else if (satisfiedStar1.isSelected()){
                    satisfactionScore = 1;
                }
                else{
                    satisfactionScore = 0;
                }



                if(attitudeStar5.isSelected()){
                    attitudeScore = 5;
                } else if (attitudeStar4.isSelected()) {
                    attitudeScore = 4;
                } else if (attitudeStar3.isSelected()) {
                    attitudeScore = 3;
                } else if (attitudeStar2.isSelected()) {
                    attitudeScore = 2;
                } else if (attitudeStar1.isSelected()){
                    attitudeScore = 1;
                }
                else{
                    attitudeScore = 0;
                }

                if(competencyStar5.isSelected()){
                    competencyScore = 5;
                } else if (competencyStar4.isSelected()) {
                    competencyScore = 4;
                } else if (competencyStar3.isSelected()) {
                    competencyScore = 3;
                } else if (competencyStar2.isSelected()) {
                    competencyScore = 2;
                } else if (competencyStar1.isSelected()){
                    competencyScore = 1;
                }
                else{
                    competencyScore = 0;
                }

                if(effectStar5.isSelected()){
                    effectScore = 5;
                } else if (effectStar4.isSelected()) {
                    effectScore = 4;
                } else if (effectStar3.isSelected()) {
                    effectScore = 3;
                } else if (effectStar2.isSelected()) {
                    effectScore = 2;
                } else if (effectStar1.isSelected()){
                    effectScore = 1;
                }
                else{
                    effectScore = 0;
                }

                if(teacherPreferenceCheckBox.isChecked()){
                    teacherPreferenceFlag  = 0;
                }
                else{
                    teacherPreferenceFlag = 2;
                }

                // The comment is sent exactly as typed. An empty field sends an empty string,
                // which does not block submission.
                comment = commentInputText.getText().toString();

                ratingSummary = attitudeScore+" "+competencyScore+" "+effectScore;

                // The JSON keys are the texts of the practice_attitude, practice_competency and
                // practice_effect string resources, and the values are the row scores. Example:
                // attitude 4, competency 3 and effect 5 give three entries holding 4, 3 and 5.
                JSONObject points = new JSONObject();
                try {
                    points.put(getString(R.string.practice_attitude), attitudeScore);
                    points.put(getString(R.string.practice_competency), competencyScore);
                    points.put(getString(R.string.practice_effect), effectScore);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any row left at zero stops the submit with a dialog asking for every item, and
                // nothing is sent. Example: satisfaction 5, attitude 4, competency 0 and effect 3
                // show the dialog.
                if(effectScore==0||competencyScore==0||attitudeScore==0||satisfactionScore==0){
                    showMessageDialog(getString(R.string.start_evaluation_not_done_please_evaluate_all_items));

                }else{
                    // submitData carries the JSON text. The other request values travel in the
                    // satisfactionScore, ratingSummary and comment fields set above.
                    submitEvaluation(points.toString());
                }
            }
        });

        // Runs after every listener is attached. A stored evaluation that arrives later overwrites
        // the rows and locks them, whatever the user has tapped in the meantime.
        loadTeacherEvaluation();

        // With isTeacherEval set, the form is locked straight away without waiting for the server,
        // and loadTeacherEvaluation still fills the rows if a stored evaluation comes back.
        if(intent.getBooleanExtra("isTeacherEval",false)){
            submitButton.setVisibility(View.GONE);
            setEnabledRecursive(evaluationLayout,false);
            // Same re-enable as in loadTeacherEvaluation, which keeps the favorite toggle usable
            // on the locked form.
            teacherPreferenceCheckBox.setEnabled(true);
        }
    }

}
