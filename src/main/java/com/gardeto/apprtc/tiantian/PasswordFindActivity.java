/*
 * Runs a password reset screen in three stages. First the user requests an SMS code for a phone
 * number. Once six characters are typed, the code is checked against the server. Then the reset
 * form is submitted with the username, phone, code and the token returned by the SMS request.
 * Shared fields carry state between the asynchronous Retrofit callbacks: smsToken feeds both
 * verification and submission, verified gates submission, and timerActive lets verification or a
 * new request stop the countdown thread. The countdown thread never touches views; it posts
 * messages to timerHandler, which updates the timer and status text on the main thread.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import com.dorvovan.tiantian.ui.login.activities.LoginActivity;

public class PasswordFindActivity extends androidx.appcompat.app.AppCompatActivity{

    TextView timerText;
    Button submitButton;
    Button sendSmsButton;
    TextView verificationStatusText;
    EditText phoneInput;
    EditText verificationCodeInput;
    EditText idInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;

    /**
     * Read by the countdown thread on each pass of its loop; setting it false ends the loop
     * without the time-over message. It starts true but matters only once a countdown thread runs.
     */
    boolean timerActive = true;

    /**
     * Set while an SMS request is in flight, so repeated taps do not send a second one; every
     * callback path clears it again.
     */
    boolean smsRequestPending = false;
    /**
     * Access token from the last successful SMS request; null until then, and passed unchanged to
     * both verification and the reset request.
     */
    String smsToken;

    /**
     * Only a verification response whose result is not "fail" sets this true; the submit button
     * refuses to proceed while it is false.
     */
    boolean verified = false;

    ApiService apiService;


    /**
     * Shows str in the shared one-button dialog layout, whose button only dismisses it; used for
     * every submit validation message and for the reset error.
     */
    public void showMessageDialog(String str) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.reservation_fail_dialog);
        dialog.show();

        ((TextView)dialog.findViewById(R.id.textView57)).setText(str);

        ((Button)dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Called after every edit of the code field, but sends the check only when that field holds
     * exactly six characters. Typing one to five characters sends nothing, and the sixth sends one
     * request. A "fail" result clears verified and any other result counts as success. A transport
     * failure leaves verified unchanged.
     */
    public void checkVerificationCode(String phone, String authorizationNumber, String token) {

        Log.d("afterTextChanged", "afterTextChanged");


        retrofit2.Call<ApiResponse> call = apiService.verifySmsToken(phone, authorizationNumber, token);

        if (verificationCodeInput.getText().toString().length() == 6) {

            call.enqueue(new retrofit2.Callback<ApiResponse>() {
                @Override
                public void onFailure(retrofit2.Call<ApiResponse> call, Throwable t) {
                }

                @Override
                public void onResponse(retrofit2.Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
                    Log.d("afterTextChanged", "" + response.code());

                    if (response.isSuccessful()) {
                        // 200 ~ 300

                        Log.d("afterTextChanged", ":" + response.body().getResult());

                        // Any result string other than "fail" takes the success branch.
                        if (response.body().getResult().contentEquals("fail")) {

                            verified = false;
                            verificationStatusText.setText(getString(R.string.verification_failure));
                        }else{
                            // verification success!!!
                            verified = true;
                            // Stops the countdown thread at its next check, and because the flag
                            // is then false the thread also skips the time-over message.
                            timerActive = false;


                            // what = 2 makes timerHandler blank the countdown text and show the
                            // success text.
                            Message msg = Message.obtain();
                            msg.what = 2;
                            timerHandler.sendMessage(msg);



                            // disable input
                            sendSmsButton.setEnabled(false);
                            // Locking the code field matters because any further edit would call
                            // checkVerificationCode again and could change verified.
                            verificationCodeInput.setEnabled(false);
                            phoneInput.setEnabled(false);
                        }

                    } else {
                        // fail
                        try {
                            Log.d("afterTextChanged", ":" + response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // An HTTP error status is treated like a "fail" result.
                        verified = false;
                    }
                }
            });
        }
    }

    /**
     * Sends the reset with the verified code and SMS token. A 2xx status opens the confirmation
     * screen and finishes this activity, so it is not left in the back stack. An error status is
     * checked for one known code, and a transport failure is only logged.
     */
    public void submitPasswordReset(String mobilphonenumber, String password, String authorizationNumber, String accessToken, String username){

        retrofit2.Call<Void> call = apiService.resetPassword(mobilphonenumber, password, authorizationNumber, accessToken, username);

        call.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                Log.d("p.w fail", "" +t.getMessage());
            }

            @Override
            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                Log.d("p.w code", "" + response.code());

                if (response.isSuccessful()) {

                    Intent i = new Intent(PasswordFindActivity.this,
                                        PasswordFindConfirmActivity.class);
                    startActivity(i);
                    finish();
                } else {

                    try {

                        String str = response.errorBody().string();
                        Log.d("p.w error", str);

                        // Takes the three characters at indexes 8, 9 and 10 of the error body as
                        // the code. A body shorter than 11 characters gives an empty code, which
                        // matches nothing. Only "101" shows a dialog; every other error is only
                        // logged.
                        String code = str.length() >= 11 ? str.substring(8, 11) : "";

                        if(code.equals("101")){
                            showMessageDialog(getString(R.string.incorrect_id_phonenumber));
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Validates the phone before any request. Empty input and a number the validator rejects each
     * show a dialog. Only a valid number cancels the running countdown and asks for a new code.
     * The dialog is built up front but shown only on the two error paths.
     */
    public void onSendSmsRequested(String phone){

        final Dialog dialog = new Dialog(PasswordFindActivity.this);
        dialog.setContentView(R.layout.reservation_fail_dialog);

        PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator();

        // phone Valid
        if (phone.equals("")){

            dialog.show();
            ((TextView)dialog.findViewById(R.id.textView57)).setText(getString(R.string.input_mobile_phone_number));
            ((Button)dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }else if(phoneNumberValidator.isValid(phone)) {
            // cancel last timer
            timerActive = false;

            requestSmsToken(phone);

        } else {
            dialog.show();
            ((TextView)dialog.findViewById(R.id.textView57)).setText(getString(R.string.incorrect_mobilephone_type));
            ((Button)dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

        ((Button)dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the server to send an SMS code. On a 2xx response it stores the returned access token,
     * tells the user, and starts a one-minute countdown thread. Calls made while a request is
     * pending are silently dropped.
     */
    void requestSmsToken(String phoneNumber){
        if(smsRequestPending == false) {
            smsRequestPending = true;

            apiService.sendSmsToken(phoneNumber).enqueue(new retrofit2.Callback<ApiResponse>() {
                @Override
                public void onFailure(retrofit2.Call<ApiResponse> call, Throwable t) {
                    smsRequestPending = false;

                    // getMessage() may be null, so it is checked first; only a host-resolution
                    // failure shows the no-network toast, and other failures are only logged.
                    if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                        Toast.makeText(PasswordFindActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                    }

                    Log.d("testSmsToken fail", String.valueOf(t.getMessage()));
                }

                @Override
                public void onResponse(retrofit2.Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
                    if (response.isSuccessful()) {
                        // 200 ~ 300
                        smsRequestPending = false;

                        ApiResponse accessToken = new ApiResponse();
                        accessToken = response.body();
                        smsToken = accessToken.getAccessToken();

                        final Dialog dialog = new Dialog(PasswordFindActivity.this);
                        dialog.setContentView(R.layout.reservation_fail_dialog);
                        dialog.show();

                        ((TextView)dialog.findViewById(R.id.textView57)).setText(getString(R.string.verification_sent_input_verification_number));

                        ((Button)dialog.findViewById(R.id.button13)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // Re-armed after onSendSmsRequested cleared it, so the new thread's loop
                        // can run.
                        timerActive = true;

                        // Measures the remaining time against a fixed end instant instead of
                        // summing sleeps, so slow sleeps do not skew the display. About every 100
                        // ms it posts the remaining milliseconds as what = 0.
                        new Thread(new Runnable(){
                            public void run() {
                                Calendar calendarStart = Calendar.getInstance();
                                Calendar calendarEnd = Calendar.getInstance();
                                calendarEnd.add(Calendar.MINUTE, 1);
                                // The end instant is one minute after the start, so this starts at
                                // 60000 ms.
                                int timeRemain = (int) (calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis());

                                // send the remaining milliseconds to the handler
                                while (timeRemain >= 0 && timerActive==true) {
                                    // Recomputed each pass: 12.3 seconds after the start,
                                    // timeRemain is 47700, which is sent as arg1.
                                    Calendar calendarCurrent = Calendar.getInstance();
                                    timeRemain = (int) (calendarEnd.getTimeInMillis() - calendarCurrent.getTimeInMillis());

                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    msg.arg1 = timeRemain;

                                    timerHandler.sendMessage(msg);

                                    try {
                                        Thread.sleep(100);
                                    } catch(InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The loop ends either when time runs out or when timerActive is
                                // cleared; only the first case sends what = 1 for the time-over
                                // text.
                                if(timerActive==true) {
                                    // tell the handler that the time is over
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.arg1 = 0;

                                    timerHandler.sendMessage(msg);
                                }
                            }
                        }).start();

                    } else {
                        // fail
                        smsRequestPending = false;
                        try {
                            Log.d("testSmsToken error", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views even for messages from the countdown thread. what 0 shows the remaining time, 1 shows
     * time over and 2 shows verification success.
     */
    public Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                int ms = msg.arg1;

                // Formats the millisecond count as minutes and seconds: arg1 = 47700 gives 00:47,
                // and 60000 gives 01:00.
                SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                // the value is a duration, so no local time zone offset may apply
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                timerText.setText(sdf.format(ms));
            }

            if(msg.what == 1){
                timerText.setText(getString(R.string.time_over));
            }

            if(msg.what == 2){
                timerText.setText("");
                verificationStatusText.setText(getString(R.string.verification_success));
            }
        }
    };

    /**
     * Back always opens the login screen and finishes this activity, instead of returning to
     * whatever screen lay below.
     */
    public void onBackPressed() {

        Intent i = new Intent(PasswordFindActivity.this,
                LoginActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_find);


        //custom tool bar
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);

        getSupportActionBar().setTitle(R.string.app_name);

        // center text

        View abView = getSupportActionBar().getCustomView();

        // The title text view lives inside the custom action bar view, so it is looked up there
        // rather than in the activity layout.
        TextView title = (TextView) abView.findViewById(R.id.mytext);
        title.setText(R.string.reset_password);

        // Inline error labels updated live by the password watchers, separate from the dialogs the
        // submit button shows.
        final TextView passwordError = (TextView) findViewById( R.id.pw_errortext);
        final TextView confirmError = (TextView) findViewById( R.id.pw_errortext2);

        idInput = (EditText) findViewById(R.id.inputId);
        submitButton = (Button) findViewById(R.id.button32);

        newPasswordInput = (EditText) findViewById(R.id.inputPassword21);
        confirmPasswordInput = (EditText) findViewById(R.id.inputPassword22);
        timerText = (TextView) findViewById(R.id.textView151);
        sendSmsButton = (Button) findViewById(R.id.SmstokenButton2);
        phoneInput = (EditText) findViewById(R.id.inputPhone2);
        verificationStatusText = (TextView) findViewById(R.id.AuthorizedConfirmationButton2);
        verificationCodeInput = (EditText) findViewById(R.id.confirmation2);

        // initialise required objects
        ApiServiceFactory asf = new ApiServiceFactory(this);
        // apiService comes from the factory only after init(), and every network method here
        // depends on it.
        asf.init();
        apiService = asf.getApiService();

        PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator();

        // Checks run in a fixed order, and only the first failing one shows a dialog: username,
        // phone presence, phone format, code presence, verified flag, password presence, length of
        // at least six, confirmation presence, then match. Only when all pass is the reset sent,
        // with the token from the last SMS request.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // password and newPassword both read the new-password field, so they always hold
                // the same text.
                String password = newPasswordInput.getText().toString();
                String username = idInput.getText().toString();
                String phone = phoneInput.getText().toString();
                String newPassword =newPasswordInput.getText().toString();

                if(username.equals("")){
                    showMessageDialog(getString(R.string.please_input_id));

                }else if(phone.equals("")){

                    showMessageDialog(getString(R.string.please_enter_mobilephonenumber_when_signup));

                }else if(!phoneNumberValidator.isValid(phone)){

                    showMessageDialog(getString(R.string.incorrect_mobilephone_type));
                }else if(verificationCodeInput.getText().toString().equals("")){

                    showMessageDialog(getString(R.string.please_input_verification_number));
                }else if(!verified){
                    showMessageDialog(getString(R.string.incorrect_verification_number));
                }else if(newPassword.equals("")){
                    showMessageDialog(getString(R.string.new_password));
                }else if(newPassword.length() < 6){
                    showMessageDialog(getString(R.string.password_over_5digit));
                }else if(confirmPasswordInput.getText().toString().equals("")){
                    showMessageDialog(getString(R.string.please_input_new_password));
                }else if(!newPassword.equals(confirmPasswordInput.getText().toString())){
                    showMessageDialog(getString(R.string.password_mismatch));
                }else{
                    Log.d("password", "" + username);
                    submitPasswordReset(phoneInput.getText().toString(), password, verificationCodeInput.getText().toString(), smsToken, username);

                }
            }
        });

        // Shows the length hint while the new password has fewer than six characters and clears it
        // at six or more; it does not recheck the confirmation field.
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(newPasswordInput.getText().toString().length() < 6){
                    passwordError.setText(getResources().getString(R.string.password_over_5digit));
                } else {
                    passwordError.setText("");
                }
            }

            @Override
            public void afterTextChanged (Editable s){

            }
        });

        // Compares the two password fields, but reruns only when the confirmation field changes.
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
                    confirmError.setText(getResources().getString(R.string.password_mismatch));
                } else {
                    confirmError.setText("");
                }
            }

            @Override
            public void afterTextChanged (Editable s){

            }
        });

        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendSmsRequested(phoneInput.getText().toString());
            }
        });

        // Each edit of the code field passes the current phone, the code and the stored token to
        // checkVerificationCode, whose six-character check decides whether a request is sent.
        verificationCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("afterTextChanged", "afterTextChanged");
                checkVerificationCode(phoneInput.getText().toString(), verificationCodeInput.getText().toString(), smsToken);
            }
        });


    }
}
