/*
 * Lets a signed-in user delete their account after typing the password twice, and also offers a
 * separate phone verification-code check. The drop-out button checks both password fields locally,
 * then verifyPassword asks the server for a token with that id and password; only a successful
 * reply opens the final confirmation dialog. Confirming there fires deleteToken and
 * unregisterAccount back to back, and a successful unregister clears the "tokens" preferences and
 * the whole default Realm before moving to DropOutConfirm. All requests are enqueued Retrofit
 * calls, so results arrive in callbacks that rely on the fields set up in onCreate.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;
import java.util.List;

public class DropOutActivity extends androidx.appcompat.app.AppCompatActivity {

    Button dropOutButton, verifyButton;
    EditText phoneEditText, verificationCodeEditText, passwordEditText, passwordConfirmEditText, reasonEditText;
    Button sendCodeButton;
    /**
     * First UserInfo2 object in the default Realm, loaded once in onCreate; its user id is the
     * login id sent when the password is checked.
     */
    UserInfo2 userInfo;
    /**
     * Default Realm instance opened in onCreate; a successful unregister deletes everything stored
     * in it.
     */
    io.realm.Realm realm;
    ApiService apiService;
    /**
     * The "tokens" preference file; it holds the "RegId" value read by deleteToken and the
     * "secret" value sent by the code check, and is cleared entirely on a successful unregister.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Set by verifyCode's callback: true for a successful reply whose result is not "fail", false
     * for a "fail" result or any non-2xx status.
     */
    boolean verificationPassed = false;
    /**
     * Reads "RegId" synchronously at call time, so it has to be called before unregisterAccount's
     * success handler clears the preferences. The outcome is only logged and a network failure is
     * ignored, so unregistering goes ahead either way.
     */
    public void deleteToken() {
        String rid = preferences.getString("RegId", "");
        Log.d("Regid",  "rid" + rid);

        retrofit2.Call<List<Object>> register = apiService.deleteToken(rid);
        // The call object is always built, but it is only enqueued when a registration id was
        // found.
        if (!rid.equals(""))
        register.enqueue(new retrofit2.Callback<List<Object>>() {
            @Override
            public void onResponse(retrofit2.Call<List<Object>> call, retrofit2.Response<List<Object>> response) {
                Log.d("deleteToken", "" + response.code());
                if (response.isSuccessful()) {
                    Log.d("deleteToken", "" + response.body());

                } else {
                    try {
                        // errorBody().string() reads the response stream and can throw
                        // IOException, hence the catch.
                        Log.d("deleteTokenError", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<Object>> call, Throwable t) {
            }
        });
    }
    /**
     * Sends the drop-out request with the user's reason text; the dialog passed in is the
     * confirmation dialog and is dismissed only on success. A non-2xx status does nothing at all,
     * leaving that dialog open so the user can tap OK again or close it.
     */
    void unregisterAccount(final Dialog dialog, String reason) {
        retrofit2.Call<String> unregisterCall = apiService.dropOut(reason);
        unregisterCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                Log.d("dropoutCall", call.toString());
                Log.d("dropout", "" + response.code());
                if (response.isSuccessful()) {
                    // clear plus commit removes every key in the "tokens" file synchronously, not
                    // just the access token.
                    preferencesEditor.clear();
                    preferencesEditor.commit();
                    Log.d("intro", preferences.getString("accesstoken", ""));
                    // deleteAll has to run inside a write transaction; it removes every object of
                    // every model in the default Realm, not only UserInfo2.
                    realm.beginTransaction();
                    realm.deleteAll();
                    realm.commitTransaction();
                    dialog.dismiss();
                    startActivity(new Intent(DropOutActivity.this, DropOutConfirm.class));
                    // Finishing here keeps this form off the back stack, so back from the
                    // confirmation screen cannot return to it.
                    finish();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // The message is null-checked first; only a host-resolution failure, detected by
                // its message text, shows a toast, while every failure is logged.
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    Toast.makeText(DropOutActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
                Log.d("inventoryfail", String.valueOf(t.getMessage()));

                Log.d("dropout", "" + t.getMessage());
            }
        });

    }
    /**
     * Shared error popup: puts the message into the reservation_fail_dialog text view and wires
     * its single button to dismiss; the same layout and ids are repeated inline in the callbacks
     * below.
     */
    public void showFailDialog(String message){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.reservation_fail_dialog);
        dialog.show();
        TextView message2TextView = (TextView) dialog.findViewById(R.id.textView57);
        message2TextView.setText(message);
        Button closeButton;
        closeButton = (Button) dialog.findViewById(R.id.button13);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the server to check the typed code for the given phone number, with the "secret"
     * preference value as the third argument. The outcome only sets verificationPassed and shows a
     * popup plus a toast; no other step in this class is started from here.
     */
    void verifyCode(String phoneNumber, String verificationCode, String previledge) {
        retrofit2.Call<ApiResponse> verifyCall = apiService.checkVerificationCode(phoneNumber, verificationCode, previledge);
        verifyCall.enqueue(new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ApiResponse> call, retrofit2.Response<ApiResponse> response) {
                if (response.isSuccessful()){
                    ApiResponse apiResponse;
                    apiResponse = response.body();
                    // Only the exact string "fail" counts as a rejection; any other result string
                    // is treated as passed.
                    if (apiResponse.getResult().equals("fail")) {
                        verificationPassed=false;
                        final Dialog dialog = new Dialog(DropOutActivity.this);
                        dialog.setContentView(R.layout.reservation_fail_dialog);
                        dialog.show();
                        TextView message2TextView = (TextView) dialog.findViewById(R.id.textView57);
                        message2TextView.setText(getString(R.string.incorrect_verification_number));
                        Button closeButton;
                        closeButton = (Button) dialog.findViewById(R.id.button13);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                    else{
                        verificationPassed=true;
                        final Dialog dialog = new Dialog(DropOutActivity.this);
                        dialog.setContentView(R.layout.reservation_fail_dialog);
                        dialog.show();
                        TextView message2TextView = (TextView) dialog.findViewById(R.id.textView57);
                        message2TextView.setText(getString(R.string.verification_done));
                        Button closeButton;
                        closeButton = (Button) dialog.findViewById(R.id.button13);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                    }
                    // Runs for both branches, so the raw result string is toasted alongside the
                    // dialog.
                    Toast.makeText(getApplicationContext(), apiResponse.getResult(), Toast.LENGTH_SHORT).show();

                } else {

                    try {
                        // Every non-2xx status, whatever its code, is shown as a request to ask
                        // for a verification number; the server's error body appears only in the
                        // toast.
                        verificationPassed=false;
                        final Dialog dialog = new Dialog(DropOutActivity.this);
                        dialog.setContentView(R.layout.reservation_fail_dialog);
                        dialog.show();
                        TextView message2TextView = (TextView) dialog.findViewById(R.id.textView57);
                        message2TextView.setText(getString(R.string.request_verification_number));
                        Button closeButton;
                        closeButton = (Button) dialog.findViewById(R.id.button13);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                        Toast.makeText(getApplicationContext(), response.errorBody().string(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ApiResponse> call, Throwable t) {
                // Other failures are dropped without any message or log.
                if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                    Toast.makeText(DropOutActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Confirms the password by requesting a token with the user's id and password; any 2xx reply
     * counts as a match and the returned token is not kept. Success opens the
     * irreversible-deletion confirmation, whose OK button starts the unregister chain with the
     * captured reason, while failure opens the mismatch popup.
     */
    void verifyPassword(String id, String password, final String reason) {

        retrofit2.Call<LoginResponse> vp = apiService.getToken("password", id, password);
        vp.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(retrofit2.Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                LoginResponse loginresponse = new LoginResponse();
                loginresponse = response.body();
                Log.v("test", ":" + response.code());
                if (response.isSuccessful()) {

                    final Dialog dialog = new Dialog(DropOutActivity.this);
                    dialog.setContentView(R.layout.reservation_update_dialog);
                    dialog.show();
                    TextView challengeTextView = (TextView) dialog.findViewById(R.id.textView45);
                    challengeTextView.setText(getString(R.string.unregister_delete_all_info_and_not_recovered)+"\n"+getString(R.string.really_unregister));
                    Button closeButton, OKButton;
                    closeButton = (Button) dialog.findViewById(R.id.button11);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    OKButton = (Button) dialog.findViewById(R.id.button14);
                    OKButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // deleteToken comes first because it reads "RegId" immediately, before
                            // unregisterAccount's success can clear the preferences; after that
                            // the two requests run independently with no ordering between their
                            // replies.
                            deleteToken();
                            unregisterAccount(dialog, reason);
                        }
                    });



                } else

                {
                    // Every non-2xx status from the token request is shown to the user as a
                    // password mismatch.
                    final Dialog dialog = new Dialog(DropOutActivity.this);
                    dialog.setContentView(R.layout.reservation_fail_dialog);
                    dialog.show();
                    TextView message2TextView = (TextView) dialog.findViewById(R.id.textView57);
                    message2TextView.setText(getString(R.string.password_mismatch));
                    Button closeButton;
                    closeButton = (Button) dialog.findViewById(R.id.button13);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    try {
                        Log.d("Login", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure here only logs, so the user sees no dialog and can press the
            // button again.
            @Override
            public void onFailure(retrofit2.Call<LoginResponse> call, Throwable t) {
                // 요청 실패
                Log.v("testgetToken", t.toString());
            }
        });

    }
    @Override
    public void onBackPressed() {

        // Back always goes to InfoChangeActivity and finishes this screen instead of popping the
        // stack, so the destination is the same however this screen was reached.
        startActivity(new Intent(this, InfoChangeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_out);
        getSupportActionBar().setDisplayOptions(16);
        //custom view inflating
        getSupportActionBar().setCustomView(R.layout.title_center);
        //titlebar custom
        getSupportActionBar().setTitle(R.string.unregister);
        TextView mytext = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        mytext.setText(R.string.go_unregister);
        // Both phone layouts start hidden, and nothing in this class makes them visible again.
        LinearLayout phonelayout1 = (LinearLayout) findViewById(R.id.phonelayout1);
        LinearLayout phonelayout2 = (LinearLayout) findViewById(R.id.phonelayout2);
            phonelayout1.setVisibility(View.GONE);
            phonelayout2.setVisibility(View.GONE);
        dropOutButton = (Button) findViewById(R.id.dropoupdone);
        verifyButton = (Button) findViewById(R.id.button18);
        phoneEditText = (EditText) findViewById(R.id.phoneNumber2);
        sendCodeButton = (Button) findViewById(R.id.button192);
        verificationCodeEditText = (EditText) findViewById(R.id.editText10);
        passwordEditText = (EditText) findViewById(R.id.editText8);
        passwordConfirmEditText = (EditText) findViewById(R.id.editText9);
        reasonEditText = (EditText) findViewById(R.id.reason);
        // Realm, preferences and the API service are all set up before the listeners are attached,
        // since every click and callback path reads them.
        realm = io.realm.Realm.getDefaultInstance();
        userInfo = realm.where(UserInfo2.class).findFirst();
        preferences = getSharedPreferences("tokens", 0);
        preferencesEditor = preferences.edit();
        ApiServiceFactory serviceFactory = new ApiServiceFactory(this);
        serviceFactory.init();
        apiService = serviceFactory.getApiService();
        dropOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: empty password, empty confirmation, then equality, so an
                // empty pair reports the first field rather than a mismatch. Example: "abc" and
                // "abd" reach the final else and show password_mismatch without any network call.
                if (passwordEditText.getText().toString().equals("")) {
                    showFailDialog(getString(R.string.please_input_password));

                } else if (passwordConfirmEditText.getText().toString().equals("")) {
                    showFailDialog(getString(R.string.please_input_password_reenter));

                } else if (passwordEditText.getText().toString().equals(passwordConfirmEditText.getText().toString())) {
                    String password = passwordEditText.getText().toString();
                    // The reason may be empty; it is passed through unchanged to the drop-out
                    // request.
                    verifyPassword(userInfo.getUserId(), password, reasonEditText.getText().toString());

                } else {
                    showFailDialog(getString(R.string.password_mismatch));

                }
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read on each tap rather than once in onCreate.
                String idNumber = preferences.getString("secret", "");

                // Only the code field is checked for emptiness; the phone number is sent as typed,
                // even when blank.
                if (verificationCodeEditText.getText().toString().equals("")) {
                    final Dialog dialog = new Dialog(DropOutActivity.this);
                    dialog.setContentView(R.layout.reservation_fail_dialog);
                    dialog.show();
                    TextView message2TextView = (TextView) dialog.findViewById(R.id.textView57);
                    message2TextView.setText(getString(R.string.input_sent_verification_number));
                    Button closeButton;
                    closeButton = (Button) dialog.findViewById(R.id.button13);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });

                } else {
                    verifyCode(phoneEditText.getText().toString(), verificationCodeEditText.getText().toString(), idNumber);

                }


            }
        });



    }

}
