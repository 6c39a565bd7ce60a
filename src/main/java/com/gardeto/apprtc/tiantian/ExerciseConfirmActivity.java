/*
 * Shows the result of a finished practice session and, when a recording is present, uploads it.
 * onCreate reads the session details from the launching intent, shows them, and asks the server
 * for the reservation's status. loadExerciseStatus sets the shared canEvaluate flag and the button
 * colours from that reply. If a reservation id was passed and audio.aecdump exists in Downloads, a
 * spinner is shown and a worker thread decodes the dump. fetchRecordingUrl then asks for an upload
 * URL, uploadRecording PUTs ref_out.wav there and registers the file, and the later callbacks
 * dismiss the spinner.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardeto.aecdump.decoding.AecdumpDecodingNative;
import com.nortevik.TianTian.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import com.dorvovan.tiantian.ui.booking.activities.ReservationActivity;

public class ExerciseConfirmActivity extends androidx.appcompat.app.AppCompatActivity {
    TextView exerciseInfoView;
    TextView statusView;
    /**
     * Start and end times in epoch milliseconds, read from the "Time" and "endTime" extras; both
     * default to 0 when the extra is absent.
     */
    public long startTime;
    public long endTime;
    public String productName;
    public int exerciseCount;
    public String reservationScoreName;
    public String instructorName;
    int instructorId;
    public String instructorUserName;
    Button evaluationButton;
    Button homeButton;
    /**
     * A value of 0 means no reservation was passed; in that case the recording upload is skipped.
     */
    int reservationId;
    ApiService apiService;
    io.realm.Realm realm;
    Fragment bottomFragment;
    FragmentTransaction transaction;
    FragmentManager fragmentManager;

    /**
     * Set to true only when the server reports the status "done"; until then both button handlers
     * do nothing.
     */
    boolean canEvaluate = false;

    /**
     * Created only on the upload path; the network callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    public ExerciseConfirmActivity() { }

    @Override
    public void onBackPressed() {
        // Back always leads to ReservationActivity, and finish() removes this screen from the
        // stack so it cannot be returned to; the home button reuses this method.
        Intent intent = new Intent(ExerciseConfirmActivity.this,ReservationActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_confirm);
        // 16: show the custom title view
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.recommend);
        View view = getSupportActionBar().getCustomView();
        TextView title = (TextView) view.findViewById(R.id.mytext);
        title.setText(R.string.finish_practice);
        exerciseInfoView = (TextView)findViewById(R.id.exerciseinfo);
        statusView = (TextView) findViewById(R.id.textview);
        Intent intent = getIntent();
        evaluationButton = (Button) findViewById(R.id.evaluation);
        // These extra keys are the same ones forwarded to EvaluationActivity, so both screens read
        // the session the same way.
        startTime = intent.getLongExtra("Time", 0);
        endTime = intent.getLongExtra("endTime",0);
        productName = intent.getStringExtra("productName");
        exerciseCount = intent.getIntExtra("exerciseCount",0);
        reservationScoreName = intent.getStringExtra("reservationScoreName");
        instructorName = intent.getStringExtra("instructorName");
        instructorUserName = intent.getStringExtra("instructorUserName");
        instructorId = intent.getIntExtra("instructorId",0);
        reservationId = intent.getIntExtra("reservationId",0);
        Log.d("exerciseconfirm",""+reservationId);
        // Uses the framework FragmentManager, not the support one, to match the
        // android.app.Fragment type of bottomFragment.
        fragmentManager = getFragmentManager();
        bottomFragment = new BottomFragment();
        // If the commit throws IllegalStateException, it is only logged, and the bottom area stays
        // empty.
        try {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.Bottom,bottomFragment);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Pattern year.month.day hour:minute; a missing time of 0 formats as the epoch in the
        // device's time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        final String start = simpleDateFormat.format(startTime);
        final String finish = simpleDateFormat.format(endTime);
        // init() is called before getApiService(), which returns the service used by all three
        // network methods.
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory(this);
        apiServiceFactory.init();
        apiService = apiServiceFactory.getApiService();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/audio.aecdump");
        // Both conditions are required: without a reservation id there is nothing to register the
        // file against.
        if(reservationId != 0 && file.exists()){
            Log.d("files", "true");
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.uploading_recording));
            // The back key can cancel the spinner, but touching outside it cannot.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // decode the recorded dump into ref_out.wav, then upload it
            new Handler().postDelayed(() -> new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a worker thread, started one second after the spinner is shown. The
                    // native decode call blocks until it returns, so it is kept off the UI thread.
                    new AecdumpDecodingNative().decode("/sdcard/download/audio.aecdump", "/sdcard/download/settings.txt");
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/ref_out.wav");
                    // Upload starts only if the decoded wav exists; otherwise no request is made
                    // and the spinner stays until the user cancels it.
                    if(file.exists()){
                        fetchRecordingUrl();
                    }
                }
            }).start(), 1000);
        }
        // Opened on the UI thread; Retrofit delivers the status callback on Android's main thread,
        // where this instance is used.
        realm = io.realm.Realm.getDefaultInstance();
        // Asynchronous: until the reply arrives, both buttons stay gray and canEvaluate stays
        // false.
        loadExerciseStatus(reservationId);
        homeButton = (Button)findViewById(R.id.homeButton);
        evaluationButton.setBackgroundResource(R.drawable.button_gray_9patch);
        homeButton.setBackgroundResource(R.drawable.button_gray_9patch);
        // String concatenation turns a missing extra into the text "null" in this summary.
        exerciseInfoView.setText(getString(R.string.practice_datetime) + ":" +  start + "\n" +getString(R.string.teacher_id)+":"+instructorUserName +"\n"+ getString(R.string.textbook) + ":" + reservationScoreName + "\n"+
                getString(R.string.practice_count)+":"+exerciseCount + "\n" + getString(R.string.practice_product)+":"
                + productName + "\n" + getString(R.string.finish_practice) + ":" + finish);

        evaluationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(canEvaluate){
                    // Passes the same session extras on, so the evaluation screen can show the
                    // same details.
                    Intent intent = new Intent(ExerciseConfirmActivity.this, EvaluationActivity.class);
                    intent.putExtra("reservationId",reservationId);
                    intent.putExtra("Time",startTime);
                    intent.putExtra("endTime",endTime);
                    intent.putExtra("productName",productName);
                    intent.putExtra("exerciseCount",exerciseCount);
                    intent.putExtra("reservationScoreName",reservationScoreName);
                    intent.putExtra("instructorName", instructorName);
                    intent.putExtra("instructorId", instructorId);
                    intent.putExtra("reservationId",reservationId);
                    intent.putExtra("instructorUserName", instructorUserName);
                    startActivity(intent);
                    // Finishing here means back from the evaluation screen does not return to this
                    // screen.
                    finish();
                }
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home is also gated on a "done" status, so it does nothing while the status is
                // unknown or not done.
                if(canEvaluate){
                    onBackPressed();
                }

            }
        });
    }
    /**
     * Called from the decode thread. The request is enqueued, so the result arrives on a callback.
     * A success hands the response's upload URL, score and product to uploadRecording. A
     * non-success reply or a transport failure only dismisses the spinner.
     */
    public void fetchRecordingUrl() {
        apiService.getRecordingUploadUrl("ref_out.wav").enqueue(new retrofit2.Callback<RecordingUrlResponse>() {
            @Override
            public void onResponse(retrofit2.Call<RecordingUrlResponse> call, retrofit2.Response<RecordingUrlResponse> response) {
                Log.d("MusicURL", "" + response.code());
                if (response.isSuccessful()) {
                    // The file URL is only logged; the upload uses getUploadUrl instead.
                    Log.d("MusicURL", response.body().getFileUrl());
                    URL uploadUrl = null;
                    try {
                        uploadUrl = new URL(response.body().getUploadUrl());
                        uploadRecording(uploadUrl, response.body().getScore(),response.body().getProduct(), reservationId);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onFailure(retrofit2.Call<RecordingUrlResponse> call, Throwable t) {
            progressDialog.dismiss();
            }
        });


    }

    /**
     * The request uses the parameter, while the Realm lookup below reads the field; onCreate
     * passes the field, so both refer to the same reservation.
     */
    void loadExerciseStatus(int reservationId) {
        apiService.getReservation(reservationId).enqueue(new retrofit2.Callback<Reservation>() {
            @Override
            public void onResponse(retrofit2.Call<Reservation> call, retrofit2.Response<Reservation> response) {
                if (response.isSuccessful()) {
                    // A server status of "ok" marks the local Realm copy as "error", disables both
                    // buttons and shows the red abnormal-finish message.
                    if(response.body().getStatus().equals("ok")) {
                       final Reservation reservation = realm.where(Reservation.class).equalTo("id", Integer.valueOf(ExerciseConfirmActivity.this.reservationId)).findFirst();
                        // Realm requires changes to a managed object to be made inside a write
                        // transaction.
                        realm.beginTransaction();
                        reservation.setStatus("error");
                        realm.commitTransaction();
                        canEvaluate = false;
                        evaluationButton.setBackgroundResource(R.drawable.button_gray_9patch);
                        homeButton.setBackgroundResource(R.drawable.button_gray_9patch);
                        statusView.setTextColor(Color.RED);
                        statusView.setText(ExerciseConfirmActivity.this.getString(R.string.abnormal_finished_practice));
                    }
                    else if(response.body().getStatus().equals("done")){
                        // Only "done" enables evaluation, and the buttons change from gray to red
                        // and blue.
                        canEvaluate = true;
                        evaluationButton.setBackgroundResource(R.drawable.button_red_9patch);
                        homeButton.setBackgroundResource(R.drawable.button_blue_9patch);
                    }
                    else {
                        // Any other status keeps both buttons inert.
                        canEvaluate = false;
                    }
                }
            }

            // A network failure leaves the buttons gray and canEvaluate false.
            @Override
            public void onFailure(retrofit2.Call<Reservation> call, Throwable t) {

            }
        });
    }

    /**
     * Starts a thread that reads the whole wav into memory, PUTs it to the given URL, and on HTTP
     * 200 registers it with score, product and reservation id. Errors are handled inside the
     * thread, so the declared IOException is not thrown by this method itself.
     */
    public void uploadRecording(final URL url, final String score, final String product, final int id) throws IOException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Same Download/ref_out.wav location that onCreate checked through the public
                    // Downloads directory.
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Download/ref_out.wav");
                    Uri uri = Uri.fromFile(file);

                    int size = (int) file.length();
                    // The array is sized from file.length() cast to int, so the whole file must
                    // fit in one array.
                    byte[] bytes = new byte[(int) file.length()];
                    DataInputStream in = null;
                    try {
                        in = new DataInputStream(new FileInputStream(file));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        in.readFully(bytes);
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("PUT");
                    // Fixed-length mode sends a Content-Length header and streams the body without
                    // buffering it; the length must equal the number of bytes written below, and
                    // both come from file.length().
                    connection.setFixedLengthStreamingMode((int)file.length());
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(bytes);
                    out.close();
                    // Only 200 counts as an accepted upload; any other code just dismisses the
                    // spinner.
                    int code = connection.getResponseCode();
                    if(code == 200){
                        // product arrives as a string and is parsed to an int for the registration
                        // call.
                        apiService.registerFile(score, Integer.parseInt(product), id).enqueue(new retrofit2.Callback<Void>() {
                            @Override
                            public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
                                Log.d("fileRegister", "" + response.code());
                                if (response.isSuccessful()) {
                                    // Deleting both files after registration means a later visit
                                    // to this screen finds no audio.aecdump and does not upload
                                    // again.
                                    File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Download/ref_out.wav");
                                    file.delete();
                                    File file2 = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Download/audio.aecdump");
                                    file2.delete();
                                    progressDialog.dismiss();
                                } else {
                                    try {
                                        progressDialog.dismiss();
                                        // The server's error body is read and logged; reading it
                                        // can throw IOException, which is caught here.
                                        Log.d("fileRegister error", "" + response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                                progressDialog.dismiss();
                                Log.d("fileRegister fail", "" + t.getMessage());
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                    }
                    // Printed for every response code, whether or not the upload succeeded.
                    System.out.println("Service returned response code " + code);
                } catch (IOException e) {
                    // Any I/O failure during the connection or PUT also dismisses the spinner.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
