/*
 * Loads the signed-in user's profile from Realm, fills a long edit form with it, validates the
 * edits and sends them to the server through Retrofit. onCreate wires everything: it copies a
 * bundled district database, cascades province, city and district spinners from it, restores the
 * saved questionnaire answers, and attaches a listener to each control. A changed phone number
 * must be verified by SMS: requestSmsToken stores a secret and starts a countdown thread, and the
 * verification-code watcher checks the code once six characters are typed. The save button checks
 * the fields in a fixed order, shows a confirmation dialog, and calls updateUserInfo, which stores
 * the server's reply in Realm and opens the confirmation screen. The isRequestInProgress flag is
 * shared by the SMS and save paths to stop duplicate requests, and isTimerRunning lets other code
 * stop the countdown thread.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import org.apache.commons.validator.routines.EmailValidator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dorvovan.tiantian.ui.login.activities.LoginActivity;

/**
 * Widgets are kept as fields, not locals, so the listeners and Retrofit callbacks created in
 * onCreate can still reach them after onCreate returns.
 */
public class InfoChangeActivity extends AppCompatActivity {



    TextView phoneCodeText;                              //로그아웃
    Spinner birthYearSpinner;                          // 생년 spinner
    Spinner birthMonthSpinner;                       // 월단위 spinner
    Spinner birthDaySpinner;                         // 일단위 spinner
    EditText phoneInput;                            //전화
    EditText nameInput;                              //이름
    Button smsTokenButton;                      //인증번호 보내기
    EditText verificationCodeInput;               //인증번호
    TextView verificationStatusText;  //인증번호 상태 확인
    Button saveButton;                                 //저장하기
    RadioButton maleRadio;                            //남자
    RadioButton femaleRadio;                        //여자
    EditText emailInput;                            //이메일
    EditText emailDomainInput;                     //이메일 etc
    EditText inputWechat;                          //위쳣
    EditText passwordInput;                     //비밀번호
    EditText passwordConfirmInput;                  // 비밀번호 다시
    TextView changeIdText;                             //회원이름 변경
    TextView dropOutText;                                    //회원 삭제
    RadioButton recommendRadio;
    RadioButton advertisementRadio;
    RadioButton searchRadio;
    Spinner gradeExamSpinner;
    RadioButton etcRadio;
    EditText referralInput;
    TextView timerText;
    FrameLayout bottomLayout;
    LinearLayout birthdayLayout;
    ApiService userApiService;
    /**
     * Shared guard for requestSmsToken and the save flow. Every path that ends without starting a
     * request resets it to false, and so do the cancel button of the save dialog and both
     * updateUserInfo callbacks.
     */
    boolean isRequestInProgress = false;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Opened in onCreate on Districtss2.db. The province, city and district lookups below all read
     * from it.
     */
    SQLiteDatabase database;
    /**
     * Parallel to the city spinner's items: entry i is the cities._ID for the city shown at
     * position i. The city listener uses it to turn a position into the id that getDistrictNames
     * needs.
     */
    String[] cityIds;
    String[] provinceList;
    /**
     * These three flags make the saved city, district and certificate level get selected only the
     * first time their spinner is filled. Later refills, caused by the user changing the parent
     * spinner, leave the new list at its default item.
     */
    boolean isProvinceFirstLoad = true;
    boolean isCityFirstLoad = true;
    boolean isCertificateFirstLoad = true;

    /**
     * The Realm-managed record found in onCreate. The form edits a detached copy (userInfo)
     * instead, so Realm is untouched until the server's reply is written back.
     */
    UserInfo2 currentUser;
    /**
     * Copies the asset Districtss.db to Districtss2.db in the app's database folder, creating the
     * folder first if needed. The copy runs only when the target is empty or absent, so an
     * existing non-empty file is kept. IO errors are printed and otherwise ignored.
     */
    public static void copyDistrictDatabase(Context context) {
        File dbFolder = new File("data/data/com.nortevik.TianTian/databases");
        if (!dbFolder.exists()) {
            dbFolder.mkdirs();
        }
        AssetManager assetManager = context.getResources().getAssets();
        FileOutputStream myOutput;
        File outFileName = new File("data/data/com.nortevik.TianTian/databases/Districtss2.db");
        // File.length() returns 0 for a file that doesn't exist, so this single check covers both
        // a first launch and a zero-byte file.
        if (outFileName.length() <= 0) {
            InputStream myInput = null;
            try {
                myInput = assetManager.open("Districtss.db",
                        AssetManager.ACCESS_BUFFER);
                // The buffer is sized from available() and filled with one read call, then written
                // out in one write.
                long size = myInput.available();

                byte[] buffer = new byte[(int) size];
                myInput.read(buffer);
                myInput.close();
                outFileName.createNewFile();
                myOutput = new FileOutputStream(outFileName);
                myOutput.write(buffer);
                myOutput.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disabling a ViewGroup does not disable its children. This walks the tree depth-first and
     * sets the same enabled state on the view and every descendant, so a whole radio group or
     * layout section can be switched with one call.
     */
    static private void  setEnabledRecursively(View v, boolean enabled) {
        v.setEnabled(enabled);

        if ( v instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) v;

            for (int i = 0 ; i < container.getChildCount() ; ++i ) {
                setEnabledRecursively(container.getChildAt(i),enabled) ;
            }
        }
    }

    /**
     * ArrayAdapter.getPosition matches with equals and returns -1 when the item is absent. For
     * example, with the birthday "1990-05-07", substring(5,7) is "05", which sits at index 4 of
     * the month list "01".."12".
     */
    public int getSpinnerPosition(Spinner s,String item){
        ArrayAdapter spinnerAdapter = (ArrayAdapter) s.getAdapter();
        int spinnerPosition = spinnerAdapter.getPosition(item);
        return spinnerPosition;
    }
    RadioGroup bookRadioGroup;
    RadioGroup gradeRadioGroup;
    /**
     * The four experience radios. Together with the textbook and exam Yes radios, they decide
     * which questionnaire sections are enabled.
     */
    RadioButton zeroYearsRadio;
    RadioButton oneYearsRadio;
    RadioButton oneToThreeYearsRadio;
    RadioButton threeYearsRadio;
    Spinner pianoBrandSpinner;
    Spinner pianoKindSpinner;
    EditText pianoModelInput;

    /**
     * Reports the soft keyboard appearing and disappearing. The listener set in onCreate forwards
     * these events to loadingHandler as message codes 0 and 1.
     */
    KeyboardWatcher keyboardWatcher;
    Fragment fragment;
    FragmentManager fragmentManager;

    FragmentTransaction fragmentTransaction;

    /**
     * Obtained in onCreate with Realm.getDefaultInstance() and used on the main thread by the
     * Realm reads and writes in this screen and its callbacks.
     */
    Realm realm;

    /**
     * Loop condition of the countdown thread started in requestSmsToken. A back press, a new SMS
     * request and a successful verification each set it to false, which ends the loop without
     * posting the time-over message.
     */
    boolean isTimerRunning = true;
    /**
     * Reads the stored "RegId" and, if it is non-empty, asks the server to delete that push token.
     * The result is only logged, and a network failure is ignored. The id is read synchronously
     * here, so it is captured before signOut's callback clears the preferences.
     */
    public void unregisterPushToken(){
        String regId = prefs.getString("RegId","");
        if(!regId.equals("")){
            Call<List<Object>> deleteTokenCall = userApiService.deletePushToken(regId);
            deleteTokenCall.enqueue(new Callback<List<Object>>() {
                @Override
                public void onResponse(Call<List<Object>> call, Response<List<Object>> response) {
                    Log.d("deleteToken",  ""+response.code());
                    if(response.isSuccessful()){
                        Log.d("deleteToken",  response.body()+"");
                    }else{
                        try {
                            Log.d("deleteTokenError", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<Object>> call, Throwable t) {

                }
            });
        }

    }
    /**
     * Sends the stored access token to the sign-out endpoint. On success it clears every
     * SharedPreferences entry and all Realm data before opening LoginActivity and finishing, so
     * the next screen finds no stored session. On an error response or a failure, it only
     * dismisses the dialog and the user stays on this screen.
     */
    public void signOut(final Dialog dialog){
        Call<LoginResponse> signOutCall = userApiService.signOut(prefs.getString("accesstoken",""));
        signOutCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Log.v("signout code",  call.request().url()+"");
                Log.v("signout code",  response.code()+"");
                if(response.isSuccessful()){
                    // clear() on the shared editor also drops the SMS "secret", "phone" and
                    // "expire_at" values that requestSmsToken wrote.
                    prefsEditor.clear();
                    prefsEditor.commit();
                    realm.beginTransaction();
                    realm.deleteAll();
                    realm.commitTransaction();
                    dialog.dismiss();
                    Intent signOut = new Intent(InfoChangeActivity.this,LoginActivity.class);
                    startActivity(signOut);
                    finish();
                }else{
                    try {
                        dialog.dismiss();
                        Log.v("signout error",response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dialog.dismiss();
                try{
                    // Only a host-resolution failure gets a toast. Other failures are just logged.
                    if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                        Toast.makeText(InfoChangeActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }
                }catch (NullPointerException e){

                }
                Log.v("singout error",t.toString());

            }
        });
    }
    /**
     * Sends the edited detached copy to the update endpoint. On success it writes the returned
     * user into Realm with copyToRealmOrUpdate, opens InfoChangeConfirm, dismisses the dialog and
     * finishes. On failure isRequestInProgress is reset so the user can save again.
     */
    public void updateUserInfo(UserInfo2 user, final Dialog dialog){
        Call<UserInfo2> updateUserInfoCall = userApiService.updateUser(user);
        updateUserInfoCall.enqueue(new Callback<UserInfo2>() {
            @Override
            public void onResponse(Call<UserInfo2> call, Response<UserInfo2> response) {
                isRequestInProgress = false;
                Log.d(TAG, ""+response.code());
                if(response.isSuccessful()){

                    UserInfo2 userResult = response.body();
                    Log.d(TAG,"responsebody"+response.body().toString());
                    Intent confirmIntent = new Intent(InfoChangeActivity.this, InfoChangeConfirm.class);
                    startActivity(confirmIntent);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(userResult);
                    realm.commitTransaction();
                    dialog.dismiss();
                    finish();
                }else{
                    try {
                        String errorType = response.errorBody().string();
                        Log.d(TAG,"UpdateError"+errorType);
                        // An error body of exactly "101" shows the password-mismatch toast and
                        // leaves the confirmation dialog open. Any other error body dismisses the
                        // dialog and shows the busy-server dialog.
                        if(errorType.equals("101")){
                            Toast.makeText(InfoChangeActivity.this,getString(R.string.password_mismatch),Toast.LENGTH_SHORT).show();
                        }else{
                            dialog.dismiss();
                            showErrorDialog(getString(R.string.too_many_users_try_later));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfo2> call, Throwable t) {
                isRequestInProgress = false;
                if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    Toast.makeText(InfoChangeActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(InfoChangeActivity.this,getString(R.string.too_many_users_try_later),Toast.LENGTH_SHORT).show();
                }

                Log.d("inventoryfail",String.valueOf(t.getMessage()));
                Log.d(TAG,"Fail"+t.getMessage());

            }
        });
    }
    /**
     * Set only by the verification-code watcher. The save flow requires it to be true when the
     * phone text differs from the number loaded at start.
     */
    boolean isPhoneVerified = false;
    boolean isSmsSent = false;
    /**
     * Requests an SMS code for phoneNumber unless another request is already running. On success
     * it saves the returned secret, phone and expiry in preferences, tells the user to enter the
     * code, and starts a one-minute countdown. An error response or failure only resets the guard,
     * with a toast when the host can't be resolved.
     */
    void requestSmsToken(String phoneNumber){
        if(!isRequestInProgress){
            isRequestInProgress = true;
            Call<ApiResponse> restSmstoken = userApiService.requestSmsToken(phoneNumber);
            restSmstoken.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if(response.isSuccessful()){
                        isSmsSent = true;
                        isRequestInProgress = false;
                        ApiResponse smsResponse = new ApiResponse();
                        smsResponse = response.body();

                        // The stored "secret" is read back by the verification-code watcher and
                        // copied into userInfo when saving. Both need it to pair the entered code
                        // with this request.
                        prefsEditor.putString("secret",smsResponse.getSecret());
                        prefsEditor.putString("phone",smsResponse.getPhone());
                        prefsEditor.putString("expire_at",smsResponse.getExpireAt());
                        prefsEditor.commit();
                        // The second setSecret overwrites the first with the same value taken
                        // straight from the response body.
                        userData.setSecret(prefs.getString("secret",""));
                        userData.setSecret(response.body().getSecret());
                        final Dialog dialog;
                        dialog = new Dialog(InfoChangeActivity.this);
                        dialog.setContentView(R.layout.reservation_fail_dialog);
                        dialog.show();
                        ((TextView)dialog.findViewById(R.id.textView57)).setText(getString(R.string.verification_sent_input_verification_number));
                        ((Button)dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Set back to true before the new thread starts. The SMS button cleared it
                        // just before calling here, to stop any earlier countdown.
                        isTimerRunning = true;
                        // Background countdown: every 100 ms it posts the remaining milliseconds
                        // to timerHandler as code 0, because only the main thread may touch
                        // timerText. The loop ends when the remaining time goes negative or
                        // isTimerRunning is cleared. The time-over message (code 1) is posted only
                        // in the first case.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                Calendar nowDate = Calendar.getInstance();
                                Calendar endDate = Calendar.getInstance();
                                endDate.add(Calendar.MINUTE, 1);
                                // The end point is fixed once, one minute after now, so the first
                                // value is about 60000 ms. About 15 seconds later the thread posts
                                // roughly 45000, which timerHandler shows as "00:45".
                                int endTime = (int)(endDate.getTimeInMillis()- nowDate.getTimeInMillis());

                                while (endTime >= 0&& isTimerRunning){
                                    nowDate = Calendar.getInstance();
                                    endTime = (int)(endDate.getTimeInMillis()- nowDate.getTimeInMillis());
                                    Message timerMessage = Message.obtain();
                                    timerMessage.what = 0;
                                    timerMessage.arg1 = endTime;
                                    timerHandler.sendMessage(timerMessage);
                                    Log.d("timerTest", endTime + "");
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                }
                                if (isTimerRunning) {
                                    Message timerMessage = Message.obtain();
                                    timerMessage.what = 1;
                                    timerMessage.arg1 = 0;
                                    timerHandler.sendMessage(timerMessage);
                                }

                            }
                        }).start();
                    }else{
                        isRequestInProgress = false;
                        try {
                            Log.d("testSmsToken error",response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    isRequestInProgress = false;
                    if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                        Toast.makeText(InfoChangeActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }
                    Log.d("testSmsToken fail",String.valueOf(t.getMessage()));
                }
            });
        }

    }
    /**
     * Shared by all four referral radios. Whichever one is clicked, the free-text referral field
     * is enabled only while the etc radio is checked.
     */
    View.OnClickListener referralClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(etcRadio.isChecked()){
                referralInput.setEnabled(true);
            }else{
                referralInput.setEnabled(false);
            }

        }
    };
    /**
     * Returns the city names of one province, ordered by city id. The spinner position is 0-based
     * while _PID is 1-based, so position 0 asks for _PID 1. DISTINCT collapses the copies of each
     * city that the cross join with Provinces produces.
     */
    public String[] getCityNames(int provinceNumber) {

        String[] cityNamesArray = null;
        try {

            String getCourseTitleQuery = "SELECT DISTINCT " +
                    "cities._CityName " +
                    "From Provinces,cities WHERE cities._PID=" + (provinceNumber + 1) + " order by cities._ID";
            Cursor c = database.rawQuery(getCourseTitleQuery, null); //database 변수 쿼리를 실행

            // When no row matches, the array has length 0 and writing index 0 throws. The catch
            // block then returns null, not an empty array.
            cityNamesArray = new String[c.getCount()];
            c.moveToFirst();
            cityNamesArray[0] = c.getString(0);  //첫번째 row를 읽어들임
            int record_count = 0;//데이터 읽어들일 row num 초기화

            while (c.moveToNext())
            {

                cityNamesArray[++record_count] = c.getString(0);
                Log.i("move!!!", "" + c.getString(0));
            }
        } catch (Exception e) {
            Log.i("_)", "" + e.toString());
            cityNamesArray = null;
        }
        return cityNamesArray;
    }

    public void showErrorDialog(String errorString){
        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.reservation_fail_dialog);
        dialog.show();
        ((TextView)dialog.findViewById(R.id.textView57)).setText(errorString);
        ((Button)dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads every province name ordered by _ID into an array fixed at 34 slots, whatever the row
     * count. Slots past the last row stay null. If an exception occurs, the names read so far are
     * returned.
     */
    public String[] getProvinceNames() {

        String[] provinceNamesArray = new String[34];
        try {

            String query = "SELECT __text FROM Provinces order by _ID";
            Cursor c = database.rawQuery(query, null); //database 변수 쿼리를 실행

            c.moveToFirst();
            provinceNamesArray[0] = c.getString(0);  //첫번째 row를 읽어들임
            int record_count = 0;//데이터 읽어들일 row num 초기화

            while (c.moveToNext())   //row 끝까지 읽어들임
            {
                provinceNamesArray[++record_count] = c.getString(0);
            }
        } catch (Exception e) {
            Log.i("_)", "" + e.toString());
        }
        return provinceNamesArray;
    }

    /**
     * Same query and ordering as getCityNames, but it selects cities._ID. Index i of the two
     * results refers to the same city, which the city spinner relies on.
     */
    public String[] getCityIds(int provinceNumber) {

        String[] cityIdsArray = null;
        try {

            String getCourseTitleQuery = "SELECT DISTINCT " +
                    "cities._ID " +
                    "From Provinces,cities WHERE cities._PID=" + (provinceNumber + 1) + " order by cities._ID";
            Cursor c = database.rawQuery(getCourseTitleQuery, null); //database 변수 쿼리를 실행

            cityIdsArray = new String[c.getCount()];
            c.moveToFirst();
            cityIdsArray[0] = c.getString(0);  //첫번째 row를 읽어들임
            int record_count = 0;//데이터 읽어들일 row num 초기화
            while (c.moveToNext())   //row 끝까지 읽어들임
            {
                cityIdsArray[++record_count] = c.getString(0);
                Log.i("move!!!", "" + c.getString(0));
            }
        } catch (Exception e) {
            Log.i("_)", "" + e.toString());
            cityIdsArray = null;
        }
        return cityIdsArray;
    }
    /**
     * Returns the district names of the city whose cities._ID is cid; this is the real id, not a
     * spinner position. Like the city lookup, it returns null when nothing matches or the query
     * fails.
     */
    public String[] getDistrictNames(int cid) {

        String[] districtNamesArray = null;
        Log.d("getDistricts","" + cid);
        try {

            String getCourseTitleQuery = "SELECT DISTINCT " +
                    "districts._DistrictName " +
                    "From districts,cities WHERE districts._CID=" + cid + " order by districts._ID";
            Cursor c = database.rawQuery(getCourseTitleQuery, null); //database 변수 쿼리를 실행

            districtNamesArray = new String[c.getCount()];

            c.moveToFirst();
            districtNamesArray[0] = c.getString(0);  //첫번째 row를 읽어들임
            int record_count = 0;//데이터 읽어들일 row num 초기화

            while (c.moveToNext())   //row 끝까지 읽어들임
            {

                districtNamesArray[++record_count] = c.getString(0);
                Log.i("move!!!", "" + c.getString(0));
            }
        } catch (Exception e) {
            Log.i("_)", "" + e.toString());
            districtNamesArray = null;
        }
        return districtNamesArray;
    }

    /**
     * Stops the countdown thread, then opens MyinfoActivity explicitly and finishes, instead of
     * relying on the default back navigation.
     */
    @Override
    public void onBackPressed() {

        InfoChangeActivity.this.isTimerRunning = false;
        Intent backIntent = new Intent(InfoChangeActivity.this,MyinfoActivity.class);
        startActivity(backIntent);
        finish();
    }

    /**
     * Runs on the main thread and applies the countdown thread's messages. Code 0 shows the
     * remaining time, code 1 shows the time-over text, and code 2 clears the timer and shows
     * verification success.
     */
    public Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {

            if(msg.what ==0){
                SimpleDateFormat format = new SimpleDateFormat ("mm:ss");
                // SimpleDateFormat treats the Integer as milliseconds since the epoch and prints
                // its minutes and seconds. For example, 45000 is printed as "00:45".
                timerText.setText(format.format(msg.arg1));
            }
            if(msg.what ==1){
                timerText.setText(getString(R.string.time_over));
            }
            if(msg.what ==2){
                timerText.setText("");
                verificationStatusText.setText(getString(R.string.verification_success));
            }

        }
    };

    /**
     * Each time window focus changes, the bottom button row is resized to the full screen width
     * and 6% of the screen height. For a 1920-pixel-tall screen, that is (int)(1920 * 0.06) = 115
     * pixels.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.buttonlayout);
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(width, (int)(height * 0.06)));

    }
    /**
     * Binds the widgets, restores the saved profile into them, and registers every listener. The
     * steps depend on each other's order: prefsEditor needs prefs, the database copy must happen
     * before openOrCreateDatabase, and the saved values are set before the listeners that read
     * them are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_change);
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.request_tuning_service);
        TextView myText = ( TextView ) getSupportActionBar().getCustomView().findViewById( R.id.mytext );
        myText.setText(R.string.modify_user_info);
        getString(R.string.get_sms_auth);
        timerText = (TextView)findViewById(R.id.textView151);
        referralInput = (EditText)findViewById(R.id.referential_etc);
        // The "tokens" preferences hold the access token, the push id and the SMS values. The same
        // editor instance, created below, is shared by every write in this screen.
        prefs = getSharedPreferences("tokens", MODE_PRIVATE);
        phoneCodeText = (TextView)findViewById(R.id.logout);
        birthdayLayout = (LinearLayout)findViewById(R.id.birthdayLayout);
        birthYearSpinner = (Spinner) findViewById(R.id.spinner);
        birthMonthSpinner = (Spinner) findViewById(R.id.spinner12);
        birthDaySpinner = (Spinner) findViewById(R.id.spinner13);
        phoneInput = (EditText) findViewById(R.id.inputPhone2);
        nameInput = (EditText)findViewById(R.id.inputname2);
        smsTokenButton = (Button)findViewById(R.id.SmstokenButton2);
        verificationCodeInput = (EditText)findViewById(R.id.confirmation2);
        verificationStatusText = (TextView)findViewById(R.id.AuthorizedConfirmationButton2);
        saveButton = (Button) findViewById(R.id.button16);
        maleRadio = (RadioButton) findViewById(R.id.radioMan2);
        femaleRadio = (RadioButton) findViewById(R.id.radioWoman2);
        emailInput = (EditText) findViewById(R.id.inputEmail2);
        emailDomainInput = (EditText) findViewById(R.id.inputDomain2);
        inputWechat = (EditText) findViewById(R.id.inputwechat1);
        passwordInput = (EditText)findViewById(R.id.inputPassword21);
        passwordConfirmInput =(EditText)findViewById(R.id.inputPassword22);
        changeIdText = (TextView) findViewById(R.id.changeIdText);
        dropOutText = (TextView)findViewById(R.id.dropOut);
        recommendRadio = (RadioButton) findViewById(R.id.recommend);
        advertisementRadio = (RadioButton) findViewById(R.id.advertisement);
        searchRadio = (RadioButton)findViewById(R.id.search);
        gradeExamSpinner = (Spinner)findViewById(R.id.gradeExam1);
        etcRadio = (RadioButton)findViewById(R.id.etc);
        RadioButton brandYes = (RadioButton) findViewById(R.id.brandYes);
        RadioButton brandNo = (RadioButton) findViewById(R.id.brandNo);
        LinearLayout brand = (LinearLayout)findViewById(R.id.brandLayout);
        LinearLayout brand2 = (LinearLayout)findViewById(R.id.brandLayout2);

        RadioButton gradeExamYes = (RadioButton) findViewById(R.id.gradeExamYes);
        RadioButton gradeExamNo = (RadioButton) findViewById(R.id.gradeExamNo);
        LinearLayout gradeExamLayout = (LinearLayout)findViewById(R.id.gradExamlayout);

        RadioButton textBookYes = (RadioButton) findViewById(R.id.radioButton6);
        RadioButton textBookNo = (RadioButton)findViewById(R.id.radioButton5);
        EditText textbookInput = (EditText) findViewById(R.id.spinner2);
        Spinner certificate = (Spinner) findViewById(R.id.gradeExam2);
        TextView passwordError = (TextView)findViewById(R.id.pw_errortext);
        TextView passwordConfirmError = (TextView)findViewById(R.id.pw_errortext2);
        EditText pianoBrandEtc = (EditText)findViewById(R.id.pianobrandetc);
        // The free-text brand field stays hidden until the last brand entry is selected. The
        // restore code and the brand spinner listener both turn it on for that entry.
        pianoBrandEtc.setVisibility(View.INVISIBLE);
        zeroYearsRadio =(RadioButton)findViewById(R.id.zeroyears);
        oneYearsRadio = (RadioButton)findViewById(R.id.oneyears);
        oneToThreeYearsRadio = (RadioButton)findViewById(R.id.onethreeyears);
        threeYearsRadio = (RadioButton)findViewById(R.id.threeyears);
        bookRadioGroup =(RadioGroup)findViewById(R.id.bookRadiogroup);
        gradeRadioGroup =(RadioGroup)findViewById(R.id.gradeRadiogroup);
        pianoBrandSpinner = (Spinner)findViewById(R.id.pianobrand);
        pianoKindSpinner = (Spinner) findViewById(R.id.pianokind);
        pianoModelInput = (EditText)findViewById(R.id.pianomodel);
        bottomLayout = (FrameLayout)findViewById(R.id.Bottom);
        LinearLayout baseLayout = (LinearLayout)findViewById(R.id.info_main);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard listener shows bottomLayout for code 0 and hides it for code 1, through
        // loadingHandler.
        keyboardWatcher = new KeyboardWatcher(baseLayout, imm);
        keyboardWatcher.setListener(new KeyboardWatcher.Listener() {
            @Override
            public void keyboardShown() {
                Message loadingMessage = Message.obtain();
                loadingMessage.what = 0;
                loadingHandler.sendMessage(loadingMessage);

            }

            @Override
            public void keyboardHidden() {
                Message loadingMessage = Message.obtain();
                loadingMessage.what = 1;
                loadingHandler.sendMessage(loadingMessage);
            }
        });
        fragmentManager = getFragmentManager();
        fragment = new BottomFragment2();
        // A replace that happens after the activity state was saved throws IllegalStateException.
        // Here it is caught and printed, and the screen shows without the bottom fragment.
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.Bottom, fragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.textView24)).setText("1. " + getString(R.string.how_long_have_you_learned_piano));
        ((TextView) findViewById(R.id.textView25)).setText("2. " + getString(R.string.whats_your_pinao_textbook));
        ((TextView) findViewById(R.id.textView26)).setText("3. " + getString(R.string.have_you_taken_level_exam));
        ((TextView) findViewById(R.id.textView28)).setText("4. " + getString(R.string.do_you_have_piano));
        ((TextView) findViewById(R.id.textView29)).setText("5. " + getString(R.string.how_did_you_find_this_app));
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        userApiService = apiServiceFactory.getApiService();
        // With no "userId" extra, the id stays 0 and the first stored UserInfo2 record is used
        // below.
        int id = getIntent().getIntExtra("userId",0);

        Log.d("info", id+"");
        prefsEditor = prefs.edit();
        // Must run before openOrCreateDatabase, so that the lookups read the copied tables.
        InfoChangeActivity.copyDistrictDatabase(getApplicationContext());
        final Spinner provinceSpinner = (Spinner) findViewById(R.id.inputAddress11);
        final Spinner citySpinner = (Spinner) findViewById(R.id.inputAddress21);
        final Spinner districtSpinner = (Spinner) findViewById(R.id.inputAddress31);
        final EditText addressInput = (EditText) findViewById(R.id.inputAddress41);
        final String dbName = "Districtss2.db";              // 오픈할 기존 db 파일 이름
        database = openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);   // 오픈하기
        provinceList = getProvinceNames();
        // All dependent questionnaire sections start disabled. The experience restore code further
        // down enables them again when the saved answers need them.
        setEnabledRecursively(textbookInput, false);
        setEnabledRecursively(gradeExamLayout, false);
        setEnabledRecursively(brand, false);
        setEnabledRecursively(brand2, false);
        setEnabledRecursively(bookRadioGroup, false);
        setEnabledRecursively(gradeRadioGroup, false);
        referralInput.setEnabled(false);
        // The no-experience choice disables the textbook, grade and exam sections. The piano
        // section is left as it is.
        zeroYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(zeroYearsRadio.isChecked()){
                    setEnabledRecursively(textbookInput, false);
                    setEnabledRecursively(bookRadioGroup, false);
                    setEnabledRecursively(gradeRadioGroup, false);
                    setEnabledRecursively(gradeExamLayout, false);
                }
            }
        });
        // Selecting an experience above zero first enables all dependent sections. It then
        // disables the textbook field again unless textbook Yes is checked, and the exam layout
        // unless exam Yes is checked. The handlers for the two longer experience choices below
        // repeat this logic.
        oneYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(oneYearsRadio.isChecked()){
                    setEnabledRecursively(textbookInput, true);
                    setEnabledRecursively(bookRadioGroup, true);
                    setEnabledRecursively(gradeRadioGroup, true);
                    setEnabledRecursively(gradeExamLayout, true);
                    if(textBookYes.isChecked()){
                        setEnabledRecursively(textbookInput, true);
                    }else{
                        setEnabledRecursively(textbookInput,false);
                    }
                    if(gradeExamYes.isChecked()){
                        setEnabledRecursively(gradeExamLayout, true);
                    }else{
                        setEnabledRecursively(gradeExamLayout,false);
                    }
                }

            }
        });
        oneToThreeYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(oneToThreeYearsRadio.isChecked()){
                    setEnabledRecursively(textbookInput, true);
                    setEnabledRecursively(bookRadioGroup, true);
                    setEnabledRecursively(gradeRadioGroup, true);
                    setEnabledRecursively(gradeExamLayout, true);
                    if(textBookYes.isChecked()){
                        setEnabledRecursively(textbookInput, true);
                    }else{
                        setEnabledRecursively(textbookInput,false);
                    }
                    if(gradeExamYes.isChecked()){
                        setEnabledRecursively(gradeExamLayout, true);
                    }else{
                        setEnabledRecursively(gradeExamLayout,false);
                    }
                }
            }
        });
        threeYearsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(threeYearsRadio.isChecked()){
                    setEnabledRecursively(textbookInput, true);
                    setEnabledRecursively(bookRadioGroup, true);
                    setEnabledRecursively(gradeRadioGroup, true);
                    setEnabledRecursively(gradeExamLayout, true);
                    if(textBookYes.isChecked()){
                        setEnabledRecursively(textbookInput, true);
                    }else{
                        setEnabledRecursively(textbookInput,false);
                    }
                    if(gradeExamYes.isChecked()){
                        setEnabledRecursively(gradeExamLayout, true);
                    }else{
                        setEnabledRecursively(gradeExamLayout,false);
                    }
                }
            }
        });
        // The Yes and No handlers both read textBookYes, so clicking either one leaves the field
        // in step with the current choice.
        textBookYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textBookYes.isChecked()){
                    setEnabledRecursively(textbookInput, true);
                }else{
                    setEnabledRecursively(textbookInput,false);
                }
            }
        });
        textBookNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textBookYes.isChecked()){
                    setEnabledRecursively(textbookInput, true);
                }else{
                    setEnabledRecursively(textbookInput,false);
                }
            }
        });
        // As with the textbook radios, both exam handlers read gradeExamYes to decide whether the
        // exam layout is enabled.
        gradeExamYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gradeExamYes.isChecked()){
                    setEnabledRecursively(gradeExamLayout, true);
                }else{
                    setEnabledRecursively(gradeExamLayout,false);
                }
            }
        });
        gradeExamNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gradeExamYes.isChecked()){
                    setEnabledRecursively(gradeExamLayout, true);
                }else{
                    setEnabledRecursively(gradeExamLayout,false);
                }
            }
        });
        // Both brand radio handlers read brandYes, so either click enables or disables both piano
        // layouts together.
        brandYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(brandYes.isChecked()){
                    setEnabledRecursively(brand, true);
                    setEnabledRecursively(brand2, true);
                }else{
                    setEnabledRecursively(brand, false);
                    setEnabledRecursively(brand2, false);
                }
            }
        });
        brandNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(brandYes.isChecked()){
                    setEnabledRecursively(brand, true);
                    setEnabledRecursively(brand2, true);
                }else{
                    setEnabledRecursively(brand, false);
                    setEnabledRecursively(brand2, false);
                }
            }
        });
        ArrayList<String> numberList = new ArrayList<String>();

        for(int i = 0; i < 4; i++){
            numberList.add(""+i);
        }

        // The full list uses the first 10 entries of array_certificate_level, and the short list
        // uses the first 8. The array must have at least 10 entries, or these loops throw.
        String[] certificateString = getResources().getStringArray(R.array.array_certificate_level);
        final ArrayList<String> certificateLevels = new ArrayList<String>();
        for(int i = 0; i < 10; i++){
            certificateLevels.add(certificateString[i]);
        }
        final ArrayList<String> shortCertificateLevels = new ArrayList<String>();
        for(int i = 0; i < 8; i++){
            shortCertificateLevels.add(certificateString[i]);
        }
        final ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,
                certificateLevels);
        final ArrayAdapter<String> shortlevelAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,
                shortCertificateLevels);
        certificate.setAdapter(levelAdapter);
        realm = Realm.getDefaultInstance();

        if(id == 0){
            currentUser = realm.where(UserInfo2.class).findFirst();
        }else{
            currentUser = realm.where(UserInfo2.class).equalTo("id",id).findFirst();
        }

        // copyFromRealm gives a detached copy, so the setters called while saving change only this
        // object and never the stored record.
        final UserInfo2 userInfo = realm.copyFromRealm(currentUser);

        // The original phone number. Saving compares the phone field against it to decide whether
        // a new number and its SMS verification are needed.
        final String phoneNumber = userInfo.getPhone();
        phoneInput.setText(userInfo.getPhone());
        nameInput.setText(userInfo.getName());
        if(userInfo.getGender().equals("m")){
            maleRadio.setChecked(true);
        }else{
            femaleRadio.setChecked(true);
        }
        // The stored email is split at "@" into the name and domain fields. The address is set
        // inside the same try, so a null email also leaves the address field empty.
        try{
            String email = userInfo.getEmail();
            String[] emailParts = email.split("@");
            emailInput.setText(emailParts[0]);
            emailDomainInput.setText(emailParts[1]);
            addressInput.setText(userInfo.getAddress());
        }catch (NullPointerException e){
            Log.d(TAG,"not email");
        }
        inputWechat.setText(userInfo.getWechat());
        Log.d("userReservation", userInfo.getReservation().toString());



            // Maps the saved experience string to its radio. A null value or "no_exp" selects no
            // experience. At this point neither Yes radio is checked yet, so each branch ends with
            // the textbook field and exam layout disabled; the checks below re-enable them when
            // the saved data has a textbook or an exam.
            if(userInfo.getReservation().getExperience() ==null || userInfo.getReservation().getExperience().equals("no_exp")){
                zeroYearsRadio.setChecked(true);
            }else if(userInfo.getReservation().getExperience().equals("exp_less_1")){
                oneYearsRadio.setChecked(true);
                setEnabledRecursively(textbookInput, true);
                setEnabledRecursively(bookRadioGroup, true);
                setEnabledRecursively(gradeRadioGroup, true);
                setEnabledRecursively(gradeExamLayout, true);
                if(textBookYes.isChecked()){
                    setEnabledRecursively(textbookInput, true);
                }else{
                    setEnabledRecursively(textbookInput,false);
                }
                if(gradeExamYes.isChecked()){
                    setEnabledRecursively(gradeExamLayout, true);
                }else{
                    setEnabledRecursively(gradeExamLayout,false);
                }
            }else if(userInfo.getReservation().getExperience().equals("exp_1_to_3")){
                oneToThreeYearsRadio.setChecked(true);
                setEnabledRecursively(textbookInput, true);
                setEnabledRecursively(bookRadioGroup, true);
                setEnabledRecursively(gradeRadioGroup, true);
                setEnabledRecursively(gradeExamLayout, true);
                if(textBookYes.isChecked()){
                    setEnabledRecursively(textbookInput, true);
                }else{
                    setEnabledRecursively(textbookInput,false);
                }
                if(gradeExamYes.isChecked()){
                    setEnabledRecursively(gradeExamLayout, true);
                }else{
                    setEnabledRecursively(gradeExamLayout,false);
                }
            }else if(userInfo.getReservation().getExperience().equals("exp_over_3")){
                threeYearsRadio.setChecked(true);
                setEnabledRecursively(textbookInput, true);
                setEnabledRecursively(bookRadioGroup, true);
                setEnabledRecursively(gradeRadioGroup, true);
                setEnabledRecursively(gradeExamLayout, true);
                if(textBookYes.isChecked()){
                    setEnabledRecursively(textbookInput, true);
                }else{
                    setEnabledRecursively(textbookInput,false);
                }
                if(gradeExamYes.isChecked()){
                    setEnabledRecursively(gradeExamLayout, true);
                }else{
                    setEnabledRecursively(gradeExamLayout,false);
                }
            }

        // A null or empty saved textbook counts as "no textbook".
        if(userInfo.getReservation().getTextbook() ==null || userInfo.getReservation().getTextbook().equals("")){
            textBookNo.setChecked(true);
        }else{
            textBookYes.setChecked(true);
            setEnabledRecursively(textbookInput, true);
        }
        if(!userInfo.getReservation().hasGradeExam()){
            gradeExamNo.setChecked(true);
        }else{
            gradeExamYes.setChecked(true);
            setEnabledRecursively(gradeExamLayout, true);
        }
        textbookInput.setText(userInfo.getReservation().getTextbook());
        // The saved certificate's index in array_certificate is applied to gradeExamSpinner, so
        // that spinner must list the same entries in the same order.
        String[] form_array = getResources().getStringArray(R.array.array_certificate);
        Log.d("gradeExam", form_array.toString());
        for(int i =0; i < form_array.length; i++) {
            if (userInfo.getReservation().getCertificate() != null) {
                if (userInfo.getReservation().getCertificate().equals(form_array[i])) {
                    gradeExamSpinner.setSelection(i);
                    break;
                }
            }
        }
        // Restores the piano answers. When the saved brand matches no entry before the last one,
        // the loop selects the last entry and puts the saved brand into the free-text field. For
        // example, with five brands and a brand that isn't listed, index 4 is selected and the
        // text is filled.
        if(userInfo.getReservation().hasPiano()){
            brandYes.setChecked(true);
            setEnabledRecursively(brand, true);
            setEnabledRecursively(brand2, true);
            String[] pianoBrandArray = getResources().getStringArray(R.array.array_piano_brand);

            for(int i =0; i < pianoBrandArray.length; i++){
                if(pianoBrandArray[i].equals(userInfo.getReservation().getPianoBrand())){
                    pianoBrandSpinner.setSelection(i);
                    break;
                }
                if(i == pianoBrandArray.length-1){
                    pianoBrandSpinner.setSelection(i);
                    pianoBrandEtc.setVisibility(View.VISIBLE);
                    pianoBrandEtc.setText(userInfo.getReservation().getPianoBrand());
                    break;
                }
            }
            String[] pianoKindArray = getResources().getStringArray(R.array.array_piano_type);
            for(int i =0; i < pianoKindArray.length; i++){
                if(pianoKindArray[i].equals(userInfo.getReservation().getPianoType())){
                    pianoKindSpinner.setSelection(i);
                    break;
                }
            }
            pianoModelInput.setText(userInfo.getReservation().getPianoModel());
        }else{
            brandNo.setChecked(true);
        }
        // Referral codes 0 to 3 map to recommend, advertisement, search and etc. Only etc enables
        // the text field and restores its saved text.
        if(userInfo.getReservation().getReferralType()==0){
            recommendRadio.setChecked(true);
        }else if(userInfo.getReservation().getReferralType()==1){
            advertisementRadio.setChecked(true);
        }else if(userInfo.getReservation().getReferralType()==2){
            searchRadio.setChecked(true);
        }else if(userInfo.getReservation().getReferralType()==3){
            etcRadio.setChecked(true);
            referralInput.setEnabled(true);
            referralInput.setText(userInfo.getReservation().getReferralEtc());
        }
        // Switches the level spinner's list by exam position: position 15 gets the 8-entry list
        // and every other position gets the 10-entry list. Each setAdapter call resets the level
        // choice. Only the first call, triggered by the restored exam selection, reselects the
        // saved level.
        gradeExamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                Log.d("spinner",""+position);
                if (position == 15) {
                        certificate.setAdapter(shortlevelAdapter);
                        if(isCertificateFirstLoad){
                            isCertificateFirstLoad = false;
                            Log.d("certificate", "12" + shortCertificateLevels.size());
                            for(int i = 0; i < shortCertificateLevels.size(); i++){
                                Log.d("certificate", "" + shortCertificateLevels.get(i).toString().equals(userInfo.getReservation().getCertificateLevel()));
                                if(shortCertificateLevels.get(i).toString().equals(userInfo.getReservation().getCertificateLevel())){
                                    certificate.setSelection(i);
                                }
                            }
                        }
                    }
                else{
                        certificate.setAdapter(levelAdapter);
                        if(isCertificateFirstLoad) {
                            isCertificateFirstLoad = false;
                            for(int i = 0; i < certificateLevels.size(); i++){
                                Log.d("certificate", "" + certificateLevels.get(i).toString().equals(userInfo.getReservation().getCertificateLevel()));
                                if(certificateLevels.get(i).toString().equals(userInfo.getReservation().getCertificateLevel())){
                                    certificate.setSelection(i);
                                }
                            }
                        }
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Years run from 1900 to 2020 and months from "01" to "12". This first day list, "1" to
        // "31", is replaced by the month listener once a month is selected.
        ArrayList<String> yearList = new ArrayList<String>();
        ArrayList<String> monthList = new ArrayList<String>();
        ArrayList<String> dayList = new ArrayList<String>();

        for (int year = 1900; year <=2020 ; year++) {
            yearList.add(year+"");
        }
        for (int month = 1; month <=12 ; month++) {
            if(month < 10){
                monthList.add("0" + month);
            }else{
                monthList.add(month+"");
            }
            Log.v("test",""+month);
        }
        for (int day = 1; day <=31 ; day++) {
            dayList.add(day+"");
            Log.v("ddtest",""+day);
        }

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,
                yearList);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,
                monthList);
        ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,
                dayList);

        birthYearSpinner.setAdapter(yearAdapter);
        birthMonthSpinner.setAdapter(monthAdapter);
        birthDaySpinner.setAdapter(dayAdapter);
        // Rebuilds the day list for the selected year and month and then reselects the saved
        // birthday day. getActualMaximum gives 29 for February 2020 and 28 for February 2019, so
        // the list becomes "01".."29" or "01".."28".
        birthMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                int numberOfDays;
                Calendar mycal;
                mycal = Calendar.getInstance();
                // The day is set to 1 before the year and month. Otherwise a current date of the
                // 31st, combined with a shorter month, would make the lenient Calendar roll over
                // into the next month.
                mycal.set(Calendar.DAY_OF_MONTH, 1);
                mycal.set(Calendar.YEAR, Integer.parseInt(birthYearSpinner.getSelectedItem().toString()));
                mycal.set(Calendar.MONTH, Integer.parseInt(birthMonthSpinner.getSelectedItem().toString()) - 1);
                numberOfDays = mycal.getActualMaximum(Calendar.DATE);

                ArrayList<String> dayList2 = new ArrayList<String>();

                for (int day = 0; day < numberOfDays ; day++) {
                    dayList2.add(String.format("%02d", day+1));
                }
                try {
                    ArrayAdapter<String> dayAdapter2 = new ArrayAdapter<String>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item,
                            dayList2);
                    // Child 0 of the spinner is the view showing the selected item. It can be
                    // missing before layout, and the NullPointerException this causes is caught,
                    // together with one from a null birthday.
                    int color = Color.parseColor("#1b1b1b");
                    ((TextView)parent.getChildAt(0)).setTextColor(color);
                    ((TextView)parent.getChildAt(0)).setTextSize(15);
                    ((TextView)parent.getChildAt(0)).setPadding(15,0,0,0);
                    ((TextView)parent.getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                    ((TextView)parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                    birthDaySpinner.setAdapter(dayAdapter2);
                    // The rebuilt list holds two-digit days, so the saved "1990-05-07" yields "07"
                    // at index 6.
                    int spinnerPosition = getSpinnerPosition(birthDaySpinner,currentUser.getBirthday().substring(8,10));
                    birthDaySpinner.setSelection(spinnerPosition);
                }catch (NullPointerException e){
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });

        birthDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                {
                    try {
                        int color = Color.parseColor("#1b1b1b");
                        ((TextView)parent.getChildAt(0)).setTextColor(color);
                        ((TextView)parent.getChildAt(0)).setTextSize(15);
                        ((TextView)parent.getChildAt(0)).setPadding(14,0,0,0);
                        ((TextView)parent.getChildAt(0)).setTypeface(null, Typeface.NORMAL);
                        ((TextView)parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                    }catch (NullPointerException e){
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Another interface callback
            }
        });

        // Copies the identity, image and birthday fields from the managed record into userData.
        // The verification watcher later reads its secret from there.
        userData.setId(currentUser.getId());
        userData.setName(currentUser.getName());
        userData.setUsername(currentUser.getUsername());
        userData.imgurl.setSmall(currentUser.getImgurl().getSmall());
        userData.imgurl.setMedium(currentUser.getImgurl().getMedium());
        userData.imgurl.setLarge(currentUser.getImgurl().getLarge());
        userData.setUser_type(currentUser.getUserType());
        userData.setGender(currentUser.getGender());
        userData.setBirthday(currentUser.getBirthday());
        changeIdText.setText(currentUser.getUsername());
        // The birthday is expected as "yyyy-MM-dd". "1990-05-07" yields "1990", "05" and "07" for
        // the year, month and day spinners.
        if(userData.getBirthday() != null){
            birthYearSpinner.setSelection(getSpinnerPosition(birthYearSpinner,currentUser.getBirthday().substring(0,4)));
            birthMonthSpinner.setSelection(getSpinnerPosition(birthMonthSpinner,currentUser.getBirthday().substring(5,7)));
            birthDaySpinner.setSelection(getSpinnerPosition(birthDaySpinner,currentUser.getBirthday().substring(8,10)));
        }
        setEnabledRecursively(birthdayLayout, true);
        Log.d("userdataInfoc", currentUser.toString());
        // The logout text opens a confirmation dialog. Cancel only dismisses it, and confirm
        // unregisters the push token and then signs out, with signOut dismissing the dialog.
        phoneCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog;
                dialog = new Dialog(InfoChangeActivity.this);
                dialog.setContentView(R.layout.reservation_update_dialog);
                dialog.show();
                ((TextView)dialog.findViewById(R.id.textView45)).setText(R.string.do_you_want_logout);
                ((Button)dialog.findViewById(R.id.button11)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ((Button)dialog.findViewById(R.id.button14)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unregisterPushToken();
                        signOut(dialog);
                    }
                });
            }
        });
        ArrayList<String> provinces = new ArrayList<String>();
        for (int i= 0; i < provinceList.length; i++) {
            provinces.add(provinceList[i]);
        }
        ArrayAdapter<String> provinceListAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,
                provinces);

        provinceSpinner.setAdapter(provinceListAdapter);
        // Styles the shown item, then loads the city names and their matching ids for this
        // province and fills the city spinner. Setting the city adapter triggers the city
        // listener, which fills the districts. The saved city is selected only on the first call.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                ((TextView)parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                ((TextView)parent.getChildAt(0)).setTextSize(14);
                ((TextView)parent.getChildAt(0)).setPadding(16,0,0,0);
                ((TextView)parent.getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView)parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                String[] provinceChangeCityList = getCityNames(position);
                cityIds = getCityIds(position);
                ArrayList<String> cityNames = new ArrayList<String>();
                for (int city = 0; city < provinceChangeCityList.length; city++) {
                    cityNames.add(provinceChangeCityList[city]);
                }
                ArrayAdapter<String> cityListAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item,
                        cityNames);

                citySpinner.setAdapter(cityListAdapter);
                if(isProvinceFirstLoad) {
                    try {
                        for (int i = 0; i < provinceChangeCityList.length; i++) {
                            isProvinceFirstLoad = false;
                            if (userInfo.getCity().equals(provinceChangeCityList[i])) {
                                citySpinner.setSelection(i);
                                break;
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selecting the saved province triggers the listener above. From there the saved city and
        // then the saved district are selected in turn.
        try{
            for(int i = 0; i < provinceListAdapter.getCount(); i++) {
                if (userInfo.getProvince().equals(provinceListAdapter.getItem(i))) {
                    provinceSpinner.setSelection(i);
                    break;
                }
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Converts the city position to its database id through cityIds, loads that city's
        // districts and fills the district spinner. A null district result leaves the list empty.
        // The saved district is selected only the first time.
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {

                String[] cityChangeDistrictList = getDistrictNames(Integer.parseInt(cityIds[position]));
                ArrayList<String> districtNames = new ArrayList<String>();
                try{
                    for (int district = 0; district < cityChangeDistrictList.length; district++) {
                        districtNames.add(cityChangeDistrictList[district]);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
                ArrayAdapter<String> districtListAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item,
                        districtNames);
                ((TextView)parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                ((TextView)parent.getChildAt(0)).setTextSize(14);
                ((TextView)parent.getChildAt(0)).setPadding(14,0,0,0);
                ((TextView)parent.getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView)parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
                districtSpinner.setAdapter(districtListAdapter);
                if(isCityFirstLoad){
                    isCityFirstLoad = false;
                    try{
                        for(int i=0;i< cityChangeDistrictList.length;i++)
                        {
                            if(userInfo.getDistrict().equals(cityChangeDistrictList[i]))
                            {
                                districtSpinner.setSelection(i);
                                break;
                            }
                        }
                    }catch (ArrayIndexOutOfBoundsException e){
                        e.printStackTrace();
                    } catch (NullPointerException e){
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Only styles the selected district's view. The chosen value is read directly from the
        // spinner when saving.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                ((TextView)parent.getChildAt(0)).setTextColor(Color.DKGRAY);
                ((TextView)parent.getChildAt(0)).setTextSize(14);
                ((TextView)parent.getChildAt(0)).setPadding(16,0,0,0);
                ((TextView)parent.getChildAt(0)).setTypeface(null, Typeface.BOLD);
                ((TextView)parent.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final String[] brandList = getResources().getStringArray(R.array.array_piano_brand);
        pianoBrandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                 // The last brand entry shows the free-text field, and any other entry removes it
                 // with GONE. Saving checks VISIBLE to decide whether the typed brand replaces the
                 // spinner value.
                 if(position == brandList.length-1){
                     pianoBrandEtc.setVisibility(View.VISIBLE);
                 }else{
                     pianoBrandEtc.setVisibility(View.GONE);
                 }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The hint appears for any length under 6, including an empty field. Saving, by
            // contrast, accepts an empty password.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(passwordInput.getText().toString().length()<6)
                {
                    passwordError.setText(getString(R.string.password_over_5digit));
                }
                else{
                    passwordError.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordConfirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // This watcher runs only when the confirm field is edited. Editing the first password
            // field afterwards does not update this message.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!passwordInput.getText().toString().equals(passwordConfirmInput.getText().toString())){
                    passwordConfirmError.setText(getString(R.string.password_mismatch));
                }else{
                    passwordConfirmError.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // An empty number shows an error, and a number equal to the stored one does nothing. A
        // valid new number stops any running countdown before a new code is requested.
        smsTokenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String phone = phoneInput.getText().toString();
                PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator();
                if(phone.equals("")){
                    showErrorDialog(getString(R.string.input_mobile_phone_number));
                }else if(!phone.equals(userInfo.getPhone())){
                    if(phoneNumberValidator.isValid(phone)){
                        isTimerRunning = false;
                        requestSmsToken(phone);
                    }else{
                        showErrorDialog(getString(R.string.incorrect_mobilephone_type));
                    }
                }
            }
        });
        // Validates in a fixed order: phone, password length and match, questionnaire, name,
        // email, address, birthday, SMS data and referral text. Each failing check shows a
        // message, resets isRequestInProgress and stops. The flag stays set while the confirmation
        // dialog is open and is released by its cancel button or by updateUserInfo's callbacks.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!isRequestInProgress){
                    isRequestInProgress = true;
                    if(userInfo == null){
                        isRequestInProgress = false;

                    }else{
                        PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator();
                        // An unchanged phone sends a null new phone and skips SMS verification. A
                        // changed phone must be non-empty, valid and already verified through the
                        // code watcher.
                        if (phoneInput.getText().toString().equals(phoneNumber)) {
                            userInfo.setNewPhone(null);
                        } else{
                            if(phoneInput.getText().toString().equals("")){
                                showErrorDialog(getString(R.string.please_input_mobilephone));
                                isRequestInProgress = false;
                                return;
                            }
                            if(!phoneNumberValidator.isValid(phoneInput.getText().toString())) {
                                showErrorDialog(getString(R.string.incorrect_mobilephone_type));
                                isRequestInProgress = false;
                                return;
                            }else{
                                userInfo.setNewPhone(phoneInput.getText().toString());
                                if(!isPhoneVerified){
                                    if(verificationCodeInput.getText().toString().equals("")){
                                        showErrorDialog(getString(R.string.please_input_verification_number));
                                    }else{
                                        showErrorDialog(getString(R.string.incorrect_verification_number));
                                    }
                                    isRequestInProgress = false;
                                    return;
                                }
                            }

                        }
                        // The typed password is stored first and replaced with null below when it
                        // is empty, so an empty field sends no password.
                        userInfo.setPassword(passwordInput.getText().toString());
                        if (!passwordInput.getText().toString().equals("")) {
                            if (passwordInput.getText().toString().length() < 6) {
                                showErrorDialog(getString(R.string.password_over_5digit));
                                isRequestInProgress = false;
                                return;
                            }
                        }
                        // On a mismatch this branch only shows a message. No early return is
                        // needed, because everything else happens in the else branch.
                        if (!passwordInput.getText().toString().equals(passwordConfirmInput.getText().toString())) {
                            if(passwordConfirmInput.getText().toString().equals("")){
                                showErrorDialog(getString(R.string.please_input_password_reenter));
                                isRequestInProgress = false;
                            }else{
                                showErrorDialog(getString(R.string.password_mismatch));
                                isRequestInProgress = false;
                            }
                        } else {
                            if (passwordInput.getText().toString().equals("")) {
                                userInfo.setPassword(null);
                            }
                            String gender;
                            if (maleRadio.isChecked()) {
                                gender = "m";
                            } else {
                                gender = "f";
                            }

                            // Experience radios map to codes 0 to 3. If none is checked, the
                            // loaded value is kept.
                            if (zeroYearsRadio.isChecked()) {
                               userInfo.setExperience(0);
                            }else if (oneYearsRadio.isChecked()){
                                userInfo.setExperience(1);
                            }else if (oneToThreeYearsRadio.isChecked()){
                                userInfo.setExperience(2);
                            }else if (threeYearsRadio.isChecked()){
                                userInfo.setExperience(3);
                            }

                            // With no experience selected, only the exam flag is cleared, and the
                            // textbook keeps its loaded value. Otherwise a checked textbook Yes
                            // requires text, and a checked exam Yes copies both spinners' current
                            // items.
                            if (!zeroYearsRadio.isChecked()) {
                                if (textBookYes.isChecked()) {
                                    if (textbookInput.getText().toString().equals("")) {
                                        showErrorDialog(getString(R.string.please_input_textbook));
                                        isRequestInProgress = false;
                                        return;
                                    }
                                    userInfo.setTextbook(textbookInput.getText().toString());
                                } else {
                                    Log.d("null", "setcour");
                                    userInfo.setTextbook("");
                                }
                                if (gradeExamYes.isChecked()) {
                                    userInfo.setHasGradeExam(true);
                                    userInfo.setCertificate(gradeExamSpinner.getSelectedItem().toString());
                                    userInfo.setCertificateLevel(certificate.getSelectedItem().toString());
                                } else {
                                    userInfo.setHasGradeExam(false);
                                }
                            }else{
                                userInfo.setHasGradeExam(false);
                            }
                            // A checked Yes requires a model and, when the free-text brand field
                            // is visible, a typed brand that replaces the spinner's value. No
                            // clears all piano fields to empty strings.
                            if (brandYes.isChecked()) {
                                userInfo.setHasPiano(true);
                                userInfo.setPianoBrand(pianoBrandSpinner.getSelectedItem().toString());
                                if(pianoBrandEtc.getVisibility() == View.VISIBLE){
                                    if(pianoBrandEtc.getText().toString().equals("")){
                                        showErrorDialog(getString(R.string.please_input_all_piano_info));
                                        isRequestInProgress = false;
                                        return;
                                    }
                                    userInfo.setPianoBrand(pianoBrandEtc.getText().toString());
                                }
                                userInfo.setPianoType(pianoKindSpinner.getSelectedItem().toString());

                                if (pianoModelInput.getText().toString().equals("")) {
                                    showErrorDialog(getString(R.string.please_input_all_piano_info));
                                    isRequestInProgress = false;
                                    return;
                                }
                                userInfo.setPianoModel(pianoModelInput.getText().toString());
                            }
                            else{
                                    userInfo.setHasPiano(false);
                                    userInfo.setPianoBrand("");
                                    userInfo.setPianoType("");
                                    userInfo.setPianoModel("");
                            }
                            if (recommendRadio.isChecked()) {
                              userInfo.setReferralType(0);
                            }
                            if (advertisementRadio.isChecked()) {
                              userInfo.setReferralType(1);
                            }
                            if (searchRadio.isChecked()) {
                                userInfo.setReferralType(2);
                            }
                            if (etcRadio.isChecked()) {
                                userInfo.setReferralType(3);
                            }
                            userInfo.setWechat(inputWechat.getText().toString());
                            if(nameInput.getText().toString().equals("")){
                                showErrorDialog(getString(R.string.please_input_name));
                                isRequestInProgress = false;
                                return;
                            }
                            userInfo.setName(nameInput.getText().toString());
                            userInfo.setGender(gender);
                            String email = emailInput.getText().toString() + "@" + emailDomainInput.getText().toString();


                            if (email.equals("@")) {
                                userInfo.setEmail("");
                            } else {
                                EmailValidator emailValidator = EmailValidator.getInstance();
                                if(emailValidator.isValid(email)||email.equals("@")){
                                    userInfo.setEmail(emailInput.getText().toString() + "@" + emailDomainInput.getText().toString());
                                }else{
                                    isRequestInProgress = false;
                                    showErrorDialog(getString(R.string.invalid_email_type));
                                    return;
                                }
                            }
                            // A null city or district selection makes toString throw. The
                            // exception is caught, and the values loaded from the server are kept.
                            userInfo.setProvince(provinceSpinner.getSelectedItem().toString());
                            try {
                                userInfo.setCity(citySpinner.getSelectedItem().toString());
                                userInfo.setDistrict(districtSpinner.getSelectedItem().toString());
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            userInfo.setAddress(addressInput.getText().toString());
                            // Joined as year-month-day, for example "1990" + "-" + "05" + "-" +
                            // "07", which matches the format that the restore code parses.
                            userInfo.setBirthday(birthYearSpinner.getSelectedItem().toString()+"-"+birthMonthSpinner.getSelectedItem().toString()+"-"+birthDaySpinner.getSelectedItem().toString());

                            // The code and the stored secret are sent with every save, including
                            // saves where the phone is unchanged.
                            userInfo.setSmsCode(verificationCodeInput.getText().toString());
                            userInfo.setSecret(prefs.getString("secret",""));
                            if(etcRadio.isChecked()){
                                if(referralInput.getText().toString().equals("")){
                                    showErrorDialog(getString(R.string.please_input_how_you_found_us));
                                    isRequestInProgress = false;
                                    return;
                                }
                                userInfo.setReferralEtc(referralInput.getText().toString());
                            }
                            if(passwordInput.getText().toString().equals(passwordConfirmInput.getText().toString())){
                                if(passwordInput.getText().toString().length() > 0 && passwordInput.getText().toString().length() < 6){
                                    isRequestInProgress = false;
                                    showErrorDialog(getString(R.string.password_over_5digit));
                                    return;
                                }

                                // The dialog ignores outside touches, and its key listener
                                // consumes every key, including back. Its two buttons are
                                // therefore the only way out, and both handle isRequestInProgress,
                                // either directly or through updateUserInfo.
                                final Dialog dialog;
                                dialog = new Dialog(InfoChangeActivity.this);
                                dialog.setContentView(R.layout.reservation_update_dialog);
                                dialog.show();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                                    @Override public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                                        return true;   }
                                });
                                ((TextView)dialog.findViewById(R.id.textView45)).setText(R.string.do_you_want_modify);
                                ((Button)dialog.findViewById(R.id.button11)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isRequestInProgress = false;
                                        dialog.dismiss();
                                    }
                                });
                                ((Button)dialog.findViewById(R.id.button14)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        updateUserInfo(userInfo,dialog);
                                    }
                                });
                            }else{
                                isRequestInProgress = false;
                                Toast.makeText(InfoChangeActivity.this,getString(R.string.password_mismatch),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
        // Leaving for DropOutActivity finishes this screen without saving.
        dropOutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dropOut = new Intent(InfoChangeActivity.this, DropOutActivity.class);
                startActivity(dropOut);
                finish();
            }
        });
        // All four referral radios share one listener, so clicking any of them rechecks the etc
        // state.
        etcRadio.setOnClickListener(referralClickListener);
        recommendRadio.setOnClickListener(referralClickListener);
        advertisementRadio.setOnClickListener(referralClickListener);
        searchRadio.setOnClickListener(referralClickListener);
        verificationCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.d("afterTextChanged","afterTextChanged");
                userData.setSecret(prefs.getString("secret",""));
                Call<ApiResponse> restSmstoken = userApiService.checkSmsToken(phoneInput.getText().toString(),verificationCodeInput.getText().toString(),userData.getSecret());
                if(verificationCodeInput.getText().length() == 6){
                    restSmstoken.enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            Log.d("afterTextChanged", ""+response.code());
                            if(response.isSuccessful()){
                                Log.d("afterTextChanged", ":" + response.body().getResult());
                                // Any result other than "fail" counts as verified. The countdown
                                // stops, the success text is shown, and the phone, code and SMS
                                // button are disabled so the verified number can't be changed
                                // before saving.
                                if(response.body().getResult().equals("fail")){
                                    isPhoneVerified  =false;
                                    verificationStatusText.setText(getString(R.string.verification_failure));
                                }else{
                                    isPhoneVerified  =true;
                                    isTimerRunning = false;
                                    Message timerAddMessage = Message.obtain();
                                    timerAddMessage.what = 2;
                                    timerHandler.sendMessage(timerAddMessage);

                                    phoneInput.setEnabled(false);
                                    verificationCodeInput.setEnabled(false);
                                    smsTokenButton.setEnabled(false);
                                }
                            }else{
                                try {
                                    Log.d("afterTextChanged", ":" + response.errorBody().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // An error response clears verification, while a network failure
                                // leaves the flag as it was.
                                isPhoneVerified = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {

                        }
                    });
                }
            }
        });

    }

    /**
     * Receives the keyboard watcher's messages: code 0 shows the bottom fragment container and
     * code 1 removes it with GONE.
     */
    public Handler loadingHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what ==0){
                bottomLayout.setVisibility(View.VISIBLE);
            }
            if(msg.what ==1){
                bottomLayout.setVisibility(View.GONE);
            }
        }
    };

    String TAG = "InfoChangeActivity";
    /**
     * Created with the activity, so onCreate and the SMS callbacks can fill it. Its secret is
     * refreshed from preferences before each code check.
     */
    Userdata userData = new Userdata();

}
