/*
 * Collects a one-to-one inquiry (category, title, body and an optional image) and posts it as a
 * multipart form to the QnA board endpoint. The category button fills a dialog from the list held
 * by the host activity. The image button checks runtime permissions before launching a picker, and
 * the picker's result arrives in onActivityResult, which stores the chosen path. The done button
 * checks the three required fields, builds the request from form values and MyProfile preferences,
 * and hands a successful response to handlerPopupConfirm. That handler shows a confirmation and
 * restarts page 1 of the QnA list.
 */
package com.dorvovan.tiantian.ui.myoneinquiry.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jpush.android.api.JPushInterface;

import com.dorvovan.tiantian.framework.protocol.Constants;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.application.ToastMgr;
import com.dorvovan.tiantian.framework.prefer.PreferenceMgr;
import com.dorvovan.tiantian.framework.protocols.GetCodeRes;
import com.dorvovan.tiantian.framework.protocols.GetQnaRegistRes;
import com.dorvovan.tiantian.framework.utils.DeviceMgr;
import com.dorvovan.tiantian.framework.utils.MyGlideEngine;
import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.framework.works.board.WorkGetQnaList;
import com.dorvovan.tiantian.framework.works.board.WorkGetQnaRegist;
import com.dorvovan.tiantian.ui.common.popup.PopupConfirm;
import com.dorvovan.tiantian.ui.myoneinquiry.activities.MyOneInquiryActivity;
import com.nortevik.TianTian.R;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import e.h.a.a;
import e.h.a.b;
import e.h.a.l;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyOneInquiryAddFragment extends Fragment implements View.OnClickListener {

    private View mainView;
    private Handler handler = new Handler();
    private TextView tvID;
    private ImageView ivAdd;
    /**
     * Starts empty, and the done handler refuses to submit while it is empty, so a category must
     * be picked from the dialog first.
     */
    private String selectCdCode = "";
    private EditText etTitle, etBody;
    /**
     * Path of the attached image; null means the form is sent without a bqFile part.
     */
    private String selectUri;
    private View header;
    private ArrayList<GetCodeRes.list> list;
    private ImageView iv_detele;
    private PopupConfirm popup;
    private SwipeRefreshLayout swipeContainer;

    /**
     * Paths returned by the picker. onActivityResult replaces the whole list and the delete icon
     * clears it.
     */
    private List<String> mPath;

    /**
     * Passed to the picker and matched in onActivityResult, so only that result updates the
     * attachment.
     */
    private int REQUEST_CODE_CHOOSE = 10;

    private void init(View view) {
        mainView = view;

        View btn1 = mainView.findViewById(R.id.btn1);
        iv_detele = mainView.findViewById(R.id.iv_detele);
        iv_detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both path holders and restores the placeholder icon, so the next
                // submission carries no file. The icon then hides itself until another image is
                // picked.
                mPath.clear();
                selectUri = null;
                ivAdd.setImageDrawable(getResources().getDrawable(R.drawable.add_icon));
                iv_detele.setVisibility(View.GONE);
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read from the host activity on every tap. Names are added in list order, so the
                // dialog index `which` maps straight back to the same element.
                list = ((MyOneInquiryActivity) MyOneInquiryActivity.context).getCategoryList();
                List<String> data = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    data.add(list.get(i).getCdNameZhCn());
                }
                CharSequence[] cs = data.toArray(new String[data.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setItems(cs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The display name goes to tvID, while the code becomes selectCdCode and
                        // is later sent as bqType.
                        tvID.setText(list.get(which).getCdNameZhCn());
                        selectCdCode = list.get(which).getCdCode();
                        dialog.dismiss();
                    }
                });
                builder.show();

            }
        });
        tvID = mainView.findViewById(R.id.tvID);
        etTitle = mainView.findViewById(R.id.etTitle);
        etBody = mainView.findViewById(R.id.etBody);
        ivAdd = mainView.findViewById(R.id.ivAdd);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image selection always goes through the permission check rather than opening the
                // picker directly.
                setPermissions();
            }
        });
        mainView.findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastMgr toastMgr = ToastMgr.getInstance(getActivity());
                // Fields are checked in the order category, title, body. The first empty one shows
                // its own message and returns before the loading indicator appears. Only emptiness
                // is tested, so a title of "   " passes.
                if (selectCdCode.isEmpty()) {
                    toastMgr.toast(getString(R.string.consulting1));
                    return;
                }
                if (etTitle.getText().toString().isEmpty()) {
                    toastMgr.toast(getString(R.string.consulting2));
                    return;
                }
                if (etBody.getText().toString().isEmpty()) {
                    toastMgr.toast(getString(R.string.consulting3));
                    return;
                }
                ((MyOneInquiryActivity) MyOneInquiryActivity.context).showLoading();
                MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpg");
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("bqType", selectCdCode)
                        .addFormDataPart("bqTitle", etTitle.getText().toString())
                        .addFormDataPart("bqContent", etBody.getText().toString())
                        .addFormDataPart("bqRegistrationId", JPushInterface.getRegistrationID(getActivity().getApplicationContext()));
                // The file is attached only if the path is set and the file exists, so a deleted
                // file quietly submits without an attachment. The part's filename is the full path
                // string.
                if (selectUri != null) {
                    File file = new File(selectUri);
                    if (file.exists()) {
                        builder.addFormDataPart("bqFile", selectUri, RequestBody.create(MEDIA_TYPE_PNG, file));
                    }
                }

                PreferenceMgr pref = PreferenceMgr.getInstance(BaseApplication.getContext(), PreferenceMgr.PrefName.MyProfile);
                String amCode = pref.getString("amCode");
                // amCode becomes a form part only when non-empty, although the header below sends
                // it in every case.
                if(amCode != null && !amCode.isEmpty()){
                    builder.addFormDataPart("amCode", amCode);
                }

                MultipartBody requestBody = builder.build();
                // Language, profile indices and the access token all come from the same MyProfile
                // preferences read above.
                Request request = new Request.Builder()
                        .addHeader("Application", "student")
                        .addHeader("Language", DeviceMgr.getLanguage(BaseApplication.getContext()))
                        .addHeader("Service-key", "SERVICE_KEY_PLACEHOLDER")
                        .addHeader("amCode", pref.getString("amCode"))           //사업자 코드
                        .addHeader("uIdx", pref.getString("uIdx"))          //유저 구분 인덱스
                        .addHeader("diIdx", pref.getString("diIdx"))     // 디바이스 구분 인덱스
                        .addHeader("Authorization", pref.getString("accessToken"))  // Header  Key-[Authorization], Value-[accessToken]
                        .url(Constants.url("https://api.service.example/v2/board/qna/")).post(requestBody)
                        .build();
                OkHttpClient client = new OkHttpClient();
                Call call = client.newCall(request);
                // enqueue returns at once and OkHttp runs these callbacks on its own thread. For
                // that reason success is forwarded through handlerPopupConfirm instead of showing
                // the popup here.
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        toastMgr.toast(e.toString());
                        ((MyOneInquiryActivity) MyOneInquiryActivity.context).dismissLoading();

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Gson gson = new Gson();
                        ((MyOneInquiryActivity) MyOneInquiryActivity.context).dismissLoading();
                        GetQnaRegistRes res;
                        // A body that fails to parse is treated like a null result.
                        try {
                            res = (GetQnaRegistRes) gson.fromJson(response.body().string(), GetQnaRegistRes.class);
                        } catch (JsonParseException ex) {
                            res = null;
                        }
                        // An unparseable or empty body ends here without any message; loading has
                        // already been dismissed.
                        if (res == null) {
                            return;
                        }

                        if (res.isSuccess()) {
                            handlerPopupConfirm.sendEmptyMessage(0);
                        } else {
                            ToastMgr.getInstance(getActivity()).toast(res.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. The message contents are
     * ignored, so any message shows the popup, and confirming it closes the host activity.
     */
    public Handler handlerPopupConfirm = new Handler() {//등록 성공 시 리스트 갱신
        @Override
        public void handleMessage(Message msg) {
            popup = new PopupConfirm(getContext(), getString(R.string.umy_oneinquiry_add_confirm_title), getString(R.string.umy_oneinquiry_add_confirm_body), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    getActivity().finish();
                }
            });
            popup.show();
            // Starts page 1 of the QnA list with an empty search string, so any listener for
            // WorkGetQnaList, such as the list fragment, receives fresh data.
            new WorkGetQnaList(1, null, "", null).start();
        }
    };

    private void setContent() {

    }

    /**
     * All three must be granted before the picker opens; a single missing entry sends the flow
     * through the permission request instead.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Reached only once every permission is granted, or below Android M. The chain ends by passing
     * REQUEST_CODE_CHOOSE, the code onActivityResult checks for the selection.
     */
    private void modifyAvatar() {
        l g = a.a(getActivity()).a(b.a());
        g.e(R.style.Matisse_Dracula);
        g.b(false);
        g.a(true);
        g.a(new e.h.a.o.a.b(true, "com.nortevik.TianTian.fileprovider"));
        g.c(1);
        g.b(getResources().getDimensionPixelSize(R.dimen.dp150));
        g.d(-1);
        g.a(0.85f);
        g.a(new MyGlideEngine());
        g.a(REQUEST_CODE_CHOOSE);
    }

    /**
     * On M and above, only the missing permissions are requested, with request code 1, and the
     * answer arrives in onRequestPermissionsResult. Below M permissions are granted at install, so
     * the picker opens directly.
     */
    private void setPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permission);
                }
            }
            if (!mPermissionList.isEmpty()) {
                //未授予的权限为mPermissionList中的数据
                ActivityCompat.requestPermissions(getActivity(), mPermissionList.toArray(new String[mPermissionList.size()]), 1);

            } else {
                //有权限
                modifyAvatar();
            }
        } else {
            modifyAvatar();
        }
    }

    /**
     * Shown when any requested permission was refused. The positive button opens this app's
     * details page in system settings. Afterwards the user taps the image again to retry, since
     * onActivityResult acts only on REQUEST_CODE_CHOOSE.
     */
    private void showDialogTipUserGoToAppSettting() {
        new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.BDAlertDialog)
                .setTitle(getString(R.string.permissions_title))
                .setMessage(getString(R.string.permissions_content))
                .setPositiveButton(getString(R.string.access_permissions),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));

                                startActivityForResult(intent, 123);
                            }
                        })
                .setNegativeButton(getString(R.string.my_reservationlist_type4),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setCancelable(false)
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            //获取未授权权限群
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (!mPermissionList.isEmpty()) {//存在未授予的权限
                showDialogTipUserGoToAppSettting();
            } else {
                //有权限
                modifyAvatar();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned path is announced to the media scanner. If several come back, selectUri
        // and the preview end up holding the last one.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode == Activity.RESULT_OK) {
                mPath = a.a(data);
                for (int i = 0; i < mPath.size(); i++) {

                    iv_detele.setVisibility(View.VISIBLE);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + mPath.get(i))));
                    selectUri = mPath.get(i);
                    ivAdd.setImageURI(Uri.parse(mPath.get(i)));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_inquiry_tab1, container, false);
        init(view);
        setContent();
        return view;
    }

    /**
     * Acts only on WorkGetQnaRegist results that stopped with HTTP 200. On success its popup
     * switches the host activity to the list page instead of finishing it.
     */
    private WorkerResultListener mWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker w, Work work, State state) {
            if (work instanceof WorkGetQnaRegist) {
                if (state == State.Stop) {
                    WorkGetQnaRegist e = (WorkGetQnaRegist) work;
                    if (e.getResponse().getCode() == HttpURLConnection.HTTP_OK) {
                        if (e.getResponse().isSuccess()) {
                            popup = new PopupConfirm(getActivity(), getString(R.string.umy_oneinquiry_add_confirm_title), getString(R.string.umy_oneinquiry_add_confirm_body), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popup.dismiss();
                                    ((MyOneInquiryActivity) MyOneInquiryActivity.context).setListPage();
                                }
                            });
                            popup.show();
                        } else {
                            ToastMgr.getInstance(getActivity()).toast(e.getResponse().getMessage());
                        }

                    }
                }
            }
        }


    };

    @Override
    public void onStart() {
        super.onStart();
        // Results arrive on `handler` and only between onStart and onStop, because onStop removes
        // the listener again.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
