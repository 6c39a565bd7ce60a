/*
 * Home screen for a signed-in user, with buttons wired to sign-out, video connection, sign-up and
 * reservation screens. The access token is read from the private "token" preferences. Sign-out
 * sends that token to the API and, only on a successful response, wipes those preferences and
 * replaces this screen with LoginActivity. The other buttons start their screens without finishing
 * this one, so back returns here.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevik.TianTian.R;

import java.io.IOException;

import org.appspot.apprtc.ConnectActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;
import com.dorvovan.tiantian.ui.login.activities.LoginActivity;
import com.dorvovan.tiantian.ui.login.activities.SignUpActivity;

public class SigninActivity extends androidx.appcompat.app.AppCompatActivity {

    ApiService apiClient;
    SharedPreferences tokenPrefs;
    SharedPreferences.Editor prefsEditor;

    Button signoutButton;
    Button placeholderButton;
    Button connectButton;
    Button signUpButton;
    TextView infoText;
    Button reservationButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_signin);

        // tokenPrefs must exist before the sign-out listener runs, since that listener reads
        // accesstoken from it and clears it through prefsEditor.
        tokenPrefs = getSharedPreferences("token", android.content.Context.MODE_PRIVATE);
        signoutButton = (Button) findViewById(R.id.button2);
        placeholderButton = (Button) findViewById(R.id.button4);
        connectButton = (Button) findViewById(R.id.button3);
        signUpButton = (Button) findViewById(R.id.button);
        infoText = (TextView) findViewById(R.id.textView2);
        reservationButton = (Button) findViewById(R.id.Reservation);

        reservationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SigninActivity.this, ReservationActivity.class));
            }
        });


        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiClient = apiServiceFactory.getApiService();
        // The editor is obtained once and reused; clear() on it removes every key in the token
        // file, not only accesstoken.
        prefsEditor = tokenPrefs.edit();
        signoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing token is sent as an empty string; no local check stops the request.
                apiClient.signOut(tokenPrefs.getString("accesstoken", "")).enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable e) {
                        // Network failures leave the stored token untouched; only host-resolution
                        // errors are shown to the user.
                        if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")) {

                            Toast.makeText(SigninActivity.this, SigninActivity.this.getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
                        }

                        Log.v("singout error", e.toString());
                    }

                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        Log.v("signout code", "" + call.request().url());
                        Log.v("signout code", "" + response.code());
                        if (response.isSuccessful()) {
                            Log.v("signout body", response.body().toString());

                            Log.v("signout message", response.message());
                            // commit() writes synchronously, so the cleared preferences are
                            // already persisted when LoginActivity starts.
                            prefsEditor.clear();
                            prefsEditor.commit();
                            startActivity(new Intent(SigninActivity.this, LoginActivity.class));
                            // finish() keeps this signed-in screen out of the back stack after
                            // sign-out.
                            finish();
                        } else {
                            try {
                                // A non-2xx response keeps the user signed in on this screen and
                                // only logs the error body.
                                Log.v("signout error", response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

        placeholderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ConnectActivity is started without finish(), so leaving the call screen lands
                // back here.
                Intent intent = new Intent(SigninActivity.this, ConnectActivity.class);
                startActivity(intent);
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SigninActivity.this,SignUpActivity.class));
            }
        });
    }
}
