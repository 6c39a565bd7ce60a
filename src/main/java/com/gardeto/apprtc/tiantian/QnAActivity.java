/*
 * Screen for writing a one-to-one question: the user enters a title and content, picks a category
 * in the spinner, may attach a gallery image and may link a reservation, then submits it through
 * ApiService. Intent extras set the starting category, reservation id and reservation time. The
 * spinner listener and onActivityResult then update questionType, reservationId and the image path
 * shown in editText. The submit handler reads those fields to choose between a multipart upload
 * with the image and a plain post. Each upload is enqueued asynchronously while the screen moves
 * straight on to QnAConfirm, so the server's reply is only logged, or toasted on a host lookup
 * failure.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovan.tiantian.ui.myreservation.activities.MyReservationListActivity;
import com.nortevik.TianTian.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class QnAActivity extends androidx.appcompat.app.AppCompatActivity {

    ApiService apiService;
    EditText title;
    Spinner Spinner;
    Button btn_file;
    /**
     * Holds the file path of the picked image; empty text means no attachment, and the submit
     * handler uses that to choose between the two upload methods.
     */
    TextView editText;
    EditText contentText;
    Button btn_submit;
    Button btn_close;
    /**
     * Shows the linked reservation time; its text is sent to the server as the etc field.
     */
    TextView reservatonText;

    /**
     * Category index that matches the spinner position; 2 marks a question tied to a reservation,
     * the only case that shows the reservation time and opens the reservation list. It is sent to
     * the server as its decimal string, e.g. 2 becomes "2".
     */
    int questionType=0;
    /**
     * Linked reservation id; 0 means none, and both uploads test its string form "0" to decide
     * whether to send it.
     */
    int reservationId;
    /**
     * Reservation time in epoch milliseconds from the launching intent, formatted into
     * reservatonText only when the screen opens with type 2.
     */
    long timeMillis;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qna);
        // 16 is the action bar's custom-view display flag, so the title_center layout set next
        // replaces the standard title and its mytext view carries the screen title.
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.title_center);
        getSupportActionBar().setTitle(R.string.do_one_to_one_question);
        TextView titleTextview=getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        titleTextview.setText(R.string.do_one_to_one_question);
        // Missing extras fall back to category 0, time 0 and reservation id 0, which means no
        // reservation.
        Intent intent=getIntent();
        questionType=intent.getIntExtra("question_type",0);
        timeMillis=intent.getLongExtra("time",0);
        reservationId=intent.getIntExtra("reservationid",0);
        // init must run before getApiService; the returned service is used by both upload methods.
        ApiServiceFactory factory = new ApiServiceFactory(this);
        factory.init();
        apiService = factory.getApiService();
        Spinner = findViewById(R.id.Spinner112);
        btn_file = findViewById(R.id.button26);
        editText = findViewById(R.id.editText4);
        title = findViewById(R.id.title);
        btn_submit = findViewById(R.id.button27);
        contentText = findViewById(R.id.editText3);
        btn_close = findViewById(R.id.button28);
        reservatonText = findViewById(R.id.exerciseText);

        btn_file.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the gallery; the chosen path arrives later
                                            // through onActivityResult.
                                            pickImage();
                                        }
                                    });

        btn_submit.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("trim!~",title.getText().toString().trim());
                    // Checks run in order: blank title, then blank content, both trimmed so
                    // whitespace-only text counts as blank, then whether an image path is set.
                    if(title.getText().toString().trim().equals("")) {
                        showMessageDialog(getString(R.string.input_title));
                    }
                    else if(contentText.getText().toString().trim().equals("")) {
                        showMessageDialog(getString(R.string.please_select_question_content));
                    }
                    else if(!editText.getText().toString().equals("")){
                        // With questionType -1 the chosen image path is ignored and the question
                        // goes out through the plain post.
                        if(questionType!=-1) {
                            uploadQuestionWithImage(editText.getText().toString(), title.getText().toString(), "" + questionType, contentText.getText().toString(), reservatonText.getText().toString(), "" + reservationId);
                            // The confirmation screen starts right after the request is enqueued,
                            // without waiting for the reply, and finish removes this form from the
                            // back stack.
                            startActivity(new Intent(QnAActivity.this, QnAConfirm.class));
                            finish();
                        }
                        else {
                            uploadQuestion(title.getText().toString(), "" + questionType, contentText.getText().toString(), reservatonText.getText().toString(), "" + reservationId);
                            startActivity(new Intent(QnAActivity.this, QnAConfirm.class));
                            finish();
                        }
                    }
                    else {
                        uploadQuestion(title.getText().toString(), "" + questionType, contentText.getText().toString(), reservatonText.getText().toString(), "" + reservationId);
                        startActivity(new Intent(QnAActivity.this, QnAConfirm.class));
                        finish();
                    }
            }
        });

        btn_close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v){
                final Dialog dlg = new Dialog(QnAActivity.this);
                // Reuses the reservation_update_dialog layout and replaces its title text with the
                // close-question prompt.
                dlg.setContentView(R.layout.reservation_update_dialog);
                dlg.show();
                TextView titleText = dlg.findViewById(R.id.textView45);
                titleText.setText(R.string.want_close_question_window);

                Button btn_no = dlg.findViewById(R.id.button11);
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No 버튼 누를 시 dialog를 종료함.
                        dlg.dismiss();
                    }
                });

                Button btn_yes = dlg.findViewById(R.id.button14);
                // Yes goes through onBackPressed, so closing leads to QnaAnswerActivity rather
                // than to the previous screen.
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Yes 버튼 누를 시 동작 수행
                        onBackPressed();
                    }
                });
            }
        });
        // Opened for a reservation question: preselect the reservation category and show the time
        // as year.month.day hours:minutes in the device's default time zone.
        if(questionType==2){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd HH:mm");
            Spinner.setSelection(2);
            reservatonText.setText(sdf.format(timeMillis));
            reservatonText.setVisibility(View.VISIBLE);
        }
        // Position 2 switches to a reservation question and opens MyReservationListActivity to
        // pick one; the questionType check stops a screen that is already in type 2, such as one
        // opened with a reservation, from launching the list again. Any other position sets the
        // category directly and clears the linked reservation id and its displayed time.
        Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d("question",""+position);
                if (position == 2) {
                    if(questionType!=2) {
                        questionType = 2;
                        startActivity(new Intent(com.gardeto.apprtc.tiantian.QnAActivity.this, MyReservationListActivity.class));
                    }
                }
                else {
                    questionType = position;
                    reservationId = 0;
                    reservatonText.setText(null);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        Log.d("osversiong",Build.VERSION.RELEASE+":"+Build.MODEL);

    }

    /**
     * Reads versionName from the package manager, or returns null if the lookup throws
     * NameNotFoundException; both uploads send the result as appVersion.
     */
    public String getAppVersion(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Sends the question as a multipart request: the image file as the "img" part named after the
     * file, and each text field as its own part. The reservation part is sent only when
     * reservationid is not "0".
     */
    private void uploadQuestionWithImage(String imageFile,String title,String question_type,String content, String reservation, String reservationid) {
        File file = new File(imageFile);

        Log.d("upload uri",file.getPath()+" path:"+imageFile);

        // create RequestBody instance from file
        okhttp3.RequestBody requestFile =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("image/*"),
                        file
                );

        // MultipartBody.Part is used to send also the actual file name
        okhttp3.MultipartBody.Part body =
                okhttp3.MultipartBody.Part.createFormData("img", file.getName(), requestFile);

        // Each text field becomes a separate form-data part; os is fixed to "android", while
        // osVersion and model come from Build.
        okhttp3.RequestBody title2 =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("multipart/form-data"), title);

        okhttp3.RequestBody question_type2 =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("multipart/form-data"), question_type);

        okhttp3.RequestBody content2 =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("multipart/form-data"), content);

        okhttp3.RequestBody os2 =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("multipart/form-data"), "android");

        okhttp3.RequestBody osVersion =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("multipart/form-data"), Build.VERSION.RELEASE);
        okhttp3.RequestBody model =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("multipart/form-data"), Build.MODEL);

        // The displayed reservation time travels in the etc part, and reservationid goes in its
        // own part.
        okhttp3.RequestBody etc =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("multipart/form-data"), reservation);
        okhttp3.RequestBody reservation2 =
                okhttp3.RequestBody.create(
                        okhttp3.MediaType.parse("multipart/form-data"), reservationid);

        okhttp3.RequestBody appVersion=okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("multipart/form-data"),getAppVersion(this));
        HashMap<String,okhttp3.RequestBody> map = new HashMap<>();
        map.put("title",title2);
        map.put("question_type",question_type2);
        map.put("content",content2);
        map.put("etc",etc);
        map.put("os",os2);
        map.put("osVersion",osVersion);
        map.put("model",model);
        map.put("appVersion",appVersion);
        if(!reservationid.equals("0")){
            map.put("reservationid",reservation2);
        }
        // finally, execute the request
        retrofit2.Call<QnaItem> call = apiService.uploadQnaWithImage(
                body,
                title2,
                question_type2,
                content2,
                etc,
                null,
                os2,
                osVersion,
                model,
                appVersion
                );
        // The call is first built with a null reservation part and replaced here when a
        // reservation is linked, e.g. "37" sends reservation2 while "0" keeps null.
        if(!reservationid.equals("0")){
            call = apiService.uploadQnaWithImage(
                    body,
                    title2,
                    question_type2,
                    content2,
                    etc,
                    reservation2,
                    os2,
                    osVersion,
                    model,
                    appVersion
            );
        }
        // Runs asynchronously; a non-2xx response has its request, headers and error body logged,
        // and a successful one is only logged, so the user sees nothing either way.
        call.enqueue(new retrofit2.Callback<QnaItem>() {


            @Override
            public void onResponse(retrofit2.Call<QnaItem> call, retrofit2.Response<QnaItem> response) {
                Log.d("Upload code",response.code()+"");
                if(response.isSuccessful()){
                    Log.d("Uploadbody", response.body().toString());
                    Log.v("Upload", "success");
                } else {
                    try {
                        Log.d("Upload header",call.request().toString());
                        Log.d("Upload header",response.headers().toString());
                        Log.d("UploadError",response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<QnaItem> call, Throwable t) {
                // Only a host resolution failure produces a toast; every other failure is just
                // logged.
                if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                    Toast.makeText(com.gardeto.apprtc.tiantian.QnAActivity.this,getString(R.string.network_not_connected),Toast.LENGTH_SHORT).show();
                }
                Log.d("Upload header",call.request().headers().toString());
                Log.e("Upload Fail:", "" + t.getMessage());
            }
        });

    }






    /**
     * Turns a content Uri into a file path by querying its MediaStore DATA column and reading the
     * first row; a failed query, missing column or empty cursor throws, and onActivityResult
     * catches that.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

/**
 * Request code 1 ties the gallery result to the matching branch in onActivityResult.
 */
public void pickImage() {
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
    startActivityForResult(intent, 1);
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data updates the path; a cancelled pick or a failed
        // lookup leaves the previous path in editText.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        Log.d("uri1",uri.toString());
                        String mPath = getRealPathFromURI(getApplicationContext(),uri);
                        editText.setText(mPath);

                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Shows a one-button validation message in the reservation_fail_dialog layout; the button only
     * dismisses it, so the form keeps its input.
     */
    public void showMessageDialog(String message){
        final Dialog dlg = new Dialog(QnAActivity.this);
        dlg.setContentView(R.layout.reservation_fail_dialog);
        dlg.show();
        TextView temp = dlg.findViewById(R.id.textView57);
        temp.setText(message);

        Button btn_check = dlg.findViewById(R.id.button13);
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }
    /**
     * Back always opens the question list in QnaAnswerActivity and finishes this screen, dropping
     * any unsent input.
     */
    @Override
    public void onBackPressed(){
        Intent intent=new Intent(this, QnaAnswerActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Posts the question without an image as plain fields; etc carries the displayed reservation
     * time.
     */
    void uploadQuestion(String title,String question_type,String content,String etc,String reservationid ){
        String version=getAppVersion(this);
        // Built with the id first and rebuilt with null when reservationid is "0", so the value
        // "0" itself is never sent.
        retrofit2.Call<QnaItem> postCall = apiService.postQna(
                title,
                question_type,
                content,
                etc,
                reservationid,
                "android",
                Build.VERSION.RELEASE,
                Build.MODEL,
                version
        );
        // Without a reservation the id is sent as null
        if(reservationid.equals("0")){
            postCall = apiService.postQna(
                    title,
                    question_type,
                    content,
                    etc,
                    null,
                    "android",
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    version
            );
        }
        // Handled like the image upload: error responses are logged, and a failed request shows a
        // toast only for host resolution errors.
        postCall.enqueue(new retrofit2.Callback<QnaItem>() {
            @Override
            public void onResponse(retrofit2.Call<QnaItem> call, retrofit2.Response<QnaItem> response) {
                Log.d("Upload code",response.code()+"");
                if(response.isSuccessful()){
                    Log.d("Uploadbody",response.body().toString());
                    Log.v("Upload", "success");

                } else {
                    try {
                        Log.d("Upload header",call.request().toString());
                        Log.d("Upload header",response.headers().toString());
                        Log.d("UploadError",response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<QnaItem> call, Throwable t) {
                if(t.getMessage() != null && t.getMessage().contains("Unable to resolve host")){
                    Toast.makeText(QnAActivity.this,getString(R.string.network_not_connected),Toast.LENGTH_SHORT).show();
                }
                Log.d("Upload header",call.request().headers().toString());
                Log.e("Upload Fail:", String.valueOf(t.getMessage()));
            }
        });
    }
}
