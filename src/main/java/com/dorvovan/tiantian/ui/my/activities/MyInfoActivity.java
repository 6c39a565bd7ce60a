/*
 * Shows the signed-in user's profile from the MyProfile preferences, sends taps on its rows to the
 * matching edit screens, and uploads a new avatar. On each start it registers a listener with the
 * shared WorkerHttp and starts a user fetch and a code-list fetch. When these stop successfully,
 * the listener redraws the labels from preferences or fills the piano ranking from the matching
 * code. Tapping the avatar checks camera and storage permissions, then starts the a.a chain, whose
 * returned paths are sent as multipart PUT requests. On a successful upload the new image URLs are
 * saved to preferences and setContent is re-run through handlerSetContent. The listener is removed
 * in onStop, so results that arrive while the activity is stopped are not handled here.
 */
package com.dorvovan.tiantian.ui.my.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvovan.tiantian.framework.protocol.Constants;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetProfileImageRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.dorvovan.tiantian.framework.utils.MyGlideEngine;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.code.WorkGetCodeList;
import com.dorvovan.tiantian.framework.works.user.WorkGetProfileImage;
import com.dorvovan.tiantian.framework.works.user.WorkGetUserMe;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import e.h.a.a;
import e.h.a.b;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener{




    /**
     * Handler created while the activity is constructed on the main thread; it is handed to
     * WorkerHttp with the listener in onStart.
     */
    private Handler handler = new Handler();
    /**
     * Used both when launching in modifyAvatar and when matching the result in onActivityResult.
     * It differs from the permission request code 1 and the settings request code 123.
     */
    private int REQUEST_CODE_CHOOSE = 10;
    /**
     * Dispatches on the type of the finished work. Every branch ignores states other than Stop and
     * silently drops responses whose code is not 200. A 200 response with isSuccess false shows
     * the server message as a toast.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, State state) {
            if (work instanceof WorkGetUserMe) {
                if (state != State.Stop) {
                    return;
                }

                WorkGetUserMe work2 = (WorkGetUserMe) work;
                if (work2.getResponse().getCode() != 200) {
                    return;
                }

                if (work2.getResponse().isSuccess()) {
                    setContent();
                } else {
                    ToastMgr.getInstance(MyInfoActivity.this).toast(work2.getResponse().getMessage());
                }
            }
            else if(work instanceof WorkGetProfileImage){
                if (state != State.Stop) {
                    return;
                }

                WorkGetProfileImage work2 = (WorkGetProfileImage) work;
                if (work2.getResponse().getCode() != 200) {
                    return;
                }

                if (work2.getResponse().isSuccess()) {
                    setContent();
                } else {
                    ToastMgr.getInstance(MyInfoActivity.this).toast(work2.getResponse().getMessage());
                }
            }
            else if (work instanceof WorkGetCodeList) {
                if (state != State.Stop) {
                    return;
                }

                WorkGetCodeList work2 = (WorkGetCodeList) work;
                if (work2.getResponse().getCode() != 200) {
                    return;
                }

                if (work2.getResponse().isSuccess()) {

                    PreferenceMgr pmMyProfile = PreferenceMgr.getInstance(MyInfoActivity.this, PreferenceMgr.PrefName.MyProfile);

                    TextView tvPianoRanking = (TextView) findViewById(R.id.tvPianoRanking);

                    // The ranking is only written when a grade exam type is stored. The loop takes
                    // the first code-list entry whose code equals it and shows its Chinese name
                    // followed by sGrade: an entry named "X" with grade "5" gives "X5". If no
                    // entry matches, the label keeps its previous text.
                    if(pmMyProfile.getString("sGradeExamType").length() > 0) {
                        for (int i = 0; i < work2.getResponse().getData().getList().size(); i++) {
                            if (work2.getResponse().getData().getList().get(i).getCdCode().equals(pmMyProfile.getString("sGradeExamType"))) {
                                tvPianoRanking.setText(work2.getResponse().getData().getList().get(i).getCdNameZhCn() + pmMyProfile.getString("sGrade"));
                                break;
                            }
                        }
                    }
                } else {
                    ToastMgr.getInstance(MyInfoActivity.this).toast(work2.getResponse().getMessage());
                }
            }
        }
    };

    /**
     * OkHttp runs enqueue callbacks on its own threads. The upload callback therefore sends a
     * message here, so that setContent touches the views on the thread this handler was created
     * on, the main thread.
     */
    public Handler handlerSetContent = new Handler(){
        public void handleMessage(Message msg) {
            setContent();
        }
    };

    /**
     * Wires fourteen views, the avatar frame, the name row and btn1 to btn12, to this activity's
     * onClick.
     */
    private void init() {
        int tainIds[] = new int[]{
                R.id.flUser,
                R.id.llUserName, R.id.btn1, R.id.btn2, R.id.btn3,
                R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
                R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12};

        for (int tempId : tainIds)
            findViewById(tempId).setOnClickListener(this);
    }


    /**
     * Redraws every label from the MyProfile preferences, looking each view up again, so it can
     * run any number of times. It runs in onCreate, after the fetches and after an upload.
     */
    private void setContent() {
        ImageView ivbUser = (ImageView) findViewById(R.id.ivbUser);
        TextView tvUserName = (TextView) findViewById(R.id.tvUserName);
        TextView tvUserID = (TextView) findViewById(R.id.tvUserID);
        TextView tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        TextView tvEmail = (TextView) findViewById(R.id.tvEmail);
        TextView tvSex = (TextView) findViewById(R.id.tvSex);
        TextView tvAddress = (TextView) findViewById(R.id.tvAddress);
        TextView tvPianoYear = (TextView) findViewById(R.id.tvPianoYear);
        TextView tvPianoBook = (TextView) findViewById(R.id.tvPianoBook);

        ImageLoaderMgr imgLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());

        PreferenceMgr pmMyProfile = PreferenceMgr.getInstance(this, PreferenceMgr.PrefName.MyProfile);

        imgLoaderMgr.DisplayImageRound(pmMyProfile.getString("usProfileImg_thumb"), ivbUser, R.drawable.avatar1);
        tvUserName.setText(pmMyProfile.getString("uName"));
        tvUserID.setText("ID : " + pmMyProfile.getString("uId"));
        tvPhoneNumber.setText(pmMyProfile.getString("uPhone"));
        tvEmail.setText(pmMyProfile.getString("uEmail"));

        // Only "M" and "F" change the sex label; any other stored value leaves whatever text it
        // already had.
        if(pmMyProfile.getString("uGender").equals("M"))
            tvSex.setText(this.getString(R.string.my_myinfo_edit_sex_info2));
        else if(pmMyProfile.getString("uGender").equals("F"))
            tvSex.setText(this.getString(R.string.my_myinfo_edit_sex_info3));

        // Joins uAddr2, uAddr3 and uAddr4 with single spaces, so empty parts leave extra spaces.
        // The edit screen's first field shows uAddr1 to uAddr3 instead.
        tvAddress.setText(pmMyProfile.getString("uAddr2") + " " + pmMyProfile.getString("uAddr3") + " " + pmMyProfile.getString("uAddr4"));

        // Four known lesson-experience codes map to four strings; any other value leaves the label
        // unchanged.
        if(pmMyProfile.getString("sLessonExp").equals("10001"))
            tvPianoYear.setText(this.getString(R.string.my_myinfo_edit_pianoyear_data0));
        else if(pmMyProfile.getString("sLessonExp").equals("10002"))
            tvPianoYear.setText(this.getString(R.string.my_myinfo_edit_pianoyear_data1));
        else if(pmMyProfile.getString("sLessonExp").equals("10003"))
            tvPianoYear.setText(this.getString(R.string.my_myinfo_edit_pianoyear_data2));
        else if(pmMyProfile.getString("sLessonExp").equals("10004"))
            tvPianoYear.setText(this.getString(R.string.my_myinfo_edit_pianoyear_data3));

        tvPianoBook.setText(pmMyProfile.getString("sCurrentCourse"));
    }

    /**
     * The three permissions that must all be granted before modifyAvatar runs. setPermissions asks
     * only for the ones still missing.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void setPermissions() {
        //当Android版本大于等于23时，需要对特定权限进行判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //创建变量needPermissionList，用于存放未允许的权限，这样可以只向用户请求一次授权，组成数组后再一起请求
            List<String> needPermissionList = new ArrayList<>();
            //循环判断存放需要申请的权限
            for (String s : permissions) {
                if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                    needPermissionList.add(s);
                }
            }
            //判断是否存在未授权的权限（这里判断needPermissionList是否为空）
            if (!needPermissionList.isEmpty()) {
                //创建String数组，将needPermissionList转换成String数组
                String[] needPermissions = needPermissionList.toArray(new String[needPermissionList.size()]);
                // The answer arrives in onRequestPermissionsResult, which treats every request
                // code the same way.
                ActivityCompat.requestPermissions(this, needPermissions, 1);

            } else {
                //说明权限都已经通过，可以配置，直接下一步
                modifyAvatar();
            }
        } else {
            //如果Android版本小于23，则不需要判断，直接下一步。
            modifyAvatar();
        }
    }


    /**
     * Starts the a.a(this) builder chain and ends it with .a(REQUEST_CODE_CHOOSE). The outcome
     * comes back to onActivityResult under that code, where the returned paths are uploaded.
     */
    private void modifyAvatar() {
      
        a.a(this)
                .a(b.a())
                .e(R.style.Matisse_Dracula)
                .b(false)
                .a(true)
                .a(new e.h.a.o.a.b(true, "com.nortevik.TianTian.fileprovider"))
                .c(1)
                .b(getResources().getDimensionPixelSize(R.dimen.dp150))
                .d(-1)
                .a(0.85f)
                .a(new MyGlideEngine())
                .a(REQUEST_CODE_CHOOSE);
    }

    /**
     * 用来判断是否弹出用户授权的dialog
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //先判断有没有权限
        if (grantResults.length > 0) {
            List<String> needPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    needPermissionList.add(permissions[i]);
                }
            }

            if (!needPermissionList.isEmpty()) {
                showDialogTipUserGoToAppSettting();
            } else
                modifyAvatar();
        }
    }

    /**
     * 如果有某些必要权限，就提示用户，需要到应用设置的页面去授权
     */
    private void showDialogTipUserGoToAppSettting() {
        // The dialog cannot be cancelled, so the user must choose a button. The positive button
        // opens this package's app-details settings with request code 123. onActivityResult does
        // nothing for 123, so the user has to tap the avatar again after coming back.
        new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setTitle(getString(R.string.permissions_title))
                .setMessage(getString(R.string.permissions_content))
                .setPositiveButton(getString(R.string.access_permissions), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 123);
                    }
                })
                .setNegativeButton(getString(R.string.my_reservationlist_type4), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REQUEST_CODE_CHOOSE result with RESULT_OK goes on; a cancelled result is ignored.
        if(requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK){
            a.b(data);
            // 照片路径
            List<String> Paths = a.a(data);

            // Each returned path becomes its own PUT request on a new OkHttpClient. The file goes
            // in the "profileImage" form field, with its full path as the file name and the type
            // image/jpg. A path whose file does not exist adds no part.
            for(int i = 0; i < Paths.size(); i++) {
                MediaType MEDIA_TYPE = MediaType.parse("image/jpg");

                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                File file = new File(Paths.get(i));
                if (file.exists())
                    builder.addFormDataPart("profileImage",Paths.get(i),RequestBody.create(MEDIA_TYPE,file));

                // The loading indicator is shown once for each upload and dismissed in whichever
                // callback ends that call.
                showLoading();

                PreferenceMgr pmMyProfile = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);

                MultipartBody requestBody = builder.build();
                //构建请求
                Request request = new Request.Builder()
                        .addHeader("Application", "student")
                        .addHeader("Language", DeviceMgr.getLanguage(BaseApplication.getContext()))
                        .addHeader("Service-key", "SERVICE_KEY_PLACEHOLDER")
                        .addHeader("amCode", pmMyProfile.getString("amCode"))
                        .addHeader("uIdx", pmMyProfile.getString("uIdx"))
                        .addHeader("diIdx", pmMyProfile.getString("diIdx"))
                        .addHeader("Authorization", pmMyProfile.getString("accessToken"))
                        .url(Constants.url("https://backend.example" + "/v2/user/profileImage"))//地址
                        .put(requestBody)//添加请求体
                        .build();

                OkHttpClient okHttpClient = new OkHttpClient();

                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastMgr.getInstance(MyInfoActivity.this).toast(e.toString());
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Loading is dismissed before parsing, so it closes even when the body
                        // cannot be parsed. A JsonParseException leaves data null, and nothing
                        // further happens: no toast and no redraw.
                        dismissLoading();
                        Gson gson = new Gson();
                        GetProfileImageRes data = null;
                        try {
                            data = gson.fromJson(response.body().string(), GetProfileImageRes.class);
                        } catch (JsonParseException e) {
                            data = null;
                        }
                        // On success the thumbnail, large and original URLs are stored before the
                        // redraw message is sent, so setContent reads the new thumbnail. A parsed
                        // failure shows the server message instead.
                        if(data != null && data.isSuccess()){
                            PreferenceMgr pmMyProfile = PreferenceMgr.getInstance(MyInfoActivity.this, PreferenceMgr.PrefName.MyProfile);
                            pmMyProfile.setString("usProfileImg_thumb", data.getData().getUsProfileImgUrl().getThumb());
                            pmMyProfile.setString("usProfileImg_large", data.getData().getUsProfileImgUrl().getLarge());
                            pmMyProfile.setString("usProfileImg_original", data.getData().getUsProfileImgUrl().getOriginal());
                            handlerSetContent.sendEmptyMessage(0);
                        } else if (data != null) {
                            ToastMgr.getInstance(MyInfoActivity.this).toast(data.getMessage());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar tap starts the permission flow and returns without navigating. The name row
        // and btn1 both open the name editor. An unknown ID returns early, so gotoActivity is only
        // reached with a non-null class.
        Class<?> cls = null;

        switch (v.getId()) {
            case R.id.flUser:
                setPermissions();
                return;

            case R.id.llUserName:
            case R.id.btn1:
                cls = MyInfo_EditNameActivity.class;
                break;
            case R.id.btn2:
                cls = MyInfo_EditIDActivity.class;
                break;
            case R.id.btn3:
                cls = MyInfo_EditPhoneNumberActivity.class;
                break;
            case R.id.btn4:
                cls = MyInfo_EditPasswordActivity.class;
                break;
            case R.id.btn5:
                cls = MyInfo_EditEmailActivity.class;
                break;
            case R.id.btn6:
                cls = MyInfo_EditSexActivity.class;
                break;
            case R.id.btn7:
                cls = MyInfo_EditWechatActivity.class;
                break;
            case R.id.btn8:
                cls = MyInfo_EditAddressActivity.class;
                break;
            case R.id.btn9:
                cls = MyInfo_EditPianoYearActivity.class;
                break;
            case R.id.btn10:
                cls = MyInfo_EditTestBookActivity.class;
                break;
            case R.id.btn11:
                cls = MyInfo_EditGradeActivity.class;
                break;
            case R.id.btn12:
                cls = MyInfo_EditPianoInfoActivity.class;
                break;
            default:
                return;
        }

        gotoActivity(cls);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        // Init runs before setContent so the listeners exist first. setContent then shows the
        // cached preferences at once, before any fetch returns.
        init();
        setContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered before the works start so that their Stop states reach it.
        // Because onStart runs again on return from each edit screen, the profile and code list
        // are fetched every time.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
        (new WorkGetUserMe()).start();
        (new WorkGetCodeList("10003","Y")).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }
}
