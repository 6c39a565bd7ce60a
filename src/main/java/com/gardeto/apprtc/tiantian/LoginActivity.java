/*
 * Signs a user in with an id and password, stores the returned access and refresh tokens in the
 * "tokens" preferences, then fetches the user's record, writes it to Realm and opens
 * ReservationActivity when the role is "student". The login button drives the chain: an empty
 * field shows a dialog, otherwise login() runs and, on success, calls loadUserReservation(), whose
 * response decides whether to move on or to clear the stored data. The Realm instance, API service
 * and preference editor are all set in onCreate before any listener is attached, and both network
 * callbacks share them.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;

public class LoginActivity extends android.support.v7.app.AppCompatActivity {
    Button loginButton;
    TextView joinView,versionText,findPasswordText;
    /**
     * Sent as the first argument of getToken() on every login.
     */
    String grantType = "password";
    EditText idInput, passwordInput;
    ApiService apiService;
    SharedPreferences tokenPrefs;
    SharedPreferences.Editor prefsEditor;
    io.realm.Realm realm;
    /**
     * Blocks overlapping logins: set to true just before login() and set back to false on every
     * callback path of login() and loadUserReservation(), so the button works again after each
     * attempt ends.
     */
    boolean requesting = false;
    /**
     * Reads versionName from this app's own package info; if the lookup throws
     * NameNotFoundException the stack trace is printed and null is returned, and that null is what
     * onCreate passes to setText.
     */
    public String getVersionName(Context context) {
        String version = null;
        try {
            PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = i.versionName;
        }
        catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }
        return version;
    }


    /**
     * Runs only after login() has committed the tokens; fetches a UserInfo2 from
     * getUserReservation(), writes it to Realm, then chooses the next screen from its role.
     */
    void loadUserReservation() {
        apiService.getUserReservation().a(new c.d<UserInfo2>() {
            @Override
            public void onResponse(c.b_2<UserInfo2> call, c.l<UserInfo2> response) {
                Log.d("userReservation", response.a() + "");
                if (response.d()) {
                    UserInfo2 u = response.e();
                    realm.b();
                    realm.b(u);
                    realm.c();
                    realm.b();
                    // Looks the stored UserInfo2 up again by the response's id and sets its
                    // reservation to the value realm.a returns for the response's reservation,
                    // instead of the raw object from the response.
                    UserInfo2 updatedInfo3 = realm.b(UserInfo2.class).a("id", response.e().getId()).b();
                    updatedInfo3.setReservation(realm.a(response.e().getReservation()));
                    realm.c();
                    UserInfo2 updatedInfo2 = realm.b(UserInfo2.class).a("id", response.e().getId()).b();
                    Log.d("UserReservationActivity", String.valueOf(updatedInfo2.getStudentInfo()));
                    requesting = false;
                    // A "student" role goes to ReservationActivity, and finish() drops the login
                    // screen from the back stack; any other role stays on this screen.
                    if (u.getRole().equals("student")) {
                        Intent intent = new Intent(LoginActivity.this, ReservationActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // only students may use this app: clear local data and tokens
                        realm.b();
                        realm.k();
                        realm.c();
                        prefsEditor.clear();
                        prefsEditor.commit();
                        Toast.makeText(LoginActivity.this, getString(R.string.teacher_download_teacherapp), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A response where d() is false is only logged; no message is shown and the
                    // user stays on this screen.
                    try {
                        Log.d("userReservation error", "" + response.f().e());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                requesting = false;
            }

            @Override
            public void onFailure(c.b_2<UserInfo2> call, Throwable t) {
                requesting = false;
                // On failure nothing is stored or opened; the first stored UserInfo2, if any, is
                // read only for logging.
                UserInfo2 info = realm.b(UserInfo2.class).b();
                Log.d("UserReservation fail", String.valueOf(t.getMessage()));
                if (info != null) {
                    if (info.getStudentInfo() != null)
                        Log.d("test", info.getName());

                }
            }
        });
    }
    /**
     * Builds a dialog from reservation_fail_dialog with the given message in textView57; button13
     * dismisses it. login() builds the same dialog inline for a rejected login.
     */
    public void showFailDialog(String string){
        final Dialog dialog= new Dialog(LoginActivity.this);
        dialog.setContentView(R.layout.reservation_fail_dialog);
        dialog.show();
        TextView failText=(TextView)dialog.findViewById(R.id.textView57);
        failText.setText(string);

        Button button13 = (Button) dialog.findViewById(R.id.button13);
        button13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Exchanges the credentials for tokens with grant type "password"; the outcome either
     * continues to loadUserReservation() or ends the attempt with a dialog, a toast or a log line.
     */
    void login(String username, String password){

        c.b_2<LoginResponse> loginResponse = apiService.getToken(grantType, username,password);
        loginResponse.a(new c.d<LoginResponse>() {
            @Override
            public void onResponse(c.b_2<LoginResponse> call, c.l<LoginResponse> response) {
                LoginResponse r = new LoginResponse();
                r = response.e();
                Log.v("test", ":" + response.a());
                if (response.d()) {
                    // commit() writes synchronously, so tokenPrefs already holds both tokens when
                    // loadUserReservation() sends its request.
                    prefsEditor.putString("accesstoken", r.getAccessToken());
                    prefsEditor.putString("refreshtoken", r.getRefreshToken());
                    prefsEditor.commit();
                    Log.v("testgetTokne", ":" + tokenPrefs.contains("accesstoken"));
                    loadUserReservation();
                }else{
                    // A response where d() is false is treated as a wrong id or password: the
                    // attempt ends and the incorrect_id_password dialog is shown.
                    requesting = false;
                    final Dialog dialog= new Dialog(LoginActivity.this);
                    dialog.setContentView(R.layout.reservation_fail_dialog);
                    dialog.show();
                    TextView failText=(TextView)dialog.findViewById(R.id.textView57);
                    failText.setText(getString(R.string.incorrect_id_password));

                    Button button13 = (Button) dialog.findViewById(R.id.button13);
                    button13.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    try {
                        Log.d("Login", response.f().e());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("testgetToken", "아이디or비밀번호 오류");
                }
            }

            @Override
            public void onFailure(c.b_2<LoginResponse> call, Throwable t) {
                requesting = false;
                try {
                    // Only an "Unable to resolve host" message produces the network toast; every
                    // other failure is only logged. The null check keeps contains() from running
                    // on a missing message.
                    if (t.getMessage() != null && t.getMessage().contains("Unable to resolve host"))
                        Toast.makeText(LoginActivity.this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();

                    Log.d("testgetToken", String.valueOf(t.getMessage()));
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Back closes this activity and every activity below it in the task, then ends the process
     * with System.exit(0), leaving nothing to return to.
     */
    @Override
    public void onBackPressed() {
        finish();
        finishAffinity();
        System.runFinalizersOnExit(true);
        System.exit(0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        joinView = (TextView) findViewById(R.id.Join);
        loginButton = (Button) findViewById(R.id.Loginbutton);
        idInput = (EditText) findViewById(R.id.editID);
        passwordInput = (EditText) findViewById(R.id.editPassword);
        versionText= (TextView)findViewById(R.id.textView146);
        findPasswordText= (TextView)findViewById(R.id.textView7);

        getSupportActionBar().c();
        // The same editor is reused both to save the tokens after login and to clear them for a
        // non-student role.
        tokenPrefs = getSharedPreferences("tokens", MODE_PRIVATE);
        prefsEditor = tokenPrefs.edit();

        realm = io.realm.Realm.m();
        // init() runs before getApiService(), the order every activity here uses.
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();


        // Opens SignUpActivity and finishes this screen so it is not kept on the back stack.
        joinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                
                startActivity(intent);

                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = idInput.getText().toString();
                String password = passwordInput.getText().toString();
                // All three empty-field cases show the same input_id_password message; login()
                // runs only when both fields are non-empty.
                if(id.equals("")&&password.equals("")){
                    showFailDialog(getString(R.string.input_id_password));
                }
                else if(id.equals("")){
                    showFailDialog(getString(R.string.input_id_password));
                }
                else if(password.equals("")){
                    showFailDialog(getString(R.string.input_id_password));
                }else{
                    // A tap while a request is still pending is ignored.
                    if(!requesting){
                        requesting = true;
                        login(id, password);
                    }
                }


            }
        });
        versionText.setText(getVersionName(LoginActivity.this));
        findPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent=new Intent(LoginActivity.this, PasswordFindActivity.class);
                startActivity(intent);
            }
        });
    }


}
