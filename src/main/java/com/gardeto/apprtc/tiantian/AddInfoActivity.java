/*
 * Sign-up form that collects how long the user has learned piano, their textbook, grade exams
 * taken, piano ownership and how they found the app. Radio click handlers enable or disable the
 * dependent sections as answers change. Submitting first fetches the user's record from the API
 * and upserts it into Realm. It then takes a detached copy, overlays the form answers and sends
 * that copy back as an update. A successful update, or pressing back, moves to SignUpCompleted and
 * finishes this screen.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;

public class AddInfoActivity extends androidx.appcompat.app.AppCompatActivity {

    RadioGroup bookRadioGroup,gradeRadioGroup;
    RadioButton zeroYearsRadio,oneYearRadio,oneToThreeYearsRadio,threeYearsRadio;
    RadioButton textbookOtherRadio;
    RadioButton gradeExamYesRadio;
    RadioButton brandYesRadio;
    Spinner pianoBrandSpinner, pianoKindSpinner;
    Button submitButton;
    EditText pianoModelEdit, textbookEdit;
    Spinner gradeExamSpinner;
    Spinner gradeExamSpinner2;
    EditText referralEdit;
    RadioButton recommendRadio, advertisementRadio, searchRadio, etcRadio;
    /**
     * Recurses through the whole subtree, so disabling a RadioGroup or LinearLayout also disables
     * every child control; a plain view only changes itself.
     */
    private static void setViewTreeEnabled(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setViewTreeEnabled(vg.getChildAt(i), enabled);
            }
        }
    }

    SharedPreferences tokenPrefs;

    /**
     * Created in onCreate, so submitInfo can only run after onCreate has finished.
     */
    com.gardeto.apprtc.tiantian.ApiService apiService;

    /**
     * The default Realm instance, opened in onCreate and used from the Retrofit callbacks in
     * submitInfo.
     */
    Realm realm;

    /**
     * Shared by all four referral radios, so any referral click re-evaluates the free-text field;
     * that field is enabled only while the etc option is checked.
     */
    View.OnClickListener etcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(etcRadio.isChecked()){
                referralEdit.setEnabled(true);
            }else{
                referralEdit.setEnabled(false);
            }
        }
    };
    /**
     * Uses two chained requests. The update is sent only from the success branch of the fetch, so
     * the server record is rewritten with the form fields changed and the rest as fetched.
     */
    public void submitInfo(){

        apiService
                .getUserInfo()
                .enqueue(new retrofit2.Callback<UserInfo2>() {
                    @Override
                    public void onFailure(retrofit2.Call<UserInfo2> call, Throwable t) {
                        Log.d("getInfo", "Fail" + t.getMessage());
                    }

                    @Override
                    public void onResponse(retrofit2.Call<UserInfo2> call, retrofit2.Response<UserInfo2> response) {
                        Log.d("getInfo","code" + response.code());

                        // A non-2xx fetch goes to the else branch, which only logs the error body
                        // and sends no update.
                        if(response.isSuccessful()){
                            UserInfo2 responseBody = response.body();

                            // The first transaction upserts the fetched user as a whole.
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate((io.realm.RealmModel)response.body());
                            realm.commitTransaction();

                            // The second transaction re-reads the managed user by id and sets its
                            // linked objects to the managed copies that copyToRealmOrUpdate
                            // returns. It relies on the record written just above being found.
                            realm.beginTransaction();
                            UserInfo2 u = realm.where(UserInfo2.class).equalTo("id", response.body().getId()).findFirst();
                            u.setLinkedObjects(realm.copyToRealmOrUpdate(response.body().getLinkedObjects()));
                            realm.commitTransaction();

                            UserInfo2 userInfo = realm.where(UserInfo2.class).equalTo("id", response.body().getId()).findFirst();
                            Log.d("UserReservationActivity", userInfo.toString());

                            // copyFromRealm gives an unmanaged copy, so the setters below can run
                            // outside a transaction and the stored record is left unchanged.
                            UserInfo2 userInfoJ = realm.copyFromRealm(userInfo);


                            // Learning-period codes are zero years 0, one year 1, one to three
                            // years 2 and three or more 3. If no period radio is checked, the
                            // fetched value is kept.
                            if(zeroYearsRadio.isChecked()){
                                userInfoJ.setLearningPeriod(0);
                            }else if(oneYearRadio.isChecked()){
                                userInfoJ.setLearningPeriod(1);
                            }else if(oneToThreeYearsRadio.isChecked()){
                                userInfoJ.setLearningPeriod(2);
                            }else if(threeYearsRadio.isChecked()){
                                userInfoJ.setLearningPeriod(3);
                            }

                            // With zero years, textbook and exam type or level keep their fetched
                            // values and only gradeExamTaken is forced false. Otherwise the
                            // textbook is the typed text for the other option, or null.
                            if(zeroYearsRadio.isChecked()){
                                userInfoJ.setGradeExamTaken(false);
                            }else{
                                if(textbookOtherRadio.isChecked()){
                                    userInfoJ.setTextbook(textbookEdit.getText().toString());
                                }else{
                                    userInfoJ.setTextbook(null);
                                }


                                // Exam type and level are taken from the spinners only when yes is
                                // checked; with no, just the flag is cleared.
                                if(gradeExamYesRadio.isChecked()){
                                    userInfoJ.setGradeExamTaken(true);
                                    userInfoJ.setGradeExamType(gradeExamSpinner.getSelectedItem().toString());
                                    userInfoJ.setGradeExamLevel(gradeExamSpinner2.getSelectedItem().toString());
                                }else{
                                    userInfoJ.setGradeExamTaken(false);
                                }
                            }

                            // Brand, kind and model are written only when the user has a piano;
                            // otherwise only hasPiano is set false and the fetched piano fields
                            // stay.
                            if(brandYesRadio.isChecked()){
                                userInfoJ.setHasPiano(true);
                                userInfoJ.setPianoBrand(pianoBrandSpinner.getSelectedItem().toString());
                                userInfoJ.setPianoKind(pianoKindSpinner.getSelectedItem().toString());
                                userInfoJ.setPianoModel(pianoModelEdit.getText().toString());
                            }else{
                                userInfoJ.setHasPiano(false);
                            }

                            // Referral codes are recommend 0, advertisement 1, search 2 and etc 3.
                            // The checks are independent, so a later checked radio overwrites an
                            // earlier one, and with none checked the fetched value remains.
                            if(recommendRadio.isChecked()){
                                userInfoJ.setReferralType(0);
                            }
                            if(advertisementRadio.isChecked()){
                                userInfoJ.setReferralType(1);
                            }
                            if(searchRadio.isChecked()){
                                userInfoJ.setReferralType(2);
                            }
                            if(etcRadio.isChecked()){
                                userInfoJ.setReferralType(3);
                                userInfoJ.setReferralEtc(referralEdit.getText().toString());
                            }

                            // Clears extraData on the detached copy only, so the Realm record
                            // keeps it.
                            userInfoJ.setExtraData(null);

                            apiService
                                    .updateUserInfo(userInfoJ)
                                    .enqueue(new retrofit2.Callback<UserInfo2>() {
                                        @Override
                                        public void onFailure(retrofit2.Call<UserInfo2> call, Throwable t) {
                                            // Only a host-resolution failure produces the
                                            // no-network toast; every other failure is just
                                            // logged.
                                            if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                                                Toast.makeText(AddInfoActivity.this,getString(R.string.network_not_connected),Toast.LENGTH_SHORT).show();
                                            }

                                            Log.d("inventoryfail",String.valueOf(t.getMessage()));
                                            Log.d("addInfo", "Fail" + t.getMessage());
                                        }
                                        @Override
                                        public void onResponse(retrofit2.Call<UserInfo2> call, retrofit2.Response<UserInfo2> response) {
                                            Log.d("addInfo", "" + response.code());

                                            // finish removes this form from the back stack, so
                                            // back from SignUpCompleted does not return here.
                                            if (response.isSuccessful()) {
                                                UserInfo2 responseBody = response.body();
                                                Log.d("addInfo", "responsebody" + response.body().toString());
                                                startActivity(new Intent(AddInfoActivity.this, SignUpCompleted.class));
                                                finish();

                                            } else {
                                                // errorBody().string() reads the response stream,
                                                // which can throw IOException; the error is logged
                                                // and the user stays on the form.
                                                try {
                                                    Log.d("addInfo", "UpdateError" + response.errorBody().string());
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });


                        }else{
                            try {
                                Log.d("getInfo", "error" + response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                });
    }

    /**
     * Back skips the form and leads to the same completion screen as a successful submit, without
     * saving anything.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,SignUpCompleted.class));
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_info);

        // 16: show custom view
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.app_name);
        // The title text lives inside the custom action-bar layout, so it is found through
        // getCustomView rather than the activity's own views.
        TextView mTitleTextView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        mTitleTextView.setText(R.string.additional_info);

        brandYesRadio = (RadioButton)findViewById(R.id.brandYes);
        RadioButton brandNoRadio = (RadioButton)findViewById(R.id.brandNo);
        final LinearLayout brandLayout = (LinearLayout)findViewById(R.id.brandLayout);

        gradeExamYesRadio = (RadioButton)findViewById(R.id.gradeExamYes);
        RadioButton gradeExamNoRadio = (RadioButton)findViewById(R.id.gradeExamNo);
        final LinearLayout gradeExamLayout = (LinearLayout)findViewById(R.id.gradExamlayout);


        textbookOtherRadio = (RadioButton)findViewById(R.id.radioButton6);
        RadioButton textbookNoRadio = (RadioButton)findViewById(R.id.radioButton5);
        textbookEdit = (EditText)findViewById(R.id.spinner2);


        gradeExamSpinner2 = (Spinner) findViewById(R.id.gradeExam2);
        gradeExamSpinner = (Spinner) findViewById(R.id.gradeExam1);

        zeroYearsRadio = (RadioButton)findViewById(R.id.zeroyears);
        oneYearRadio = (RadioButton)findViewById(R.id.oneyears);
        oneToThreeYearsRadio = (RadioButton)findViewById(R.id.onethreeyears);
        threeYearsRadio = (RadioButton)findViewById(R.id.threeyears);

        bookRadioGroup = (RadioGroup)findViewById(R.id.bookRadiogroup);
        gradeRadioGroup = (RadioGroup)findViewById(R.id.gradeRadiogroup);

        pianoBrandSpinner = (Spinner)findViewById(R.id.pianobrand);
        pianoKindSpinner = (Spinner)findViewById(R.id.pianokind);
        pianoModelEdit = (EditText)findViewById(R.id.pianomodel);

        submitButton = (Button)findViewById(R.id.button19);

        recommendRadio = (RadioButton)findViewById(R.id.recommend);
        advertisementRadio = (RadioButton)findViewById(R.id.advertisement);
        searchRadio = (RadioButton)findViewById(R.id.search);
        etcRadio = (RadioButton)findViewById(R.id.etc);
        referralEdit = (EditText)findViewById(R.id.referential_etc);


        // Starting state: the textbook field, the exam layout, the brand layout and both radio
        // groups are disabled until a non-zero learning period and the matching yes or other
        // options are chosen.
        setViewTreeEnabled(textbookEdit,false);
        setViewTreeEnabled(gradeExamLayout,false);
        setViewTreeEnabled(brandLayout,false);

        setViewTreeEnabled(bookRadioGroup,false);
        setViewTreeEnabled(gradeRadioGroup,false);

        ((TextView)findViewById(R.id.textView24)).setText("1. "+getString(R.string.how_long_have_you_learned_piano));
        ((TextView)findViewById(R.id.textView25)).setText("2. "+getString(R.string.whats_your_pinao_textbook));
        ((TextView)findViewById(R.id.textView26)).setText("3. "+getString(R.string.have_you_taken_level_exam));
        ((TextView)findViewById(R.id.textView28)).setText("4. "+getString(R.string.do_you_have_piano));
        ((TextView)findViewById(R.id.textView29)).setText("5. "+getString(R.string.how_did_you_find_this_app));

        tokenPrefs = getSharedPreferences("tokens", MODE_PRIVATE);

        // Stays disabled until etcClickListener sees the etc option checked.
        referralEdit.setEnabled(false);

        // The factory must be init()ed before getApiService is called.
        ApiServiceFactory asf = new ApiServiceFactory(this);
        asf.init();
        apiService = asf.getApiService();

        realm = Realm.getDefaultInstance();

        // Choosing zero years disables the textbook and exam sections without clearing their
        // selections; submitInfo ignores those for zero years anyway.
        zeroYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(zeroYearsRadio.isChecked()){
                    setViewTreeEnabled(textbookEdit,false);
                    setViewTreeEnabled(bookRadioGroup,false);
                    setViewTreeEnabled(gradeRadioGroup,false);
                    setViewTreeEnabled(gradeExamLayout,false);
                }
            }
        });


        // Enables both groups first, then narrows the textbook field and exam layout back to the
        // current other and yes choices. The next two period handlers repeat the same steps.
        oneYearRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(oneYearRadio.isChecked()){
                    setViewTreeEnabled(textbookEdit,true);
                    setViewTreeEnabled(bookRadioGroup,true);
                    setViewTreeEnabled(gradeRadioGroup,true);
                    setViewTreeEnabled(gradeExamLayout,true);
                    if(textbookOtherRadio.isChecked()){
                        setViewTreeEnabled(textbookEdit,true);
                    }else{
                        setViewTreeEnabled(textbookEdit,false);
                    }

                    if(gradeExamYesRadio.isChecked()){
                        setViewTreeEnabled(gradeExamLayout,true);
                    }else{
                        setViewTreeEnabled(gradeExamLayout,false);
                    }
                }
            }
        });
        oneToThreeYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(oneToThreeYearsRadio.isChecked()){
                    setViewTreeEnabled(textbookEdit,true);
                    setViewTreeEnabled(bookRadioGroup,true);
                    setViewTreeEnabled(gradeRadioGroup,true);
                    setViewTreeEnabled(gradeExamLayout,true);
                    if(textbookOtherRadio.isChecked()){
                        setViewTreeEnabled(textbookEdit,true);
                    }else{
                        setViewTreeEnabled(textbookEdit,false);
                    }

                    if(gradeExamYesRadio.isChecked()){
                        setViewTreeEnabled(gradeExamLayout,true);
                    }else{
                        setViewTreeEnabled(gradeExamLayout,false);
                    }
                }
            }
        });
        threeYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(threeYearsRadio.isChecked()){
                    setViewTreeEnabled(textbookEdit,true);
                    setViewTreeEnabled(bookRadioGroup,true);
                    setViewTreeEnabled(gradeRadioGroup,true);
                    setViewTreeEnabled(gradeExamLayout,true);
                    if(textbookOtherRadio.isChecked()){
                        setViewTreeEnabled(textbookEdit,true);
                    }else{
                        setViewTreeEnabled(textbookEdit,false);
                    }

                    if(gradeExamYesRadio.isChecked()){
                        setViewTreeEnabled(gradeExamLayout,true);
                    }else{
                        setViewTreeEnabled(gradeExamLayout,false);
                    }
                }
            }
        });

        // Both textbook radios test textbookOtherRadio, so whichever one is clicked, the text
        // field follows whether other is selected.
        textbookOtherRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textbookOtherRadio.isChecked()){
                    setViewTreeEnabled(textbookEdit,true);
                }else{
                    setViewTreeEnabled(textbookEdit,false);
                }
            }
        });
        textbookNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textbookOtherRadio.isChecked()){
                    setViewTreeEnabled(textbookEdit,true);
                }else{
                    setViewTreeEnabled(textbookEdit,false);
                }
            }
        });

        // Like the textbook pair, both exam radios test the yes radio, so the exam layout is
        // enabled only while yes is checked.
        gradeExamYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gradeExamYesRadio.isChecked()){
                    setViewTreeEnabled(gradeExamLayout,true);
                }else{
                    setViewTreeEnabled(gradeExamLayout,false);
                }
            }
        });
        gradeExamNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gradeExamYesRadio.isChecked()){
                    setViewTreeEnabled(gradeExamLayout,true);
                }else{
                    setViewTreeEnabled(gradeExamLayout,false);
                }
            }
        });
        // Both brand radios test brandYesRadio, so the brand layout is enabled only while yes is
        // checked.
        brandYesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(brandYesRadio.isChecked()){
                    setViewTreeEnabled(brandLayout,true);
                }else{
                    setViewTreeEnabled(brandLayout,false);
                }
            }
        });
        brandNoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(brandYesRadio.isChecked()){
                    setViewTreeEnabled(brandLayout,true);
                }else{
                    setViewTreeEnabled(brandLayout,false);
                }
            }
        });



        ArrayList<String> spinnerList=new ArrayList<String>();
        for(int i=0;i<4;i++){
            spinnerList.add(""+i);
        }
        // The full level list takes the first 10 entries and the short list the first 8, so the
        // string array must hold at least 10 items or indexing throws.
        String []certificateArray = getResources().getStringArray(R.array.array_certificate_level);
        ArrayList<String> spinnerList2 = new ArrayList<>();
        for (int i = 0; i < 10; i++){
            spinnerList2.add(certificateArray[i]);
        }

        ArrayList<String> spinner2List2 = new ArrayList<>();

        for(int i = 0; i < 8 ;i++){
            spinner2List2.add(certificateArray[i]);
        }


        final ArrayAdapter<String> spinner2Adapter = new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, spinnerList2);
        final ArrayAdapter<String> spinner2Adapter2 = new ArrayAdapter<>(this,
                R.layout.support_simple_spinner_dropdown_item, spinner2List2);
        // The 10-entry list is the default until the exam type spinner reports a selection.
        gradeExamSpinner2.setAdapter(spinner2Adapter);

        // Position 15 of the exam type spinner switches the level spinner to the 8-entry list; any
        // other position uses the 10-entry list. Each setAdapter call resets the level selection.
        gradeExamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                Log.d("spinner",i+"");
                if(i == 15){
                    gradeExamSpinner2.setAdapter(spinner2Adapter2);
                }else{
                    gradeExamSpinner2.setAdapter(spinner2Adapter);
                }
            }
            public void onNothingSelected(AdapterView adapterView) {
            }
        });


        // Submission has no validation step; what is sent is decided entirely by the checks inside
        // submitInfo.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });



        // All four referral radios share one listener so the free-text field is re-evaluated
        // whichever is clicked.
        etcRadio.setOnClickListener(etcClickListener);
        recommendRadio.setOnClickListener(etcClickListener);
        advertisementRadio.setOnClickListener(etcClickListener);
        searchRadio.setOnClickListener(etcClickListener);
    }
}
